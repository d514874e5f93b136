package com.fenvonor.robot.phone.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Gets an image from the camera or the gallery (optionally through the system crop screen) and
 * hands its file path to the ImageResultListener. The host forwards its onActivityResult here.
 * Also saves and shrinks bitmaps for sharing and upload.
 */
public class AvatarPicker {

    private static final String TAG = "AvatarPicker";

    private static final int REQUEST_CAMERA = 3001;
    private static final int REQUEST_GALLERY = 3002;
    private static final int REQUEST_CROP = 3003;

    /**
     * Longest side of a compressed image.
     */
    private static final int MAX_SIDE = 800;

    private final Activity activity;
    private final ImageResultListener listener;

    /**
     * The photo or crop file being written by another app.
     */
    private File pendingFile;
    private boolean crop;

    public AvatarPicker(Activity activity, ImageResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Avatar from the camera, cropped square.
     */
    public void photo() {
        startCamera(activity, true);
    }

    /**
     * Avatar from the gallery, cropped square.
     */
    public void pick() {
        crop = true;
        openGallery(activity);
    }

    public void pickImage(Activity from) {
        crop = false;
        openGallery(from);
    }

    public void startCamera(Activity from, boolean crop) {
        this.crop = crop;
        pendingFile = newImageFile(from, "photo");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(from, pendingFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        from.startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void openGallery(Activity from) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        from.startActivityForResult(intent, REQUEST_GALLERY);
    }

    /**
     * Request codes that are not the picker's are ignored, as are cancelled results.
     */
    public void onActivityResult(Activity from, int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CAMERA:
                deliver(from, pendingFile);
                break;
            case REQUEST_GALLERY:
                if (data == null || data.getData() == null) {
                    return;
                }
                File copy = newImageFile(from, "pick");
                if (copyUri(from, data.getData(), copy)) {
                    deliver(from, copy);
                }
                break;
            case REQUEST_CROP:
                crop = false;
                deliver(from, pendingFile);
                break;
            default:
                break;
        }
    }

    private void deliver(Activity from, File image) {
        if (image == null || !image.exists() || image.length() == 0) {
            Log.e(TAG, "no image in " + image);
            return;
        }
        if (crop) {
            startCrop(from, image);
            return;
        }
        if (listener != null) {
            listener.onImageSelected(image.getAbsolutePath());
        }
    }

    private void startCrop(Activity from, File image) {
        pendingFile = newImageFile(from, "crop");
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uriOf(from, image), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uriOf(from, pendingFile));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        from.startActivityForResult(intent, REQUEST_CROP);
    }

    private static boolean copyUri(Context context, Uri uri, File target) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            IoUtil.copyToFile(in, target, 8192, true, true, null);
            return true;
        } catch (Exception e) {
            Log.e(TAG, "copy " + uri + ": " + e);
            return false;
        }
    }

    private static Uri uriOf(Context context, File file) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file);
        }
        return Uri.fromFile(file);
    }

    private static File newImageFile(Context context, String prefix) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        dir.mkdirs();
        return new File(dir, prefix + "_" + System.currentTimeMillis() + ".jpg");
    }

    private static File imagesDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "lannezo/images");
        dir.mkdirs();
        return dir;
    }

    /**
     * Writes the bitmap as a JPEG of this quality (0-100) under lannezo/images on the external
     * storage; the file's path, or "" when it cannot be written.
     */
    public static String saveBitmap(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return "";
        }
        File file = new File(imagesDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out)) {
                return "";
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "save bitmap: " + e);
            return "";
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {
                    Log.d(TAG, "close: " + e);
                }
            }
        }
    }

    /**
     * A copy of the image scaled so that its longest side is at most 800 px, as JPEG of quality
     * 80; the original path when it cannot be read.
     */
    public static String compressImage(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return path;
        }
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest > MAX_SIDE) {
            float scale = MAX_SIDE / (float) longest;
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        String saved = saveBitmap(bitmap, 80);
        return saved.length() == 0 ? path : saved;
    }
}
