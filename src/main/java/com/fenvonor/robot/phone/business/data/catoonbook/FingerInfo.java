/*
 * Maps a finger image's per-page descriptions to their page numbers. The description list is set
 * from data, and buildIndex then fills the public index map for lookup by pageIndex; index stays
 * null until then.
 */
package com.fenvonor.robot.phone.business.data.catoonbook;

import java.util.HashMap;
import java.util.List;

public class FingerInfo {

    private String fingerImg_name;
    private List<FingerPageInfo> fingerImg_desc;
    /**
     * Null until buildIndex runs with a non-empty list; callers read it directly.
     */
    public HashMap<Integer,FingerPageInfo> index;

    public String getFingerImg_name() {
        return fingerImg_name;
    }

    public void setFingerImg_name(String fingerImg_name) {
        this.fingerImg_name = fingerImg_name;
    }

    public List<FingerPageInfo> getFingerImg_desc() {
        return fingerImg_desc;
    }

    public void setFingerImg_desc(List<FingerPageInfo> fingerImg_desc) {
        this.fingerImg_desc = fingerImg_desc;
    }

    /**
     * Rebuilds the map from scratch each time. If two pages share a pageIndex, the later one in
     * the list wins. A null or empty list leaves index as it was, whether null or the previous
     * map.
     */
    public void buildIndex() {
        if (fingerImg_desc != null && fingerImg_desc.size() > 0) {
            index = new HashMap<Integer, FingerPageInfo>();
            for (FingerPageInfo fingerPageInfo : getFingerImg_desc()) {
                index.put(fingerPageInfo.getPageIndex(), fingerPageInfo);
            }
        }
    }

    /**
     * One page entry: its number and the finger interactions on it.
     */
    public static class FingerPageInfo {
        private int pageIndex;
        private List<FingerImageInfo> pageInteraction;

        public int getPageIndex() {
            return pageIndex;
        }

        public void setPageIndex(int pageIndex) {
            this.pageIndex = pageIndex;
        }

        public List<FingerImageInfo> getPageInteraction() {
            return pageInteraction;
        }

        public void setPageInteraction(List<FingerImageInfo> pageInteraction) {
            this.pageInteraction = pageInteraction;
        }
    }

    /**
     * One finger interaction: a location string and an audio file name, both returned as stored.
     */
    public static class FingerImageInfo {
        private String loc2P;
        private String answerMp3;

        public String getLoc2P() {
            return loc2P;
        }

        public void setLoc2P(String loc2P) {
            this.loc2P = loc2P;
        }

        public String getAnswerMp3() {
            return answerMp3;
        }

        public void setAnswerMp3(String answerMp3) {
            this.answerMp3 = answerMp3;
        }
    }
}
