/*
 * Routes the app between login, device binding, baby registration and the home page, and handles
 * leaving a group, logout and IM login. One lazily created instance holds the pending goto
 * arguments and the rebind flag. After login, onTaskResult handles four server replies: login,
 * mine info, baby habits and book tags. Each of the first three starts a further request with the
 * same callback, and the tags reply ends in MainActivity. Activity starts and most other UI work
 * are posted to the main thread through postRunnable.
 */
package com.fenvonor.robot.phone.ui.account.binding;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.imlib.inf.ILoginCallback;
import com.fenvonor.imlib.inf.MessageSendCallback;
import com.hyphenate.EMCallBack;
import com.fenvonor.robot.app.appbean.alarm.GetAlarmResult;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.app.util.BaseLogger;
import com.fenvonor.location.LocationHelper;
import com.fenvonor.location.PlaceInfo;
import com.fenvonor.location.core.api.LocationData;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.ui.MainActivity;
import com.fenvonor.robot.phone.ui.account.bind.ChooseCharacterActivity;
import com.fenvonor.robot.phone.ui.account.loading.LoadingActivity;
import com.fenvonor.robot.phone.ui.account.addbaby.RegBabyActivity;
import com.fenvonor.robot.phone.ui.mine.view.DialogFactory;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.util.AppResources;
import com.fenvonor.robot.sdk.stats.StatisticsManager;
import com.fenvonor.upgrade.core.api.UpgradeListener;
import com.fenvonor.upgrade.core.api.UpgradeManager;
import com.hyphenate.chat.EMClient;
import com.tencent.bugly.beta.tinker.TinkerManager;

public class AccountManager2 extends BaseLogger {

    /**
     * Created on the first getInstance call; the private constructor stops any other instance from
     * being made.
     */
    private static AccountManager2 instance;
    /**
     * Pending navigation arguments under the keys gotoType and bookName. Null until setGotoArgs
     * first stores a type.
     */
    Bundle extras;
    /**
     * Set by setRebind and reported by isRebind; nothing in this class changes it otherwise.
     */
    private boolean rebind;

    private AccountManager2() {
    }

    public static AccountManager2 getInstance() {
        if (instance == null) instance = new AccountManager2();
        return instance;
    }

    /**
     * Binding comes first. Only an account that already has hardware goes on to the baby check and
     * the info fetch.
     */
    public void routeAfterLogin(final Activity activity, TaskCallback<Response<?>> callback) {
        boolean ok = redirectToBinding(activity);
        if (!ok) {
            fetchAllInfo(activity, callback);
        }
    }

    private boolean hasAccountName() {
        return !TextUtils.isEmpty(ServiceLocator.getEngine().getUserPhone());
    }

    /**
     * Returns true when it navigated away. With no hardware, a stored phone picks
     * startBindPageWithAccount and no phone picks startBindPage; both open
     * ChooseCharacterActivity.
     */
    public boolean redirectToBinding(Activity activity) {
        if (hasHardware()) {
            return false; // 不用跳转
        } else {
            if (hasAccountName()) {
                startBindPageWithAccount(activity);
            } else {
                startBindPage(activity);
            }
            return true;
        }
    }

    /**
     * Returns true when it opened baby registration instead of starting the server fetch. The
     * fetch's reply reaches the caller's callback.
     */
    public boolean fetchAllInfo(Activity activity, TaskCallback<Response<?>> callback) {
        if (!hasBaby()) {
            startBabyInfo(activity);
            return true;
        } else {
            ServiceLocator.getAccountManager().getAllInfoFromServer(callback);
            return false;
        }
    }

    public void fetchBabyHabit(Activity activity, TaskCallback<Response<?>> callback) {
        boolean babyIdValid = hasBaby();

        // Without a valid baby id the habit request is skipped and the user is sent to baby
        // registration.
        if (!babyIdValid) {
            debug("baby信息无效");
            startBabyInfo(activity);
            return;
        }

        ServiceLocator.getContentManager().getBabyHabitInfo(0, 20, callback);
    }

