/*
 * Submits the input dialog only when the text has non-whitespace content, passing it to the
 * StringCallback before hiding the keyboard and dismissing.
 */
package com.fenvonor.robot.phone.ui.dialog;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenvonor.common.util.CustomToast;
import com.fenvonor.robot.phone.core.util.ToastUtil;

class SubmitClickListener implements View.OnClickListener {
    SubmitClickListener(
            final InputDialogBinder inputDialogBinder, final EditText editText) {
        this.outer = inputDialogBinder;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        final String s = editText.getText().toString();
        // The untrimmed text is what reaches onResult: "  ab " is accepted and passed as is, while
        // "   " keeps the dialog open and shows a toast asking for input.
        if (!TextUtils.isEmpty(s.trim())) {
            outer.listener.onResult(s);
            ToastUtil.setSoftInputVisible(false, editText);
            outer.owner.dismissCustomDialog();
        } else {
            CustomToast.makeText(outer.context, "请输入内容",
                    CustomToast.DURATION);
            CustomToast.show();
        }
    }

    final InputDialogBinder outer;
    final EditText editText;
}
