package app.model;

/**
 * One letter of text-to-emoji: its pattern rows, where every '*' is replaced by the chosen emoji.
 */
public class EmojiEntry {
    public String character;
    public String singleText;
    public String doubleText;
}
