/*
 * Application-level delegate that the Tinker patch loader runs in place of a plain Application. It
 * starts the app's services and routes push traffic from the IM library. onCreate initialises the
 * service engine first, then crash reporting, analytics, IM, album, shop, address and reading
 * SDKs. imFuncInit registers this object as the IM message listener, along with anonymous
 * group-change and connection listeners. onMessageReceived sends each message of a batch down one
 * type branch, which stores it, raises a notification, posts a bus event or restarts into another
 * screen, with UI work routed through postToMain. Static state shared with the rest of the app is
 * the application context, the IM-page-in-front flag read during dispatch, and the notification
 * counter.
 */
package com.fenvonor.robot.phone.ui;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.fenvonor.base.log.Logger;
import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.imlib.inf.ConnectionListener;
import com.fenvonor.imlib.inf.GroupChangeListener;
import com.fenvonor.imlib.inf.MsgListener;
import com.fenvonor.robot.app.appbean.account.PushStoryMsg;
import com.fenvonor.robot.app.appbean.alarm.GetAlarmResult;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.system.VersionUpdateResult;
import com.fenvonor.robot.app.biz.AlbumMangger;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.biz.DBOperation;
import com.fenvonor.robot.app.biz.SystemManager;
import com.fenvonor.robot.app.util.address.AddressManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.AnalyticsInit;
import com.fenvonor.robot.phone.util.AppChannelUtil;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.PreloadManager;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.business.config.ServerKeys;
import com.fenvonor.robot.phone.business.data.push.ChatInfoMsg;
import com.fenvonor.robot.phone.ui.account.bind.ChooseCharacterActivity;
import com.fenvonor.robot.phone.ui.account.bind.RebindActivity;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.account.login.LoginActivity;
import com.fenvonor.robot.phone.ui.account.wifiset.WifiSetActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonNotificationHelper;
import com.fenvonor.robot.phone.ui.im.ChatMessageManager;
import com.fenvonor.robot.phone.ui.im.GroupInfo;
import com.fenvonor.robot.phone.ui.im.IMActivity;
import com.fenvonor.robot.phone.ui.im.ImLogger;
import com.fenvonor.robot.phone.ui.mainpage.main.UnreadEvent;
import com.fenvonor.robot.phone.ui.mainpage.main.readreport.TaStatusEvent;
import com.fenvonor.robot.phone.ui.mine.first.MinePresenter;
import com.fenvonor.robot.phone.ui.mine.view.UpgradeActivity;
import com.fenvonor.robot.phone.ui.mine.view.UpgradeEvent;
import com.fenvonor.robot.phone.ui.listen.newlisten.PushStoryHolder;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.sdk.stats.StatisticsManager;
import com.lannezo.robot.sdk.ReadBookInterface;
import com.hyphenate.EMCallBack;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.entry.DefaultApplicationLike;
import com.youzan.androidsdk.YouzanSDK;
import com.youzan.androidsdk.basic.YouzanBasicSDKAdapter;

import java.util.List;

/**
 * Implementing MsgListener lets imFuncInit hand this instance to regMsgListener, so
 * onMessageReceived below receives every pushed batch.
 */
public class LannezoApplicationLike extends DefaultApplicationLike implements MsgListener {
    private static final String TAG = "LannezoApplicationLike";


    /**
     * Set in onCreate; getContext returns null until then.
     */
    private static Application mCtx;

