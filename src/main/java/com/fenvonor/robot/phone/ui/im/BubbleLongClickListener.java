/*
 * Handles a long press on a message bubble by preparing and showing the adapter's shared popup
 * menu, or, for a class-story message, by asking whether to push the story. The selected position
 * is stored on the adapter first because the menu's delete, copy and collect handlers in
 * ChatAdapter read it later to find their target message. Text messages get the copy row shown,
 * other types have it hidden, and class stories never show the popup.
 */
package com.fenvonor.robot.phone.ui.im;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.app.appbean.account.TeacherPushStoryMsg;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.biz.AlbumMangger;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.ToastUtil;

class BubbleLongClickListener implements View.OnLongClickListener {
    final MsgViewHolder holder;
    final MsgBean bean;
    final int position;

    BubbleLongClickListener(MsgViewHolder holder, MsgBean bean, int position) {
        this.holder = holder;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        // Messages from other chats, plain or cartoon, consume the long press without selecting a
        // row or showing anything.
        if (bean.isChatOtherMsgType() || bean.isChatOtherCartoonMsgType()) {
            return true;
        }
        // This must happen before the popup is shown, because the menu handlers look up the
        // message by this stored index.
        holder.adapter.setSelectedPosition(position);
        View menuBg = holder.adapter.popupWindow.getContentView()
                .findViewById(R.id.menu_bg);
        // For text messages the copy label is set again and the menu row is made visible.
        if (bean.isTextInfoMsgType()) {
            ((TextView) menuBg.findViewById(R.id.menu_copy)).setText("复制");
            menuBg.setVisibility(View.VISIBLE);
        }
        else if (bean.getType() == MsgBean.Type.ClassStory) {
            ToastUtil.showDialog(holder.adapter.getActivity(), "确定推送这个音频到嘟吧吗?", "提示",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The message content is parsed as the JSON payload of a pushed story,
                            // and its string form is sent as the push request.
                            TeacherPushStoryMsg teacherPushStoryMsg = GsonHelper
                                    .fromJson(bean.getContent(),
                                            TeacherPushStoryMsg.class);
                            AlbumMangger.getInstance().pushDooba(teacherPushStoryMsg
                                    .toString(), new TaskCallback() {
                                @Override
                                public void taskOk(String url, Object result) {
                                    handleResponse(url, (Response) result);
                                }

                                // A successful response shows a notice that includes the engine's
                                // display name; a failed response and a task failure show the same
                                // retry message.
                                public void handleResponse(String url, Response<?> resp) {
                                    if (resp.isSuccess()) {
                                        ToastUtil.showLong(String.format("%s即将临时播放此单曲", ServiceLocator
                                                .getEngine().getDisplayName()));
                                    }
                                    else {
                                        ToastUtil.showLong("推送失败请稍后重试..");
                                    }
                                }

                                @Override
                                public void taskFail(String url, int rc, Object result) {
                                    ToastUtil.showLong("推送失败请稍后重试..");
                                }
                            });
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }, "确定", "取消",
                    true);
            // This returns early so the popup is not shown for class stories, because the
            // confirmation dialog takes its place.
            return true;
        }
        else {
            menuBg.setVisibility(View.GONE);
        }
        // 设置好参数之后再show
        holder.adapter.popupWindow.showAsDropDown(holder.bubbleLayout);
        return true;
    }
}
