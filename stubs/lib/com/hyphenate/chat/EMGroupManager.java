// Stand-in for the Hyphenate (Easemob) IM SDK 3.x, which is not served and needs native code and its
// servers: groups held in this process. Only the owner may add or remove members and destroy the group;
// members may invite; the app's server puts family members in the family group; a public group that needs approval records an application until the owner
// adds the applicant.
package com.hyphenate.chat;

import com.hyphenate.EMError;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {

    public enum EMGroupStyle {
        EMGroupStylePrivateOnlyOwnerInvite,
        EMGroupStylePrivateMemberCanInvite,
        EMGroupStylePublicJoinNeedApproval,
        EMGroupStylePublicOpenJoin
    }

    private final EMClient client;
    private final Map<String, EMGroup> groups = new LinkedHashMap<>();
    private final List<EMGroupChangeListener> listeners = new CopyOnWriteArrayList<>();
    private long nextId = System.currentTimeMillis();

    EMGroupManager(EMClient client) {
        this.client = client;
    }

    private String me() throws HyphenateException {
        String me = client.getCurrentUser();
        if (me == null) {
            throw new HyphenateException(EMError.USER_NOT_LOGIN, "not logged in");
        }
        return me;
    }

    private EMGroup group(String groupId) throws HyphenateException {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            throw new HyphenateException(EMError.GROUP_INVALID_ID, "group not found: " + groupId);
        }
        return group;
    }

    private EMGroup ownedGroup(String groupId) throws HyphenateException {
        EMGroup group = group(groupId);
        if (!group.owner.equals(me())) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "only the owner may do this");
        }
        return group;
    }

    synchronized boolean isMember(String groupId, String username) {
        EMGroup group = groups.get(groupId);
        return group != null && group.members.contains(username);
    }

    /**
     * What the app's server does through Hyphenate's REST API when a family is formed or joined:
     * the group under the id the server gave it, owned by its first member, with the member in it.
     */
    public synchronized void addMemberByServer(String groupId, String username) {
        EMGroup group = groups.get(groupId);
        if (group == null) {
            group = new EMGroup(groupId, groupId, "", username, new EMGroupOptions());
            groups.put(groupId, group);
        }
        group.members.add(username);
    }

    public void loadAllGroups() {
        // groups are held in memory; nothing to load
    }

    public synchronized EMGroup createGroup(String groupName, String desc, String[] allMembers, String reason,
                                            EMGroupOptions option) throws HyphenateException {
        EMGroup group = new EMGroup(String.valueOf(nextId++), groupName, desc, me(), option);
        group.members.addAll(Arrays.asList(allMembers));
        groups.put(group.getGroupId(), group);
        return group;
    }

    public synchronized void addUsersToGroup(String groupId, String[] newmembers) throws HyphenateException {
        EMGroup group = ownedGroup(groupId);
        group.members.addAll(Arrays.asList(newmembers));
        group.applicants.removeAll(Arrays.asList(newmembers));
    }

    public synchronized void inviteUser(String groupId, String[] beInvited, String reason) throws HyphenateException {
        EMGroup group = group(groupId);
        if (!group.members.contains(me())) {
            throw new HyphenateException(EMError.GROUP_NOT_JOINED, "not a member of " + groupId);
        }
        group.members.addAll(Arrays.asList(beInvited));
    }

    public synchronized void removeUserFromGroup(String groupId, String username) throws HyphenateException {
        EMGroup group = ownedGroup(groupId);
        if (!group.members.remove(username)) {
            throw new HyphenateException(EMError.GROUP_NOT_JOINED, username + " is not a member of " + groupId);
        }
    }

    public synchronized void applyJoinToGroup(String groupId, String reason) throws HyphenateException {
        EMGroup group = group(groupId);
        String me = me();
        if (group.members.contains(me)) {
            throw new HyphenateException(EMError.GROUP_ALREADY_JOINED, "already a member of " + groupId);
        }
        if (group.options.style == EMGroupStyle.EMGroupStylePublicOpenJoin) {
            group.members.add(me);
        } else if (group.options.style == EMGroupStyle.EMGroupStylePublicJoinNeedApproval) {
            group.applicants.add(me);
        } else {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "group " + groupId + " is private");
        }
    }

    public synchronized void leaveGroup(String groupId) throws HyphenateException {
        EMGroup group = group(groupId);
        String me = me();
        if (group.owner.equals(me)) {
            throw new HyphenateException(EMError.GROUP_PERMISSION_DENIED, "the owner cannot leave the group");
        }
        if (!group.members.remove(me)) {
            throw new HyphenateException(EMError.GROUP_NOT_JOINED, "not a member of " + groupId);
        }
    }

    public synchronized void destroyGroup(String groupId) throws HyphenateException {
        ownedGroup(groupId);
        groups.remove(groupId);
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        listeners.add(listener);
    }
}
