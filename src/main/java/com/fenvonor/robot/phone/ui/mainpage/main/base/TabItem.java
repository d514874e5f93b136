/*
 * Holds one tab's settings and turns them into that tab's fragment and into its button's title and
 * icon.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.fenvonor.robot.phone.ui.mainpage.main.view.TabView;

public class TabItem {

    private String fragmentClass;
    /**
     * Overwritten by the constructor; TabItemBuilder rejects negative positions before
     * construction.
     */
    private int position = -1;
    private String title;
    private int iconRes;
    private TabView tabView;

    TabItem(int position, String fragmentClass, String title, int iconRes, TabView tabView) {
        this.position = position;
        this.fragmentClass = fragmentClass;
        this.title = title;
        this.iconRes = iconRes;
        this.tabView = tabView;
    }

    public Fragment createFragment(Context context) {
        Fragment fragment;
        // An empty class name, or any failure during instantiation, falls back to the placeholder
        // fragment instead of throwing.
        if (TextUtils.isEmpty(fragmentClass)) {
            fragment = TabManager.createPlaceholderFragment(context);
        } else {
            try {
                Bundle bundle = new Bundle();
                // The fragment receives its tab index under the "position" argument key.
                bundle.putInt("position", position);
                fragment = Fragment.instantiate(context, fragmentClass, bundle);
            } catch (Exception e) {
                e.printStackTrace();
                fragment = TabManager.createPlaceholderFragment(context);
            }
        }
        return fragment;
    }

    public void refresh() {
        // With no TabView bound there is nothing to update.
        if (tabView != null) {
            tabView.setTitle(title);
            tabView.setIconRes(iconRes);
        }
    }

}
