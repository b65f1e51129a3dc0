package com.google.android.gms.vision.text;

/**
 * Stand-in for Mobile Vision's TextBlock (com.google.android.gms.vision.text): one block of
 * recognized text.
 */
public class TextBlock {

    public final String value;

    public TextBlock(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
