package com.lannezo.robot.sdk.phone.business.data.catoonbook;

import com.fenvonor.robot.app.appbean.base.Result;

import java.io.Serializable;
import java.util.List;

/**
 * Covers (fengmian) of the books of a name query, shown to the user to pick the book.
 */
public class ImageFengmianInfo extends Result {
    private List<FengmianInfo> booklist;

    public List<FengmianInfo> getBooklist() {
        return booklist;
    }

    public static class FengmianInfo implements Serializable {
        private String name;
        private String image;
        private double score;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setScore(double score) {
            this.score = score;
        }
    }
}
