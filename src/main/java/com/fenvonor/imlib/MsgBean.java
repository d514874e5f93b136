/*
 * Converts Hyphenate EMMessage objects into a serializable record, and also builds records from
 * plain stored values or from locally composed messages. The EMMessage constructor treats TXT
 * messages as text or custom messages and sends every other kind down the voice path. On the text
 * path, defineType reads an int MsgType attribute and maps codes 0 to 25 onto Type. In both paths,
 * class and user info come from string attributes keyed by IMAgent's constants. Locally composed
 * messages go through setBaseInfo, which marks them read and stamps the current time, while
 * received messages are marked unread and sent out. Callers then branch on the many type
 * predicates, and isIMMsg groups a subset of those types.
 */
package com.fenvonor.imlib;

import android.text.TextUtils;

import com.fenvonor.util.log.Logger;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.hyphenate.exceptions.HyphenateException;

import java.io.Serializable;

/**
 * EMMessage -> MsgBean
 */

public class MsgBean implements Serializable {
    public String groupid;
    public static final String MsgType = "MsgType";
    private final static String TAG = "IM_FUNC";
    /**
     * Defaults to -1; only the stored-value constructor and setId change it.
     */
    private long id = -1;
    private Type type;
    private String from;
    private String to;
    private String content;
    private String remote_url;
    private String local_url;
    /**
     * Set from the device clock when the bean is built, not from any timestamp carried by the
     * EMMessage.
     */
    private long time;
    private boolean hasRead;
    private boolean hasSendOut;
    private boolean hasCollected;
    private String qiniu_url;
    private boolean usedToBeTopOne;
    /**
     * Set only by the six-argument typed constructor; otherwise it stays null.
     */
    private String chatWithSomeBody;//和谁聊天
    String text;
    private String classInfo;
    private String userInfo;
    public String getClassInfo() {
        return classInfo;
    }

    public String getUserInfo() {
        return userInfo;
    }

