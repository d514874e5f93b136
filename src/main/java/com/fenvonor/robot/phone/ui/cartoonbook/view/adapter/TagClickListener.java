package com.fenvonor.robot.phone.ui.cartoonbook.view.adapter;

import android.view.View;

/**
 * Told which tag of a CartoonTagAdapter was tapped.
 */
public interface TagClickListener {
    void onItemClick(View v, int position);
}
