/*
 * Uploads the app's log files and check-failure images, and records how long each page of a
 * cartoon book is viewed. checkUpload allows a log upload only when more than four hours have
 * passed since the engine's last log-check time. uploadLogs then queues one background task per
 * log directory under /sdcard/. Each task first deletes the directory's non-log files one by one,
 * then walks its log files through a chain: handlerLogTask picks a file, handleTaskWithFile
 * deletes, skips or uploads it, and the upload callbacks pass the same file back into
 * handlerLogTask. The reading methods share readingInfos and curBookName: beginCartoonReading
 * opens a session, collectCartoonReading adds seconds per page, and getReadDetail closes the open
 * page and renders the totals.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.system.LogUploadAction.ImageCheckLog;
import com.fenvonor.robot.app.appbean.system.LogUploadAction.Log;
import com.fenvonor.robot.app.appbean.system.LogUploadAction.UserLog;
import com.fenvonor.robot.app.debug.DocDownloadLog;
import com.fenvonor.robot.app.debug.DocIMLog;
import com.fenvonor.robot.app.debug.DocImageLog;
import com.fenvonor.robot.app.debug.DocMediaLog;
import com.fenvonor.robot.app.debug.DocNetLog;
import com.fenvonor.robot.app.debug.DocSysLog;
import com.fenvonor.robot.app.util.upload.UploadCallback;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.business.data.catoonbook.CartoonBookEntity;
import com.fenvonor.robot.phone.business.data.catoonbook.ImageInfo;
import com.fenvonor.robot.phone.util.DateUtils;
import com.lannezo.robot.sdk.phone.core.utils.NetworkMonitor;
import com.fenvonor.robot.phone.util.ToastUtil;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LogManager {
    /**
     * Each mode's name() is used twice: as the check type in the ImageCheckLog and as the scan
     * type in the uploaded image's remote file name.
     */
    public enum CheckMode{local_check_page,local_check_fengmian,network_check_page}
    /**
     * Suffix that ends the remote file name of every check-failure image built in
     * willUpdateFailCheckImage.
     */
    public static final String TYPE_ON_SERVER = "_f.jpg";
    static final String TAG = LogManager.class.getSimpleName();
    static final int HANDLE_UPLOAD_NEXT = 1;
    static final int HANDLE_UPLOAD_START = 0;
    /**
     * Each log directory name is appended directly to this prefix, so "/sdcard/" plus "DocHX"
     * gives "/sdcard/DocHX".
     */
    private static final String ROOTFILENAME = "/sdcard/";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final LogManager soleInstance = new LogManager();
    /**
     * Time in milliseconds of the last accepted check-image upload; it starts at 0, so the first
     * call always passes the one-minute gate.
     */
    private long lastUpload;
    private static final long HOUR = 60 * 60 * 1000l;
    /**
     * With HOUR this gives the threshold 4 * 3,600,000 = 14,400,000 ms.
     */
    private static final double CHECKTIME = 4;
    /**
     * Both %s slots are filled with CHECKTIME, a double, so they print as "4.0".
     */
    private String logDesc = " than %s hours from the last detection interval...(距离上次检测时间间隔小于%s小时....) last time is ";
    /**
     * Minimum gap of 60,000 ms between two accepted check-image uploads.
     */
    public static final  int DELTA = 1000 * 60;

    public static LogManager getInstance(){
        return soleInstance;
    }
    private LogManager(){
        ToastUtil.debug("LogManager is init......");
    }
    public void checkUpload(){
        // Example: a last check three hours ago gives 10,800,000 ms, which is not above
        // 14,400,000, so only the "Less" message is logged and nothing is uploaded.
        if (System.currentTimeMillis() - ServiceLocator.getEngine().getLastLogCheckTime() > CHECKTIME * HOUR){
            uploadLogs();
         } else {
            Logger.info(TAG,"Less" + String.format(logDesc,CHECKTIME,CHECKTIME) + ServiceLocator.getEngine().getLastLogCheckTime());
        }
    }
    private void uploadLogs(){
        Logger.info(TAG,"More" + String.format(logDesc,CHECKTIME,CHECKTIME) + ServiceLocator.getEngine().getLastLogCheckTime());
        // The time is stamped before any task is queued, so a second checkUpload made while these
        // uploads still run is refused; the upload callbacks stamp it again when each file
        // finishes.
        ServiceLocator.getEngine().setLastLogCheckTime(System.currentTimeMillis());
        // Each directory gets its own task and its own file set, so the seven chains share no
        // state except the engine's check time.
        ServiceLocator.getEngine().executeInBackground(new Runnable() {
            @Override
            public void run() {
                uploadLogToQiniu(DocDownloadLog.tag);

            }
        });
        ServiceLocator.getEngine().executeInBackground(new Runnable() {
            @Override
            public void run() {
                uploadLogToQiniu(DocIMLog.tag);

            }
        });
        ServiceLocator.getEngine().executeInBackground(new Runnable() {
            @Override
            public void run() {
                uploadLogToQiniu(DocImageLog.tag);

            }
        });
        ServiceLocator.getEngine().executeInBackground(new Runnable() {
            @Override
            public void run() {
                uploadLogToQiniu(DocMediaLog.tag);

            }
        });
        ServiceLocator.getEngine().executeInBackground(new Runnable() {
            @Override
            public void run() {
                uploadLogToQiniu(DocNetLog.tag);

            }
        });
        ServiceLocator.getEngine().executeInBackground(new Runnable() {
            @Override
            public void run() {
                uploadLogToQiniu(DocSysLog.tag);

            }
        });
        ServiceLocator.getEngine().executeInBackground(new Runnable() {
            @Override
            public void run() {
                uploadLogToQiniu("DocHX");

            }
        });
    }

    /**
     * A missing directory only logs and returns, and an empty or unlistable one (listFiles null)
     * does nothing. Names ending in "log" are queued for upload; every other file, including one
     * renamed with ".success" after an earlier upload, is deleted.
     */
    final void uploadLogToQiniu(String path){
         File file = new File(ROOTFILENAME+path);
        if (!file.exists()){
            Logger.info(TAG,ROOTFILENAME+path + "  file not exit ..");
            return;
        }
        File[] files = file.listFiles();
        Set<File> set = new HashSet<File>();
        if (files != null && files.length> 0){
            Set<File> set1 = new HashSet<File>();
            for (File fe : files){
                if (fe.getName().endsWith("log")){
                    set.add(fe);
                } else {
                    set1.add(fe);
                }
            }
            // Deletion runs to completion on this thread before the upload chain starts.
            deleteSucessFile(set1,null);
            handlerLogTask(set, null);
        }
    }

    /**
     * Walks the set by recursion: the file just handled is removed from the set and deleted, then
     * the next file is picked and handleDelFile calls back here with it. The first call passes
     * null, so it only picks a file. Recursion depth grows with the number of files.
     */
    private void deleteSucessFile(Set<File> fileSet, File currentFile){
        if (currentFile != null){
            fileSet.remove(currentFile);
            Logger.info(TAG," upload success file will be delete..."
                    +currentFile.getName());
                currentFile.delete();
                Logger.info(TAG," upload success file delete...");
        }
        if (fileSet != null && !fileSet.isEmpty()){
            File nextFile = null;
                try{
                    nextFile = fileSet.iterator().next();
                } catch (Exception e){
                    Logger.error(TAG,e.getMessage());
                    e.printStackTrace();
                }
                handleDelFile(fileSet,nextFile);
        }
    }

    /**
     * A null next file ends the deletion chain.
     */
    private void handleDelFile(final Set<File> fileSet, final File nextFile){
        if (nextFile == null){
            return;
        }
        deleteSucessFile(fileSet,nextFile);
    }

    /**
     * Starts the chain when currentFile is null, and continues it after each file is handled.
     * Removing currentFile from the set keeps iterator().next() from returning the same file
     * again. Because uploads are asynchronous, this method is re-entered from the upload
     * callbacks, and the chain ends only when the set is empty.
     */
    final void handlerLogTask(final Set<File> fileSet, File currentFile){
        if (fileSet == null){
            Logger.error(TAG,"fileSet is null.....");
            return;
        }
        if (currentFile != null){
            fileSet.remove(currentFile);
            Logger.info(TAG," upload success file will be delete..."
                    +currentFile.getName());
            // A handled file is deleted only when its name contains "success"; any other file
            // stays on disk and is listed again on the next run.
            if (currentFile.getName().contains("success")){
                currentFile.delete();
                Logger.info(TAG," upload success file delete...");
            }else {
                Logger.info(TAG," upload fail .. file dont delete...");
            }
        }
        if (fileSet.isEmpty()){
            Logger.info(TAG,"log update task is end ....");
            return ;
        }
        File nextFile = null;
        try{
            nextFile = fileSet.iterator().next();
        } catch (Exception e){
            e.printStackTrace();
        }
        handleTaskWithFile(nextFile,fileSet);
    }
    /**
     * For each file: an empty file is deleted, a name with a digit is parsed as a day, a file
     * dated today is only dropped from this run's set, and any older file is uploaded. A name
     * without digits is dropped from the set and left on disk.
     */
    private void handleTaskWithFile(final File nextFile,final Set<File> fileSet){
        if (nextFile == null){
            handlerLogTask(fileSet,null);
        }
        // The deleted file is still passed as currentFile so that it leaves the set before the
        // next pick.
        if (nextFile.length() == 0){
            Logger.info(TAG,"logfile'size is 0B,file will be deteled ....");
            nextFile.delete();
            handlerLogTask(fileSet, nextFile);
            return ;
        }
        String fileName  = nextFile.getName();
        // the date of a log file starts at the first digit of its name
        Pattern p = Pattern.compile("[0-9]");
        Matcher m = p.matcher(fileName);
        if (m.find()){
            // For a name such as "net<day>.log", the first part before a dot is "net<day>".
            // indexOf of the matched digit finds that same first digit, so only "<day>" reaches
            // DateUtils.parseDayMillis.
            String[] nameAray = fileName.split("\\.");
            if (nameAray != null && nameAray.length > 0){
                Date date = new Date(DateUtils.parseDayMillis(nameAray[0].substring(nameAray[0].indexOf(m.group()))));
                boolean isToday = DateUtils.isToday(date);
                Logger.info(TAG,fileName + " is today ? : " + isToday);
                if (!isToday){
                    uploadFiletoQiniu(nextFile, fileSet);
                } else {
                    handlerLogTask(fileSet, nextFile);
                }
            }
        } else {
            handlerLogTask(fileSet, nextFile);
        }
    }
    /**
     * Configures the runner-center builder with the local path, the user id and the remote name,
     * then starts it with newScheduler. Both callbacks restamp the check time and hand this file
     * back to handlerLogTask, so the next file is only picked after this upload finishes, whatever
     * its result.
     */
    private void uploadFiletoQiniu(final File file, final Set<File> fileSet){
        // The key is exactly "<userId>-<fileName>" (a fixed key), so a retried file replaces
        // its earlier copy.
        ServiceLocator.getStatsMonitor().getRunnerCenter()
                .setFilePath(file.getPath())
                .setUserId(ServiceLocator.getEngine().getUserId())
                .setFileName(ServiceLocator.getEngine().getUserId()+"-"+file.getName())
                .getSecondaryRunnerCenter().setFileType("log").setCallback(new UploadCallback() {
            @Override
            public void uploadSuccess(String key, String logUrl, JSONObject resJson) {
                // The ".success" suffix no longer ends in "log", so the next uploadLogToQiniu run
                // deletes the renamed file instead of uploading it again.
                boolean result = file.renameTo(new File(file.getAbsolutePath()+".success"));
                // Keeps only the last path segment of the parent directory; for example, a parent
                // of "/sdcard/dir" gives "dir". This segment is reported in the UserLog.
                String parent = file.getParent().substring(file.getParent().lastIndexOf("/") + 1);
                Logger.info(TAG,"upload sucess key is ："+key+";  upload parent  :  " +parent+ " ;file: "+ file.getName() + " rename success ? " + result);
            uploadToServer(key,logUrl,new UserLog(ServiceLocator.getEngine().getUserId()+"",parent,file.getName()));
                ServiceLocator.getEngine().setLastLogCheckTime(System.currentTimeMillis());
                handlerLogTask(fileSet,file);
            }

            @Override
            public void uploadFailed(String reason) {
                ServiceLocator.getEngine().setLastLogCheckTime(System.currentTimeMillis());
                Logger.info(TAG,"upload fial ... the reason is : "+ reason);
                handlerLogTask(fileSet,file);
            }
        }).newScheduler();
    }

    /**
     * Reports the uploaded file's URL to the server, with the current time in milliseconds as a
     * string. Either result is only logged and is never retried.
     */
    final void uploadToServer(String key, String url,Log log){
        SystemManager.getInstance().uploadServerLog(url, log, System.currentTimeMillis() + "", new TaskCallback() {
            @Override
            public void taskOk(String tag, Object data) {
                Logger.info(TAG, "log update ok...");
            }

            @Override
            public void taskFail(String tag, int errCode, Object errData) {
                Logger.error(TAG, "log update fail...");
            }


        });
    }

    /**
     * Gates run in order: network available, at least DELTA since the last accepted call, then the
     * listener saving the image. Example: a call 30,000 ms after the last one is rejected because
     * 30,000 < 60,000. A null listener counts as a failed save.
     */
    public void uploadCheckFailImage(final String filePath, final String bookId, final String page, String bookName, CheckMode checkMode, String dtyscre, String fmdv, String vcode, SaveImageListener listener){
        final ImageCheckLog log = new ImageCheckLog(bookName,page,bookId, checkMode.name(),dtyscre,fmdv,vcode);
        log.localFile = filePath;
        log.scnatype = checkMode.name();
        if (!NetworkMonitor.getInstance().isNetworkAvailable(ServiceLocator.getEngine().getContext())){
            Logger.error(TAG,"uploadCheckFailImage : check network fail ....");
            return;
        }
        long time = System.currentTimeMillis();
        if (time - lastUpload < DELTA){
            Logger.error(TAG,"uploadCheckFailImage : check task delay time:" +  (time - lastUpload));
            return;
        }
        // The stamp is taken before the save, so a failed save still blocks further uploads for
        // the next minute.
        lastUpload = time;
        boolean bs = false;
        if (listener != null){
            bs = listener.saveImage(filePath);
        } else {
            Logger.error(TAG,"save image listener is null....");
        }

        if (!bs){
            Logger.error(TAG,"uploadCheckFailImage : save img fail ...."+filePath);
        } else {
            Logger.info(TAG,"save image suc.....path:"+filePath);
            willUpdateFailCheckImage(log);
        }
    }

    /**
     * Runs the upload in the background. The remote name joins the score, the page name, the app
     * version code, the cover database version and the scan type, then ends with TYPE_ON_SERVER. A
     * failed upload deletes the local image at once, and a successful one deletes it once the
     * server report finishes.
     */
    private void willUpdateFailCheckImage(final ImageCheckLog log){
        ServiceLocator.getEngine().executeInBackground(new Runnable() {

            @Override

            public void run() {
                Logger.info(TAG, "start upload："+log.localFile+"；type:"+log.scnatype);
                ServiceLocator.getStatsMonitor().getRunnerCenter()
                        .setFilePath(log.localFile)
                        .setUserId(ServiceLocator.getEngine().getUserId())
                        .setFileName("score_"+log.score+"_"+log.pageName+"_vcode_"+ServiceLocator.getVersionCode()+"_fmdb_"+CartoonManager.getInstance().getFengmianDBVersion()+"_"+log.scnatype+TYPE_ON_SERVER)
                        .getSecondaryRunnerCenter().setFileType("log").setCallback(new UploadCallback() {
                    @Override
                    public void uploadSuccess(String key, String logUrl, JSONObject resJson) {
                        Logger.info(TAG,"uploadSuccess："+key+";res:"+resJson);
                        DocImageLog.logImage("type:"+log.scnatype+";url:"+logUrl);
                        upldateLogToServer( key,  logUrl,log);
                    }

                    @Override

                    public void uploadFailed(String reason) {
                        Logger.info(TAG,"uploadFailed："+reason+";file:"+log.localFile);
                        new File(log.localFile).delete();
                    }

                }).newScheduler();
            }

        });
    }
    /**
     * The local image is deleted whether the server report succeeds or fails, so no copy is left
     * for a retry.
     */
    final void upldateLogToServer(String key, String url,final ImageCheckLog log){
        SystemManager.getInstance().uploadCheckImageLog(url, log, System.currentTimeMillis() + "", new TaskCallback() {
            @Override
            public void taskOk(String tag, Object data) {
                new File(log.localFile).delete();
                Logger.info(TAG, "log update ok...");
            }

            @Override
            public void taskFail(String tag, int errCode, Object errData) {
                new File(log.localFile).delete();
                Logger.info(TAG, "log update fail...");
            }


        });
    }

    /************************************************    for cartoon reading start ****************************************************************/

    private String curBookName;

    /**
     * readedPages maps an Integer page number to the Long seconds spent on it. lastPage is -1 when
     * no page is being timed, and lastPageBeginTime is when timing of lastPage started.
     */
    class ReadingInfo{
        public String name;
        public long beginTime;
        public long endTime;
        public int pageCount;
        public Map readedPages;
        public int lastPage;
        public long lastPageBeginTime;

    }

    /**
     * Returns true only when the image was stored at localPath; false stops uploadCheckFailImage
     * before any upload.
     */
    public static interface SaveImageListener {
        public boolean saveImage(String localPath);
    }
    /**
     * Created on first use by beginCartoonReading and keyed by book name; each name holds at most
     * one session.
     */
    private HashMap<String, ReadingInfo> readingInfos;
    /**
     * Any earlier session for the same book is replaced, so reading a book again restarts its
     * counts. pageCount is 0 when the book has no page info.
     */
    public void beginCartoonReading(String bookName, CartoonBookEntity book){
        if (readingInfos == null){
            readingInfos = new HashMap<String, ReadingInfo>();
        }


        int totalPage = 0;
        if (book.getPageInfo() != null){
            totalPage = book.getPageInfo().size();
        }
        curBookName = bookName;

        readingInfos.remove(bookName);
        ReadingInfo info = new ReadingInfo();
        info.name = bookName;
        info.beginTime = System.currentTimeMillis();
        info.pageCount = totalPage;
        info.readedPages = new HashMap();

        readingInfos.put(bookName,info);

        info.lastPageBeginTime = System.currentTimeMillis();
        info.lastPage = -1;

    }

    /**
     * Returns null when there is no session. It first adds the open page's elapsed time, then
     * renders entries as "page:seconds" joined by commas, for example "1:12,2:30". Entries follow
     * HashMap iteration order, not necessarily page order.
     */
    public String getReadDetail(String bookName){
        if (readingInfos == null) return null;
        ReadingInfo info = readingInfos.get(bookName);
        if (info == null) return null;
        Map readedPages = info.readedPages;
        if (readedPages == null) return null;

        endCartoonReading(readedPages, info.lastPage, info.lastPageBeginTime);
        StringBuilder bd = new StringBuilder();
        Iterator it = readedPages.keySet().iterator();
        while(it.hasNext()){
            int pn = (Integer) it.next();
            // A comma is added only when text is already there, so the first entry has no leading
            // comma.
            if ((long) bd.length() > 0) {
                bd.append(",");
            }
            bd.append(pn + ":" + readedPages.get(pn));
        }
        return bd.toString();
    }

    /**
     * Adds whole seconds, using integer division, to the open page's total. Example: timing began
     * at 10,000 ms and it is now 25,500 ms, so 15 seconds are added. Only pages above 0 are
     * credited.
     */
    private void endCartoonReading(Map readedPages, int lastPage, long lastPageBeginTime){
        long curTime = System.currentTimeMillis();
        if (lastPage > 0) {
            long oldTimelen;
            oldTimelen = (long) (readedPages.get(lastPage)) + (curTime - lastPageBeginTime)/1000;
            readedPages.put(lastPage, oldTimelen);
        }
    }


    /**
     * Returns -1 when no session exists for the book.
     */
    public int getTotalPageCount(String bookName){
        if (readingInfos == null) return -1;
        ReadingInfo info = readingInfos.get(bookName);
        if (info == null) return -1;
        return info.pageCount;
    }


    /**
     * Pages from a book other than curBookName are ignored. A no-content page only resets the
     * start time, so its time is never counted. A back cover becomes page -1. A first visit to a
     * page adds a 0 entry, credits the previous page and starts timing the new one.
     */
    public void collectCartoonReading(ImageInfo imageInfo){
        if (curBookName != null && !curBookName.equals(imageInfo.getCartoonName())){
            Logger.error(TAG,
                "bookName is not right ... imageInfo:" + imageInfo);
            return;
        }

        if (readingInfos == null) return;
        ReadingInfo info = readingInfos.get(curBookName);
        if (info == null) return;
        Map readedPages = info.readedPages;
        if (readedPages == null) return;

        long curTime = System.currentTimeMillis();
        if (imageInfo.getPageInfo().isNoContentPage()){
            info.lastPageBeginTime = curTime;
            return;
        }
        int curPage = imageInfo.getPageInfo().getPageNum();
        if (imageInfo.getPageInfo().isBackCoverPage()){
            curPage = -1;
        }
        if (curPage >= 0 && !readedPages.containsKey(curPage)) {
            readedPages.put(curPage, 0L);

            // Page 0 is never credited, because only a last page above 0 receives the elapsed
            // seconds.
            if (info.lastPage > 0){
                long oldTimelen;
                oldTimelen = (long) (readedPages.get(info.lastPage)) + (curTime - info.lastPageBeginTime)/1000;
                readedPages.put(info.lastPage, oldTimelen);
            }
            info.lastPage = curPage;
            info.lastPageBeginTime = curTime;
        } else {
            // A page already seen is not timed again, and lastPage stays on the earlier page.
            // Example: page 1 at 0 ms, then page 2 at 12,000 ms credits page 1 with 12 seconds. A
            // later return to page 1 changes nothing. The back cover instead closes the open page
            // and sets lastPage to -1, which stops further crediting.
            if (curPage == -1){
                endCartoonReading(readedPages,info.lastPage, info.lastPageBeginTime);
                info.lastPage = curPage;
            }
            Logger.info(TAG,
                    "this page has logged ..."+"page:"+curPage);

        }
    }
    /************************************************    for cartoon reading end ****************************************************************/
}
