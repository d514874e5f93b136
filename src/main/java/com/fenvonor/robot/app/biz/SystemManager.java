/*
 * Acts as the process-wide singleton for device-level jobs. It launches a fixed external app with
 * a command and runs timed or manual version checks. An update found by a check is downloaded,
 * verified and handed to the system installer. It also syncs the user's book lists into memory and
 * preferences, and sends upgrade or bind messages to the paired app over the IM channel. Version
 * checking runs checkNewVersion → updateVersion → downloadNewVersion → checkForceUpgrade,
 * reporting each stage to the one registered CheckUpdateListener. Upgrade state lives in the
 * engine's default SharedPreferences, so it survives restarts and is read by the daily timer task.
 */
package com.fenvonor.robot.app.biz;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.fenvonor.base.log.Logger;
import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.imlib.inf.MessageSendCallback;
import com.fenvonor.robot.app.appbean.account.BindOKMsg;
import com.fenvonor.robot.app.appbean.base.Request;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.MyBookAction;
import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.app.appbean.res.VersionFile;
import com.fenvonor.robot.app.appbean.system.LogUploadAction;
import com.fenvonor.robot.app.appbean.system.VersionUpdateAction;
import com.fenvonor.robot.app.appbean.system.VersionUpdateResult;
import com.fenvonor.robot.app.debug.DocDownloadLog;
import com.fenvonor.robot.app.debug.DocSysLog;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.app.endpoints.ApiPaths;
import com.fenvonor.robot.app.endpoints.DeviceInfo;
import com.fenvonor.robot.phone.core.ParamTaskCallback;
import com.fenvonor.robot.phone.core.ProgressCallback;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.PackageUtils;
import com.fenvonor.robot.phone.util.RequestFactory;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Singleton holding the check timer, the registered listeners and the two book caches filled by
 * cacheMyBook and read by the lookup methods.
 */
public class SystemManager extends BaseManager {
	private static final String TAG = "SystemManager";

	/**
	 * One day in milliseconds, 24*60*60*1000 = 86,400,000; used as the timer period and the
	 * default recheck interval.
	 */
	public static final long A_DAY_TIME = 24 * 60 * 60 * 1000;
	/**
	 * Created eagerly when the class loads; the constructor is private, so getInstance and
	 * getAppInstance return this object.
	 */
	private static SystemManager instance = new SystemManager();
	public FMRefreshListen fmRefreshListen;
	/**
	 * Created by startCheckNewVersion; stopCheckNewVersion dereferences it, so stopping before
	 * starting throws.
	 */
	private Timer checkNewVersionTimer;

	/**
	 * Book names in the order cacheMyBook received them; isMatchedAllMyBook does an exact-string
	 * lookup here.
	 */
	private ArrayList<String> myBookCache = new ArrayList<>();
	/**
	 * 我的绘本的 id 关联 索引
	 */
	private HashMap<String,MyBookResult.BookInfo> myBookIdIndex = new HashMap<>();

	/**
	 * 命令类型
	 */
	public static final String KEY_COMMAND_TYPE = "command_type";
	/**
	 * 埋藏的shell 命令
	 */
	public static final String KEY_SHELL_COMMAND = "shell_command";

	/**
	 * Command types put under KEY_COMMAND_TYPE for the activity started by startPhoenix;
	 * TYPE_EXEC_SHELL also carries KEY_SHELL_COMMAND.
	 */
	public static final int TYPE_UPGRADE = 0;

	public static final int TYPE_REBOOT = 1;

	public static final int TYPE_RECOVERY = 2;

	public static final int TYPE_EXEC_SHELL = 3;
	public static final int TYPE_OTA_UPGRADE = 4;//主动OTA掉一次升级


	/**
	 * Values stored under KEY_UPGRADE_STATUS: FORCE is saved when the server or a manual check
	 * asks for it, and NEW when a downloaded update is recorded; while the status is NEW the daily
	 * task skips its check.
	 */
	public static final int UPGRADE_STATUS_NO = 0;
	public static final int UPGRADE_STATUS_NEW = 1;
	public static final int UPGRADE_STATUS_UPGRADING = 2;
	public static final int UPGRADE_STATUS_FORCE = 3;

	public static final String KEY_VERSION = "UpgradeActivity_version";
	public static final String KEY_VERSION_NOTE = "UpgradeActivity_version_updatenote";// 版本提示新的
	public static final String KEY_VERSION_CODE = "UpgradeActivity_version_code";
	public static final String KEY_UPGRADE_STATUS = "UpgradeActivity_upgrade_status";
	/**
	 * External storage root; the update APK is downloaded here and renamed to update.apk, giving
	 * FULL_APK_PATH.
	 */
	public static final String DOWNLOAD_APK_PATH = Environment.getExternalStorageDirectory().getAbsolutePath();
	public static final String DOWNLOAD_APK_FILE_NAME = "update.apk";
	public static final String FULL_APK_PATH = DOWNLOAD_APK_PATH + File.separator + DOWNLOAD_APK_FILE_NAME;
	private ForceUpgradeListener forceUpgradeListener;
	private ForceUpgradeListener commonUpgradeListener;
	/**
	 * Static, so setNeedUpdatCheckIntervalTimeMs changes the threshold used by isNeedUpdate for
	 * every caller.
	 */
	private static long check_update_interval_time_ms=A_DAY_TIME;

