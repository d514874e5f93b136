/*
 * Shows the reading-message menu with comment, like and system entries, each badged from the
 * engine's new-message flags. Tapping an entry clears its badge and flag and then opens
 * MsgListActivity for that message type.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.mine.third.MsgListActivity;
import com.fenvonor.robot.phone.ui.mine.view.OptionItem;

public class AppMsgActivity extends StatActivity {

    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.second)
    LinearLayout second;
    @Bind(R.id.comment)
    OptionItem comment;
    @Bind(R.id.like)
    OptionItem like;
    @Bind(R.id.system)
    OptionItem system;

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_app_msg);
        // Binding must follow setContentView so the ids resolve against the inflated layout, and
        // initView must follow bind because it uses the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        title.setText("绘读消息");
        second.setVisibility(View.VISIBLE);
        // Badges are read only here in onCreate, so flags changed while the activity stays open
        // are not reflected until it is recreated.
        comment.setBadgeVisible(ServiceLocator.getEngine().hasNewCommentMsg());
        like.setBadgeVisible(ServiceLocator.getEngine().hasNewLikeMsg());
        system.setBadgeVisible(ServiceLocator.getEngine().hasNewSystemMsg());
    }

    @OnClick(R.id.comment)
    public void commentMsg() {
        // The badge and the engine flag are both cleared before the list opens, so the entry
        // appears read even if the list fails to load.
        comment.setBadgeVisible(false);
        ServiceLocator.getEngine().setNewCommentMsg(false);
        openMsgList("comment");
    }

    @OnClick(R.id.like)
    public void likeMsg() {
        like.setBadgeVisible(false);
        ServiceLocator.getEngine().setNewLikeMsg(false);
        openMsgList("like");
    }

    @OnClick(R.id.system)
    public void systemMsg() {
        system.setBadgeVisible(false);
        ServiceLocator.getEngine().setNewSystemMsg(false);
        openMsgList("system");
    }

    /**
     * The type string "comment", "like" or "system" is passed through IntentExtras for
     * MsgListActivity to choose its list.
     */
    private void openMsgList(String type) {
        Intent intent = new Intent(this, MsgListActivity.class);
        IntentExtras.putMsgType(intent, type);
        startActivity(intent);
    }
}
