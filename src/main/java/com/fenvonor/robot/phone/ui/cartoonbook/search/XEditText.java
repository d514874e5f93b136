/*
 * An EditText whose long-press is turned off and whose right compound drawable serves as a tap
 * target. setClearDrawableVisible shows or hides the right drawable, keeping a copy of it so it
 * can come back. onTouchEvent turns a finger-up near the right (or left) edge into a listener
 * callback and consumes that event.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

public class XEditText extends EditText{

    /**
     * Indices into getCompoundDrawables(), which returns the drawables in the order left, top,
     * right, bottom.
     */
    final int indexLeft = 0;
    final int indexTop = 1;
    public final int indexRight = 2;
    final int indexBottom = 3;
    private OnRightDrawableClickListener rightDrawableListener;
    private OnLeftDrawableClickListener leftDrawableListener;

    /**
     * Right drawable saved from the first call to setClearDrawableVisible, so it survives being
     * hidden.
     */
    private Drawable clearDrawable;


    public XEditText(Context context) {
        super(context);
        // Every constructor calls this, so no copy/paste menu opens on long-press, whichever
        // constructor inflates the view.
        disableLongClick();
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        disableLongClick();
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableLongClick();
    }

    /**
     * The four-argument EditText constructor only exists from API 21.
     */
    @SuppressLint("NewApi")
    public XEditText(Context context, AttributeSet attrs,
                   int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        disableLongClick();
    }

    private void disableLongClick(){
        this.setLongClickable(false);
    }

    public void setRightDrawableClickListener(OnRightDrawableClickListener listener) {
        this.rightDrawableListener = listener;
    }


    /**
     * 让输入框显示清除按钮
     */
    public void setClearDrawableVisible(boolean visible) {
        // If the right slot is empty on the first call, the copy stays null and this is tried
        // again on the next call.
        if (null == clearDrawable) {
            clearDrawable = getCompoundDrawables()[indexRight];
        }
        Drawable rightDrawable;
        if (visible) {
            rightDrawable = clearDrawable;
        } else {
            rightDrawable = null;
        }

        // setCompoundDrawables uses each drawable's existing bounds, which the saved drawable
        // keeps from when it was first shown.
        this.setCompoundDrawables(getCompoundDrawables()[indexLeft],
                getCompoundDrawables()[indexTop],
                rightDrawable,
                getCompoundDrawables()[indexBottom]);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Only finger-up is checked, so a tap counts where the finger is lifted.
            case MotionEvent.ACTION_UP:
                if(null != rightDrawableListener) {
                    Drawable rightDrawable = getCompoundDrawables()[indexRight];
                    if(rightDrawable != null) {
                        // Hit zone is the drawable's width plus 100 px, measured from getRight()
                        // and compared to the raw screen x; e.g. getRight() 1000 and width 48
                        // means taps at raw x 852 or more.
                        if (event.getRawX() >= (this.getRight() - rightDrawable.getBounds().width() - 100)) {
                            rightDrawableListener.onRightDrawableClick(XEditText.this);
                            // Returning true skips super.onTouchEvent for this event, so
                            // EditText's own finger-up handling does not run.
                            return true;
                        }
                    }
                }
                // Checked only when the right-side test did not consume the event.
                if(null != leftDrawableListener){
                    Drawable leftDrawable = getCompoundDrawables()[indexLeft];
                    if(leftDrawable != null) {
                        if(event.getRawX() <= (this.getLeft() + leftDrawable.getBounds().width())){
                            leftDrawableListener.onLeftDrawableClick(XEditText.this);
                            return true;
                        }
                    }
                }
                break;
        }

        // Any event not handled above goes to EditText as usual.
        return super.onTouchEvent(event);
    }

}
