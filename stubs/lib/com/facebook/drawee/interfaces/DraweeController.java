// Stand-in for Fresco 1.x (com.facebook.fresco), whose image pipeline is native (SoLoader) and does
// not load on the JVM: what a SimpleDraweeView shows. (The real controller reaches the view through its drawee
// hierarchy; here the view hands itself over when the controller is attached.)
package com.facebook.drawee.interfaces;

import android.widget.ImageView;

public interface DraweeController {
    void onAttach(ImageView view);
}
