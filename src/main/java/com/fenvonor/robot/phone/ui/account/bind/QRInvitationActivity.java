/*
 * Runs a camera scan screen whose behaviour depends on a scan-type code passed in the launching
 * intent. Type 9001 reads barcodes. Type 9002 sends a scanned invitation to verifyInvite and joins
 * the returned group. Type 9003 takes a device code, either scanned or typed, and registers it
 * through bindDevice. Any other type hands the raw result back to the caller. onCreate picks the
 * mode and registers this activity as the scan callback. The camera runs between onStart and
 * onStop. The startReadBook flag decides whether leaving the screen, or a successful bind, opens
 * another screen.
 */
package com.fenvonor.robot.phone.ui.account.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.invitation.VerifyInvitationCodeResult;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.core.util.ToastUtil;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.account.loading.ChooseFunctionActivity;
import com.fenvonor.robot.phone.ui.account.qrcode.zxing.scanview.ScanCallback;
import com.fenvonor.robot.phone.ui.account.qrcode.zxing.scanview.ZXingView;
import com.fenvonor.robot.phone.ui.cartoonbook.read.ReadBookMainActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.util.ToastHelper;
import com.lannezo.robot.sdk.interfac.RestigerInterfaceCallBack;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Receives scan outcomes from the ZXingView through onScanResult and onScanError once onCreate has
 * registered it with setScanCallback.
 */
public class QRInvitationActivity extends StatActivity implements ScanCallback {

    @Bind(R.id.scanview_rela)
    RelativeLayout mScanviewRela;
    @Bind(R.id.title_bar)
    RelativeLayout titleBar;
    @Bind(R.id.iv_titlebar_back)
    ImageView mIvTitlebarBack;
    @Bind(R.id.tv_titlebar_title)
    TextView mTvTitlebarTitle;
    @Bind(R.id.bolo_linear)
    LinearLayout mBoloLinear;
    @Bind(R.id.activeate_et)
    EditText mAcvitateEt;
    @Bind(R.id.activate)
    TextView mActivate;
    @Bind(R.id.activeate_linear)
    LinearLayout mActiveateLinear;

    @Bind(R.id.qa_code)
    ZXingView qaCode;
    @Bind(R.id.qrdesc)
    TextView qrdesc;
    @Bind(R.id.tv_att_2)
    TextView tv_att_2;
    @Bind(R.id.inviation_layout)
    LinearLayout inviation_layout;

    private String logTag = QRInvitationActivity.class.getSimpleName();

    /**
     * Read from the intent in onCreate; 9001, 9002 and 9003 select the modes, and any other value
     * makes onScanResult return the raw result to the caller.
     */
    int scanType;

