package com.fenvonor.robot.phone.util;

/**
 * Receives the path of the image that AvatarPicker picked, took or cropped.
 */
public interface ImageResultListener {
    void onImageSelected(String path);
}
