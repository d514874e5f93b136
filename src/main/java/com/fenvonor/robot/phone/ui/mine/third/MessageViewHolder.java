/*
 * Fills one message-list row from whichever source the adapter's activity holds. bindItem chooses
 * the source, and bindChat or bindPush then sets the title, avatar, time, content and click
 * listener. Both paths share the activity's lists, views and timeFormat through the adapter.
 * Avatars load through ServiceLocator's image manager with a circular crop and a fallback icon.
 * Today's times use the activity's timeFormat, and older ones use a "yyyy.MM.dd" pattern.
 */
package com.fenvonor.robot.phone.ui.mine.third;

import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonor.huidu.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.business.data.push.PushMsgExtras;
import com.fenvonor.robot.phone.db.model.ChatInfo;
import com.fenvonor.robot.phone.util.DateUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.util.Date;

/**
 * Binds one row of the message list. Rows come from the activity's chatInfoList when it has items,
 * otherwise from its push messages. Holders are reused, so each bind path resets the views it
 * touches.
 */
public class MessageViewHolder extends RecyclerView.ViewHolder {
    /**
     * The only link to shared state: the activity supplies the lists, the empty-state views and
     * timeFormat, and the adapter supplies the context for image loading.
     */
    final MsgAdapter adapter;
    ImageView avatarView;
    ImageView unreadDot;
    RelativeLayout itemLayout;
    TextView contentView;
    TextView titleView;
    TextView timeView;
    public MessageViewHolder(MsgAdapter msgAdapter,View itemView) {
        super(itemView);
        adapter = msgAdapter;
        avatarView = (ImageView) itemView.findViewById(R.id.msg_photo);
        unreadDot = (ImageView) itemView.findViewById(R.id.msg_unread_dot);
        itemLayout = (RelativeLayout) itemView.findViewById(R.id.msg_itemlayout);
        titleView = (TextView) itemView.findViewById(R.id.msg_title);
        timeView = (TextView) itemView.findViewById(R.id.msg_time);
        contentView = (TextView) itemView.findViewById(R.id.msg_content);
    }

