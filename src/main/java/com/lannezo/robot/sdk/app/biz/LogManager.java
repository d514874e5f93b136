/*
 * Uploads the app's log files and check-failure images through the upload executor, and keeps
 * per-book reading statistics. checkUpload starts an upload round at most once per half hour, and
 * each log directory gets its own async task. Within a directory, handlerLogTask and
 * handleTaskWithFile form a chain over a shared file set: each upload callback removes the
 * finished file and moves on to the next one. Check images go through a separate path with a
 * one-minute throttle, and each upload is reported to the server. The reading methods share
 * readingInfos and curBookName, so beginCartoonReading must run before collectCartoonReading or
 * getReadDetail record anything.
 */
package com.lannezo.robot.sdk.app.biz;

import com.lannezo.robot.sdk.ReadBookOption;
import com.lannezo.robot.sdk.app.appbean.system.LogUploadAction;
import com.lannezo.robot.sdk.app.doclog.DocDownloadLog;
import com.lannezo.robot.sdk.app.doclog.DocIMLog;
import com.lannezo.robot.sdk.app.doclog.DocImageLog;
import com.lannezo.robot.sdk.app.doclog.DocMediaLog;
import com.lannezo.robot.sdk.app.doclog.DocNetLog;
import com.lannezo.robot.sdk.app.doclog.DocSysLog;
import com.lannezo.robot.sdk.app.utils.upload.UploadCallback;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.CartoonBookEntity;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.ImageInfo;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.TaskCallback;
import com.lannezo.robot.sdk.phone.core.utils.DateUtils;
import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;
import com.lannezo.robot.sdk.phone.core.utils.NetworkMonitor;
import com.lannezo.robot.utils.Log;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LogManager {
	/**
	 * Suffix appended to every check-image save key built below.
	 */
	public static final String TYPE_ON_SERVER="_f.jpg";
	public static final int DELTA=60000;//两次上传检测图片的最小间隔(毫秒)
	static final String TAG = LogManager.class.getSimpleName();
	/**
	 * Created eagerly when the class loads, so the constructor's log line runs once.
	 */
	private static final LogManager instance = new LogManager();
	private static final long HOUR = 1000 * 60 * 60;
	/**
	 * Half an hour, in hours; CHECKTIME * HOUR gives 1,800,000 ms.
	 */
	private static final double CHECKTIME = 0.5;
	/**
	 * Both %s slots are filled with CHECKTIME, and callers prefix "Less" or "More" and append the
	 * stored time.
	 */
	private String logDesc = " than %s hours from the last detection interval...(距离上次检测时间间隔小于%s小时....)" +
			" last time is ";

	/**
	 * Each constant's name() is stored in the check log and appended to the upload key, so
	 * renaming a constant changes the uploaded data.
	 */
	public enum CheckMode {
		//这个类统一管理模式方便打日志用
		local_check_page,
		local_check_fengmian,
		network_check_page
	}

	/**
	 * Returns true if the image was written to filePath; uploadCheckFailImage also accepts a file
	 * that already exists.
	 */
	public interface SaveImageListener {
		boolean saveImage(String filePath);
	}

	public static LogManager getInstance() {
		return instance;
	}
	
	private LogManager() {
		MessageUtil.logInfo("LogManager is init......");
	}
	public void checkUpload() {
		// Compares against the stored time of the last upload round; callbacks also refresh that
		// time after each file.
		if (System.currentTimeMillis() - CoreServices.getStore().getUploadLogTime() > CHECKTIME * HOUR) {
			uploadLogs();
		} else {
			Log.d(TAG, "Less" + String.format(logDesc, CHECKTIME, CHECKTIME) + CoreServices.getStore().getUploadLogTime());
		}
	}

	private void uploadLogs() {
		Log.d(TAG,"More" + String.format(logDesc, CHECKTIME, CHECKTIME) + CoreServices.getStore().getUploadLogTime());
		// The time is stamped before any task runs, so a second checkUpload within 30 minutes is
		// skipped even while this round is still uploading.
		CoreServices.getStore().setUploadLogTime(System.currentTimeMillis());
		// Each of the seven directories is processed on its own async task; their file sets are
		// independent.
		CoreServices.getStore().runAsync(new Runnable() {
			@Override
			public void run() {
				uploadLogToQiniu(DocDownloadLog.logTag);
			}
		});
		CoreServices.getStore().runAsync(new Runnable() {
			@Override
			public void run() {
				uploadLogToQiniu(DocIMLog.logTag);
			}
		});
		CoreServices.getStore().runAsync(new Runnable() {
			@Override
			public void run() {
				uploadLogToQiniu(DocImageLog.logTag);
			}
		});
		CoreServices.getStore().runAsync(new Runnable() {
			@Override
			public void run() {
				uploadLogToQiniu(DocMediaLog.logTag);
			}
		});
		CoreServices.getStore().runAsync(new Runnable() {
			@Override
			public void run() {
				uploadLogToQiniu(DocNetLog.logTag);
			}
		});
		CoreServices.getStore().runAsync(new Runnable() {
			@Override
			public void run() {
				uploadLogToQiniu(DocSysLog.logTag);
			}
		});
		CoreServices.getStore().runAsync(new Runnable() {
			@Override
			public void run() {
				uploadLogToQiniu("DocHX");
			}
		});
	}

	/**
	 * Only files whose names end in "log" are uploaded; any other file is deleted, including
	 * ".success" files renamed by an earlier round.
	 */
	final void uploadLogToQiniu(String dirName) {
		File logFile = new File(ROOTFILENAME + dirName);
		if (!logFile.exists()) {
			Log.d(TAG, ROOTFILENAME + dirName + "  file not exit ..");
			return;
		}
		final File[] files = logFile.listFiles();
		final Set<File> fileSet = new HashSet<>();
		// An empty or unreadable directory does nothing more.
		if (files != null && files.length > 0) {
			Set<File> otherSets = new HashSet<>();
			for (File file : files) {
				if (file.getName().endsWith("log")) {
					fileSet.add(file);
				} else {
					otherSets.add(file);
				}
			}
			deleteSucessFile(otherSets, null);
			handlerLogTask(fileSet, null);
		}
	}

	/**
	 * Deletes the set one file at a time by recursion: each call removes and deletes the file
	 * passed in, then hands the next file to handleDelFile. Recursion depth equals the number of
	 * files.
	 */
	private void deleteSucessFile(Set<File> fileSet, File logFile) {
		if (logFile != null) {
			fileSet.remove(logFile);
			Log.d(TAG, " upload success file will be delete..." + logFile.getName());
			logFile.delete();
			Log.d(TAG, " upload success file delete...");
		}
		if (fileSet == null || fileSet.isEmpty()) {
			return;
		}

		File file = null;
		try {
			file = fileSet.iterator().next();
		} catch (Exception e) {
			Log.e(TAG,e.getMessage());
			e.printStackTrace();
		}
		handleDelFile(fileSet, file);
	}

	private void handleDelFile(Set<File> fileSet, File file) {
		if (file != null) {
			deleteSucessFile(fileSet, file);
		}
	}

	/**
	 * Resolved during class initialisation from the store's context; dirName is concatenated to it
	 * with no separator added.
	 */
	private final static String ROOTFILENAME = ReadBookOption.getAppFilePath(CoreServices.getStore().getContext());

	/**
	 * Each call first retires logFile, the file just handled, then handles one more file from the
	 * set; the chain ends when the set is empty. A file is deleted here only if its name contains
	 * "success", so an uploaded file, whose File object keeps its old name, is left under its
	 * renamed name.
	 */
	final void handlerLogTask(Set<File> fileSet, File logFile) {
		if (fileSet == null) {
			Log.e(TAG, "fileSet is null.....");
			return;
		}
		if (logFile != null) {
			fileSet.remove(logFile);
			Log.d(TAG, " upload success file will be delete..." + logFile.getName());
			if (logFile.getName().contains("success")) {
				logFile.delete();
				Log.d(TAG, " upload success file delete...");
			} else {
				Log.d(TAG, " upload fail .. file dont delete...");
			}
		}
		if (fileSet.isEmpty()) {
			Log.d(TAG, "log update task is end ....");
			return;
		}
		File file = null;
		try {
			file = fileSet.iterator().next();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The next step may finish synchronously or in an upload callback, so later files wait
		// until the current one is done.
		handleTaskWithFile(file, fileSet);
	}

	private void handleTaskWithFile(File file, Set<File> fileSet) {
		if (file == null) {
			handlerLogTask(fileSet, null);
		}
		// An empty file is deleted and the chain continues with the next file.
		if (file.length() == 0) {
			Log.d(TAG, "logfile'size is 0B,file will be deteled ....");
			file.delete();
			handlerLogTask(fileSet, file);
		} else {
			boolean isCurHour;
			String name = file.getName();
			// The timestamp starts at the first digit of the name and runs to the first dot; for
			// abc123.log, time is "123".
			Matcher m = Pattern.compile("[0-9]").matcher(name);
			if (m.find()) {
				String[] date = name.split("\\.");
				if (date != null && date.length > 0) {
					String string = date[0];
					String time = string.substring(string.indexOf(m.group()));
					isCurHour = DateUtils.isCurrentHour(new Date(DateUtils.parseTime(time)));
					Log.d(TAG, name + " is isCurHour ? : " + isCurHour);
				} else {
					// A name without a timestamp ends the chain, leaving the remaining files of
					// this directory for a later round.
					return;
				}
			} else {
				return;
			}
			// Files from the current hour are skipped but kept, presumably because they may still
			// be written; they go up in a later round.
			if (!isCurHour) {//!日志不是一个小时内,上传
				uploadFiletoQiniu(file, fileSet);
			} else {
				handlerLogTask(fileSet, file);
			}
		}
	}

	private void uploadFiletoQiniu(final File file, final Set<File> fileSet) {
		// The save key is "<userId>-<fileName>" with fixedKey, so a file with the same name from
		// the same user maps to the same key.
		CoreServices.getExecutorHolder().init().setFilePath(file.getPath()).setUserId(CoreServices.getStore().getUserId() + "").
				setSaveKey(CoreServices.getStore().getUserId() + "-" + file.getName()).
				fixedKey().setType("log").setCallback(new UploadCallback() {
					@Override
					public void uploadFailed(String result) {
						// A failed upload still advances the chain, and the file stays for the
						// next round.
						CoreServices.getStore().setUploadLogTime(System.currentTimeMillis());
						Log.d(TAG, "upload fial ... the reason is : " + result);
						handlerLogTask(fileSet, file);
					}

					@Override
					public void uploadSuccess(String key, String address, org.json.JSONObject data) {
						// The ".success" suffix no longer ends in "log", so the next round deletes
						// this file through deleteSucessFile.
						boolean b = file.renameTo(new File(file.getAbsolutePath() + ".success"));
						// The text after the last "/" of the parent path is the log directory name
						// reported in UserLog.
						String uploadFile = file.getParent().substring(file.getParent().lastIndexOf("/") + 1);
						Log.d(TAG, "upload sucess key is ：" + key + ";  upload parent  :  " + uploadFile
								+ " ;file: " + file.getName() + " rename success ? " + b);
						uploadToServer(key, address, new LogUploadAction.UserLog((CoreServices.getStore().getUserId() + ""),
										uploadFile, file.getName()));
						CoreServices.getStore().setUploadLogTime(System.currentTimeMillis());


						handlerLogTask(fileSet, file);

					}
				}).upload();
	}

	/**
	 * The result is only logged, and the local file is already handled by this point.
	 */
	final void uploadToServer(final String key, final String address, final LogUploadAction.Log log) {
		SystemManager.getInstance().uploadServerLog(address, log, "" + System.currentTimeMillis(), new TaskCallback() {

			@Override
			public void taskOk(String taskId, Object data) {
				Log.d(TAG, "log update ok...");
			}

			@Override
			public void taskFail(String taskId, int code, Object data) {
				Log.e(TAG, "log update fail...");
			}
		});

	}

	/**
	 * Time of the last accepted image upload; one value is shared by both check modes.
	 */
	private long lastUpload;

	/**
	 * Rejects the call when the network is down or when less than DELTA ms has passed since the
	 * last accepted call. lastUpload is set before the image is saved, so a failed save still
	 * starts the 60 s wait.
	 */
	public void uploadCheckFailImage(String imagePath, final String bookid, final String bookname, final String pageScore,
			CheckMode checkType, String pageor, String fmv, String fmdb, SaveImageListener listener, boolean tuopan) {
		final LogUploadAction.ImageCheckLog log = new LogUploadAction.ImageCheckLog(pageScore, bookname, bookid,
				checkType.name(), pageor, fmv, fmdb);
		log.localFile=imagePath;
		log.scnatype=checkType.name();
		if (!NetworkMonitor.getInstance().isNetworkAvailable(CoreServices.getStore().getContext())) {
			Log.e(TAG, "uploadCheckFailImage : check network fail ....");
			return;
		}
		long currentTimeMillis = System.currentTimeMillis();
		if (currentTimeMillis - lastUpload < DELTA) {
			Log.e(TAG, "uploadCheckFailImage : check task delay time:"+(currentTimeMillis - lastUpload));
			return;
		}
		lastUpload = currentTimeMillis;
		boolean isSave = false;
		if (listener != null) {
			isSave = listener.saveImage(imagePath);
		} else {
			Log.e(TAG, "save image listener is null....");
		}
		// Goes on if the listener reports a save or the file already exists.
		if (!(new File(imagePath).exists()) && !isSave) {
			Log.e(TAG, "uploadCheckFailImage : save img fail ...." + imagePath);
			return;
		}
		Log.d(TAG, "save image suc.....path:"  + imagePath);
		// tuopan picks the training upload (type "trainfm", timestamped key) instead of the check
		// log upload.
		if (tuopan) {
			willUpdateSuccCheckImage(log);
		} else {
			willUpdateFailCheckImage(log);
		}
	}

	private void willUpdateFailCheckImage(final LogUploadAction.ImageCheckLog log) {
		CoreServices.getStore().runAsync(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "start upload：" + log.localFile+"；type:"+log.scnatype);

				// Key example: score 0.8, page p1, cached size 5, cover DB 3, mode
				// local_check_page gives "score_0.8_p1_vcode_5_fmdb_3_local_check_page_f.jpg".
				CoreServices.getExecutorHolder().init().setFilePath(log.localFile).setUserId(CoreServices.getStore().getUserId() + "").
						setSaveKey("score_" + log.score + "_" + log.pageName + "_vcode_" + CoreServices.getCachedSize() + "_fmdb_" + CartoonManager.getInstance().getFengmianDBVersion() + "_" + log.scnatype + TYPE_ON_SERVER).
						setType("log").setCallback(new UploadCallback() {
					@Override
					public void uploadFailed(String result) {
						Log.d(TAG, "uploadFailed：" + result + ";file:" + log.localFile);
						File imgFile=new File(log.localFile);
					}

					@Override
					public void uploadSuccess(String key, String address, org.json.JSONObject data) {
						Log.d(TAG, "uploadSuccess：" + key + ";res:" + data);
						DocImageLog.logImg("type:"+log.scnatype+";url:"+address);
						upldateLogToServer(key, address, log);
					}
				}).upload();
			}
		});
	}

	private void willUpdateSuccCheckImage(final LogUploadAction.ImageCheckLog log) {
		CoreServices.getStore().runAsync(new Runnable() {
			@Override
			public void run() {
				Log.d(TAG, "start upload：" + log.localFile+"；type:"+log.scnatype);
				// Underscores in the book name become "|" and "|" in device info becomes "-", so
				// "_" only separates the key's fields.
				CoreServices.getExecutorHolder().init().setFilePath(log.localFile).setUserId(CoreServices.getStore().getUserId() + "").
						setSaveKey("t" + DateUtils.format(System.currentTimeMillis(), "yyyyMMddHHmmss") + "_score_" + log.score
						+ "_" + log.bookname.replace("_", "|") + "_vcode_" +
						CoreServices.getCachedSize() + "_" + CoreServices.getStore().getDeviceInfo().replace("|","-")
						+ "_fmdb_" + CartoonManager.getInstance().getFengmianDBVersion() + "_Ori" + TYPE_ON_SERVER).fixedKey().
						setType("trainfm").setCallback(new UploadCallback() {
					@Override
					public void uploadFailed(String result) {
						Log.d(TAG, "uploadFailed：" + result + ";file:" + log.localFile);
						File imgFile=new File(log.localFile);
					}

					@Override
					public void uploadSuccess(String key, String address, org.json.JSONObject data) {
						Log.d(TAG, "uploadSuccess：" + key + ";res:" + data);
						DocImageLog.logImg("type:"+log.scnatype+";url:"+address);
						upldateLogToServer(key, address, log);
					}
				}).upload();
			}
		});
	}

	/**
	 * The local image is deleted whether the server report succeeds or fails.
	 */
	final void upldateLogToServer(final String key, final String address, final LogUploadAction.ImageCheckLog log) {
		SystemManager.getInstance().uploadCheckImageLog(address, log, "" + System.currentTimeMillis(), new TaskCallback() {
			@Override
			public void taskOk(String taskId, Object data) {
				File imgFile=new File(log.localFile);
				imgFile.delete();
				Log.d(TAG, "log update ok...");
			}

			@Override
			public void taskFail(String taskId, int code, Object data) {
				File imgFile=new File(log.localFile);
				imgFile.delete();
				Log.d(TAG, "log update fail...");
			}
		});

	}

	//以下是统计阅读量的模块
	private HashMap<String,ReadingInfo> readingInfos;//本次阅读过的数据
	private String curBookName;//当前阅读书的名字

	/**
	 * Restarts the statistics for bookName, dropping any earlier entry with that name. lastPage -1
	 * means no page is being timed yet.
	 */
	public void beginCartoonReading(String bookName, CartoonBookEntity bookEntity){
		if(readingInfos==null) {
			readingInfos=new HashMap<>();
		}
		int pageCount=0;
		if(bookEntity.getPageInfo()!=null){
			pageCount=bookEntity.getPageInfo().size();
		}
		curBookName=bookName;
		readingInfos.remove(bookName);
		ReadingInfo readingInfo =new ReadingInfo(this);
		readingInfo.name=bookName;
		readingInfo.beginTime=System.currentTimeMillis();
		readingInfo.pageCount=pageCount;
		readingInfo.readedPages=new HashMap<>();
		readingInfos.put(bookName, readingInfo);
		readingInfo.lastPageBeginTime=System.currentTimeMillis();
		readingInfo.lastPage=-1;
	}

	/**
	 * Returns "page:seconds" pairs joined by commas in HashMap order, or null if the book was
	 * never started. First it adds the time spent so far on the current page.
	 */
	public String getReadDetail(String bookName){
		if(readingInfos==null){
			return  null;
		}
		ReadingInfo readingInfo = readingInfos.get(bookName);
		if(readingInfo==null){
			return  null;
		}
		Map map = readingInfo.readedPages;
		if(map==null){
			return  null;
		}
		//生成当前阅读日志
		endCartoonReading(map,readingInfo.lastPage,readingInfo.lastPageBeginTime);
		StringBuilder infos=new StringBuilder();
		for( Object objkey:map.keySet()){
			int key= (int) objkey;
			if(infos.length()>0){
				infos.append(",");
			}
			infos.append(key+":"+ map.get(key));
		}
		return  infos.toString();
	}
	/**
	 * Adds the whole seconds since lastPageBeginTime to lastPage's total; only pages above zero
	 * are added, so -1 and page 0 are never counted.
	 */
	private void endCartoonReading(Map map, int lastPage,long lastPageBeginTime){
		long currentTimeMillis = System.currentTimeMillis();
		if(lastPage>0){
			long readedTime = (long) map.get(lastPage)+(currentTimeMillis-lastPageBeginTime)/1000;
			map.put(lastPage,readedTime );
		}
	}
	/**
	 * Returns -1 when the book was never started; otherwise the page count captured at start,
	 * which is 0 if the entity had no page info.
	 */
	public int getTotalPageCount(String bookName){
		if(readingInfos==null) return -1;
		ReadingInfo readingInfo = readingInfos.get(bookName);
		if(readingInfo==null) return -1;
		return readingInfo.pageCount;
	}
	/**
	 * Pages are timed in order of first view; a page seen again is not timed again.
	 */
	public void collectCartoonReading(ImageInfo imageInfo){
		// With curBookName null, the check passes, but the lookup below finds no entry and
		// returns.
		if(curBookName!=null && !curBookName.equals(imageInfo.getCartoonName())) {
			Log.e(TAG, "bookName is not right ... imageInfo:"+imageInfo);
			return;
		}
		if(readingInfos==null) return;
		ReadingInfo readingInfo = readingInfos.get(curBookName);
		if(readingInfo==null) return;
		Map map = readingInfo.readedPages;
		if(map==null) return;
		long currentTimeMillis = System.currentTimeMillis();
		// A transition page resets the timer without recording, so its time goes to no page.
		if(imageInfo.getPageInfo().isNoContentPage()){//过渡页,不统计
			readingInfo.lastPageBeginTime=currentTimeMillis;
			return;
		}
		int page=imageInfo.getPageInfo().getPageNum();
		if(imageInfo.getPageInfo().isBackCoverPage()){
			page=-1;//封底
		}
		// Example: page 3 is first seen at 10 s and page 4 at 25 s, giving {3:15, 4:0}, and page 4
		// is then timed.
		if(page>=0 && !map.containsKey(page)){
			//统计当前页的时间
			map.put(page,0L);
			if(readingInfo.lastPage>0){
				long readedTime = (long) map.get(readingInfo.lastPage)+(currentTimeMillis-readingInfo.lastPageBeginTime)/1000;
				map.put(readingInfo.lastPage,readedTime );
			}
			readingInfo.lastPage=page;
			readingInfo.lastPageBeginTime=currentTimeMillis;
		}else{
			// The back cover closes the current page's time and sets lastPage to -1, so further
			// views add nothing until a new page appears.
			if(page==-1){
				endCartoonReading(map,readingInfo.lastPage,readingInfo.lastPageBeginTime);
				readingInfo.lastPage=page;
			}
			Log.d(TAG, "this page has logged ...page:"+page);
		}
	}
}
