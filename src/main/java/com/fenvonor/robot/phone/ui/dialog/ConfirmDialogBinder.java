/*
 * Fills a confirm dialog from constructor values once it is inflated: title, message, content, an
 * optional checkbox and two buttons whose labels also decide whether they show. The confirm button
 * gets a CheckClickListener and the cancel button an OkClickListener. Both read the same CheckBox,
 * so the callback gets its checked state at click time. An empty label hides its button, and when
 * both labels are empty the whole button row is hidden.
 */
package com.fenvonor.robot.phone.ui.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.util.ToastUtil;

class ConfirmDialogBinder implements OnDialogCreatedListener
{
    
    ConfirmDialogBinder( final CartoonDialogs cartoonDialogs, final String title,
            final String message, final boolean showCheckBox, final boolean checked,
            final String content, final ConfirmCallback listener, final String confirmText,
            final String cancelText, final boolean highlightCancel, final Context context )
    {
        this.owner = cartoonDialogs;
        this.title = title;
        this.message = message;
        this.showCheckBox = showCheckBox;
        this.checked = checked;
        this.content = content;
        this.listener = listener;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
        this.highlightCancel = highlightCancel;
        this.context = context;
    }
    
    @Override
    public void onCreated( final InflatedDialog dialog )
    {
        TextView tv_tips = (TextView)dialog.findViewById(R.id.tv_tips);
        // An empty or null title hides the tips view so no blank line takes up space.
        if (!TextUtils.isEmpty(title))
        {
            tv_tips.setVisibility(View.VISIBLE);
            tv_tips.setText(title);
        }
        else
            tv_tips.setVisibility(View.GONE);
        
        TextView tip2 = (TextView)dialog.findViewById(R.id.textView4);
        // The message row is hidden when the message is empty, but its text is still set.
        tip2.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        ((TextView)dialog.findViewById(R.id.textView4)).setText(message);
        CheckBox checkBox = (CheckBox)dialog.findViewById(R.id.check_box_dialog);
        checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
        // The initial state is applied even when the checkbox is hidden, so in that case the
        // callbacks report this constructor value.
        checkBox.setChecked(checked);
        ((TextView)dialog.findViewById(R.id.tv_content)).setText(content);
        Button btn_confirm = (Button)dialog.findViewById(R.id.button_upgrad_confirm);
        btn_confirm.setOnClickListener(new CheckClickListener(this, checkBox));
        if (!TextUtils.isEmpty(confirmText))
        {
            Button b = (Button)dialog.findViewById(R.id.button_upgrad_confirm);
            b.setText(confirmText);
        }
        else
        {
            dialog.findViewById(R.id.button_upgrad_confirm).setVisibility(View.GONE);
        }
        Button btn_cancel = (Button)dialog.findViewById(R.id.button_upgrad_canel);
        btn_cancel.setOnClickListener(new OkClickListener(this, checkBox));
        if (!TextUtils.isEmpty(cancelText))
        {
            Button b = (Button)dialog.findViewById(R.id.button_upgrad_canel);
            b.setText(cancelText);
            dialog.findViewById(R.id.button_upgrad_canel).setVisibility(View.VISIBLE);
        }
        else
        {
            dialog.findViewById(R.id.button_upgrad_canel).setVisibility(View.GONE);
        }
        
        // Example: confirmText "OK" with a null cancelText shows only the confirm button, while
        // both empty hide layout_botton entirely.
        if (TextUtils.isEmpty(cancelText) && TextUtils.isEmpty(confirmText))
        {
            dialog.findViewById(R.id.layout_botton).setVisibility(View.GONE);
        }
        
        // highlightCancel only adds white text; the red background is set in either branch.
        if (highlightCancel)
        {
            dialog.findViewById(R.id.button_upgrad_canel).setBackgroundResource(
                    R.drawable.bg_btn_red);
            ((Button)dialog.findViewById(R.id.button_upgrad_canel)).setTextColor(
                    context.getResources().getColor(R.color.White));
        }
        else
        {
            dialog.findViewById(R.id.button_upgrad_canel).setBackgroundResource(
                    R.drawable.bg_btn_red);
        }
        // Focus goes to the checkbox even when it is hidden; the soft-input call below runs only
        // when the checkbox is shown, and it passes whether focus was actually taken.
        checkBox.setFocusable(true);
        checkBox.requestFocus();
        
        if (showCheckBox)
        {
            ToastUtil.setSoftInputVisible(checkBox.isFocused(), checkBox);
        }
    }
    
    final CartoonDialogs owner;
    final String title;
    final String message;
    final boolean showCheckBox;
    final boolean checked;
    final String content;
    final ConfirmCallback listener;
    final String confirmText;
    final String cancelText;
    final boolean highlightCancel;
    final Context context;
}
