/*
 * Lets XML set a width and height for each of the four compound drawables of a text view. The
 * constructors that take attributes read these sizes into fields, then resize every compound
 * drawable already present and reapply them. The one-argument constructor skips this, so all the
 * fields keep -1.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.fenvonor.huidu.R;

/**
 * 设置Drawable大小
 */
public class TextViewPlus extends AppCompatTextView {
    /**
     * -1 means no size was given for that side.
     */
    private int leftWidth = -1;
    private int leftHeight = -1;
    private int rightWidth = -1;
    private int rightHeight = -1;
    private int topWidth = -1;
    private int topHeight = -1;
    private int bottomWidth = -1;
    private int bottomHeight = -1;

    public TextViewPlus(Context context) {
        super(context);
    }

    public TextViewPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public TextViewPlus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs, defStyleAttr);
    }

    @SuppressLint("Recycle")
    private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.TextViewPlus, defStyleAttr, 0);
        if (typedArray != null) {
            int count = typedArray.getIndexCount();
            for (int i = 0; i < count; i++) {
                // The case values are positions in R.styleable.TextViewPlus, so cases 0 to 7 match
                // whatever attributes sit at those positions. Reordering the declaration changes
                // which field each case sets.
                int attr = typedArray.getIndex(i);
                switch (attr) {
                    case 0:
                        leftWidth = typedArray.getDimensionPixelSize(attr, -1);
                        break;
                    case 1:
                        leftHeight = typedArray.getDimensionPixelSize(attr, -1);
                        break;
                    case 2:
                        rightWidth = typedArray.getDimensionPixelSize(attr, -1);
                        break;
                    case 3:
                        rightHeight = typedArray.getDimensionPixelSize(attr, -1);
                        break;
                    case 4:
                        topWidth = typedArray.getDimensionPixelSize(attr, -1);
                        break;
                    case 5:
                        topHeight = typedArray.getDimensionPixelSize(attr, -1);
                        break;
                    case 6:
                        bottomWidth = typedArray.getDimensionPixelSize(attr, -1);
                        break;
                    case 7:
                        bottomHeight = typedArray.getDimensionPixelSize(attr, -1);
                        break;
                }
            }
            // The values are already copied into fields, so the array is not needed after this
            // point.
            typedArray.recycle();
            // getCompoundDrawables returns left, top, right and bottom in that order, which is why
            // setDrawableBounds maps index 1 to top and index 2 to right, unlike the field order
            // used above.
            Drawable[] compoundDrawables = getCompoundDrawables();
            int i = 0;
            for (Drawable drawable : compoundDrawables) {
                setDrawableBounds(drawable, i);
                i++;
            }
            // setCompoundDrawables keeps the bounds just set instead of resetting them to
            // intrinsic sizes, and reapplying the drawables makes the view pick up the new sizes.
            setCompoundDrawables(compoundDrawables[0], compoundDrawables[1],
                    compoundDrawables[2], compoundDrawables[3]);
        }
    }

    private void setDrawableBounds(Drawable drawable, int index) {
        if (drawable != null) {
            int width = -1;
            int height = -1;
            switch (index) {
                //left
                case 0:
                    width = leftWidth;
                    height = leftHeight;
                    break;
                //top
                case 1:
                    width = topWidth;
                    height = topHeight;
                    break;
                //right
                case 2:
                    width = rightWidth;
                    height = rightHeight;
                    break;
                //bottom
                case 3:
                    width = bottomWidth;
                    height = bottomHeight;
                    break;
            }
            // Both sizes must be set. For example, leftWidth 24 and leftHeight 24 give bounds
            // 0,0,24,24, while a width alone leaves the drawable's bounds unchanged.
            if (height != -1 && width != -1) {
                drawable.setBounds(0, 0, width, height);
            }
        }
    }
}