    public static boolean hasSendGroupMsg = false;
    private static boolean EXIT_IM_FLAG = false;

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // MultiDex is installed during base-context attachment and before Tinker, so classes in
        // secondary dex files can be loaded before any later startup code uses them.
        MultiDex.install(base);
        Beta.installTinker( this );
    }

    public LannezoApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The engine is initialised before every other step because most later calls, including
        // those in the IM listeners, go through ServiceLocator.getEngine().
        ServiceLocator.getEngine().init(getApplication());
        Bugly.init(getApplication(), "YOUR_BUGLY_APP_ID", true);

        mCtx = getApplication();

        ServiceLocator.cancelNotifications( getApplication( ) );

        // Logging is switched on only when the build type string equals release; every other build
        // type disables it.
        Logger.setEnabled("release".equals(AppChannelUtil.getBuildType()));
        Logger.info("task", "applicationLike init....");
        PreloadManager.getInstance().start();
        AnalyticsInit.init(getApplication());
        Logger.info("task", "applicationLike init....  db is 8");

        ServiceLocator.getEngine().setPlatform("BOLO_AND");
        // Every start clears the chat cache, logs the account out and drops the session. This work
        // is queued through postToMain rather than run inline.
        ServiceLocator.getEngine().postToMain(new Runnable() {
            @Override
            public void run() {
                ChatMessageManager.getInstance().reset();
                AccountManager2.getInstance().logout(null);
                ServiceLocator.getEngine().clearSession();
            }
        });

        StatisticsManager.getInstance().init(getApplication(),
                "YOUR_STATS_APP_KEY",
                AppChannelUtil.getChannel(getApplication()));

        // IM setup sits in a try so that an exception there is only logged, and the album, shop,
        // address and reading SDKs below still get initialised.
        try{
            imFuncInit();
        }catch (Exception e){
            e.printStackTrace();
            Logger.error(TAG, "init im has a error ...." +e.getMessage());
        }
        //云相册 SDK
        AlbumMangger.getInstance().init(getApplication(), "YOUR_ALBUM_APP_KEY");

        //有赞SDK初始化
        YouzanSDK.init(getApplication(), "YOUR_YOUZAN_CLIENT_ID", new YouzanBasicSDKAdapter());
        // Feeds the raw address resource to AddressManager, which parses it with its own encoding
        // and separator constants.
        AddressManager.getInstance(getApplication()).init(
                getApplication().getResources().openRawResource(R.raw.ltc_hz_address),
                AddressManager.ENCODING,
                AddressManager.SEPARATOR);

        //读书sdk 初始化
            ReadBookInterface.init(getApplication(), "YOUR_READBOOK_APP_ID",
                    "YOUR_READBOOK_APP_KEY",
                    "YOUR_READBOOK_SECRET");
            // The engine keeps the same app id that was passed to the reading SDK above, so the
            // two values must change together.
            ServiceLocator.getEngine().setReadBookAppId("YOUR_READBOOK_APP_ID");
    }

    /**
     * IM 初始化
     */
    private void imFuncInit() {
        IMAgent.getAgent().setDebugMode(true);
        // Listeners are registered only after init with the server key. Because this instance
        // becomes the message listener, every batch reaches onMessageReceived.
        IMAgent.getAgent().init(getApplication(), ServerKeys.SERVER_KEY);
        IMAgent.getAgent().regMsgListener(this);

        IMAgent.getAgent().regGroupChangeListener(new GroupChangeListener() {
            @Override
            public void onInvitationReceived(String groupId, String inviter, String reason, String userName) {
            }

            @Override
            public void onInvitationAccpted(String groupId, String inviter, String reason) {

            }

            @Override
            public void onInvitationDeclined(String groupId, String invitee, String reason) {
            }

            @Override
            public void onUserRemoved(String groupId, String owner) {
                // The removal concerns the family group only when its id matches the engine's
                // current group id; any other group is treated as a class group.
                if (TextUtils.equals(ServiceLocator.getEngine().getGroupId(), groupId)) {
                    // Removal from the family group resets the group id to "-1" and the role to
                    // -1, deletes that group's stored messages and restarts at the bind screen.
                    clearGroupInfo();
                    toast("您被移除了家庭圈");
                    clearClassByGroupID(groupId);
                    gotoBind();
                } else {
                    Logger.info("IM_FUNC", "您被移除了班级群");
                    clearClassByGroupID(groupId);
                    // Removal from a class group keeps the current group and only posts a
                    // GroupInfo event so subscribers can refresh that group.
                    ServiceLocator.getEngine().postBus(new GroupInfo(groupId));
                }


            }

            @Override
            public void onGroupDestroy(String groupId, String groupName) {
                // When the destroyed group is the current family group, only the bind screen is
                // opened. Unlike onUserRemoved, the stored group id, role and messages are left as
                // they are.
                if (TextUtils.equals(ServiceLocator.getEngine().getGroupId(), groupId)) {
                    gotoBind();
                } else {
                    Logger.info("IM_FUNC", "您的班级群被解散");
                    clearClassByGroupID(groupId);
                    ServiceLocator.getEngine().postBus(new GroupInfo(groupId));

                }
            }

            @Override
            public void onApplicationReceived(String s, String s1, String s2, String s3) {

            }

            @Override
            public void onApplicationDeclined(String s, String s1, String s2, String s3) {

            }

            @Override
            public void onAutoAcceptInvitationFromGroup(String s, String s1, String s2) {

            }

            @Override
            public void onApplicationAccept(String s, String s1, String s2) {

            }
        });

        IMAgent.getAgent().regConnectionListener(new ConnectionListener() {
            @Override
            public void onConnected() {
                ImLogger.getInstance().warn("onConnected");
            }

            @Override
            public void beanRemoved() {
                ImLogger.getInstance().warn("beanRemoved");
            }

            @Override
            public void remoteLogin() {
                // The loading dialog is dismissed first, independently of whether the IM logout
                // below succeeds.
                ServiceLocator.getEngine().postToMain(new Runnable() {
                    @Override
                    public void run( ) {
                        DialogHelper.getDialogFactory().dismissLoading();
                    }
                });
                IMAgent.getAgent().logout(new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        ImLogger.getInstance().warn("remoteLogin");
                        // The login screen and the toast follow only a successful IM logout, and
                        // only when the engine's selected app equals huidu; otherwise no screen
                        // change happens.
                        if(TextUtils.equals(ServiceLocator.getEngine().getSelectApp(), "huidu")){
                            startLoginActivity();
                            toast("账号异地登陆");
                        }
                    }

                    @Override
                    public void onError(int i, String s) {
                        Logger.info("IM_FUNC", "logout fail  code =" + i + "desc = " + s);
                    }

                    @Override
                    public void onProgress(int i, String s) {
                    }
                });
                ImLogger.getInstance().warn("remoteLogin");
            }

            @Override
            public void serverError(int i) {
                Logger.info("IM_FUNC", "serverError" + i);
                // A server error starts ChatMessageManager's retry chain, while the network
                // failures and password changes below are only logged.
                ChatMessageManager.startRetryChain( );
            }

            @Override
            public void netFail(int i) {
                Logger.info("IM_FUNC", "netFail" + i);
            }

            @Override
            public void passwordChange(int i) {
                Logger.info("IM_FUNC", "passwordChange" + i);
            }
        });
    }

    void gotoBind() {
        ServiceLocator.getEngine().postToMain(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplication(), ChooseCharacterActivity.class);
                // Starting an activity from the Application context requires NEW_TASK. CLEAR_TASK
                // drops the existing task, so Back cannot return to screens of the old group.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getApplication().startActivity(intent);
            }
        });
    }

    void clearClassByGroupID(String groupID) {
        // Deletes every stored message for the given group id; it is called for both family and
        // class groups.
        DBOperation.use( ).delGroupMsgByID( groupID );
    }

    void startLoginActivity() {
        ServiceLocator.getEngine().postToMain(new Runnable() {
            @Override
            public void run() {
                LoginActivity.launch(getApplication());
            }
        });
    }

    void clearGroupInfo() {
        // String.valueOf(-1) stores the text "-1" as the no-group marker, paired with role -1.
        ServiceLocator.getEngine().setGroupId(String.valueOf(-1));
        ServiceLocator.getEngine().setRole(-1);
    }

    void toast(final String message) {

        // Routed through postToMain so that the IM listener callbacks calling it can request a
        // toast without running on the UI thread themselves.
        ServiceLocator.getEngine().postToMain(new Runnable() {
            @Override
            public void run() {

                ToastUtil.show(message);
            }
        });
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        ServiceLocator.getEngine().logFinished();
    }

    @Override
    public void onMessageReceived(List<MsgBean> msgList) {
        // viberate limits vibration to one per batch. needRefresh collects whether any
        // backgrounded family message should light the unread dot; that dot is posted once, after
        // the loop.
        boolean viberate = false;
        boolean needRefresh = false;
        MsgBean msg;
        for (int i = 0; i < msgList.size(); i++) {
            msg = msgList.get(i);
            // The checks form one else-if chain, so each message takes exactly one branch, and IM
            // messages are matched before every other type.
            if (msg.isIMMsg()) {
                // The first IM message of a batch vibrates even when the IM page is in front,
                // because this check comes before isIMPage.
                if (!viberate) {
                    vibrate();
                    viberate = true;
                }
                /**
                 * 如果在IMPage下面的直接返回
                 * */
              if (isIMPage) {
                    // Only this message is skipped. The rest of the batch is still handled.
                    continue;
                } else {
                    // A backgrounded family message is stored and notified, its target is marked
                    // unread, and a GroupInfo event is posted for its group. Only the content
                    // types listed below also request the unread-dot refresh.
                    newMsgWhenIMPageBackground(msg);
                    ServiceLocator.getEngine().markUnread(msg.getTo());

                    if (msg.isAudioType() || msg.isChatInfoMsgType() || msg.isTextInfoMsgType()
                            || msg.isChatOtherCartoonMsgType()
                            || (msg.getType( ) == MsgBean.Type.ClassStory )
                            || (msg.getType( ) == MsgBean.Type.ClassAudio )
                            || (msg.getType() == MsgBean.Type.ClassWithOther)) {
                        // Example: a batch holding one text message and one ClassStory message
                        // sets this twice, but refreshUnReadPoint still posts a single
                        // UnreadEvent.
                        needRefresh = true;
                    }

                    ServiceLocator.getEngine().postBus(new GroupInfo(msg.groupid));
                }

            } else if (msg.isUpgradeType()) {
                Logger.info(TAG, "onMessageReceived: " + msg.toString());

                UpgradeEvent event = new UpgradeEvent();

                // The content is JSON for VersionUpdateResult, whose msg field carries the status
                // as a number string.
                event.result = GsonHelper.fromJson(msg.getContent(), VersionUpdateResult.class);

                // Every status is stored together with its version. A non-numeric msg throws
                // NumberFormatException here, and nothing in this method catches it, so no event
                // is posted and the rest of the batch is not processed.
                int result = Integer.parseInt(event.result.msg);
                SystemManager.getInstance().saveUpgradeStatus(result, event.result.version);

                // Status 1 saves the update note. It then sends a start_check custom message to
                // the current group, or shows the update notification when
                // isNotNeedCheckLowVersion is true.
                if (result == 1) {
                    SystemManager.getInstance().saveUpgradeNote(event.result.updatenote);

                    if (!SystemManager.getInstance().isNotNeedCheckLowVersion()) {
                        IMAgent.getAgent().createCustomMsg(true, MsgBean.Type.Upgrade, "start_check", ServiceLocator.getEngine().getGroupId(), null);
                    } else {
                        showUpdateNotification();
                    }
                } else if (result == 0) {
                    // Status 0 records the version and, when it parses, the numeric version code
                    // on the engine; any other status skips both.
                    ServiceLocator.getEngine().setTaVersion(event.result.version);

                    try {
                        if (event.result.versioncode != null) {
                            ServiceLocator.getEngine().setTaVersionCode(Integer.parseInt(event.result.versioncode));
                        }

                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }

                // Runs for every status. A versioncode of "25" saves 25, null skips the save, and
                // "abc" is caught and logged, so the event below is still posted.
                try {
                    if (event.result.versioncode != null) {
                        SystemManager.getInstance().saveUpgradeVersionCode(Integer.parseInt(event.result.versioncode));
                    }

                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                Logger.info("LannezoApplicationLike", "post...event" + event);
                ServiceLocator.getEngine().postBus(event);
            } else if (msg.isReleaseTAType()) {
                // Release and rebind-done messages restart into RebindActivity or MainActivity
                // respectively, each clearing the task the same way as gotoBind.
                gotoReBind();
            } else if (msg.isReBindOKType()) {
                gotoMain();
            } else if (msg.isRecordCartoonType( )) {
                // The record's type string picks the action, so a record without a type throws on
                // equals.
                CartoonManager.SyncCartoonRecord syncRecord = GsonHelper.fromJson(msg.getContent(), CartoonManager.SyncCartoonRecord.class);
                if (syncRecord.type.equals("cartoon_read_report")) {
                    ServiceLocator.getEngine().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                        }
                    }, 10000L);
                } else if (syncRecord.type.equals("read_cartoon_notification")) {
                    // read_cartoon_notification hands the whole parsed record to
                    // CartoonNotificationHelper.
                    CartoonNotificationHelper.getInstance().showNotification( syncRecord );
                }
            } else if (msg.isBindType()) {
                String machineType = msg.getContent();
                // Content equal to reconnection calls WifiSetActivity.reconnect; any other content
                // is passed on as the machine type. Null content throws on equals.
                if (machineType.equals("reconnection")) {
                    WifiSetActivity.reconnect();
                } else {
                    WifiSetActivity.startWithContent(machineType);
                }
            } else if (msg.isListionStoryMsg()) {
                Logger.info("LannezoApplicationLike", "now playing track ...");
                // The story is saved as the play-now message and then posted twice, once wrapped
                // in a PushStoryHolder and once as the raw PushStoryMsg, so subscribers of either
                // type receive it.
                PushStoryMsg pushStoryMsg = GsonHelper.fromJson(msg.getContent(), PushStoryMsg.class);
                ServiceLocator.getEngine().savePlayNowMsg(pushStoryMsg);
                Logger.info("LannezoApplicationLike", "pushStoryMsg" + pushStoryMsg.getAblumid() + "  " + pushStoryMsg.getTrackId());
                PushStoryHolder holder = new PushStoryHolder();
                holder.storyMsg = pushStoryMsg;
                Logger.info("LannezoApplicationLike", "post...play..now ..event" + holder);
                ServiceLocator.getEngine().postBus(holder);
                ServiceLocator.getEngine().postBus(pushStoryMsg);
            }else if(msg.isAlarmType()){
             // The alarm message's content is not read here; it only triggers a fresh fetch of the
             // do-not-disturb times.
             getDisturbtime();
            }else if(msg.isTAStatusInfoType()){
                TaStatusEvent taEvent =new TaStatusEvent();
                // The raw MsgBean is wrapped unchanged, so no parsing of the status content
                // happens in this class.
                taEvent.response=msg;
                Logger.info("LannezoApplicationLike","post...ta..now .status.event"+msg.getContent());
                ServiceLocator.getEngine().postBus(taEvent);
            }else if(msg.isChatOtherMsgType() ||msg.isChatOtherCartoonMsgType()){

                // As with family messages, an IM page in front skips only this message.
                if (isIMPage) continue;
                // This call must come first, because it rewrites chatWithSomeBody to to_from,
                // which the next two calls read as the partner and the unread key. These messages
                // never set needRefresh.
                newchatMsgWhenIMPageBackground(msg);
                ServiceLocator.getEngine().setChatPartner(msg.getChatWithSomeBody());
                ServiceLocator.getEngine().markUnread(msg.getChatWithSomeBody());
                ServiceLocator.getEngine().postBus(new GroupInfo(msg.groupid));
            }
        }
        // Called once per batch. For an empty batch it does nothing, since needRefresh stays
        // false.
        refreshUnReadPoint(needRefresh);
    }

    //领取提醒时间
    private void getDisturbtime(){
        // On success handleAlarmInfo applies the result. On failure only the loading dialog is
        // dismissed, and the stored times stay unchanged.
        ServiceLocator.getContentManager().getBabyHabitInfo(0, 20, new TaskCallback() {
            @Override
            public void taskOk(String s, Object o) {
                handleAlarmInfo(s, (Response) o);
            }

            public  void handleAlarmInfo(String s, Response<?> alarmInfoResponse){
                DialogHelper.getDialogFactory().dismissLoading();
                // Times are applied only for a successful response whose result is a
                // GetAlarmResult; any other response leaves the stored schedule untouched.
                if (alarmInfoResponse.isSuccess() && alarmInfoResponse.result instanceof GetAlarmResult) {
                    ServiceLocator.getEngine().setDisturbStartTime( ( (GetAlarmResult) alarmInfoResponse.result ).starttime ); // 勿扰开始时间
                    ServiceLocator.getEngine().setDisturbEndTime(( (GetAlarmResult) alarmInfoResponse.result ).endtime); // 勿扰结束时间
                    // saveNoRingTime reads back the start and end values just set on the engine,
                    // together with the engine's current on/off state.
                    ServiceLocator.getEngine().
                            saveNoRingTime(ServiceLocator.getEngine().getDisturbStartTime(),ServiceLocator.getEngine().getDisturbEndTime(),
                                    ServiceLocator.getEngine().isDisturbOpen()); // alarm schedule
                }
            }

            @Override
            public void taskFail(String s, int i, Object o) {
                DialogHelper.getDialogFactory().dismissLoading();
            }
        });
    }

    private void newMsgWhenIMPageBackground(MsgBean msg) {
        Logger.info("tag", msg + "");
        // The admin-promotion check runs before the message is stored, and the notification is
        // raised last.
        doWhenBecomeAdmin(msg);
        //save group msg to table
        DBOperation.use().importSingleMsg(msg.getTo(), msg);
        //set notification
        showNotification();
    }

    private void newchatMsgWhenIMPageBackground(MsgBean msg) {
        Logger.info("tag", msg + "");
        // Builds the conversation key from target and sender; for example, to g12 and from 345
        // give g12_345. onMessageReceived reads this key after the call returns.
        msg.setChatWithSomeBody(msg.getTo()+"_"+msg.getFrom());
        // The content must parse as ChatInfoMsg, whose name, group id and head become the
        // notification's target extras.
        ChatInfoMsg chatInfoMsg = GsonHelper.fromJson(msg.getContent(), ChatInfoMsg.class);

        //save group msg to table
        DBOperation.use().importChatOtherMsg(msg, false);

        //set notification
        int count = getMsgCount();
        // Integer.parseInt(msg.getFrom()) needs a numeric sender id. Notification id 0 is the same
        // one showNotification uses.
        ServiceLocator.createLoader(getApplication())
                .setTitle("绘读")
                .setContent(String.format("[%d条]您的收到一条新消息",count))
                .setSmallIcon(R.drawable.ic_bolo)
                .setNotificationId(0)
                .setTargetWithExtras(IMActivity.class,Integer.parseInt(msg.getFrom()),chatInfoMsg.name,chatInfoMsg.mineGroupID,chatInfoMsg.head)
                .show(count);
    }

    private void showNotification() {
        // The count comes from the shared counter, so it keeps growing across family and chat
        // notifications until resetMsgCount. For example, two chat messages followed by one family
        // message shows 3.
        int count = getMsgCount();
        ServiceLocator.createLoader(getApplication())
                .setTitle("绘读")
                .setContent(String.format("[%d条]您的家庭圈收到一条新消息",count))
                .setSmallIcon(R.drawable.ic_bolo)
                .setNotificationId(0)
                .setContentActivity( IMActivity.class)
                .show(count);
    }

    private void showUpdateNotification() {
        // Uses id 1, separate from the message notifications' id 0. The text is built from the
        // engine's display name and the saved upgrade version.
        ServiceLocator.createLoader(getApplication())
                .setTitle("绘读")
                .setContent(String.format("您的%s可以升级到%s版本了", ServiceLocator.getEngine().getDisplayName(), SystemManager.getInstance().getUpgradeVersion()))
                .setSmallIcon(R.drawable.ic_bolo)
                .setNotificationId(1)
                .setContentActivity(UpgradeActivity.class)
                .show(1);
    }

    private void vibrate() {
        ServiceLocator.getEngine().postToMain(new Runnable() {
            @Override
            public void run() {
                // A 400 ms vibration, dispatched through postToMain like the other UI work here.
                ToastUtil.vibrate(400L);
            }
        });
    }

    private void doWhenBecomeAdmin(MsgBean msg) {
        //成为管理员
        // The message names the new admin by phone number, as TransferResultCallback writes it.
        if (msg.isTransferOwnerType() && msg.getContent().contains(ServiceLocator.getEngine().getUserPhone())) {
            // Sets the role to admin (0), then refreshes the mine view on the UI thread.
            ServiceLocator.getEngine().setRole(0);
            ServiceLocator.getEngine().postToMain(new Runnable() {
                @Override
                public void run() {
                    MinePresenter.getInstance().refreshView();
                }
            });
        }
    }

    private void gotoMain() {
        // Same task-clearing launch as gotoBind, targeting MainActivity.
        ServiceLocator.getEngine().postToMain(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplication(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getApplication().startActivity(intent);
            }
        });
    }

    private void gotoReBind() {
        ServiceLocator.getEngine().postToMain(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getApplication(), RebindActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                getApplication().startActivity(intent);
            }
        });
    }
    private void refreshUnReadPoint(boolean needRefresh) {

        if (needRefresh) {
            // Posts the UnreadEvent with getBus().post from inside postToMain, rather than through
            // postBus as the other events are.
            ServiceLocator.getEngine().postToMain(new Runnable() {
                @Override
                public void run() {

                    ServiceLocator.getEngine().getBus().post(new UnreadEvent(true));
                }
            });
        }
    }

    /**
     * onMessageReceived reads this flag for each IM and one-to-one chat message. While it is true,
     * those messages skip storing, unread marking and notifying.
     */
    public static void setIMPageInfront(boolean isIMPageTop) {
        LannezoApplicationLike.isIMPage = isIMPageTop;
    }


    private static boolean isIMPage;

    public static void setExitImFlag() {
        EXIT_IM_FLAG = true;
    }

    /**
     * Returns null until onCreate has run.
     */
    public static Context getContext() {
        return mCtx;
    }

    // 通知消息计数
    private static int msgCount = 0;

    /**
     * Pre-increment means the first call after a reset returns 1, so each call both counts a
     * notification and gives the number to display.
     */
    public static int getMsgCount() {

        return ++msgCount;
    }

    //register activity lifecycle listener
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        // Forwards to the wrapped Application; the annotation marks the API level that introduced
        // lifecycle callbacks.
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    //清空消息的数量
    public static void resetMsgCount() {
        // Restarts the numbering, so the next getMsgCount call returns 1.
        msgCount = 0;
    }

}
