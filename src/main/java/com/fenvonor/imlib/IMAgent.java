/*
 * A process-wide facade that exposes the IMInterface contract and forwards every call, unchanged,
 * to one HXFunction delegate. Callers get the shared instance from getAgent, which creates the
 * delegate on first use. Values such as the password from generatePW, the unread count and the
 * history count come straight back from the delegate. Results of asynchronous operations arrive
 * only through the callback objects passed in. The two static key strings are also read by MsgBean
 * as the attribute names for class and user info on incoming messages.
 */
package com.fenvonor.imlib;

import android.app.Application;
import android.content.Context;

import com.fenvonor.imlib.func.HXFunction;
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
import com.hyphenate.EMCallBack;

/**
 * IM代理类
 * @see HXFunction
 * @see IMInterface
 */
public class IMAgent implements IMInterface {
    /**
     * Attribute key that MsgBean uses to read class info from a message. It is a mutable static,
     * so reassigning it changes the key for every MsgBean built afterwards.
     */
    public static String EM_CLASS_INFO = "em_class_info";
    /**
     * Attribute key that MsgBean uses to read user info. Like the class-info key, reassigning it
     * affects all later conversions.
     */
    public static String EM_USER_INFO = "em_user_info";
    /**
     * Lazily created shared instance. It stays null until the first getAgent call.
     */
    private static IMAgent _inst = null;
    /**
     * Delegate that receives every forwarded call. It is typed as the interface, so the forwarding
     * code depends only on IMInterface methods.
     */
    private final IMInterface mFunc;

    /**
     * Private, so instances come only from getAgent, which supplies a new HXFunction as the
     * delegate.
     */
    private IMAgent(HXFunction hxFunc) {
        mFunc = hxFunc;
    }

    /**
     * Creates the agent and its delegate on the first call. Every later call returns that same
     * object, so all callers share one delegate and its registered listeners.
     */
    public static IMAgent getAgent() {
        if(_inst == null)
            _inst = new IMAgent(new HXFunction());

        return _inst;
    }

    @Override
    public void init(Application app, String appKey) {
        mFunc.init(app, appKey);
    }

    @Override
    public void setDebugMode(boolean debugMode) {
        mFunc.setDebugMode(debugMode);
    }

    /**
     * Returns the delegate's result as is; the agent adds no processing of its own.
     */
    @Override
    public String generatePW(final String username, final String originPassword) {
        return mFunc.generatePW(username, originPassword);
    }

    @Override
    public void register(String username, String originPassword, IRegErrorCallback callback) {
        mFunc.register(username, originPassword, callback);
    }

    @Override
    public void login(String username, String originPassword, ILoginCallback callback) {
        mFunc.login(username, originPassword, callback);
    }

    /**
     * Same arguments as login; the agent does not choose between the two, it only forwards.
     */
    @Override
    public void tryMultipleLogin(final String username, final String originPassword, final ILoginCallback callback) {
        mFunc.tryMultipleLogin(username, originPassword, callback);
    }

    @Override
    public void logout(EMCallBack onLogoutCallback) {
        mFunc.logout(onLogoutCallback);
    }

    @Override
    public boolean isLogined() {
        return mFunc.isLogined();
    }

    @Override
    public void updateUserPassword(String username, String newPassword, IUpdatePasswordCallback callback) {
        mFunc.updateUserPassword(username, newPassword, callback);
    }

    @Override
    public void regConnectionListener(ConnectionListener listener) {
        mFunc.regConnectionListener(listener);
    }

    /**
     * The members array reference and the owner go to the delegate unchanged. Success or failure
     * is reported only through the callback.
     */
    @Override
    public void createGroup(final String className, final String classDesc, final  String[] members
            ,final String owner, final CreateGroupCallback callback) {
        mFunc.createGroup(className, classDesc, members, owner
                , callback);
    }

    /**
     * The repeatInviteNeedConfirm flag is passed through untouched, so its effect is decided
     * entirely by the delegate.
     */
    @Override
    public void inviteToGroup(final boolean repeatInviteNeedConfirm,final String groupId, final String[] newmembers
            , final InviteToGroupCallback callback) {
        mFunc.inviteToGroup(repeatInviteNeedConfirm, groupId, newmembers, callback);
    }

    @Override
    public void removeUserFromGroup(final String groupId, final String username
            , final RemoveUserFromGroupCallback callback) {
        mFunc.removeUserFromGroup(groupId, username, callback);
    }

