/*
 * Implements IMInterface on top of the Hyphenate chat SDK's EMClient singleton: init configures
 * and starts the client, login and logout manage the session, and the group, message and query
 * methods map onto its group and chat managers. Blocking SDK calls, such as account creation and
 * group operations, run on fresh threads and report to their callbacks from those threads, while
 * login results and disconnects are handed to runUIThread. The SDK listener wrappers
 * HXConnectionListener, HXGroupChangeListener, MyMessageCallback and MyMsgListener hold this
 * object and read its package-private listener fields, so replacing a field redirects later events
 * without registering again with the SDK. init must run before runUIThread is used, because that
 * method reads mApp and mHandler.
 */
package com.fenvonor.imlib.func;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.fenvonor.base.log.Logger;
import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.MsgBean.Type;
import com.fenvonor.imlib.inf.ApplyJoinGroupCallback;
import com.fenvonor.imlib.inf.ConnectionListener;
import com.fenvonor.imlib.inf.CreateGroupCallback;
import com.fenvonor.imlib.inf.DestroyGroupCallback;
import com.fenvonor.imlib.inf.GroupChangeListener;
import com.fenvonor.imlib.inf.ILoginCallback;
import com.fenvonor.imlib.inf.IMInterface;
import com.fenvonor.imlib.inf.IRegErrorCallback;
import com.fenvonor.imlib.inf.IUpdatePasswordCallback;
import com.fenvonor.imlib.inf.InviteToGroupCallback;
import com.fenvonor.imlib.inf.LeaveGroupCallback;
import com.fenvonor.imlib.inf.MessageSendCallback;
import com.fenvonor.imlib.inf.MsgArrivedListener;
import com.fenvonor.imlib.inf.MsgListener;
import com.fenvonor.imlib.inf.RemoveUserFromGroupCallback;
import com.fenvonor.imlib.util.Util;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.chat.EMGroupOptions;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMOptions;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HXFunction extends BaseFunc implements IMInterface {

    /**
     * Set by init, then read by HXConnectionListener for its network check and by runUIThread to
     * find the main looper's thread.
     */
    Application mApp;
    private Handler mHandler;
    /**
     * Passed to EMOptions.setAutoLogin, so the SDK does not restore a session on start and login
     * has to be called on each run.
     */
    private static final boolean AUTO_LOGIN = false;
    /**
     * Created once by regConnectionListener and added to the SDK, then kept so that later
     * registrations do not add a second SDK listener.
     */
    private HXConnectionListener HX_CONNECT_LISTENER;
    /**
     * Target of HXConnectionListener's callbacks; while it is null, connection events are only
     * logged.
     */
    ConnectionListener mConListener;

    @Override
    public void init(Application application, String hxKey) {
        this.mApp = application;
        // A Handler built with no looper binds to the calling thread, so runUIThread posts land on
        // the main thread only when init is called from it.
        mHandler = new Handler();
        EMOptions options = new EMOptions();
        // Invitations are left for the app to handle instead of being accepted automatically.
        options.setAcceptInvitationAlways(false);
        options.setAutoLogin(AUTO_LOGIN);
        options.setAppKey(hxKey);
        //初始化
        if (!hasInit(application)) {
            // Runs only when hasInit returns false, that is, in the process whose name matches the
            // package name; the app's other processes skip SDK setup. Debug mode here is fixed to
            // true and does not follow the isDebug flag.
            EMClient.getInstance().init(application, options);
            EMClient.getInstance().setDebugMode(true);
        }
    }

    @Override
    public void setDebugMode(boolean debug) {
        // Sets only the inherited isDebug flag; the SDK's own debug mode stays as init set it.
        isDebug = debug;
    }

    /**
     * Returns true when the current process is not the app's main process: its name is null
     * because the pid was not found, or it differs from the package name, compared ignoring case.
     * For example, a process named "pkg:remote" in package "pkg" gets true, and init skips SDK
     * setup there.
     */
    private boolean hasInit(Application application) {
        boolean hasInit = false;
        String processAppName = getAppName(application, android.os.Process.myPid());
        if (processAppName == null || !processAppName.equalsIgnoreCase(application.getPackageName())) {
            logE("enter the service process!");
            hasInit = true;
        }
        return hasInit;
    }

    /**
     * Scans the running processes for the given pid and returns that entry's process name, or null
     * when no entry matches.
     */
    private String getAppName(Application application, int pID) {
        String processName = null;
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        for (Iterator<ActivityManager.RunningAppProcessInfo> i = am.getRunningAppProcesses().iterator();
             i.hasNext(); ) {
            ActivityManager.RunningAppProcessInfo info = i.next();
            try {
                if (info.pid == pID) {
                    processName = info.processName;
                }
            } catch (Exception e) {
                logE("ProcessError>> :" + e.toString());
            }

        }
        return processName;
    }

    @Override
    public void register(final String username, final String password, final IRegErrorCallback callback) {
        // createAccount blocks and throws on failure, so it runs on its own thread, and regSuccess
        // or regFail is called on that background thread rather than the main one.
        new Thread(new Runnable() {
            public void run() {
                try {
                    // 调用sdk注册方法
                    EMClient.getInstance().createAccount(username, password);
                    if (callback != null) callback.regSuccess();
                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    if (callback != null) callback.regFail();
                }
            }
        }).start();
    }

    @Override
    public boolean isLogined() {
        // Based on the SDK's connection state, not on a login flag stored here.
        return EMClient.getInstance().isConnected();
    }

    @Override
    public void login(String userName, String pw, final ILoginCallback callback) {
        logD("Login : user :" + userName);
        // Each step of login is also written to the HXLog trace through Util.saveInfo2File.
        Util.saveInfo2File("DocHX", "HXLog",
                "Login : user :" + userName, true);
        EMClient.getInstance().login(userName, pw, new EMCallBack() {
            @Override
            public void onSuccess() {
                Util.saveInfo2File("DocHX", "HXLog", "登录聊天服务器成功！", true);
                runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Loads the SDK's groups and conversations before the caller hears of
                        // success; onCreate ignores its Context, so null is accepted.
                        onCreate(null);
                        logD("登录聊天服务器成功！");
                        if (callback != null) callback.onSuccess();
                    }
                });
            }

            @Override
            public void onProgress(final int progress, final String status) {
                // Progress and errors also go through runUIThread, so the caller receives every
                // login callback on the same thread.
                runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onProgress(progress, status);
                    }
                });
            }

            @Override
            public void onError(final int code, final String message) {
                // The SDK's code and message are logged and then reach the callback unchanged.
                logD("登录聊天服务器失败！\tcode :" + code + "\tmessage:" + message);
                Util.saveInfo2File("DocHX", "HXLog", "----look here---->" +
                        "登录聊天服务器失败！\tcode :" + code + "\tmessage:" + message, true);
                runUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) callback.onError(code, message);
                    }
                });

            }
        });
    }

    @Override
    public String generatePW(String userName, String rawPw) {
        logD("userId: " + userName);
        // Passes the user name followed by the raw password to Util.encode with "MD5"; for
        // example, user "u1" with password "p" encodes the string "u1p".
        return Util.encode(userName + rawPw, "MD5");
    }

    @Override
    public void onCreate(Context c) {
        // Also called from login's success path, before the caller's onSuccess.
        EMClient.getInstance().groupManager().loadAllGroups();
        EMClient.getInstance().chatManager().loadAllConversations();
    }

    @Override
    public void onResume(Context c) {
    }

    @Override
    public void tryMultipleLogin(final String userName, final String pw, final ILoginCallback callback) {
        //反注册
        logD("IM登陆");
        // Goes through IMAgent rather than this object. If IMAgent reports a session, it logs out
        // first, and login follows whether the logout succeeds or fails; logout progress is
        // ignored.
        if (IMAgent.getAgent().isLogined()) {
            IMAgent.getAgent().logout(new EMCallBack() {
                @Override
                public void onSuccess() {
                    IMAgent.getAgent().login(userName, pw, callback);
                }

                public void onProgress(int progress, String status) {
                }

                public void onError(int code, String message) {
                    IMAgent.getAgent().login(userName, pw, callback);
                }
            });
        } else {
            IMAgent.getAgent().login(userName, pw, callback);
        }
    }

    @Override
    public void onStop(Context c) {

    }

    @Override
    public void logout(EMCallBack callback) {
        EMClient.getInstance().logout(true, callback);
    }

    @Override
    public void regConnectionListener(ConnectionListener listener) {
        // Only the first call adds the SDK listener; later calls just replace mConListener, so one
        // ConnectionListener at a time receives connection events.
        if (HX_CONNECT_LISTENER == null) {
            HX_CONNECT_LISTENER = new HXConnectionListener(this);
            EMClient.getInstance().addConnectionListener(HX_CONNECT_LISTENER);
        }
        this.mConListener = listener;
    }

    @Override
    public void updateUserPassword(String data, final String password, final IUpdatePasswordCallback callback) {

    }

    @Override
    public void createGroup(final String groupName, final String groupDesc, final String[] allMembers, final String reason, final CreateGroupCallback callback) {
        new Thread(new Runnable() {
            public void run() {
                // Groups are capped at 200 members and use the public style in which joining needs
                // approval.
                EMGroupOptions option = new EMGroupOptions();
                option.maxUsers = 200;
                option.style = EMGroupManager.EMGroupStyle.EMGroupStylePublicJoinNeedApproval;
                try {
                    EMGroup group = EMClient.getInstance().groupManager().createGroup(groupName, groupDesc, allMembers, reason, option);
                    // These locals shadow the parameters, so the callback receives the id,
                    // description and name read back from the created EMGroup rather than the
                    // arguments.
                    String groupId = group.getGroupId();
                    String groupDesc = group.getDescription();
                    String groupName = group.getGroupName();
                    // Both outcomes are reported on the worker thread.
                    if (callback != null) callback.createGroupSuccess(groupId, groupDesc, groupName);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    if (callback != null) callback.createGroupFail();
                }
            }
        }).start();
    }

    @Override
    public void inviteToGroup(final boolean isOwner, final String gourpId, final String[] newMembers, final InviteToGroupCallback callback) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    // Owners add the members directly; other callers send an invitation with a
                    // null reason.
                    if (isOwner) EMClient.getInstance().groupManager().addUsersToGroup(gourpId, newMembers);
                    else
                        EMClient.getInstance().groupManager().inviteUser(gourpId, newMembers, null);
                    callback.inviteSuccess();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    callback.inviteFail();
                }
            }
        }).start();
    }

    @Override
    public void removeUserFromGroup(final String gourpId, final String username, final RemoveUserFromGroupCallback callback) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().groupManager().removeUserFromGroup(gourpId, username);
                    if (callback != null) {
                        callback.removeSuccess();
                    }
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.removeFail();
                    }
                }
            }
        }).start();
    }

    @Override
    public void applyJoinToGroup(final String groupId, final String des, final ApplyJoinGroupCallback callback) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().groupManager().applyJoinToGroup(groupId, des);
                    if (callback != null) {
                        callback.applySuccess();
                    }

                } catch (final HyphenateException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.applyFail();
                    }
                }
            }
        }).start();

    }

    @Override
    public void leaveGroup(final String groupId, final LeaveGroupCallback callback) {
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().groupManager().leaveGroup(groupId);
                    if (callback != null) callback.leaveSuccess();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    if (callback != null) callback.leaveFail();
                }
            }
        }).start();
    }

    @Override
    public void destroyGroup(final String groupId, final DestroyGroupCallback callback) {
        // As with the other group calls, a failure surfaces only through the fail callback; the
        // exception is printed and not rethrown.
        new Thread(new Runnable() {
            public void run() {
                try {
                    EMClient.getInstance().groupManager().destroyGroup(groupId);
                    if (callback != null) callback.destroySuccess();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                    if (callback != null) callback.destroyFail();
                }
            }
        }).start();
    }


    /**
     * Set before the SDK registration is attempted, so once it is non-null later calls do not try
     * the add again, even if the earlier add threw.
     */
    private HXGroupChangeListener HX_GROUP_LISTENER;

    /**
     * Read by HXGroupChangeListener on each event; while it is null, group events are only logged.
     */
    GroupChangeListener mGroupListener;

    @Override
    public void regGroupChangeListener(final GroupChangeListener listener) {
        // The same once-only registration as regConnectionListener; later calls only replace
        // mGroupListener.
        if (HX_GROUP_LISTENER == null) {
            HX_GROUP_LISTENER = new HXGroupChangeListener(this);
            try {
                EMClient.getInstance().groupManager().addGroupChangeListener(HX_GROUP_LISTENER);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.mGroupListener = listener;
    }

    @Override
    public void createTxtMsg(boolean isGroupChat, String msg, String extaInfo, final MessageSendCallback mMsgSendCallback) {
        // Builds a plain text message with no MsgType or notification attributes and sends it
        // through sendMsg.
        logD("createTxtMsg");
        Util.saveInfo2File("DocHX", "HXLog", "createTxtMsg！", true);
        // 创建消息
        EMMessage message = EMMessage.createTxtSendMessage(msg, extaInfo);

        sendMsg(isGroupChat, mMsgSendCallback, message);
    }

    @Override
    public void createCustomMsg(boolean isGroupChat, Type data, String destUserName, String msg, final MessageSendCallback mMsgSendCallback) {
        // Delegates with a null title, so the message carries em_ignore_notification.
        createCustomMsg(isGroupChat, data, destUserName, msg, mMsgSendCallback, null);
    }

    @Override
    public void createCustomMsg(boolean isGroupChat, Type data, String destUserName, String msg, final MessageSendCallback mMsgSendCallback, String title) {
        logD("createCustomMsg" + destUserName + msg);
        EMMessage message = EMMessage.createTxtSendMessage(destUserName, msg);
        setType(message, data);
        // A non-empty title goes out under em_push_title inside an em_apns_ext JSON attribute,
        // while an empty or null title sets em_ignore_notification to true instead. If building
        // the JSON throws, the message is still sent without the title.
        if (!TextUtils.isEmpty(title)) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("em_push_title", title);
                message.setAttribute("em_apns_ext", jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            message.setAttribute("em_ignore_notification", true);
        }
        sendMsg(isGroupChat, mMsgSendCallback, message);
    }

    @Override
    public void createCustomMsg(boolean isGroupChat, Type data, String destUserName, String message, String classInfo, String userInfo, MessageSendCallback mMsgSendCallback) {
        // Like the other custom forms, but it attaches the classInfo and userInfo strings under
        // IMAgent's attribute keys and sets no notification attributes.
        EMMessage emMessage = EMMessage.createTxtSendMessage(destUserName, message);
        setType(emMessage, data);
        emMessage.setAttribute(IMAgent.EM_CLASS_INFO, classInfo);
        emMessage.setAttribute(IMAgent.EM_USER_INFO, userInfo);
        sendMsg(isGroupChat, mMsgSendCallback, emMessage);
    }

    /**
     * Writes the Type's numeric code into the MsgType attribute; for example, Invitation becomes 3
     * and Cartoon 0, and any Type not listed gets -1. The number is what the message carries, so
     * changing a mapping changes what receivers read. A null Type throws NullPointerException at
     * the switch.
     */
    private void setType(EMMessage emMessage, Type data) {
        switch (data) {
            case Alarm:
                emMessage.setAttribute("MsgType", 1);
                break;
            case Cartoon:
                emMessage.setAttribute("MsgType", 0);
                break;
            case Upgrade:
                emMessage.setAttribute("MsgType", 2);
                break;
            case Invitation:
                emMessage.setAttribute("MsgType", 3);
                break;
            case TransferOwner:
                emMessage.setAttribute("MsgType", 4);
                break;
            case ReleaseTA:
                emMessage.setAttribute("MsgType", 5);
                break;
            case ReBindOk:
                emMessage.setAttribute("MsgType", 6);
                break;
            case RecordCartoon:
                emMessage.setAttribute("MsgType", 7);
                break;
            case Bind:
                emMessage.setAttribute("MsgType", 8);
                break;
            case PushAllAblum:
                emMessage.setAttribute("MsgType", 9);
                break;
            case DemoModel:
                emMessage.setAttribute("MsgType", 10);
                break;
            case LocalStory:
                emMessage.setAttribute("MsgType", 11);
                break;
            case ListionStory:
                emMessage.setAttribute("MsgType", 12);
                break;
            case DIYCartoon:
                emMessage.setAttribute("MsgType", 13);
                break;
            case DIYCartoonDel:
                emMessage.setAttribute("MsgType", 14);
                break;
            case ReqTAStatus:
                emMessage.setAttribute("MsgType", 15);
                break;
            case TAStatusInfo:
                emMessage.setAttribute("MsgType", 16);
                break;
            case TextInfoMsg:
                emMessage.setAttribute("MsgType", 17);
                break;
            case ChatInfoMsg:
                emMessage.setAttribute("MsgType", 18);
                break;
            case SetReadingModeMsg:
                emMessage.setAttribute("MsgType", 19);
                break;
            case GotoStatusMsg:
                emMessage.setAttribute("MsgType", 20);
                break;
            case ChatWithOther:
                emMessage.setAttribute("MsgType", 21);
                break;
            case ChatWithOtherCartoon:
                emMessage.setAttribute("MsgType", 22);
                break;
            case ClassStory:
                emMessage.setAttribute("MsgType", 23);
                break;
            case ClassAudio:
                emMessage.setAttribute("MsgType", 24);
                break;
            case ClassWithOther:
                emMessage.setAttribute("MsgType", 25);
                break;
            default:
                emMessage.setAttribute("MsgType", -1);
                break;
        }
    }

    /**
     * Callback from the most recent sendMsg, read by MyMessageCallback when the SDK reports
     * status. Results for an earlier message still in flight therefore go to whichever callback
     * was stored last.
     */
    MessageSendCallback mMsgSendCallback;
    /**
     * A single MyMessageCallback, created on the first send and attached to every later message.
     */
    private MyMessageCallback mECCallback;

    private void sendMsg(boolean isGroupChat, final MessageSendCallback mMsgSendCallback, EMMessage message) {
        logD("sendMsg");
        // Only group messages change the chat type; otherwise the type the message was created
        // with is kept.
        if (isGroupChat) message.setChatType(EMMessage.ChatType.GroupChat);
        // Stored before sending so that the status callback can find it.
        this.mMsgSendCallback = mMsgSendCallback;
        if (mECCallback == null) mECCallback = new MyMessageCallback(this);
        message.setMessageStatusCallback(mECCallback);
        // 发送消息
        EMClient.getInstance().chatManager().sendMessage(message);
        logD("Send Msg finished");
    }

    @Override
    public void createVoiceMsg(boolean isGroupChat, String mFilePath, int mVoiceRecordLength, String extraInfo, final MessageSendCallback mMsgSendCallback) {
        logD("createVoiceMsg");
        // A missing file fails at once with code 0 and nothing is sent; mMsgSendCallback is not
        // replaced in that case.
        if (!new File(mFilePath).exists()) {
            logW("语音文件地址错误");
            if (mMsgSendCallback != null) mMsgSendCallback.fail(0);
            return;
        }
        EMMessage message = EMMessage.createVoiceSendMessage(mFilePath, mVoiceRecordLength, extraInfo);
        sendMsg(isGroupChat, mMsgSendCallback, message);
    }

    @Override
    public void createVoiceMsg(boolean isGroupChat, String mFilePath, int mVoiceRecordLength, String extraInfo, String classInfo, String userInfo, MessageSendCallback mMsgSendCallback) {
        logD("createVoiceMsg");
        if (!new File(mFilePath).exists()) {
            logW("语音文件地址错误");
            if (mMsgSendCallback != null) mMsgSendCallback.fail(0);
            return;
        }
        EMMessage message = EMMessage.createVoiceSendMessage(mFilePath, mVoiceRecordLength, extraInfo);
        // Attaches the same class and user info attributes as the matching text form.
        message.setAttribute(IMAgent.EM_CLASS_INFO, classInfo);
        message.setAttribute(IMAgent.EM_USER_INFO, userInfo);
        sendMsg(isGroupChat, mMsgSendCallback, message);
    }

    @Override
    public int getUnReadMsgCount(String username) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(username);
        // A user with no conversation counts as having zero unread messages.
        return conversation == null ? 0 : conversation.getUnreadMsgCount();
    }

    @Override
    public void markUnRead2Read(String username) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(username);
        // Does nothing when no conversation exists for the user.
        if (conversation != null) conversation.markAllMessagesAsRead();
    }

    @Override
    public int getMsgHistory(String username) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(username);
        if (conversation == null) return 0;
        conversation.getAllMsgCount();// 获得所有聊天记录
        List<EMMessage> messages = conversation.getAllMessages();// 获得所有聊天记录
        // Returns the size of the list from getAllMessages, or 0 when there is no conversation.
        return messages.size();
    }

    /**
     * The wrapper most recently added to the chat manager; unRegMsgListener removes only this one.
     */
    private MyMsgListener mMsgListener;

    @Override
    public void regMsgListener(MsgListener listener) {
        logD("regMsgListener:" + this);
        //listener是用户自己写的监听器，把新消息传递给上层
        mMsgListener = new MyMsgListener(this,listener);
        // Each call adds a new wrapper around listener, and a wrapper added earlier stays
        // registered with the SDK once this field is overwritten.
        try {
            EMClient.getInstance().chatManager().addMessageListener(mMsgListener);
        } catch (Exception e) {
            Logger.log("regMsgListener", "regMsgListener fail .." + listener);
            e.printStackTrace();
        }
    }

    @Override
    public void unRegMsgListener() {
        if (mMsgListener != null) {
            logD("unRegMsgListener:" + this);
            EMClient.getInstance().chatManager().removeMessageListener(mMsgListener);
            // Cleared so that a second call does nothing.
            mMsgListener = null;
        }
    }

    /**
     * Read by MyMsgListener when delivery receipts arrive; while it is null, receipts are only
     * logged.
     */
    MsgArrivedListener msgArrivedListener;

    @Override
    public void regMsgArrivedListener(MsgArrivedListener listener) {
        logD("regMsgArrivedListener");
        // Replaces any previous listener, since only one is kept.
        this.msgArrivedListener = listener;
    }

    @Override
    public void unRegMsgArrivedListener() {
        logD("unRegMsgArrivedListener");
        this.msgArrivedListener = null;
    }

    public void runUIThread(Runnable run) {
        // Code already on the main looper's thread runs inline and at once; any other thread posts
        // to mHandler, which runs it later on the thread that called init.
        if (Thread.currentThread().equals(mApp.getMainLooper().getThread())) {
            run.run();
        } else mHandler.post(run);
    }

}
