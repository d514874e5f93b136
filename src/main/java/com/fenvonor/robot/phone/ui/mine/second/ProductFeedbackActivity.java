package com.fenvonor.robot.phone.ui.mine.second;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;

/**
 * Feedback form: the checked kinds (comma-joined), the text, sent with ContentManager.productFeedback.
 * The title is the text its starter passed: the settings screen puts it with IntentExtras.put, the
 * book screens with putBookId.
 */
public class ProductFeedbackActivity extends StatActivity {
    ViewGroup types;
    EditText description;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_feedback);
        Object title = IntentExtras.getChatMsg(this);
        if (!(title instanceof String)) {
            title = IntentExtras.getBookId(this);
        }
        if (title instanceof String && !TextUtils.isEmpty((String) title)) {
            ((TextView) findViewById(R.id.title)).setText((String) title);
        }
        types = (ViewGroup) findViewById(R.id.feedback_types);
        description = (EditText) findViewById(R.id.feedback_description);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.feedback_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    void submit() {
        String text = description.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.show(getString(R.string.product_feedback_hint));
            return;
        }
        StringBuilder checked = new StringBuilder();
        for (int i = 0; i < types.getChildCount(); i++) {
            CheckBox box = (CheckBox) types.getChildAt(i);
            if (box.isChecked()) {
                if (checked.length() > 0) {
                    checked.append(",");
                }
                checked.append(box.getText());
            }
        }
        DialogHelper.getDialogFactory().showLoading(this);
        ServiceLocator.getContentManager().productFeedback(checked.toString(), text, new TaskCallback<Response<?>>() {
            @Override
            public void taskOk(String taskName, Response<?> result) {
                DialogHelper.getDialogFactory().dismissLoading();
                if (result.isSuccess()) {
                    ToastUtil.show("提交成功");
                    finish();
                } else {
                    ToastUtil.show(result.desc);
                }
            }

            @Override
            public void taskFail(String taskName, int errorCode, Object param) {
                DialogHelper.getDialogFactory().dismissLoading();
                ToastUtil.show("提交失败，请重试");
            }
        });
    }
}
