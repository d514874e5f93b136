/*
 * Turns text into a square QR bitmap, with an optional logo drawn over its centre.
 * createColorQrBitmap does the encoding; the other two methods wrap it with black modules and, if
 * given, the logo.
 */
package com.fenvonor.robot.phone.ui.account.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeEncoder {

    public static Bitmap createQrBitmap(String content, int size) throws WriterException {
        return createColorQrBitmap(content, size, Color.BLACK);
    }
    public static Bitmap createColorQrBitmap(String content, int size, int color) throws WriterException {
        Map<EncodeHintType, Object> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        // Level H is the highest QR error correction, recovering roughly 30% damaged modules,
        // which leaves room for a logo to cover the centre.
        hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

        // A WriterException from encoding, for example when the content does not fit, passes
        // straight to the caller.
        BitMatrix bit = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
        // Array entries start at 0, which is fully transparent, so only dark modules get colour
        // and the background stays transparent.
        int[] pixels = new int[size * size];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                if (bit.get(x, y)) {
                    //二维码的点颜色
                    pixels[y * size + x] = color;
                }
            }
        }

        // ARGB_8888 keeps the alpha channel that the transparent background depends on.
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, size, 0, 0, size, size);
        return bitmap;
    }

    public static Bitmap createQrBitmapWithLogo(String content, int size, Bitmap blogo) throws WriterException {
        Bitmap bitmap = createQrBitmap(content, size);
        if (blogo != null) {
            bitmap = overlayCenter(bitmap, blogo);
        }
        return bitmap;
    }
    /**
     * * 将小图片覆盖到二维码矩阵图片的中心
     *
     * @param bitmap 二维码矩阵图片
     * @param center 小bitmap
     */
    private static Bitmap overlayCenter(final Bitmap bitmap, final Bitmap center) {
        if (bitmap == null) {
            return null;
        }
        if (center == null) {
            return bitmap;
        }
        final int bitmapWidth = bitmap.getWidth();
        final int bitmapHeight = bitmap.getHeight();
        final int centerWidth = center.getWidth();
        final int centerHeight = center.getHeight();
        if (bitmapWidth == 0 || bitmapHeight == 0) {
            return null;
        }
        if (centerWidth == 0 || centerHeight == 0) {
            return bitmap;
        }
        // The logo is scaled to one fifth of the QR width. For example, a 600px code with a 100px
        // logo gives 600/5/100 = 1.2, so the logo is drawn 120px wide.
        final float scaleFactor = bitmapWidth * 1.0f / 5 / centerWidth;

        Bitmap overlay = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(overlay);

            canvas.drawBitmap(bitmap, 0, 0, null);

            // Scaling about the canvas centre, then drawing the logo at its centred offset, keeps
            // the logo centred once scaled.
            canvas.scale(scaleFactor, scaleFactor, bitmapWidth / 2, bitmapHeight / 2);
            canvas.drawBitmap(center, (bitmapWidth - centerWidth) / 2,
                    (bitmapHeight - centerHeight) / 2, null);

            canvas.save();
            canvas.restore();
        } catch (Exception e) {
            Log.e("QrCodeEncoder", "Failed to draw logo onto QR code", e);
            // A drawing failure returns null, and createQrBitmapWithLogo passes that null on to
            // its caller.
            overlay = null;
        }
        return overlay;
    }

}
