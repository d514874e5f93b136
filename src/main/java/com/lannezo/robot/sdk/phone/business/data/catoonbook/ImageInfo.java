/*
 * Turns an image path such as "book/page.jpg" into a book name, an image name, an optional
 * PageInfo and a show type, and also carries match data that callers set. The constructor and both
 * handle() overloads run the same private handleName parse and catch any exception it throws.
 * handle(ShowType) then replaces the type the parse chose. setPathName changes the path without
 * reparsing, so handle() must follow it for the derived fields to match. PageInfo stores a page's
 * type, number and side, and two PageInfo objects compare equal by pageName alone.
 */
package com.lannezo.robot.sdk.phone.business.data.catoonbook;

import android.text.TextUtils;

import com.lannezo.robot.sdk.app.doclog.DocImageLog;
import com.lannezo.robot.utils.Log;

public class ImageInfo {
    static final String TAG = ImageInfo.class.getSimpleName();

    private String cartoonName;
    private String imgName;
    /**
     * Copy of the last parsed or handled path; in this class it is only printed by toString.
     */
    private String cartoonInfo;
    /**
     * Raw path that handle() reparses; getPathName and setPathName read and write it.
     */
    private String name;
    private String uri;

    private EvPoint fingerPoint;
    private String resultImg;
    private float score;

    /**
     * Null until a non-empty path is parsed or a type is set, and while null isCard, isCartoon and
     * isFinger all return false. Parsing picks only card or cartoonName; finger comes only from
     * setShowType or handle(ShowType).
     */
    private ShowType showType;

    private PageInfo pageInfo;

    /**
     * A failed parse is logged through DocImageLog instead of thrown, so the object is still
     * built, with whatever fields the parse reached before it failed.
     */
    public ImageInfo(String name) {
        try {
            handleName(name);
        } catch (Exception e) {
            e.printStackTrace();
            DocImageLog.logResult("ImageInfo handleName crash ...imageName:" + name);

        }
    }

    public String getPathName() {
        return name;
    }

