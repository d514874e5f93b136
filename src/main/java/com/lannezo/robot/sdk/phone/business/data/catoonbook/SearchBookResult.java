package com.lannezo.robot.sdk.phone.business.data.catoonbook;

import java.io.Serializable;
import java.util.List;

/**
 * Answer of the image search servers: the matches (info = book/page image, score), whether the
 * u_token was accepted ("1"), and the finger position as ratios of the image (x, y).
 */
public class SearchBookResult implements Serializable {
    public List<ResultsBean> results;
    public String check_token_result;
    public List<Double> finger_pos_ratio;

    public static class ResultsBean implements Serializable {
        public String info;
        public double score;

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
    }
}
