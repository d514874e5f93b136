/*
 * Holds a book-recognition reply: an error number and message, several timing counts, a page-mode
 * flag and a list of ResultsBean matches. Each match carries a score, a result image, an info
 * string, a check flag, two integer size lists, a list of doubles and a FeaInfoBean with feature
 * strings and their MD5 fields. Every member is a plain getter or setter; nothing is derived or
 * checked.
 */
package com.lannezo.robot.sdk.phone.business.data.catoonbook;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

/**
 * 图书识别的返回结果实体
 */
public class SeriesBookImageInfo extends Result {

    /**
     * Unset numeric fields stay 0 and errmsg stays null, so a 0 here cannot tell a real zero from
     * a value never filled.
     */
    private int errnum;
    private int loadtime;
    private String errmsg;
    private int warpdatatime;
    private boolean pagemode;
    private int searchtime;
    private int readytime;
    private int calfeatime;
    private int uploadtime;
    private int fingertime;
    /**
     * Null until setResults runs, so callers must check it before iterating.
     */
    private List<ResultsBean> results;

    public int getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(int uploadtime) {
        this.uploadtime = uploadtime;
    }

    public int getSearchtime() {
        return searchtime;
    }

    public void setSearchtime(int searchtime) {
        this.searchtime = searchtime;
    }

    public int getLoadtime() {
        return loadtime;
    }

    public void setLoadtime(int loadtime) {
        this.loadtime = loadtime;
    }

    public int getErrnum() {
        return errnum;
    }

    public void setErrnum(int errnum) {
        this.errnum = errnum;
    }

    public int getReadytime() {
        return readytime;
    }

    public void setReadytime(int readytime) {
        this.readytime = readytime;
    }

    public int getWarpdatatime() {
        return warpdatatime;
    }

    public void setWarpdatatime(int warpdatatime) {
        this.warpdatatime = warpdatatime;
    }

    public boolean isPagemode() {
        return pagemode;
    }

    public void setPagemode(boolean pagemode) {
        this.pagemode = pagemode;
    }

    public int getCalfeatime() {
        return calfeatime;
    }

    public void setCalfeatime(int calfeatime) {
        this.calfeatime = calfeatime;
    }

    public int getFingertime() {
        return fingertime;
    }

    public void setFingertime(int fingertime) {
        this.fingertime = fingertime;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    /**
     * Returns the stored list itself, so edits made through it show in this object.
     */
    public List<ResultsBean> getResults() {
        return results;
    }

    /**
     * Keeps the caller's list reference rather than a copy.
     */
    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * One entry of results; its fields are filled only through the setters.
     */
    public static class ResultsBean {

        private FeaInfoBean feaInfo;
        /**
         * The underscore names carry through to the accessors, such as get_querysize and set_homo.
         */
        private List<Integer> _querysize;
        private List<Integer> _dbsize;
        private String info;
        private List<Double> _homo;
        private String resultimg;
        /**
         * score defaults to 0 and homocheck to false when never set.
         */
        private float score;
        private boolean homocheck;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public boolean isHomocheck() {
            return homocheck;
        }

        public void setHomocheck(boolean homocheck) {
            this.homocheck = homocheck;
        }

        public FeaInfoBean getFeaInfo() {
            return feaInfo;
        }

        public void setFeaInfo(FeaInfoBean feaInfo) {
            this.feaInfo = feaInfo;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public String getResultimg() {
            return resultimg;
        }

        public void setResultimg(String resultimg) {
            this.resultimg = resultimg;
        }

        public List<Integer> get_querysize() {
            return _querysize;
        }

        public void set_querysize(List<Integer> _querysize) {
            this._querysize = _querysize;
        }

        public List<Integer> get_dbsize() {
            return _dbsize;
        }

        public void set_dbsize(List<Integer> _dbsize) {
            this._dbsize = _dbsize;
        }

        public List<Double> get_homo() {
            return _homo;
        }

        public void set_homo(List<Double> _homo) {
            this._homo = _homo;
        }

        /**
         * Separate from SearchFeaResult.FeaInfoBean despite the same four field names: here the
         * fields are private behind accessors, while there they are public, so one cannot be
         * passed as the other.
         */
        public static class FeaInfoBean {

            private String fead;
            private String fea;
            private String feadMd5;
            private String feaMd5;

            public String getFeadMd5() {
                return feadMd5;
            }

            public void setFeadMd5(String feadMd5) {
                this.feadMd5 = feadMd5;
            }

            public String getFead() {
                return fead;
            }

            public void setFead(String fead) {
                this.fead = fead;
            }

            public String getFeaMd5() {
                return feaMd5;
            }

            public void setFeaMd5(String feaMd5) {
                this.feaMd5 = feaMd5;
            }

            public String getFea() {
                return fea;
            }

            public void setFea(String fea) {
                this.fea = fea;
            }
        }
    }
}
