/*
 * Binds one chat message row in the RecyclerView that ChatAdapter manages. bind first sets the
 * sender's avatar, bubble background and name, then the timestamp header and the send-status and
 * unread icons, and last the body chosen by the integer view type. Types 8 and 9 show a collected
 * picture-book cover, 1 and 3 audio, 5 and 6 text or a preset sticker, 10 a teacher-pushed story,
 * and any other value a push card. Message content is JSON decoded with GsonHelper, and several
 * branches fall back to the raw string when parsing yields null. Click handling lives in separate
 * listener classes that receive this holder.
 */
package com.fenvonor.robot.phone.ui.im;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonor.base.log.Logger;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.app.appbean.account.RelationBean;
import com.fenvonor.robot.app.appbean.account.TeacherPushStoryMsg;
import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.app.appbean.info.bean.InfoBase;
import com.fenvonor.robot.app.appbean.teacher.UserMsgBean;
import com.fenvonor.robot.app.util.TimeUtils;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.business.data.immessage.ChatMsg;
import com.fenvonor.robot.phone.business.data.push.ChatInfoMsg;
import com.fenvonor.robot.phone.ui.im.view.AnimImageView;
import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class MsgViewHolder extends RecyclerView.ViewHolder {
    /**
     * Owning adapter; it supplies the activity, fragment resources, message list, chat manager,
     * default icons and duration formatting used while binding.
     */
    final ChatAdapter adapter;
    /**
     * Gap above which a new timestamp header is shown: 200 * 1000 = 200000 ms, that is 200
     * seconds.
     */
    private final long timeGapMillis;
    /**
     * Single pattern shared by the formatting and by the TimeUtils.formatRelativeDate call in
     * formatTime.
     */
    private String dateFormat = "yyyy.MM.dd  HH:mm:ss";

    AnimImageView animView;
    TextView timeText;
    ImageView avatarView;
    ImageView readIcon;
    ImageView sendStatusIcon;
    TextView nameText;
    TextView timeDisplayText;
    TextView contentText;
    LinearLayout bubbleLayout;
    SimpleDraweeView stickerView;

    /**
     * Looks up every child view once per holder. A row layout without one of these ids leaves that
     * field null, so the layout for each type must contain the views its bind path touches.
     */
    public MsgViewHolder(ChatAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        timeGapMillis = 200 * 1000;
        animView = (AnimImageView) itemView.findViewById(R.id.iv_anim_audio);
        timeText = (TextView) itemView.findViewById(R.id.tv_audio_time);
        avatarView = (ImageView) itemView.findViewById(R.id.iv_photo);
        readIcon = (ImageView) itemView.findViewById(R.id.iv_read);
        sendStatusIcon = (ImageView) itemView.findViewById(R.id.iv_status);

        nameText = (TextView) itemView.findViewById(R.id.tv_name);
        timeDisplayText = (TextView) itemView.findViewById(R.id.tv_time);
        contentText = (TextView) itemView.findViewById(R.id.tv_content);
        bubbleLayout = (LinearLayout) itemView.findViewById(R.id.layout_message);
        stickerView = (SimpleDraweeView) itemView.findViewById(R.id.iv_sticker);
    }

    /**
     * Replaces the timestamp header text with the formatted time, two spaces and the raw, unparsed
     * content string.
     */
    public void showFullText(MsgBean msg) {
        timeDisplayText.setText(String.format("%s  %s", formatTime(msg), msg.getContent()));
    }

    /**
     * position must index adapter.getMessages(), because bindTime reads the previous entry. type
     * is the adapter's view type and chooses both the bubble background in bindAvatar and the body
     * branch below.
     */
    public void bind(MsgBean msg, int position, int type) {
        bindAvatar(msg, type);
        bindTime(msg, position);
        // The icons show while the message is not yet sent out or not yet read; later branches
        // hide them again for types 5, 6, 8 and 9.
        sendStatusIcon.setVisibility(msg.isSentOut() ? View.GONE : View.VISIBLE);
        readIcon.setVisibility(msg.isRead() ? View.GONE : View.VISIBLE);

        // Collected-book content is nested JSON: it decodes to ChatInfoMsg, and that object's text
        // field decodes again to a Book. If either parse returns null, the cover view is still
        // made visible but gets no image and no click handler.
        if (type == 9 || type == 8) {//绘本收藏消息
            ChatInfoMsg chatInfoMsg = GsonHelper.fromJson(msg.getContent(), ChatInfoMsg.class);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_bg);
            ImLogger.getInstance().warn("collect" + (chatInfoMsg != null ? chatInfoMsg.text : null));
            imageView.setVisibility(View.VISIBLE);
            // Collection rows never show the unread icon, which overrides the setting made above.
            readIcon.setVisibility(View.GONE);
            MyBookResult.Book book = chatInfoMsg != null ? GsonHelper.fromJson(chatInfoMsg.text, MyBookResult.Book.class) : null;
            ImLogger.getInstance().warn("collect" + book);
            if (book != null) {
                ServiceLocator.getImageManager(adapter.getActivity()).load(book.image).into(imageView);
                imageView.setOnClickListener(new CollectClickListener(this, book));
            }
        } else {
            // Only rows that are not collection rows get the bubble, long-press and status
            // listeners.
            bindContent(msg, type);
            bindListeners(msg, position);
        }
    }

    /**
     * The branches are exclusive on type; types 5 and 6 then also go through the sticker lookup at
     * the end.
     */
    private void bindContent(MsgBean msg, int type) {
        if (type == 1 || type == 3) {
            contentText.setVisibility(View.GONE);
            timeText.setVisibility(View.VISIBLE);
            animView.setVisibility(View.VISIBLE);
            // Audio content is the duration in milliseconds as text. Here it becomes whole
            // seconds, which drive both the label and the padding width.
            long audioDuration = parseDuration(msg.getContent());
            String durationText = adapter.formatDuration(audioDuration);
            timeText.setText(durationText);
            int width = audioWidth(audioDuration);
            // Inside this branch type is only 1 or 3, so type 3 gets the receive colour with left
            // padding and type 1 gets the send colour with right padding.
            if (type != 1 && type != 5) {
                timeText.setTextColor(adapter.fragment.getResources().getColor(R.color.receive_text_color1));
                // The padding is audioWidth's dp value converted to pixels, so longer clips widen
                // the row by up to 90 dp.
                timeText.setPadding(IntentExtras.dpToPx(adapter.getActivity(), width), 0, 0, 0);
            } else {
                timeText.setTextColor(adapter.fragment.getResources().getColor(R.color.send_text_color1));
                timeText.setPadding(0, 0, IntentExtras.dpToPx(adapter.getActivity(), width), 0);
            }
        } else if (type == 6) {
            sendStatusIcon.setVisibility(View.GONE);
            readIcon.setVisibility(View.GONE);
            animView.setVisibility(View.GONE);
            contentText.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.GONE);
            ChatInfoMsg chatInfoMsg = GsonHelper.fromJson(msg.getContent(), ChatInfoMsg.class);
            if (chatInfoMsg != null) {
                contentText.setText(chatInfoMsg.text);
            } else {
                contentText.setText(msg.getContent());
            }
        } else if (type == 5) {
            sendStatusIcon.setVisibility(View.GONE);
            readIcon.setVisibility(View.GONE);
            animView.setVisibility(View.GONE);
            contentText.setVisibility(View.VISIBLE);
            timeText.setVisibility(View.GONE);
            ChatInfoMsg chatInfoMsg = GsonHelper.fromJson(msg.getContent(), ChatInfoMsg.class);
            if (chatInfoMsg != null) {
                contentText.setText(chatInfoMsg.text);
            } else {
                contentText.setText(msg.getContent());
            }
        } else if (type == 10) {
            //老师推送的绘本故事
            TextView textView = (TextView) itemView.findViewById(R.id.tv_push_story);
            ImageView imageView = (ImageView) itemView.findViewById(R.id.iv_congratulation_book);
            // Story content decodes to TeacherPushStoryMsg. The cover loads with a story
            // placeholder while fetching and an avatar icon on error, and the track name goes in
            // the text view.
            TeacherPushStoryMsg pushStoryMsg = GsonHelper.fromJson(msg.getContent(), TeacherPushStoryMsg.class);
            if (pushStoryMsg != null && type != 0) {
                ServiceLocator.getImageManager(adapter.getActivity()).load(pushStoryMsg.albumCover).placeholder(R.mipmap.defalt_story).error(R.mipmap.default_avatar_icon).into(imageView);
                textView.setText(pushStoryMsg.trackName);
            }
        } else {
            // Any other type is treated as a push card: content decodes to ChatMsg, its timestamp
            // is shown as HH:mm, and taps on layout_push go to ChatMsgClickListener.
            TextView textView = (TextView) itemView.findViewById(R.id.tv_book);
            String message = msg.getContent();
            Logger.info("jdoe", message);
            ChatMsg chatMsg = GsonHelper.fromJson(message, ChatMsg.class);
            if (chatMsg != null) {
                Logger.info("jdoe", "" + chatMsg.info);
                textView.setText(DateUtils.formatMillisPattern(chatMsg.timestamp, "HH:mm"));
                View findViewById = itemView.findViewById(R.id.layout_push);
                findViewById.setOnClickListener(new ChatMsgClickListener(this, chatMsg));
            }
        }

        // Preset replies are matched by exact string equality on the decoded text, or on the raw
        // content if it does not parse; empty text skips the lookup entirely.
        if (type == 5 || type == 6) {
            // 预设回复语以贴图显示
            Logger.info("jdoe", msg.getContent());
            ChatInfoMsg info = GsonHelper.fromJson(msg.getContent(), ChatInfoMsg.class);
            String content = info != null ? info.text : msg.getContent();
            if (!TextUtils.isEmpty(content)) {
                // -1 marks no match, which keeps the bubble visible and hides the sticker. Any
                // listed text instead swaps the bubble for its sticker drawable, so a new preset
                // needs an exact copy of its text, punctuation included.
                int resId = -1;
                switch (content) {
                    case "\u5b9d\u5b9d\u68d2\u68d2\u54d2\uff0c\u83e0\u83e0\u597d\u559c\u6b22\u597d\u559c\u6b22\u4f60\u5440\uff0c\u8ba9\u6211\u505a\u4f60\u7684\u5c0f\u7c89\u4e1d\u5427":
                        resId = R.mipmap.chat_reply1;
                        break;
                    case "\u5b9d\u5b9d\u4e0d\u8981\u751f\u6c14\u5566\uff0c\u83e0\u83e0\u6700\u559c\u6b22\u770b\u4f60\u7b11\uff0c\u563b\u563b\u563b":
                        resId = R.mipmap.chat_reply2;
                        break;
                    case "\u5b9d\u5b9d\u4e0d\u8981\u770b\u7535\u89c6\u4e86\uff0c\u548c\u83e0\u83e0\u73a9\u4e00\u4f1a\u5427\uff0c\u83e0\u83e0\u60f3\u4f60\u4e86":
                        resId = R.mipmap.chat_reply3;
                        break;
                    case "\u5b9d\u5b9d\u54ed\uff0c\u83e0\u83e0\u4f1a\u96be\u8fc7\u3002\u4e0d\u8981\u54ed\u4e86\uff0c\u6211\u4eec\u4e00\u8d77\u6765\u8df3\u821e\u5427":
                        resId = R.mipmap.chat_reply4;
                        break;
                    case "\u4f60\u4e00\u76f4\u5728\u548c\u624b\u673a\u73a9\uff0c\u662f\u4e0d\u662f\u628a\u83e0\u83e0\u5fd8\u4e86\uff0c\u83e0\u83e0\u597d\u4f24\u5fc3":
                        resId = R.mipmap.chat_reply5;
                        break;
                    case "\u5403\u996d\u65f6\u95f4\u5230\u4e86\uff0c\u548c\u7238\u7238\u5988\u5988\u6bd4\u8d5b\uff0c\u770b\u8c01\u5403\u7684\u591a":
                        resId = R.mipmap.chat_reply6;
                        break;
                    case "\u7ed8\u672c\u5728\u54ea\u91cc\uff1f\u83e0\u83e0\u60f3\u548c\u5b9d\u5b9d\u4e00\u8d77\u8bfb\u7ed8\u672c":
                        resId = R.mipmap.chat_reply7;
                        break;
                    case "\u4e0d\u7ba1\u6709\u6ca1\u6709\u53e3\u6e34\uff0c\u4e00\u5b9a\u8981\u6309\u65f6\u559d\u6c34\u54e6\uff0c\u591a\u559d\u6c34\u5c31\u4e0d\u4f1a\u751f\u75c5\u4e86":
                        resId = R.mipmap.chat_reply8;
                        break;
                    case "\u505a\u4e2a\u6709\u793c\u8c8c\u7684\u597d\u5b69\u5b50\uff0c\u4e0d\u6253\u67b6\uff0c\u4e0d\u9a82\u4eba\uff0c\u4eba\u4eba\u90fd\u4f1a\u559c\u6b22\u4f60":
                        resId = R.mipmap.chat_reply9;
                        break;
                    case "\u8d77\u5e8a\u55bd\uff01\u8d77\u5e8a\u55bd\uff01\u5728\u5e8a\u4e0a\u90a3\u4e2a\u5c0f\u61d2\u866b\u8d76\u7d27\u8d77\u5e8a\u4e86\uff0c\u592a\u9633\u516c\u516c\u90fd\u51fa\u6765\u5de5\u4f5c\u4e86":
                        resId = R.mipmap.chat_reply10;
                        break;
                    case "\u5c0f\u670b\u53cb\uff0c\u4f60\u5728\u5e7c\u513f\u56ed\u91cc\u6709\u51e0\u4e2a\u597d\u670b\u53cb\uff1f\u53bb\u627e\u4ed6\u4eec\u73a9\u5427":
                        resId = R.mipmap.chat_reply_new3;
                        break;
                    case "\u5c0f\u670b\u53cb\u8be5\u5237\u7259\u4e86\uff0c\u5de6\u5237\u5237\uff0c\u53f3\u5237\u5237\uff0c\u5237\u7684\u7259\u9f7f\u767d\u82b1\u82b1":
                        resId = R.mipmap.chat_reply_new4;
                        break;
                    case "\u5c0f\u670b\u53cb\u7761\u89c9\u5427\uff0c\u68a6\u91cc\u4f60\u4f1a\u9047\u89c1\u4e00\u53ea\u53ef\u7231\u7684\u5c0f\u52a8\u7269":
                        resId = R.mipmap.chat_reply_new5;
                        break;
                    case "\u6211\u4eec\u6765\u6d17\u6d17\u624b\u5427\uff0c\u624b\u4e0a\u6709\u597d\u591a\u7ec6\u83cc\u5c0f\u866b\uff0c\u7528\u70b9\u9999\u7682\u6d88\u706d\u5b83":
                        resId = R.mipmap.chat_reply_new1;
                        break;
                    case "\u5b9d\u5b9d\u5feb\u53bb\u6d17\u6fa1\uff0c\u5e26\u4e0a\u4f60\u7684\u5c0f\u9e2d\u5b50\u5427\uff0c\u5b83\u4e5f\u8be5\u6d17\u6fa1\u4e86":
                        resId = R.mipmap.chat_reply_new2;
                        break;
                    case "\u7231\u8fd0\u52a8\u7684\u5b9d\u5b9d\u4f1a\u8d8a\u6765\u8d8a\u5f3a\u58ee":
                        resId = R.mipmap.chat_reply_new6;
                        break;
                    default:
                        break;
                }
                bubbleLayout.setVisibility(resId == -1?View.VISIBLE:View.GONE);
                stickerView.setVisibility(resId != -1?View.VISIBLE:View.GONE);
                ServiceLocator.loadResImage(stickerView, resId);
            }
        }
    }

    /**
     * Maps seconds to extra padding in dp. Up to 2 s gives 0; longer clips give 90 * sin(seconds /
     * 60 * π/2). For example, 30 s gives 90 * sin(π/4) ≈ 63.6, truncated to 63, and 60 s gives the
     * peak of 90.
     */
    private int audioWidth(long audioDuration) {
        if (audioDuration <= 2) {
            return 0;
        }
        return (int) (150.0 * 0.6 * Math.sin(1.0 * audioDuration / 60 * Math.PI / 2));
    }

    /**
     * Rounds to the nearest second: 1499 ms gives 1 and 1500 ms gives 2, while 300 ms rounds to 0
     * and is raised to 1. Non-numeric content makes Long.parseLong throw NumberFormatException,
     * which is not caught here.
     */
    private long parseDuration(String content) {
        // 毫秒四舍五入为秒，至少 1 秒
        long duration = (Long.parseLong(content) + 500) / 1000;
        if (duration == 0) {
            duration = 1;
        }
        return duration;
    }

    /**
     * Picks the avatar, name and bubble from the sender, checked in this order: a relation known
     * to the chat manager, messages from other chats, class or cross-group audio messages, and
     * otherwise the chat manager's baby profile.
     */
    private void bindAvatar(MsgBean msg, int type) {
        RelationBean babyinfo = adapter.getChatManager().getRelation(msg.getFrom());
        if (babyinfo != null) {
            loadAvatar(babyinfo, adapter.getDefaultIcon(babyinfo.relation));
            // For known relations, types 3 and 6 get the white bubble and the relation as name;
            // other types get the blue bubble and leave the name text as it was.
            if (type == 3 || type == 6) {
                bubbleLayout.setBackgroundResource(R.mipmap.bg_chat_white);
                nameText.setText(babyinfo.relation);
            } else {
                bubbleLayout.setBackgroundResource(R.mipmap.bg_chat_blue);
            }
            avatarView.setOnClickListener(new AvatarClickListener(this, babyinfo));
        } else {
            // Messages from other chats take the avatar from the head field of the decoded content
            // and clear the name.
            if (msg.isChatOtherMsgType() || msg.isChatOtherCartoonMsgType()) {
                bubbleLayout.setBackgroundResource(R.mipmap.bg_chat_white);
                ChatInfoMsg chatInfoMsg = GsonHelper.fromJson(msg.getContent(), ChatInfoMsg.class);
                if (chatInfoMsg != null) {
                    // Same width-120 suffix and circular crop as loadAvatar, but with the boy
                    // default as the error image.
                    ServiceLocator.getImageManager(adapter.getActivity()).load(chatInfoMsg.head + "?imageView2/0/w/120")
                            .dontAnimate().placeholder(R.mipmap.defalt_story).error(R.mipmap.default_avatar_boy)
                            .centerCrop().bitmapTransform(new CropCircleTransformation(Glide.get(adapter.getActivity()).getBitmapPool())).into(avatarView);
                    nameText.setText("");
                }
            } else if (msg.getType() == MsgBean.Type.ClassWithOther || msg.getType() == MsgBean.Type.ClassAudio || msg.getType() == MsgBean.Type.ClassStory ||
                    (msg.isAudioType() && !TextUtils.equals(msg.getTo(), ServiceLocator.getEngine().getGroupId()))) {
                bubbleLayout.setBackgroundResource(R.mipmap.bg_chat_white);
                ChatInfoMsg chatInfoMsg = GsonHelper.fromJson(msg.getContent(), ChatInfoMsg.class);
                if (chatInfoMsg != null && type != 0) {
                    ServiceLocator.getImageManager(adapter.getActivity()).load(chatInfoMsg.head).dontAnimate().
                            placeholder(R.mipmap.defalt_story).error(R.mipmap.default_avatar_boy).centerCrop()
                            .bitmapTransform(new CropCircleTransformation(Glide.get(adapter.getActivity()).getBitmapPool())).into(avatarView);
                    nameText.setText(chatInfoMsg.name);
                }
                // User info, when it parses, loads last and so replaces the avatar and name set
                // from the content just above.
                UserMsgBean userInfo = GsonHelper.fromJson(msg.getUserInfo(), UserMsgBean.class);
                if (userInfo != null) {
                    ServiceLocator.getImageManager(adapter.getActivity()).load(userInfo.image).dontAnimate().
                            placeholder(R.mipmap.defalt_story).error(R.mipmap.default_avatar_boy).centerCrop()
                            .bitmapTransform(new CropCircleTransformation(Glide.get(adapter.getActivity()).getBitmapPool())).into(avatarView);
                    nameText.setText(userInfo.nickname);
                }
            } else {
                // Fallback: the self bubble, the chat manager's baby profile image and name, and a
                // profile click handler.
                bubbleLayout.setBackgroundResource(R.mipmap.bg_chat_self);
                loadAvatar(adapter.getChatManager().getBabyInfo(), adapter.getChatManager().getDefaultIcon());
                nameText.setText(adapter.getChatManager().getBabyInfo().name);
                avatarView.setOnClickListener(new ProfileClickListener(this));
            }
        }
    }

    /**
     * Shows the header on the first row, on messages flagged isUsedToBeTopOne, or when more than
     * timeGapMillis passed since the previous message. For example, times 0 and 250000 ms differ
     * by more than 200000, so the header shows, while 0 and 120000 hide it. The short-circuit on
     * position 0 keeps get(position - 1) from reaching index -1.
     */
    private void bindTime(MsgBean msg, int position) {
        if (position == 0 || msg.isUsedToBeTopOne()
                || msg.getTime() - adapter.getMessages().get(position - 1).getTime() > timeGapMillis) {
            timeDisplayText.setVisibility(View.VISIBLE);
            timeDisplayText.setText(formatTime(msg));
        } else {
            timeDisplayText.setVisibility(View.GONE);
        }
    }

    /**
     * Each listener captures this holder, plus the message and position as of this bind.
     */
    private void bindListeners(MsgBean msg, int position) {
        bubbleLayout.setOnClickListener(new BubbleClickListener(this, msg));
        bubbleLayout.setOnLongClickListener(new BubbleLongClickListener(this, msg, position));
        // Only chat-info messages get a long-press handler on the push layout.
        if (msg.isChatInfoMsgType()) {
            itemView.findViewById(R.id.layout_push).setOnLongClickListener(new TimeLongClickListener(this, position));
        }
        sendStatusIcon.setOnClickListener(new StatusClickListener(this, msg, position));
    }

    /**
     * Formats the message time with dateFormat, then passes that string and the same pattern to
     * TimeUtils.formatRelativeDate to get the displayed label.
     */
    private String formatTime(MsgBean msg) {
        return TimeUtils.formatRelativeDate((String) DateFormat.format(dateFormat, msg.getTime()), dateFormat);
    }

    /**
     * Loads base.image with a width-120 suffix, no fade, a story placeholder while loading,
     * defaultIcon on error, and a circular crop that uses Glide's shared bitmap pool.
     */
    private void loadAvatar(InfoBase base, int defaultIcon) {
        ServiceLocator.getImageManager(adapter.getActivity()).load(base.image + "?imageView2/0/w/120")
                .dontAnimate().placeholder(R.mipmap.defalt_story).error(defaultIcon)
                .centerCrop().bitmapTransform(new CropCircleTransformation(Glide.get(adapter.getActivity()).getBitmapPool())).into(avatarView);
    }
}
