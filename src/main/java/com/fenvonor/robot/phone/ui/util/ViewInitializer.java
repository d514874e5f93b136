/*
 * Hook that showPopup runs on the inflated content view for extra setup.
 */
package com.fenvonor.robot.phone.ui.util;

import android.view.View;

public interface ViewInitializer {
    public void initView(View contentView);
}