    /**
     * Does not reparse: cartoonName, imgName, pageInfo and showType keep the old path's values
     * until handle() is called.
     */
    public void setPathName(String pathName) {
        this.name = pathName;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getCartoonName() {
        return cartoonName;
    }

    public void setCartoonName(String cartoonName) {
        this.cartoonName = cartoonName;
    }

    public String getImgName() {
        return imgName;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setResultImg(String resultImg) {
        this.resultImg = resultImg;
    }

    public EvPoint getFingerPoint() {
        return fingerPoint;
    }

    public void setFingerPoint(EvPoint fingerPoint) {
        this.fingerPoint = fingerPoint;
    }

    public PageInfo getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo) {
        this.pageInfo = pageInfo;
    }

    public boolean isCard() {
        return showType == ShowType.card;
    }

    public boolean isCartoon() {
        return showType == ShowType.cartoonName;
    }

    public boolean isFinger() {
        return showType == ShowType.finger;
    }

    public void setShowType(ShowType type) {
        this.showType = type;
    }

    /**
     * Example: "bookA/p_2_15_l.jpg" gives cartoonName "bookA", imgName "p_2_15_l", pageType 2,
     * pageNum 15 and pageContent "l". imgName and pageInfo are cleared first; other fields that a
     * call does not reassign keep their earlier values.
     */
    private void handleName(String cartoonInfo) {
        Log.d(TAG, "handleName:" + cartoonInfo);
        if (!TextUtils.isEmpty(cartoonInfo)) {
            this.cartoonInfo = cartoonInfo;
            name = cartoonInfo;
            imgName = null;
            this.pageInfo = null;
            // Only the first two segments are used, so "bookA/sub/p_2_15_l.jpg" gives imgName
            // "sub" and drops the rest. "sub" then fails the four-part check below and leaves
            // pageInfo null.
            String[] splits = cartoonInfo.split("/");
            if(splits !=null && splits.length >= 2) {
                if (splits.length >= 2) {
                    cartoonName = splits[0];
                    imgName = splits[1];
                }
            }else {
                // With no slash the whole string becomes the book name, and imgName is left
                // null.
                cartoonName = cartoonInfo;
            }
            // Only a book segment exactly equal to "card" gives the card type; any other value,
            // including a whole path with no slash, gives cartoonName.
            if("card".equals(cartoonName)){
                this.showType = ShowType.card;

            }else {
                this.showType = ShowType.cartoonName;

            }
            if (!TextUtils.isEmpty(imgName)) {
                // The dot is escaped because split takes a regex. Only the text before the first
                // dot is kept, so "p_2_15_l.v2.jpg" becomes "p_2_15_l"; a name without a dot stays
                // whole.
                String[] fs = imgName.split("\\.");
                Log.d("LocalFeatureCfg", "fs:" + fs[0]);
                if (fs != null && fs.length >= 2) {
                    imgName = fs[0];
                }
                // Part 0 is not stored on its own (it survives only inside pageName), and parts
                // past index 3 are ignored, so "x_1_3_r_extra" still gives type 1, page 3, side
                // "r".
                String pageInfo[] = imgName.split("_");
                // A non-integer type or number is swallowed here. Because this.pageInfo is
                // assigned before the numbers are parsed, it then stays set with pageName and
                // bookName but no parsed values: "p_x_15_l" leaves pageType, pageNum and
                // pageContent all null.
                try {
                    if (pageInfo != null && pageInfo.length >= 4) {
                        this.pageInfo = new PageInfo();
                        this.pageInfo.pageName  = imgName;
                        this.pageInfo.setBookName(cartoonName);
                        this.pageInfo.setPageType(Integer.valueOf(pageInfo[1]));
                        this.pageInfo.setPageNum(Integer.valueOf(pageInfo[2]));
                        this.pageInfo.setPageContent(pageInfo[3]);
                    } else {
                        Log.e(TAG, "page info is less 4...:" + imgName);
                    }
                }catch (NumberFormatException e){
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reparses the stored path and recomputes showType from the book name, so a type set earlier
     * with setShowType is overwritten; an empty path changes nothing.
     */
    public void handle(){
        if (!TextUtils.isEmpty(name)) {
            cartoonInfo = name;
            if (!TextUtils.isEmpty(name)) {
                try {
                    handleName(name);
                } catch (Exception e) {
                    e.printStackTrace();
                    DocImageLog.logResult("ImageInfo handleName crash ...imageName:" + name);

                }
            }
        }
    }

    /**
     * Parses the path, then forces the given type, such as finger, over the one the parse picked.
     * With an empty path only cartoonInfo is updated, and showType is left as it was.
     */
    public void handle(ShowType type) {
        cartoonInfo = name;
        if (TextUtils.isEmpty(name)) {
            Log.d(TAG, "handle... name is empty...");
        } else {
            try {
                handleName(name);
            } catch (Exception e) {
                e.printStackTrace();
                DocImageLog.logResult("ImageInfo handleName crash ...imageName:" + name);
            }
            this.showType = type;
        }
    }

    public enum ShowType {
        cartoonName, card, finger
    }

    @Override
    public String toString() {
        return "ImageInfo{" +
                "cartoonName='" + cartoonName + '\'' +
                ", imgName='" + imgName + '\'' +
                ", cartoonInfo='" + cartoonInfo + '\'' +
                ", name='" + name + '\'' +
                ", uri='" + uri + '\'' +
                ", fingerPoint=" + fingerPoint +
                ", resultImg='" + resultImg + '\'' +
                ", score=" + score +
                ", showType=" + showType +
                ", pageInfo=" + pageInfo +
                '}';
    }

    /**
     * Page details decoded from an image name of the form prefix_type_number_side; handleName
     * fills them and callers read them through the predicates.
     */
    public static class PageInfo{
        public static final String PAGE_CONTENT_TYPE_LEFT = "l";
        public static final String PAGE_CONTENT_TYPE_RIGHT = "r";
        public static final String PAGE_CONTENT_TYPE_ALL = "a";

        public static final int PAGE_TYPE_COVER = 1;
        public static final int PAGE_TYPE_CONTENT = 2;
        public static final int PAGE_TYPE_OTHER = 3;
        public static final int OTHER_PAGE_BASE_NUM = 1000;//页码大于此值，则为无内容页
        private String bookName;
        private String bulge;
        private Integer pageType;//1封面 2内容 3其它
        private Integer pageNum;//页码
        private String pageContent;//左右页 l左 r右 a全屏

        /**
         * Full image name without its extension, set directly by handleName; equals and hashCode
         * depend on it alone.
         */
        String pageName;

        public String getBookName() {
            return bookName;
        }

        public void setBookName(String bookName) {
            this.bookName = bookName;
        }

        public Integer getPageType() {
            return pageType;
        }

        public void setPageType(Integer pageType) {
            this.pageType = pageType;
        }

        public Integer getPageNum() {
            return pageNum;
        }

        public boolean isRightPage(){
            return PAGE_CONTENT_TYPE_RIGHT.equals(pageContent);
        }

        public boolean isLeftPage(){
            return PAGE_CONTENT_TYPE_LEFT.equals(pageContent);
        }

        public boolean isAllPage(){
            return PAGE_CONTENT_TYPE_ALL.equals(pageContent);
        }

        /**
         * Type 1 is split by side: right is the front cover, left is the back cover
         * (isBackCoverPage). Comparing the Integer with an int unboxes it, so pageType must be
         * set.
         */
        public boolean isCoverPage(){
            return isRightPage() && getPageType() == PAGE_TYPE_COVER;
        }

        public boolean isContentPage(){
            Log.d(TAG, "getPageType..." + getPageType());
            // Ignores the side: any page of type 2 counts, whether "l", "r" or "a".
            return getPageType() == PAGE_TYPE_CONTENT;
        }

        public boolean isBackCoverPage(){
            return isLeftPage() && getPageType() == PAGE_TYPE_COVER;
        }

        /**
         * Strictly greater: page 1000 still counts as having content and 1001 does not. pageNum
         * must be set, since the comparison unboxes it.
         */
        public boolean isNoContentPage(){
            return getPageNum() > OTHER_PAGE_BASE_NUM;
        }


        public void setPageNum(Integer pageNum) {
            this.pageNum = pageNum;
        }

        public String getPageContent() {
            return pageContent;
        }

        public void setPageContent(String pageContent) {
            this.pageContent = pageContent;
        }

        private void setPageBulge(String bulge){
            this.bulge = bulge;
        }

        public boolean isPageBulge(){
            return !TextUtils.isEmpty(bulge);
        }

        @Override
        public String toString() {
            return "PageInfo{" +
                    "bookName='" + bookName + '\'' +
                    ", pageType=" + pageType +
                    ", pageNum=" + pageNum +
                    ", pageContent='" + pageContent + '\'' +
                    '}';
        }

        @Override
        public boolean equals(Object obj) {
            boolean isEquals = false;
            // Two pages are equal when their pageNames match, even across books; a PageInfo with a
            // null pageName equals nothing, not even itself.
            if(getPageName() == null || obj == null || !(obj instanceof PageInfo)){
                return false;
            }
            isEquals = getPageName().equals(((PageInfo) obj).getPageName());
            return isEquals;
        }

        @Override
        public int hashCode() {
            // Matches equals: a null pageName hashes to 0, and equal names give equal hashes.
            return pageName == null ? 0 : pageName.hashCode();
        }

        public String getPageName(){
            return pageName;
        }
    }
}
