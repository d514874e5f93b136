/*
 * Drives audio playback of a picture book as the camera recognizes its pages, and plays
 * finger-pointing reads within a page. start() loads the book into the shared CartoonBookManager
 * and builds the main player and a 500 ms timer. It then registers this object as the camera
 * fragment's page listener. onPageChange routes each successful recognition to a book switch, a
 * back-cover prompt, a no-content prompt or a delayed seek task for the new page's audio.
 * evaluate() plays a region's audio on a second, lazily created player after a success ring, and
 * the page, loading, book-switch and page-end flags are static, so one instance reused by every
 * start() shares them.
 */
package com.lannezo.robot.sdk.phone.ui.cartoon;

import android.text.TextUtils;

import com.lannezo.robot.sdk.ReadBookInterface2;
import com.lannezo.robot.sdk.app.doclog.DocMediaLog;
import com.lannezo.robot.sdk.app.doclog.DocSysLog;
import com.lannezo.robot.sdk.app.biz.CartoonManager;
import com.lannezo.robot.sdk.app.biz.FingerManager;
import com.lannezo.robot.sdk.app.biz.LogManager;
import com.lannezo.robot.sdk.app.utils.CallbackDispatcher;
import com.lannezo.robot.sdk.app.utils.cartoon.FloatPoint;
import com.lannezo.robot.sdk.phone.business.CartoonBookManager;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.CartoonBookEntity;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.ImageInfo;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.AudioPlayer;
import com.lannezo.robot.sdk.phone.core.utils.PlaybackEndListener;
import com.lannezo.robot.sdk.phone.core.utils.PlayerState;
import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;
import com.lannezo.robot.sdk.phone.core.utils.RefreshEngine;
import com.lannezo.robot.sdk.phone.ui.capture.CameraFragment;
import com.lannezo.robot.sdk.phone.ui.control.CameraController;
import com.lannezo.robot.sdk.phone.ui.control.TaskDelayManager;
import com.lannezo.robot.sdk.phone.ui.reading.ReadingPrompt;
import com.lannezo.robot.sdk.phone.ui.reading.RingPlayer;
import com.lannezo.robot.utils.CryptorFile;
import com.lannezo.robot.utils.Log;

import java.util.List;

public class CartoonManager2 implements CameraFragment.OnPageChange{

    /**
     * Single instance reused by every start() call; it is never cleared here, so getPlayState and
     * isPlaying treat the manager as alive after the first start.
     */
    private static CartoonManager2 instance;
    /**
     * One-based page number last seen as playing: -1 after a failed recognition, and 1000 or more
     * while a no-content page is shown.
     */
    private static int curPage = 0;

    static PlayerState playState = PlayerState.released;
    static boolean loading = false;
    /**
     * changeBookTime stays true from detecting a different book title until a recognition matches
     * the current book again; readPageEnd is cleared whenever page or finger playback starts.
     */
    private static boolean changeBookTime = false;
    private static boolean readPageEnd = false;

    RefreshEngine pageTimer;

    AudioPlayer mediaTricks;

    String lastAudioPath;

    String lastAudioUrl;

    AudioPlayer fingerMediaTricks;

    private CartoonBookManager baseManager;
    private FingerManager fingerManager;
    private String bookName = "cartoonbook";
    private String changeBookName;
    int repeatDelaySec = 3;
    /**
     * Page number last handled by handlePageChange, used to play the back-cover prompt once per
     * page; initPlay resets it to -1.
     */
    private int lastPage = -3;
    boolean closeBookPlayed = false;
    /**
     * Both are written when a page change or no-content page is handled; nothing in this class
     * reads them.
     */
    private int sayGotoNextPageNum = 1000;
    private int noneContentPageIndex = 1000;
    /**
     * Time of the last finger tap ignored because the same audio was still playing.
     */
    long lastFingerTime = -1;

    /***
     * 书籍阅读的开始时间
     **/
    private Long startTime;
    /**
     * Order matters: initBook builds the player and may already start the first page, and only
     * then does initPlay reset the page counters and register the page listener, so a page played
     * by initBook is followed by curPage being set back to 0.
     */
    public static CartoonManager2 start(final CartoonBookEntity book,final int startPage){
        if(instance==null) {
            instance = new CartoonManager2();
        }

        instance.bookName = book.getTitle();
        instance.initBook(book,startPage);
        instance.initPlay();
        return instance;
    }

