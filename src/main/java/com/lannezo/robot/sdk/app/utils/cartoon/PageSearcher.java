/*
 * Picks the best page (or cover) match from a ranked list of candidate search results, boosting
 * scores using the page the reader was last on. Both factories fill every field and then call
 * search(), so getResult() is ready as soon as they return. On the page path, the first candidate
 * is score-adjusted and then compared pairwise with each later one, carrying the winner forward.
 * On the cover path, the first candidate is kept as is unless the source is "net", where cover
 * bonuses decide. adjustScore may fill an empty currentPage, and later calls see that value.
 */
package com.lannezo.robot.sdk.app.utils.cartoon;

import android.text.TextUtils;

import com.lannezo.robot.sdk.app.doclog.DocImageLog;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.ImageInfo;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.ImageInfo.PageInfo;
import com.lannezo.robot.sdk.phone.ui.control.CameraController;
import com.lannezo.robot.utils.Log;

import java.util.List;

public class PageSearcher {

    private static final String TAG = PageSearcher.class.getSimpleName();
    /**
     * Top candidate's score divided by the second candidate's adjusted score, set only on the
     * first comparison in scoreAndPick; it stays 0.0 when there are fewer than two candidates or
     * on the cover path.
     */
    private double ratio = 0.0;
    // fallback mode used.
    private boolean solidFallback = false;
    // 是否可以通过历史信息调整结果
    private boolean adjustEnabled = true;
    /**
     * Candidates ordered by rank; getPage writes each element's list index into its pageId.
     */
    private List<SearchResultValue> pageList;
    private SearchResultValue result;
    private boolean cover;
    private long startTime;
    /**
     * Page read before this search; adjustScore replaces an empty value with the name of the page
     * at index 0.
     */
    private String currentPage;
    private String bookName;
    private String source;
    /**
     * Tri-state: null turns off the 30-point bonus that scoreAndPickCover gives to non-cover
     * pages.
     */
    private Boolean coverHint;

    private PageSearcher() {
    }

    public double getRatio() {
        return ratio;
    }

    /**
     * Stores isFenmian as cover and adaptUse as solidFallback.
     */
    public static PageSearcher ofPages(List<SearchResultValue> pages, String oldPage, String bookName, boolean isFenmian, boolean adjustEnabled, boolean adaptUse, String source, Boolean coverHint) {
        PageSearcher smartSearcher = new PageSearcher();
        smartSearcher.currentPage = oldPage;
        smartSearcher.pageList = pages;
        smartSearcher.bookName = bookName;
        smartSearcher.cover = isFenmian;
        smartSearcher.adjustEnabled = adjustEnabled;
        smartSearcher.solidFallback = adaptUse;
        smartSearcher.source = source;
        smartSearcher.coverHint = coverHint;
        smartSearcher.search();
        return smartSearcher;
    }

    /**
     * Same as ofPages, except the candidate list is built from the index array by
     * SearchResultValue.parseResults.
     */
    public static PageSearcher ofIndexes(int[] indexs, String oldPage, String bookName, boolean isFenmian, boolean adjustEnabled, boolean adaptUse, String source, Boolean coverHint) {
        PageSearcher smartSearcher = new PageSearcher();
        smartSearcher.currentPage = oldPage;
        smartSearcher.pageList = SearchResultValue.parseResults(indexs, isFenmian, bookName);
        smartSearcher.bookName = bookName;
        smartSearcher.cover = isFenmian;
        smartSearcher.adjustEnabled = adjustEnabled;
        smartSearcher.solidFallback = adaptUse;
        smartSearcher.source = source;
        smartSearcher.coverHint = coverHint;
        smartSearcher.search();
        return smartSearcher;
    }

    public String getBookName() {
        return bookName;
    }

    public void search() {
        startTime = System.currentTimeMillis();
        result = new SearchResultValue();
        result.isCover = cover;
        logSearch("============>search " + source + ";book name:" + bookName + ";isFenmgian:" + cover);
        if (getCount() >= 1) {
            if (cover) {
                result = getPage(0);
                logSearch("search resuilt 0:" + result);
                // Only the "net" source weighs the other candidates; for any other source the
                // first cover candidate wins without adjustment.
                if ("net".equals(source)) {
                    result = mergeResults(result, true);
                }
                return;
            }

            int count = getCount();
            result = getPage(0);
            logSearch("search resuilt 0:" + result);

            // A negative top score stops the search without merging other candidates; with
            // solidFallback it is first adjusted, which may replace it with a solid-colour
            // neighbour scored 20.
            if (result.score < 0) {
                if (solidFallback) {
                    adjustScore(result);
                    return;
                }
                return;
            }
            adjustScore(result);
            // Merging happens only when there is more than one candidate; otherwise the adjusted
            // first candidate stands.
            if (count > 1) {
                result = mergeResults(result, false);
            }


        } else {
            logSearch("search resuilt -1: no find ...");
            // A null or empty list yields score -1 and book name "None".
            result.score = -1;
            result.bookName = "None";
        }
    }

