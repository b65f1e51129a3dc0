package com.google.android.gms.vision.text;

import android.content.Context;

import com.google.android.gms.vision.Detector;

/**
 * Stand-in for Mobile Vision's TextRecognizer (com.google.android.gms.vision.text): recognizes
 * nothing by itself; hand it detections with {@link Detector#handDetections}.
 */
public class TextRecognizer extends Detector<TextBlock> {

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            return new TextRecognizer();
        }
    }
}