	public interface ForceUpgradeListener {
		void onForceUpgrade();
	}

	/**
	 * Returns after logging when the context is null, so no activity starts; otherwise the command
	 * type goes to the external app as an intent extra.
	 */
	public void startPhoenix(Context cxt, int type) {
		if (cxt == null) {
			Logger.error(TAG,"startPhoenix ... cxt is null ...");
			return;
		}
		Intent intent = getStartPhoenixIntent();
		intent.putExtra(KEY_COMMAND_TYPE, type);
		cxt.startActivity(intent);
		Logger.info(TAG,"startPhoenix: " + type);
	}


	/**
	 * Unlike startPhoenix this does not check the context for null.
	 */
	public void startPhoenixForExecShell(Context cxt, String command) {
		Intent intent = getStartPhoenixIntent();
		intent.putExtra(KEY_SHELL_COMMAND, command);
		intent.putExtra(KEY_COMMAND_TYPE, TYPE_EXEC_SHELL);
		cxt.startActivity(intent);
	}

	/**
	 * Targets a fixed package and activity by explicit component; NEW_TASK is needed because
	 * callers may pass a non-activity context.
	 */
	public Intent getStartPhoenixIntent() {
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		intent.setComponent(new ComponentName("com.lannezo.robot.phoenix", "com.lannezo.robot.phoenix.MainActivity"));

		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		return intent;
	}

	private SystemManager() {
	}

	/**
	 * Returns the eagerly built instance, so no locking is needed.
	 */
	public static SystemManager getInstance() {
		return instance;
	}

	public static SystemManager getAppInstance() {
		return getInstance();
	}

	/**
	 * Runs a single check 3 seconds later on the engine's handler, without the timer or the
	 * UPGRADE_STATUS_NEW skip.
	 */
	public void testStartCheckNewVersion() {
		ServiceLocator.getEngine().postDelayed(new Runnable() {
			@Override
			public void run() {
				checkNewVersion();
			}
		}, 3000);
	}
	