    /**
     * playState is read only while an instance exists; before the first start this reports
     * stoping.
     */
    public static PlayerState getPlayState(){
        return instance != null ? playState : PlayerState.stoping;
    }

    public static boolean isPlaying() {
        return instance != null && getPlayState() == PlayerState.playing;
    }
    public static boolean isLoading() {
        return loading;
    }


    /**
     * True when either the player or the book manager is missing, or when the book is not on its
     * last page and the playback position has reached the next page's seek point; for example,
     * position 12500 with next seek 12000 gives true.
     */
    final boolean isEnd(){
        if(mediaTricks == null ){
            Log.e("CartoonManager","isEnd : mediaTricks is null ...");
            return true;
        }else if(baseManager == null){
            Log.e("CartoonManager","isEnd : baseManager is null ...");
            return true;
        }else{
            Log.d("CartoonManager","isEnd: "+mediaTricks.getPosition()+"next "+baseManager.getNextSeekTo());
            return !baseManager.isLastPage() && (mediaTricks.getPosition() >= baseManager.getNextSeekTo());
        }

    }

    /**
     * Resets the counters and the book-switch flag, subscribes to camera page recognitions when a
     * camera fragment exists, and records the reading start time that release later sends.
     */
    private void initPlay() {
        setChangeBookTime(false);
        lastPage = -1;
        curPage = 0;

        if(CameraController.getInstance().getCameraFragment()!=null) {
            CameraController.getInstance().getCameraFragment().regPageListener(this);
        }
        startTime = System.currentTimeMillis() ;
        DocSysLog.logSystem("书籍播放初始化："+ MessageUtil.formatDateTime(startTime));
    }

    /**
     * Each call creates a fresh timer and player and loads the book into the shared
     * CartoonBookManager; the finger page areas come from the book's page points.
     */
    private void initBook(CartoonBookEntity book, int startPage) {
        pageTimer = new RefreshEngine(CoreServices.getStore().getContext(),500L);

        mediaTricks = AudioPlayer.init(CoreServices.getStore().getContext());
        mediaTricks.setStateListener(new StatusChangeListener(this));
        mediaTricks.setErrorListener(new MediaErrorListener(this));
        baseManager = CartoonBookManager.getInstance();
        baseManager.loadBook(book);
        fingerManager = FingerManager.getInstance();
        fingerManager.setPageArea(book.getPagePoints());

        // In online-read or local page-check mode the requested start page plays at once instead
        // of waiting for a recognition.
        if(CameraFragment.IS_USE_ONLINE_READ
                ||CameraController.getInstance().isCheckLocalPageMode()) {
            if(isChangeBookTime()){
            }
            playPage(startPage);
            setChangeBookTime(false);
        }

        // hasAudioChanged decides between an end listener on the player and a restore task on the
        // timer.
        startPlayback( hasAudioChanged());
    }


    /**
     * Only a real change acts: turning on schedules the first retry, and turning off stops the
     * loading ring if it is the one playing.
     */
    void setLoading(boolean loading){
        if (loading != CartoonManager2.loading) {
            CartoonManager2.loading = loading;
            if (loading){
                scheduleLoadingRetry();
            }else{
                if(ReadingPrompt.L_READ_LOADING == RingPlayer.getInstance().getCurrentRing()){
                    RingPlayer.getInstance().interruptRing();
                }
            }
        }
    }

    /**
     * The delay grows by one second per scheduled retry up to 10 seconds: from 3 the first retry
     * waits 4 seconds, then 5, and so on, staying at 10. A call while not loading only resets the
     * delay to 3 and posts nothing.
     */
    final void scheduleLoadingRetry(){
        if (!loading) {
            repeatDelaySec = 3;
        } else {
            if (repeatDelaySec < 10) {
                repeatDelaySec++;
            }

            CoreServices.getStore().postDelayed(new LoadingTask(this),
                    repeatDelaySec * 1000);
        }
    }

    public CartoonBookManager getBaseManager(){
        return baseManager;
    }


    public void pause(){
        if(fingerMediaTricks!=null){
            fingerMediaTricks.pause();
        }
        if(mediaTricks !=null){
            mediaTricks.pause();
            DocMediaLog.logPlay("CartoonManager;pause... mediaTricks is null....");
        }else{
            DocMediaLog.logPlay("CartoonManager;pause... for pause...mediaTricks is null....");
        }

    }


