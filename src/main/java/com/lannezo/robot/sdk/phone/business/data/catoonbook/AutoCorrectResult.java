/*
 * Holds one response of an image search that compares a request image with stored book page
 * images. It carries per-stage timing counters, an error count and message, and page-mode,
 * transfer and flip flags, plus a list of candidate matches. Each key in the sample block has a
 * field of the same name, and each field has a plain getter and setter with no checks or
 * conversion. Each ResultsBean entry gives a confidence score, a homography check flag, the stored
 * and request image sizes and two mapping lists.
 */
package com.lannezo.robot.sdk.phone.business.data.catoonbook;

import com.fenvonor.robot.app.appbean.base.Result;

import java.util.List;

/**
 * Adds the search fields to those of Result. The sample below shows one full response, with
 * processtime 2900 and a single match.
 */
public class AutoCorrectResult extends Result {


    /**
     * uploadtime : 0
     * searchtime : 424
     * coursetime : 0
     * loadtime : 0
     * errnum : 0
     * processtime : 2900
     * warpdatatime : 10751
     * pagemode : false
     * transflag : 0
     * searchreadytime : 248
     * calfeatime : 0
     * resulttime : 5
     * errmsg :
     * flipflag : 0
     * results : [{"info":"","score":9.124520301818848,"homocheck":true,"_warp_homo":[0,0,0,0,0,0,0,0,0],"_dbsize":[1152,1536],"_querysize":[1704,2640],"_homo":[0.6194474697113037,0.0023548120539635420,374.51043701171875,-0.009809626825153828,0.6255661249160767,115.4768295288086,-5.157638859521561e-7,1.4587528881480219e-6,1]}]
     */

    //图像上传时间（毫秒）
    private int uploadtime;
    //图像搜书时间（毫秒
    private int searchtime;
    //使用课程时间
    private int coursetime;
    //数据初始化载入时间
    private int loadtime;
    //传输错误帧数
    private int errnum;
    //数据总处理时间
    private int processtime;
    //数据计算时间
    private int warpdatatime;
    //单双页模式
    private boolean pagemode;
    //传输文本标志
    private int transflag;
    //上传数据处理时间
    private int searchreadytime;
    //图像特征点计算时间
    private int calfeatime;
    //书籍选取及结果标定时间
    private int resulttime;
    /**
     * Error text of the response, empty in the sample. It is separate from the errnum count, so
     * one can be set without the other.
     */
    private String errmsg;
    //翻页标志位。0：无翻页；非0：存在翻页
    private int flipflag;
    /**
     * Candidate matches, one in the sample. The field is null until set, so code that loops over
     * it needs a null check first.
     */
    private List<ResultsBean> results;

    /**
     * Each timing getter returns the raw int as stored, with no unit conversion here.
     */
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

    public int getCoursetime() {
        return coursetime;
    }

    public void setCoursetime(int coursetime) {
        this.coursetime = coursetime;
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

    public int getProcesstime() {
        return processtime;
    }

    public void setProcesstime(int processtime) {
        this.processtime = processtime;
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

    public int getTransflag() {
        return transflag;
    }

    public void setTransflag(int transflag) {
        this.transflag = transflag;
    }

    public int getSearchreadytime() {
        return searchreadytime;
    }

    public void setSearchreadytime(int searchreadytime) {
        this.searchreadytime = searchreadytime;
    }

    public int getCalfeatime() {
        return calfeatime;
    }

    public void setCalfeatime(int calfeatime) {
        this.calfeatime = calfeatime;
    }

    public int getResulttime() {
        return resulttime;
    }

    public void setResulttime(int resulttime) {
        this.resulttime = resulttime;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public int getFlipflag() {
        return flipflag;
    }

    public void setFlipflag(int flipflag) {
        this.flipflag = flipflag;
    }

    /**
     * Hands out the stored list itself, not a copy, so changes made by the caller show up in this
     * object.
     */
    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    /**
     * One candidate match. The score is a double (about 9.12 in the sample), the two size lists
     * hold two integers each, and the two mapping lists hold nine doubles each in the sample.
     */
    public static class ResultsBean {
        /**
         * info :
         * score : 9.124520301818848
         * homocheck : true
         * _warp_homo : [0,0,0,0,0,0,0,0,0]
         * _dbsize : [1152,1536]
         * _querysize : [1704,2640]
         * _homo : [0.6194474697113037,0.0023548120539635420,374.51043701171875,-0.009809626825153828,0.6255661249160767,115.4768295288086,-5.157638859521561e-7,1.4587528881480219e-6,1]
         */

        //返回图片ID，格式：书籍ID|书籍页面ID | 点读ID
        private String info;
        //结果可信度
        private double score;
        //结果标定状态。0：不满足单应性变换；其它：满足单应性变换
        private boolean homocheck;
        //单应性变换数组
        private List<Double> _warp_homo;
        //数据库图片尺寸
        private List<Integer> _dbsize;
        //请求图片尺寸
        private List<Integer> _querysize;
        //标定映射参数
        private List<Double> _homo;

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public boolean isHomocheck() {
            return homocheck;
        }

        public void setHomocheck(boolean homocheck) {
            this.homocheck = homocheck;
        }

        /**
         * Nine values in the sample, all zero there, while _homo holds nine non-zero values.
         */
        public List<Double> get_warp_homo() {
            return _warp_homo;
        }

        public void set_warp_homo(List<Double> _warp_homo) {
            this._warp_homo = _warp_homo;
        }

        /**
         * Two integers in the sample, [1152,1536]; nothing in this class fixes which of them is
         * the width.
         */
        public List<Integer> get_dbsize() {
            return _dbsize;
        }

        public void set_dbsize(List<Integer> _dbsize) {
            this._dbsize = _dbsize;
        }

        /**
         * Two integers in the sample, [1704,2640], returned as stored; null until set.
         */
        public List<Integer> get_querysize() {
            return _querysize;
        }

        public void set_querysize(List<Integer> _querysize) {
            this._querysize = _querysize;
        }

        /**
         * Returns the stored list itself; null until set.
         */
        public List<Double> get_homo() {
            return _homo;
        }

        public void set_homo(List<Double> _homo) {
            this._homo = _homo;
        }
    }
}
