/*
 * Sets up a text input dialog whose view ids are passed in, so one binder can serve different
 * layouts. After inflation it fills the hint and initial text and attaches a SubmitClickListener
 * and an InputCancelClickListener that share the same EditText. It then focuses that EditText,
 * asks for the soft keyboard and stretches the window to full width. Only SubmitClickListener
 * reaches the StringCallback.
 */
package com.fenvonor.robot.phone.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvonor.robot.phone.core.util.ToastUtil;

class InputDialogBinder implements OnDialogCreatedListener
{   
    InputDialogBinder( final CartoonDialogs cartoonDialogs, final String hint,
            final int hint_id, final int inputId, final String initialText,
            final int confirmId, final StringCallback listener, final Context context, final int cancelId )
    {
        this.owner = cartoonDialogs;
        this.hint = hint;
        this.hintId = hint_id;
        this.editId = inputId;
        this.initialText = initialText;
        this.confirmId = confirmId;
        this.listener = listener;
        this.context = context;
        this.cancelId = cancelId;
    }
    
    @Override
    public void onCreated( final InflatedDialog dialog)
    {
        // A null hint leaves the layout's own text untouched, while an empty string still
        // overwrites it.
        if (this.hint != null)
        {
            TextView tipView = (TextView)dialog.findViewById(hintId);
            tipView.setText(hint);
        }
        final EditText itemEdit = (EditText)dialog.findViewById(editId);
        itemEdit.setText(initialText);
        
        dialog.findViewById(confirmId).setOnClickListener(new SubmitClickListener(this, itemEdit));
        dialog.findViewById(this.cancelId).setOnClickListener(new InputCancelClickListener(this, itemEdit));

        itemEdit.setFocusable(true);
        itemEdit.requestFocus();
        // Passes true only when requestFocus above actually gave the EditText focus.
        ToastUtil.setSoftInputVisible(itemEdit.isFocused(), itemEdit);
        
        // 调整缩进
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER);
        View v = window.getDecorView();
        // Clearing decor padding lets the match_parent width reach the screen edges.
        v.setPadding(0, 0, 0, 0);
        // MATCH_PARENT width with WRAP_CONTENT height makes the dialog span the screen and size to
        // its content, centred by the gravity set above.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }
    
    final CartoonDialogs owner;
    final String hint;
    final int hintId;
    final int editId;
    final String initialText;
    final int confirmId;
    final int cancelId;
    final StringCallback listener;
    final Context context;
}
