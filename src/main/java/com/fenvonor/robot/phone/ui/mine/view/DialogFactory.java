/*
 * Builds Android dialogs and returns them unshown, leaving show() to the caller. Three methods
 * share one pattern: a plain Dialog with its title bar removed, a custom layout and a transparent
 * window background. The other two use the support library's AlertDialog.Builder. Button behaviour
 * comes from caller-supplied listeners, except in the input dialog, which wires its own
 * empty-input check and raises the soft keyboard once shown. No state is kept between calls.
 */
package com.fenvonor.robot.phone.ui.mine.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.util.ToastUtil;

public class DialogFactory {

    /**
     * The listener receives the cancel button's view on click, and nothing in this method closes
     * the dialog, so any dismissing is up to the listener.
     */
    public static Dialog createListDialog(Context context, View.OnClickListener
            listener,  String... items) {
        final Dialog dialog = new Dialog(context);
        // Window features must be requested before setContentView, because they can't be changed
        // once content has been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        dialog.setContentView(R.layout.dialog_multi_choice);
        // A fully transparent background replaces the default window frame, so only the layout's
        // own drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        View btnCancel = dialog.findViewById(R.id.teddy_dlg_multi_choice_btn_cancel);
        btnCancel.setOnClickListener(listener);// right now just the cancel button need listen the click action.
        return dialog;
    }

    public static Dialog createInputDialog(Context context) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        dialog.setContentView(R.layout.dialog_input);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Declared final so both anonymous listeners below can capture the same field.
        final EditText editText = (EditText) dialog.findViewById(R.id.teddy_dlg_input_et);
        View btnCancel = dialog.findViewById(R.id.teddy_dlg_input_btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = editText.getText().toString();
                // TextUtils.isEmpty is true only for zero-length text, so a field holding just
                // spaces does not raise the toast.
                if (TextUtils.isEmpty(text)) {
                    ToastUtil.show("您什么也没输入");
                }
            }
        });

        // Focus and the keyboard are requested in onShow because the window has to be showing
        // before the input method can attach to the field.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // In touch mode, requestFocus succeeds only if the view is focusable in touch
                // mode, so both flags are set first.
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                InputMethodManager imm = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        });
        return dialog;
    }

    /**
     * A null button listener still yields a button that just dismisses the dialog. The cancel
     * listener fires on back or outside-touch cancels, not on button presses.
     */
    public static Dialog createAlertDialog(Context context, String title, String message,
                                    String pBtnText, DialogInterface.OnClickListener pClickListener,
                                    String nBtnText, DialogInterface.OnClickListener nClickListener,
                                    DialogInterface.OnCancelListener cancelListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);

        builder.setPositiveButton(pBtnText, pClickListener);
        builder.setNegativeButton(nBtnText, nClickListener);

        builder.setOnCancelListener(cancelListener);
        return builder.create();
    }


    /**
     * Each callback receives this dialog, so it can dismiss it, since the buttons don't close it
     * themselves. A null callback throws NullPointerException only when its button is clicked, not
     * here.
     */
    public static Dialog createCustomDialog(Context context, String title, String message,
                                           String pBtnText, final DialogCallback pClickListener,
                                           final String nBtnText, final DialogCallback nClickListener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        dialog.setContentView(R.layout.dialog_custom);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));

        final TextView negativeBtn = (TextView) dialog.findViewById(R.id.text_dialog_negative);
        TextView positiveBtn = (TextView) dialog.findViewById(R.id.text_dialog_positive);
        TextView titleTv = (TextView) dialog.findViewById(R.id.text_dialog_title);
        TextView contentTv = (TextView) dialog.findViewById(R.id.text_dialog_content);
        contentTv.setText(message);
        negativeBtn.setText(nBtnText);
        titleTv.setText(title);
        negativeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nClickListener.onDialogAction(dialog);
            }
        });
        positiveBtn.setText(pBtnText);
        positiveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pClickListener.onDialogAction(dialog);
            }
        });
        return dialog;
    }


    /**
     * Same builder path as createAlertDialog, but with no message and no cancel listener.
     */
    public static Dialog createConfirmDialog(Context context, String title,
                                             String pBtnText, DialogInterface.OnClickListener pClickListener,
                                             String nBtnText, DialogInterface.OnClickListener nClickListener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setPositiveButton(pBtnText, pClickListener);
        builder.setNegativeButton(nBtnText, nClickListener);
        return builder.create();
    }
}
