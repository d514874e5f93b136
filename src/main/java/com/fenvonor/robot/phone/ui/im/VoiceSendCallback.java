/*
 * Handles the result of sending a recorded voice message. On success it logs a statistics event
 * and adds a local voice message, carrying the user's info, to ChatMessageManager; a failure with
 * a positive duration adds the same message. It reads the context and group from the
 * VoiceMessageManager that created it.
 */
package com.fenvonor.robot.phone.ui.im;

import com.fenvonor.imlib.MsgBean;
import com.fenvonor.imlib.inf.MessageSendCallback;
import com.fenvonor.robot.app.appbean.teacher.UserMsgBean;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.sdk.stats.StatisticsManager;

import java.util.HashMap;

class VoiceSendCallback implements MessageSendCallback {
    final VoiceMessageManager outer;
    final String path;
    final int duration;

    VoiceSendCallback(VoiceMessageManager voiceMessageManager, String path, int duration) {
        outer = voiceMessageManager;
        this.path = path;
        this.duration = duration;
    }

    public ChatMessageManager getChatManager() {
        return ChatMessageManager.getInstance();
    }


    @Override
    public void success() {
        // The statistics event needs a context, so it is skipped until init has set one. It
        // carries the current compact timestamp and the user's phone number.
        if (outer.context != null) {
            String date = DateUtils.currentTimestampCompact();
            String PhoneNumber = ServiceLocator.getEngine().getUserPhone();
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("ClickTime", date);
            params.put("PhoneNumber", PhoneNumber);
            StatisticsManager.getInstance().onEventWithParams(outer.context, "talk", params);
        }

        outer.notifyFail();
        // The target group is the groupid of the Recommond passed to init, or the engine's current
        // group when none was given. The class info is that object's JSON, or an empty string.
        MsgBean voiceMsg = new MsgBean(ServiceLocator.getEngine().getUserId(), path, duration, outer.groupInfo == null ? ServiceLocator.getEngine().getGroupId() : outer.groupInfo.groupid, true);
        voiceMsg.setClassInfo(outer.groupInfo == null ? "" : GsonHelper.toJson(outer.groupInfo));
        // Sender nickname, image and id come from the account and the engine and are stored as
        // JSON user info, which MsgViewHolder later reads for the row's avatar and name.
        UserMsgBean userMsgBean = new UserMsgBean();
        userMsgBean.nickname = ServiceLocator.getAccountManager().getMineInfo().relation;
        userMsgBean.image = ServiceLocator.getAccountManager().getMineInfo().image;
        userMsgBean.userid = ServiceLocator.getEngine().getUserId();
        voiceMsg.setUserInfo(GsonHelper.toJson(userMsgBean));
        getChatManager().addMessage(voiceMsg, true);
    }

    @Override
    public void fail(int err) {
        outer.notifyFail();
        // A failed send still adds the message locally when the duration is positive; a zero or
        // negative duration adds nothing.
        if (duration > 0) {
            MsgBean voiceMsg = new MsgBean(ServiceLocator.getEngine().getUserId(), path, duration, outer.groupInfo == null ? ServiceLocator.getEngine().getGroupId() : outer.groupInfo.groupid, true);
            voiceMsg.setClassInfo(outer.groupInfo == null ? "" : GsonHelper.toJson(outer.groupInfo));
            UserMsgBean userMsgBean = new UserMsgBean();
            userMsgBean.nickname = ServiceLocator.getAccountManager().getMineInfo().relation;
            userMsgBean.image = ServiceLocator.getAccountManager().getMineInfo().image;
            userMsgBean.userid = ServiceLocator.getEngine().getUserId();
            voiceMsg.setUserInfo(GsonHelper.toJson(userMsgBean));
            getChatManager().addMessage(voiceMsg, true);
        }
    }

    @Override
    public void onProgress(int i, String s) {
    }
}
