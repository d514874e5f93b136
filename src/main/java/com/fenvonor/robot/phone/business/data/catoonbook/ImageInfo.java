/*
 * Parses a recognized image name such as "book/word_1_1_l.png" into a book name, a page name and,
 * when the page name has at least four underscore-separated parts, a PageInfo holding page type,
 * page number and left/right marker. The constructor parses at once, while handle() and
 * handle(ShowType) re-parse whatever was stored with setPathName. Parse exceptions are caught and
 * logged, so an object is still returned with only the fields set before the failure. The show
 * type becomes card when the book part is exactly "card" and cartoonName otherwise; finger is only
 * reached through setShowType or handle(ShowType).
 */
package com.fenvonor.robot.phone.business.data.catoonbook;

import android.text.TextUtils;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.debug.DocImageLog;
import com.fenvonor.robot.phone.business.config.ServerUrls;

/**
 * @desc 用于区分卡片和绘本信息
 */
public class ImageInfo {
    /**
     * Also used as the log tag by the nested PageInfo.
     */
    static final String TAG = ImageInfo.class.getSimpleName();

    /*************** cartoonName info ********************/
    private String cartoonName;//书名
    private String imgName;// 页名
    /** 比如 书名/页名.png */
    private String cartoonInfo;
    private String name;// pathname
    private String uri;

    /************** page share *******************/
    private EvPoint fingerPoint; // 手指的点
    private String resultImg;// 结果图片

    /************ 识别相似度 ********************/
    private float score;

    /****************  type *********************/
    private ShowType showType;
    private PageInfo pageInfo;



    /**
     * If parsing throws, the object keeps whatever was set before the throw. For example,
     * "book/word_x_1_l.png" fails in Integer.valueOf("x") after pageInfo was created, so pageInfo
     * exists with only pageName and bookName filled.
     */
    public ImageInfo(String imageName){
        try {
            handleName(imageName);
        }catch (Exception e){
            e.printStackTrace();
            DocImageLog.logResult("ImageInfo handleName crash ...imageName:" + imageName);
        }
    }

    /**
     * Backed by the same field that handle() and handle(ShowType) re-parse, so set this before
     * calling either.
     */
    public String getPathName(){
        return name;
    }

