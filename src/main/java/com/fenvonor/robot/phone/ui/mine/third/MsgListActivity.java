/*
 * Shows the stored push messages of one type, chosen by IntentExtras.getMsgType from the launching
 * intent, or an empty-state text. Each onResume calls loadMessages and then updateView.
 * loadMessages parses the stored JSON into msgExtras and sorts it newest first. It also sets
 * pageTitle and emptyText per type, and for "comment" loads the current user's chat list.
 * updateView then reads those fields to build a new adapter and set which views are visible.
 * clearAll asks for confirmation, wipes the messages and saves the emptied set back under the same
 * type.
 */
package com.fenvonor.robot.phone.ui.mine.third;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.business.data.push.PushMsgExtras;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.db.model.ChatInfo;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 消息列表页面
 */
public class MsgListActivity extends StatActivity {

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.tv_nomsg)
    TextView tvNoMsg;
    @Bind(R.id.tv_title)
    TextView tvtitle;
    //清空所有
    @Bind(R.id.clear_all)
    ImageView clearAll;

    /**
     * Replaced by a new instance on every updateView, so it is null until the first onResume has
     * run updateView.
     */
    MsgAdapter adapter;

    String logTag = "APP_MSG";
    String pageTitle = "";
    String emptyText = "";
    String timeFormat = "yyyy.MM.dd HH:mm";
    PushMsgExtras msgExtras;
    /**
     * Assigned only for the "comment" type and kept across resumes, so a value loaded earlier
     * stays until it is queried again.
     */
    List<ChatInfo> chatInfoList;

    @OnClick(R.id.ll_back)
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msglist);
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMessages();
        updateView();
        adapter.notifyDataSetChanged();
    }

    /**
     * 清空所有消息
     */
    @OnClick(R.id.clear_all)
    public void clearAll() {
        // No dialog is shown unless there is at least one push message, even when chatInfoList has
        // items.
        if (msgExtras != null && msgExtras.getMsgs() != null && !msgExtras.getMsgs().isEmpty()) {
            DialogHelper.getDialogFactory().showConfirmDialog(MsgListActivity.this, "提示", "取消", "清空", "是否清空所有消息", new ConfirmCallback() {
                @Override
                public void onConfirm(boolean checked) {
                }

                @Override
                public void onCancel(boolean checked) {
                    // The wipe runs in the onCancel callback, while onConfirm is empty. The list
                    // is cleared in place and then saved under the current message type, so the
                    // next loadMessages reads an empty list.
                    msgExtras.getMsgs().clear();
                    clearAll.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.GONE);
                    tvNoMsg.setVisibility(View.VISIBLE);
                    ServiceLocator.getEngine().saveJpushMsg(msgExtras, IntentExtras.getMsgType(MsgListActivity.this));
                }
            });
        }
    }

    private void updateView() {
        tvtitle.setText(pageTitle);
        // A new layout manager and adapter are attached on every call, that is, on every resume.
        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);
        adapter = new MsgAdapter(this, this);
        recyclerView.setAdapter(adapter);
        if (msgExtras != null && msgExtras.getMsgs() != null && !msgExtras.getMsgs().isEmpty()) {
            recyclerView.setVisibility(View.VISIBLE);
            tvNoMsg.setVisibility(View.GONE);
            clearAll.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
            clearAll.setVisibility(View.GONE);
            tvNoMsg.setVisibility(View.VISIBLE);
            tvNoMsg.setText(emptyText);
        }
        // A chat list with items forces the list visible even when there are no push messages;
        // clearAll keeps the visibility set above.
        if(chatInfoList!=null&&!chatInfoList.isEmpty()){
            recyclerView.setVisibility(View.VISIBLE);
            tvNoMsg.setVisibility(View.GONE);
        }


    }

    private void loadMessages() {
        // msgExtras can end up null here, and each later use checks for that before touching
        // getMsgs().
        msgExtras = GsonHelper.fromJson(ServiceLocator.getEngine()
                .getPushMsgJson(IntentExtras.getMsgType(this)), PushMsgExtras.class);
        if (msgExtras != null && msgExtras.getMsgs() != null && !msgExtras.getMsgs().isEmpty()) {
            Collections.sort(msgExtras.getMsgs(), new Comparator() {
                public int compare(Object object1, Object object2) {
                    return compareByTime((PushMsgExtras.PushMsgExtra) object1, (PushMsgExtras.PushMsgExtra) object2);
                }

                private int compareByTime(PushMsgExtras.PushMsgExtra p1, PushMsgExtras.PushMsgExtra p2) {
                    long t1 = p1.getTime();
                    long t2 = p2.getTime();
                    // Sorts by time, newest first. For example, with times 100 and 200,
                    // compare(100-item, 200-item) sees t2 > t1 and returns 1, so the 200 item
                    // sorts ahead. Comparing the longs directly avoids the int overflow that
                    // subtracting them could cause.
                    return t2 > t1 ? 1 : (t2 == t1 ? 0 : -1);
                }
            });
        }
        Logger.log("msgList", msgExtras + "");
        // Any other type leaves pageTitle and emptyText at whatever values they already had.
        switch (IntentExtras.getMsgType(this)) {
            case "like":
                pageTitle = "点赞";
                emptyText = "暂时没有点赞消息";
                break;
            case "system":
                pageTitle = "系统消息";
                emptyText = "暂时没有系统消息";
                break;
            case "comment":
                pageTitle = "会话列表";
                emptyText = "暂时没有评论回复";
                // Loads chat entries for the current user id. Each entry's last message and friend
                // id are then written to the log under logTag.
                chatInfoList = ServiceLocator.getDaoSession().getChatInfoDao()._queryUserInfo_ChatInfoList(ServiceLocator.getEngine().getUserId());
                for (ChatInfo c:chatInfoList) {
                    Logger.log(logTag,c.getFriend_last_msg()+c.getFriend_id());

                }
                break;
            default:
                break;
        }
        // updateView writes emptyText again in its empty-state branch, so both places show the
        // same text.
        tvNoMsg.setText(emptyText);
    }

}
