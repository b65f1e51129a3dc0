package model;

import org.json.JSONArray;

/**
 * A text style. A plain style maps the character at index i of AppState.letterKeys to entry i of
 * characters; a reversed one also writes the text back to front; a custom one puts entries 0 and
 * 1 around every character instead.
 */
public class FontStyle {
    public boolean custom;
    public boolean reversed;
    public JSONArray characters;
}
