package com.fenvonor.robot.phone.ui.mainpage.main.base;

import com.fenvonor.robot.phone.ui.im.MsgListFragment;
import com.fenvonor.robot.phone.ui.mainpage.main.view.TabView;
import com.fenvonor.robot.phone.ui.pager.ColorFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The main page's tabs: exactly five buttons are needed; a page past the tabs is the placeholder.
 */
@RunWith(RobolectricTestRunner.class)
public class TabManagerTest {

    static List<TabView> views(int n) {
        List<TabView> views = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            views.add(new TabView(RuntimeEnvironment.getApplication()));
        }
        return views;
    }

    @Test
    public void fiveButtonsMakeFiveTabsAndFewerAreRefused() {
        TabManager.getInstance().initTabs(views(5));
        assertEquals(5, TabManager.getInstance().getTabCount());
        assertTrue(TabManager.getInstance().getFragment(RuntimeEnvironment.getApplication(), 2) instanceof MsgListFragment);
        assertTrue(TabManager.getInstance().getFragment(RuntimeEnvironment.getApplication(), 5) instanceof ColorFragment);
        try {
            TabManager.getInstance().initTabs(views(3));
            fail();
        } catch (IllegalArgumentException expected) {
            assertEquals(3, TabManager.getInstance().getTabCount());
        }
    }
}
