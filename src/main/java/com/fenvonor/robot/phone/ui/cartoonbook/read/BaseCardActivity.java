/*
 * Gives the card screens one reusable loading dialog. showLoading builds it on first use and shows
 * it, and hideLoading dismisses it. Both can be called in any order.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.read;

import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import com.fenvonor.robot.phone.R;

public abstract class BaseCardActivity extends AppCompatActivity {
    protected AlertDialog loadingDialog;

    public void showLoading() {
        if (loadingDialog == null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.TransparentDialog);
            builder.setView(R.layout.layout_loading_view);
            loadingDialog = builder.create();
            // set outside click
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // A dialog already on screen is dismissed and shown again rather than stacked, so repeated
        // calls still leave one dialog.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog.show();
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
