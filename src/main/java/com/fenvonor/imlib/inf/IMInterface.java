/*
 * Contract for the instant-messaging layer: lifecycle hooks, setup and debug mode, login,
 * registration and password change, listener registration, creation of text, voice and custom
 * messages, group membership and management, and per-user history and unread counts. Asynchronous
 * outcomes come back through this package's callback interfaces. The exception is logout, which
 * takes the SDK's EMCallBack directly.
 */
package com.fenvonor.imlib.inf;

import android.app.Application;
import android.content.Context;

import com.fenvonor.imlib.MsgBean.Type;
import com.hyphenate.EMCallBack;

public interface IMInterface {
    void onCreate(Context cxt);
    void onResume(Context cxt);
    void onStop(Context cxt);

    void init(Application app, String notificationTypeActivity);

    void setDebugMode(boolean isDebug);

    void login(String userId, String password, ILoginCallback callback);

    void logout(EMCallBack emCallBack);

    void tryMultipleLogin(String userid, String password, ILoginCallback callback);

    void register(String userId, String password, IRegErrorCallback callBack);

    void updateUserPassword(String userId, String password, IUpdatePasswordCallback callback);

    /**
     * The unregister methods take no listener argument, so each one is called bare. Connection and
     * group listeners have no unregister method in this interface.
     */
    void regMsgArrivedListener(MsgArrivedListener listener);

    void unRegMsgArrivedListener();

    void regMsgListener(MsgListener listener);

    void unRegMsgListener();

    void regConnectionListener(ConnectionListener listener);

    void regGroupChangeListener(GroupChangeListener listener);

    /**
     * isGroup marks whether msgTo names a group or a single user. Every create method reports
     * through a MessageSendCallback.
     */
    void createTxtMsg(boolean isGroup, String msgTo, String msgBody, MessageSendCallback messageSendCallback);

    void createVoiceMsg(boolean isGroup, String msgTo, int voiceLineTime, String fileDistPath, MessageSendCallback messageSendCallback);

    void createVoiceMsg(boolean isGroup, String msgTo, int voiceLineTime, String fileDistPath, String avatar, String name, MessageSendCallback messageSendCallback);

    /**
     * typeErrorMsg is a MsgBean.Type value whatever its name. This overload alone also takes a tip
     * string.
     */
    void createCustomMsg(boolean isGroup, Type typeErrorMsg, String msgTo, String msgBody, MessageSendCallback messageSendCallback, String tip);

    void createCustomMsg(boolean isGroup, Type typeErrorMsg, String msgTo, String msgBody, MessageSendCallback messageSendCallback);

    void createCustomMsg(boolean isGroup, Type typeErrorMsg, String msgTo, String msgBody, String avatar, String name, MessageSendCallback messageSendCallback);

    void applyJoinToGroup(String groupId, String reason, ApplyJoinGroupCallback callback);

    void inviteToGroup(boolean autoAccept, String groupId, final String[] members, InviteToGroupCallback callback);

    void leaveGroup(String groupId, LeaveGroupCallback callback);

    void removeUserFromGroup(String groupId, String user, RemoveUserFromGroupCallback callback);

    void destroyGroup(String groupId, DestroyGroupCallback callback);

    void createGroup(String groupName, String desc, final String[] allMembers, final String reason, CreateGroupCallback callback);

    /**
     * 获得亲友消息
     */
    int getMsgHistory(String userId);

    /**
     * 获得单个好友未读消息
     */
    int getUnReadMsgCount(String userId);

    /***
     *  将未读设置为已读
     */
    void markUnRead2Read(String userId);

    String generatePW(String userName, String userId);

    boolean isLogined();
}
