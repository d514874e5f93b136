package com.lannezo.robot.sdk.interfac;

/**
 * Result of the camera auto-correction and of the upload of a photo.
 */
public interface AutoCorrectCallBack {
    void succes(String msg, String info);

    void fail(int code, Object error);
}
