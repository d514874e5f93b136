/*
 * Turns raw search output into result objects. parseResults reads pairs of id and score,
 * buildPageId resolves each id to a name through the shared CartoonFeaManager and adds the current
 * book id, and getImageInfo then wraps the result as an ImageInfo that carries its score. Whether
 * the results are for a cover or for a page decides which name list resolves the ids.
 */
package com.lannezo.robot.sdk.app.utils.cartoon;

import com.lannezo.robot.sdk.phone.business.CartoonBookManager;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.CartoonBookEntity;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.ImageInfo;
import com.lannezo.robot.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultValue {
    public String bookName;
    boolean isCover;
    int score;
    int pageId;
    String pageName;
    private FloatPoint position;
    private ImageInfo imageInfo;

    public FloatPoint getPosition() {
        return position;
    }

    public void setPosition(FloatPoint position) {
        this.position = position;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getPageName() {
        return pageName;
    }

    public int getPageId() {
        return pageId;
    }

    /**
     * Built once, on the first call, from bookName/pageName and reused afterwards. Each call
     * writes the current score into it, so a later setScore shows on the next call.
     */
    public ImageInfo getImageInfo() {
        if (imageInfo != null) {
            imageInfo.setScore(score);
            return imageInfo;
        } else {
            imageInfo = new ImageInfo(bookName + "/" + pageName);
            imageInfo.setScore(score);
            return imageInfo;
        }
    }

    /**
     * Negative ids give "none". Cover ids resolve through the book name lists and other ids
     * through the local mapping's page list, which can give null. When a book entity is set, the
     * name is then passed through Utils.addBookId with that book's id.
     */
    public static String buildPageId(int id, boolean isCover) {

        String pageId = "none";
        if (id >= 0) {
            if (isCover) {
                pageId = CartoonFeaManager.getInstance().getBookNameById(id);
            } else {
                pageId = CartoonFeaManager.getInstance().getNameFromMapping(id);
            }

            CartoonBookEntity tmpBook = CartoonBookManager.getInstance().getBookEntity();
            if (tmpBook != null) {
                pageId = Utils.addBookId(tmpBook.getBookId(), pageId);
            }
        }
        return pageId;
    }

    /**
     * ret holds flat pairs of an id followed by a score: {3, 80, 7, 55} yields two results, id 3
     * with score 80 and id 7 with score 55. An odd trailing element is ignored, and null or empty
     * input gives an empty list.
     */
    public static List<SearchResultValue> parseResults(int[] ret, boolean isCover, String bookName) {
        List<SearchResultValue> searchResultValues = new ArrayList<>();

        if (ret != null && ret.length > 0) {
            for (int i = 0; i < ret.length / 2; i++) {

                SearchResultValue searchResultValue = new SearchResultValue();
                searchResultValue.pageName = buildPageId(ret[i * 2], isCover);
                searchResultValue.score = ret[i * 2 + 1];
                searchResultValue.isCover = isCover;
                searchResultValue.bookName = bookName;

                searchResultValues.add(searchResultValue);
            }
        }

        return searchResultValues;
    }

    @Override
    public String toString() {
        return "SearchResultValue{" +
                "score=" + score +
                ", bookName='" + bookName + '\'' +
                ", pageName='" + pageName + '\'' +
                ", isFengmian=" + isCover +
                ", imageInfo=" + imageInfo +
                '}';
    }
}
