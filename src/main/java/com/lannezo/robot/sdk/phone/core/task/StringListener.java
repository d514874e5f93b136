/*
 * Callback that receives a single string value; BaseComponent holds one instance of it.
 */
package com.lannezo.robot.sdk.phone.core.task;

public interface StringListener {

    void onValue(String tag);

}
