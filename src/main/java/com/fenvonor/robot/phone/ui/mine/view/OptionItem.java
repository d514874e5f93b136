/*
 * Settings-row layout that inflates view_item_option into itself. It then reads the OptionItem XML
 * attributes to set a left icon, title, title color, description, optional trailing text, arrow
 * and a SwitcherView. Child views are looked up once in the constructor and kept in fields, so
 * later setters only change those views. The switcher's own click handler flips its checked state
 * and then reports the new value to the BooleanCallback given to setSwitchListener.
 */
package com.fenvonor.robot.phone.ui.mine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonor.huidu.R;

public class OptionItem extends RelativeLayout {
    private final ImageView rightIcon;
    private final TextView trailingText;
    private final TextView descView;
    private final ImageView dotView;
    private final ImageView badgeView;
    private TextView titleView;
    final SwitcherView switcher;
    private ImageView iconView;
    /**
     * Receives the switcher's state after each click. It may be null, in which case clicks only
     * flip the switcher.
     */
    BooleanCallback switchListener;

    public OptionItem(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Inflation must come first, because every findViewById below, and hideArrow, searches the
        // children it adds.
        LayoutInflater.from(context).inflate(R.layout.view_item_option, this, true);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.OptionItem);
        // -1 marks a missing icon attribute and makes the left icon GONE below.
        int iconId = typedArray.getResourceId(R.styleable.OptionItem_optionItem_icon, -1);
        String title = typedArray.getString(R.styleable.OptionItem_optionItem_title);
        String desc = typedArray.getString(R.styleable.OptionItem_optionItem_desc);
        int titleColor = typedArray.getColor(R.styleable.OptionItem_optionItem_titleColor, getResources().getColor(R.color.default_item_text_color));
        String trailingText = typedArray.getString(R.styleable.OptionItem_optionItem_trailingText);
        boolean showTrailingText = typedArray.getBoolean(R.styleable.OptionItem_optionItem_showTrailingText, false);
        boolean noArrow = typedArray.getBoolean(R.styleable.OptionItem_optionItem_noArrow, false);
        boolean showSwitcher = typedArray.getBoolean(R.styleable.OptionItem_optionItem_showSwitcher, false);
        // hideArrow runs before rightIcon is assigned, which is why it looks the arrow view up by
        // id instead of using the field.
        if (noArrow) {
            hideArrow();
        }

        iconView = (ImageView) findViewById(R.id.iv_left_icon);
        if (iconId == -1) {
            iconView.setVisibility(GONE);
        } else {
            iconView.setImageResource(iconId);
        }
        titleView = (TextView) findViewById(R.id.main_title_text_view);
        descView = (TextView) findViewById(R.id.tv_sub_title);
        descView.setText(desc);
        titleView.setText(title);
        titleView.setTextColor(titleColor);

        this.trailingText = (TextView) findViewById(R.id.tv_outer_text);
        this.trailingText.setVisibility(showTrailingText ? VISIBLE : GONE);
        this.trailingText.setText(trailingText);

        rightIcon = (ImageView) findViewById(R.id.iv_right_icon);

        badgeView = (ImageView) findViewById(R.id.unread_dot_view);

        dotView = (ImageView) findViewById(R.id.json_dot_view);

        switcher = (SwitcherView) findViewById(R.id.switcher_view);
        switcher.setVisibility(showSwitcher ? VISIBLE : GONE);
        this.switcher.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is flipped before the callback runs, so the listener gets the new
                // value: an unchecked switch reports true.
                switcher.setChecked(!switcher.isChecked());
                if (switchListener != null) {
                    switchListener.onValueChanged(switcher.isChecked());
                }
            }
        });

        typedArray.recycle();
    }

    public void setSwitchOn(boolean on) {
        this.switcher.setChecked(on);
    }

    public void setSwitchListener(BooleanCallback switchListener) {
        this.switchListener = switchListener;
    }


    /**
     * The listener is attached only if the trailing text is non-empty when this is called. Call
     * setTrailingText first, otherwise the listener is silently dropped; clearing the text later
     * does not remove an attached listener.
     */
    public void setTrailingClickListener(OnClickListener trailingClickListener) {
        if (trailingText != null && !TextUtils.isEmpty(this.trailingText.getText())) {
            trailingText.setOnClickListener(trailingClickListener);
        }
    }

    public void setBadgeVisible(boolean visible){
        this.badgeView.setVisibility(visible ? VISIBLE : GONE);
    }
    public void setDotVisible(boolean visible) {
        dotView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTrailingText(String text) {
        trailingText.setText(text);
    }

    public void setRightIcon(int resId) {
        this.rightIcon.setImageResource(resId);
    }

    public void hideArrow() {
        findViewById(R.id.iv_right_icon).setVisibility(GONE);
    }

    public void setTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * Returns the trimmed trailing text, so "  v1 " gives "v1", and empty text gives an empty
     * string.
     */
    public String getTrailingText() {
        return this.trailingText.getText().toString().trim();
    }
}
