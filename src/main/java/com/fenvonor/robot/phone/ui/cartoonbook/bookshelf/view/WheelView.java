package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical wheel of text items: offset empty rows above and below let the first and last items
 * reach the middle row, which is the selection and is drawn in the dark text colour. After a touch
 * the wheel snaps to the nearest row and tells the callback the selected index and item.
 */
public class WheelView extends ScrollView {
    private final LinearLayout container;
    private final List<String> items = new ArrayList<String>();
    private int offset = 1;
    private int selectedIndex = 0;
    private int itemHeight = 0;
    private BookshelfCallback callback;

    private final Runnable snapChecker = new Runnable() {
        int lastScrollY = -1;

        @Override
        public void run() {
            int y = getScrollY();
            if (y != lastScrollY) {
                lastScrollY = y;
                postDelayed(this, 50);
                return;
            }
            lastScrollY = -1;
            if (itemHeight > 0) {
                int index = Math.round((float) y / itemHeight);
                smoothScrollTo(0, index * itemHeight);
                select(index);
                if (callback != null) {
                    callback.handleResult(selectedIndex, items.get(selectedIndex));
                }
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setItems(List<String> items) {
        this.items.clear();
        this.items.addAll(items);
        container.removeAllViews();
        for (int i = 0; i < offset; i++) {
            container.addView(createItemView(""));
        }
        for (String item : items) {
            container.addView(createItemView(item));
        }
        for (int i = 0; i < offset; i++) {
            container.addView(createItemView(""));
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params != null) {
            params.height = itemHeight * (offset * 2 + 1);
            setLayoutParams(params);
        }
        select(0);
    }

    private TextView createItemView(String item) {
        TextView textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        textView.setSingleLine(true);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        textView.setPadding(padding, padding, padding, padding);
        textView.setText(item);
        if (itemHeight == 0) {
            textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            itemHeight = textView.getMeasuredHeight();
        }
        return textView;
    }

    private void select(int index) {
        selectedIndex = Math.max(0, Math.min(index, items.size() - 1));
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(getResources().getColor(
                    i == selectedIndex + offset ? R.color.color_333333 : R.color.gray_4));
        }
    }

    /**
     * Selects the item at index and scrolls it to the middle row (after layout).
     */
    public void setSelection(final int index) {
        select(index);
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, selectedIndex * itemHeight);
            }
        });
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setCallback(BookshelfCallback callback) {
        this.callback = callback;
    }

    @Override
    public void fling(int velocityY) {
        super.fling(velocityY / 3);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            removeCallbacks(snapChecker);
            postDelayed(snapChecker, 50);
        }
        return super.onTouchEvent(ev);
    }
}