    public void setPathName(String pathName){
        this.name =pathName;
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

    public String getResultImg() {
        // Turns the stored file name into a full URL. For example, "a.png" becomes BASE_URL +
        // "/result/a.png"; null stays null rather than producing a URL ending in "null".
        return resultImg ==null ? null: ServerUrls.BASE_URL +"/result/"+ resultImg;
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

    public PageInfo getPageInfo(){
        return pageInfo;
    }

    public void setPageInfo(PageInfo pageInfo){
        this.pageInfo = pageInfo;
    }

    /**
     * When showType is still null (empty name and never set), isCard, isCartoon and isFinger all
     * return false.
     */
    public boolean isCard(){
        return showType == ShowType.card;
    }

    public boolean isCartoon(){
        return showType == ShowType.cartoonName;
    }

    public boolean isFinger(){
        return showType == ShowType.finger;
    }

    public void setShowType(ShowType showType) {
        this.showType = showType;
    }

    /**
     * A null or empty name returns before any field is touched, so showType stays as it was.
     */
    private void handleName(String name){
        Logger.debug(TAG,"handleName:"+ name);
        if(TextUtils.isEmpty(name)){
            return;
        }
        // Keeps the raw string in both cartoonInfo and name so that a later handle() re-parses the
        // same text.
        cartoonInfo = name;
        this.name  = cartoonInfo;
        // Only the first two parts are used, so "a/b/c" drops "c". "book/" splits to ["book"]
        // because trailing empty strings are removed, so the whole "book/" becomes the book name.
        // "/p.png" gives an empty book name.
        String[] parts = name.split("/");
        if(parts!=null && parts.length >= 2) {
            if (parts.length >= 2) {
                this.cartoonName = parts[0];
                this.imgName = parts[1];
            }
        }else{
            // With no slash imgName is not assigned, so no PageInfo is built from this input.
            this.cartoonName = name;
        }

        // The comparison is exact and case-sensitive, so "Card" counts as a cartoon book.
        if("card".equals(cartoonName)){
            setShowType(ShowType.card);
        }else{
            setShowType(ShowType.cartoonName);
        }

        if(!TextUtils.isEmpty(imgName)){
            // Splits on a literal dot and keeps only the first piece. "word_1_1_l.png" becomes
            // "word_1_1_l", but "a.b.png" becomes just "a"; a name without a dot is left
            // unchanged.
            String[] fs = imgName.split("\\.");
            Logger.debug("LocalFeatureCfg","fs:"+ fs[0]);
            if(fs != null && fs.length >=2){
                imgName =  fs[0];
            }
            //word_1_1_l
            //word_3_1_a
            String[] pinfos = imgName.split("_");
            if(pinfos.length >=4){
                pageInfo = new PageInfo();
                // There is no setter for pageName, so the package-private field is written
                // directly; equals and hashCode depend on it.
                pageInfo.pageName = imgName;
                pageInfo.setBookName(this.cartoonName);
                pageInfo.setPageType(Integer.valueOf(pinfos[1]));
                pageInfo.setPageNum(Integer.valueOf(pinfos[2]));
                pageInfo.setPageContent(pinfos[3]);

            }else{
                // pageInfo is not cleared here, so a re-parse keeps the previous PageInfo; it is
                // null only for a fresh object.
                Logger.error(TAG,"page info is less 4...:"+ imgName);
            }

        }

    }

    /**
     * Recomputes the show type from the book name, so a type set earlier, including finger, is
     * overwritten by card or cartoonName.
     */
    public void handle() {
        if(TextUtils.isEmpty(name)){
            return;
        }
        cartoonInfo  = name;
        if(!TextUtils.isEmpty(name)){
            try {
                handleName(name);
            }catch (Exception e){
                e.printStackTrace();
                DocImageLog.logResult("ImageInfo handleName crash ...imageName:" + name);
            }

        }
    }


    /**
     * Unlike handle(), this assigns cartoonInfo even when name is empty. The given type is applied
     * after parsing, so it replaces the derived one; an empty name returns before the type is set.
     */
    public void handle(ShowType showType) {
        cartoonInfo  = name;
        if(TextUtils.isEmpty(name)){
            Logger.debug(TAG,"handle... name is empty...");
            return;
        }


        try {
            handleName(name);
        }catch (Exception e){
            e.printStackTrace();
            DocImageLog.logResult("ImageInfo handleName crash ...imageName:" + name);
        }

        setShowType(showType);
    }

    public enum ShowType{
        cartoonName,card,finger,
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
     * 页信息，由页名按“_”拆分得到，比如 word_1_1_l：
     第2段为页类型，第3段为页码，第4段为左右页标记

     根据页类型分别表示：
     封面  1
     内容  2
     其他  3

     根据最后一段分别表示：
     表示左右两张全部页面  a
     右页  r
     左页  l
     */
    public static class PageInfo{
        public static final String PAGE_CONTENT_TYPE_LEFT = "l";
        public static final String PAGE_CONTENT_TYPE_RIGHT = "r";
        public static final String PAGE_CONTENT_TYPE_ALL = "a";
        public static final int PAGE_TYPE_COVER = 1;
        public static final int PAGE_TYPE_CONTENT = 2;
        public static final int PAGE_TYPE_OTHER = 3;
        /**
         * Page numbers strictly above this are no-content pages: 1001 gives true, 1000 gives
         * false.
         */
        public static final int OTHER_PAGE_BASE_NUM = 1000;

        String pageName;
        private String bookName;

        /**
         * Boxed and null until parsed; the is*Page checks unbox it and so need it set.
         */
        private Integer pageType;// 1 封面  2 内容 3，其他

        private Integer pageNum;
        private String pageContent;
        private String bulge;// 页面翘起标记，非空时 isPageBulge 为 true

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

        public boolean isCoverPage(){
            // A cover is page type 1 with marker r; the back cover is page type 1 with marker l.
            return isRightPage() && (getPageType() == PAGE_TYPE_COVER);
        }

        public boolean isContentPage(){
            Logger.debug(TAG,"getPageType..."+ getPageType());
            return getPageType() == PAGE_TYPE_CONTENT;
        }

        public boolean isBackCoverPage(){
            return isLeftPage() &&  (getPageType() == PAGE_TYPE_COVER);
        }

        public boolean isNoContentPage(){
            // Unboxes pageNum, so it requires a parsed number.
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
            // Identity rests on pageName alone: pages with the same name from different books are
            // equal, and a PageInfo with a null name is not even equal to itself.
            if(getPageName() == null || obj == null){
                return false;
            }
            if(obj instanceof PageInfo){
                PageInfo info = (PageInfo) obj;
                return getPageName().equals(info.getPageName());
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Hashes pageName only, matching equals.
            return getPageName() == null ? 0 : getPageName().hashCode();
        }

        public String getPageName(){
            return pageName;
        }
    }

}