    /**
     * Stores only the type's code in the intent; onCreate reads it back through IntentExtras into
     * scanType.
     */
    public static void launch(Context context, ScanType type) {
        Intent intent = new Intent(context, QRInvitationActivity.class);
        IntentExtras.putScanType(intent, type.code);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_invitation_scan);
        ButterKnife.bind(this);
        scanType = IntentExtras.getScanType(this);
        // A missing extra leaves the flag true, the same value as the field's initializer.
        startReadBook = getIntent().getBooleanExtra("isStartReadBookMainActivity", true);
        // No branch matches an unknown type, so the layout keeps its default visibility and the
        // scan view keeps its default mode.
        if (scanType == 9001) {
            qrdesc.setText("请将绘本封底条形码放置于扫描框内，扫描成功后会添加此绘本到书架中，您可以查询绘本详情或推送相关音频内容");
            tv_att_2.setVisibility(View.GONE);
            qaCode.setBarcodeMode();
        } else if (scanType == 9002) {
            inviation_layout.setVisibility(View.VISIBLE);
            qaCode.setQrCodeMode();
            tv_att_2.setVisibility(View.VISIBLE);
        } else if (scanType == 9003) {
            tv_att_2.setVisibility(View.INVISIBLE);
            mActiveateLinear.setVisibility(View.VISIBLE);
            qaCode.setQrCodeMode();
            qrdesc.setText(R.string.scan_title_tip);
        }
        // Registered after the mode is set, so the first result is already read in the chosen
        // mode.
        qaCode.setScanCallback(this);
    }

    /**
     * Starts the camera each time the activity becomes visible; onStop stops it, so returning from
     * CodeInvitationActivity restarts scanning.
     */
    @Override
    protected void onStart() {
        super.onStart();
        qaCode.startCamera();
        qaCode.startScan();
    }

    // 激活设备
    @OnClick(R.id.activate)
    public void activate() {
        // Trimming makes a whitespace-only entry count as empty, so it gets the toast instead of
        // being sent to bindDevice.
        String trim = mAcvitateEt.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            Toast.makeText(QRInvitationActivity.this, "激活码不能为空", Toast.LENGTH_LONG).show();
        } else {
            bindDevice(trim);
        }
    }

    /**
     * Both branches finish this screen. ChooseFunctionActivity opens only when there is no "web"
     * extra and startReadBook is true; finish does not end the method, so that launch still
     * happens after it.
     */
    @OnClick({R.id.iv_titlebar_back, R.id.tv_close})
    public void clickBack() {
        if (getIntent() != null && getIntent().hasExtra("web")) {
            finish();
        } else {
            finish();
            if (startReadBook) {
                startActivity(new Intent(this, ChooseFunctionActivity.class));
            }
        }
    }

    /**
     * Shows a toast and switches the scan view's flashlight between on and off.
     */
    @OnClick(R.id.btn_light)
    public void light() {
        ToastUtil.show("light");
        qaCode.toggleFlashlight();
    }


    /**
     * Replaces the default back handling, since super is not called, with the same rule as
     * clickBack.
     */
    @Override
    public void onBackPressed() {
        if (getIntent() != null && getIntent().hasExtra("web")) {
            finish();
        } else {
            finish();
            if (startReadBook) {
                startActivity(new Intent(this, ChooseFunctionActivity.class));
            }
        }
    }

    /**
     * Opens CodeInvitationActivity on top of this one; onStop and onStart then pause and restart
     * the camera around it.
     */
    @OnClick(R.id.btn_input_code)
    public void inputCode() {
        CodeInvitationActivity.start(this);
    }

    /**
     * Used only for type 9002. The first read sets it and a delayed task clears it 5 s later, whatever
     * the request result, so reads within that window are ignored.
     */
    boolean scanLocked;

    /**
     * Called by the scan view for each decoded result. Type 9002 verifies the result as an
     * invitation, 9003 turns it into a device code, and every other type returns it to the caller
     * and closes.
     */
    @Override
    public void onScanResult(final String result) {
        if (scanType == 9002) {
            Logger.debug("SCANTYPE_INVIATION", "handleResult  lock " + scanLocked);
            if (!scanLocked) {
                // Set before the request starts, so further reads are skipped until the delayed
                // task clears the flag.
                scanLocked = true;
                Logger.debug("SCANTYPE_INVIATION", "onQRCodeRead: read String" + result);
                ToastUtil.vibrate(200L);
                DialogHelper.getDialogFactory().showLoading(this);

                // The loading dialog opened just above is closed in both callbacks; a success
                // toast and joinGroup follow only when the callback's url is the VerifyInviteCode
                // endpoint.
                AccountManager2.getInstance().verifyInvite(result, new TaskCallback() {
                    @Override
                    public void taskOk(String url, Object object) {
                        onVerifyResult(url, (Response) object);
                    }

                    // On success the result is cast to VerifyInvitationCodeResult and its groupid
                    // is passed to joinGroup; on failure the server's desc text is shown.
                    public void onVerifyResult(String url, Response<?> response) {
                        DialogHelper.getDialogFactory().dismissLoading();
                        if (response.isSuccess()) {
                            if (TextUtils.equals(url, ApiEndpoint.VerifyInviteCode.getUrl())) {
                                ToastUtil.show("验证成功");
                                AccountManager2.getInstance().joinGroup(QRInvitationActivity.this,
                                        ((VerifyInvitationCodeResult) response.result).groupid);
                            }
                        } else {
                            if (TextUtils.equals(url, ApiEndpoint.VerifyInviteCode.getUrl())) {
                                ToastUtil.show(response.desc);
                            }
                        }
                    }

                    @Override
                    public void taskFail(String url, int errorCode, Object result) {
                        // A transport failure gets a generic network message instead of the
                        // server's text.
                        DialogHelper.getDialogFactory().dismissLoading();
                        if (TextUtils.equals(url, ApiEndpoint.VerifyInviteCode.getUrl())) {
                            ToastUtil.show("请检查网络连接");
                        }
                    }
                });
                // Release the scan lock after 5 seconds
                qaCode.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs 5 * 1000 = 5000 ms after the read, whether or not the request has
                        // finished.
                        scanLocked = false;
                    }
                }, 5 * 1000);
            }
        } else if (scanType == 9003) {
            Logger.info(logTag, "result==" + result);
            // An empty result gets a toast and no request; the loading dialog is not shown.
            if (TextUtils.isEmpty(result)) {
                ToastHelper.showToast(R.string.qr_result_null);
            } else {
                // bindDevice dismisses this dialog as its first step.
                DialogHelper.getDialogFactory().showLoading(this);
                // Example: "sn code=AB12" splits on "code" into "sn " and "=AB12"; splitting
                // "=AB12" on "=" gives "" and "AB12", so "AB12" is bound. "code=A=B" splits into
                // three parts on "=", so the whole string is bound instead.
                if (result.contains("code")) {
                    // Use the value after "code=" when the result carries one
                    String splits[] = result.split("code");
                    String code = "";
                    if (splits.length == 2 && splits[1].contains("=")) {
                        String temp[] = splits[1].split("=");
                        if (temp.length == 2) {
                            code = temp[1].trim();
                        }
                    }
                    if (!TextUtils.isEmpty(code)) {
                        bindDevice(code);
                    } else {
                        bindDevice(result);
                    }
                } else {
                    bindDevice(result);
                }
            }
        } else {
            // For other scan types the caller reads the decoded text under the "qr_result" extra
            // of a RESULT_OK result.
            Intent intent = new Intent();
            intent.putExtra("qr_result", result);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * A scan error closes the screen with RESULT_CANCELED and no data.
     */
    @Override
    public void onScanError() {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Stops scanning before the camera and before super.onStop, reversing the order used in
     * onStart.
     */
    @Override
    protected void onStop() {
        qaCode.stopScan();
        qaCode.stopCamera();
        super.onStop();
    }

    /**
     * Registers the code under whichever app the engine has selected. If the selection is neither
     * "readZiMu" nor "readbook", only the dismiss and the log happen.
     */
    private void bindDevice(final String deviceID) {
        DialogHelper.getDialogFactory().dismissLoading();
        Logger.info(logTag, "==deviceID==" + deviceID);
        if (TextUtils.equals(ServiceLocator.getEngine().getSelectApp(), "readZiMu")) {
            Logger.info(logTag, "==setDeviceNumber==");
            ChooseFunctionActivity.register("readZiMu", deviceID, new RestigerInterfaceCallBack() {
                // On success the code is stored as the subtitle-reader device,
                // ReadBookMainActivity opens only when startReadBook is set, and the screen
                // closes.
                @Override
                public void succes(String s) {
                    ServiceLocator.getEngine().setZiMuDeviceId(deviceID);
                    if (startReadBook) {
                        startActivity(new Intent(QRInvitationActivity.this, ReadBookMainActivity.class));
                    }
                    finish();
                }

                @Override
                public void fail(final int code, final Object o) {
                    // The toast is posted to the main thread; a code of 1403 or 1402 maps to a
                    // string resource, and any other code shows, for example, "[500]=timeout" for
                    // code 500 and the object "timeout".
                    ServiceLocator.getEngine().postToMain(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 1403) {
                                ToastHelper.showToast(com.fenvonor.robot.phone.R.string.每个账户只能绑定3台设备);//进行提示
                            } else if (code == 1402) {
                                ToastHelper.showToast(R.string.someone_have_binded_device);
                            } else {
                                ToastHelper.showToast("[" + code + "]=" + o.toString());
                            }
                        }
                    });
                    // Asks the scan view to start the camera and scanning again so another code
                    // can be tried after a failure.
                    qaCode.startCamera();
                    qaCode.startScan();
                }
            });
        } else if (TextUtils.equals(ServiceLocator.getEngine().getSelectApp(), "readbook")) {
            // Same flow as the branch above, but success stores the code as the book-reader
            // device.
            ChooseFunctionActivity.register("readbook", deviceID, new RestigerInterfaceCallBack() {
                @Override
                public void succes(String s) {
                    ServiceLocator.getEngine().setBookDeviceId(deviceID);
                    if (startReadBook) {
                        startActivity(new Intent(QRInvitationActivity.this, ReadBookMainActivity.class));
                    }
                    finish();
                }

                @Override
                public void fail(final int code, final Object o) {
                    ServiceLocator.getEngine().postToMain(new Runnable() {
                        @Override
                        public void run() {
                            if (code == 1403) {
                                ToastHelper.showToast(R.string.每个账户只能绑定3台设备);//进行提示
                            } else if (code == 1402) {
                                ToastHelper.showToast(R.string.someone_have_binded_device);
                            } else {
                                ToastHelper.showToast("[" + code + "]=" + o.toString());
                            }
                        }
                    });
                    // Restarts scanning after a failed registration, as in the first branch.
                    qaCode.startCamera();
                    qaCode.startScan();
                }
            });
        }
    }

    /**
     * When true, leaving the screen opens ChooseFunctionActivity and a successful bind opens
     * ReadBookMainActivity; onCreate overwrites it from the intent.
     */
    boolean startReadBook = true;

}
