/*
 * Displays a static settings screen: onCreate only inflates its layout after StatActivity's setup,
 * with no views bound and no handlers attached.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.os.Bundle;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

public class SettingAppActivity extends StatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingapp);
    }
}
