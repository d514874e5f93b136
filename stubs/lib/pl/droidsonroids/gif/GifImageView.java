// Stand-in for android-gif-drawable 1.2.x (pl.droidsonroids.gif), whose decoder is native and does
// not load on the JVM: an ImageView that shows a GIF resource (from android:src or
// setImageResource) as a GifDrawable and any other resource as usual.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class GifImageView extends ImageView {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applySource(attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applySource(attrs);
    }

    private void applySource(AttributeSet attrs) {
        int resId = attrs == null ? 0 : attrs.getAttributeResourceValue(ANDROID_NS, "src", 0);
        if (resId != 0) {
            setGifResource(resId);
        }
    }

    @Override
    public void setImageResource(int resId) {
        if (!setGifResource(resId)) {
            super.setImageResource(resId);
        }
    }

    private boolean setGifResource(int resId) {
        if (!GifDrawable.isGif(getResources(), resId)) {
            return false;
        }
        try {
            setImageDrawable(new GifDrawable(getResources(), resId));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