    private void logSearch(String msg) {
        Log.d(TAG, msg);
        DocImageLog.logPrint(msg);
    }

    private void logMode(String msg) {
        Log.d(TAG, msg);
        DocImageLog.logResult(msg);
    }

    /**
     * Folds candidates 1..n-1 into sum one at a time, so each comparison is against the best so
     * far; logs time elapsed since search() began.
     */
    private SearchResultValue mergeResults(SearchResultValue sum, boolean isCover) {
        int len = getCount();
        for (int i = 1; i < len; i++) {
            SearchResultValue tmp = getPage(i);
            logSearch("search resuilt " + i + ":" + tmp);
            if (isCover) {
                sum = scoreAndPickCover(tmp, sum, i);
            } else {
                sum = scoreAndPick(tmp, sum, i);
            }
        }
        long now = System.currentTimeMillis();

        logSearch("search resuilt final ===>:" + sum + ";use time:" + (now - startTime) + "ms");
        return sum;
    }


    public SearchResultValue getResult() {
        logMode("mode:" + source + ";result:" + result);
        return result;
    }

    public SearchResultValue getPage(int i) {
        SearchResultValue value = pageList.get(i);
        // Mutates the stored element, so repeated calls for the same index are harmless.
        value.pageId = i;
        return value;
    }

    public int getCount() {
        return pageList != null ? pageList.size() : 0;
    }

    /**
     * Both names are resolved inside the current book before CartoonFeaManager compares them.
     */
    private boolean isSamePage(String page1, String page2) {
        PageInfo oldPageInfo = getPageInfo(page1);
        PageInfo curPageInfo = getPageInfo(page2);

        return CartoonFeaManager.getInstance().isSamePage(oldPageInfo, curPageInfo);
    }

    /**
     * Steps through CartoonFeaManager's page order: from index 4, step 1 gives the name at index
     * 5. Returns null for an empty or unknown old page, a target below 0, or no page at the target
     * index.
     */
    public String getNeighborPage(String oldPage, int step) {
        String oldPageName = null;
        if (!TextUtils.isEmpty(oldPage)) {
            PageInfo oldPageInfo = getPageInfo(oldPage);
            int oldIndex = CartoonFeaManager.getInstance().getIndexByName(oldPageInfo == null ? null : oldPageInfo.getPageName());
            if (oldIndex >= 0 && oldIndex + step >= 0) {
                oldPageInfo = CartoonFeaManager.getInstance().getPageInfoByIndex(oldIndex + step);
                if (oldPageInfo != null) {
                    oldPageName = oldPageInfo.getPageName();
                }
            }
        }
        return oldPageName;
    }

    public PageInfo getPageInfo(String pageName) {
        Log.d(TAG, "getPageInfo:" + bookName + ";pageName:" + pageName);
        // Pages are addressed as "bookName/pageName".
        return new ImageInfo(bookName + "/" + pageName).getPageInfo();
    }

    /**
     * Tries the current, next and previous page in that order; the first non-empty one whose page
     * type is not 2, or that is configured as solid colour, replaces the value's name and gets
     * score 20. If none qualifies, the value is left unchanged.
     */
    private void markSolidPage(SearchResultValue value, String next, String prev) {
        String[] pages = {currentPage, next, prev};
        Log.d(TAG, "begin handleSolidPage,pages:" + pages);
        for (String itemPage : pages) {
            if (TextUtils.isEmpty(itemPage)) {
                continue;
            }
            PageInfo curPageInfo = getPageInfo(itemPage);
            boolean isLikeSolid = curPageInfo != null && curPageInfo.getPageType() != 2;
            boolean isSolidFromCfg = CartoonFeaManager.getInstance().isSolidColorPage(itemPage);
            Log.d(TAG, "handleSolidPage,isLikeSolid:" + isLikeSolid + ";isSolidFromCfg:" + isSolidFromCfg);
            if (isLikeSolid || isSolidFromCfg) {
                Log.d(TAG, "handle solid page ..." + itemPage);
                // PICK FIRST
                value.pageName = itemPage;
                value.score = 20;
                break;
            }
        }

    }