    /**
     * Requires start to have run, since pageTimer is used without a null check; both players are
     * released and their fields nulled, so later pause calls skip them.
     */
    public void release(int localUploadStatus, Integer errorCode,String bookId) {
        if(fingerMediaTricks!=null){
            fingerMediaTricks.releaseAll();
            fingerMediaTricks =null;
        }
        if(mediaTricks!=null){
            Log.d("CartoonManager","release: stop "+mediaTricks.getStatus().name());
            mediaTricks.releaseAll();
            mediaTricks = null;
        }
        pageTimer.cancelAll();
        // Sent only when the upload option equals 1; a page index of 0 is reported as the full
        // page count.
        if(ReadBookInterface2.getReadBookOption().uploadData == 1)
        CartoonManager.getTAInstance(CoreServices.getStore().getContext()).bookUploadReadData(bookId, localUploadStatus, 1,  startTime, (baseManager.getPageIndex()==0?baseManager.getPageCount():baseManager.getPageIndex()), errorCode, null);
    }


    /*********
     * 页码发生改变时回调
     * @param imageInfo : 识别结果，为 null 时表示识别失败
     ***********/
    @Override
    public void onPageChange(ImageInfo imageInfo) {

        boolean isEnd = false;
        // A failed recognition sets curPage to -1, which makes rePlayCurPage do nothing until a
        // page is recognized again.
        if(imageInfo == null){
            curPage = -1;
            Log.d("CartoonManager","onPageChange:imageInfo is null....");
            Log.d("CartoonManager","===onPageChange:check fail===");
        }else{
            Log.d("CartoonManager","imageInfo:"+imageInfo);
            String name = imageInfo.getCartoonName();
            // A missing page info gives page 0 and never counts as back cover.
            int pageNum = imageInfo.getPageInfo()!=null?imageInfo.getPageInfo().getPageNum():0;
            if(imageInfo.getPageInfo()!=null&& imageInfo.getPageInfo().isBackCoverPage()){
                Log.d("CartoonManager","onPageChange:isBackCoverPage and will exit...");
                isEnd = true;
            }
            Log.d("CartoonManager","onPageChange:handleCurPageWhenReadSingleBook and go on...");
            handlePageChange(name,pageNum,isEnd);
            LogManager.getInstance().collectCartoonReading(imageInfo);
        }
    }