    /**
     * from and to are copied from the message. time is the local clock, hasRead starts false and
     * hasSendOut starts true, whatever the message itself reports.
     */
    public MsgBean(EMMessage imMsg) {
        setFrom(imMsg.getFrom());
        setTo(imMsg.getTo());
        setTime(System.currentTimeMillis());
        setRead(false); //表示未读
        setSentOut(true); //表示已发出去

        EMMessage.Type messageType = imMsg.getType();
        // Only TXT enters this branch. Every other message type takes the voice branch and has its
        // body cast to EMVoiceMessageBody.
        if(messageType == EMMessage.Type.TXT) {//文本类型
            // If reading the MsgType attribute throws, the type falls back to Txt.
            defineType(imMsg);
            EMTextMessageBody body = (EMTextMessageBody) imMsg.getBody();
            setContent(body.getMessage());
            // Both attributes are read in one try. If the class-info lookup throws, the user-info
            // lookup is skipped and both fields stay null.
            try {
                setClassInfo(imMsg.getStringAttribute(IMAgent.EM_CLASS_INFO));
                setUserInfo(imMsg.getStringAttribute(IMAgent.EM_USER_INFO));
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        } else {//语音类型
            // Voice messages always get Type.Audio, because no MsgType attribute is consulted on
            // this path.
            setType(Type.Audio);
            EMVoiceMessageBody body = (EMVoiceMessageBody) imMsg.getBody();
            setRemote_url(body.getRemoteUrl());
            setLocal_url(body.getLocalUrl());
            // The content field holds the voice length as a decimal string, for example a length
            // of 12 becomes "12".
            setContent(String.valueOf(body.getLength()));
            try {
                setClassInfo(imMsg.getStringAttribute(IMAgent.EM_CLASS_INFO));
                setUserInfo(imMsg.getStringAttribute(IMAgent.EM_USER_INFO));
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * type must exactly match a Type constant name. Type.valueOf throws IllegalArgumentException
     * for an unknown name and NullPointerException for null. The boxed Long and Boolean arguments
     * are unboxed by the primitive setters, so any null among them throws NullPointerException.
     */
    public MsgBean(Long id, String type, String from, String to,String content, String remote_url, String local_url
            , Long time, Boolean hasRead, Boolean hasSendOut, Boolean hasCollected) {
        setId(id);
        setType(Type.valueOf(type));
        setFrom(from);
        setTo(to);
        setContent(content);
        setRemote_url(remote_url);
        setLocal_url(local_url);
        setTime(time);
        setRead(hasRead);
        setSentOut(hasSendOut);
        setCollected(hasCollected);
    }
    /**
     * The enum is compared with ==, so a bean whose type was never set returns false from every
     * predicate.
     */
    public boolean isChatInfoMsgType() {
        return getType() == Type.ChatInfoMsg;
    }
    public boolean isChatOtherMsgType() {
        return getType() == Type.ChatWithOther;
    }
    public boolean isChatOtherCartoonMsgType() {
        return getType() == Type.ChatWithOtherCartoon;
    }
    public boolean isSetReadingModeMsgType() {
        return getType() == Type.SetReadingModeMsg;
    }
    public boolean isGotoStatusMsgType() {
        return getType() == Type.GotoStatusMsg;
    }
    public boolean isTAStatusInfoType() {
        return getType() == Type.TAStatusInfo;
    }

    public void setClassInfo(String classInfo) {
        this.classInfo = classInfo;
    }

    public void setUserInfo(String userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * 自定义类型判定
     */
    private void defineType(EMMessage imMsg) {
        int index = -1;
        try {
            // The codes map in switch order, for example 18 gives ChatInfoMsg and 24 gives
            // ClassAudio. Any other value, such as 26 or -1, falls to Txt. No code produces Audio
            // or PushTrack.
            index = imMsg.getIntAttribute(MsgType);
            Logger.debug(TAG,"设置类型: " + index);
            switch (index) {
                case 0:
                    setType(Type.Cartoon);
                    break;
                case 1:
                    setType(Type.Alarm);
                    break;
                case 2:
                    setType(Type.Upgrade);
                    break;
                case 3:
                    setType(Type.Invitation);
                    break;
                case 4:
                    setType(Type.TransferOwner);
                    break;
                case 5:
                    setType(Type.ReleaseTA);
                    break;
                case 6:
                    setType(Type.ReBindOk);
                    break;
                case 7:
                    setType(Type.RecordCartoon);
                    break;
                case 8:
                    setType(Type.Bind);
                    break;
                case 9:
                    setType(Type.PushAllAblum);
                    break;
                case 10:
                    setType(Type.DemoModel);
                    break;
                case 11:
                    setType(Type.LocalStory);
                    break;
                case 12:
                    setType(Type.ListionStory);
                    break;
                case 13:
                    setType(Type.DIYCartoon);
                    break;
                case 14:
                    setType(Type.DIYCartoonDel);
                    break;
                case 15:
                    setType(Type.ReqTAStatus);
                    break;
                case 16:
                    setType(Type.TAStatusInfo);
                    break;
                case 17:
                    setType(Type.TextInfoMsg);
                    break;
                case 18:
                    setType(Type.ChatInfoMsg);
                    break;
                case 19:
                    setType(Type.SetReadingModeMsg);
                    break;
                case 20:
                    setType(Type.GotoStatusMsg);
                    break;
                case 21:
                    setType(Type.ChatWithOther);
                    break;
                case 22:
                    setType(Type.ChatWithOtherCartoon);
                    break;
                case 23:
                    setType(Type.ClassStory);
                    break;
                case 24:
                    setType(Type.ClassAudio);
                    break;
                case 25:
                    setType(Type.ClassWithOther);
                    break;
                default:
                    setType(Type.Txt);
                    break;
            }
        } catch (HyphenateException e) {
             e.printStackTrace();
            Logger.error(TAG,"获取自定义类型消息失败：" + e);
            setType(Type.Txt);
        }
    }

    /**
     * 设置普通语音
     */
    public MsgBean(Integer from, String audio_local_url, int duration, String to, boolean isSentOut) {
        setLocal_url(audio_local_url);
        setBaseInfo(from, to, String.valueOf(duration), isSentOut, Type.Audio);
    }

    /**
     * 设置指定类型的消息
     */
    public MsgBean(Type type, Integer from, String content, String to, boolean isSentOut) {
        // Unlike the EMMessage path, this path marks the bean as read, and isSentOut is supplied
        // by the caller.
        setBaseInfo(from, to, content, isSentOut, type);
    }

    /**
     * 设置指定类型的消息
     */
    public MsgBean(Type type, Integer from, String content, String to
            , String chatWithSomeBody, boolean isSentOut) {
        // chatWithSomeBody is set before the shared setup; setBaseInfo does not touch that field,
        // so the order between the two calls does not matter.
        setChatWithSomeBody(chatWithSomeBody);
        setBaseInfo(from, to, content, isSentOut, type);
    }

    /**
     * 提取方法
     */
    private void setBaseInfo(Integer from, String to, String ats, boolean isSentOut, Type type) {
        setContent(ats);//正文
        setType(type);
        setFrom(String.valueOf(from));
        setTo(to);
        setSentOut(isSentOut);
        setRead(true);
        setTime(System.currentTimeMillis());
    }

    public String getChatWithSomeBody() {
        return chatWithSomeBody;
    }

    public void setChatWithSomeBody(String chatWithSomeBody) {
        this.chatWithSomeBody = chatWithSomeBody;
    }

    public String getQiniu_url() {
        return qiniu_url;
    }
    public void setQiniu_url(String qiniu_url) {
        this.qiniu_url = qiniu_url;
    }
    public boolean isUsedToBeTopOne() {
        return usedToBeTopOne;
    }
    public void setUsedToBeTopOne(boolean usedToBeTopOne) {
        this.usedToBeTopOne = usedToBeTopOne;
    }


    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getRemote_url() {
        return remote_url;
    }

    public void setRemote_url(String remote_url) {
        this.remote_url = remote_url;
    }

    public String getLocal_url() {
        return local_url;
    }

    public void setLocal_url(String local_url) {
        this.local_url = local_url;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getTo() {
        return to;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isRead() {
        return hasRead;
    }

    public void setRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public boolean isSentOut() {
        return hasSendOut;
    }

    public void setSentOut(boolean hasSendOut) {
        this.hasSendOut = hasSendOut;
    }

    public boolean isCollected() {
        return hasCollected;
    }

    public void setCollected(boolean hasCollected) {
        this.hasCollected = hasCollected;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * 环信消息类型筛选
     */
    public boolean isIMMsg() {
        return isAudioType() || getType() == Type.ClassWithOther || getType() == Type.ClassStory || getType() == Type.ClassAudio || isInvitationType() || isTransferOwnerType()
                || isChatInfoMsgType() || isTextInfoMsgType();
    }
    public boolean isTransferOwnerType() {
        return getType() == Type.TransferOwner;
    }
    public boolean isRecordCartoonType() {
        return getType() == Type.RecordCartoon;
    }
    public boolean isBindType() {
        return getType() == Type.Bind;
    }
    public boolean isUpgradeType() {
        return getType() == Type.Upgrade;
    }
    public boolean isReleaseTAType() {
        return getType() == Type.ReleaseTA;
    }
    public boolean isReBindOKType() {
        return getType() == Type.ReBindOk;
    }
    public boolean isInvitationType() {
        return getType() == Type.Invitation;
    }
    public boolean isCartoonType() {
        return getType() == Type.Cartoon;
    }
    public boolean isTextInfoMsgType() {
        return getType() == Type.TextInfoMsg;
    }
    public boolean isAudioType() {
        return getType() == Type.Audio;
    }
    public boolean isClassAudioType() {
        return getType() == Type.ClassAudio;
    }
    public boolean isAlarmType() {
        return getType() == Type.Alarm;
    }
    public boolean isPushStoryMsg() {
        return getType() == Type.PushAllAblum;
    }
    public boolean isClassPushStoryMsg() {
        return getType() == Type.ClassStory;
    }
    public boolean isDemoModelMsg() {
        return getType() == Type.DemoModel;
    }
    public boolean isLocaStoryMsg() {
        return getType() == Type.LocalStory;
    }
    public boolean isListionStoryMsg() {
        return getType() == Type.ListionStory;
    }
    public boolean isDIYCartoon() {
        return getType() == Type.DIYCartoon;
    }
    public boolean isDIYCartoonDel() {
        return getType() == Type.DIYCartoonDel;
    }
    /**
     * TextUtils.equals treats two nulls as equal, so a null id matches a bean whose from is null.
     */
    public boolean isSpecificFrom(String specificUserId) {
        return TextUtils.equals(specificUserId, getFrom());
    }

    /**
     * groupid, classInfo, userInfo, chatWithSomeBody, qiniu_url and usedToBeTopOne are left out of
     * this text.
     */
    @Override
    public String toString() {
        return "MsgBean{" +
                "id=" + id +
                ", type=" + type +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", content='" + content + '\'' +
                ", remote_url='" + remote_url + '\'' +
                ", local_url='" + local_url + '\'' +
                ", time=" + time +
                ", hasRead=" + hasRead +
                ", hasSendOut=" + hasSendOut +
                ", hasCollected=" + hasCollected +
                '}';
    }

    /**
     * 消息类型
     */
    public enum Type {
        /**
         * Declaration order does not match the MsgType codes in defineType; for example Cartoon
         * has code 0 but ordinal 2, so ordinals cannot stand in for codes. The constant names are
         * what the stored-value constructor parses, so renaming one breaks strings built from the
         * old name.
         */
        Txt,Audio,Cartoon,Alarm,Upgrade,TransferOwner,ReleaseTA,ReBindOk,Invitation,RecordCartoon,DIYCartoon,DIYCartoonDel,Bind,PushAllAblum,PushTrack,

        //DEMO模式
        DemoModel,

        LocalStory,
        ListionStory,

        //查看状态
        ReqTAStatus,
        TAStatusInfo,
        TextInfoMsg,

        ChatInfoMsg,

        //阅读模式
        SetReadingModeMsg,
        GotoStatusMsg,

        //聊天
        ChatWithOther,
        ChatWithOtherCartoon,
        ClassStory,
        ClassAudio,
        ClassWithOther
    }
}
