/*
 * A lazily created shared instance that writes statistics diagnostics through a TaggedLogger
 * tagged StatisticsLog, enabled from construction.
 */
package com.fenvonor.robot.sdk.stats.impl;

import com.fenvonor.robot.app.util.TaggedLogger;

public class StatisticsLogger {
    public static StatisticsLogger instance;
    public static String tag = "StatisticsLog";
    public static StatisticsLogger getInstance(){
        if(instance == null) {
            instance = new StatisticsLogger();
        }
        return instance;
    }

    private TaggedLogger writer;
    private StatisticsLogger() {
        getWriter();
        setEnabled(true);
    }

    private TaggedLogger getWriter(){
        if(writer == null){
            writer = new TaggedLogger(tag);
        }
        return writer;
    }

    private void setEnabled(boolean enabled) {
        getWriter().setEnabled(enabled);
    }

    public void logInfo(String text) {
        getWriter().debug(text);
    }

    /**
     * logError writes through info, while logInfo writes through debug.
     */
    public void logError(String msg) {
        getWriter().info(msg);
    }

}
