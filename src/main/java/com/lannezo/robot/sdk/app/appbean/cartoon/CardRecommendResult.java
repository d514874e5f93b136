/*
 * Result holding a list of recommended books. Each Recommend combines book fields with two display
 * flags, showSet and isAddCard.
 */
package com.lannezo.robot.sdk.app.appbean.cartoon;

import com.fenvonor.robot.app.appbean.base.Result;

import java.io.Serializable;
import java.util.List;

public class CardRecommendResult extends Result {
    public List<Recommend> booklist;

    /**
     * 书的推荐实体类
     */
    public static class Recommend implements Serializable {
        /**
         * Recommend carries both bookid and id as separate fields, and nothing here ties one to
         * the other.
         */
        public int bookid;
        public String name;
        public String briefintro;
        public String image;
        public String tags;
        public boolean isread;
        public int isnew;
        public int version;
        public int contenttype;
        public int id;
        public String buyurl;
        public String author;
        public boolean isrecommend;
        /**
         * score is text rather than a number, so it has to be parsed before it is compared or
         * sorted numerically.
         */
        public String score;
        public String age;
        public boolean showSet;//是否显示设置图标
        public boolean isAddCard;//是否已经添加卡书

        /**
         * Prints all seventeen fields, including the two display flags, so keep it in step when
         * fields are added.
         */
        @Override
        public String toString() {
            return "Recommend{" +
                    "bookid=" + bookid +
                    ", name='" + name + '\'' +
                    ", briefintro='" + briefintro + '\'' +
                    ", image='" + image + '\'' +
                    ", tags='" + tags + '\'' +
                    ", isread=" + isread +
                    ", isnew=" + isnew +
                    ", version=" + version +
                    ", contenttype=" + contenttype +
                    ", id=" + id +
                    ", buyurl='" + buyurl + '\'' +
                    ", author='" + author + '\'' +
                    ", isrecommend=" + isrecommend +
                    ", score='" + score + '\'' +
                    ", age='" + age + '\'' +
                    ", showSet=" + showSet +
                    ", isAddCard=" + isAddCard +
                    '}';
        }
    }
}
