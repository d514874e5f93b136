/*
 * Encodes a bitmap as full-quality PNG bytes, optionally recycling it afterwards.
 */
package com.fenvonor.robot.sdk.share;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageUtils {
    public static byte[] compressToPng(Bitmap bit, boolean isRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bit.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Recycling happens after compress has read the pixels; the caller must not reuse the
        // bitmap.
        if (isRecycle) {
            bit.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
