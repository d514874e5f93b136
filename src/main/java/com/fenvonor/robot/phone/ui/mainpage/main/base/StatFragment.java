/*
 * Fragment version of StatActivity's page tracking: onResume reports a page start and onPause a
 * page end, both keyed by the concrete class's simple name. It makes no activity-level resume or
 * pause calls.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.base;

import android.support.v4.app.Fragment;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.sdk.stats.StatisticsManager;

public abstract class StatFragment extends Fragment {

    @Override
    public void onResume(){
        super.onResume();
        String className = getClass().getSimpleName();
        Logger.logDebug("MobclickAgent", className + " onResume");
        //统计页面
        StatisticsManager.getInstance().onPageStart(className);
    }

    @Override
    public void onPause() {
        super.onPause();
        String className = getClass().getSimpleName();
        StatisticsManager.getInstance().onPageEnd(className);
    }
}
