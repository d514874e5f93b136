/*
 * Holds the reply to an image search: timings, a top score, a result flag, an error text and a
 * list of matches. Each match may carry a locate part with the image size and a finger position as
 * two-element arrays. The locate getters turn those arrays into single coordinates, with -1 when
 * the data is absent.
 */
package com.fenvonor.robot.phone.business.data.catoonbook;

import com.google.gson.annotations.Expose;

import java.util.List;

public class CartoonResult {
    @Expose
    private Integer uploadtime;        // 上传图片耗时
    @Expose
    private Integer searchtime;        // 图片检索耗时
    @Expose
    private List<CartoonResultInfo> results;         // 检索结果信息
    @Expose
    private Integer score;        // 最相似图片的分数
    @Expose
    private String result;        // 是否检索到结果
    @Expose
    private String errmsg;        // 错误描述信息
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
     * Describes one match: its float score, its info text and an optional locate part.
     */
    public static class CartoonResultInfo {
        @Expose
        private float score;         // 检索结果的分数
        @Expose
        private String info;        // 检索结果的基本信息
        @Expose
        private LocateRsultInfo locateresult;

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

    public static class LocateRsultInfo {
        private Integer[] imagesize;
        private Integer[] fingerpos;

        /**
         * Returns element 0 only when the array has at least two entries. For example, imagesize
         * [640, 480] gives 640, while null or [640] gives -1. A null element inside the array is
         * returned as null.
         */
        public Integer getImageX() {
            return imagesize != null && imagesize.length >= 2 ?imagesize[0]:Integer.valueOf(-1);
        }

        public Integer getImageY() {
            return imagesize != null && imagesize.length >= 2 ?imagesize[1]:Integer.valueOf(-1);
        }

        /**
         * Follows the same rule on fingerpos: [120, 300] gives 120 here and 300 from getFingerY,
         * and a missing or short array gives -1.
         */
        public Integer getFingerX() {
            return fingerpos != null && fingerpos.length >= 2 ?fingerpos[0]:Integer.valueOf(-1);
        }

        public Integer getFingerY() {
            return fingerpos != null && fingerpos.length >= 2 ?fingerpos[1]:Integer.valueOf(-1);
        }

    }
}
