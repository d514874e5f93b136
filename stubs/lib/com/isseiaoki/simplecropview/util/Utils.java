// Stand-in for the app's changed copy of SimpleCropView 1.1.x (com.isseiaoki.simplecropview, not
// served): the folder cropped images are saved in, and saving a bitmap there as JPEG.
package com.isseiaoki.simplecropview.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Utils {
    public static final String SAVE_DIR = new File(Environment.getExternalStorageDirectory(), "SimpleCropView").getAbsolutePath();

    /** Saves as SAVE_DIR/name.jpg with the given JPEG quality; returns the path, or null if it could not be written. */
    public static String saveBitmap(Bitmap bitmap, String name, int quality) {
        File dir = new File(SAVE_DIR);
        dir.mkdirs();
        File file = new File(dir, name + ".jpg");
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }
}
