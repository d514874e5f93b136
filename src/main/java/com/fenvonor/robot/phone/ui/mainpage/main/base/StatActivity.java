/*
 * Base activity that reports page statistics. onResume logs and reports a page start keyed by the
 * concrete class's simple name, plus a resume; onPause reports the matching page end and pause.
 * Both report only after the superclass callback has run.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.sdk.stats.StatisticsManager;

public abstract class StatActivity extends AppCompatActivity {

    public static int REQUEST_CODE_FIRST = 2001;
    public static int REQUEST_CODE_SECOND = 2002;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume(){
        super.onResume();
        // Simple names become page keys, so two classes with the same simple name share one
        // statistics page.
        String className = getClass().getSimpleName();
        Logger.logDebug("MobclickAgent", className + " onResume");
        //统计页面
        StatisticsManager.getInstance().onPageStart(className);
        StatisticsManager.getInstance().onResume(this);
    }

    @Override
    protected void onPause(){
        super.onPause();
        String className = getClass().getSimpleName();
        StatisticsManager.getInstance().onPageEnd(className);
        StatisticsManager.getInstance().onPause(this);
    }
}
