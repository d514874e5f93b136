package com.lannezo.robot.utils;

/**
 * Config text of the native matcher for a cover or a content handle.
 */
public class ImageHandleCfg {

    public static String print(boolean isCover) {
        return new Dooba2HandlerCfg().print(isCover);
    }
}