    /**
     * Adds history bonuses only when adjustEnabled. Same page as before: +20, or +10 while the
     * camera is checking. Next page: +15, previous page: +10, both only when not checking. The
     * checks run in that order, so a match takes only the first bonus that applies. Example: score
     * 50 on the current page, not checking, becomes 70.
     */
    private void adjustScore(SearchResultValue value) {

        // 需要调整一下得分，是否是连拍情况
        if (adjustEnabled) {
            if (TextUtils.isEmpty(currentPage)) {
                PageInfo oldPageInfo = CartoonFeaManager.getInstance().getPageInfoByIndex(0);
                // With no page at index 0 there is no reference page, so the score stays as is.
                if (oldPageInfo == null) {
                    Log.d(TAG, "oldPage is empty...");
                    return;
                }
                currentPage = oldPageInfo.getPageName();
            }
            String neighborNextPage = getNeighborPage(currentPage, 1);
            String neighborPrevPage = getNeighborPage(currentPage, -1);
            Log.d(TAG, "now:" + currentPage + "; newer:" + value.getPageName() + ";next:" + neighborNextPage + ";last:" + neighborPrevPage);
//            如果小于0，说明没有找到颜色值靠近的图，尝试颜色值较近的图片
            if (value.getScore() < 0) {
                markSolidPage(value, neighborNextPage, neighborPrevPage);
            } else if (isSamePage(currentPage, value.getPageName())) {
                /**
                 * CUR FIRST
                 */
                if (CameraController.getInstance().getChecking()) {
                    // smaller boost while the camera is checking
                    value.setScore(value.getScore() + 10);
                } else {
                    value.setScore(value.getScore() + 20);
                }
                Log.d(TAG, "same page ..." + value);
            } else if (neighborNextPage != null && isSamePage(neighborNextPage, value.getPageName())) {
                // only boost when the camera is not checking
                if (!CameraController.getInstance().getChecking()) {
                    value.setScore(value.getScore() + 15);
                    Log.d(TAG, "next page ..." + value);
                }
            } else if (neighborPrevPage != null && isSamePage(neighborPrevPage, value.getPageName())) {
                // only boost when the camera is not checking
                if (!CameraController.getInstance().getChecking()) {
                    value.setScore(value.getScore() + 10);
                    Log.d(TAG, "last page ..." + value);
                }
            }
        }
    }

    /**
     * 给图片点评分，得分高,分数高则表示查找结果更优秀
     */
    private SearchResultValue scoreAndPick(SearchResultValue value, SearchResultValue sum2, int tolNum) {
        // Scores the incoming candidate with its history bonus before the ratio is taken; the sum
        // side was adjusted earlier.
        adjustScore(value);
        //设置第二张图片的分数和第一张图片差距系数 , ratio 只保存第二个图跟第一个图片的差距
        double _ratio = (double) sum2.score / value.score;
        if (tolNum == 1) {
            ratio = _ratio;
        }
        // keep the current best with a bonus when it clearly leads, otherwise take the higher score
        if (sum2.score > 10 && _ratio > 1.5) {
            logSearch("size Of THRESH is big:" + _ratio);
            sum2.setScore(sum2.score + 10);
        } else if (sum2.score < value.score) {
            sum2 = value;
        }
        return sum2;
    }

    /**
     * 给封面评分，得分高,分数高则表示查找结果更优秀
     */
    private SearchResultValue scoreAndPickCover(SearchResultValue value, SearchResultValue sum2, int tolNum) {
        // Cover bonus per side: +15 if it is a cover page, +30 if it is not but coverHint is true,
        // else 0. Example: best 40 on a cover page becomes 55, and a rival of 45 that is not a
        // cover, with the hint set, becomes 75 and wins.
        adjustScore(value);
        int buff = 15;
        int buff2 = 15;
        // The running best gets its bonus only once, on the first comparison, so it is not added
        // again as the fold continues.
        if (tolNum == 1 && sum2.getImageInfo() != null && sum2.getImageInfo().getPageInfo() != null) {
            int cur = sum2.getImageInfo().getPageInfo().isCoverPage() ? buff : 0;
            sum2.setScore(sum2.score + (coverHint != null && !sum2.getImageInfo().getPageInfo().isCoverPage() && coverHint ? 30 : cur));
        }
        if (value.getImageInfo() != null && value.getImageInfo().getPageInfo() != null) {
            int cur = value.getImageInfo().getPageInfo().isCoverPage() ? buff2 : 0;
            value.setScore(value.score + (coverHint != null && !value.getImageInfo().getPageInfo().isCoverPage() && coverHint ? 30 : cur));
        }
        // Ties keep the existing best.
        return sum2.score < value.score ? value : sum2;
    }

}
