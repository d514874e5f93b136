package com.fenvonor.common.location.baidu;

import android.content.Context;

import com.baidu.location.LocationClientOption;
import com.fenvonor.location.BaiduLocator;

/**
 * The Baidu location client with its default option, as the application sets it up.
 */
public class LocationHelper extends BaiduLocator {

    public LocationHelper(Context context) {
        super(context);
    }

    public LocationClientOption getDefaultOption() {
        return buildDefaultOption();
    }

    public boolean setLocationOption(LocationClientOption option) {
        return setOption(option);
    }
}
