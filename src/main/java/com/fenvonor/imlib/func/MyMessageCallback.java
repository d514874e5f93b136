/*
 * Receives the send status of every message from HXFunction.sendMsg, which creates one shared
 * instance. Each result goes to whatever mMsgSendCallback HXFunction holds at that moment; when
 * that field is null, the result is only logged.
 */
package com.fenvonor.imlib.func;

import com.fenvonor.imlib.util.Util;
import com.hyphenate.EMCallBack;

class MyMessageCallback implements EMCallBack {


    final HXFunction function;

    MyMessageCallback(HXFunction hxFunction) {
        function = hxFunction;
    }

    @Override
    public void onSuccess() {
        function.logD("发送成功");
        Util.saveInfo2File("DocHX", "HXLog", "消息发送成功！", true);
        if (function.mMsgSendCallback != null) function.mMsgSendCallback.success();
    }

    @Override
    public void onError(int code, String error) {
        function.logD("发送失败： code :" + code + "\t des:" + error);
        Util.saveInfo2File("DocHX", "HXLog", "----look here---->消息发送失败： code :" + code + "\t des:" + error, true);
        // The SDK's error code reaches fail unchanged, while the error text is only logged.
        if (function.mMsgSendCallback != null) function.mMsgSendCallback.fail(code);
    }

    @Override
    public void onProgress(int progress, String status) {
        function.logD("发送OnProgress： code :" + progress + "\t des:" + status);
        if (function.mMsgSendCallback != null)
            function.mMsgSendCallback.onProgress(progress, status);
    }
}
