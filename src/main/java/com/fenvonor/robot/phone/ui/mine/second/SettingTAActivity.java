/*
 * Shows the app-settings layout and adds nothing to the lifecycle it inherits from its base
 * activity.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.os.Bundle;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

public class SettingTAActivity extends StatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_app);
    }

}
