package com.fenvonor.robot.phone.ui.cartoonbook;

import com.fenvonor.common.log.Logger;

/**
 * audioId is -1 when adding a new audio failed.
 */
public class UploadAudioEvent {
    public int audioId;
    public boolean success;

    public UploadAudioEvent(int id, boolean success) {
        Logger.debug("UploadAudioEvent", "audio id " + id);
        this.audioId = id;
        this.success = success;
    }
}
