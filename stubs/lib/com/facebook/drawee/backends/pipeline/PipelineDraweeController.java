// Stand-in for Fresco 1.x (com.facebook.fresco), whose image pipeline is native (SoLoader) and does
// not load on the JVM: shows the image at its URI. A Fresco resource URI (res:///<id> or res://<package>/<id>) is
// shown from the app's resources (a GIF as an animated GifDrawable, started when animations
// auto-play); any other URI (http, file, content) is loaded by Glide.
package com.facebook.drawee.backends.pipeline;

import android.content.res.Resources;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.facebook.drawee.interfaces.DraweeController;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

public class PipelineDraweeController implements DraweeController {
    private final Uri uri;
    private final boolean autoPlayAnimations;

    PipelineDraweeController(Uri uri, boolean autoPlayAnimations) {
        this.uri = uri;
        this.autoPlayAnimations = autoPlayAnimations;
    }

    @Override
    public void onAttach(ImageView view) {
        if (uri == null) {
            view.setImageDrawable(null);
        } else if ("res".equals(uri.getScheme())) {
            int resId = Integer.parseInt(uri.getLastPathSegment());
            try {
                GifDrawable gif = new GifDrawable(view.getResources(), resId);
                view.setImageDrawable(gif);
                if (autoPlayAnimations) {
                    gif.start();
                }
            } catch (IOException notGif) {
                view.setImageResource(resId);
            } catch (Resources.NotFoundException missing) {
                // Fresco reports a failed request to the view, which then shows no image.
                view.setImageDrawable(null);
            }
        } else {
            Glide.with(view.getContext()).load(uri).into(view);
        }
    }
}
