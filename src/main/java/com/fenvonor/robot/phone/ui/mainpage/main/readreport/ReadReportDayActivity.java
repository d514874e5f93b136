package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

/**
 * 某一天的阅读报告：承载ReportListFragment，日期（如"2017-3-5"）由launch放入intent。
 */
public class ReadReportDayActivity extends StatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new ReportListFragment()).commit();
        }
    }

    public static void launch(Activity activity, String day) {
        Intent intent = new Intent(activity, ReadReportDayActivity.class);
        IntentExtras.putDay(intent, day);
        activity.startActivity(intent);
    }
}