    /******
     * 如果 curName 与 name 不相同，则更换绘本；
     * 否则处理当前绘本的封底或翻页
     * ****/
    private void handlePageChange(String name, int pageNum, boolean isEnd){
        Log.d("CartoonManager","curName:"+bookName+";toName:"+name+";page:"+pageNum);
        // A book switch is taken only when both titles are non-empty and differ; an empty
        // recognized name is handled as the current book.
        if(  !TextUtils.isEmpty(bookName) && !TextUtils.isEmpty(name) &&  !bookName.equals(name)){
            Log.d("CartoonManager","not isLocalCheckBook , and handleOtherBookChange。。。curName:"+bookName+";name:"+name);
            handleBookChange(name);
        }else{
            // Matching the current book cancels any pending switch, so a later recognition of
            // another title is handled as new.
            changeBookName = bookName;
            setChangeBookTime(false);
            Log.d("CartoonManager","isEnd :"+isEnd+"... page:"+pageNum+";lastPage:"+lastPage);

            if(isEnd){
                MessageUtil.logDebug("识别到封底");
                Log.d("CartoonManager", "识别到封底: "+name+";page:"+pageNum);
                // Repeated back-cover recognitions of the same page are ignored until another page
                // is handled.
                if(lastPage != pageNum) {
                    if(baseManager != null && baseManager.getBookEntity() != null && baseManager.getBookEntity().getPageInfo() != null){
                        List<CartoonBookEntity.PageInfo> pageInfo = baseManager.getBookEntity().getPageInfo();
                        // Reports the back cover as page count plus one, with the video and
                        // explanation of entry pageNum-1 when that index is within the list.
                        CallbackDispatcher.postStatusFull(30005,pageInfo.size()+1,pageInfo.size()+1,
                                pageNum<=pageInfo.size()?pageInfo.get(pageNum-1).getVideo():"",
                                pageNum<=pageInfo.size()?pageInfo.get(pageNum-1).getPicExplain() :"");
                    }
                    Log.d("CartoonManager","page:"+pageNum+"...will play closebook...");
                    // The shared AudioPlayer singleton is stopped and any ring cut off so the
                    // last-page prompt plays alone; closeBookPlayed then makes the next normal
                    // page count as a change and makes rePlayCurPage repeat this prompt.
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stop();
                    }
                    RingPlayer.getInstance().interruptRing();
                    RingPlayer.getInstance().playRingWithListenerReset(ReadingPrompt.L_READ_CONTENT_LASTPAGE,new PlaybackEndListener() {
                        @Override
                        public void onEnd() {
                        }
                    },true);
                    lastPage = pageNum;
                    closeBookPlayed = true;
                }
            }else {
                if (CameraFragment.isLocalCheckBook()) {
                    Log.d("CartoonManager", "Local CheckBook , and handlePageChangeInner");
                } else {
                    Log.d("CartoonManager", "online CheckBook , and handlePageChangeInner");
                }

                handlePageChangeInner(pageNum);
                // Page 1 is stored as 0, every other page as itself.
                lastPage = pageNum == 1?0:pageNum;
            }
        }
    }

    /*******
     * 处理同一本书内的翻页，页码不小于 1000 时按无内容页处理
     * ******/
    void handlePageChangeInner(int toPageNum) {
        // curPage is recomputed from the manager's zero-based index, for example index 2 gives
        // page 3, unless it already holds a no-content value of 1000 or more, which is kept.
        if(curPage < 1000){
            curPage = baseManager.getPageIndex()+1;
        }
        // A no-content page number makes curPage equal to it, so unless the back-cover prompt was
        // played, the check below ends handling after the no-content prompt.
        if(toPageNum >=1000){
            curPage = toPageNum;
            handleNoneContentPage(toPageNum);
        }
        // Example: index 2 and toPageNum 3 is no change; toPageNum 4, or any page right after the
        // back-cover prompt, goes on to switch.
        if(curPage == toPageNum && ! closeBookPlayed){
            Log.d("CartoonManager","page not change");
        }else{
            closeBookPlayed = false;
            if(toPageNum == 1 && CartoonBookFragment.getReadDuration() > 60){
            }
            sayGotoNextPageNum = toPageNum;
            // Values above 1000 are reset to 0; exactly 1000 is kept.
            if(curPage>1000){curPage = 0;}
            if(fingerMediaTricks!=null) {
                fingerMediaTricks.pause();
                fingerPlaying = false;
                Log.d("CartoonManagerfingerMedia", "stop fingerMediaTricks media");
            }
            if( mediaTricks!=null){
                mediaTricks.pause();
            }
            if(CameraController.getInstance().getChecking()) {
                RingPlayer.getInstance().playRing(ReadingPrompt.R_CARDPAGECHANGED);
            }else{
                RingPlayer.getInstance().playRing(ReadingPrompt.R_PAGECHANGED);
            }
            MessageUtil.logDebug("curPage:"+curPage+";page:"+toPageNum);
            Log.d("CartoonManager","curPage:"+curPage+";page:"+toPageNum);
            // The seek to the new page runs 50 ms later on the store's handler, after both players
            // were paused and the page-changed ring started.
            CoreServices.getStore().postDelayed(new DelayedSeekTask(this,toPageNum),50L);
        }
    }

    public static boolean isChangeBookTime() {
        return changeBookTime;
    }

    /**
     * Any real change of the flag restarts the TaskDelayManager delay before the new value is
     * stored.
     */
    public static void setChangeBookTime(boolean changeBookTime) {
        if(changeBookTime != CartoonManager2.changeBookTime){
                    Log.d("TaskDelayManager", "CartoonManager;setIsChangeBookTime ...");
            TaskDelayManager.getInstance().startDelay();
        }
        CartoonManager2.changeBookTime = changeBookTime;
    }

    private void handleBookChange(String name) {
        // changeBookName holds the last title asked for, so repeated recognitions of the same new
        // book trigger one switch.
        if (TextUtils.isEmpty(name) || name.equals(changeBookName)) {
            Log.d("CartoonManager", "book no change ....name:" + name + ";ChangeBookName:" + changeBookName);
        } else {
            Log.d("CartoonManager", "book change ....name:" + name + ";ChangeBookName:" + changeBookName);
            changeBookName = name;
            // While a switch is pending, further new titles only update changeBookName; otherwise
            // both players pause and the camera fragment is told to change to this book.
            if(isChangeBookTime()){
                Log.d("CartoonManager", "already is changeTime ... ");
            }else {
                setChangeBookTime(true);
                if (mediaTricks != null) {
                    mediaTricks.pause();
                }
                if (fingerMediaTricks != null) {
                    fingerMediaTricks.pause();
                }
                if(CameraController.getInstance().getCameraFragment()!=null) {
                    CameraController.getInstance().getCameraFragment().changeBook(name);
                }
            }
        }
    }

    /**
     * Pauses both players, remembers the page number, posts status 10018 and plays the no-content
     * ring; it serves both page numbers of 1000 or more and pages without audio.
     */
    private void handleNoneContentPage(int pageNum) {
        Log.d("CartoonManager","handleNoneContentPage.......page:"+pageNum+";sayGotoNextPageNum:"+sayGotoNextPageNum);
        Log.d("CartoonManager","handleNoneContentPage play ring ....");
        if(mediaTricks != null){
            mediaTricks.pause();
        }
        if(fingerMediaTricks != null){
            fingerMediaTricks.pause();
        }
        noneContentPageIndex = pageNum;
        CallbackDispatcher.postStatus(10018);
        RingPlayer.getInstance().playRing(ReadingPrompt.L_READ_CONTENT_NONE);
    }

    /**
     * Repeats the back-cover prompt if it was the last thing played; otherwise replays curPage
     * when it is 0 or above.
     */
    public void rePlayCurPage(){
        Log.d("CartoonManager", "rePlayCurPage curpage:"+curPage);

        if(closeBookPlayed){
            RingPlayer.getInstance().playRingWithListenerReset(ReadingPrompt.L_READ_CONTENT_LASTPAGE,new PlaybackEndListener() {
                @Override
                public void onEnd() {
                }
            },true);
        }else if(curPage >= 0){
            int page = curPage;
            if(mediaTricks != null){
                mediaTricks.pause();
            }
            if(fingerMediaTricks != null){
                fingerMediaTricks.pause();
            }
            MessageUtil.logDebug("curPage:"+curPage+";page:"+page);
            Log.d("CartoonManager","curPage:"+curPage+";page:"+page);

            playPage(page);
        }
    }

    /**
     * Nothing happens without the main player. The manager's index is set from the page number,
     * its current audio path and seek offset are read, and then either the no-content path or a
     * fresh playback follows.
     */
    private void playPage(int page) {

        if(mediaTricks != null){
            //播放 声音和图片匹配
            CartoonBookEntity bookEntity = baseManager.getBookEntity();
            if(bookEntity != null && bookEntity.getPageInfo() != null){
                List<CartoonBookEntity.PageInfo> pageInfo = bookEntity.getPageInfo();
                // Status 30005 is posted only for page numbers 1 to the list size; the total is
                // reported as size plus one, counting the back cover.
                if(page>0 && page <= pageInfo.size() && page >= 1){
                    if(pageInfo.get(page-1) != null) {
                        CartoonBookEntity.PageInfo pageInfo1 = pageInfo.get(page - 1);
                        CallbackDispatcher.postStatusFull(30005, page, pageInfo.size() + 1,
                                pageInfo1.getVideo(), pageInfo1.getPicExplain());
                    }
                }
            }
            // The manager's index must be updated before getCurrentAudioPath and getCurrentSeekTo,
            // which read from it.
            baseManager.setPageIndex(baseManager.getPreviousPage(page));

            String mediaPath = baseManager.getCurrentAudioPath();
            int seekTo = (int)baseManager.getCurrentSeekTo();

            if(TextUtils.isEmpty(mediaPath) || mediaTricks==null){
                log("====>audio is "+mediaPath+" ...page:"+page+";index:"+baseManager.getPreviousPage(page)+";or mediaTricks is null ....");
                handleNoneContentPage(page);
            }else{
                log("================>playPage ....audio:"+mediaPath+";seed:"+seekTo+";page:"+page+";index:"+baseManager.getPreviousPage(page));
                // For books sharing one audio file, SeekCallback receives this page's offset so
                // playback starts at the page instead of the file start.
                if(baseManager.getBookEntity().isSingleAudio()){
                    mediaTricks.setStartListener(new SeekCallback(this, seekTo));
                }
                // Clearing readPageEnd restarts the TaskDelayManager delay if the flag was set;
                // both players are stopped so finger audio cannot overlap the page audio.
                setReadPageEnd(false);
                if(fingerMediaTricks!=null) fingerMediaTricks.stop();
                mediaTricks.stop();
                // A path starting with https is not played while the camera is not checking: error
                // 10011 is posted and the resource-error ring plays with StopEndCallback. Other
                // paths go to the decryption step.
                if(mediaPath.startsWith("http") && mediaPath.startsWith("https")){
                    if (!CameraController.getInstance().getChecking()) {
                        CallbackDispatcher.postError(10011);
                        RingPlayer.getInstance().playRingWithListener(ReadingPrompt.L_READ_RESOURCE_ERROR, new StopEndCallback(this));//无声音资源
                        return;
                    }
                } else {
                    // If the file verifies with the store key, it is decrypted into a temporary
                    // mp3 that is played instead; any exception is printed and the original path
                    // is kept.
                    try{
                        String pass = CoreServices.getStore().getCryptKey();
                        if(CryptorFile.verify(CoreServices.getStore().getContext(),mediaPath,pass) > 0){
                            String newPath = CryptorFile.getTempMp3File(CoreServices.getStore().getContext());
                            CryptorFile.decrypt(CoreServices.getStore().getContext(),mediaPath,newPath,pass);
                            mediaPath = newPath;
                        }
                    }catch(Exception ex){
                        ex.printStackTrace();
                    }
                }
                // Playback only starts while a camera fragment exists and is not destroyed;
                // otherwise the player stays stopped.
                if(CameraController.getInstance().getCameraFragment()!=null
                        &&!CameraController.getInstance().getCameraFragment().isDestroy){
                    mediaTricks.setSource(mediaPath);
                    mediaTricks.play(mediaPath);
                }
            }
        }

    }

    void log(String s) {
        Log.d("CartoonManager",""+s);
        DocMediaLog.logPlay("CartoonManager... "+s);
    }


    public static boolean isReadPageEnd() {
        return readPageEnd;
    }

    /**
     * Only a real change acts: setting true plays the page-end ring, and either direction restarts
     * the TaskDelayManager delay.
     */
    public static void setReadPageEnd(boolean pageEnd) {
        if(pageEnd != readPageEnd){
            if (pageEnd) {
                RingPlayer.getInstance().playRing(ReadingPrompt.R_READ_PAGE_END);
            }
            readPageEnd = pageEnd;
            TaskDelayManager.getInstance().startDelay();
        }
    }

    /**
     * Sets the flag without the ring or delay restart that setReadPageEnd performs.
     */
    public static void markReadPageEnd() {
        readPageEnd = true;
    }

    /**
     * Example: pages 1 and 2 both use "a.mp3", so hasAudioChanged is false and timer task 1 is
     * replaced with DelayedRestoreTask; distinct files get ResumeEndCallback as the player's end
     * listener.
     */
    private void startPlayback(boolean hasAudioChanged) {
        if (hasAudioChanged) {
            if(mediaTricks != null){
                mediaTricks.setEndListener(new ResumeEndCallback(this));
            }
        } else {
            pageTimer.cancel(1);
            pageTimer.start(new DelayedRestoreTask(this),1);
        }
    }

    /**
     * Compares the first page's audio with the second's. The result is false only when the second
     * page's audio is non-empty and equal to the first's; a null book, fewer than two pages or
     * different files give true.
     */
    private boolean hasAudioChanged(){
        String nextAudio = "";
        String oldAudio = "";
        if(baseManager != null && baseManager.getBookEntity() != null &&  baseManager.getBookEntity().getPageInfo() != null){
            if(baseManager.getBookEntity().getPageInfo().size() > 1){
                nextAudio = baseManager.getBookEntity().getPageInfo().get(0).getAudio();
                oldAudio = baseManager.getBookEntity().getPageInfo().get(1).getAudio();
            }else if(baseManager.getBookEntity().getPageInfo().size() > 0){
                nextAudio = baseManager.getBookEntity().getPageInfo().get(0).getAudio();
            }
        }
        return !(!TextUtils.isEmpty(oldAudio) && oldAudio.equals(nextAudio));
    }

    /**
     * The finger player is separate from the page player and created once; release discards it.
     */
    private void initFingerMedia() {
        if(fingerMediaTricks == null){
            fingerMediaTricks = AudioPlayer.createNew(CoreServices.getStore().getContext());
            fingerMediaTricks.setEndListener(new FingerContentCallback(this));
        }
    }

    /**
     * Set when finger audio is started; handlePageChangeInner clears it when a page change goes
     * through.
     */
    boolean fingerPlaying = false;
    /***
     * @return true 表示点读成功有动作 ，false，表示无效点读
     */
    public boolean evaluate(FloatPoint pos, int pageIndex)  {
        Log.d("CartoonManagerevalution", " =========================================");
        initFingerMedia();
        // A negative region index means the tap hit no mapped area on that page.
        int fingerPosIndex =  fingerManager.getFingerPosIndex(pageIndex,pos);

        Log.d("fingerPosIndex", " curPage " + pageIndex + " fingerPosIndex " + fingerPosIndex);
        Log.d("fingerPosIndex", " time dex  " + (System.currentTimeMillis() - lastFingerTime));


        if(fingerPosIndex < 0){
            return false;
        }else if(pageIndex < 0 || TextUtils.isEmpty(getAudioUrl(fingerPosIndex,pageIndex))){
            Log.d("CartoonManager", " 无效音频.. ");
            return false;
        }

        // lastAudioPath is null before the first tap, which makes the comparison below use an
        // empty name.
        String[] audioUrls1;
        if(lastAudioPath ==null){
            audioUrls1 =null;
        }else{
            audioUrls1 =lastAudioPath.split("/");
        }

        String[] audioUrls = getAudioUrl(fingerPosIndex,pageIndex).split("/");


        if(audioUrls!=null &&audioUrls.length>=1){

            Log.d("fingerPosIndex"," new audio "+audioUrls[audioUrls.length-1]+"\r\n"
                    +" old audio  "+(audioUrls1==null?"":audioUrls1[audioUrls1.length-1]));
            // Only the last path segment is compared, so a repeat tap on a region with the same
            // file name is ignored while fingerPlaying is true.
            if(TextUtils.equals((audioUrls1==null?"":audioUrls1[audioUrls1.length-1]),audioUrls[audioUrls.length-1])){
                    if(fingerPlaying) {
                        lastFingerTime = System.currentTimeMillis();
                        return false;
                    }

            }
        }else{
            return false;
        }

        // lastAudioUrl receives the region's read text and lastAudioPath its audio path; the ring
        // callback plays lastAudioPath.
        lastAudioUrl = getAudioPath(fingerPosIndex, pageIndex);
        lastAudioPath =getAudioUrl(fingerPosIndex, pageIndex) ;

        TaskDelayManager.getInstance().startDelay();
        // The page audio is paused and the finger player stopped before the success ring.
        mediaTricks.pause();
        if (fingerMediaTricks != null) {
            fingerMediaTricks.stop();
            fingerPlaying = true;

            setReadPageEnd(false);
            Log.d("CartoonManagerevalution", "  start play finger");
            // The success ring plays first. The finger audio starts and readPageEnd is set true
            // when the ring ends.
            RingPlayer.getInstance()
                    .playRingWithListener(ReadingPrompt.R_POINT_SUCCESS, new PlaybackEndListener() {
                        @Override
                        public void onEnd() {
                            Log.d("CartoonManagerevalution", "  finish finger");
                            if (fingerMediaTricks != null) {
                                fingerMediaTricks.setSource(lastAudioPath);
                                fingerMediaTricks.play(lastAudioPath);
                            }
                            setReadPageEnd(true);
                        }
                    });
            Log.d("CartoonManager_repeat"," end");
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns an empty string when there is no book manager, which evaluate treats as an invalid
     * tap.
     */
    private String getAudioUrl(int index,int pageIndex) {
        return getBaseManager() == null?"":getBaseManager().getReadAudioPath(pageIndex, index);
    }

    /**
     * Returns the region's read text; unlike getAudioUrl there is no null check on the book
     * manager.
     */
    private String getAudioPath(int index,int pageIndex){

        return  getBaseManager().getReadText(pageIndex,index);
    }

}
