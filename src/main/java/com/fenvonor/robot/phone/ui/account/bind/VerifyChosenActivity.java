/*
 * Lets the user choose how to join a group by invitation: scan a QR code, type a code, or go back.
 * The QR option starts QRInvitationActivity for a result with request code 1001. onActivityResult
 * then checks the scanned text through AccountManager2.verifyInvite and, on success, joins the
 * returned group. A locked flag, cleared by a timer after five seconds, makes repeated results
 * start no second verification in that window. openQrScanner is a static entry point that requests
 * camera permission before launching the scanner.
 */
package com.fenvonor.robot.phone.ui.account.bind;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.invitation.VerifyInvitationCodeResult;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.core.util.ToastUtil;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.util.PermissionUtil;
import com.fenvonor.robot.phone.ui.util.ToastHelper;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class VerifyChosenActivity extends StatActivity {
    final static String TAG = VerifyChosenActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_chosen);
        ButterKnife.bind(this);
    }

    /**
     * Launches the scanner at once when the camera is already granted; otherwise it asks at
     * runtime and launches only from onGranted.
     */
    public static void openQrScanner(final Context context) {
        if (PermissionUtil.hasPermission(context, Manifest.permission.CAMERA)) {
            QRInvitationActivity.launch(context, ScanType.inviation);
        } else {
            AndPermission.with(context)
                    .runtime()
                    .permission(Manifest.permission.CAMERA)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> list) {
                            QRInvitationActivity.launch(context, ScanType.inviation);
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> list) {
                            // Shows a toast only when the denial is permanent; a plain denial
                            // produces no message.
                            if (AndPermission.hasAlwaysDeniedPermission(context, list)) {
                                List<String> permissionNames = Permission.transformText(context, list);
                                StringBuilder builder = new StringBuilder("");
                                for (String permissionName : permissionNames) {
                                    // Each name is followed by a separator, for example one name X
                                    // becomes X plus the separator, and the substring below drops
                                    // that last character.
                                    builder.append(permissionName).append("、");
                                }
                                String name = builder.toString();
                                // The string is empty only when there are no names; without this
                                // check, substring(0, -1) would throw.
                                if (!TextUtils.isEmpty(name)) {
                                    ToastHelper.show(context.getString(R.string.error_permission_to_can_function,
                                            name.substring(0, name.length() - 1)));
                                }
                            }
                        }
                    })
                    .start();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1001, the QR scan started from onClick, is handled; after the inner switch,
        // control falls into default, which only breaks.
        switch (requestCode) {
            case 1001:
                switch (resultCode) {
                    case RESULT_OK:
                        Logger.info(TAG, "handleResult " + " lock " + locked);
                        // locked stays true for five seconds after an accepted scan, so another
                        // result arriving in that window is ignored.
                        if (!locked) {
                            locked = true;
                            Logger.info(TAG, "onQRCodeRead: read String" + data.getStringExtra("qr_result"));
                            String code = data.getStringExtra("qr_result");
                            vibrate();
                            // The loading dialog stays up until showMessage dismisses it.
                            DialogHelper.getDialogFactory().showLoading(this);
                            AccountManager2.getInstance().verifyInvite(code, new TaskCallback() {
                                @Override
                                public void taskOk(String url, Object result) {
                                    handleVerifyResult(url, (Response) result);
                                }

                                // Acts only on responses for the VerifyInviteCode endpoint. On
                                // success it casts the result to VerifyInvitationCodeResult and
                                // passes its groupid to joinGroup; on failure it shows the
                                // server's desc text.
                                public void handleVerifyResult(String url, Response<?> response) {
                                    if (response.isSuccess()) {
                                        if (TextUtils.equals(url, ApiEndpoint.VerifyInviteCode.getUrl())) {
                                            showMessage("验证成功");
                                            AccountManager2.getInstance().joinGroup(VerifyChosenActivity.this, ((VerifyInvitationCodeResult) response.result).groupid);
                                        }
                                    } else {
                                        if (TextUtils.equals(url, ApiEndpoint.VerifyInviteCode.getUrl())) {
                                            showMessage(response.desc);
                                        }
                                    }
                                }

                                @Override
                                public void taskFail(String url, int error, Object result) {
                                    // Any failure for this endpoint shows a fixed network message,
                                    // whatever the error code.
                                    if (TextUtils.equals(url, ApiEndpoint.VerifyInviteCode.getUrl())) {
                                        showMessage("请检查网络连接");
                                    }
                                }
                            });

                            // Each accepted scan gets a new Timer. Its task clears the lock after
                            // 5 * 1000 = 5000 ms and then cancels the timer, which ends the
                            // timer's thread.
                            final Timer timer = new Timer();
                            timer.schedule(new TimerTask() {
                                // 五秒后解除锁定
                                @Override
                                public void run() {
                                    locked = false;
                                    timer.cancel();
                                }
                            }, 5 * 1000);
                        }
                        break;
                    case RESULT_CANCELED:
                        // A cancelled scan only shows a toast and does not touch the lock.
                        ToastUtil.showToast("取消扫描");
                        break;
                }
            default:
                break;
        }
    }

    /**
     * Starts false; set in onActivityResult and cleared on the timer's background thread.
     */
    boolean locked;

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // Vibrates for 200 ms to signal that a scan was accepted.
        vibrator.vibrate(200);
    }

    @OnClick({
            R.id.qr_select,
            R.id.number_select,
            R.id.back_bottom
    })
    public void onClick(View view) {
        // The QR option uses request code 1001 so that onActivityResult receives the scanned code;
        // code entry is started without expecting a result.
        switch (view.getId()) {
            case R.id.back_bottom:
                onBackPressed();
                break;
            case R.id.qr_select:
                startActivityForResult(new Intent(this, QRInvitationActivity.class), 1001);
                break;
            case R.id.number_select:
                startActivity(new Intent(this, CodeInvitationActivity.class));
                break;
        }
    }

    /**
     * Closes whatever dialog the shared factory is showing, here the loading dialog from
     * onActivityResult.
     */
    final void dismissLoading() {
        DialogHelper.getDialogFactory().dismiss();
    }

    private void showMessage(final String message) {
        // Posts to the UI thread so it can be called from the verify callbacks; it dismisses the
        // loading dialog, then logs and shows the text.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissLoading();
                // Adding an empty string turns a null message into the text null before logging
                // and showing it.
                Logger.debug(TAG, "" + message);
                ToastUtil.showToast("" + message);
            }
        });
    }
}
