// Stand-in for the Hyphenate (Easemob) IM SDK 3.x, which is not served and needs native code and its
// servers: the body of a voice message: the local file, its length in seconds and, once sent, the remote
// URL (here the file's own URI, since the file stays in this process).
package com.hyphenate.chat;

import java.io.File;

public class EMVoiceMessageBody extends EMMessageBody {
    private final String localUrl;
    private final int length;
    private String remoteUrl;

    public EMVoiceMessageBody(File voiceFile, int duration) {
        this.localUrl = voiceFile.getAbsolutePath();
        this.length = duration;
    }

    public String getLocalUrl() {
        return localUrl;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public int getLength() {
        return length;
    }
}
