/*
 * Checkable row that shows a label from XML and a check icon that is VISIBLE when checked and GONE
 * otherwise. Clicking anywhere on the row flips the state; setChecked sets it directly and
 * isChecked reads it.
 */
package com.fenvonor.robot.phone.ui.mine.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonor.common.log.Logger;
import com.fenvonor.huidu.R;

public class UglyCheckItem extends RelativeLayout implements View.OnClickListener {

    private TextView labelView;
    private ImageView checkIcon;
    private boolean checked;
    private final String label;

    public UglyCheckItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, inflate returns this layout itself, so the click listener covers
        // the whole row.
        LayoutInflater.from(context).inflate(R.layout.view_item_ugly_choice, this, true).setOnClickListener(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UglyCheckItem);
        label = typedArray.getString(R.styleable.UglyCheckItem_uglyCheckItem_label);
        // The initial state comes from the uglyCheckItem_checked attribute, false when absent, and
        // the icon is synced to it right away.
        checked = typedArray.getBoolean(R.styleable.UglyCheckItem_uglyCheckItem_checked, false);
        checkIcon = (ImageView) findViewById(R.id.check_status_image_view);
        checkIcon.setVisibility(checked ? VISIBLE : GONE);
        labelView = (TextView) findViewById(R.id.type_label_text_view);
        labelView.setText(label);
        typedArray.recycle();
    }

    public void toggle(){
        // Logs the state before it flips.
        Logger.logDebug("HabitPart", "Check :" + isChecked());
        checked = !checked;
        checkIcon.setVisibility(checked? VISIBLE : GONE);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        checkIcon.setVisibility(this.checked ? VISIBLE : GONE);
    }

    public boolean isChecked(){
        return this.checked;
    }

    @Override
    public void onClick(View v) {
        toggle();
    }
}
