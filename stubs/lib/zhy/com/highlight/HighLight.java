// Stand-in for HighLight 1.8.x (zhy.com.highlight, isanwenyu fork; not served): a guide overlay. It covers the anchor (by default the activity's content) with a dark mask,
// cuts a light hole around each highlighted view and shows each one's guide layout beside it, placed
// by its position callback. In next mode the highlights are shown one at a time (next() moves on
// and removes the overlay after the last); a tap on an intercepting overlay removes it when
// autoRemove is on and tells the click callback.
package zhy.com.highlight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import zhy.com.highlight.interfaces.HighLightInterface;

public class HighLight implements HighLightInterface {

    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    public interface LightShape {
        void shape(Bitmap bitmap, ViewPosInfo viewPosInfo);
    }

    public static class MarginInfo {
        public float topMargin;
        public float leftMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    public static class ViewPosInfo {
        public int layoutId;
        public RectF rectF;
        public MarginInfo marginInfo;
        public View view;
        public int viewId;
        public OnPosCallback onPosCallback;
        public LightShape lightShape;
    }

    private static final int MASK_COLOR = 0xCC000000;

    private final Context context;
    private final List<ViewPosInfo> viewRects = new ArrayList<>();
    private View anchor;
    private boolean autoRemove = true;
    private boolean intercept = true;
    private boolean next;
    private int position;
    private FrameLayout hightLightView;
    private HighLightInterface.OnClickCallback clickCallback;

    public HighLight(Context context) {
        this.context = context;
        anchor = ((Activity) context).findViewById(android.R.id.content);
    }

    public HighLight anchor(View anchor) {
        this.anchor = anchor;
        return this;
    }

    public HighLight autoRemove(boolean autoRemove) {
        this.autoRemove = autoRemove;
        return this;
    }

    public HighLight intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    public HighLight enableNext() {
        next = true;
        return this;
    }

    public boolean isNext() {
        return next;
    }

    public boolean isShowing() {
        return hightLightView != null && hightLightView.getParent() != null;
    }

    public HighLight addHighLight(int viewId, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        ViewPosInfo info = new ViewPosInfo();
        info.viewId = viewId;
        return add(info, decorLayoutId, onPosCallback, lightShape);
    }

    public HighLight addHighLight(View view, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        ViewPosInfo info = new ViewPosInfo();
        info.view = view;
        return add(info, decorLayoutId, onPosCallback, lightShape);
    }

    private HighLight add(ViewPosInfo info, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        info.layoutId = decorLayoutId;
        info.onPosCallback = onPosCallback;
        info.lightShape = lightShape;
        viewRects.add(info);
        return this;
    }

    public HighLight setClickCallback(HighLightInterface.OnClickCallback clickCallback) {
        this.clickCallback = clickCallback;
        return this;
    }

    @Override
    public View getHightLightView() {
        return hightLightView;
    }

    /** Where a view lies inside the anchor, in the anchor's pixels. */
    private RectF locate(View view) {
        int[] anchorLocation = new int[2];
        int[] viewLocation = new int[2];
        anchor.getLocationInWindow(anchorLocation);
        view.getLocationInWindow(viewLocation);
        float left = viewLocation[0] - anchorLocation[0];
        float top = viewLocation[1] - anchorLocation[1];
        return new RectF(left, top, left + view.getWidth(), top + view.getHeight());
    }

    @Override
    public HighLight show() {
        if (isShowing() || viewRects.isEmpty()) {
            return this;
        }
        position = 0;
        hightLightView = new FrameLayout(context);
        if (intercept) {
            hightLightView.setClickable(true);
            hightLightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (autoRemove) {
                        remove();
                    }
                    if (clickCallback != null) {
                        clickCallback.onClick();
                    }
                }
            });
        }
        ((ViewGroup) anchor).addView(hightLightView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        build();
        return this;
    }

    /** Draws the mask and adds the guide layouts of the highlights shown now: all, or the current one in next mode. */
    private void build() {
        hightLightView.removeAllViews();
        List<ViewPosInfo> shown = next ? viewRects.subList(position, position + 1) : viewRects;
        int width = Math.max(1, anchor.getWidth());
        int height = Math.max(1, anchor.getHeight());
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(mask).drawColor(MASK_COLOR);
        LayoutInflater inflater = LayoutInflater.from(context);
        for (ViewPosInfo info : shown) {
            View view = info.view != null ? info.view : anchor.findViewById(info.viewId);
            info.rectF = view == null ? new RectF() : locate(view);
            info.marginInfo = new MarginInfo();
            info.onPosCallback.getPos(width - info.rectF.right, height - info.rectF.bottom, info.rectF, info.marginInfo);
            info.lightShape.shape(mask, info);
            View decor = inflater.inflate(info.layoutId, hightLightView, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) info.marginInfo.leftMargin;
            params.topMargin = (int) info.marginInfo.topMargin;
            params.rightMargin = (int) info.marginInfo.rightMargin;
            params.bottomMargin = (int) info.marginInfo.bottomMargin;
            params.gravity = (info.marginInfo.rightMargin != 0 ? Gravity.RIGHT : Gravity.LEFT)
                    | (info.marginInfo.bottomMargin != 0 ? Gravity.BOTTOM : Gravity.TOP);
            hightLightView.addView(decor, params);
        }
        hightLightView.setBackground(new android.graphics.drawable.BitmapDrawable(context.getResources(), mask));
    }

    @Override
    public HighLight next() {
        if (!isShowing()) {
            return this;
        }
        if (next && position < viewRects.size() - 1) {
            position++;
            build();
        } else {
            remove();
        }
        return this;
    }

    @Override
    public HighLight remove() {
        if (isShowing()) {
            ((ViewGroup) hightLightView.getParent()).removeView(hightLightView);
        }
        return this;
    }
}
