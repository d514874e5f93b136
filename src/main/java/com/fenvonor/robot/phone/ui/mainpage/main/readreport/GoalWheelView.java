/*
 * A vertical scrolling picker that shows a list of strings, enlarges the row in the middle and
 * snaps to whole rows once a touch ends. setItems pads the list with blank rows and builds one
 * TextView per entry, sizing the view to hold the large center row plus itemPadding small rows
 * above and below it. While scrolling, highlightItem restyles the rows. After a touch is released,
 * scheduleSnap polls the scroll position until it stops, rounds it to the nearest row, updates
 * selectedIndex and tells the listener. selectedIndex and the listener's level are indices into
 * the padded list, and the background is replaced by two lines framing the center row.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.phone.R;

import java.util.ArrayList;
import java.util.List;

public class GoalWheelView extends ScrollView{
    public static final String TAG = GoalWheelView.class.getSimpleName();

    private LinearLayout container;
    /**
     * Padded copy of the caller's list; with padding 2 and four entries it holds eight strings.
     */
    List<String> items;
    int visibleItems;
    int itemPadding = 1;
    /**
     * Index into the padded list: the visible entry's own index plus itemPadding.
     */
    int selectedIndex = 1;
    /**
     * Milliseconds between scroll-position checks while waiting for scrolling to stop.
     */
    int scrollDelay = 50;
    Runnable scrollChecker;
    int lastScrollY;
    /**
     * Y positions of the two framing lines, computed on first use and then reused.
     */
    int[] lineYs;

    public GoalWheelView(Context context) {
        super(context);
        init(context);
    }

    public GoalWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoalWheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * 设置显示的内容
     */
    public void setItems(List<String> items) {
        // The entries are copied, so later changes to the caller's list do not affect the wheel.
        if (this.items == null) {
            this.items = new ArrayList<>();
        }
        this.items.clear();
        this.items.addAll(items);
        // 首尾补空白条目，使首末条目也能滚动到中间
        for (int i = 0; i < this.itemPadding; i++) {
            this.items.add(0, "");
            this.items.add("");
        }
        fillItems();
    }

    public void setItemPadding(int itemPadding) {
        this.itemPadding = itemPadding;
    }

    /**
     * Heights of a small row and a large-text row, measured once from the first item created; 0
     * until then.
     */
    int itemHeight = 0;
    int bigItemHeight = 0;
    private Context context;
    private void init(Context context) {
        this.context = context;
        Logger.debug(TAG, "parent: " + getParent());
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
        scrollChecker = new Runnable() {
            public void run() {
                int newY = getScrollY();
                if (itemHeight == 0) {
                    return;
                }
                // Scrolling counts as stopped when two checks scrollDelay apart see the same
                // position. Otherwise the position is saved and the check is posted again.
                if (lastScrollY - newY == 0) { //停止运动了
                    // itemHeight is zero until setItems has run; that case returns above.
                    final int offset = lastScrollY % itemHeight;
                    // Rounds to the nearest row. With itemHeight 40 and scroll 130, pos is 3 and
                    // offset 10, which is not above 20, so it scrolls back to 120 and selects
                    // 3+itemPadding. At 150 the offset 30 is above 20, so it scrolls on to 160 and
                    // selects 4+itemPadding.
                    final int pos = lastScrollY / itemHeight;
                    if (offset == 0) {
                        selectedIndex = pos + itemPadding;
                        notifySelected();
                    } else {
                        if (offset > itemHeight / 2) {
                            // The snap scroll and the notification run in a posted task. This snap
                            // scroll is not checked again, because scheduleSnap runs only on touch
                            // release.
                            post(new Runnable() {
                                @Override public void run() {
                                    smoothScrollTo(0, lastScrollY - offset + itemHeight);
                                    selectedIndex = pos + itemPadding + 1;
                                    notifySelected();
                                }
                            });
                        } else {
                            post(new Runnable() {
                                @Override public void run() {
                                    smoothScrollTo(0, lastScrollY - offset);
                                    selectedIndex = pos + itemPadding;
                                    notifySelected();
                                }
                            });
                        }
                    }
                } else {
                    lastScrollY = getScrollY();
                    postDelayed(scrollChecker, scrollDelay);
                }
            }
        };
    }

    /**
     * Records the current position so the first check can tell whether a fling is still moving.
     */
    public void scheduleSnap(){
        lastScrollY = getScrollY();
        postDelayed(scrollChecker, scrollDelay);
    }
    /**
     * 根据当前的items的值，向线性布局容器中添加TextView
     */
    private void fillItems() {
        // Rows visible at once: the center row plus itemPadding on each side, e.g. 5 for padding
        // 2.
        visibleItems = itemPadding * 2 + 1;
        container.removeAllViews();
        for (String item : items) {
            container.addView(createItemView(item));
        }
        // At scroll 0 the row at index itemPadding, the first real entry, is the enlarged one.
        highlightItem(0);
    }

    /**
     * 根据字符串创建TextView
     */
    private TextView createItemView(String item) {
        TextView keywords = new TextView(context);
        // bigItem is never returned; it only measures the height of a row at the 33 dp size the
        // center row switches to.
        TextView bigItem = new TextView(context);
        keywords.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT));
        keywords.setSingleLine(true);

        keywords.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
        bigItem.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 33);
        keywords.setText(item);
        bigItem.setText(item);
        keywords.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
        int padding = dpToPx(6);
        keywords.setPadding(padding, padding, padding, padding);
        bigItem.setPadding(padding, padding, padding, padding);
        // Only the first item ever created sets the heights and sizes, so later setItems calls
        // reuse them.
        if (0 == itemHeight) {
            itemHeight = measureHeight(keywords);
            bigItemHeight = measureHeight(bigItem);
            container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                bigItemHeight + (itemHeight * itemPadding * 2)));
            // Expects this view's current layout params to be LinearLayout.LayoutParams, since the
            // cast fails otherwise. The new height fits the large row plus itemPadding small rows
            // on each side: e.g. 60 + 40*2*2 = 220 px.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)getLayoutParams();
            this.setLayoutParams(new LinearLayout.LayoutParams(lp.width, bigItemHeight+ (itemHeight * itemPadding * 2)));
        }
        return keywords;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        highlightItem(t);
        // scrollDirection becomes 1 when the offset grew and 0 otherwise.
        if(t > oldt){
            scrollDirection = 1;
        }else{
            scrollDirection = 0;
        }
    }

    private int scrollDirection = -1;
    /**
     * 高亮显示当前位于中间位置的条目
     */
    private void highlightItem(int scrollY) {
        // Same rounding as the snap. The child at scrollY/itemHeight + itemPadding is centered,
        // moved one further when the remainder passes half a row. For example, scroll 150 with
        // itemHeight 40 and padding 2 enlarges child 6.
        int tempY = scrollY / itemHeight + itemPadding;
        int smoothedY = tempY;
        int scrollY2 = scrollY % itemHeight;
        int currentY = scrollY / itemHeight;
        if(scrollY2 == 0){
            tempY = currentY + itemPadding;
        }else{
            if(scrollY2 > itemHeight/2){
                tempY = currentY + itemPadding +1;
            }else{
                tempY = smoothedY;
            }
        }
        final int centerY = tempY;
        int i = 0;
        int childSize = container.getChildCount();
        while (i < childSize) {
            TextView itemView = (TextView)container.getChildAt(i);
            if (itemView == null) {
                return;
            }
            Logger.debug(TAG, itemView.getHeight() + "  childSize  " + childSize);
            if (centerY == i) {//如果是在中间位置了
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 33);
                itemView.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
                itemView.setTextColor(context.getResources().getColor(R.color.gray_4));
            }
            i++;
        }
    }

    /**
     * 获取选中区域的边界线y坐标
     */
    final int[] getLineYs() {
        if (this.lineYs == null) {
            this.lineYs = new int[2];
            // The top line sits below itemPadding small rows, and the bottom line one large row
            // lower.
            this.lineYs[0] = this.itemHeight * this.itemPadding;
            this.lineYs[1] = (this.itemHeight * this.itemPadding) + this.bigItemHeight;
        }
        return this.lineYs;
    }

    Paint linePaint;
    /**
     * 重写ScrollView中的这个函数，以背景绘制选中区域的上下分隔线。
     */
    @Override
    public void setBackgroundDrawable(Drawable background) {
        // Ignores the given drawable and installs one that only draws the two framing lines across
        // the middle third of the width. When the width is still 0 it comes from the display,
        // which needs context to be an Activity.
        if(viewWidth==0){
            this.viewWidth = ((Activity)context).getWindowManager().getDefaultDisplay().getWidth();
            Logger.debug(TAG, "viewWidth: " + viewWidth);
        }
        if(linePaint == null) {
            linePaint = new Paint();
            linePaint.setColor(context.getResources().getColor(R.color.read_item_split));
            linePaint.setStrokeWidth(dpToPx(1));
        }

        Drawable foregroundDrawable = new Drawable() {
            @Override
            public void draw(Canvas canvas) {
                canvas.drawLine(viewWidth *1/3, getLineYs()[0], viewWidth *2/3, getLineYs()[0], linePaint);
                canvas.drawLine(viewWidth *1/3, getLineYs()[1], viewWidth *2/3, getLineYs()[1], linePaint);
            }

            @Override
            public void setAlpha(int alpha) {

            }

            @Override
            public void setColorFilter(ColorFilter cf) {

            }

            @Override
            public int getOpacity() {
                return PixelFormat.UNKNOWN;
            }
        };
        super.setBackgroundDrawable(foregroundDrawable);
    }
    int viewWidth = 0;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Logger.debug(TAG, "w: " + w + ", h: " + h + ", oldw: " + oldw + ", oldh: " + oldh);
        this.viewWidth = w;
        // Reinstalls the line drawable so it uses the new width.
        setBackgroundDrawable(null);
    }

    final void notifySelected() {
        if (listener != null) {
            // Passes the padded index and its text; EditGoalActivity reads that index as a stage
            // level.
            listener.onError(selectedIndex, items.get(selectedIndex));
        }
    }
    /**
     * Sets selectedIndex at once but scrolls in a posted task, without notifying the listener.
     * Scrolling to index*itemHeight centers index+itemPadding, e.g. index 3 with itemHeight 40
     * scrolls to 120.
     */
    public void selectItem(final int index){
        selectedIndex = index+itemPadding;
        post(new Runnable() {
            @Override public void run() {
                smoothScrollTo(0, index*itemHeight);
            }
        });
    }
    /**
     * Returns an entry from the padded list, which is a blank string if selectedIndex points into
     * the padding.
     */
    public String getSelectedItem(){
        return items.get(selectedIndex);
    }

    @Override public void fling(int velocityY) {
        // Cuts fling speed to a third, so the wheel travels fewer rows per fling.
        super.fling(velocityY/3);
    }

    @Override public boolean onTouchEvent(MotionEvent ev) {
        // Only the release starts a snap check; a fling keeps moving after it, and the polling
        // waits that out.
        if(ev.getAction() == MotionEvent.ACTION_UP){
            scheduleSnap();
        }
        return super.onTouchEvent(ev);
    }

    private ReadCallback listener;

    public void setListener(ReadCallback listener) {
        this.listener = listener;
    }

    private int dpToPx(float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 6 dp at density 2.75 is 16.5, and adding 0.5 gives 17.
        return (int)(dp * density + 0.5f);
    }

    private int measureHeight(View view){
        // Measures with no width limit and a very large maximum height, so the result is the
        // text's natural height including its padding.
        view.measure(MeasureSpec.makeMeasureSpec(0,MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec((1<<29)-1, MeasureSpec.AT_MOST));
        return view.getMeasuredHeight();
    }

}
