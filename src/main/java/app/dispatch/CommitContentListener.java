package app.dispatch;

import android.os.Bundle;

/** Receives content a keyboard commits, with its flags and extras; true when it was taken. */
public interface CommitContentListener {
    boolean commitContent(StyleKeyboard styleKeyboard, int flags, Bundle opts);
}