    @Override
    public void applyJoinToGroup(String groupId, String reason, ApplyJoinGroupCallback callback) {
        mFunc.applyJoinToGroup(groupId, reason, callback);
    }

    @Override
    public void leaveGroup(String groupId, LeaveGroupCallback callback) {
        mFunc.leaveGroup(groupId, callback);
    }

    @Override
    public void destroyGroup(String groupId, DestroyGroupCallback callback) {
        mFunc.destroyGroup(groupId, callback);
    }

    @Override
    public void regGroupChangeListener(GroupChangeListener listener) {
        mFunc.regGroupChangeListener(listener);
    }

    /**
     * isGroup and the conversation id are handed over together; the agent does not check that they
     * agree.
     */
    @Override
    public void createTxtMsg(final boolean isGroup, final String content, final String conversationIdAccountPhoneOrGroupId
            , final MessageSendCallback callback) {
        mFunc.createTxtMsg(isGroup, content, conversationIdAccountPhoneOrGroupId, callback);
    }

    @Override
    public void createVoiceMsg(final boolean isGroup, final String audioLocalPath, final int audioLength
            , final String conversationIdAccountPhoneOrGroupId, final MessageSendCallback callback) {
        mFunc.createVoiceMsg(isGroup, audioLocalPath, audioLength, conversationIdAccountPhoneOrGroupId
                , callback);
    }

    /**
     * This overload adds context and contextUserId, placed between the audio length and the
     * conversation id.
     */
    @Override
    public void createVoiceMsg(final boolean isGroup, final String audioLocalPath, final int audioLength
            , final String context, final String contextUserId, final String conversationIdAccountPhoneOrGroupId
            , final MessageSendCallback callback) {
        mFunc.createVoiceMsg(isGroup, audioLocalPath, audioLength, context, contextUserId
                , conversationIdAccountPhoneOrGroupId, callback);
    }

    @Override
    public void createCustomMsg(final boolean isGroup, final MsgBean.Type type, final String value
            , final String audioLocalPath, final MessageSendCallback callback) {
        mFunc.createCustomMsg(isGroup, type, value, audioLocalPath, callback);
    }

    @Override
    public void createCustomMsg(final boolean isGroup, final MsgBean.Type type, final String value
            , final String classInfo, final String userInfo, final String audioLocalPath
            , final MessageSendCallback callback) {
        mFunc.createCustomMsg(isGroup, type, value, classInfo, userInfo, audioLocalPath, callback);
    }

    /**
     * In this overload the audio path comes before the group id and the callback comes before
     * extra. Arguments are positional, so callers must keep this order, which differs from the
     * other two overloads.
     */
    @Override
    public void createCustomMsg(boolean isGroup, MsgBean.Type type, String audioLocalPath, String groupId
            , MessageSendCallback callback, String extra) {
        mFunc.createCustomMsg(isGroup, type, audioLocalPath, groupId, callback, extra);
    }

    /**
     * Returns the delegate's count unchanged.
     */
    @Override
    public int getUnReadMsgCount(final String conversationAccountOrGroupId) {
        return mFunc.getUnReadMsgCount(conversationAccountOrGroupId);
    }

    @Override
    public void markUnRead2Read(final String conversationAccountOrGroupId) {
        mFunc.markUnRead2Read(conversationAccountOrGroupId);
    }

    /**
     * Returns whatever int the delegate produces for the conversation.
     */
    @Override
    public int getMsgHistory(final String conversationAccountOrGroupId) {
        return mFunc.getMsgHistory(conversationAccountOrGroupId);
    }

    @Override
    public void regMsgListener(MsgListener listener) {
        mFunc.regMsgListener(listener);
    }

    /**
     * Takes no listener argument, so which registration is removed is decided by the delegate.
     */
    @Override
    public void unRegMsgListener() {
        mFunc.unRegMsgListener();
    }

    @Override
    public void regMsgArrivedListener(MsgArrivedListener listener) {
        mFunc.regMsgArrivedListener(listener);
    }

    @Override
    public void unRegMsgArrivedListener() {
        mFunc.unRegMsgArrivedListener();
    }

    /**
     * Only this lifecycle call reaches the delegate, with the same context.
     */
    @Override
    public void onCreate(Context context) {
        mFunc.onCreate(context);
    }

    @Override
    public void onResume(Context context) {

    }

    @Override
    public void onStop(Context context) {

    }
}
