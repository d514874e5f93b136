/*
 * Serializable holder that pairs an album id with pages of tracks; toString renders the whole
 * nested structure as JSON through GsonHelper.
 */
package com.fenvonor.robot.app.appbean.account;

import com.fenvonor.robot.phone.util.GsonHelper;

import java.io.Serializable;
import java.util.List;

public class DoobaListenBean implements Serializable {


    public String albumid;
    public List<Tracks> tracks;

    public DoobaListenBean(String albumid, List<Tracks> tracks) {
        this.albumid = albumid;
        this.tracks = tracks;
    }
    @Override
    public String toString() {
        return GsonHelper.toJson(this);
    }

    /**
     * Inner rather than static, so each Tracks instance belongs to an enclosing DoobaListenBean,
     * and each Track belongs to a Tracks.
     */
    public class Tracks implements Serializable {

        public int page;
        List<Track> trackList;

        public class Track implements Serializable {
            public String trackid;
            public String url;
            public boolean isDowload;
        }
    }
}
