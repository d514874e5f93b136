/*
 * A dialog that inflates a layout id in onCreate and sizes it to wrap its content. CartoonDialogs
 * keeps one in its custom-dialog slot and hands it to the creation listener once it is shown.
 */
package com.fenvonor.robot.phone.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

/**
 * 自定义对话框
 */
public class InflatedDialog extends Dialog {
    final CartoonDialogs owner;
    private int layoutId;
    private Context context;

    public InflatedDialog(CartoonDialogs owner, Context context, int dialogId, int layoutId) {
        super(context, dialogId);
        this.owner = owner;
        this.layoutId = layoutId;
        this.context = context;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With a null parent the layout root's own size params are dropped, so the wrap-content
        // params given here set the size.
        this.setContentView(layoutInflater.inflate(this.layoutId, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
