/*
 * Startup screen that plays a muted, looping launch video while a background thread waits 800 ms,
 * checks runtime permissions and then routes the user by the engine's selected app. The routed
 * flag lets only the first of the skip tap or the permission path do the routing, and loginAgain
 * clears it for a retry. Account results come back through taskOk and taskFail. Successful
 * responses go back to AccountManager2, failed ones lead to login, and network failures either
 * lead to login or show the error layout with a retry button.
 */
package com.fenvonor.robot.phone.ui.account.loading;

import android.Manifest;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.core.util.ToastUtil;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.cartoonbook.read.ReadBookMainActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.util.PermissionUtil;
import com.fenvonor.robot.phone.ui.util.ToastHelper;
import com.lannezo.robot.sdk.interfac.RestigerInterfaceCallBack;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class LoadingActivity extends StatActivity implements  TaskCallback, Runnable {

    /**
     * checkPermissions uses this array to find denied permissions; the request it then makes lists
     * the same five permissions in a different order.
     */
    String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO};
    @Bind(R.id.errorLayout)
    RelativeLayout errorLayout;
    @Bind(R.id.videoVeiw)
    FillSecreenVideoVeiw videoVeiw;
    @Bind(R.id.video_layout)
    View video_layout;
    private boolean logEnabled = true;
    /**
     * Both enterApp and cancleVideo claim this flag with compareAndSet, so gotoChooseFunction runs
     * at most once per attempt even when the background thread and a tap race; loginAgain resets
     * it.
     */
    private final AtomicBoolean routed = new AtomicBoolean(false);

    private String tag = LoadingActivity.class.getSimpleName();




    /**
     * Assumes the result is a Response; any other type throws ClassCastException here.
     */
    @Override
    public void taskOk(String id, Object result) {
        handleResponse(id, (Response<?>) result);
    }

    /**
     * Stays -1 until playVideo records the wall-clock time at which playback began.
     */
    long startTime = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.fenvonor.robot.phone.R.layout.activity_loading);
        // Must run before playVideo, because videoVeiw is null until the binder assigns it.
        ButterKnife.bind(this);
        playVideo();

        // The activity is its own Runnable, so this thread runs run(): a delay, then the
        // permission check, while the video is already on screen.
        new Thread(this).start();

    }

    private void playVideo() {
        // Loads the raw launch video through an android.resource URI built from the package name
        // and the resource id.
        videoVeiw.setVideoURI(Uri
                .parse("android.resource://" + getPackageName() + "/" + R.raw.launch_enter_regist));
        videoVeiw.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Mutes playback by setting both channel volumes to zero once the player is
                // prepared.
                mp.setVolume(0, 0);
            }
        });
        videoVeiw.start();
        startTime = System.currentTimeMillis();
        videoVeiw.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {

                // Restarting on completion loops the video until it is skipped or the activity
                // pauses.
                videoVeiw.start();
            }
        });
    }

    @OnClick(R.id.cancle_video)
    public void cancleVideo(){
        // Stops playback and hides the whole video overlay before routing.
        videoVeiw.pause();
        videoVeiw.stopPlayback();
        video_layout.setVisibility(View.GONE);
        // Skipping routes at once, without waiting for the permission check, unless routing has
        // already started.
        if (routed.compareAndSet(false, true)) {
            gotoChooseFunction();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This resume and the pause in onPause keep the video in step with the activity lifecycle;
        // JPush is notified at both points too.
        videoVeiw.resume();
        JPushInterface.onResume(this);
    }
    @Override
    protected void onPause() {
        super.onPause();
        videoVeiw.pause();
        JPushInterface.onPause(this);
    }

    @Override
    public void run() {
        try {
            // The 800 ms delay comes before the check; an interrupt ends the thread without
            // checking or routing.
            Thread.sleep(800);
            checkPermissions();
        } catch (InterruptedException e) {
            // interrupted: the permission check is skipped
        }

    }

    final void enterApp() {
        // Called from both permission outcomes; compareAndSet is true only for the first caller,
        // so a skip tap that already routed wins.
        if (routed.compareAndSet(false, true)) {
            gotoChooseFunction();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();

    }

    private void checkPermissions() {
        List<String> deniedPermissions = PermissionUtil.getDeniedPermissions(LoadingActivity.this, permissions);

        // An empty denied list means every permission is held, so routing starts without any
        // prompt.
        if (deniedPermissions.size() == 0) {
            enterApp();
        } else {
            // Otherwise all five are requested. A grant routes through enterApp. A denial only
            // shows a toast and does not route, so the user stays on this screen until the skip
            // button is tapped.
            AndPermission
                    .with(LoadingActivity.this)
                    .runtime()
                    .permission(Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {

                            enterApp();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> data) {

                            StringBuilder sb = new StringBuilder();
                            for (String permission : Permission.transformText(LoadingActivity.this, data)) {
                                // A separator follows every name, and the substring below drops
                                // the trailing one: for example "Camera、Microphone、" becomes
                                // "Camera、Microphone".
                                sb.append(permission).append("、");
                            }

                            String permissionStr = sb.toString();
                            // With no names to show, no toast appears.
                            if (!TextUtils.isEmpty(permissionStr)) {

                                ToastHelper.showToast(getString(R.string.failed_to_obtain_permissions,
                                        permissionStr.substring(0, permissionStr.length() - 1)));
                            }
                        }
                    })
                    .start();
        }
    }


    public void handleResponse(String id, Response<?> response) {
        // isSuccess alone decides between dispatching the response and the failure path.
        if (response.isSuccess()) {
            dispatchResponse(id, response);
        } else {
            handleLoginFailure(id);
        }
    }

    private void handleLoginFailure(String id) {
        // Every failing id leads to login first; the branches below only add logging or a toast.
        gotoLogin();

        if (TextUtils.equals(id, ApiEndpoint.Login_Reg.getUrl())) {
            Logger.info(tag, "登陆失败");
            ToastUtil.show("登陆失败，User" + ServiceLocator.getEngine().getUserPhone());
        } else if (TextUtils.equals(id, ApiEndpoint.GetMineInfo.getUrl())) {
            // 这个认为该用户的信息出了问题，进入到登陆界面
            Logger.info(tag, "用户信息出错，进入登陆");
        } else if (TextUtils.equals(id, ApiEndpoint.GetBabyHabitInfo.getUrl())) {

        } else if (TextUtils.equals(id, ApiEndpoint.SUPPORT_GETTAGS.getUrl())) {
            // 获取标签失败
        }
    }

    private void dispatchResponse(String id, Response<?> response) {
            // A successful response goes back to the account manager together with this activity,
            // which lets it decide the next step.
            getAccountManager().onTaskResult(this, id, response, this);

    }

    @Override
    public void taskFail(String id, int resultCode, Object result) {
        // Either stored credential being empty sends the user to login. With both present, the
        // error layout is shown and its button retries.
        logInfo("网络检测不良");
        ToastUtil.show("网络连接出现问题，请检查网络连接");
        String phone = ServiceLocator.getEngine().getUserPhone();
        String password = ServiceLocator.getEngine().getPassword();
        logWarning("autoLogin : " + phone);

        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(password)) {
            gotoLogin();
        } else {
            errorLayout.setVisibility(View.VISIBLE);

        }
    }
    @OnClick(R.id.button)
    public void loginAgain(){
        // Hides the error and clears routed so that the rerun of run() can route again, then
        // repeats the delay and the permission check on a new thread.
        errorLayout.setVisibility(View.GONE);
        routed.set(false);
        new Thread(this).start();
    }
    private void gotoLogin() {
        Logger.info(tag, "gotoLogin.....");
        getAccountManager().startLogin(this);
    }

    // 选择功能
    private void gotoChooseFunction() {
        // Empty selected app opens ChooseFunctionActivity. "huidu" tries auto login. "readbook"
        // and "readZiMu" each need a stored key: an empty key opens ChooseFunctionActivity,
        // otherwise the app is registered with that key. Any other value starts nothing and leaves
        // this screen open.
        Logger.info(tag, "gotoChooseFunction");
        if (TextUtils.isEmpty(ServiceLocator.getEngine().getSelectApp())) {
            finish();
            startActivity(new Intent(this, ChooseFunctionActivity.class));
        } else if (TextUtils.equals(ServiceLocator.getEngine().getSelectApp(), "huidu")) {
            Logger.info(tag, "autoLogin.....");
            // A true result leaves navigation to the account manager; this branch starts no
            // activity itself.
            if (!getAccountManager().autoLogin(this)) {
                // 如果没有登陆信息，进入登陆界面
                gotoLogin();
            }
        } else if (TextUtils.equals(ServiceLocator.getEngine().getSelectApp(), "readbook")) {
            if (TextUtils.isEmpty(ServiceLocator.getEngine().getReadBookKey())) {
                finish();
                startActivity(new Intent(this, ChooseFunctionActivity.class));
            } else {
                // Registration success opens ReadBookMainActivity and failure opens
                // ChooseFunctionActivity; in both cases this screen finishes after the start.
                RestigerInterfaceCallBack callBack = new RestigerInterfaceCallBack() {
                    @Override
                    public void succes(String msg) {
                        LoadingActivity.this.startActivity(new Intent(
                                LoadingActivity.this, ReadBookMainActivity.class));
                        LoadingActivity.this.finish();
                    }

                    @Override
                    public void fail(int statusCode,Object msg) {
                        startActivity(new Intent(LoadingActivity.this,
                                ChooseFunctionActivity.class));
                        LoadingActivity.this.finish();
                    }
                };
                // The outcome of registering "readbook" with its stored key decides the
                // destination through the callback above.
                ChooseFunctionActivity.register("readbook", ServiceLocator.getEngine().getReadBookKey(), callBack);
            }
        } else if (TextUtils.equals(ServiceLocator.getEngine().getSelectApp(), "readZiMu")) {
            if (TextUtils.isEmpty(ServiceLocator.getEngine().getReadZiMuKey())) {
                finish();
                startActivity(new Intent(this, ChooseFunctionActivity.class));
            } else {
                RestigerInterfaceCallBack callBack = new RestigerInterfaceCallBack() {
                    @Override
                    public void succes(String msg) {
                        LoadingActivity.this.startActivity(new Intent(
                                LoadingActivity.this, ReadBookMainActivity.class));
                        LoadingActivity.this.finish();
                    }

                    @Override
                    public void fail(int statusCode, Object msg) {
                        startActivity(new Intent(LoadingActivity.this,
                                ChooseFunctionActivity.class));
                        LoadingActivity.this.finish();
                    }
                };
                // Same flow as readbook, using the readZiMu key; success also opens
                // ReadBookMainActivity.
                ChooseFunctionActivity.register("readZiMu", ServiceLocator.getEngine().getReadZiMuKey(), callBack);
            }
        }
    }

    protected void logInfo(String msg) {
        // Skipped when logging is off or the message is empty or null.
        if (logEnabled && !TextUtils.isEmpty(msg)) {
            Logger.info(tag, msg);
        }
    }

    /**
     * 记录警告信息
     */
    protected void logWarning(String msg) {
        if (logEnabled && !TextUtils.isEmpty(msg)) {
            Logger.warn(tag, msg);
        }
    }

    /**
     * 获取账户管理器
     */
    private AccountManager2 getAccountManager() {
        // Every account call in this class goes through this shared instance.
        return AccountManager2.getInstance();
    }
}
