/*
 * Holds a cartoon book image-search response: timings, an overall integer score, a classification
 * string, an error message and a list of hits. Each hit has a float score, a result image path and
 * a finger-location block. Every field carries Gson's @Expose, so it is kept when Gson is built to
 * handle only exposed fields. Sample keys with no field here, such as flipflag, transflag and
 * pagemode, are skipped by Gson on parsing. LocateRsultInfo turns its two-element arrays into X
 * and Y values, with -1 when data is missing.
 */
package com.lannezo.robot.sdk.phone.business.data.catoonbook;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Numbers use boxed Integer, so a value that was never set reads as null rather than 0, and
 * callers that unbox must check first.
 */
public class CartoonResult {

    /**
     * uploadtime : 0
     * searchtime : 67
     * flipflag : 0
     * transflag : 0
     * pagemode : false
     * results : [{"info":"","score":8.6699132919311523,"resultimg":"/poche/module/library/2908.JPG","locateresult":{"imagesize":[1536,1152],"fingerpos":[761,788]}}]
     * score : 8
     * result :
     * errmsg :
     */

    //图像分类时间（毫秒）
    @Expose
    private Integer uploadtime;
    //图像搜索时间（毫秒）
    @Expose
    private Integer searchtime;
    /**
     * Candidate hits. Each has its own float score, separate from the integer score of the whole
     * result.
     */
    @Expose
    private List<CartoonResultInfo> results;
    //搜索结果可信度
    @Expose
    private Integer score;
    //分类结果
    @Expose
    private String result;
    //错误信息
    @Expose
    private String errmsg;

    public Integer getUploadtime() {
        return uploadtime;
    }

    public void setUploadtime(Integer uploadtime) {
        this.uploadtime = uploadtime;
    }

    public Integer getSearchtime() {
        return searchtime;
    }

    public void setSearchtime(Integer searchtime) {
        this.searchtime = searchtime;
    }

    public List<CartoonResultInfo> getResults() {
        return results;
    }

    public void setResults(List<CartoonResultInfo> results) {
        this.results = results;
    }

    public Integer getScore() {
        return score;
    }

    public void setScore(Integer score) {
        this.score = score;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    @Override
    public String toString() {
        // Lists print through their elements' toString. CartoonResultInfo overrides it and
        // LocateRsultInfo does not, so locateresult prints in the default class-name-and-hash
        // form.
        return "CartoonResult{" +
                "uploadtime=" + uploadtime +
                ", searchtime=" + searchtime +
                ", results=" + results +
                ", score=" + score +
                ", result='" + result + '\'' +
                ", errmsg='" + errmsg + '\'' +
                '}';
    }

    /**
     * One hit: the info string, a float confidence (about 8.67 in the sample), the path of the
     * matched image and the location block.
     */
    public static class CartoonResultInfo {
        /**
         * info :
         * score : 8.6699132919311523
         * resultimg : /poche/module/library/2908.JPG
         * locateresult : {"imagesize":[1536,1152],"fingerpos":[761,788]}
         */
        @Expose
        private String info;
        @Expose
        private float score;
        @Expose
        private CartoonResult.LocateRsultInfo locateresult;
        @Expose
        private String resultimg;

        public LocateRsultInfo getLocateresult() {
            return locateresult;
        }

        public void setLocateresult(LocateRsultInfo locateresult) {
            this.locateresult = locateresult;
        }

        public String getInfo() {
            return info;
        }

        public void setInfo(String info) {
            this.info = info;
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

        @Override
        public String toString() {
            return "CartoonResultInfo{" +
                    "info='" + info + '\'' +
                    ", score=" + score +
                    ", locateresult=" + locateresult +
                    ", resultimg='" + resultimg + '\'' +
                    '}';
        }
    }

    /**
     * Has no setters; its arrays are filled by deserialization, and the getters below turn them
     * into single coordinates.
     */
    public static class LocateRsultInfo {
	    //定位书籍图片尺寸
		@Expose
		private Integer[] imagesize;
	    //指读点
		@Expose
		private Integer[] fingerpos;

	    /**
	     * Returns index 0 only when the array has at least two entries, otherwise -1. With the
	     * sample [1536,1152] this gives 1536, and getImageY gives 1152.
	     */
	    public Integer getImageX(){
		    if(imagesize != null && imagesize.length >= 2){
			    return imagesize[0];
		    }
		    return -1;
	    }

	    public Integer getImageY(){
		    if(imagesize != null && imagesize.length >= 2){
			    return imagesize[1];
		    }
		    return -1;
	    }

	    /**
	     * Same rule for the finger position: the sample [761,788] gives 761 here and 788 from
	     * getFingerY, while a null or one-element array gives -1.
	     */
	    public Integer getFingerX(){
		    if(fingerpos != null && fingerpos.length >= 2){
			    return fingerpos[0];
		    }
		    return -1;
	    }
	    public Integer getFingerY(){
		    if(fingerpos != null && fingerpos.length >= 2){
			    return fingerpos[1];
		    }
		    return -1;
	    }
    }
}
