package app.dispatch;

import android.content.ClipDescription;
import android.net.Uri;

import androidx.core.view.inputmethod.InputContentInfoCompat;

/** Content a keyboard commits (a content URI, its description and an optional link), read through {@code impl}. */
public final class StyleKeyboard {
    public final Impl impl;

    public StyleKeyboard(Uri contentUri, ClipDescription description, Uri linkUri) {
        this.impl = new Impl(new InputContentInfoCompat(contentUri, description, linkUri));
    }

    /** Hands on to androidx's InputContentInfoCompat. */
    public static final class Impl {
        private final InputContentInfoCompat info;

        Impl(InputContentInfoCompat info) {
            this.info = info;
        }

        public void requestPermission() {
            info.requestPermission();
        }

        /** The platform InputContentInfo on API 25 and up, null below. */
        public Object getInputContentInfo() {
            return info.unwrap();
        }

        public ClipDescription getDescription() {
            return info.getDescription();
        }

        public Uri getContentUri() {
            return info.getContentUri();
        }

        public Uri getLinkUri() {
            return info.getLinkUri();
        }
    }
}
