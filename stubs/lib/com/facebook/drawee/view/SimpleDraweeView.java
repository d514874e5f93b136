// Stand-in for Fresco 1.x (com.facebook.fresco), whose image pipeline is native (SoLoader) and does
// not load on the JVM: an ImageView that shows the image of the controller it is given.
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.interfaces.DraweeController;

public class SimpleDraweeView extends ImageView {

    private DraweeController controller;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setController(DraweeController draweeController) {
        controller = draweeController;
        if (controller != null) {
            controller.onAttach(this);
        }
    }
}
