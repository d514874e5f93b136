/*
 * A click handler for one tab of BasicFragment. It records a statistics event named after the tab,
 * with the click time and the user's phone number. It then switches the fragment's pager to that
 * tab.
 */
package com.fenvonor.robot.phone.ui.mainpage.main;

import android.view.View;

import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.sdk.stats.StatisticsManager;

import java.util.HashMap;

class TabClickListener implements View.OnClickListener {
    final BasicFragment owner;
    private final int tabIndex;

    public TabClickListener(BasicFragment basicFragment, int i) {
        this.owner = basicFragment;
        this.tabIndex = i;
    }

    @Override
    public void onClick(final View view) {
        String currentTime = DateUtils.currentTimestampCompact();
        String phoneNumber = ServiceLocator.getEngine().getUserPhone();
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("ClickTime", currentTime);
        hashMap.put("PhoneNumber", phoneNumber);
        // This skips the click when the pager is not bound yet or the tab index is not below the
        // adapter's count. An index above 3 that is still in range switches pages without logging
        // an event.
        if (owner.vp != null && tabIndex < owner.vp.getAdapter().getCount()) {
            switch (tabIndex) {
                case 0:
                    StatisticsManager.getInstance().onEventWithParams(owner.getActivity(), "report", hashMap);
                    break;
                case 1:
                    StatisticsManager.getInstance().onEventWithParams(owner.getActivity(), "bookstore", hashMap);
                    break;
                case 2:
                    StatisticsManager.getInstance().onEventWithParams(owner.getActivity(), "bookshelf", hashMap);
                    break;
                case 3:
                    StatisticsManager.getInstance().onEventWithParams(owner.getActivity(), "my", hashMap);
                    break;
            }
            // Passing false jumps straight to the page without the smooth scroll.
            owner.vp.setCurrentItem(tabIndex, false);

        }
    }
}
