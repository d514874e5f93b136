/*
 * Screen where the user picks one of three features, and each choice goes on to login, an
 * invitation-code scan or SDK registration. Clicking bolohuidu records the choice and tries
 * auto-login through AccountManager2 with this activity as the TaskCallback, so the outcome comes
 * back through taskOk or taskFail. Clicking before_read_book or read_zimu records the choice. If
 * the engine holds no key for that feature, it opens QRInvitationActivity once camera permission
 * is held. Otherwise start registers the stored key with ReadBookInterface and opens
 * ReadBookMainActivity on success. The selected app, feature keys, product id and token, and user
 * credentials all live in the shared engine from ServiceLocator.
 */
package com.fenvonor.robot.phone.ui.account.loading;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.core.util.ToastHelper;
import com.fenvonor.robot.phone.ui.account.bind.QRInvitationActivity;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.cartoonbook.read.ReadBookMainActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.util.PermissionUtil;
import com.fenvonor.robot.phone.ui.util.ToastUtil;
import com.lannezo.robot.sdk.ReadBookInterface;
import com.lannezo.robot.sdk.interfac.RestigerInterfaceCallBack;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class ChooseFunctionActivity extends StatActivity implements TaskCallback {

    /**
     * Registers the engine's stored key for function, which must be "readbook" or "readZiMu"; any
     * other value registers nothing. On success the callback opens ReadBookMainActivity and
     * finishes the caller, so context has to be an Activity for the cast to hold.
     */
    public static void start(final Context context,String function) {

        RestigerInterfaceCallBack itf = new RestigerInterfaceCallBack() {
            @Override
            public void succes(String suc) {
                context.startActivity(new Intent(context, ReadBookMainActivity.class));
                ((Activity)context).finish();
            }

            @Override
            public void fail(int state, final Object error) {
                Logger.info("fail", error.toString());


                // The toast is posted through the engine's postToMain, so it runs on the main
                // thread whichever thread calls fail.
                ServiceLocator.getEngine().postToMain(new Runnable() {
                    @Override
                    public void run() {
                        // Status 1403 and 1402 map to the two invitation-code messages. Any other
                        // status is shown raw, e.g. state 500 with error "x" toasts "[500]=x".
                        if (state == 1403) {
                            ToastUtil.showToast(R.string.invitation_code_expired);
                        } else if (state == 1402) {
                            ToastUtil.showToast(R.string.invitation_code_error);
                        } else {
                            ToastUtil.showToast("[" + state + "]=" + error.toString());
                        }
                    }
                });
            }
        };

        // Each feature reads its own key from the engine, the same key the click handlers test for
        // emptiness before calling start.
        if(TextUtils.equals(function,"readbook")){
            register(function,ServiceLocator.getEngine().getReadBookKey(), itf);
        }else if(TextUtils.equals(function,"readZiMu")){
            register(function, ServiceLocator.getEngine().getReadZiMuKey(), itf);

        }


    }
    /**
     * Stores the feature's product id and token in the engine, then passes token, product token
     * and product number to ReadBookInterface.register, so the engine holds whichever product was
     * registered last. An unrecognised function changes nothing and never invokes callback.
     */
    public static void register(String function,String token, RestigerInterfaceCallBack callback) {
        if(TextUtils.equals(function,"readbook")){
            String productNumber="YOUR_READBOOK_PRODUCT_ID";
            String productToken="YOUR_READBOOK_PRODUCT_TOKEN";
            ServiceLocator.getEngine().setProductId(productNumber);
            ServiceLocator.getEngine().setProductToken(productToken);
            ReadBookInterface.register(token,productToken,productNumber, callback);

        }else if(TextUtils.equals(function,"readZiMu")){
            String productNumber="YOUR_ZIMU_PRODUCT_ID";
            String productToken="YOUR_ZIMU_PRODUCT_TOKEN";
            Logger.info("register","==number==="+ServiceLocator.getEngine().getReadZiMuKey());
            ServiceLocator.getEngine().setProductId(productNumber);
            ServiceLocator.getEngine().setProductToken(productToken);
            ReadBookInterface.register(token,productToken, productNumber, callback);
        }


    }
    /**
     * super is not called, so the default back handling does not run; leaving is left to
     * AccountManager2.exit.
     */
    @Override
    public void onBackPressed() {
        getAccountController().exit(this);
    }

    /**
     * Auto-login results arrive here. The cast requires that every response passed in is a
     * Response.
     */
    @Override
    public void taskOk(String url, Object response) {
        handleResponse(url, (Response<?>) response);
    }

    /**
     * These fields are filled by ButterKnife.bind in onCreate through the generated ViewBinder,
     * and they stay null before that call.
     */
    @Bind(R.id.bolohuidu)
    ImageView mBolohuidu;
    @Bind(R.id.net_error_layout)
    RelativeLayout mNetErrorLayout;
    @Bind(R.id.before_read_book)
    ImageView mBeforeReadBook;
    @Bind(R.id.read_zimu)
    ImageView readZimu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_function);
        ButterKnife.bind(this);

        // This choice needs no key or camera permission; it only records the selection and starts
        // the login check.
        mBolohuidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceLocator.getEngine().setSelectApp("huidu");
                checkLogin();
            }
        });
        readZimu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ServiceLocator.getEngine().setSelectApp("readZiMu");

                // With no stored key (null or empty), the user goes to QRInvitationActivity with
                // request code 9003, which needs the camera. With a key, registration runs
                // directly. finish() takes this screen off the back stack in every path that opens
                // the scanner.
                if(TextUtils.isEmpty(ServiceLocator.getEngine().getReadZiMuKey())){
                    if (PermissionUtil.hasPermission(ChooseFunctionActivity.this, Manifest.permission.CAMERA)) {
                        Intent intent = new Intent(ChooseFunctionActivity.this, QRInvitationActivity.class);
                        IntentExtras.setRequestCode(intent, 9003);
                        startActivity(intent);
                        finish();
                    } else {
                        // The runtime request is asynchronous. Only the granted callback opens the
                        // scanner, and a denial that is not permanent leaves the user on this
                        // screen with no message.
                        AndPermission.with(ChooseFunctionActivity.this)
                                .runtime()
                                .permission(Manifest.permission.CAMERA)
                                .onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        Intent intent = new Intent(ChooseFunctionActivity.this, QRInvitationActivity.class);
                                        IntentExtras.setRequestCode(intent, 9003);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                                .onDenied(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        // A message is shown only for permanent denial. Names are
                                        // joined with 、 and the trailing separator is cut, e.g.
                                        // names A and B build "A、B、", then become "A、B".
                                        if (AndPermission.hasAlwaysDeniedPermission(ChooseFunctionActivity.this, permissions)) {
                                            List<String> deines = Permission.transformText(ChooseFunctionActivity.this, permissions);
                                            String deniedNames = "";
                                            for (String deny : deines) {
                                                deniedNames += (deny + "、");
                                            }
                                            // The emptiness check stops substring from being
                                            // called with a negative end when no names come back.
                                            if (!TextUtils.isEmpty(deniedNames)) {
                                                ToastUtil.showToast(getString(R.string.permission_denied, deniedNames.substring(0, deniedNames.length() - 1)));
                                            }
                                        }
                                    }
                                }).start();
                    }
                }else {
                    start(ChooseFunctionActivity.this,"readZiMu");
                }

            }
        });
        // This handler mirrors the read_zimu one but uses the readbook key and selection.
        mBeforeReadBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ServiceLocator.getEngine().setSelectApp("readbook");

                if(TextUtils.isEmpty(ServiceLocator.getEngine().getReadBookKey())){
                    if (PermissionUtil.hasPermission(ChooseFunctionActivity.this, Manifest.permission.CAMERA)) {
                        Intent intent = new Intent(ChooseFunctionActivity.this, QRInvitationActivity.class);
                        IntentExtras.setRequestCode(intent, 9003);
                        startActivity(intent);
                        finish();
                    } else {
                        AndPermission.with(ChooseFunctionActivity.this)
                                .runtime()
                                .permission(Manifest.permission.CAMERA)
                                .onGranted(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        Intent intent = new Intent(ChooseFunctionActivity.this, QRInvitationActivity.class);
                                        IntentExtras.setRequestCode(intent, 9003);
                                        startActivity(intent);
                                        finish();
                                    }
                                })
                                .onDenied(new Action<List<String>>() {
                                    @Override
                                    public void onAction(List<String> permissions) {
                                        if (AndPermission.hasAlwaysDeniedPermission(ChooseFunctionActivity.this, permissions)) {
                                            List<String> deines = Permission.transformText(ChooseFunctionActivity.this, permissions);
                                            String deniedNames = "";
                                            for (String deny : deines) {
                                                deniedNames += (deny + "、");
                                            }
                                            if (!TextUtils.isEmpty(deniedNames)) {
                                                ToastUtil.showToast(getString(R.string.permission_denied, deniedNames.substring(0, deniedNames.length() - 1)));
                                            }
                                        }
                                    }
                                }).start();
                    }
                }else {
                    start(ChooseFunctionActivity.this,"readbook");
                }

            }
        });

    }

    /**
     * this is passed as the callback, so when autoLogin returns true the result reaches taskOk or
     * taskFail. When it returns false, the login screen opens at once.
     */
    public void checkLogin() {
        if (!getAccountController().autoLogin((TaskCallback) this)) {
            gotoLogin();
        }
    }


    /**
     * Success hands the response to AccountManager2 to continue the flow, and any failure routes
     * to handleRequestError.
     */
    public void handleResponse(String tag, Response<?> response) {
        logError("Loading返回数据:" + tag);
        if (response.isSuccess()) {
            dispatchResponse(tag, response);
        } else {
            handleRequestError(tag);
        }
    }

    private void handleRequestError(String tag) {

        // gotoLogin runs before the tag is checked, so every failed response opens login whatever
        // the endpoint. The branches after it only add logging, or a toast with the stored phone.
        gotoLogin();

        if (TextUtils.equals(tag, ApiEndpoint.Login_Reg.getUrl())) {
            logError("登陆失败");
            ToastHelper.show("登陆失败，User"+ServiceLocator.getEngine().getUserPhone());
        } else if (TextUtils.equals(tag, ApiEndpoint.GetMineInfo.getUrl())) {
            logDebug("用户信息出错，进入登陆");
        } else if (TextUtils.equals(tag, ApiEndpoint.GetBabyHabitInfo.getUrl())) {
        } else if (TextUtils.equals(tag, ApiEndpoint.SUPPORT_GETTAGS.getUrl())) {
        }


    }

    private void dispatchResponse(String url, Response<?> response) {
        // The activity serves as both the context and the TaskCallback for the manager.
        getAccountController().onTaskResult(this, url, response, this);
    }


    /**
     * After the toast, the saved credentials decide the path. If either the phone or the password
     * is missing, login opens. If both are present, the three choices are hidden and the network
     * error layout is shown in their place.
     */
    @Override
    public void taskFail(String url, int statusCode, Object error) {
        logInfo("网络检测不良");
        ToastHelper.show("网络连接出现问题，请检查网络连接");

        String autoLogin = ServiceLocator.getEngine().getUserPhone();
        String autoPassword = ServiceLocator.getEngine().getPassword();
        logError("autoLogin : " + autoLogin);
        if (TextUtils.isEmpty(autoLogin) || TextUtils.isEmpty(autoPassword)) {
            gotoLogin();
        } else {
            mBolohuidu.setVisibility(View.GONE);
            mBeforeReadBook.setVisibility(View.GONE);
            readZimu.setVisibility(View.GONE);
            mNetErrorLayout.setVisibility(View.VISIBLE);
        }
    }

    private void gotoLogin() {
        getAccountController().startLogin(this);
    }


    //region Logging
    private boolean logEnabled = true;
    /**
     * All three log helpers share this tag and skip null or empty messages.
     */
    private String logTag = "AccountManager";

    protected void logInfo(String info) {
        if (logEnabled && !TextUtils.isEmpty(info)) {
            Logger.info(logTag, info);
        }
    }

    protected void logDebug(String msg) {
        if (logEnabled && !TextUtils.isEmpty(msg)) {
            Logger.debug(logTag, msg);
        }
    }

    protected void logError(String error) {
        if (logEnabled && !TextUtils.isEmpty(error)) {
            Logger.error(logTag, error);
        }
    }
    //endregion

    private AccountManager2 getAccountController() {
        return AccountManager2.getInstance();
    }
}
