// Stand-in for the app's changed copy of SimpleCropView 1.1.x (com.isseiaoki.simplecropview, not
// served): an ImageView that crops the image it shows. The image can be turned in steps of 90 degrees;
// the crop frame (in the turned image's pixels) covers the whole image unless one is restored with
// setCropRect. startCrop crops on a background thread, tells the crop callback on the main thread,
// then saves the crop as PNG to the given file URI and tells the save callback.
package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CropImageView extends ImageView {

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_180D(180), ROTATE_270D(270),
        ROTATE_M90D(-90), ROTATE_M180D(-180), ROTATE_M270D(-270);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private float angle;
    private RectF cropRect;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CropImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void rotateImage(RotateDegrees degrees) {
        angle = ((angle + degrees.getValue()) % 360 + 360) % 360;
        cropRect = null;
        setRotation(angle);
    }

    public void setCropRect(RectF rect, float angle) {
        this.angle = ((angle % 360) + 360) % 360;
        setRotation(this.angle);
        setCropRect(rect);
    }

    public void setCropRect(RectF rect) {
        cropRect = rect == null ? null : new RectF(rect);
    }

    private Bitmap sourceBitmap() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Turns the source by the angle and cuts out the frame; outFrame receives the frame used. */
    private Bitmap crop(Bitmap source, float cropAngle, RectF outFrame) {
        Matrix matrix = new Matrix();
        matrix.postRotate(cropAngle);
        Bitmap rotated = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        RectF whole = new RectF(0, 0, rotated.getWidth(), rotated.getHeight());
        RectF frame = cropRect == null ? whole : new RectF(cropRect);
        if (frame != whole && (!frame.intersect(whole) || frame.width() < 1 || frame.height() < 1)) {
            frame = whole;
        }
        outFrame.set(frame);
        return Bitmap.createBitmap(rotated, Math.round(frame.left), Math.round(frame.top),
                Math.max(1, Math.round(frame.width())), Math.max(1, Math.round(frame.height())));
    }

    public Bitmap getCroppedBitmap() {
        Bitmap source = sourceBitmap();
        return source == null ? null : crop(source, angle, new RectF());
    }

    public void startCrop(final Uri saveUri, final CropCallback cropCallback, final SaveCallback saveCallback) {
        final Bitmap source = sourceBitmap();
        final float cropAngle = angle;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap cropped;
                final RectF frame = new RectF();
                try {
                    if (source == null) {
                        throw new IllegalStateException("no image to crop");
                    }
                    cropped = crop(source, cropAngle, frame);
                } catch (RuntimeException e) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (cropCallback != null) cropCallback.onError();
                        }
                    });
                    return;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (cropCallback != null) cropCallback.onSuccess(cropped, frame, cropAngle);
                    }
                });
                final boolean saved = save(cropped, saveUri);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (saveCallback == null) return;
                        if (saved) saveCallback.onSuccess(saveUri);
                        else saveCallback.onError();
                    }
                });
            }
        }).start();
    }

    private static boolean save(Bitmap bitmap, Uri uri) {
        if (uri == null || uri.getPath() == null) {
            return false;
        }
        File file = new File(uri.getPath());
        if (file.getParentFile() != null) {
            file.getParentFile().mkdirs();
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            return false;
        }
    }
}
