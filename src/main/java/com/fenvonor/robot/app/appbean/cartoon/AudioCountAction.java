/*
 * Carries a list of per-audio entries, each pairing an audioid with a times count and a long time,
 * on top of BaseActionData.
 */
package com.fenvonor.robot.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.BaseActionData;

import java.util.List;

public class AudioCountAction extends BaseActionData {
    public List<Audio> audiolist;

    public static class Audio {
        public int audioid;
        public int times;
        public long time;
    }
}
