/*
 * Request naming a new owner; toString prints only that value, in single quotes.
 */
package com.fenvonor.robot.app.appbean.group;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

public class TransferOwnerAction extends BaseActionData {
    public String newowner;

    @Override
    public String toString() {
        return "TransferOwnerAction{" +
                "newowner='" + newowner + '\'' +
                '}';
    }
}
