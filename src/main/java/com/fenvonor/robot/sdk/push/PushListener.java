package com.fenvonor.robot.sdk.push;

/**
 * MyReceiver calls this when a notification is opened, with data "title---->content" and type
 * "TYPE_USERDEF_MSG".
 */
public interface PushListener {

    /**
     * 定义推送消息事件监听器
     * @param data
     * @param type
     */
    void onPushMessage(String data, String type);
}
