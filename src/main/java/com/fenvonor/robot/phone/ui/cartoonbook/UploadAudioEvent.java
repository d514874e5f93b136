package com.fenvonor.robot.phone.ui.cartoonbook;

import com.fenvonor.common.log.Logger;

/**
 * audioId is -1 when adding a new audio failed.
 */
public class UploadAudioEvent {
    public int audioId;
    public boolean success;
    /**
     * The recorded book's name, its id and a time, as the bookshelf fills them for its prompt.
     */
    public String fileName;
    public String bookName;
    public int time;

    public UploadAudioEvent() {
    }

    public UploadAudioEvent(int id, boolean success) {
        Logger.debug("UploadAudioEvent", "audio id " + id);
        this.audioId = id;
        this.success = success;
    }
}
