/*
 * Renders a chat transcript from a ChatMsg as a RecyclerView list. setChatMsg hands over the
 * messages. getItemViewType maps each message's type to a code, and onCreateViewHolder inflates a
 * left, right or fallback row for that code. onBindViewHolder goes through bindMessage to
 * MessageViewHolder.bindContent, which draws the bubble, avatar and text.
 */
package com.fenvonor.robot.phone.ui.im;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.business.data.immessage.ChatMsg;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.im.view.AnimImageView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.util.List;

class ChatAiAdapter extends RecyclerView.Adapter {

    private final Activity activity;

    /**
     * Holds the same list object as the ChatMsg passed to setChatMsg, not a copy, and stays null
     * until then.
     */
    private List<ChatMsg.ChatInfoText> messages;

    public ChatAiAdapter(Activity activity) {
        this.activity = activity;
    }

    /**
     * The parent is not used: rows are inflated with a null root, so they get no layout params
     * from the RecyclerView at inflate time.
     */
    public MessageViewHolder createMessageViewHolder(ViewGroup parent, int viewType) {
        MessageViewHolder holder = null;
        View view = null;

        switch (viewType){

            case 5:
                view = View.inflate(getActivity(), R.layout.chat_left_text_item, null);
                holder = new MessageViewHolder(this, view);
                break;
            case 6:
                view = View.inflate(getActivity(), R.layout.chat_right_text_new_item, null);
                holder = new MessageViewHolder(this, view);
                break;
            default:
                view = View.inflate(getActivity(), R.layout.chat_message_other_item, null);
                holder = new MessageViewHolder(this, view);
                break;
        }

        return holder;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessage((MessageViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can query the adapter before setChatMsg
        // runs.
        int count = (this.messages == null ? 0 : this.messages.size());
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        ChatMsg.ChatInfoText message = getItem(position);
        return getViewType(message);
    }

    // 5: robot message, 6: baby message, 100: anything else
    private int getViewType(ChatMsg.ChatInfoText message) {
        final int viewType;
        // A message whose type is null makes this switch throw a NullPointerException.
        switch (message.type){
            case numen:
                viewType = 5;
                break;
            case baby:
                viewType = 6;
                break;
            default:
                viewType = 100;
                break;
        }

        return viewType;
    }

    public ChatMsg.ChatInfoText getItem(int position) {
        return getMessages().get(position);
    }

    /**
     * The code is recomputed with the same rule getItemViewType used, so it matches the holder's
     * layout; a baby message gives 6, which chose the right-hand layout and now binds as a right
     * bubble.
     */
    public void bindMessage(MessageViewHolder holder, int position) {
        ChatMsg.ChatInfoText message = getItem(position);

        int viewType = getViewType(message);

        // 内容
        switch (viewType) {
            case 5:
                holder.bindContent(message, position, 5);
                break;
            case 6:
                holder.bindContent(message, position, 6);
                break;
            // Rows of type 100 stay as inflated; RecyclerView only reuses a holder for rows of the
            // same view type, so they never carry text from a robot or baby message.
            default:
                break;
        }
    }

    /**
     * Only the list reference changes and no change notification is sent, so this belongs before
     * the adapter is attached; a null chatMsg throws here.
     */
    public void setChatMsg(ChatMsg chatMsg) {
        messages = chatMsg.info;
    }

    static class MessageViewHolder extends RecyclerView.ViewHolder {
        final ChatAiAdapter adapter;

        @Bind(R.id.tv_duration)
        TextView tv_duration;                 // 语音长度
        @Bind(R.id.iv_icon)
        ImageView iv_icon;       // 头像
        @Bind(R.id.unread_spot)
        ImageView unread_spot;
        @Bind(R.id.resend_spot)
        ImageView resend_spot;
        @Bind(R.id.tv_nick)
        TextView tv_nick;       // 用户昵称
        @Bind(R.id.tv_top)
        TextView tv_top;        // 显示时间
        @Bind(R.id.tvText)
        TextView tvText;
        @Bind(R.id.av_voice)
        AnimImageView av_voice;   // 语音
        @Bind(R.id.msg_container)
        LinearLayout msg_container;


        public MessageViewHolder(ChatAiAdapter adapter, View itemView) {
            super(itemView);
            this.adapter = adapter;
            ButterKnife.bind(this, itemView);
        }


        /**
         * receiv 6 gives the right bubble and the baby's avatar, and any other value gives the
         * robot's. The visibility calls then run for every message, so a reused holder never keeps
         * another row's voice, time or spot state.
         */
        public void bindContent(ChatMsg.ChatInfoText message, int position, int receiv) {
            if (receiv == 6) {
                msg_container.setBackgroundResource(R.drawable.bg_chat_right_message);
                bindBabyAvatar();
            } else {
                // The robot avatar is a packaged drawable, centre-cropped and then cut to a circle
                // by a transformation that reuses bitmaps from Glide's shared pool.
                ServiceLocator.getImageManager(adapter.getActivity()).load(Integer.valueOf(R.drawable.img_chat_robot_avatar)).dontAnimate().placeholder(R.drawable.avatar_placeholder).centerCrop().bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get(adapter.getActivity()).getBitmapPool())}).into(iv_icon);
                msg_container.setBackgroundResource(R.drawable.bg_chat_left_message);
            }
            resend_spot.setVisibility(View.GONE);
            unread_spot.setVisibility(View.GONE);
            tv_top.setVisibility(View.GONE);
            av_voice.setVisibility(View.GONE);
            tvText.setVisibility(View.VISIBLE);
            tv_duration.setVisibility(View.GONE);
            tvText.setText(message.text);
        }

        private void bindBabyAvatar() {
            // The baby's image address comes from the account manager's baby info and gets a fixed
            // query suffix before loading; a failed load shows the default baby avatar.
            String imgUrl = ServiceLocator.getAccountManager().getBabyInfo().image;
            ServiceLocator.getImageManager(adapter.getActivity()).load(
                    imgUrl + "?imageView2/0/w/120").dontAnimate().placeholder(R.drawable.avatar_placeholder).error(R.drawable.baby_default_persion_avatar).centerCrop().bitmapTransform(
                    new Transformation[]{new CropCircleTransformation(Glide.get(adapter.getActivity()).getBitmapPool())}).into(iv_icon);
        }
    }

    public Activity getActivity() {
        return activity;
    }

    private List<ChatMsg.ChatInfoText> getMessages() {
        return messages;
    }
}
