/*
 * Plain holder for a group chat id, whose toString prints it as "[groupid = id]".
 */
package com.fenvonor.robot.phone.ui.im;

/**
 * 群聊信息
 */
public class GroupInfo {

    public String groupId;

    public GroupInfo(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public String toString() {
        return "[groupid = " + groupId + "]";
    }

}
