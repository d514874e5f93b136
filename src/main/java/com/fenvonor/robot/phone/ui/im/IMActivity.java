package com.fenvonor.robot.phone.ui.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvonor.robot.app.appbean.teacher.MyClassResult;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.business.data.catoonbook.SelectBookData;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.mainpage.main.base.BaseActivity;

/**
 * 聊天界面：承载IMFragment。无参数启动时为家庭圈群聊；带好友参数时为与该好友的单聊。
 * IMFragment reads the chat type, target and class from this activity's intent.
 */
public class IMActivity extends BaseActivity {

    private IMFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setActionIcon(0, false);
        int chatType = IntentExtras.getChatType(this);
        MyClassResult.Recommond classInfo = (MyClassResult.Recommond) IntentExtras.getClassInfo(this);
        if (classInfo != null) {
            setTitleFromClass(classInfo);
        } else {
            showTitle(chatType == -1 ? "家庭圈" : IntentExtras.getUserName(this), -1);
        }
        // Opening the chat reads its messages: the unread count kept for it goes back to 0.
        ServiceLocator.getEngine().clearUnreadMsgCount(chatType == -1
                ? ServiceLocator.getEngine().getGroupId()
                : ServiceLocator.getEngine().getUserId() + "_" + chatType);

        if (savedInstanceState == null) {
            fragment = new IMFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content, fragment).commit();
        } else {
            fragment = (IMFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        }
    }

    public void setTitleFromClass(MyClassResult.Recommond classInfo) {
        showTitle(classInfo.name, -1);
    }

    /**
     * ChatShareListActivity answers request 1001 with the chosen books under "SELECTCARTOON".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK && data != null) {
            fragment.sendSelectedBook((SelectBookData) data.getSerializableExtra("SELECTCARTOON"));
        }
    }

    /**
     * Chat with one friend: the friend's id is the chat type, its group id the target token.
     */
    public static void startWithExtras(Activity activity, String friendName, Integer friendId,
                                       String friendGroupId, String friendHead) {
        Intent intent = new Intent(activity, IMActivity.class);
        IntentExtras.putChatType(intent, friendId);
        IntentExtras.putUserId(intent, friendGroupId);
        IntentExtras.putUserName(intent, friendName);
        IntentExtras.putUserImage(intent, friendHead);
        activity.startActivity(intent);
    }

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, IMActivity.class));
    }
}
