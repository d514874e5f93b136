/*
 * A compound view that inflates its layout into itself and sets an icon and a label from its XML
 * attributes. When the drawable attribute is missing, the icon is hidden.
 */
package com.fenvonor.robot.phone.ui.mine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonor.huidu.R;

public class ListenTabItem extends LinearLayout{

    private ImageView icon;

    private TextView label;

    public ListenTabItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_listen_tab_layout, this,true);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ListenTabItem);
        // -1 is the default returned when the attribute is absent, which is what hides the icon
        // below.
        int drawable = a.getResourceId(R.styleable.ListenTabItem_listenTabItem_drawable, -1);
        String text = a.getString(R.styleable.ListenTabItem_listenTabItem_text);

        icon = (ImageView) findViewById(R.id.iv_icon);
        if(drawable == -1){
            icon.setVisibility(GONE);
        }else{
            icon.setImageResource(drawable);
        }

        label = (TextView) findViewById(R.id.tv_label);
        label.setText(text);

        a.recycle();
    }

}
