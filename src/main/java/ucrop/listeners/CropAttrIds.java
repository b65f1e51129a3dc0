/*
 * Holds two fixed integer arrays, one with three values and one with thirteen, for other code to
 * read. Only the references are final; the array elements stay writable.
 */
package ucrop.listeners;

public final class CropAttrIds {

    public static final int[] idsFirst = {
            2130969720,
            2130969721,
            2130969722
    };

    public static final int[] idsSecond = {
            2130969723,
            2130969724,
            2130969725,

            2130969726,
            2130969727,
            2130969728,
            2130969729,
            2130969730,

            2130969731,
            2130969732,
            2130969733,
            2130969734,
            2130969735
    };
}
