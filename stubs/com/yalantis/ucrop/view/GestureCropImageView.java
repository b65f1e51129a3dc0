package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Replacement for uCrop's crop view: shows the picture through a Matrix (picture to view) under a
 * crop rectangle mCropRect of the target aspect ratio. The picture can be dragged, rotated (postRotate)
 * and scaled (zoomInImage, postScale) and is kept covering mCropRect (setImageToWrapCropBounds);
 * crop() draws what lies inside mCropRect.
 */
public class GestureCropImageView extends ImageView {
    public RectF mCropRect = new RectF();
    public Matrix matrix = new Matrix();
    public Bitmap bitmap;
    public float targetAspectRatio;
    public float lastX;
    public float lastY;
    public Paint framePaint = new Paint();

    public GestureCropImageView(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        framePaint.setColor(Color.WHITE);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        fitToCropBounds();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToCropBounds();
    }

    /** Lays out mCropRect for the target ratio and scales the picture to just cover it, centred. */
    public void fitToCropBounds() {
        if (bitmap == null || getWidth() == 0) return;
        setTargetAspectRatio(targetAspectRatio);
        float s = Math.max(mCropRect.width() / bitmap.getWidth(), mCropRect.height() / bitmap.getHeight());
        matrix.setScale(s, s);
        matrix.postTranslate(mCropRect.centerX() - s * bitmap.getWidth() / 2, mCropRect.centerY() - s * bitmap.getHeight() / 2);
        setImageMatrix(matrix);
    }

    /** Sets the width / height ratio of mCropRect (0: the picture's own ratio), centred in the view. */
    public void setTargetAspectRatio(float ratio) {
        targetAspectRatio = ratio;
        if (bitmap == null || getWidth() == 0) return;
        float r = ratio > 0 ? ratio : (float) bitmap.getWidth() / bitmap.getHeight();
        float pad = 16 * getResources().getDisplayMetrics().density;
        float w = getWidth() - 2 * pad;
        float h = getHeight() - 2 * pad;
        if (w / h > r) w = h * r; else h = w / r;
        mCropRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        invalidate();
    }

    /** Rotates the picture by angle degrees around the centre of mCropRect. */
    public void postRotate(float angle) {
        matrix.postRotate(angle, mCropRect.centerX(), mCropRect.centerY());
        setImageMatrix(matrix);
    }

    /** Zooms in to the given scale around (px, py), up to the maximum scale. */
    public void zoomInImage(float scale, float px, float py) {
        if (scale <= getMaxScale()) postScale(scale / getCurrentScale(), px, py);
    }

    /** Multiplies the scale by factor around (px, py). */
    public void postScale(float factor, float px, float py) {
        matrix.postScale(factor, factor, px, py);
        setImageMatrix(matrix);
    }

    /** Start of a wheel gesture: there are no animations here, so the view just redraws. */
    public void cancelAllAnimations() {
        invalidate();
    }

    /** Scales up and moves the picture, if needed, so that it covers all of mCropRect. */
    public void setImageToWrapCropBounds(boolean animate) {
        if (bitmap == null) return;
        RectF b = cropInPicture();
        float f = Math.max(b.width() / bitmap.getWidth(), b.height() / bitmap.getHeight());
        if (f > 1) {
            postScale(f, mCropRect.centerX(), mCropRect.centerY());
            b = cropInPicture();
        }
        float[] d = {b.left < 0 ? -b.left : Math.min(0, bitmap.getWidth() - b.right),
                b.top < 0 ? -b.top : Math.min(0, bitmap.getHeight() - b.bottom)};
        matrix.mapVectors(d);
        matrix.postTranslate(-d[0], -d[1]);
        setImageMatrix(matrix);
    }

    /** The bounds, in picture pixels, of the picture area under mCropRect. */
    public RectF cropInPicture() {
        float[] p = {mCropRect.left, mCropRect.top, mCropRect.right, mCropRect.top, mCropRect.right, mCropRect.bottom, mCropRect.left, mCropRect.bottom};
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        inverse.mapPoints(p);
        RectF b = new RectF(p[0], p[1], p[0], p[1]);
        for (int i = 2; i < 8; i += 2) b.union(p[i], p[i + 1]);
        return b;
    }

    public float getCurrentAngle() {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) -Math.toDegrees(Math.atan2(v[Matrix.MSKEW_X], v[Matrix.MSCALE_X]));
    }

    public float getCurrentScale() {
        float[] v = new float[9];
        matrix.getValues(v);
        return (float) Math.hypot(v[Matrix.MSCALE_X], v[Matrix.MSKEW_Y]);
    }

    /** The smallest scale at which the picture, at its current angle, still covers mCropRect. */
    public float getMinScale() {
        RectF b = cropInPicture();
        return getCurrentScale() * Math.max(b.width() / bitmap.getWidth(), b.height() / bitmap.getHeight());
    }

    public float getMaxScale() {
        return getMinScale() * 10;
    }

    /** Draws the picture area under mCropRect at the picture's own resolution. */
    public Bitmap crop() {
        int w = Math.max(1, Math.round(mCropRect.width() / getCurrentScale()));
        int h = Math.max(1, Math.round(mCropRect.height() / getCurrentScale()));
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.scale(w / mCropRect.width(), h / mCropRect.height());
        canvas.translate(-mCropRect.left, -mCropRect.top);
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                setImageMatrix(matrix);
                break;
            case MotionEvent.ACTION_UP:
                setImageToWrapCropBounds(true);
                break;
        }
        lastX = event.getX();
        lastY = event.getY();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawRect(mCropRect, framePaint);
    }
}
