/*
 * Reacts to a single push broadcast action. It reads the "message" extra, parses it as JSON into
 * PushMsg, and dispatches on its type. Only type 1 is acted on. A body of "0" calls
 * WifiSetWaittingActivity.finishWithDelay(false). Any other body is parsed as BindOKMsg, its
 * hardware id and type are stored on the engine, and then gotoAddBabyIfActive is called. The
 * context field is reassigned on every matching broadcast before handling.
 */
package com.fenvonor.robot.phone.ui.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.fenvonor.lib.log.Logger;
import com.fenvonor.robot.app.appbean.account.BindOKMsg;
import com.fenvonor.robot.phone.business.data.push.PushMsg;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.JsonParser;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.account.wifiset.WifiSetWaittingActivity;

public class PushMsgReceiver extends BroadcastReceiver
{
    private Context context;
    private String tag = PushMsgReceiver.class.getSimpleName();
    /**
     * Gates the debug, info and warning helpers and the ToastUtil.record call; nothing here
     * changes it from true.
     */
    private boolean logEnabled = true;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        logDebug("onReceive");

        // Putting the constant first makes a null action give false instead of throwing; all other
        // actions are ignored.
        if ("com.lannezo.robot.MESSAGE_RECEIVED_ACTION".equals(intent.getAction())) {
            String message = intent.getStringExtra("message");
            this.context = context;
            if(logEnabled) {
                ToastUtil.record("push","push","message:" + message);
            }

            handleMessage(message);
        }
    }

    private void handleMessage(String msg)
    {
        // A null result is treated as malformed input: a warning is logged and the message is
        // dropped.
        PushMsg msgObj = JsonParser.fromJson(msg, PushMsg.class);
        if (msgObj == null) {
            logWarning("接受到的PushMsg格式不正确:Msg:" + msg);
            ToastUtil.showDebug(tag + "--valid json string");
            return;
        }

        int msgType = msgObj.getType();
        String msgBody = msgObj.getMessage();
        Logger.i(tag, msgBody);
        switch (msgType) {
            // device bound
            case 1:
                logInfo("接受到绑定成功的消息");
                // A type-1 message without a body is dropped without any UI change.
                if (msgBody == null) {
                    return;
                }

                // The literal "0" is checked before any JSON parsing, so it never reaches the
                // BindOKMsg parse.
                if (msgBody.equals("0")) {
                    WifiSetWaittingActivity.finishWithDelay(false);
                } else {
                    BindOKMsg bindOKMsg = JsonParser.fromJson(msgBody, BindOKMsg.class);
                    // A body that fails to parse as BindOKMsg shows a toast instead of updating
                    // the engine.
                    if (bindOKMsg!=null) {
                        // Id and type are stored on the engine before gotoAddBabyIfActive is
                        // called.
                        ServiceLocator.getEngine().setHardwareId(Integer.valueOf(bindOKMsg.hardwareid));
                        ServiceLocator.getEngine().setHardwareType(bindOKMsg.hardwaretype);
                        WifiSetWaittingActivity.gotoAddBabyIfActive();
                    } else {
                        ToastUtil.show("请重新登陆");
                    }
                }
                break;
            default:
                break;
        }
    }


    /**
     * Each log helper skips null or empty text as well as output when logEnabled is false.
     */
    protected void logWarning(String s)
    {
        if (logEnabled && !TextUtils.isEmpty(s)) {
            Logger.w(tag, s);
        }
    }

    protected void logDebug(String s)
    {
        if (logEnabled && !TextUtils.isEmpty(s)) {
            Logger.d(tag, s);
        }
    }

    protected void logInfo(String s)
    {
        if (logEnabled && !TextUtils.isEmpty(s)) {
            Logger.i(tag, s);
        }
    }
}
