// Stand-in for the app's changed copy of SimpleCropView 1.1.x (com.isseiaoki.simplecropview, not
// served): told the cropped bitmap with the crop frame (in the rotated image's pixels) and the angle.
package com.isseiaoki.simplecropview.callback;

import android.graphics.Bitmap;
import android.graphics.RectF;

public interface CropCallback {
    void onSuccess(Bitmap cropped, RectF cropRect, float angle);

    void onError();
}