    public boolean hasHardware() {
        Integer hardwareId = ServiceLocator.getEngine().getHardwareId();
        info("hardwareId = " + hardwareId);
        // A null or non-positive id counts as no hardware. For example, 0 gives false and 7 gives
        // true.
        return hardwareId != null && hardwareId > 0;
    }

    public boolean hasBaby() {
        Integer babyId = ServiceLocator.getEngine().getBabyId();
        info("babyId = " + babyId);
        // Same rule as hasHardware, applied to the engine's baby id.
        return babyId != null && babyId > 0;
    }

    public void startBabyInfo(final Activity activity) {
        // Both the local account refresh and the activity start are posted to the main thread, the
        // refresh first.
        refreshAccount();
        postRunnable(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, RegBabyActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    public void startBindPage(final Activity activity) {
        info("进入绑定页面");
        refreshAccount();
        postRunnable(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, ChooseCharacterActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Opens the same ChooseCharacterActivity as startBindPage, and the account name is not passed
     * in the intent.
     */
    public void startBindPageWithAccount(final Activity activity) {
        info("进入绑定页面");
        refreshAccount();
        postRunnable(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, ChooseCharacterActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    public void saveTagsAndEnterHome(Activity activity, Response<?> response) {
        // The tags are stored as JSON only when the reply carries a result; the home page opens
        // either way.
        if (response.result != null) {
            ServiceLocator.getEngine().setBookTags(GsonHelper.toJson(response.result));
        }

        info("进入主页面");
        enterHomePage(activity);
    }

    public void enterHomePage(final Activity activity) {
        // Family info is requested without a callback; opening MainActivity does not depend on its
        // result.
        ServiceLocator.getAccountManager().getFamilyInfo(null);
        refreshAccount();
        postRunnable(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * A null type clears the stored arguments but keeps the Bundle. Otherwise the Bundle is
     * created on first use and overwritten. For example, readBook with bookName "X" stores
     * gotoType=readBook and bookName=X.
     */
    public void setGotoArgs(GotoType important, String bookName) {
        if (important == null) {
            if (extras != null) {
                extras.clear();
            }
        } else {
            if (extras == null) extras = new Bundle();
            extras.putString("gotoType", important.name());
            extras.putString("bookName", bookName);
        }
    }

    public Bundle getGotoArgs() {
        return extras;
    }

    public void openMainPage(final Activity activity) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, MainActivity.class);
                activity.startActivity(intent);
            }
        });
    }

    /**
     * Every screen change in this class, and each task below that runs on the main thread, goes
     * through the engine's postToMain.
     */
    public void postRunnable(Runnable runnable) {
        ServiceLocator.getEngine().postToMain(runnable);
    }

    /**
     * Dispatches on the request's endpoint URL. An action matching none of the four branches is
     * ignored, and the callback gets nothing further from here.
     */
    public void onTaskResult(final Activity activity, String action, Response<?> response, TaskCallback<Response<?>> callback) {
        if (TextUtils.equals(action, ApiEndpoint.Login_Reg.getUrl())) { // 登陆注册
            info("登陆成功");
            //数据统计
            initStatistics(activity);
            // Statistics, IM login, the push alias and the location report are started before
            // routing, because routing may leave the current page.
            initIm();
            postRunnable(new BindPushRunnable(this, ServiceLocator.getEngine().getUserId(), activity));
            postRunnable(new StartLocationRunnable(this));
            // Routing runs last. It either opens a binding or registration page, or starts the
            // info fetch whose reply comes back through this method.
            routeAfterLogin(activity, callback);

        } else if (TextUtils.equals(action, ApiEndpoint.GetMineInfo.getUrl())) {
            info("获取baby信息成功");
            fetchBabyHabit(activity, callback);
        } else if (TextUtils.equals(action, ApiEndpoint.GetBabyHabitInfo.getUrl())) {
            // The habit reply carries the alarm settings; handleAlarmResponse then starts the
            // book-tag request.
            handleAlarmResponse(response, callback);
        } else if (TextUtils.equals(action, ApiEndpoint.SUPPORT_GETTAGS.getUrl())) {
            saveTagsAndEnterHome(activity, response);
        }
    }

    private void handleAlarmResponse(Response<?> response, TaskCallback<Response<?>> callback) {
        // With no result or an empty clock list, alarm info is initialised on the server.
        // Otherwise the reply's start and end times are stored as the disturb window and saved
        // together with the current disturb switch.
        if (response.result == null || ((GetAlarmResult) response.result).clocklist.size() <= 0) {
            ServiceLocator.getContentManager().initAlarmInfoToServer("LoadingActivity");
        } else {
            ServiceLocator.getEngine().setDisturbStartTime(((GetAlarmResult) response.result).starttime);
            ServiceLocator.getEngine().setDisturbEndTime(((GetAlarmResult) response.result).endtime);
            ServiceLocator.getEngine().saveNoRingTime(ServiceLocator.getEngine().getDisturbStartTime(), ServiceLocator.getEngine().getDisturbEndTime(),
                    ServiceLocator.getEngine().isDisturbOpen());
        }

        // Requested on both branches, so the chain always moves on to the tags reply with the same
        // callback.
        CartoonManager.getInstance().getBookTags(callback);
    }

    /**
     * Posts an IM login without a callback to the main thread.
     */
    public void initIm() {
        info("IM登陆");
        postRunnable(new Runnable() {
            @Override
            public void run() {
                loginIm(null);
            }
        });
    }

    public void loginIm(final ILoginCallback callback) {
        info("IM登陆");
        // If the agent reports no login, the IM client is logged out first. Only on success are
        // groups and conversations loaded and the login retried. The password passed to login
        // comes from generatePW applied to the user id and the stored password.
        if (!IMAgent.getAgent().isLogined()) {
            IMAgent.getAgent().logout(new EMCallBack() {
                @Override
                public void onSuccess() {
                    try {
                        EMClient.getInstance().groupManager().loadAllGroups();
                        EMClient.getInstance().chatManager().loadAllConversations();
                        IMAgent.getAgent().login(String.valueOf(ServiceLocator.getEngine().getUserId()), IMAgent.getAgent().generatePW(String.valueOf(ServiceLocator.getEngine().getUserId()),
                                ServiceLocator.getEngine().getPassword()), callback);
                    } catch (Exception e) {
                        // An exception from loading or from login is only logged.
                        verbose("sncm exception:" + e.getMessage());
                    }
                }

                @Override
                public void onError(int code, String error) {
                    verbose("usnc error:" + error);
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        } else {
            // Already logged in: login is called directly with the same id and generated password.
            IMAgent.getAgent().login(String.valueOf(ServiceLocator.getEngine().getUserId()),
                    IMAgent.getAgent().generatePW(String.valueOf(ServiceLocator.getEngine().getUserId()), ServiceLocator.getEngine().getPassword()), callback);
        }
    }

    /**
     * 数据统计
     */
    private void initStatistics(final Activity activity) {
        final Integer userId = ServiceLocator.getEngine().getUserId();
        // A null or negative user id skips statistics; 0 is accepted. The id is set immediately
        // and once more from the main thread.
        if ((userId != null) && (userId >= 0)) {
            StatisticsManager.getInstance().setUserId(String.valueOf(userId));
            postRunnable(new Runnable() {
                @Override
                public void run() {
                    StatisticsManager.getInstance().setUserId(String.valueOf(userId));
                }
            });
        }

    }

    /**
     * On the main thread: quits the login, clears the stored user info, then opens LoadingActivity
     * with CLEAR_TOP so the screens above it close.
     */
    public void logoutAsync(final Context context) {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                ServiceLocator.getAccountManager().quitLogin();
                ServiceLocator.getEngine().clearUserInfo();

                Intent intent = new Intent(context, LoadingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(intent);
            }
        });
    }


    public void refreshAccount() {
        postRunnable(new Runnable() {
            @Override
            public void run() {
                ServiceLocator.getAccountManager().refreshLocal();
            }
        });
    }

    public void verifyInvite(String competeURL, TaskCallback<Response<?>> callback) {
        info("whole :" + competeURL);
        ServiceLocator.getAccountManager().verifyInvitationCode(competeURL, callback);
    }

    /**
     * The invitation message is created before LoadingActivity is opened with CLEAR_TOP.
     */
    public void sendInvite(final Activity activity, String inviteCode) {
        sendFamilyInvite(inviteCode);

        postRunnable(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(activity, LoadingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
            }
        });

    }

    public void sendFamilyInvite(String inviteCode) {
        sendInvitationMsg(inviteCode, "家庭圈");
    }

    /**
     * Creates an IM invitation message whose text names this user's relation and the target name,
     * along with the invite code.
     */
    public void sendInvitationMsg(String inviteCode, String name) {
        IMAgent.getAgent().createCustomMsg(true, MsgBean.Type.Invitation,
                String.format("宝宝的 %s 加入了%s", ServiceLocator.getEngine().getRelationName(), name),
                inviteCode,
                null);
    }

    /**
     * Same message as sendInvitationMsg, plus the inviter's name and portrait and a send callback.
     */
    public void sendInvitationMsgWithCallback(String inviteCode, String name, String inviterName,
                                              String inviterPortrait, MessageSendCallback callback) {
        IMAgent.getAgent().createCustomMsg(true, MsgBean.Type.Invitation,
                String.format("宝宝的 %s 加入了%s", ServiceLocator.getEngine().getRelationName(), name),
                inviteCode,
                inviterName,
                inviterPortrait,
                callback);
    }

    public boolean autoLogin(TaskCallback<Response<?>> callback) {
        // Login data is reset before the stored credentials are checked. Returns true only when
        // both phone and password are non-empty and a login request was started; the second
        // argument is passed as an empty string.
        ServiceLocator.getEngine().setLoginData(new LoginData());

        // 如果曾经登录的用户名和密码非空，才需要自动登录
        String username = ServiceLocator.getEngine().getUserPhone();
        String password = ServiceLocator.getEngine().getPassword();
        info("autoLogin : " + username);
        if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
            // 自动登陆
            ServiceLocator.getAccountManager().login_reg(username,
                    "",
                    password, callback);
            return true;
        } else {
            verbose("phone nor pass is empty");
            return false;
        }
    }

    public void checkUpdate() {
        // The new-version listener has an empty body, so only the check itself runs.
        UpgradeManager.with(TinkerManager.getApplication()).setListener(new UpgradeListener() {
            @Override
            public void onNewVersion() {
                // 有新版本，请点击升级
            }
        }).check();
    }

    /**
     * Confirming starts this sequence: show loading, leave the group, close the loading dialog,
     * log out of the account, then log out of IM. Either IM outcome ends in logoutAsync, which
     * returns to LoadingActivity. Cancelling only dismisses the dialog.
     */
    public void showQuitDialog(final Activity activity) {
        DialogFactory.createConfirmDialog(activity,
                AppResources.getString(R.string.choose_notice),
                AppResources.getString(R.string.choose_quit_reason),
                new DialogInterface.OnClickListener() { // 退出
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        DialogHelper.getDialogFactory().showLoading(activity);
                        ServiceLocator.getAccountManager().quitGroup(new LeaveGroupCallback() {
                            @Override
                            public void onFinished() {
                                DialogHelper.getDialogFactory().onDestroy();
                                ServiceLocator.getAccountManager().logout(new ViewClickDelegate() {
                                    @Override
                                    public void onClick(View v) {
                                        IMAgent.getAgent().logout(new EMCallBack() {
                                            @Override
                                            public void onSuccess() {
                                                AccountManager2.getInstance().logoutAsync(activity);
                                            }

                                            @Override
                                            public void onError(int code, String error) {
                                                AccountManager2.getInstance().logoutAsync(activity);
                                            }

                                            @Override
                                            public void onProgress(int progress, String status) {
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                },
                AppResources.getString(R.string.no_quit),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Same sequence as showQuitDialog, but the group is dissolved instead of left.
     */
    public void showDissolveDialog(final Activity activity) {
        DialogFactory.createConfirmDialog(activity,
                AppResources.getString(R.string.choose_disloved),
                AppResources.getString(R.string.choose_quit_reason),
                new DialogInterface.OnClickListener() {
                    @Override // 解散
                    public void onClick(DialogInterface dialog, int which) {
                        DialogHelper.getDialogFactory().showLoading(activity);
                        ServiceLocator.getAccountManager().dissolvedGroup(new LeaveGroupCallback() {
                            @Override
                            public void onFinished() {
                                DialogHelper.getDialogFactory().onDestroy();
                                ServiceLocator.getAccountManager().logout(new ViewClickDelegate() {
                                    @Override
                                    public void onClick(View v) {
                                        IMAgent.getAgent().logout(new EMCallBack() {
                                            @Override
                                            public void onSuccess() {
                                                AccountManager2.getInstance().logoutAsync(activity);
                                            }

                                            @Override
                                            public void onError(int code, String error) {
                                                AccountManager2.getInstance().logoutAsync(activity);
                                            }

                                            @Override
                                            public void onProgress(int progress, String status) {
                                            }
                                        });
                                    }
                                });
                            }
                        });
                    }
                },
                AppResources.getString(R.string.no_quit),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Leaves the group without a confirmation dialog and without the account or IM logout used by
     * showQuitDialog. The optional callback runs before logoutAsync.
     */
    public void quitGroup(final Activity activity, final LeaveGroupCallback2 callback) {

        DialogHelper.getDialogFactory().showLoading(activity);
        ServiceLocator.getAccountManager().quitGroup(new LeaveGroupCallback() {
            @Override
            public void onFinished() {
                DialogHelper.getDialogFactory().onDestroy();

                if (callback != null) callback.onComplete();

                AccountManager2.getInstance().logoutAsync(activity);
            }
        });
    }

    /**
     * As quitGroup, but the group is dissolved.
     */
    public void dissolveGroup(final Activity activity, final LeaveGroupCallback2 callback) {
        DialogHelper.getDialogFactory().showLoading(activity);
        ServiceLocator.getAccountManager().dissolvedGroup(new LeaveGroupCallback() {
            @Override
            public void onFinished() {
                DialogHelper.getDialogFactory().onDestroy();

                if (callback != null) callback.onComplete();

                AccountManager2.getInstance().logoutAsync(activity);
            }
        });
    }

    /**
     * Once per process start: when a request's token can no longer be renewed, the login screen
     * opens from the engine's context.
     */
    public void init() {
        ServiceLocator.getEngine().setAuthFailAction(new OpenLoginRunnable(this, null));
    }

    /**
     * Clears the session and opens the login screen in place of the given activity.
     */
    public void startLogin(Activity activity) {
        // The OpenLoginRunnable receives the activity here, whereas init passes null.
        postRunnable(new OpenLoginRunnable(this, activity));
    }

    /**
     * Asked after the message server refused the account: the user logs in again.
     */
    public void relogin(Activity activity) {
        startLogin(activity);
    }

    public void clearSession() {
        ServiceLocator.getEngine().clearSession();
    }

    /**
     * Logs in to IM again, as after the account login.
     */
    public void login(ILoginCallback callback) {
        loginIm(callback);
    }

    /**
     * With an activity, asks first; the confirmed logout leaves IM, clears the account and returns
     * to the start screen. Without one (process start), only the IM session is closed.
     */
    public void logout(Activity activity) {
        // With no activity there is no dialog; only the IM session is closed, with a null
        // callback.
        if (activity == null) {
            IMAgent.getAgent().logout(null);
            return;
        }
        DialogFactory.createConfirmDialog(activity,
                activity.getString(R.string.str_mine_logout),
                activity.getString(R.string.quit_ensure), new LogoutClickListener(this, activity),
                activity.getString(R.string.no_quit), new CancelClickListener(this)).show();
    }

    public void runAsync(Runnable runnable) {
        // Unlike postRunnable, this hands the work to the engine's background executor.
        ServiceLocator.getEngine().executeInBackground(runnable);
    }

    /**
     * Back on the function chooser: asks before closing the app.
     */
    public void exit(Activity activity) {
        confirmExit(activity);
    }

    public void confirmExit(Activity activity) {
        DialogFactory.createConfirmDialog(activity,
                activity.getString(R.string.quit_app),
                activity.getString(R.string.quit_ensure), new ExitClickListener(this, activity),
                activity.getString(R.string.no_quit), new DismissClickListener(this)).show();
    }

    /**
     * Leaves the family group; the reply is handled by LogoutCallback, which calls back on a
     * refresh-needed answer.
     */
    public void exitFamily(Activity activity, LeaveGroupCallback2 callback) {
        // The dialog is posted to the main thread while the quit request starts at once.
        postRunnable(new ShowDialogRunnable(this, activity));
        ServiceLocator.getAccountManager().quitGroup(new LogoutCallback(this, activity, callback));
    }

    public void leave(Activity activity, LeaveGroupCallback2 callback) {
        quitGroup(activity, callback);
    }

    /**
     * The group was left: without a family the user starts again at the binding page.
     */
    public void onLogoutSuccess(Activity activity) {
        // Posted to the main thread, like the other screen changes in this class.
        postRunnable(new OpenChooseCharacterRunnable(this, activity));
    }

    /**
     * The invitation was accepted (its result already stored the ids): the user picks a relation
     * to the baby next.
     */
    public void joinGroup(Activity activity, String groupId) {
        info("joinGroup " + groupId);
        // groupId is only logged; the runnable receives just the activity.
        postRunnable(new OpenInvitedBabyRunnable(this, activity));
    }

    public void enterMainPage(Activity activity) {
        postRunnable(new OpenMainRunnable(this, activity));
    }

    /**
     * The robot is bound to this account for the first time: the baby is registered next.
     */
    public void onBindSuccess(Activity activity) {
        postRunnable(new EnterBabyInfoRunnable(this, activity));
    }

    public void onRebindSuccess(Activity activity) {
        // A rebind and an owner transfer both go straight to the main page, skipping baby
        // registration.
        enterMainPage(activity);
    }

    public void onOwnerTransferred(Activity activity) {
        enterMainPage(activity);
    }

    /**
     * Nothing in this class resets the flag, so it stays set until the next setRebind call.
     */
    public void setRebind(boolean rebind) {
        this.rebind = rebind;
    }

    /**
     * True while the Wi-Fi set-up started as a rebind.
     */
    public boolean isRebind() {
        return rebind;
    }

    /**
     * Reports the phone's location once (LocationCallback uploads it).
     */
    public void startLocation() {
        // The library's PlaceInfo is converted to a LocationData of latitude, longitude and
        // address before it reaches LocationCallback. The callback is set before start, so the
        // first fix is delivered.
        final LocationCallback listener = new LocationCallback(this);
        LocationHelper.getInstance(ServiceLocator.getEngine().getContext()).setCallback(new com.fenvonor.location.LocationCallback() {
            @Override
            public void onLocation(PlaceInfo placeInfo) {
                listener.onLocation(new LocationData(placeInfo.latitude, placeInfo.longitude, placeInfo.address));
            }
        }).start();
    }

    /**
     * Alias of getGotoArgs; returns the same Bundle, or null if none has been created.
     */
    public Bundle getGotoIntent() {
        return getGotoArgs();
    }

    /**
     * Alias of setGotoArgs, with the same null-clears rule.
     */
    public void setGoto(GotoType important, String bookName) {
        setGotoArgs(important, bookName);
    }
}
