// Stand-in for HighLight 1.8.x (zhy.com.highlight, isanwenyu fork; not served): what a guide overlay offers, and the callback told when the overlay is tapped.
package zhy.com.highlight.interfaces;

import android.view.View;

public interface HighLightInterface {

    interface OnClickCallback {
        void onClick();
    }

    HighLightInterface show();

    HighLightInterface remove();

    HighLightInterface next();

    View getHightLightView();
}
