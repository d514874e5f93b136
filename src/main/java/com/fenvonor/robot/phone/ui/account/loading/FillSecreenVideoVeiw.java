/*
 * VideoView that measures itself to fill whatever space its parent offers, instead of VideoView's
 * sizing to the video's aspect ratio. The remaining overrides only delegate to VideoView.
 */
package com.fenvonor.robot.phone.ui.account.loading;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.VideoView;

public class FillSecreenVideoVeiw extends VideoView {
    public FillSecreenVideoVeiw(Context context) {
        super(context);
    }

    public FillSecreenVideoVeiw(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FillSecreenVideoVeiw(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FillSecreenVideoVeiw(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
       // getDefaultSize with a size of 0 returns the spec size for EXACTLY and AT_MOST and 0 for
       // UNSPECIFIED. For example, AT_MOST 1080 by AT_MOST 1920 measures 1080×1920, whatever the
       // video's shape.
       setMeasuredDimension(getDefaultSize(0,widthMeasureSpec),getDefaultSize(0,heightMeasureSpec));
    }
    @Override
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        super.setOnPreparedListener(l);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode,event);
    }
}
