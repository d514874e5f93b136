/*
 * Forwards Hyphenate group events to HXFunction.mGroupListener. Each forwarding method first
 * records its event through Util.saveInfo2File and logD, then calls the matching listener method
 * only when the field is non-null. Several SDK names map to differently named listener methods,
 * such as onRequestToJoinAccepted to onApplicationAccept. Events are passed on the SDK's own
 * thread, without the runUIThread hop used for disconnects, and the admin, announcement, member,
 * mute, owner and shared-file events are not forwarded.
 */
package com.fenvonor.imlib.func;

import com.fenvonor.imlib.util.Util;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMMucSharedFile;

import java.util.List;

/**
 * Registered once by HXFunction.regGroupChangeListener, so this one instance serves every listener
 * set there later.
 */
class HXGroupChangeListener implements EMGroupChangeListener {


    /**
     * The owning HXFunction; its mGroupListener is read at each event, so a replaced listener
     * takes effect at once.
     */
    final HXFunction function;

    public HXGroupChangeListener(HXFunction hxFunction) {
        function = hxFunction;
    }

    @Override
    public void onInvitationReceived(String groupId, String reason, String inviter, String message) {
        Util.saveInfo2File("DocHX", "HXLog", "onInvitationReceived！", true);
        function.logD("onInvitationReceived");
        if (function.mGroupListener != null)
            function.mGroupListener.onInvitationReceived(groupId, reason, inviter, message);
    }

    @Override
    public void onRequestToJoinReceived(String s, String s1, String s2, String s3) {
        // Join requests from others are only recorded in the trace and never reach mGroupListener.
        Util.saveInfo2File("DocHX", "HXLog", "onRequestToJoinReceived！", true);

    }

    @Override
    public void onRequestToJoinAccepted(final String groupId, final String groupName, final String accepter) {
        Util.saveInfo2File("DocHX", "HXLog", "onRequestToJoinAccepted！", true);
        function.logD("onApplicationAccept");
        if (function.mGroupListener != null)
            function.mGroupListener.onApplicationAccept(groupId, groupName, accepter);


    }

    @Override
    public void onRequestToJoinDeclined(final String groupId, String newMembers, String invitee, String reason) {
        Util.saveInfo2File("DocHX", "HXLog", "onRequestToJoinDeclined！", true);
        function.logD("onApplicationDeclined");
        if (function.mGroupListener != null)
            function.mGroupListener.onApplicationDeclined(groupId, newMembers, invitee, reason);

    }

    @Override
    public void onInvitationAccepted(final String s, final String s1, final String s2) {
        Util.saveInfo2File("DocHX", "HXLog", "onInvitationAccepted！", true);
        function.logD("onInvitationAccpted");
        if (function.mGroupListener != null)
            function.mGroupListener.onInvitationAccpted(s, s1, s2);
    }

    @Override
    public void onInvitationDeclined(final String groupId, String reason, String s1) {

        Util.saveInfo2File("DocHX", "HXLog", "onInvitationDeclined！", true);
        function.logD("onInvitationDeclined");
        if (function.mGroupListener != null)
            function.mGroupListener.onInvitationDeclined(groupId, reason, s1);
    }


    @Override
    public void onUserRemoved(final String groupId, final String groupName) {
        Util.saveInfo2File("DocHX", "HXLog", "onUserRemoved！", true);
        function.logD("onUserRemoved");
        if (function.mGroupListener != null)
            function.mGroupListener.onUserRemoved(groupId, groupName);
    }

    @Override
    public void onGroupDestroyed(final String groupId, final String groupName) {
        Util.saveInfo2File("DocHX", "HXLog", "onGroupDestroy！", true);
        function.logD("onGroupDestroy");
        // Forwarded under the listener's name onGroupDestroy, with both arguments unchanged.
        if (function.mGroupListener != null)
            function.mGroupListener.onGroupDestroy(groupId, groupName);
    }

    @Override
    public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
        Util.saveInfo2File("DocHX", "HXLog", "onAutoAcceptInvitationFromGroup！", true);
        function.logD("onAutoAcceptInvitationFromGroup");
        if (function.mGroupListener != null)
            function.mGroupListener.onAutoAcceptInvitationFromGroup(groupId, inviter, inviteMessage);
    }

    @Override
    public void onAdminAdded(String arg0, String arg1) {

    }

    @Override
    public void onAdminRemoved(String arg0, String arg1) {

    }

    @Override
    public void onAnnouncementChanged(String arg0, String arg1) {

    }

    @Override
    public void onMemberExited(String arg0, String arg1) {

    }

    @Override
    public void onMemberJoined(String arg0, String arg1) {

    }

    @Override
    public void onMuteListAdded(String groupId, List<String> mutes, long muteExpire) {
        StringBuilder builder = new StringBuilder();
        for (String user : mutes) {
            builder.append(user).append(",");
        }

    }

    @Override
    public void onMuteListRemoved(String groupId, List<String> mutes) {

        StringBuilder builder = new StringBuilder();
        for (String user : mutes) {
            builder.append(user).append(",");
        }

    }


    @Override
    public void onOwnerChanged(String arg0, String arg1, String arg2) {

    }

    @Override
    public void onSharedFileAdded(String groupId, EMMucSharedFile sharedFile) {

    }

    @Override
    public void onSharedFileDeleted(String groupId, String fileId) {

    }
}