    public void bindItem(int position){
        // Set on every bind, before the source is chosen, so the long-click listener always
        // carries the current position even when neither source has data.
        itemLayout.setOnLongClickListener(new MsgLongClickListener(this, position));
        // Chat rows take priority. When both sources are null or empty, nothing is rebound and a
        // reused holder keeps its previous content.
        if (adapter.activity.chatInfoList!=null&&!adapter.activity.chatInfoList.isEmpty()){
            bindChat(position);
        }else if (adapter.activity.msgExtras!=null&&adapter.activity.msgExtras.getMsgs()!=null&&!adapter.activity.msgExtras.getMsgs().isEmpty()){
            bindPush(position);
        }
    }
    public void bindChat(int position) {
        // Each chat bind also changes activity-level views, showing the list and hiding the
        // no-message text.
        adapter.activity.recyclerView.setVisibility(View.VISIBLE);
        adapter.activity.tvNoMsg.setVisibility(View.GONE);
        ChatInfo chat_info= adapter.activity.chatInfoList.get(position);
        // A reused holder may still carry the share icon that bindPush's status "1" branch put on
        // the title, so it is cleared here.
        titleView.setCompoundDrawables(null, null, null, null);
        titleView.setText(chat_info.getFriend_name());
        // The "?imageView2/0/w/120" suffix is appended unchanged to the head URL. When the load
        // fails, the error resource is shown instead.
        ServiceLocator.getImageManager(adapter.context)
                .load(chat_info.getFriend_head()+"?imageView2/0/w/120").centerCrop()
                .error(R.mipmap.ic_msgcenter_user_avatar)
                .bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get(adapter.context).getBitmapPool())})
                .into(avatarView);
        // getFriend_last_time() is unboxed with longValue(), so a null time throws here.
        // timeFormat is a field on the activity shared by every row, not per-row state.
        boolean isToday = DateUtils.isToday(new Date(chat_info.getFriend_last_time().longValue()));
        // A time from today is shown in the activity's timeFormat; any earlier day is shown with
        // the "yyyy.MM.dd" pattern.
        String rowFormat = isToday ? adapter.activity.timeFormat : "yyyy.MM.dd";
        timeView.setText(DateUtils.formatMillis(chat_info.getFriend_last_time().longValue(), rowFormat));
        contentView.setText(adapter.activity.chatInfoList.get(position).getFriend_last_msg());
        // Replaces any listener that a push bind left on this reused layout, and hands the
        // listener the bound ChatInfo.
        itemLayout.setOnClickListener(new ChatClickListener(this,chat_info));
    }
    public void bindPush(int position) {
        PushMsgExtras.PushMsgExtra pushMsg= adapter.activity.msgExtras.getMsgs().get(position);
        itemLayout.setTag(Integer.valueOf(position));
        // With an empty author, the content becomes the title and the content view is hidden, so
        // the text does not appear twice. Otherwise the author is the title and the content shows
        // below it.
        titleView.setText(TextUtils.isEmpty(pushMsg.getAuthor()) ? pushMsg.getContent() : pushMsg.getAuthor());
        contentView.setVisibility(TextUtils.isEmpty(pushMsg.getAuthor()) ? View.GONE : View.VISIBLE);
        contentView.setText(pushMsg.getContent());
        // setLines fixes both the minimum and the maximum at 2 on every bind. The status "2" and
        // fallback branches below then lift the maximum to 100.
        contentView.setLines(2);
        // The status "2" and fallback branches override this and hide the dot regardless of
        // isRead.
        unreadDot.setVisibility(pushMsg.isRead() ? View.GONE : View.VISIBLE);
        // A time of zero or below shows the current time in the activity's timeFormat instead of a
        // stored date.
        if (pushMsg.getTime() > 0) {
            boolean isToday = DateUtils.isToday(new Date(pushMsg.getTime()));
            String rowFormat = isToday ? adapter.activity.timeFormat : "yyyy.MM.dd";
            timeView.setText(DateUtils.formatMillis(pushMsg.getTime(), rowFormat));
        } else {
            timeView.setText(DateUtils.formatMillis(System.currentTimeMillis(), adapter.activity.timeFormat));
        }
        String imgUrl = pushMsg.getUrl();
        titleView.setCompoundDrawables(null, null, null, null);
        // Any type other than "system" opens through OpenBookListener and loads its avatar from
        // the message URL. "system" messages are split further by status.
        if (!TextUtils.equals(pushMsg.getType(), "system")) {
            itemLayout.setOnClickListener(new OpenBookListener(this));
            ServiceLocator.getImageManager(adapter.context)
                    .load(imgUrl+"?imageView2/0/w/120").centerCrop()
                    .error(R.mipmap.ic_msgcenter_user_avatar)
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get(adapter.context).getBitmapPool())})
                    .into(avatarView);
        } else if (TextUtils.equals(pushMsg.status, "1")) {
            // substring(5) drops the first five characters of day, so a ten-character day keeps
            // its last five. A day shorter than five characters throws here.
            titleView.setText(pushMsg.name + " 的阅读日记 " + pushMsg.day.substring(5));

            // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set
            // first or the icon would have zero size.
            Drawable drawable = adapter.activity.getResources().getDrawable(R.mipmap.img_details_icon_share);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            titleView.setCompoundDrawables(null, null, drawable, null);
            titleView.setCompoundDrawablePadding(5);
            contentView.setVisibility(View.VISIBLE);
            itemLayout.setOnClickListener(new OpenShareListener(this));

            // System messages always show the bundled default avatar resource rather than a URL.
            ServiceLocator.getImageManager(adapter.context)
                    .load(Integer.valueOf(R.mipmap.icon_default_user_big)).centerCrop()
                    .error(R.mipmap.ic_msgcenter_user_avatar)
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get(adapter.context).getBitmapPool())})
                    .into(avatarView);

        } else if (TextUtils.equals(pushMsg.status, "2")) {
            ServiceLocator.getImageManager(adapter.context)
                    .load(Integer.valueOf(R.mipmap.icon_default_user_big)).centerCrop()
                    .error(R.mipmap.ic_msgcenter_user_avatar)
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get(adapter.context).getBitmapPool())})
                    .into(avatarView);
            // Status "2" rows have no unread dot and no click action, and their title is built
            // from the engine's display name.
            unreadDot.setVisibility(View.GONE);
            itemLayout.setOnClickListener(null);
            titleView.setText(String.format("%s提醒宝宝读书啦！", ServiceLocator.getEngine().getDisplayName()));
            contentView.setVisibility(View.VISIBLE);
            contentView.setMaxLines(100);
        }else {
            // Any other system status shows the message name as the title with unlimited content
            // lines and no click action.
            ServiceLocator.getImageManager(adapter.context)
                    .load(Integer.valueOf(R.mipmap.icon_default_user_big)).centerCrop()
                    .error(R.mipmap.ic_msgcenter_user_avatar)
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get(adapter.context).getBitmapPool())})
                    .into(avatarView);
            unreadDot.setVisibility(View.GONE);
            itemLayout.setOnClickListener(null);
            titleView.setText(pushMsg.name );
            contentView.setVisibility(View.VISIBLE);
            contentView.setMaxLines(100);
        }
    }
}
