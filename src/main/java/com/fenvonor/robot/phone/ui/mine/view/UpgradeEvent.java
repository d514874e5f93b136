/*
 * Pairs a version update result with a handled flag that starts false; toString shows only the
 * result.
 */
package com.fenvonor.robot.phone.ui.mine.view;

import com.fenvonor.robot.app.appbean.system.VersionUpdateResult;

public class UpgradeEvent
{
    public VersionUpdateResult result;
    public boolean handled = false;

    public UpgradeEvent()
    {
    }


    @Override
    public String toString()
    {
        return "UpgradeEvent{" +
                "result=" + result +
                '}';
    }
}
