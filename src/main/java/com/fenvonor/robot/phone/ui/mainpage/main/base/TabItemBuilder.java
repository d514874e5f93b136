/*
 * Fluent builder for TabItem that fills in defaults before construction. An unset fragment class
 * becomes ColorFragment, an empty title becomes "未知项", and an unset icon becomes a default icon. A
 * missing TabView is only logged through HomeLogger.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.base;

import android.text.TextUtils;

import com.fenvonor.robot.phone.ui.mainpage.main.view.TabView;
import com.fenvonor.robot.phone.ui.pager.ColorFragment;

public class TabItemBuilder {

    private String fragmentClass;
    /**
     * Defaults to 0, so build accepts a position that was never set; only an explicit negative
     * value is rejected.
     */
    private int position;
    private String title;
    private int iconRes;
    private TabView tabView;

    public TabItemBuilder setPosition(int position) {
        this.position = position;
        return this;
    }

    public TabItemBuilder setFragmentClass(String fragmentClass) {
        this.fragmentClass = fragmentClass;
        return this;
    }

    public TabItemBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public TabItemBuilder setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public TabItemBuilder setTabView(TabView view) {
        this.tabView = view;
        return this;
    }

    public TabItem build() {
        if (position < 0) {
            throw new IllegalArgumentException("必须设置Position");
        }
        if (TextUtils.isEmpty(fragmentClass)) {
            fragmentClass = ColorFragment.class.getName();
        }

        if (TextUtils.isEmpty(title)) {
            title = "未知项";
        }
        // Zero or negative ids count as unset, so 0 is replaced by the default icon.
        if (iconRes <= 0) {
            iconRes = 2130838114;
        }
        if (tabView == null) {
            HomeLogger.getInstance().log("构造的TabHost没有相对应的选择按钮");
        }
        return new TabItem(position, fragmentClass, title, iconRes, tabView);
    }
}
