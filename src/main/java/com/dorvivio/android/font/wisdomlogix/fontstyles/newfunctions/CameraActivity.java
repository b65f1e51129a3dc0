/*
 * Opens a back-camera preview, runs Mobile Vision text recognition on its frames, and turns the
 * first non-empty detection into a result screen. onCreate requests the camera permission if
 * needed. setupCamera then runs either right away or from onRequestPermissionsResult once access
 * is granted. setupCamera wires the surface callbacks that start and stop the camera, and the
 * detector processor that builds the text. scanningEnabled is shared between the detector callback
 * and the main thread: a 2-second delayed task turns it on and the first result turns it off. The
 * text, one block per line, is passed to ScanResultActivity under the extra "scanResult", after
 * which this screen finishes.
 */
package com.dorvivio.android.font.wisdomlogix.fontstyles.newfunctions;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;
import com.dorvivio.android.font.wisdomlogix.fontstyles.R;

import androidx.core.content.ContextCompat;

import java.io.IOException;

public class CameraActivity extends Activity {

    public TextRecognizer textRecognizer;
    public CameraSource cameraSource;
    public SurfaceView surfaceView;
    /**
     * Detections are ignored while this is false, both during the start-up delay and after a
     * result has been taken.
     */
    public boolean scanningEnabled = false;

    public String scanResult = null;


    /**
     * Needs setContentView to have run already, because it looks up surfaceView. Every call builds
     * a new recognizer and camera source.
     */
    public final void setupCamera() {
        textRecognizer = new TextRecognizer.Builder(getApplicationContext()).build();

        DisplayMetrics metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // The display's height is requested as the preview width and its width as the height. For
        // example, a 1080x2340 portrait display asks for 2340x1080.
        int width = metrics.heightPixels;
        int height = metrics.widthPixels;
        cameraSource = new CameraSource.Builder(getApplicationContext(), textRecognizer)
                .setRequestedPreviewSize(width, height)
                .setAutoFocusEnabled(true)
                .setRequestedFps(2.0f)
                .setFacing(CameraSource.CAMERA_FACING_BACK)
                .build();

        surfaceView = findViewById(R.id.surfaceView);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                try {
                    // Without the camera permission the surface stays blank and the camera is not
                    // started.
                    if (ContextCompat.checkSelfPermission(getApplicationContext(),
                                    Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        Log.e("return", "yes");
                        return;
                    }
                    // An IOException from starting the camera is only printed, which leaves the
                    // preview empty.
                    cameraSource.start(surfaceView.getHolder());
                }catch (IOException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int i1, int i2) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                // Stops the camera whenever the surface goes away. onDestroy then releases it.
                cameraSource.stop();
            }
        });

        textRecognizer.setProcessor(new Detector.Processor<TextBlock>() {
            @Override
            public void release() {

            }

            @Override
            public void receiveDetections(Detector.Detections<TextBlock> detections) {

                // receiveDetections runs on the detector's own thread, so the flag check and all
                // UI work are handed to the main looper below.
                if (!scanningEnabled) return;

                SparseArray<TextBlock> items = detections.getDetectedItems();
                StringBuilder strBuilder = new StringBuilder();
                // A frame with no blocks leaves scanning on, so the next frame is tried.
                if (items.size() != 0) {
                    for(int i = 0; i < items.size(); i++) {
                        TextBlock item = items.valueAt(i);
                        // Null blocks are skipped. Each block that is kept ends with "\n", which
                        // ScanResultActivity splits on to get one row per block.
                        if (item != null && item.getValue() != null) {
                            strBuilder.append(""+item.getValue());
                            strBuilder.append("\n");
                        }
                    }

                    final String text = strBuilder.toString();
                    // One result is enough: later frames are dropped.
                    scanningEnabled = false;
                    Handler handler = new Handler(Looper.getMainLooper());

                    handler.post(new Runnable() {
                        public void run() {
                            // Runs on the main thread: opens the result screen, releases the
                            // recognizer so no more frames are processed, then closes this screen.
                            scanResult = text;

                            Intent i = new Intent(CameraActivity.this, ScanResultActivity.class);
                            i.putExtra("scanResult", scanResult);
                            startActivity(i);

                            textRecognizer.release();
                            finish();
                        }
                    });

                }
            }
        });

        // Accept detections only after a short delay
        new Handler().postDelayed(
                new Runnable() {
                    public void run() {
                        scanningEnabled = true;
                    }
                },
                2000);
    }

    @Override
    public void onBackPressed() {
        // Back always goes explicitly to ScanTextActivity instead of relying on the back stack.
        Intent i = new Intent(CameraActivity.this, ScanTextActivity.class);
        startActivity(i);

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera);

        boolean permissionCheck = true;
        // Before Android M the camera permission is granted at install time, so no runtime check
        // is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                permissionCheck = false;
                // Request code 1 is the one onRequestPermissionsResult matches.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
            }
        }

        if (!permissionCheck) return;
        setupCamera();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cameraSource is still null if setupCamera never ran, for example when the permission was
        // refused.
        if (cameraSource != null) {
            cameraSource.release();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if(requestCode==1){
            // Reads the current permission state instead of grantResults.
            boolean permissionCheck = checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
            if (permissionCheck) {
                setupCamera();
            } else {
                // On refusal only a toast is shown. The camera stays unset until the screen is
                // opened again.
                Toast.makeText(this, "Please allow permissions", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
