/*
 * Push request data with a target channel, message text, a type code matching the two constants,
 * and string extras built through addExtras.
 */
package com.fenvonor.robot.app.appbean.push;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

import java.util.HashMap;

public class PushAction extends BaseActionData {

    public static final int TYPE_MESSAGE_CUSTOM = 0;
    public static final int TYPE_MESSAGE_NOTIFICATION = 1;
    public String tochannel;
    public String message;
    public Integer type;
    public HashMap extras;

    /**
     * Creates the map on first use; adding a repeated key replaces the earlier value.
     */
    public void addExtras(String key, String value) {
        if (extras == null) {
            extras = new HashMap();
        }
        extras.put(key, value);
    }

    /**
     * Leaves out type and extras.
     */
    @Override
    public String toString() {
        return "PushAction{" +
                "userid=" + userid +
                ", hardwaretype='" + hardwaretype + '\'' +
                ", hardwareid=" + hardwareid +
                ", tochannel='" + tochannel + '\'' +
                ", message='" + message + '\'' +
                '}';
    }

}
