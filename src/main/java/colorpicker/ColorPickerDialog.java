/*
 * Builds a colour picker dialog in code: a preview swatch on top and three seek bars below, all
 * sharing one listener that recomputes color from the bars' positions. The color field holds the
 * current colour and is what OK hands to the listener. The constructor creates alertDialog without
 * showing it.
 */
package colorpicker;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;

/**
 * A colour picker dialog: three seek bars (red, green, blue, 0-255) start at the given colour and
 * tint a preview swatch; OK hands the shown colour to the listener, Cancel (or back) reports a
 * cancel.
 */
public class ColorPickerDialog {

    public interface OnColorPickedListener {
        void onCancel(ColorPickerDialog dialog);

        void onOk(ColorPickerDialog dialog, int color);
    }

    public AlertDialog alertDialog;
    public View preview;
    public SeekBar redBar;
    public SeekBar greenBar;
    public SeekBar blueBar;
    public int color;

    public ColorPickerDialog(Context context, int initialColor, final OnColorPickedListener listener) {
        // Forces alpha to 255, so a colour given without alpha, e.g. 0x336699, becomes opaque
        // 0xFF336699 in the preview and the bars.
        color = initialColor | 0xff000000;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16dp converted to pixels; the swatch is three times that tall, e.g. 48 px padding and a
        // 144 px swatch at density 3.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(pad, pad, pad, pad);
        preview = new View(context);
        preview.setBackgroundColor(color);
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 3));

        SeekBar.OnSeekBarChangeListener update = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Rebuilds the colour from all three bars, not only the one that moved; Color.rgb
                // always yields an opaque value, so alpha stays 255.
                color = Color.rgb(redBar.getProgress(), greenBar.getProgress(), blueBar.getProgress());
                preview.setBackgroundColor(color);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        redBar = addBar(layout, Color.red(color), update);
        greenBar = addBar(layout, Color.green(color), update);
        blueBar = addBar(layout, Color.blue(color), update);

        alertDialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Passes the colour last shown, which is the initial colour with full
                        // alpha if no bar was moved.
                        listener.onOk(ColorPickerDialog.this, color);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancel(ColorPickerDialog.this);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Back or a touch outside reports the same cancel as the Cancel button, so
                        // the listener's onCancel can be reached from either path.
                        listener.onCancel(ColorPickerDialog.this);
                    }
                })
                .create();
    }

    private static SeekBar addBar(LinearLayout layout, int value, SeekBar.OnSeekBarChangeListener update) {
        SeekBar bar = new SeekBar(layout.getContext());
        bar.setMax(255);
        // Progress is set before the listener is attached, so building a bar does not fire update
        // while the bars after it are still null.
        bar.setProgress(value);
        bar.setOnSeekBarChangeListener(update);
        layout.addView(bar);
        return bar;
    }
}
