/*
 * Application entry point built on Tinker. The constructor names the delegate and loader classes
 * as strings, and onCreate sets up location with the helper's default option and then initializes
 * AccountManager2.
 */
package com.fenvonor.robot.phone.ui;

import android.content.Context;
import android.os.Vibrator;

import com.baidu.location.LocationClientOption;
import com.fenvonor.common.location.baidu.LocationHelper;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.tencent.tinker.loader.app.TinkerApplication;

public class SampleApplication extends TinkerApplication {
    @Override
    public void onCreate() {
        super.onCreate();

        initBaiDuLocation();
    }

    /**
     * The delegate and loader are given by full class name, so renaming either class also requires
     * changing these strings.
     */
    public SampleApplication() {
        super(7, "com.fenvonor.robot.phone.ui.LannezoApplicationLike"
                , "com.tencent.tinker.loader.TinkerLoader", false);
    }

    private void initBaiDuLocation() {

        LocationHelper locationHelper = new LocationHelper(getApplicationContext());
        Vibrator mVibrator = (Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

        /***
         * 设置定位参数
         */
        LocationClientOption mOption = locationHelper.getDefaultOption();       // 获取默认定位参数
        // The default option is applied unchanged.
        locationHelper.setLocationOption(mOption);                         // 设置定位参数

        // The account manager is initialized once here, at application start, after the location
        // setup.
        AccountManager2.getInstance().init();

    }


}
