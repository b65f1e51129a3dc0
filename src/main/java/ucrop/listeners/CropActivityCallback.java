/*
 * Implements CropStateCallback while holding the UCropActivity it was built for, and adds no
 * methods of its own.
 */
package ucrop.listeners;

import com.yalantis.ucrop.UCropActivity;

import callbacks.CropStateCallback;

public class CropActivityCallback implements CropStateCallback {

    public final UCropActivity activity;

    public CropActivityCallback(UCropActivity activity) {
        this.activity = activity;
    }
}
