package com.fenvonor.robot.phone.ui.mine.first;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.MainActivity;
import com.fenvonor.robot.phone.ui.Screens;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.account.loading.ChooseFunctionActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.BasicFragment;
import com.fenvonor.robot.phone.ui.cartoonbook.bookshelf.BookShelfActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.draft.DraftItemListActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.shareexchang.FollowListActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.shareexchang.PersonalHomePageActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.readreport.EditGoalActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.readreport.MyMedalActivity;
import com.fenvonor.robot.phone.ui.mine.second.AppMsgActivity;
import com.fenvonor.robot.phone.ui.mine.second.CollectionActivity;
import com.fenvonor.robot.phone.ui.mine.second.CollectionBookActivity;
import com.fenvonor.robot.phone.ui.mine.second.FamilyGroupActivity;
import com.fenvonor.robot.phone.ui.mine.second.HabitActivity;
import com.fenvonor.robot.phone.ui.mine.second.SettingAppActivity;
import com.fenvonor.robot.phone.ui.mine.second.SettingTAActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.readreport.TaStatusEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab of the main screen: the baby's profile from the server, the robot's
 * status reply, and switching product.
 */
@RunWith(RobolectricTestRunner.class)
public class MineTabTest {

    @Before
    public void enableClicks() {
        Screens.enableClicks();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    static MineFragment openMineTab(MainActivity main) {
        BasicFragment basic = (BasicFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl);
        tap(basic.getTabViews().get(4));
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp);
        return (MineFragment) pager.getAdapter().instantiateItem(pager, 4);
    }

    static MainActivity openMain() {
        String mobile = Session.signUp();
        Backend.bindRobot(mobile, "SN" + mobile);
        MainActivity main = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
        ShadowLooper.idleMainLooper();
        return main;
    }

    @Test
    public void mineTabShowsTheBabyAndTheRobotsStatusReply() {
        final MineFragment mine = openMineTab(openMain());
        Session.idleUntil(() -> "小米".equals(mine.mTvNameBaby.getText().toString()));
        assertTrue(mine.waitingTaStatus);

        // The robot's TAStatusInfo reply, as the Application hands it on.
        TaStatusEvent reply = new TaStatusEvent();
        reply.response = new MsgBean(MsgBean.Type.TAStatusInfo, 1, "{\"status\":\"play_story\",\"battery\":80,\"info\":\"小刺猬找朋友\"}",
                String.valueOf(ServiceLocator.getEngine().getUserId()), false);
        ServiceLocator.getEngine().postBus(reply);
        ShadowLooper.idleMainLooper();
        assertFalse(mine.waitingTaStatus);
        // The status line scrolls in within a few ticks of the text switcher.
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
            for (int child = 0; child < mine.autoScrollText.getChildCount(); child++) {
                shown.add(((TextView) mine.autoScrollText.getChildAt(child)).getText().toString());
            }
        }
        assertTrue(shown.toString(), shown.contains("宝宝在听《小刺猬找朋友》"));
        // A line of it fits inside its padding.
        TextView line = (TextView) mine.autoScrollText.getCurrentView();
        assertTrue(line.getLineHeight() <= line.getHeight() - line.getPaddingTop() - line.getPaddingBottom());
    }

    @Test
    public void switchingProductOpensTheChooserAndLeavesTheMainScreen() {
        MainActivity main = openMain();
        MineFragment mine = openMineTab(main);
        tap(mine.getView().findViewById(R.id.product_change));
        assertTrue(main.isFinishing());
        assertEquals("", ServiceLocator.getEngine().getSelectApp());
        boolean chooser = false;
        android.content.Intent started;
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            chooser |= ChooseFunctionActivity.class.getName().equals(started.getComponent().getClassName());
        }
        assertTrue(chooser);
    }

    @Test
    public void menuRowsOpenTheirScreens() {
        MainActivity main = openMain();
        MineFragment mine = openMineTab(main);
        Object[][] rows = {
                {R.id.appMsg, AppMsgActivity.class}, {R.id.recordbook, CollectionBookActivity.class},
                {R.id.familygroup, FamilyGroupActivity.class}, {R.id.my_readed, BookShelfActivity.class},
                {R.id.dubastory, BookShelfActivity.class}, {R.id.minehomepage, PersonalHomePageActivity.class},
                {R.id.my_follow, FollowListActivity.class}, {R.id.dubamessage_collection, HabitActivity.class},
                {R.id.msg_collection, CollectionActivity.class}, {R.id.cartoon_collection, DraftItemListActivity.class},
                {R.id.fl_app, SettingAppActivity.class}, {R.id.setMechine, SettingTAActivity.class},
                {R.id.btn_my_medal, MyMedalActivity.class}, {R.id.read_goal_edit, EditGoalActivity.class}};
        for (Object[] row : rows) {
            tap(mine.getView().findViewById((Integer) row[0]));
            ShadowLooper.idleMainLooper();
            String wanted = ((Class<?>) row[1]).getName();
            android.content.Intent started;
            do {
                started = shadowOf(main).getNextStartedActivity();
                assertTrue(wanted + " not started", started != null);
            } while (!wanted.equals(started.getComponent().getClassName()));
        }
        // The guide dialog's tabs: the one tapped is marked.
        tap(mine.getView().findViewById(R.id.show_guide));
        TextView tab = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.item_tab_record);
        tap(tab);
        assertEquals(main.getResources().getColor(R.color.main_color), tab.getCurrentTextColor());
    }
}
