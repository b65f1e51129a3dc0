package app.ads;

/**
 * The symbol pages of the keyboard's symbol panel and of the text-to-emoji screen: each page is a
 * run of Unicode code points from one block.
 */
public class SymbolPages {

    public static int[] page1 = range(0x1F600, 40);   // smileys
    public static int[] page2 = range(0x2600, 40);    // miscellaneous symbols
    public static int[] page3 = range(0x2701, 39);    // dingbats
    public static int[] page4 = range(0x2190, 40);    // arrows
    public static int[] page5 = range(0x2460, 40);    // enclosed numbers
    public static int[] page6 = range(0x25A0, 40);    // geometric shapes
    public static int[] page7 = range(0x1CD0, 40);    // Vedic marks
    public static int[] page8 = range(0x2200, 40);    // mathematical operators
    public static int[] page9 = range(0x1401, 40);    // Canadian syllabics
    public static int[] page10 = range(0x2500, 40);   // box drawing
    public static int[] page11 = range(0x1F300, 40);  // weather and places
    public static int[] page12 = range(0x20A0, 32);   // currency signs
    public static int[] page13 = range(0x1680, 29);   // Ogham
    public static int[] page14 = range(0x1F910, 40);  // faces and gestures
    public static int[] page15 = range(0x1F680, 40);  // transport
    public static int[] page16 = range(0x2654, 20);   // chess and cards

    /** count consecutive code points from start. */
    public static int[] range(int start, int count) {
        int[] page = new int[count];
        for (int i = 0; i < count; i++) {
            page[i] = start + i;
        }
        return page;
    }
}