	/**
	 * The first run is scheduled 15 seconds from now, then the task repeats every A_DAY_TIME on
	 * the timer's own thread.
	 */
	public void startCheckNewVersion() {
		checkNewVersionTimer = new Timer("check new version");
		// first check 15 seconds from now, then once a day
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.SECOND, 15);
		checkNewVersionTimer.schedule(new CheckUpgradeVersionTask(), calendar.getTime(), A_DAY_TIME);
	}

	/**
	 * Timer task that calls checkNewVersion unless a downloaded update is already recorded as NEW
	 * in preferences.
	 */
	class CheckUpgradeVersionTask extends TimerTask {

		@Override
		public void run() {
			if (getUpgradeStatus() != UPGRADE_STATUS_NEW){
				checkNewVersion();
			}

		}
	}

	/**
	 * Serializes the log action, which includes the engine's user id, as JSON into one "params"
	 * form field and posts it to the log path under ApiPaths.rootUrl; the callback receives the
	 * simple result type.
	 */
	public void uploadCheckLog(String devType,String screen_type,LogUploadAction.Log logInfo, String oldImagePath,
							   TaskCallback callback) {

		LogUploadAction uploadLogAction = new LogUploadAction(devType,screen_type,logInfo,oldImagePath, ServiceLocator.getEngine().getUserId());

		Bundle params = new Bundle();
		Logger.info(TAG,"uploadCheckImageLog: "+GsonHelper.toJson(uploadLogAction));
		params.putString("params", GsonHelper.toJson(uploadLogAction));
		ServiceLocator.newScheduler().setTaskId(ApiPaths.rootUrl + "/lannezo/log").asPost().setQueryParams(params).setResultType(getSimpleType())
				.setListener(callback).start();

	}

	/**
	 * Sends the log with device type TYPE_LOG_CHECK_IMAGE ("0").
	 */
	public void uploadCheckImageLog(String screen_type,LogUploadAction.Log logInfo, String oldImagePath,
							   TaskCallback callback) {
		uploadCheckLog(TYPE_LOG_CHECK_IMAGE,screen_type,logInfo,oldImagePath,callback);

	}

	/**
	 * Device-type codes passed as the first argument of uploadCheckLog by the two wrappers.
	 */
	public static final String TYPE_LOG_CHECK_IMAGE="0";//图像
	public static final String TYPE_LOG_CHECK_LOG="3";//日志

	/**
	 * Sends the log with device type TYPE_LOG_CHECK_LOG ("3").
	 */
	public void uploadServerLog(String screen_type,LogUploadAction.Log logInfo, String oldImagePath,
							   TaskCallback callback) {
		uploadCheckLog(TYPE_LOG_CHECK_LOG,screen_type,logInfo,oldImagePath,callback);

	}


	/**
	 * Cancel stops future runs; purge then drops the cancelled task from the timer queue.
	 */
	public void stopCheckNewVersion() {
		checkNewVersionTimer.cancel();
		checkNewVersionTimer.purge();
	}

	/**
	 * Automatic check: forceUpdate is set to false, so only a server needupdate of 2 marks the
	 * upgrade as forced.
	 */
	public void checkNewVersion() {
		this.checkNewVersion(false);
	}


	/**
	 * Written by each checkNewVersion call and read later in its response callback through the
	 * singleton, so the callback sees whatever the latest call set.
	 */
	boolean forceUpdate = false;
	/**
	 * Asks the server about the installed versionCode; updateManui true makes any offered update
	 * be saved as UPGRADE_STATUS_FORCE. The last successful check time is recorded for
	 * isNeedUpdate.
	 */
	public void checkNewVersion(boolean updateManui) {

		logUpdate("===>beigin checkNewVersion:"+updateManui);
		this.forceUpdate=updateManui;

		getInstance().updateVersion(PackageUtils.getVersionCode(ServiceLocator.getEngine().getContext()), VersionUpdateAction.TYPE_OS_NUMAN,
				(new TaskCallback<Response<VersionUpdateResult>>() {

					@Override
					public void taskOk(String tag, Response<VersionUpdateResult> response) {
						if (response.isSuccess()) {
							logUpdate("checkNewVersion===>ok:"+response);

							if(listenenr!=null) listenenr.onCheckOk(response.result.version,response.result.needupdate,response.result.updatenote);
							lastTimeCheckUpdate = System.currentTimeMillis();
							Logger.info(TAG,"taskOk: "+response.result.toString());

							// needupdate 0 means no download. Any nonzero value downloads, and 2
							// (or a manual check) first persists FORCE status: needupdate 1 on an
							// automatic check downloads without FORCE.
							if (response.result.needupdate != 0) {
								if(response.result.needupdate==2
										||SystemManager.getInstance().forceUpdate  ) {
									saveUpgradeStatus(UPGRADE_STATUS_FORCE, null);
								}

								downloadNewVersion(response.result);
							} else {
								logUpdate("no need update ... ");
							}
						} else {
							logUpdate("checkNewVersion===>fail:"+response);
							if(listenenr!=null) listenenr.onCheckFail(false,response.toString());
						}
					}

					@Override
					public void taskFail(String tag, int httpStatus, Object message) {
						logUpdate("checkNewVersion===>network fail...httpStatus:"+httpStatus+";msg:"+message);
						// networkError true separates transport failures here from server-reported
						// failures, which pass false.
						if(listenenr!=null) listenenr.onCheckFail(true,""+message);
					}

				}));

	}

	/**
	 * Consecutive failure count shared by every download attempt of this singleton; failAction
	 * increments it and retries while it is at most 5.
	 */
	int downloadNewVersionErrorCount = 0;


	/**
	 * Downloads the APK named in the result, renames it to update.apk, and accepts it only if it
	 * parses with a versionCode of 0 or more and carries the installed app's signature set. The
	 * file is then handed to checkForceUpgrade to start the installer; any failure goes to
	 * failAction.
	 */
	public void downloadNewVersion(final VersionUpdateResult result) {
		logUpdate("downloadNewVersion begin..."+result);
		// An empty link is reported as a final failure with count 0 and no retry.
		if (TextUtils.isEmpty(result.downloadlink)) {
			if(listenenr!=null) listenenr.onFailDonwload(0,true);
			return;
		}
		if(listenenr!=null) listenenr.onBeginDownload();

		ServiceLocator.newScheduler().setTaskId(result.downloadlink).setDownloadDir(DOWNLOAD_APK_PATH).asDownload()
				.setProgressListener(new ProgressCallback() {
					@Override
					public void progress(String tag, int current, int total) {
						// Integer percent: 512 of 2048 bytes gives 512*100/2048 = 25; the listener
						// gets this percent and the current byte count.
						int p = current * 100 / total;
						if(listenenr!=null) {
							listenenr.onDoingDonwload(p,current);
						}

					}
				}).setListener(new TaskCallback<File>() {

					@Override
					public void taskOk(String tag, File file) {

						// 重命名
						File f = new File(DOWNLOAD_APK_PATH + "/" + DOWNLOAD_APK_FILE_NAME);
						if (!f.exists()) {
							f.delete();
						}
						// renameTo returns false when the move fails, which counts as a failed
						// download.
						boolean isDownloadOk = file.renameTo(new File(DOWNLOAD_APK_PATH + "/" + DOWNLOAD_APK_FILE_NAME));
						if (isDownloadOk) {
							// getApkInfoVesioncode returns -1 for an unparsable archive and -2 on
							// an exception, so any negative value rejects the file.
							int versioncode = SystemManager.getApkInfoVesioncode(ServiceLocator.getEngine().getContext(), DOWNLOAD_APK_PATH + "/" + DOWNLOAD_APK_FILE_NAME);
							if (versioncode < 0) {
								isDownloadOk = false;
							}
							logUpdate("downloadNewVersion ... download apk versioncode is :"+versioncode);
						}
						// Rejects an APK whose signer set differs from the running app's, so the
						// installer is only offered a package from the same signer.
						if (isDownloadOk && !hasInstalledSignatures(ServiceLocator.getEngine().getContext(), DOWNLOAD_APK_PATH + "/" + DOWNLOAD_APK_FILE_NAME)) {
							isDownloadOk = false;
							logUpdate("downloadNewVersion ... download apk signature does not match installed app");
						}

						if (isDownloadOk) {

							if(listenenr!=null) listenenr.onEndDownload();
							// 下载ok

							logUpdate("downloadNewVersion...ok: download apk complete ..."+result.version);

							// Marks the result as downloaded ("1") before it is serialized for the
							// paired app.
							result.msg=1+"";
							// checkForceUpgrade launches the system installer view for update.apk.
							if (!checkForceUpgrade()) {
								// 不是强制升级,那就继续吧
								if(listenenr!=null) listenenr.willSetup();

								saveUpgradeStatus(UPGRADE_STATUS_NEW, result.version);
								saveUpgradeVersionCode(result.getVersionCode());
								sendUpdateMsgToApp(result, null);
								downloadNewVersionErrorCount = 0;
							}
						} else {
							logUpdate("isDownloadOk is false...");
							failAction();
						}

					}

					@Override
					public void taskFail(String tag, int httpStatus, Object message) {
						logUpdate("downloadNewVersion ...network fail....errorCount:"+downloadNewVersionErrorCount+";httpStatus:"+httpStatus);
						failAction();
					}

					// Example: failures 1 to 5 each report (n, false) and download again; the
					// sixth reports (6, true) and stops.
					private void failAction() {
						downloadNewVersionErrorCount++;
						if (downloadNewVersionErrorCount <= 5) {
							if(listenenr!=null) listenenr.onFailDonwload(downloadNewVersionErrorCount,false);

							downloadNewVersion(result);

							logUpdate("will re download");
						} else {
							logUpdate("downloadNewVersion ...network fail....errorCount is more ... will stop...:");
							if(listenenr!=null) listenenr.onFailDonwload(downloadNewVersionErrorCount,true);

						}
					}

				}).start();

	}

	/**
	 * 获取未安装的Apk的信息
	 */

	public static int getApkInfoVesioncode(Context context,String archiveFilePath)
	{
		// Starts at -1, kept when the archive cannot be parsed into package info; -2 marks an
		// exception. Callers treat both as failure.
		int versionCode=-1;
		try {
			PackageManager pm = context.getPackageManager();
			Logger.error("archiveFilePath", archiveFilePath);
			// GET_ACTIVITIES is only a flag for the parse; just versionCode is read from the
			// result.
			PackageInfo packageInfo= pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
			if(packageInfo!=null) versionCode=packageInfo.versionCode;

		} catch (Exception e) {
			versionCode=-2;
			Logger.error(TAG, "*****  解析未安装的 apk 出现异常 *****+e.getMessage",e);
		}
		return versionCode;
	}

	/**
	 * True only when both the archive and the installed package report signatures and the two sets
	 * are equal; missing info, an empty archive signer list or any exception gives false.
	 */
	private static boolean hasInstalledSignatures(Context context, String archiveFilePath) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archiveInfo = pm.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_SIGNATURES);
			PackageInfo installedInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
					|| installedInfo == null || installedInfo.signatures == null) {
				return false;
			}
			// Comparing HashSets ignores signature order and duplicates, so the same signers in
			// another order still match.
			return new HashSet<Signature>(Arrays.asList(archiveInfo.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installedInfo.signatures)));
		} catch (Exception e) {
			Logger.error(TAG, "hasInstalledSignatures", e);
			return false;
		}
	}

    /**
     * 更新版本
     *
     * @param currentVersionCode 当前版本code
     * @param type 系统类型
     */
	public void updateVersion(int currentVersionCode, String type,
				TaskCallback callback) {
		// Builds the VERSION_UPDATE request from the current versionCode and system type and posts
		// it with the auth token; the reply is parsed as Response<VersionUpdateResult> before
		// reaching the callback.
		Request request = getRequest();

		VersionUpdateAction receiveData = new VersionUpdateAction(currentVersionCode, type);
		receiveData.initAllId();
		request.setAction(ApiEndpoint.VERSION_UPDATE.getAction(), receiveData);

		Type type2 = new TypeToken<Response<VersionUpdateResult>>() {}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.VERSION_UPDATE.getUrl()).setData(request).useToken().asPost()
				.setResultType(type2).setListener(callback).start();

	}
	/**
	 * Same request as the other overload, but also sends lastVersion in the action's version field
	 * before initAllId runs.
	 */
	public void updateVersion(String lastVersion,int currentVersionCode, String type,
			TaskCallback callback) {
		Request request = getRequest();

		VersionUpdateAction receiveData = new VersionUpdateAction(currentVersionCode, type);
		receiveData.version=lastVersion;
		receiveData.initAllId();

		request.setAction(ApiEndpoint.VERSION_UPDATE.getAction(), receiveData);
		Type type2 = new TypeToken<Response<VersionUpdateResult>>() {}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.VERSION_UPDATE.getUrl()).setData(request).useToken().asPost()
				.setResultType(type2).setListener(callback).start();

	}


	/**
	 * Receives every stage of a version check and download; only one listener is held, and every
	 * call site checks it for null.
	 */
	public interface CheckUpdateListener<T> {
		public void onBeginDownload();
		public void onEndDownload();
		public void onCheckOk(String version, int needUpdate,String updateNote);
		public void onCheckFail(boolean networkError,String message);
		public void onDoingDonwload(int current,int total);
		public void onFailDonwload(int errorCount,boolean errorCountTooMutch);
		public void willSetup();
	}

	/**
	 * Single registered listener; regCheckUpdateListener replaces it and unregCheckUpdateListener
	 * clears it only if it is the same instance.
	 */
	CheckUpdateListener listenenr;

	public static final String UPGRADE_STATUS_START_UPGRADE = "start_upgrade";

	public static final String UPGRADE_STATUS_START_CHECK = "start_check";

	/**
	 * Posts the mode 1 book fetch to the main thread; isSynData decides whether cacheMyBook goes
	 * on to sync features and local files.
	 */
	public void getAllMyBookToSP(final boolean isSynData) {
		ServiceLocator.getEngine().postToMain(new Runnable() {
			@Override
			public void run() {
				gerMyBookInner(isSynData,1);
			}
		});

	}


	/**
	 * Fetches the mode 2 book list one second later on the engine's handler, with the same
	 * isSynData meaning.
	 */
	public void getAllDIYMyBookToSP(final boolean isSynData) {
		ServiceLocator.getEngine().postDelayed(new Runnable() {
			@Override
			public void run() {
				gerMyBookInner(isSynData,2);
			}
		},1000);

	}

	public void regFMUpdateListen(FMRefreshListen listen) {
		this.fmRefreshListen = listen;
	}

	/**
	 * Callback for book and feature sync; the negative constants are the error codes passed to
	 * error().
	 */
	public interface FMRefreshListen {

		int NO_INFO=-1;//服务器无信息

		int NO_NETWORK=-4;//无法下载
		int MD5_ERROR=-5;//md5 value not equals origin value
		int NO_FILE_ERROR=-6;//不存在putfile,或者putfile

		void progress(String bookName,int i,int totol);
		void ok();
		void error(int errorCode,int errorCount,boolean ignore,String bookName);
		void receive(int updateCount,boolean isFeaUpdateOK);

	}

	/**
	 * Fetches the book list for the mode. On success it caches the result on the runner thread and
	 * stores its JSON in preferences. On failure it falls back to the JSON stored for the same
	 * shelf status.
	 */
	final void gerMyBookInner(final boolean isSynData,final int mode) {


		CartoonManager.getTAInstance(ServiceLocator.getEngine().getContext()).getMyBook(mode,0,1000,new ParamTaskCallback<Request, Response<MyBookResult>>() {
			@Override
			public void taskOk(String tag, Request params, Response<MyBookResult> response) {
				logDebug("getMyBook ... request:"+params);

				// A successful response with a null result is treated as a failure and goes to the
				// stored-copy fallback.
				if (response.isSuccess() && response.result != null) {
					MyBookAction data = (MyBookAction) params.actiondata;
					int bookselfStatus = data.status;

					// The shelf status comes from the request's action data, not the response;
					// status 2 means maker books, whose versions become -11.
					boolean  makerMode=bookselfStatus==2 ;


					logDebug("makerMode is:"+makerMode+";bStatus : "+bookselfStatus+";bookselfStatus : "+bookselfStatus+";list size:"+(response.result.booklist!=null?response.result.booklist.size():0));

					cacheMyBookWrapper(response.result, isSynData, makerMode);
					SharedPreferences pref = ServiceLocator.getEngine().getDefaultPreferences();
					SharedPreferences.Editor edit = pref.edit();
					// Key is KEY_ALL_MY_BOOK plus the status, e.g. "all_my_book_2" for maker
					// books, so each shelf keeps its own copy.
					edit.putString(KEY_ALL_MY_BOOK+bookselfStatus, GsonHelper.toJson(response.result));
					edit.commit();
				} else {
					// Passes the request along so the fallback can read its status.
					taskFail(tag, params, 0, null);
				}

			}

			@Override
			public void taskFail(String tag, Request request, int httpStatus, Object message) {
				// Reported with ignore true before any fallback, so the listener hears of the
				// failure even when a stored copy is used.
				if(fmRefreshListen!=null)	 fmRefreshListen.error( FMRefreshListen.NO_NETWORK,0,true,"no network .");

				if (request!=null&&request.actiondata!=null) {
					MyBookAction data = (MyBookAction) request.actiondata;
					int bookselfStatus =data.status;
					boolean  makerMode=bookselfStatus==2 ;

					SharedPreferences pref = ServiceLocator.getEngine().getDefaultPreferences();
					String string = pref.getString(KEY_ALL_MY_BOOK+bookselfStatus, null);
					if (string != null) {
						MyBookResult cached = GsonHelper.fromJson(string, MyBookResult.class);

						// Unlike the success path, the stored copy is cached directly on the
						// callback's thread instead of through cacheMyBookWrapper.
						cacheMyBook( cached,isSynData,makerMode );
					}
				}else {
					Logger.error(TAG,"getMyBook taskFail ... request:"+request+"... will return ...");
				}
			}
		});
	}

	public static final String KEY_ALL_MY_BOOK = "all_my_book_";

	/**
	 * Looks up by exact book name; null when the name was never indexed or has no book id.
	 */
	public Integer getBookId(String bookName) {
		Integer bookId=null;
		if(myBookIdIndex==null) return null;

		MyBookResult.BookInfo bookInfo = myBookIdIndex.get(bookName);
		if(bookInfo!=null){
			bookId=bookInfo.bookid;
		}
		return bookId;
	}
	/**
	 * Returns the id of the first audio entry recorded for the book, or null.
	 */
	public Integer getAudioId(String bookName) {
		Integer audioId=null;
		if(myBookIdIndex==null) return null;

		MyBookResult.BookInfo bookInfo = myBookIdIndex.get(bookName);
		if(bookInfo!=null){
			audioId=bookInfo.audioId;
		}
		return audioId;
	}

	/**
	 * Runs cacheMyBook on the runner center instead of the calling thread.
	 */
	final void cacheMyBookWrapper(final MyBookResult result, final boolean isSynData, final boolean makerMode) {
		ServiceLocator.getRunnerCenter().post(new Runnable() {
			@Override
			public void run() {
				cacheMyBook(result,isSynData,makerMode);

			}
		});

	}
	/**
	 * Always fills the name list and id index. Further syncing runs only when isDoobaDevice is
	 * true and isSynData was requested: maker online list, feature files, then the local book list
	 * and DIY database.
	 */
	final void cacheMyBook(MyBookResult result, boolean isSynData, boolean  makerMode) {

		if (!IntentExtras.isEmpty( result.booklist)) {
			for (MyBookResult.Book book : result.booklist) {

				// Names are appended on every call; a book seen again is added again.
				myBookCache.add( book.name);

				// Only the first audio entry's id is kept; a later entry with the same name
				// overwrites the index.
				Integer audioId = null;
				if (book.audiolist != null && book.audiolist.size() > 0) {
					audioId =book. audiolist.get(0).id;
				}

				// maker books are stored with version -11
				myBookIdIndex.put(book.name, new MyBookResult.BookInfo(book.bookid, book.isbn, book.name, audioId, makerMode ? -11 : book.version));

				Logger.info(TAG,"cacheMyBook: "+book.bookid);
			}
		}

		// Stops after the in-memory caches unless both conditions hold.
		if (!ServiceLocator.getEngine().isDoobaDevice() ||
				!isSynData ){

			logDebug("not dooba,or not isSynData ...isMakerMode:"+makerMode);
			return;
		}

		if(makerMode) CartoonManager.getInstance().putMakerOnlineList(result.booklist);

		// Without feature info the listener gets NO_INFO, but the book list below is still synced.
		if (result.feature != null) {
			if(makerMode){
				CartoonManager.getInstance().synchronizedMakerFengmianFeaFile();
			}else {
				CartoonManager.getInstance().synchronizedFea(result.feature.fea,
						result.feature.fead,
						result.feature.feahash,
						result.feature.feadhash,
						result.feature.version);
			}
		} else {
			if(fmRefreshListen!=null)	 fmRefreshListen.error( FMRefreshListen.NO_INFO,0,true,"no feature info.");
		}

		if (!IntentExtras.isEmpty(result.booklist)) {
			List<VersionFile.VersionInfo> localBookList = new ArrayList<>();
			for (MyBookResult.Book book : result.booklist) {
				// A single book without a name or url ends the method, so none of the list reaches
				// the local sync.
				if (TextUtils.isEmpty(book.name)||TextUtils.isEmpty(book.url)) {
					logDebug("cacheMyBook 's result no bookName field ...isMakerMode:"+makerMode);
					return ;
				}

				VersionFile.VersionInfo versionInfo=null;

				// Books without audio use their own url and version; books with audio use the
				// first audio url and id, with version -3 (or -11 for maker books).
				if(	book.audiolist==null
						||book.audiolist.size()==0){
					logDebug("use system book ..." + book.name+"...isMakerMode:"+makerMode);
					versionInfo= new VersionFile.VersionInfo(book.name, makerMode ? -11 : book.version, book.url);
				}else {
					versionInfo = new VersionFile.VersionInfo(book.name, makerMode ? -11 : -3, book.audiolist.get(0).url);
					versionInfo.setAudioId(book.audiolist.get(0).id);
				}
				versionInfo.setBookId(book.bookid);

				// Maker books are kept only when status is 1; all non-maker books are kept.
				if((makerMode&&book.status==1)||!makerMode){
					localBookList.add(versionInfo);
				}else {
					logDiyBook("diy book 's status is wrong ... book:"+book);
				}
			}

			// The filtered list goes to both the cartoon sync and the DIY database, in that order.
			CartoonManager.getInstance().synchronizedLocalBookList(localBookList);
			DIYFmDbManager.getInstance().syncMyFMDB(localBookList);

		}else {
			logDebug("cacheMyBook 's  booklist is null...isMakerMode:"+makerMode);
		}

	}

	/**
	 * Writes to the logcat tag and to the book download log.
	 */
	final void logDebug(String str){
		Logger.info(TAG,""+str);
		DocDownloadLog.logBook(str);
	}

	private void logDiyBook(String str) {
		Logger.info(TAG, "diy: " + str);
		DocDownloadLog.logDIYBook(str);
	}

	/**
	 * Writes to the logcat tag and to the system log.
	 */
	private void logStatus(String str){
		Logger.info(TAG,""+str);
		DocSysLog.logSystem(str);
	}
	/**
	 * Writes to the logcat tag and to the update log used by the version-check path.
	 */
	final void logUpdate(String str){
		Logger.info(TAG,""+str);
		
		DocSysLog.logUpdate(str);
	}

	/**
	 * Exact, case-sensitive match against names gathered by cacheMyBook or addMyBookToCache.
	 */
	public boolean isMatchedAllMyBook(String query) {
		if(myBookCache==null) return false;
		return myBookCache.contains(query);
	}

	public void addMyBookToCache(String name) {
		myBookCache.add(name);

	}

	/**
	 * Commits synchronously so the timer task and later reads see the new status at once; a null
	 * version leaves the stored version unchanged.
	 */
	public void saveUpgradeStatus(int status, String version) {
		SharedPreferences pref = ServiceLocator.getEngine().getDefaultPreferences();
		SharedPreferences.Editor edit = pref.edit();
		edit.putInt(KEY_UPGRADE_STATUS, status);
		if (version != null) {
			edit.putString(KEY_VERSION, version);
		}
		edit.commit();
	}

	/**
	 * UPGRADE_STATUS_NO when nothing has been saved yet.
	 */
	public int getUpgradeStatus() {
		SharedPreferences pref = ServiceLocator.getEngine().getDefaultPreferences();
		return pref.getInt(KEY_UPGRADE_STATUS, UPGRADE_STATUS_NO);
	}

	public void saveUpgradeNote(String note) {
		// Written with apply, so the write reaches disk asynchronously, unlike saveUpgradeStatus.
		ServiceLocator.getEngine().getDefaultPreferences().edit().putString(KEY_VERSION_NOTE, note).apply();
	}

	public String getUpgradeNote() {
		return ServiceLocator.getEngine().getDefaultPreferences().getString(KEY_VERSION_NOTE, null);
	}

	public void saveUpgradeVersionCode(int versionCode) {
		ServiceLocator.getEngine().getDefaultPreferences().edit().putInt(KEY_VERSION_CODE, versionCode).apply();
	}

	public int getUpgradeVersionCode() {
		return ServiceLocator. getEngine().getDefaultPreferences().getInt(KEY_VERSION_CODE, 0);
	}

	/**
	 * Falls back to the request factory's default version when no version has been saved.
	 */
	public String getUpgradeVersion() {
		String string = ServiceLocator.getEngine().getDefaultPreferences().getString(KEY_VERSION,
				RequestFactory.getDefaultVersion(ServiceLocator.getEngine().getContext()));
		return string;
	}

	/**
	 * Before API 26 there is no per-app install permission to ask about, so this returns true.
	 */
	public boolean isHaveInstallPermission(Context context) {
		if (Build.VERSION.SDK_INT < 26) return true;
		
		return context.getPackageManager().canRequestPackageInstalls();
	}

	/**
	 * Opens the system installer for update.apk and returns true.
	 */
	public boolean checkForceUpgrade() {
		File file = new File(FULL_APK_PATH);

		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Uri uri;
		if (Build.VERSION.SDK_INT > 23) {
			// 授权
			uri = FileProvider.getUriForFile(ServiceLocator. getEngine().getContext(),
					ServiceLocator.getEngine().getContext().getPackageName() + ".fileProvider", file);

			i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		} else {
			uri = Uri.fromFile(file);
		}

		i.setDataAndType(uri, "application/vnd.android.package-archive");
		ServiceLocator.getEngine(). getContext().startActivity(i);
		return true;
	}

	/**
	 * Sends the whole version result as JSON with the Upgrade message type.
	 */
	final void sendUpdateMsgToApp(VersionUpdateResult result, MessageSendCallback callback) {
		String content=GsonHelper.toJson(result);
		sendMsgToApp(content, MsgBean.Type.Upgrade, callback);
	}

	/**
	 * Sends the hardware id and model as a bind message, retrying on each failure; retry values 0
	 * to 10 are tried, so at most 11 sends.
	 */
	public void sendBindOkMsgToApp(final int  retry) {

		if(retry>10) return;
		Logger.info(TAG,"sendBindOkMsgToApp: "+retry);
		final    BindOKMsg msg=new BindOKMsg();
		msg.hardwareid= ServiceLocator.getEngine().getHardwareId();
		msg.hardwaretype= DeviceInfo.deviceModel;


		// The delay grows with each retry: 3000*(0+1) = 3 s for the first send, 3000*(2+1) = 9 s
		// for the third.
		ServiceLocator.getEngine().postDelayed(new Runnable() {
			@Override
			public void run() {
				sendBindMsgToApp(GsonHelper.toJson(msg),new MessageSendCallback() {
					@Override
					public void success() {
						//ignore
					}

					@Override
					public void fail(int code) {
						sendBindOkMsgToApp(retry+1);
					}

					@Override
					public void onProgress(int i, String string) {
						//ignore
					}
				});

			}
		},3000*(retry+1));

	}
	public void sendBindMsgToApp(String content, MessageSendCallback callback) {
		sendMsgToApp(content, MsgBean.Type.Bind, callback);
	}

	/**
	 * Creates a custom IM message of the given type for the engine's group id; the callback
	 * reports the send result.
	 */
	public void sendMsgToApp(String content,MsgBean.Type type, MessageSendCallback callback) {
		IMAgent.getAgent().createCustomMsg(true, type, content, ServiceLocator. getEngine().getGroupId(),callback);

		Logger.info(TAG,"sendMsgToApp: "+content);

	}

	/**
	 * Holds one listener; a new registration replaces the previous one.
	 */
	public void registerForceUpgradeListener(ForceUpgradeListener forceUpgradeListener) {
		this.forceUpgradeListener = forceUpgradeListener;
	}

	public void registerCommonUpgradeListener(ForceUpgradeListener forceUpgradeListener) {
		this.commonUpgradeListener = forceUpgradeListener;
	}

	/**
	 * Zero until the first successful check or the first isNeedUpdate call.
	 */
	long lastTimeCheckUpdate;

	/**
	 * The first call with no recorded check sets the time to now and returns false. Later calls
	 * return true once more than the interval has passed: with the one-day default, a check 25
	 * hours ago gives true and one 23 hours ago gives false.
	 */
	public boolean isNeedUpdate() {

		long nowtime = System.currentTimeMillis();

		if(lastTimeCheckUpdate<=0){
			lastTimeCheckUpdate = nowtime;
		}

		DocSysLog.logUpdate("last update check from now time : "  + ToastUtil.formatDuration(nowtime - lastTimeCheckUpdate));
		if((nowtime-lastTimeCheckUpdate)>check_update_interval_time_ms){

			return true;
		}

		return false;
	}

	/**
	 * Static setting shared by all callers; isNeedUpdate reads it on each call.
	 */
	public void setNeedUpdatCheckIntervalTimeMs(long ms) {
		check_update_interval_time_ms=ms;

	}

	/**
	 * True when either the saved upgrade versionCode or the engine's minimum supported version is
	 * at least 120.
	 */
	public boolean isNotNeedCheckLowVersion() {
		return getInstance().getUpgradeVersionCode() >= 120
				|| ServiceLocator.getEngine().getMinSupportVersion() >= 120;

	}

	/**
	 * Lets code outside cacheMyBook add a name-to-book entry, replacing any entry with the same
	 * name.
	 */
	public  void addBookIdIndex(String book, MyBookResult.BookInfo bookInfo) {
		if(myBookIdIndex==null){
			Logger.error(TAG,"myBookIdIndex is null .... add bookid fail:"+bookInfo);
		}
		myBookIdIndex.put(book, bookInfo);
	}


	/**
	 * Replaces any listener registered before.
	 */
	public void regCheckUpdateListener(CheckUpdateListener listenenr) {
		this.listenenr = listenenr;
	}

	/**
	 * Clears the listener only if it is still the one given, so a screen that closes after its
	 * successor registered does not take the successor's listener away.
	 */
	public void unregCheckUpdateListener(CheckUpdateListener listenenr) {
		if (this.listenenr == listenenr) {
			this.listenenr = null;
		}
	}

	/**
	 * Pushes the text as a notification to the app through the content manager, with no callback.
	 */
	public static void testPush(String msg) {
		ServiceLocator.getContentManager().pushMsgToAppForNotification(msg,null);
	}
}
