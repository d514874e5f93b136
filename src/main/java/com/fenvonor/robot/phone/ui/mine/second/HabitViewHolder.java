/*
 * Shows one alarm from the activity's alarmList and handles its edits. bind picks an icon from the
 * alarm type or a shortened name, sets the switch from isvalid, and wires two clicks. The row
 * opens the editor, and the switch writes the new enabled state back through the activity's
 * updateAlarm. Both clicks do nothing when canAddHabit returns false.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.appbean.alarm.AlarmBean;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;
import com.fenvonor.robot.phone.ui.mine.third.EditHabitActivity;
import com.fenvonor.robot.phone.ui.mine.view.SwitcherView;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

public class HabitViewHolder extends RecyclerView.ViewHolder {
    private TextView nameText;
    private TextView shortNameText;
    private ImageView iconView;
    private TextView timeText;
    private LinearLayout itemLayout;

    SwitcherView switcher;

    final HabitAdapter adapter;

    public HabitViewHolder(HabitAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        nameText = (TextView) view.findViewById(R.id.name_text);
        shortNameText = (TextView) view.findViewById(R.id.short_name_text);
        iconView = (ImageView) view.findViewById(R.id.icon_view);
        timeText = (TextView) view.findViewById(R.id.habit_time_text);
        itemLayout = (LinearLayout) view.findViewById(R.id.item_layout);
        this.switcher = (SwitcherView) view.findViewById(R.id.switcher);
    }

    public void bind(final int position) {

        final AlarmBean bean = HabitViewHolder.this.adapter.activity.alarmList.get(position);
        adapter.activity.logDebug(position  +"位置 填充的数据 ："+ bean.toString());
        this.nameText.setText(bean.name);
        // The stored time keeps its English AM/PM markers, which the comparator's "h:mm a" parse
        // relies on. Only the displayed copy uses the Chinese words.
        timeText.setText(bean.time.replace("AM","上午").replace("PM","下午"));
        // Types 1 to 5 show an icon with the full name, and 4 and 5 share the wake-up icon. Any
        // other type hides the icon and shows only the short name.
        switch (bean.type) {
            case 1:
                this.showIcon(R.drawable.icon_alarm_sleep);
                break;
            case 2:
                this.showIcon(R.drawable.icon_alarm_dream_away);
                break;
            case 3:
                this.showIcon(R.drawable.icon_alarm_nap);
                break;
            case 4:
                this.showIcon(R.drawable.icon_alarm_wake_up);
                break;
            case 5:
                this.showIcon(R.drawable.icon_alarm_wake_up);
                break;
            default:
                iconView.setVisibility(View.GONE);
                nameText.setVisibility(View.GONE);
                shortNameText.setVisibility(View.VISIBLE);
                String name = bean.name;
                // Names of five or more characters keep the first four plus "...", so "ABCDEF"
                // becomes "ABCD...". Shorter names are shown whole.
                if (name.length() >= 5) {
                    name = name.substring(0, 4) + "...";
                    shortNameText.setText(name);
                } else {
                    shortNameText.setText(name);
                }
        }

        // Any nonzero isvalid counts as enabled.
        switcher.setChecked(bean.isvalid!=0);

        this.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The check runs at click time, so a change in canAddHabit after binding is still
                // respected.
                if (!adapter.activity.canAddHabit())
                    return ;

                adapter.activity.startEditHabit(bean,1);

            }
        });

        // The switch is also made unclickable when editing is not allowed, and its listener
        // repeats the check.
        this.switcher.setClickEnabled(this.adapter.activity.canAddHabit());
        this.switcher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!adapter.activity.canAddHabit())
                    return;

                // Takes the switch's checked state at the time the listener runs and stores 1 or 0
                // on the bean before anything is saved.
                bean.isvalid = switcher.isChecked()?1:0;
                String time = EditHabitActivity.toHourMinute(bean);

                Logger.debug(adapter.activity.logTag,"  time  : －－＞"+ time);

                // The do-not-disturb check runs only when enabling an alarm whose toHourMinute
                // result splits into exactly two parts, such as "7:30". Disabling, or any other
                // time string, saves straight away.
                if (!TextUtils.isEmpty(time)&& time.split(":").length==2 && bean.isvalid == 1
                        ) {

                    //开启 和启用禁用 勿扰模式
                    final String[] splits = time.split(":");
                    String startTime = ServiceLocator.getEngine().getDisturbStartTime();
                    String endTime = ServiceLocator.getEngine().getDisturbEndTime();
                    boolean onOff = ServiceLocator.getEngine().isDisturbOpen();
                    // Reads the current do-not-disturb start, end and on/off flag, and saves the
                    // same values back before isNoRingTime queries them.
                    ServiceLocator.getEngine().saveNoRingTime(startTime, endTime, onOff);

                    boolean repeatDis = ServiceLocator.getEngine().isNoRingTime(Integer.valueOf(splits[0]), Integer.valueOf(splits[1]));
                    if (repeatDis) {

                        // When the alarm time falls inside the window, a tip naming the window
                        // says the alarm on the device named by phone_item_name will not ring on
                        // time. Confirming still saves the alarm. Cancelling saves nothing,
                        // although isvalid on the bean has already changed.
                        DialogHelper.getDialogFactory().showTipDialog(adapter.activity
                                , "提示","我知道了",

                                "因为您设置的闹钟时间点在免打扰期间"+
                                        "（"+
                                        ServiceLocator.getEngine().getDisturbStartTime() +
                                        "-"+
                                        ServiceLocator.getEngine().getDisturbEndTime()
                                        + String.format("），%s端闹钟不会按时响起。您可以调整闹钟时间或免打扰时段。"
                                        ,adapter.activity.getResources().getString(R.string.phone_item_name)), new ConfirmCallback() {
                            @Override
                            public void onConfirm(boolean checked) {
                                adapter.activity.updateAlarm(bean);
                            }

                            @Override
                            public void onCancel(boolean checked) {
                            }
                        });
                    } else {
                        adapter.activity.updateAlarm(bean);
                    }
                } else {
                    adapter.activity.updateAlarm(bean);
                }


            }
        });

    }

    /**
     * Shows the type icon together with the full name.
     */
    private void showIcon(int resourceId) {
        // Hides the short name, so only the full name shows when this row was last bound with a
        // type outside 1–5.
        this.iconView.setVisibility(View.VISIBLE);
        this.shortNameText.setVisibility(View.GONE);
        this.iconView.setImageResource(resourceId);
        this.nameText.setVisibility(View.VISIBLE);
    }
}
