/*
 * Owns the shared, lazily created list of tabs for the main page and maps a position to a new
 * fragment. initTabs clears the list and builds five fixed tabs through TabItemBuilder, binding
 * each one to the TabView at the same index. It then pushes titles and icons into those views with
 * refreshTabs. Positions past the end of the list get a placeholder ColorFragment.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.base;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonRecommendListFragment;
import com.fenvonor.robot.phone.ui.im.MsgListFragment;
import com.fenvonor.robot.phone.ui.listen.DoobaListenContentFragment;
import com.fenvonor.robot.phone.ui.mainpage.main.readreport.ReadReportFragment;
import com.fenvonor.robot.phone.ui.mainpage.main.view.TabView;
import com.fenvonor.robot.phone.ui.mine.first.MineFragment;
import com.fenvonor.robot.phone.ui.pager.ColorFragment;
import com.fenvonor.robot.phone.ui.util.AppResources;

import java.util.ArrayList;
import java.util.List;

public class TabManager {

    private static TabManager instance;

    private List<TabItem> tabs;

    private TabManager() {

    }

    public static TabManager getInstance() {
        if (instance == null) {
            instance = new TabManager();
        }
        return instance;
    }

    public Fragment getFragment(Context context, int position) {

        Fragment fragment;
        // Positions at or past the end get a placeholder; a negative position still reaches get
        // and throws IndexOutOfBoundsException.
        if (position < getTabs().size()) {
            fragment = getTabs().get(position).createFragment(context);
        } else {
            fragment = createPlaceholderFragment(context);
        }

        return fragment;
    }

    /**
     * 传入的views数量少于tab数量时，直接抛运行时异常
     */
    public void initTabs(List<TabView> views) {
        // The list is cleared first. If a view is missing, the tabs added before the failure stay
        // and refreshTabs is skipped; for example, three views leave tabs 0 to 2 in the list.
        getTabs().clear();

        /**
         * 如果缺少，后台自动抛出了下标越界,可捕捉
         */
        try {
            /**使用方法参见addTab
             */
            addTab(0, views.get(0), getClassName(ReadReportFragment.class), AppResources.getString(R.string.report_option), 2130838106);
            addTab(1, views.get(1), getClassName(CartoonRecommendListFragment.class), AppResources.getString(R.string.support_book), 2130838122);
            addTab(2, views.get(2), getClassName(MsgListFragment.class), "消息", 2130838079);
            addTab(3, views.get(3), getClassName(DoobaListenContentFragment.class), AppResources.getString(R.string.doobalisten_option), 2130838046);
            addTab(4, views.get(4), getClassName(MineFragment.class), AppResources.getString(R.string.mine_option), 2130838069);
        } catch (IndexOutOfBoundsException e) {
            // Views after the fifth are ignored; fewer than five views end in this
            // IllegalArgumentException.
            throw new IllegalArgumentException("传入的Options与添加的Tab数量不一致");
        }
        refreshTabs();
    }


    /**
     * 在pos处插入一个与tabView对应的tab
     */
    public void addTab(int pos, TabView tabView, String clsName, String title, int icon) {
        TabItem tab = createTab(pos, clsName, title, icon, tabView);
        // Inserts at pos and shifts later tabs right; a pos greater than the current size throws
        // IndexOutOfBoundsException.
        getTabs().add(pos, tab);
    }

    public TabItem createTab(int pos, String clsName, String title
            , int icon, TabView tabView) {
        return new TabItemBuilder().setPosition(pos).setFragmentClass(clsName)
                .setTabView(tabView).setIconRes(icon).setTitle(title).build();
    }

    public List<TabItem> getTabs() {
        if (tabs == null) {
            tabs = new ArrayList<>();
        }
        return tabs;
    }

    public int getTabCount() {
        return getTabs().size();
    }

    public static Fragment createPlaceholderFragment(Context context) {
        // Passes null arguments, so the placeholder gets no "position" key, unlike fragments built
        // from a class name.
        return Fragment.instantiate(context, getClassName(ColorFragment.class), null);
    }

    public static String getClassName(Class cls) {
        return cls.getName();
    }

    public void refreshTabs() {
        for (int i = 0; i < getTabs().size(); i++) {
            getTabs().get(i).refresh();
        }
    }

}
