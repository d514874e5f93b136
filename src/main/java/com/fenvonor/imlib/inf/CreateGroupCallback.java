/*
 * Result of IMInterface.createGroup; on success it passes a user id, group name and description.
 */
package com.fenvonor.imlib.inf;

public interface CreateGroupCallback {
    void createGroupSuccess(String userId, String groupName, String desc);

    void createGroupFail();
}
