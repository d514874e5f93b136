/*
 * Binds one collected message from the activity's messages list into a recycled row. bind picks a
 * branch from the bean's type: 0 shows the voice bar, 1 shows the chat card and 2 shows the text
 * description. Each branch sets the visibility of every layout itself, because a recycled row may
 * still show another type's layout. One long-press listener is shared by the row and the touched
 * layout. Timestamps go through formatTime and then formatRelativeTime, which parses that string
 * back with the same pattern.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonor.robot.app.appbean.account.RelationBean;
import com.fenvonor.robot.app.appbean.msg.CollectionMsgBean;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.business.data.immessage.ChatMsg;
import com.fenvonor.robot.phone.ui.im.ChatDActivity;
import com.fenvonor.robot.phone.ui.im.view.AnimImageView;
import com.bumptech.glide.Glide;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public  class CollectionViewHolder extends RecyclerView.ViewHolder {
    private final TextView timeText;
    private final TextView nameText;
    private final TextView durationText;
    private final TextView descText;
    private final ImageView avatar;
    private final TextView dateText;
    private LinearLayout voiceLayout;
    private LinearLayout infoLayout;

    private final RelativeLayout textLayout;
    final AnimImageView playIcon;
    /**
     * Both formatTime and formatRelativeTime read this field, so a timestamp formatted by one
     * always parses back in the other. The round trip drops milliseconds.
     */
    private String dateFormatPattern = "yyyy.MM.dd  HH:mm:ss";
    final CollectionAdapter adapter;

    public CollectionViewHolder(CollectionAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        avatar = (ImageView) view.findViewById(R.id.avatar_view);
        voiceLayout = (LinearLayout) view.findViewById(R.id.voice_layout);
        infoLayout = (LinearLayout) view.findViewById(R.id.info_layout);
        playIcon = (AnimImageView) view.findViewById(R.id.play_icon);
        timeText = (TextView) view.findViewById(R.id.time_text);
        nameText = (TextView) view.findViewById(R.id.baby_text);

        durationText = (TextView) view.findViewById(R.id.duration_text);
        descText = (TextView) view.findViewById(R.id.desc_text);
        dateText = (TextView) view.findViewById(R.id.date_text);
        textLayout = (RelativeLayout) view.findViewById(R.id.text_layout);
    }

    public void bind(final int position) {


        adapter.activity.logInfo("填充RecyclerView的数据：" + position);
        final CollectionMsgBean bean = adapter.activity.messages.get(position);

        // Long press records this bean as the activity's selected message before the delete dialog
        // is shown, and it stops any voice playback.
        View.OnLongClickListener listener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                adapter.activity.selectedMessage = bean;
                adapter.activity.deleteDialog.show();
                adapter.activity.stopPlayback();
                return true;
            }
        };

        itemView.setOnLongClickListener(listener);


        switch (bean.type){

            // voice message
            case 0:
                bindVoiceMessage( position, bean, listener);
                break;

            // chat message
            case 1:
                bindChatMessage( position, bean, listener);
                break;

            // text message
            case 2:
                bindTextMessage( position, bean, listener);
                break;
        }


    }

    /**
     * Chat entries hide the avatar/name block, the voice bar and the description, and show only
     * the text card with its own date line.
     */
    private void bindChatMessage(int position, final CollectionMsgBean bean, View.OnLongClickListener listener){
        this.infoLayout.setVisibility(View.GONE);
        this.voiceLayout.setVisibility(View.GONE);
        this.textLayout.setVisibility(View.VISIBLE);
        this.textLayout.setOnLongClickListener(listener);
        this.descText.setVisibility(View.GONE);



        String timeStr = this.formatTime(bean.time);
        this.dateText.setText(this.formatRelativeTime(timeStr, dateFormatPattern));

        // The description holds a ChatMsg as JSON. It is parsed once per bind, and the same object
        // is put into the intent when the card is tapped.
        final ChatMsg imMsg3 = GsonHelper.fromJson(bean.description, ChatMsg.class);
        this.textLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(adapter.context, ChatDActivity.class);
                IntentExtras.put(intent, imMsg3);
                adapter.context.startActivity(intent);
            }
        });
    }

    private void bindTextMessage(int position, CollectionMsgBean bean, View.OnLongClickListener listener){

        this.infoLayout.setVisibility(View.VISIBLE);
        this.voiceLayout.setVisibility(View.GONE);
        this.descText.setVisibility(View.VISIBLE);
        this.textLayout.setVisibility(View.GONE);

        // A creator with no matching relation falls back to the activity's tempModel image and
        // name. On a load error the avatar then uses the activity's default icon, because the
        // administrator flag is passed as true.
        RelationBean relationBean = adapter.activity.findRelation(bean.creator);
        if (relationBean == null) {
            this.loadAvatar(adapter.activity.tempModel.image, "", true);
            this.nameText.setText(adapter.activity.tempModel.name);
        } else {
            this.loadAvatar(relationBean.image, relationBean.relation, false);
            this.nameText.setText(relationBean.relation);
        }

        this.descText.setText(bean.description);

        String time = this.formatTime(bean.time);
        this.timeText.setText(this.formatRelativeTime(time,dateFormatPattern));
    }

    /**
     * Voice entries reuse the avatar/name block, show the voice bar with a duration and hide the
     * description. Tapping the bar hands this position and this row's play icon to the activity
     * for playback.
     */
    public void bindVoiceMessage(final int position, final CollectionMsgBean bean, View.OnLongClickListener listener) {
        this.infoLayout.setVisibility(View.VISIBLE);
        voiceLayout.setVisibility(View.VISIBLE);
        voiceLayout.setOnLongClickListener(listener);
        this.textLayout.setVisibility(View.GONE);
        this.descText.setVisibility(View.GONE);

        RelationBean relationBean = adapter.activity.findRelation(bean.creator);
        if (relationBean == null) {
            this.loadAvatar(adapter.activity.tempModel.image, "", true);
            this.nameText.setText(adapter.activity.tempModel.name);
        } else {
            this.loadAvatar(relationBean.image, relationBean.relation, false);
            this.nameText.setText(relationBean.relation);
        }


        String timeStr = this.formatTime(bean.time);
        this.timeText.setText(this.formatRelativeTime(timeStr, dateFormatPattern));

        Integer duration = null;
        try {
            duration = Integer.valueOf(bean.description);
        } catch (NumberFormatException e) {
            adapter.activity.logError(e.getMessage());
        }

        // the description holds the duration in milliseconds; shown rounded to seconds
        if (duration != null) {
            // Adding 500 before the division rounds half up: 2400 ms gives 2" and 2500 ms gives
            // 3". A description that is not an integer is shown unchanged in the else branch.
            String dura = String.valueOf((duration + 500) / 1000) + "\"";
            this.durationText.setText(dura);
        } else {
            this.durationText.setText(bean.description);
        }

        voiceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.activity.playItem(position, playIcon);
            }
        });

    }

    /**
     * Loads the avatar through the image manager with a fixed query suffix on the URL, a
     * placeholder while loading and a circular crop. On error it shows either the activity's
     * default icon (administrator true) or the icon the activity maps to the relation name.
     */
    private void loadAvatar(String url, String relation, boolean administrator) {
        int defaultIcon = administrator ? adapter.activity.defaultIconRes : adapter.activity.getIconRes(relation);
        ServiceLocator.getImageManager(adapter.activity).load(url + "?imageView2/0/w/120").dontAnimate().placeholder(R.drawable.bg_img_default_avatar).error(defaultIcon).centerCrop()
                .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new jp.wasabeef.glide.transformations.CropCircleTransformation(Glide.get((Context) adapter.activity).getBitmapPool())}).into(this.avatar);
    }



    /**
     * Formats epoch milliseconds with dateFormatPattern in the default time zone. The result is
     * then fed to formatRelativeTime.
     */
    public String formatTime(long time) {
        adapter.activity.logInfo("格式化时间成 " + dateFormatPattern + "格式");
        SimpleDateFormat format = new SimpleDateFormat(dateFormatPattern, Locale.CHINA);
        String date = format.format(new Date(time));
        adapter.activity.logInfo("" + date);
        return date;
    }

    /**
     * Turns a timestamp string in the given pattern into a relative label, checking cases in
     * order. A time before this year's first day gives a full year-month-day date. Under a minute
     * gives "刚刚". Under an hour gives a minute count. Earlier today gives an hour count or the
     * clock time. Yesterday gives "昨天", and anything older gives a day count or a date. A null
     * input, or any parse failure caught below, yields "".
     */
    public String formatRelativeTime(String date, String format) {
        SimpleDateFormat simpleDateFormat;

        String result = "";

        if (date  == null) {
            return result;
        }

        try {
            simpleDateFormat = new SimpleDateFormat(format, Locale.US);
            Date d = simpleDateFormat.parse(date);

            Date now = new Date();
            long diff = 0L;
            SimpleDateFormat f = new SimpleDateFormat("yyyy", Locale.US);
            SimpleDateFormat f2 = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Formatting now as just the year (or just the day) and parsing it back gives midnight
            // at the start of this year (or of today) in the default time zone.
            Date startOfYear = new Date(f.parse(f.format(now)).getTime());
            Date startOfToday = new Date(f2.parse(f2.format(now)).getTime());
            // The start of yesterday is taken as a fixed 24 hours before today's midnight.
            Date startOfYesterday = new Date(startOfToday.getTime() - 86400000L);
            if (d != null) {
                SimpleDateFormat fullDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                diff = now.getTime() - d.getTime();
                String secUnit;
                int hour;
                if (d.before(startOfYear)) {
                    simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.US);
                    result = simpleDateFormat.format(d);
                } else if (diff < 60000) {
                    result = "刚刚";
                } else if (diff < 3600000) {
                    hour = (int) Math.ceil((double) (diff / '\uea60'));
                    if (hour > 1) {
                        secUnit = "分钟前";
                    } else {
                        secUnit = "分钟前";
                    }

                    result = hour + secUnit;
                } else if (diff < 86400000 && d.after(startOfToday)) {
                    hour = (int) Math.ceil((double) (diff / 3600000L));
                    if (hour >= 3) {
                        simpleDateFormat = new SimpleDateFormat("aKK:mm", Locale.US);
                        result = simpleDateFormat.format(d);
                    } else {
                        if (hour > 1) {
                            secUnit = "小时前";
                        } else {
                            secUnit = "小时前";
                        }

                        result = hour + secUnit;
                    }
                } else if (d.after(startOfYesterday) && d.before(startOfToday)) {
                    result = "昨天";
                } else {
                    // Whole days elapsed pick the label: 1 gives "前天", 2 to 4 give for example
                    // "3天前", and 5 or more give yyyy/MM/dd. A time 50 hours ago gives 180000000 /
                    // 86400000 = 2 and "2天前".
                    int day = (int) (diff / 86400000L);
                    switch (day) {
                        case 0:
                            result = "昨天";
                            break;
                        case 1:
                            result = "前天";
                            break;
                        case 2:
                        case 3:
                        case 4:
                            result = day + "天前";
                            break;
                        default:
                            result = fullDateFormat.format(d);
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }
}
