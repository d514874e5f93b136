/*
 * Connects a login form to the account manager and routes the replies. getVerify and login check
 * the phone field, then start requests with this activity as the TaskCallback. Both replies come
 * back through taskOk, and handleResponse tells them apart by URL. A code request only starts the
 * countdownHandler bound to btnGetVerify. A login shows a loading dialog, which handleResponse or
 * taskFail later dismisses. The consent dialog is built once, on first use, and kept in
 * loginDialog.
 */
package com.fenvonor.robot.phone.ui.account.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.core.util.CommonUtil;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.account.loading.ChooseFunctionActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.util.PrivacyLinkSpan;
import com.fenvonor.robot.phone.util.ToastUtil;

/**
 * Login screen that may open a consent dialog over its layout. Back always leaves for
 * ChooseFunctionActivity. A phone number with an SMS code registers or logs in (the password given
 * is set for later automatic logins); without a code the password logs in. The replies of the
 * login and of the steps after it come back here and go on through AccountManager2.
 */
public class LoginActivity extends StatActivity implements TaskCallback {
    Dialog loginDialog;
    EditText etPhone;
    EditText etVerifyCode;
    EditText etPassword;
    Button btnGetVerify;
    CountdownHandler countdownHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        etPhone = (EditText) findViewById(R.id.et_phone);
        etVerifyCode = (EditText) findViewById(R.id.et_verify_code);
        etPassword = (EditText) findViewById(R.id.et_password);
        btnGetVerify = (Button) findViewById(R.id.btn_get_verify);
        // The phone field starts out filled with the number the engine already holds.
        etPhone.setText(ServiceLocator.getEngine().getUserPhone());
        countdownHandler = new CountdownHandler(btnGetVerify);
        btnGetVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVerify();
            }
        });
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        // The flag becomes true only when the user taps confirm, so the consent dialog opens on
        // every onCreate until then, whatever the variable's name suggests.
        boolean isFirstEnter = ServiceLocator.getEngine().isPrivacyDialogAccepted();
        if(!isFirstEnter) {
            showLoginDialog();
        }
    }


    public void showLoginDialog() {
        // The dialog and its listeners are built on the first call only; later calls reuse the
        // same dialog and just toggle it below.
        if(loginDialog == null) {
            //填充对话框的布局
            View inflate = LayoutInflater.from(this).inflate(R.layout.view_login_dialog, null);
            //初始化控件

            inflate.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginDialog.dismiss();
                    // Storing the acceptance is what keeps the dialog from opening again on the
                    // next onCreate.
                    ServiceLocator.getEngine().setPrivacyDialogAccepted(true);
                }
            });
            inflate.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginDialog.dismiss();
                    // Declining closes the login screen itself. Because setCancelable(false) stops
                    // back from dismissing the dialog, confirm or cancel is the only way out.
                    finish();
                }
            });
            TextView hintTv = (TextView)inflate.findViewById(R.id.dialog_hint_tv);
            String content = "欢迎您使用星光阅读。请您务必审慎阅读、充分理解《用户协议》和《隐私政策》各条款，包括但不限于：为向您提供用户注册、绘本DIY、绘本分享、评论沟通等相关服务，我们会根据您使用服务的具体功能需要，收集必要的操作日志和用户信息。您可以在“设置”中查看、变更、删除个人信息并管理您的授权。您可以阅读《用户协议》和《隐私政策》了解详细信息。如您同意，请点击“同意”开始接受我们的服务";
            SpannableStringBuilder style=new SpannableStringBuilder(content);
            //链接加在第二处《用户协议》和《隐私政策》上
            PrivacyLinkSpan linkSpan1 = new PrivacyLinkSpan(this, "用户协议", "https://static.example/hd_userprotocols.html");
            // The spans use fixed character offsets into content, so any edit to the text before
            // or inside them moves the links onto other characters.
            style.setSpan(linkSpan1, 145, 151, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            PrivacyLinkSpan linkSpan2 = new PrivacyLinkSpan(this, "隐私政策", "https://static.example/privacypolicy.html");
            style.setSpan(linkSpan2, 152, 158, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            hintTv.setText(style);
            // Without LinkMovementMethod the TextView ignores taps on the clickable spans.
            hintTv.setMovementMethod(LinkMovementMethod.getInstance());

            //新建Dialog和布局文件的样式
            loginDialog = new Dialog(this, R.style.commonDialog);
            //设置自定义的inflate
            loginDialog.setContentView(inflate);
            loginDialog.setCancelable(false);
            //拿到dialog的window
            final Window window = loginDialog.getWindow();
            //拿到windows的属性
            WindowManager.LayoutParams params = window.getAttributes();
            // The width is the screen width less 70dp, leaving a margin on each side; the changed
            // attributes take effect only once written back with setAttributes.
            params.width = CommonUtil.getScreenWidth((Context) this) - CommonUtil.dp2px(ServiceLocator.getEngine().getContext(), 70.0F);
            window.setAttributes(params);
        }

        //判断对话框是否在显示 如果在显示的话就关闭 不在显示就显示出来
        if (loginDialog.isShowing()) {
            loginDialog.dismiss();
        } else {
            loginDialog.show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with the call in onPause, so the push SDK is told each time this screen comes to
        // the foreground and leaves it.
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    @Override
    public void onBackPressed() {
        // Back does not return to the previous screen: this activity ends and
        // ChooseFunctionActivity opens instead. This matters when launch has cleared the task and
        // nothing lies behind.
        finish();
        startActivity(new Intent(this, ChooseFunctionActivity.class));
    }

    public static void launch(Context context) {
        Logger.d("login", "go login ");
        Intent intent = new Intent(context, LoginActivity.class);
        // CLEAR_TASK together with NEW_TASK empties the existing task, so login is the only
        // activity left in it. NEW_TASK also lets callers pass a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Sends the SMS code to the phone number and starts the 60-second countdown on the button.
     */
    void getVerify() {
        String phone = etPhone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        // The countdown starts before the request is sent and runs whatever the reply is. The
        // first message disables the button, so further taps cannot start a second countdown
        // chain.
        countdownHandler.sendEmptyMessage(0);
        ServiceLocator.getAccountManager().getVerify(phone, this);
    }

    void login() {
        String phone = etPhone.getText().toString().trim();
        // The password is not trimmed, so leading and trailing spaces are sent as typed.
        String password = etPassword.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.show("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            ToastUtil.show("请输入密码");
            return;
        }
        DialogHelper.getDialogFactory().showLoading(this);
        // An empty code is sent as an empty string and the request still goes out. The loading
        // dialog shown above stays until handleResponse or taskFail dismisses it.
        ServiceLocator.getAccountManager().login_reg(phone, etVerifyCode.getText().toString().trim(), password, this);
    }

    @Override
    public void taskOk(String url, Object result) {
        // Every result is cast to Response, so a callback carrying any other type would throw
        // here.
        handleResponse(url, (Response<?>) result);
    }

    public void handleResponse(String url, Response<?> response) {
        // The code request showed no loading dialog, so its reply returns early without dismissing
        // one, and it only reports failures.
        if (TextUtils.equals(url, ApiEndpoint.Verify.getUrl())) {
            if (!response.isSuccess()) {
                ToastUtil.show(response.desc);
            }
            return;
        }
        DialogHelper.getDialogFactory().dismissLoading();
        if (response.isSuccess()) {
            // Passing this as the callback means the requests AccountManager2 starts next also
            // report back through taskOk and handleResponse.
            AccountManager2.getInstance().onTaskResult(this, url, response, this);
        } else {
            ToastUtil.show(response.desc);
        }
    }

    @Override
    public void taskFail(String url, int errorCode, Object result) {
        // Any failure, including a failed code request, dismisses loading and shows one generic
        // network message; errorCode and result are ignored.
        DialogHelper.getDialogFactory().dismissLoading();
        ToastUtil.show("网络连接出现问题，请检查网络连接");
    }
}
