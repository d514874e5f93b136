package com.fenvonor.robot.phone.ui;

import android.view.View;

class PrivateWebViewActivity$1 implements View.OnClickListener
{
    private final PrivateWebViewActivity activity;
    
    PrivateWebViewActivity$1(final PrivateWebViewActivity activity) {
        this.activity = activity;
    }
    
    /**
     * Closes this activity and returns to the previous screen.
     */
    @Override
    public void onClick(final View v) {
        this.activity.finish();
    }
}
