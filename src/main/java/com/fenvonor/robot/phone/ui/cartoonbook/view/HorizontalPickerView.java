package com.fenvonor.robot.phone.ui.cartoonbook.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.fenvonor.robot.phone.ui.cartoonbook.view.adapter.TemplateAdapter;

/**
 * Horizontal strip of items from a TemplateAdapter. The items are the children of the one
 * horizontal LinearLayout (getChildAt(0)); tapping an item reports its index to the listeners.
 */
public class HorizontalPickerView extends HorizontalScrollView {

    /**
     * Told which item was picked; the value returned is the position the strip keeps selected.
     */
    public static abstract class GetSelectPositionOnScroll {
        public abstract int getSelectPosition(int position);
    }

    private LinearLayout container;
    private TemplateAdapter adapter;
    private OnIndexSelectedListener onIndexSelectedListener;
    private GetSelectPositionOnScroll onSelectListener;

    public HorizontalPickerView(Context context) {
        this(context, null);
    }

    public HorizontalPickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalPickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void initPicker() {
        setHorizontalScrollBarEnabled(false);
    }

    /**
     * For a picker inside a list row: no scroll bar and no over-scroll glow.
     */
    public void setupForListItem() {
        initPicker();
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    public TemplateAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(TemplateAdapter adapter) {
        this.adapter = adapter;
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getCount(); i++) {
            View itemView = adapter.getItemView(i, inflater.inflate(adapter.getLayoutId(), container, false));
            final int index = i;
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectIndex(index);
                }
            });
            container.addView(itemView);
        }
    }

    private void selectIndex(int index) {
        if (onSelectListener != null) {
            onSelectListener.getSelectPosition(index);
        }
        if (onIndexSelectedListener != null) {
            onIndexSelectedListener.onIndexSelected(index);
        }
    }

    public void setOnIndexSelectedListener(OnIndexSelectedListener listener) {
        this.onIndexSelectedListener = listener;
    }

    public void setOnSelectListener(GetSelectPositionOnScroll listener) {
        this.onSelectListener = listener;
    }
}
