/*
 * A tab made of an icon and a title inflated into this RelativeLayout. Every constructor ends in
 * the three-argument one, which reads both values from XML attributes and applies them through the
 * public setters.
 */
package com.fenvonor.robot.phone.ui.im.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonor.huidu.R;

public class MetalkTab extends RelativeLayout {

    private TextView titleView;
    private ImageView iconView;

    public MetalkTab(Context context) {
        this(context, null);
    }

    public MetalkTab(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /*构造方法*/
    public MetalkTab(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating first is required so that findViewById below can find item_title and
        // item_icon.
        LayoutInflater.from(context).inflate(R.layout.layout_metalk_tab, this, true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MetalkTab);
        int iconResId = a.getResourceId(R.styleable.MetalkTab_metalkTab_icon, -1);
        String title = a.getString(R.styleable.MetalkTab_metalkTab_title);

        titleView = (TextView) findViewById(R.id.item_title);
        iconView = (ImageView) findViewById(R.id.item_icon);
        setIconResource(iconResId);
        setTitle(title);
        a.recycle();
    }

    /**设置title*/
    public void setTitle(String title) {
        if (titleView != null) {
            // A null or empty title hides the view; a non-empty one only sets the text and leaves
            // visibility unchanged, so a hidden title stays hidden.
            if (title == null || "".equals(title)) {
            	titleView.setVisibility(View.INVISIBLE);
            } else {
            	titleView.setText(title);
            }
        }
    }

    /**设置icon  图片*/
    public void setIconResource(int resId) {
        if (iconView != null) {
            // A negative id means unset, matching the -1 default read from the attributes.
            if (resId < 0) {
            	iconView.setVisibility(View.INVISIBLE);
            } else {
            	iconView.setImageResource(resId);
            }
        }
    }

}
