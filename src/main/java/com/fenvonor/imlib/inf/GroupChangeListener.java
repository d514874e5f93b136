/*
 * Group events for a listener registered with IMInterface.regGroupChangeListener: the outcomes of
 * applications and invitations, automatic acceptance, user removal and group destruction. Each
 * event carries the group id, and most carry the group name; the application and invitation events
 * also pass the other user involved and a reason or message text.
 */
package com.fenvonor.imlib.inf;

public interface GroupChangeListener {

    /**
     * 用户提出申请请求, 群主同意之后
     */
    void onApplicationAccept(String groupId, String groupName, String accepter);

    /**
     * 用户提出申请请求, 群主拒绝之后
     */
    void onApplicationDeclined(String groupId, String groupName, String declinder, String declineReason);

    /**
     * 用户提出申请请求, 如果是群管理会收到此回调
     */
    void onApplicationReceived(String groupId, String groupName, String applyer, String reason);

    /**
     * 用户同意邀请之后, 群主会收到此回调
     */
    void onInvitationAccpted(String groupId, String inviter, String reason);

    /**
     * 用户拒绝邀请之后, 群主会收到此回调
     */
    void onInvitationDeclined(String groupId, String invitee, String reason);

    /**
     * 受邀请加入群之后的回调
     */
    void onInvitationReceived(String groupId, String groupName, String inviter, String reason);

    /**
     * 自动同意加入群
     */
    void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage);

    /**
     * Removal and destruction pass only the group id and name, with no user or reason.
     */
    void onUserRemoved(String groupId, String groupName);

    void onGroupDestroy(String groupId, String groupName);
}
