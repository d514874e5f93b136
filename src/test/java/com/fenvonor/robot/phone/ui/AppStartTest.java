package com.fenvonor.robot.phone.ui;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.TextView;

import com.fenvonor.robot.app.util.address.AddressManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonRecommendListFragment;
import com.fenvonor.robot.phone.ui.im.MsgListFragment;
import com.fenvonor.robot.phone.ui.listen.DoobaListenContentFragment;
import com.fenvonor.robot.phone.ui.mainpage.main.BasicFragment;
import com.fenvonor.robot.phone.ui.mainpage.main.base.BackListener;
import com.fenvonor.robot.phone.ui.mainpage.main.base.MainPageController;
import com.fenvonor.robot.phone.ui.mainpage.main.readreport.ReadReportFragment;
import com.fenvonor.robot.phone.ui.mainpage.main.view.TabView;
import com.fenvonor.robot.phone.ui.mine.first.MineFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.junit.Assert.assertTrue;

/**
 * The program's start: the Application from the manifest runs LannezoApplicationLike, and the
 * main screen shows BasicFragment with its five tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    @After
    public void clearBackListener() {
        MainPageController.getInstance().setBackListener(null);
    }

    static MainActivity openMain() {
        Session.signUp();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    static String title(TabView tab) {
        return ((TextView) tab.getChildAt(1)).getText().toString();
    }

    @Test
    public void applicationFromManifestStartsAndMainShowsFiveTabs() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SampleApplication);
        // LannezoApplicationLike.onCreate ran through: its context is the app, the engine is set up.
        assertSame(app, LannezoApplicationLike.getContext());
        assertNotNull(ServiceLocator.getEngine().getContext());
        AddressManager addresses = AddressManager.getInstance(app);
        assertFalse(addresses.queryProvinces(addresses.openDatabase()).isEmpty());

        MainActivity activity = openMain();
        BasicFragment main = (BasicFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl);
        List<TabView> tabs = main.getTabViews();
        assertEquals(5, tabs.size());
        assertEquals("消息", title(tabs.get(2)));
        assertTrue(tabs.get(0).isSelected());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp);
        assertEquals(5, pager.getAdapter().getCount());
        Class<?>[] pages = {ReadReportFragment.class, CartoonRecommendListFragment.class, MsgListFragment.class,
                DoobaListenContentFragment.class, MineFragment.class};
        for (int i = 4; i >= 0; i--) {
            tap(tabs.get(i));
            ShadowLooper.idleMainLooper();
            assertEquals(i, pager.getCurrentItem());
            assertTrue(tabs.get(i).isSelected());
            Fragment page = (Fragment) pager.getAdapter().instantiateItem(pager, i);
            assertEquals(pages[i], page.getClass());
            assertNotNull(page.getView());
        }
    }

    @Test
    public void backGoesToTheListenerFirstThenNeedsTwoPresses() {
        MainActivity activity = openMain();
        final int[] asked = {0};
        MainPageController.getInstance().setBackListener(new BackListener() {
            @Override
            public boolean onBack() {
                return ++asked[0] == 1;
            }
        });
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, asked[0]);
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // The listener declines: the first press only warns, the second one closes the screen.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
    @Test
    public void pagesAndTabTapsAreCounted() {
        String mobile = Session.signUp();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        BasicFragment main = (BasicFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fl);
        tap(main.getTabViews().get(1));
        StringBuilder counted = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
            counted.append(item.msg).append('\n');
        }
        assertTrue(counted.toString(), counted.toString().contains("pageStart MainActivity"));
        assertTrue(counted.toString(), counted.toString().contains("event report "));
        assertTrue(counted.toString(), counted.toString().contains("event bookstore ") && counted.toString().contains("PhoneNumber=" + mobile));
    }
}
