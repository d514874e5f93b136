/*
 * Fills BasicFragment's pager with tab fragments. The TabManager singleton decides both the page
 * count and the fragment for each position. Being a state adapter, it may destroy pages that are
 * off screen and call getItem again for them later.
 */
package com.fenvonor.robot.phone.ui.mainpage.main;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.fenvonor.robot.phone.ui.mainpage.main.base.TabManager;

class TabPagerAdapter extends FragmentStatePagerAdapter {
    final BasicFragment owner;

    public TabPagerAdapter(BasicFragment basicFragment, FragmentManager fm) {
        super(fm);
        this.owner = basicFragment;
    }

    @Override
    public Fragment getItem(int i) {
        return TabManager.getInstance().getFragment(owner.getActivity(), i);
    }

    @Override
    public int getCount() {
        return TabManager.getInstance().getTabCount();
    }
}
