package com.fenvonor.robot.phone.ui.util;

import android.content.Context;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.LannezoApplicationLike;

/**
 * Static lookups against the application context, so no activity theme applies.
 */
public class AppResources {


	public static String getString(int stringRes) {
		return getAppContext().getString(stringRes);
	}

 
  public static Context getAppContext() {
    return LannezoApplicationLike.getContext();
  }

  /**
   * Returns a resource id, not a color value. Pass it to getColor for the color.
   */
  public static int getDefaultColorRes() {
    return R.color.dark_blue;
  }

    public static int getColor(int colorId) {
        return getAppContext().getResources().getColor(colorId);
    }

    public static float getDimension(int size) {
        return getAppContext().getResources().getDimension(size);
    }
}
