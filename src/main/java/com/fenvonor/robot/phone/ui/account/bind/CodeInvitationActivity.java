/*
 * Lets the user type an invitation code to join a family group. Done trims the code, shows a
 * loading dialog and asks AccountManager2 to verify it, with this activity as the TaskCallback.
 * taskOk passes the result to handleResponse. That closes the dialog, joins the group named in the
 * result on success, logs on failure, and toasts the response's desc in both cases. taskFail
 * closes the dialog and shows a network error toast.
 */
package com.fenvonor.robot.phone.ui.account.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.invitation.VerifyInvitationCodeResult;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

public class CodeInvitationActivity extends StatActivity implements TaskCallback {

    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.title)
    TextView title;

    private String logTag = "INVITATION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_family_by_code);
        ButterKnife.bind(this);

        title.setText("输入邀请码");
    }

    @OnClick(R.id.tv_done)
    public void onClick() {
        String code = etCode.getText().toString().trim();
        // An empty or whitespace-only code does nothing: no dialog is shown and no request is
        // sent.
        if (!TextUtils.isEmpty(code)) {
            DialogHelper.getDialogFactory().showLoadingDialog(CodeInvitationActivity.this);
            AccountManager2.getInstance().verifyInvite(code, this);
        }
    }

    @OnClick(R.id.back)
    public void back() {
        this.finish();
    }

    @Override
    public void taskOk(String tag, Object result) {
        // The result is assumed to be a Response. Any other type would throw ClassCastException
        // here.
        Response response = (Response) result;
        handleResponse(tag, response);
    }

    @Override
    public void taskFail(String tag, int httpStatus, Object msg) {
        DialogHelper.getDialogFactory().dismissLoadingDialog();
        ToastUtil.show("网络错误");

        Logger.error(logTag, "网络错误： " + tag + " \thttpstatus" + httpStatus);
    }

    @SuppressWarnings("unchecked")
    public void handleResponse(String tag, Response<?> response) {

        DialogHelper.getDialogFactory().dismissLoadingDialog();
        if (response.isSuccess()) {
            navigateToGroup(tag, response);
        } else {
            showError(tag, response);
        }
        // This toast runs after both branches, so the server's desc is shown for both success and
        // failure.
        ToastUtil.show(response.desc);
    }

    public static void start(Context c) {
        Intent i = new Intent(c, CodeInvitationActivity.class);
        c.startActivity(i);
    }

    private void showError(String tag, Response<?> response) {
        Logger.error(logTag, response.desc);
    }

    private void navigateToGroup(String tag, Response<?> response) {
        // response.result is cast to VerifyInvitationCodeResult, and its groupid is what joinGroup
        // receives. The tag argument is not used.
        AccountManager2.getInstance().joinGroup(this, ((VerifyInvitationCodeResult) response.result).groupid);
    }
}
