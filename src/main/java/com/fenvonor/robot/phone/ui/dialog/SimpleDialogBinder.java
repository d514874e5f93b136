/*
 * Fills a two-button dialog that has no checkbox once it is inflated. The title, content and
 * button labels come from the constructor. The confirm and cancel buttons get a
 * PrimaryClickListener and a SecondaryClickListener, which both dismiss through the owner and
 * report false to the same ConfirmCallback.
 */
package com.fenvonor.robot.phone.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;

class SimpleDialogBinder implements OnDialogCreatedListener {
    SimpleDialogBinder(final CartoonDialogs cartoonDialogs, final String title,
            final String content, final ConfirmCallback listener, final String confirmText, final String cancelText) {
        this.owner = cartoonDialogs;
        this.title = title;
        this.content = content;
        this.listener = listener;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    @Override
    public void onCreated(final InflatedDialog inflatedDialog) {
        TextView tvTips = (TextView) inflatedDialog.findViewById(R.id.tv_tips);
        // An empty title hides tv_tips. Content is set unconditionally, so null content just shows
        // empty text.
        if (!TextUtils.isEmpty(title)) {
            tvTips.setVisibility(View.VISIBLE);
            tvTips.setText(title);
        } else
            tvTips.setVisibility(View.GONE);
        ((TextView) inflatedDialog.findViewById(R.id.tv_content)).setText(content);
        Button confirm = (Button) inflatedDialog.findViewById(R.id.button_upgrad_confirm);
        confirm.setOnClickListener(new PrimaryClickListener(SimpleDialogBinder.this));
        // An empty confirmText keeps the confirm button visible with its layout label; only the
        // cancel button is hidden when its text is empty.
        if (!TextUtils.isEmpty(confirmText)) {
            Button confirmButton = (Button) inflatedDialog.findViewById(R.id.button_upgrad_confirm);
            confirmButton.setText(confirmText);
        }
        Button cancel = (Button) inflatedDialog.findViewById(R.id.button_upgrad_canel);
        cancel.setOnClickListener(new SecondaryClickListener(SimpleDialogBinder.this));
        // Example: a null cancelText leaves a single confirm button, so these buttons can then
        // only deliver onConfirm(false).
        if (!TextUtils.isEmpty(cancelText)) {
            Button cancelButton = (Button) inflatedDialog.findViewById(R.id.button_upgrad_canel);
            cancelButton.setText(cancelText);
            inflatedDialog.findViewById(R.id.button_upgrad_canel).setVisibility(View.VISIBLE);
        } else
            inflatedDialog.findViewById(R.id.button_upgrad_canel).setVisibility(View.GONE);
    }

    final CartoonDialogs owner;
    final String title;
    final String content;
    final ConfirmCallback listener;
    final String confirmText;
    final String cancelText;
}
