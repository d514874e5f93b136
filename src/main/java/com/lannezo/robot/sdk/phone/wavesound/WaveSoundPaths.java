/*
 * Holds the app storage path and its wave sound subfolder, both fixed once at class load from the
 * store's context.
 */
package com.lannezo.robot.sdk.phone.wavesound;

import com.lannezo.robot.sdk.ReadBookOption;
import com.lannezo.robot.sdk.phone.core.CoreServices;

public class WaveSoundPaths {
    public static String appFilePath= ReadBookOption.getAppFilePath(CoreServices.getStore().getContext());
    public static String waveSoundPath=appFilePath+"/wave_soundUtils/";
}
