/*
 * Acts as one shared instance that builds request beans, wraps them in a Request and hands them to
 * the scheduler from ServiceLocator, passing results to caller callbacks. Beyond those one-shot
 * calls, it runs a chain of asynchronous downloads for a book: page audio files one after another,
 * then a fea file and its mapping file, recording each finished book in a JSON version file. Read
 * and listening uploads that fail are serialized into cache folders and replayed later, one second
 * apart. Maker books are merged into or removed from a shared fea library using an online index
 * that putMakerOnlineList must fill first.
 */
package com.fenvonor.robot.app.biz;

import android.content.Context;
import android.text.TextUtils;

import com.fenvonor.base.log.Logger;
import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.app.appbean.base.BaseActionData;
import com.fenvonor.robot.app.appbean.base.Request;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.ActivityAction;
import com.fenvonor.robot.app.appbean.cartoon.AddAudioAction;
import com.fenvonor.robot.app.appbean.cartoon.AddAudioResult;
import com.fenvonor.robot.app.appbean.cartoon.AddMyBookAction;
import com.fenvonor.robot.app.appbean.cartoon.AddressResult;
import com.fenvonor.robot.app.appbean.cartoon.AppendBookReportAction;
import com.fenvonor.robot.app.appbean.cartoon.AppendBookResult;
import com.fenvonor.robot.app.appbean.cartoon.ApplyCartoonAction;
import com.fenvonor.robot.app.appbean.cartoon.ApplyHistoryResult;
import com.fenvonor.robot.app.appbean.cartoon.AudioAction;
import com.fenvonor.robot.app.appbean.cartoon.AudioAuthorsAction;
import com.fenvonor.robot.app.appbean.cartoon.AudioAuthorsResult;
import com.fenvonor.robot.app.appbean.cartoon.AudioCommentAction;
import com.fenvonor.robot.app.appbean.cartoon.AudioCountAction;
import com.fenvonor.robot.app.appbean.cartoon.AudioDetailAction;
import com.fenvonor.robot.app.appbean.cartoon.AudioDetailResult;
import com.fenvonor.robot.app.appbean.cartoon.AudioRepalAction;
import com.fenvonor.robot.app.appbean.cartoon.AudioUpdateAction;
import com.fenvonor.robot.app.appbean.cartoon.BookActivityResult;
import com.fenvonor.robot.app.appbean.cartoon.BookDetailAction;
import com.fenvonor.robot.app.appbean.cartoon.BookDetailResult;
import com.fenvonor.robot.app.appbean.cartoon.BookQueryAction;
import com.fenvonor.robot.app.appbean.cartoon.BookQueryResult;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.app.appbean.cartoon.BookSetResust;
import com.fenvonor.robot.app.appbean.cartoon.BookTagsResult;
import com.fenvonor.robot.app.appbean.cartoon.BookUploadReadAction;
import com.fenvonor.robot.app.appbean.cartoon.CollecetAction;
import com.fenvonor.robot.app.appbean.cartoon.CollectBookAction;
import com.fenvonor.robot.app.appbean.cartoon.CommentAudioResult;
import com.fenvonor.robot.app.appbean.cartoon.DayReadReportResult;
import com.fenvonor.robot.app.appbean.cartoon.DelDIYAction;
import com.fenvonor.robot.app.appbean.cartoon.DelMyBook;
import com.fenvonor.robot.app.appbean.cartoon.DeleteAudioAction;
import com.fenvonor.robot.app.appbean.cartoon.ETCBAction;
import com.fenvonor.robot.app.appbean.cartoon.ETCBResult;
import com.fenvonor.robot.app.appbean.cartoon.HabitReportResult;
import com.fenvonor.robot.app.appbean.cartoon.HomePageResult;
import com.fenvonor.robot.app.appbean.cartoon.InvitecodeInfoResult;
import com.fenvonor.robot.app.appbean.cartoon.InvitecodeResult;
import com.fenvonor.robot.app.appbean.cartoon.ListenDataAction;
import com.fenvonor.robot.app.appbean.cartoon.ListenDataAction.ListenDataBean;
import com.fenvonor.robot.app.appbean.cartoon.MyBookAction;
import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.app.appbean.cartoon.ReadDayAction;
import com.fenvonor.robot.app.appbean.cartoon.ReadMonthAction;
import com.fenvonor.robot.app.appbean.cartoon.ReadMonthResult;
import com.fenvonor.robot.app.appbean.cartoon.ReadReportAction;
import com.fenvonor.robot.app.appbean.cartoon.ReadReportResult;
import com.fenvonor.robot.app.appbean.cartoon.RecBookAction;
import com.fenvonor.robot.app.appbean.cartoon.RecBookResult;
import com.fenvonor.robot.app.appbean.cartoon.ReportAction;
import com.fenvonor.robot.app.appbean.cartoon.SearchAudioAction;
import com.fenvonor.robot.app.appbean.cartoon.SearchAudioResult;
import com.fenvonor.robot.app.appbean.cartoon.SearchBookByTagsAction;
import com.fenvonor.robot.app.appbean.cartoon.SearchSupportBookAction;
import com.fenvonor.robot.app.appbean.cartoon.StartingLineAction;
import com.fenvonor.robot.app.appbean.cartoon.StartingLineResult;
import com.fenvonor.robot.app.appbean.res.VersionFile;
import com.lannezo.robot.sdk.app.appbean.res.VersionFile.VersionInfo;
import com.fenvonor.robot.app.appbean.system.StoryInfoUpdateAction;
import com.fenvonor.robot.app.debug.DocDownloadLog;
import com.fenvonor.robot.app.debug.DocImageLog;
import com.fenvonor.robot.app.debug.DocMediaLog;
import com.fenvonor.robot.app.debug.DocSysLog;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.app.endpoints.DeviceInfo;
import com.fenvonor.robot.app.util.fea.BookFilePaths;
import com.fenvonor.robot.app.util.fea.FeaIndexFile;
import com.fenvonor.robot.phone.business.CartoonBookManager;
import com.fenvonor.robot.phone.business.data.catoonbook.CartoonBookEntity;
import com.fenvonor.robot.phone.core.ParamTaskCallback;
import com.fenvonor.robot.phone.core.ProgressCallback;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.ui.cartoonbook.bookshelf.BusinessResponse;
import com.fenvonor.robot.phone.util.FileUtil;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IoUtil;
import com.lannezo.robot.sdk.phone.core.utils.NetworkMonitor;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Each public request method has the same shape: build an action bean, fill ids through initAllId
 * or setBaseInfo, attach it under the endpoint's action name, and post it to the endpoint URL,
 * which also serves as the scheduler task id.
 */
public class CartoonManager extends BaseManager {
	private final static String TAG = "CartoonManager";
	/**
	 * Pseudo book name under which the shared fea library's version is stored in the version file;
	 * it is also the folder that library downloads land in, because downloadFeatureFile passes it
	 * as the book name.
	 */
	private static final String FENGMIAN_BOOK_NAME = "fengmian";
	/**
	 * Handled by syncCartoonDownloadByMsg, which refreshes the whole my-book list;
	 * sendUpdateMessage also sends this type after a recording has been set.
	 */
	public static final String TYPE_CARTOON_RECORD_ADD = "cartoon_record_add"; // 用户
																				// 记录
																				// 绘本
																				// 添加
	public static final String TYPE_CARTOON_RECORD_REBIND_CLEAR = "cartoon_record_rebind_clear";// 更换绑定账号清楚数据
	/**
	 * In syncCartoonDownloadByMsg this type deletes the named book's local folder.
	 */
	public static final String TYPE_CARTOON_RECORD_REMOVE = "cartoon_record_remove";// 用户
																					// 记录
																					// 绘本
																					// 删除
	public static final String TYPE_CARTOON_RECORD_DIY_DEL = "cartoon_record_diy_del";// 用户记录绘本删除DiY绘本
	/**
	 * Makes syncCartoonDownloadByMsg refresh the DIY book list through SystemManager.
	 */
	public static final String TYPE_CARTOON_RECORD_DIY = "cartoon_record_diy";// 用户记录绘本添加DiY绘本
	public static final String TYPE_READ_CARTOON_NOTIFICATION = "read_cartoon_notification";
	public static final String TYPE_CARTOON_READ_REPORT = "cartoon_read_report";

	/**
	 * Created eagerly when the class loads; every getInstance variant returns this same object and
	 * ignores its Context argument.
	 */
	private static CartoonManager instance = new CartoonManager();
	/**
	 * Folder for serialized read-upload actions that failed to send; each file is named by the
	 * millisecond it was saved.
	 */
	private static String CARTOON_DATACACHEDIR = CartoonBookManager.getBookRootPath() + File.separator + "cartoonDataCacheDir" + File.separator;
	/**
	 * Folder for cached listening uploads; loadListenDataCache creates it when it is missing.
	 */
	private static String LISTEN_DATACACHEDIR = "/sdcard" + File.separator + "listenDataCacheDir" + File.separator;
	/**
	 * Begin time of the last listening session accepted for upload; a repeated begin time is
	 * dropped so the same session is not reported twice.
	 */
	private long lastbeginTime = 0;

	/**
	 * One listener for book download progress, set by regCartoonProgress; a later registration
	 * replaces the earlier one, and null turns reporting off.
	 */
	private ProgressCallback singleCartoonProgress;

	/**
	 * The Context is not used; each call also makes sure the read-upload cache folder exists.
	 */
	public static CartoonManager getInstance(Context context) {
		instance.init();
		return instance;
	}

	/**
	 * Same as getInstance(Context); checkBookMatchAllMyBook reaches the instance through it.
	 */
	public static CartoonManager getTAInstance(Context context) {
		instance.init();
		return instance;
	}

	/**
	 * For callers with no Context at hand; it runs init just like the other accessors.
	 */
	public static CartoonManager getInstance() {
		if(ServiceLocator.getEngine().isReady()){
		}
		instance.init();
		return instance;
	}

	/**
	 * Runs on every accessor call, so the cache folder is recreated if it was removed while the
	 * app runs; a failed mkdirs is not reported.
	 */
	private void init() {
		File file = new File(CARTOON_DATACACHEDIR);
		if (!file.exists())
			file.mkdirs();
	}

	/**
	 * Maps book name to the online maker book, filled by putMakerOnlineList. While it is null,
	 * isNeedDel answers true and isNeedUpdateForMaker answers true.
	 */
	private HashMap<String, MyBookResult.Book> makerOnlineIndex;
	private List<MyBookResult.Book> onlineMakerBooklist;

	/**
	 * Replaces both the list and its name index; with duplicate names the later book wins. A null
	 * list leaves the index empty rather than null, so every local maker book then counts as
	 * absent online in isNeedDel.
	 */
	public void putMakerOnlineList(List<MyBookResult.Book> list) {
		this.onlineMakerBooklist = list;
		if (makerOnlineIndex == null) {
			makerOnlineIndex = new HashMap<>();
		} else {
			// Cleared in place, so names missing from the new list stop matching.
			makerOnlineIndex.clear();
		}
		if (onlineMakerBooklist == null) {
			logCartoonPrompt("onlineMakerBooklist is null ...");
			return;
		}
		for (MyBookResult.Book book : onlineMakerBooklist) {
			makerOnlineIndex.put(book.name, book);
		}
		logCartoonPrompt("online maker booklist:" + list);
	}

	/**
	 * 获取系列绘本
	 */
	public void getBookSet(Integer bookid, String author, TaskCallback<Response<BookSetResust>> taskCallback) {
		Request request = getRequest();
		CollecetAction data = new CollecetAction();
		data.bookid = bookid;
		data.author = author;
		data.initAllId();
		// The action name and the URL below come from the same endpoint constant, so the body and
		// the target stay paired.
		request.setAction(ApiEndpoint.SERIAL_BOOKS.getAction(), data);

		// The anonymous TypeToken subclass keeps the generic argument at runtime, so the scheduler
		// can parse the full Response<BookSetResust> shape rather than a raw Response.
		Type type = new TypeToken<Response<BookSetResust>>() {
		}.getType();
		// The endpoint URL doubles as the scheduler task id, the same id downloadStop cancels by.
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.SERIAL_BOOKS.getUrl()).setData(request).useToken().setResultType(type).asPost().setListener(taskCallback).start();
	}

	public void getActivityDetail(int id, TaskCallback<Response<BookActivityResult>> taskCallback) {
		Request request = getRequest();
		ActivityAction data = new ActivityAction();
		data.id = id;
		data.initAllId();
		request.setAction(ApiEndpoint.GET_ACTIVITY.getAction(), data);

		Type type = new TypeToken<Response<BookActivityResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.GET_ACTIVITY.getUrl()).setData(request).useToken().setResultType(type).asPost().setListener(taskCallback).start();
	}

	/**
	 * pageindex and pagesize go to the server unchanged; the reply shares its result type with
	 * bookRecommend, supportBookList and the book queries.
	 */
	public void getCollectBook(int pageindex, int pagesize, TaskCallback<Response<BookRecommendResult>> taskCallback) {
		Request request = getRequest();
		CollectBookAction data = new CollectBookAction();
		data.pageindex = pageindex;
		data.pagesize = pagesize;
		data.initAllId();
		request.setAction(ApiEndpoint.MYCOLLBOOKS.getAction(), data);

		Type recommendType = new TypeToken<Response<BookRecommendResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.MYCOLLBOOKS.getUrl()).setData(request).useToken().setResultType(recommendType).asPost().setListener(taskCallback).start();
	}

	/**
	 * year is sent as text here, while getMonthreadrecord sends its year as an int.
	 */
	public void getAppendbookreport(String year, TaskCallback<Response<AppendBookResult>> taskCallback) {
		Request request = getRequest();
		AppendBookReportAction data = new AppendBookReportAction();
		data.year = year;
		data.initAllId();
		request.setAction(ApiEndpoint.APPEND_BOOK_REPORT.getAction(), data);

		Type recommendType = new TypeToken<Response<AppendBookResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.APPEND_BOOK_REPORT.getUrl()).setData(request).useToken().setResultType(recommendType).asPost().setListener(taskCallback).start();
	}

	/**
	 * 获取收货地址列表
	 */
	public void getUserAddress(TaskCallback<Response<AddressResult>> taskCallback) {
		// Uses a bare BaseActionData because the call carries only the ids that initAllId fills.
		Request request = getRequest();
		BaseActionData baseActionData = new BaseActionData();
		baseActionData.initAllId();
		request.setAction(ApiEndpoint.GET_ADDRESS.getAction(), baseActionData);

		Type type = new TypeToken<Response<AddressResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.GET_ADDRESS.getUrl()).setData(request).useToken().setResultType(type).asPost().setListener(taskCallback).start();
	}

	/**
	 * 获取 status 为 1 的我的绘本列表
	 */
	public void getMyBook(int pageindex, int pagesize, TaskCallback taskCallback) {
		// Delegates with status 1, which the overload copies into the action.
		getMyBook(1, pageindex, pagesize, taskCallback);
	}

	/**
	 * 获取我的绘本列表
	 */
	public void getMyBook(int status, int pageindex, int pagesize, TaskCallback taskCallback) {
		Request request = getRequest();
		MyBookAction data = new MyBookAction();
		setBaseInfo(data);
		data.pageindex = pageindex;
		data.pagesize = pagesize;
		data.status = status;
		request.setAction(ApiEndpoint.MY_BOOK.getAction(), data);

		Type type = new TypeToken<Response<MyBookResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.MY_BOOK.getUrl()).setData(request).useToken().setResultType(type).asPost().setListener(taskCallback).start();
	}

	/**
	 * 获取我的绘本列表
	 */
	public void getMyBook(Integer status, int pageindex, int pagesize, ParamTaskCallback taskCallback) {
		Request request = getRequest();
		MyBookAction data = new MyBookAction();
		setBaseInfo(data);
		data.pageindex = pageindex;
		data.pagesize = pagesize;
		data.status = status;
		request.setAction(ApiEndpoint.MY_BOOK.getAction(), data);

		Type type = new TypeToken<Response<MyBookResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.MY_BOOK.getUrl()).setData(request).useToken().setResultType(type).asPost().setDataListener(taskCallback).start();
	}

	/**
	 * 按标签获取我的绘本列表
	 */
	public void getMyBookByTag(String tags, int pageindex, int pagesize, ParamTaskCallback taskCallback) {
		Request request = getRequest();
		MyBookAction data = new MyBookAction();
		setBaseInfo(data);
		data.pageindex = pageindex;
		data.pagesize = pagesize;
		data.tags = tags;
		request.setAction(ApiEndpoint.MY_BOOK_FROM_TAG.getAction(), data);

		Type type = new TypeToken<Response<MyBookResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.MY_BOOK_FROM_TAG.getUrl()).setData(request).useToken().setResultType(type).asPost().setDataListener(taskCallback).start();
	}

	/**
	 * 删除一本用户的定制绘本
	 */
	public void DelUserDIYCartoon(int bookid, Boolean isnotify, TaskCallback<Response> taskCallback) {
		Request request = getRequest();
		DelDIYAction delAction = new DelDIYAction();
		delAction.bookid = bookid;
		delAction.isnotify = isnotify;
		delAction.initAllId();
		request.setAction(ApiEndpoint.DEL_RECORDBOOK.getAction(), delAction);
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.DEL_RECORDBOOK.getUrl()).setData(request).useToken().setResultType(getSimpleType()).asPost().setListener(taskCallback).start();
	}

	/**
	 * 绑定绘本
	 */
	public void addBook(String bookid, TaskCallback taskCallback) {

		// The source is fixed to a literal selectfrom value. The id becomes text by string
		// concatenation, so a null bookid is sent as the text null.
		Request request = getRequest();
		AddMyBookAction data = new AddMyBookAction();
		setBaseInfo(data);
		data.selectfrom = "BOLO_AND";
		data.bookid = "" + bookid;
		request.setAction(ApiEndpoint.ADD_MYBOOK.getAction(), data);

		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.ADD_MYBOOK.getUrl()).setData(request).useToken().setResultType(getSimpleType()).asPost().setListener(taskCallback).start();

	}

	/**
	 * 绑定绘本，select 表示绑定来源
	 */
	public void addBook(int bookid, TaskCallback taskCallback, String select) {

		// Same request as the String overload, but the caller chooses selectfrom;
		// checkBookMatchAllMyBook passes the device model here.
		Request request = getRequest();
		AddMyBookAction data = new AddMyBookAction();
		setBaseInfo(data);
		data.selectfrom = select;
		data.bookid = "" + bookid;
		request.setAction(ApiEndpoint.ADD_MYBOOK.getAction(), data);

		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.ADD_MYBOOK.getUrl()).setData(request).useToken().setResultType(getSimpleType()).asPost().setListener(taskCallback).start();

	}

	/**
	 * Fetches a book description with a GET to the given URL and parses it straight into
	 * CartoonBookEntity, without the Request envelope the other calls use.
	 */
	public void getCartoonEntity(String cartoonJsonURL,
			TaskCallback callback){
		ServiceLocator.newScheduler().setTaskId(cartoonJsonURL).setResultClass(CartoonBookEntity.class).setListener(callback).asGet().start();
	}
	/**
	 * 获取绘本详情
	 */
	public void getBookDetail(int bookid, TaskCallback taskCallback) {

		// bookid is an int here, while getAudioDetail and getAudioAuthors take it as text.
		Request request = getRequest();
		BookDetailAction data = new BookDetailAction();
		setBaseInfo(data);
		data.bookid = bookid;
		request.setAction(ApiEndpoint.BOOK_DETAIL.getAction(), data);

		Type type = new TypeToken<Response<BookDetailResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.BOOK_DETAIL.getUrl()).setData(request).useToken().setResultType(type).asPost().setListener(taskCallback).start();

	}

	/**
	 * 批量删除我的绘本
	 */
	public void delMyBook(List<DelMyBook.BookList> bookList, TaskCallback taskCallback) {
		// The whole list goes in one request; the reply is decoded with the BookDetailResult
		// shape.
		Request request = getRequest();
		DelMyBook data = new DelMyBook();
		setBaseInfo(data);
		data.booklist = bookList;
		request.setAction(ApiEndpoint.DEL_MYBOOK.getAction(), data);
		Type type = new TypeToken<Response<BookDetailResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.DEL_MYBOOK.getUrl()).setData(request).useToken().setResultType(type).asPost().setListener(taskCallback).start();

	}

	/**
	 * Saves the file at url into the book's own folder, creating the folder first so the download
	 * has a target. The URL is the task id, so downloadStop with the same URL cancels it. Every
	 * file of a book, including the fea and mapping files and the fengmian library files, comes
	 * through here.
	 */
	public void downloadCartoon(String url, String bookName, TaskCallback taskCallback,ProgressCallback progressCallback) {
		String localPath = CartoonBookManager.getBookDirPath(bookName);
		Logger.info("CartoonManager","downloadCartoon: url "+url +" "+ localPath);
		FileUtil.createDir(localPath);
		ServiceLocator.newScheduler().setTaskId(url).setDownloadDir(localPath).asDownload().setListener(taskCallback).setProgressListener(progressCallback).start();
	}

	/**
	 * Same download without progress reporting.
	 */
	public void downloadCartoon(String url, String bookName, TaskCallback taskCallback) {
		downloadCartoon(url, bookName, taskCallback, null);
	}

	/**
	 * Starts a full book sync: trims the book root, stamps the entity with the version and
	 * description URL, then walks the pages from index 0 with isFirstDownloadFea false, so the fea
	 * files follow once the audio is done.
	 */
	public void downloadCartoonNewVersion(CartoonBookEntity cartoonBookEntity, int versionTag, String filetag) {
		checkDownloadCartoonCount();
		logCartoonInfo("begin download " + cartoonBookEntity.getTitle() + " index:" + 0);
		if (cartoonBookEntity != null) {
			cartoonBookEntity.setEtcbUrl(filetag);
			cartoonBookEntity.setVersion(versionTag);
		}
		downloadCartoon(cartoonBookEntity, 0, false);
	}

	/**
	 * Fea-first path for maker books: after stamping the entity it downloads the fea file directly
	 * with isFirstDownloadFea true and skips page audio. A versionTag of -11 sends the log line to
	 * the DIY log.
	 */
	public void downloadCartoonFeaNewVersion(CartoonBookEntity cartoonBookEntity, int versionTag, String filetag) {
		checkDownloadCartoonCount();
		logCartoonInfo("begin fea download " + cartoonBookEntity.getTitle() + " index:" + 0, versionTag == -11);
		if (cartoonBookEntity != null) {
			cartoonBookEntity.setEtcbUrl(filetag);
			cartoonBookEntity.setVersion(versionTag);
		}
		downCartoonFeatureFile(cartoonBookEntity, true);
	}

	/**
	 * Selects how syncCheckLocalCartoonDownload treats a fetched description: useAudio and
	 * useMaker compare it with the local copy first, while common deletes the local book and
	 * downloads it again.
	 */
	public static enum CartoonMode {
		useAudio, useMaker, common;
	}

	/**
	 * Fetches the description JSON, then stamps it with the caller's URL and target version, since
	 * those are the values later written to the version file. A failed fetch is only logged, so
	 * the local book stays as it was.
	 */
	private void syncCartoonDownload(final String bookName, final String url, final CartoonMode mode, final int targetVersion) {
		getCartoonEntity(url, new TaskCallback<CartoonBookEntity>() {
			@Override
			public void taskOk(String taskName, CartoonBookEntity result) {
				result.setEtcbUrl(url);
				result.setVersion(targetVersion);
				syncCheckLocalCartoonDownload(result, mode);
			}

			@Override
			public void taskFail(String taskName, int errorCode, Object tips) {
				logCartoonPrompt("get etcb error .. sync error...:" + mode + ";book:" + bookName + ";msg:" + tips);
			}
		});

	}

	/**
	 * Decides whether the local copy can stay. Any exception along the way is caught and logged to
	 * the DIY log when the mode is useMaker, otherwise to the book log.
	 */
	final void syncCheckLocalCartoonDownload(CartoonBookEntity result, CartoonMode mode) {
		
		String bookName = result.getTitle();
			try {

			if (mode == CartoonMode.useAudio || mode == CartoonMode.useMaker) {
				CartoonBookEntity localEntity = CartoonBookManager.loadBookFromSdcard(bookName);
				// For useMaker an incomplete local book skips the comparison and goes straight to
				// the fea-first download.
				if (mode == CartoonMode.useMaker && !CartoonBookManager.isBookComplete(bookName)) {
					logCartoonPrompt("local no book . will sync ... ");
					downloadCartoonFeaNewVersion(result, result.getVersion(), result.getEtcbUrl());
					return;
				}

				// Equal toHash values mean the description did not change; if the local JSON
				// cannot be loaded, the book counts as changed.
				if (localEntity != null && result.toHash().equals(localEntity.toHash())) {
					// Only the version and URL are recorded here; nothing is downloaded.
					logCartoonInfo("local use audio ... url is not change ....,and save version...", mode == CartoonMode.useMaker);
					if (localEntity != null)
						saveLocalCartoonVersion(result.getVersion(), result.getTitle(), result.getEtcbUrl());
				} else {
					logCartoonInfo("local use audio url is change ....will del local book and refesh download ...", mode == CartoonMode.useMaker);
					if (localEntity != null) {
						logCartoonInfo("old:" + localEntity.toHash() + ";\r\n new:" + result.toHash());
					}
					// The old folder goes first so that getFeatureFilePath, which returns the
					// first .fea it finds, cannot pick up a file left from the earlier version.
					CartoonBookManager.deleteLocalBook(bookName);
					// useAudio downloads audio first and then the fea files; useMaker fetches the
					// fea files only.
					if (mode == CartoonMode.useAudio)
						downloadCartoonNewVersion(result, result.getVersion(), result.getEtcbUrl());
					else {
						downloadCartoonFeaNewVersion(result, result.getVersion(), result.getEtcbUrl());
					}
				}
			} else if (mode == CartoonMode.common) {
				logCartoonInfo("refesh download book ....will del local and re download ...bookName:" + bookName);
				CartoonBookManager.deleteLocalBook(bookName);
				downloadCartoonNewVersion(result, result.getVersion(), result.getEtcbUrl());
			}
		} catch (Exception e) {
			e.printStackTrace();
			logCartoonInfo("syncCheckLocalCartoonDownload error！！！ bookname:" + bookName + ";error:" + e, mode == CartoonMode.useMaker ? true : false);
		}
	}

	public void syncCartoonDownloadByMsg(String cartoonName) {

		// cartoonName holds the JSON of a SyncCartoonRecord, as sendUpdateMessage builds it.
		SyncCartoonRecord result = GsonHelper.fromJson(cartoonName, SyncCartoonRecord.class);
		// ADD and DIY refresh the server lists through SystemManager, REMOVE deletes the local
		// folder, and any other type does nothing.
		if (result.type.equals(TYPE_CARTOON_RECORD_ADD)) {
			SystemManager.getInstance().getAllMyBookToSP(true);
		} else if (result.type.equals(TYPE_CARTOON_RECORD_REMOVE)) {
			CartoonBookManager.deleteLocalBook(result.name);
			logCartoonInfo("receive msg for del record msg ... del book ..." + result.name);
		}else if (result.type.equals(TYPE_CARTOON_RECORD_DIY)) {
			SystemManager.getInstance().getAllDIYMyBookToSP(true);
			logCartoonInfo("receive msg for diy record msg ... getAllMyBookToSP book ..." + result);
		}
	}

	/**
	 * Message payload that sendUpdateMessage turns into JSON and syncCartoonDownloadByMsg reads
	 * back; the field names are the JSON keys.
	 */
	public static class SyncCartoonRecord {
		public String type;
		public String name;
		public int bookid;
		public long readtime;

		/**
		 * sendUpdateMessage uses this form with a null name and the book id.
		 */
		public SyncCartoonRecord(String type, String name,int bookid) {
			super();
			this.type = type;
			this.name = name;
			this.bookid = bookid;
			// readtime is milliseconds since the epoch, taken when the record is built.
			this.readtime = System.currentTimeMillis();
		}

		/**
		 * This constructor leaves bookid and readtime at 0.
		 */
		public SyncCartoonRecord(String type, String name) {
			this.type = type;
			this.name = name;
		}

		@Override
		public String toString() {
			return "SyncCartoonRecord{" +
					"type='" + type + '\'' +
					", name='" + name + '\'' +
					", bookid=" + bookid +
					", readtime=" + readtime +
					'}';
		}
	}

	/**
	 * A TaskCallback (and ParamTaskCallback) for the bookshelf: a successful reply's result comes
	 * as a list (empty when the reply has none), a failed reply or request as a BusinessResponse.
	 */
	public static abstract class BusinessResponseListener<T> implements TaskCallback<Response>, ParamTaskCallback<Object, Response> {
		/**
		 * Gets at most one element: the reply's result cast to T without a check, so a wrong T
		 * only shows as a ClassCastException when the caller reads the element.
		 */
		public abstract void onSucess(ArrayList<T> result);

		/**
		 * Receives either the server's code and desc or, for a failed request, the error code and
		 * message turned into strings.
		 */
		public abstract void onError(BusinessResponse response);

		@Override
		@SuppressWarnings("unchecked")
		public void taskOk(String taskName, Response response) {
			// A reply that arrived but is not a success goes to onError, not onSucess.
			if (response.isSuccess()) {
				ArrayList<T> result = new ArrayList<T>();
				if (response.result != null) {
					// A null result gives an empty list rather than a list holding null.
					result.add((T) response.result);
				}
				onSucess(result);
			} else {
				onError(new BusinessResponse(response.code, response.desc));
			}
		}

		@Override
		public void taskFail(String taskName, int errorCode, Object param) {
			// String.valueOf turns a null param into the text null instead of failing.
			onError(new BusinessResponse(String.valueOf(errorCode), String.valueOf(param)));
		}

		@Override
		public void taskOk(String taskName, Object params, Response response) {
			taskOk(taskName, response);
		}

		@Override
		public void taskFail(String taskName, Object params, int errorCode, Object param) {
			taskFail(taskName, errorCode, param);
		}
	}

	/**
	 * Carries only a type, with no name, book id or read time.
	 */
	public static class SyncDIYCartoonRecord {
		public String type;

		public SyncDIYCartoonRecord(String type) {
			this.type = type;
		}
	}
	/**
	 * Writes to logcat and to the book download log; the empty-string prefix turns a null message
	 * into the text null.
	 */
	final void logCartoonInfo(String info){
        Logger.info(TAG, ""+info);
		DocDownloadLog.logBook(info);
		
	}
	/**
	 * isDIY sends the line to the DIY log instead; callers pass mode == useMaker or version == -11
	 * as this flag.
	 */
	final void logCartoonInfo(String info, boolean isDIY) {
        Logger.info(TAG, ""+info);
		if (isDIY)
			DocDownloadLog.logDIYBook(info);
		else
			DocDownloadLog.logBook(info);
	}
	/**
	 * Prompt lines go to the DIY log even when they concern ordinary books.
	 */
	final void logCartoonPrompt(String info){
        Logger.info(TAG, ""+info);
		DocDownloadLog.logDIYBook(info);
	}

	/**
	 * Every book download reports to this one listener, tagged with the book name.
	 */
	public void regCartoonProgress(ProgressCallback callback) {
		this.singleCartoonProgress = callback;
	}

	final void updateCartoonProgress(int p, int total, String bookName, int feaNum, int audioId, int sum) {
		// 每个音频占 500，特征文件占 300
		int allaudioL = 500 * sum + 300;
		float percent = p / (total * 1.0f);
		int progressTotal;

		// The fea download passes sum 0, so the base is 300 and the result is just that file's own
		// percent.
		if (feaNum > 0) {
			progressTotal = (int) (300 * percent * 100 / allaudioL);
		} else {
			// Audio progress counts the 300 fea share as done, so with four pages the first page
			// starts at 300 * 100 / 2300 = 13.
			progressTotal = (int) ((audioId * 500 + 300 + 500 * percent) * 100 / allaudioL);
		}
		Logger.info("updateCartoonProgress","p:"+percent +";feaNum:"+feaNum+";audioId:"+audioId+";audioSum:"+sum+";progressTotal:"+progressTotal);
		// Clamped so the listener sees a value from 0 to 100 against a total of 100.
		if (progressTotal >= 100) {
			progressTotal = 100;
		} else if (progressTotal <= 0) {
			progressTotal = 0;
		}
		if (singleCartoonProgress != null) {
			singleCartoonProgress.progress(bookName, progressTotal, 100);
		}
	}

	/**
	 * Downloads audio for a book whose description is already on storage. isFirstDownloadFea true
	 * means the walk ends by saving the version instead of fetching fea files.
	 */
	public void beginDownloadCartoonAudio(String bookName) {
		CartoonBookEntity loadBookFromSdcard = CartoonBookManager.loadBookFromSdcard(bookName);
		if (loadBookFromSdcard == null) {
			DocImageLog.logPlain("beginDownloadCartoonAudio ,bookName 's local etcb is null ...");
			return;
		}
		downloadCartoon(loadBookFromSdcard, 0, true);
	}

	
	/**
	 * Walks the pages recursively from index: a page without audio is skipped, a page whose file
	 * exists moves on to the next index, and a missing file is downloaded and the same index is
	 * checked again from the callback. At the end it saves the version when the fea came first, or
	 * else starts the fea download.
	 */
	private void downloadCartoon(final CartoonBookEntity cartoonBookEntity, final int index, final boolean isFirstDownloadFea) {
		// An empty or missing page list ends the walk at once, with no version saved and no fea
		// download.
		if (cartoonBookEntity.getPageInfo() == null || cartoonBookEntity.getPageInfo().size() == 0) {
			logCartoonInfo("the book 's pageinfo is null:" + cartoonBookEntity.getTitle());
			return;
		}
		if (TextUtils.isEmpty(cartoonBookEntity.getPageInfo().get(index).getAudio())) {
			// Example: with five pages and index 4 silent, the walk finishes here just as it would
			// after an existing last file.
			if (index >= cartoonBookEntity.getPageInfo().size() - 1) {
				logCartoonInfo("index is no last page audio...isFirstDownloadFea:" + isFirstDownloadFea);
				if (isFirstDownloadFea)
					saveLocalCartoonVersion(cartoonBookEntity.getVersion(), cartoonBookEntity.getTitle(), cartoonBookEntity.getEtcbUrl());
				else
					downCartoonFeatureFile(cartoonBookEntity, false);
			} else {
				logCartoonInfo("the book 's page is no audio:" + cartoonBookEntity.getTitle() + "," + index);
				downloadCartoon(cartoonBookEntity, index + 1, isFirstDownloadFea);
			}
		} else {
			// The local name comes from the audio URL, so two pages with the same URL share one
			// file and the second already counts as present.
			String localpath = CartoonBookManager.getBookDirPath(cartoonBookEntity.getTitle()) + "/" + CartoonBookEntity.getFileNameFromURL(cartoonBookEntity.getPageInfo().get(index).getAudio());
			if (FileUtil.exists(localpath)) {
				logCartoonInfo(localpath + " has in local ..." + index);
				// The last page, or any present file of a single-audio book, ends the walk;
				// otherwise the next index is checked.
				if (cartoonBookEntity.isSingleAudio() || !(index + 1 < cartoonBookEntity.getPageInfo().size())) {
					if (cartoonBookEntity.isSingleAudio() || index == cartoonBookEntity.getPageInfo().size() - 1) {
						if (isFirstDownloadFea)
							saveLocalCartoonVersion(cartoonBookEntity.getVersion(), cartoonBookEntity.getTitle(), cartoonBookEntity.getEtcbUrl());
						else
							downCartoonFeatureFile(cartoonBookEntity, false);
						logCartoonInfo("begin download " + cartoonBookEntity.getTitle() + " fea files...isFirstDownloadFea:" + isFirstDownloadFea);
					}
				} else {
					logCartoonInfo("begin download " + cartoonBookEntity.getTitle() + " index:" + (index + 1) + ";url:"
							+ (String.valueOf(cartoonBookEntity.getPageInfo().get(index + 1)) != null ? cartoonBookEntity.getPageInfo().get(index + 1).getAudio() : "no audio..."));
					downloadCartoon(cartoonBookEntity, index + 1, isFirstDownloadFea);

				}
				// Reports the page as complete, with p equal to total, whether the file was
				// already there or just downloaded.
				updateCartoonProgress(100, 100, cartoonBookEntity.getTitle(), 0, index, cartoonBookEntity.getPageInfo().size());
			} else {
				// The callback re-enters at the same index, so the file just saved is found by the
				// exists check and the walk moves on from there.
				downloadCartoon(cartoonBookEntity.getPageInfo().get(index).getAudio(), cartoonBookEntity.getTitle(), new TaskCallback<File>() {

					@Override
					public void taskOk(String taskName, File filepath) {
						logCartoonInfo("audio " + index + " ok download inner ,check " + cartoonBookEntity.getTitle() + " index:" + index);
						downloadCartoon(cartoonBookEntity, index, isFirstDownloadFea);
					}

					@Override
					public void taskFail(String taskName, int errorCode, Object msg) {
						// Nothing retries here; the book stays incomplete until another sync
						// starts the walk again.
						logCartoonPrompt("audio " + index + " ok download fail ,error url:" + cartoonBookEntity.getPageInfo().get(index).getAudio());
					}
				}, new ProgressCallback() {

					@Override
					public void progress(String audioURL, int p, int total) {
						updateCartoonProgress(p, total, cartoonBookEntity.getTitle(), 0, index, cartoonBookEntity.getPageInfo().size());
					}
				});
			}
		}
	}

	/**
	 * Runs before each new book download: it updates the modification times of the fengmian
	 * folder, the version file and the read cache folder, then asks FileUtil.trimDir to prune the
	 * book root.
	 */
	private void checkDownloadCartoonCount() {
		String cache = CartoonBookManager.getBookRootPath() + File.separator;
		FileUtil.touch(new File("/sdcard/lannezo/fengmian"));
		FileUtil.touch(new File("/sdcard/lannezo/version.evb"));
		FileUtil.touch(new File("/sdcard/lannezo/cartoonDataCacheDir"));
		FileUtil.trimDir(cache, 200, 50);
	}

	/**
	 * Downloads the fea file into the book folder, saves the version as soon as it lands, and then
	 * fetches the mapping file when the entity names one, so a failed mapping download still
	 * leaves the book recorded. With no fea path only an error is logged and no version is
	 * written.
	 */
	final void downCartoonFeatureFile(final CartoonBookEntity cartoonBookEntity, final boolean isFirstDownloadFea) {
		if (!TextUtils.isEmpty(cartoonBookEntity.getFeature_file_path())) {
			downloadCartoon(cartoonBookEntity.getFeature_file_path(), cartoonBookEntity.getTitle(), new TaskCallback<File>() {

				@Override
				public void taskOk(String taskName, File result) {
					logCartoonInfo("downCartoonFeatureFile :" + result);
					saveLocalCartoonVersion(cartoonBookEntity.getVersion(), cartoonBookEntity.getTitle(), cartoonBookEntity.getEtcbUrl());

					if (!TextUtils.isEmpty(cartoonBookEntity.getFeature_mapping_path()))
						downloadFeaMappingFile(cartoonBookEntity, isFirstDownloadFea);
				}

				@Override
				public void taskFail(String taskName, int errorCode, Object msg) {
					logCartoonPrompt("here no fea file ..." + cartoonBookEntity.getTitle());
				}
			}, new ProgressCallback() {

				@Override
				public void progress(String audioURL, int p, int total) {
					// feaNum 1 and sum 0 make updateCartoonProgress report the raw percent of this
					// one file.
					updateCartoonProgress(p, total, cartoonBookEntity.getTitle(), 1, 0, 0);
				}
			});
		} else {
			Logger.error(TAG,"this book has no fea file ... entity:"+ cartoonBookEntity);
			logCartoonInfo("this book has no fea file ... etcbURL:"+ cartoonBookEntity.getEtcbUrl()+ ";entity:"+cartoonBookEntity, cartoonBookEntity.getVersion()==-11);
		}
	}



	/**
	 * Saves the version a second time only on the fea-first path; on the audio-first path the save
	 * after the fea file stands alone.
	 */
	final void downloadFeaMappingFile(final CartoonBookEntity cartoonBookEntity, final boolean isFirstDownloadFea) {
		downloadCartoon(cartoonBookEntity.getFeature_mapping_path(), cartoonBookEntity.getTitle(), new TaskCallback<File>() {

			@Override
			public void taskOk(String taskName, File result) {
				logCartoonInfo("downCartoonFeature Mapping File  :" + result + ";title:" + cartoonBookEntity.getTitle());
				if (isFirstDownloadFea)
					saveLocalCartoonVersion(cartoonBookEntity.getVersion(), cartoonBookEntity.getTitle(), cartoonBookEntity.getEtcbUrl());
			}

			@Override
			public void taskFail(String taskName, int errorCode, Object msg) {
				logCartoonPrompt("here no fea mapping file ..." + cartoonBookEntity.getTitle());
			}
		});

	}

	/**
	 * Returns the first name ending in .fea in File.list order, which is unspecified, or null when
	 * the folder is absent or has none; .fead names do not match.
	 */
	public static String getFeatureFilePath(String bookName) {
		File bookdir = new File(CartoonBookManager.getBookDirPath(bookName));
		if (bookdir.exists()) {
			for (String file : bookdir.list()) {
				if (file.endsWith(".fea"))
					return bookdir.getAbsolutePath() + File.separator + file;
			}
		}
		return null;
	}

	/**
	 * Same search as getFeatureFilePath, for the mapping file ending in .fead.
	 */
	public static String getFeatureMappingFilePath(String bookName) {
		File bookdir = new File(CartoonBookManager.getBookDirPath(bookName));
		if (bookdir.exists()) {
			for (String file : bookdir.list()) {
				if (file.endsWith(".fead"))
					return bookdir.getAbsolutePath() + File.separator + file;
			}
		}
		return null;
	}

	/**
	 * Builds bookDir/bookName.etcb without checking that the file exists.
	 */
	public static String getCartoonJsonPath(String bookName) {
		return CartoonBookManager.getBookDirPath(bookName) + File.separator + bookName + ".etcb";
	}

	/**
	 * Cancels by task id, so pass the same URL the download was started with.
	 */
	public void downloadStop(String cartoonJsonPath) {
		ServiceLocator.newScheduler().setTaskId(cartoonJsonPath).cancel().start();
	}

	/**
	 * Builds the read record and sends it, putting the book on the shelf first if needed; when the
	 * network is up it also replays earlier failed uploads. readtime is the start time in
	 * milliseconds.
	 */
	public void bookUploadReadData(String book, int bookid,
			int readtimes, Long readtime, int readpage, Integer extra, TaskCallback callback) {
			BookUploadReadAction data = new BookUploadReadAction();
			data.bookid = bookid;
			data.name = book;
			data.readtimes = readtimes;
			data.readtime = readtime;
			data.readpage = readpage;
			// Example: a session started 90000 ms ago gives 90.
			data.readduration = (int) (System.currentTimeMillis() - readtime) / 1000;
			data.readdetail = LogManager.getInstance().getReadDetail(book);
			data.totalPage = LogManager.getInstance().getTotalPageCount(book);
			setBaseInfo(data); 
			 
			DocDownloadLog.logBook("bookUploadReadData: ... action:"+data);
			DocSysLog.logSystem("书籍上传时间："+ ToastUtil.formatMillis(System.currentTimeMillis())+"；book:"+book);
			// Sending starts here, possibly after an add-book request, so the replay below can run
			// before this record is delivered.
			checkBookMatchAllMyBook(data);
			
			// Replay happens only when online; while offline, failed sends keep adding files to
			// the cache.
			if(NetworkMonitor.getInstance().isNetworkAvailable(ServiceLocator.getEngine().getContext())){
				loadDataCache();
			}
	}

	/**
	 * If SystemManager does not list the book as one of mine, binds it first and sends the record
	 * only after that succeeds; if binding fails the record is cached instead of sent.
	 */
	final void checkBookMatchAllMyBook(final BookUploadReadAction data) {
		if(!SystemManager.getInstance().isMatchedAllMyBook(data.name)){
			getTAInstance(ServiceLocator.getEngine().getContext()).addBook(data.bookid, new TaskCallback() {

				@Override
				public void taskOk(String taskName, Object result) {
					// Once the book is on the shelf it counts as one of mine, so it is not added again.
					SystemManager.getInstance().addMyBookToCache(data.name);
					sendBookUploadReadData(data);
				}
				
				@Override
				public void taskFail(String taskName, int errorCode, Object msg) {
					saveDataCache(data);
				}
			},DeviceInfo.deviceModel);
		}else{
			sendBookUploadReadData(data);
		}
	}
	
	

	/**
	 * Shared by fresh uploads and loadDataCache replays, so a replayed record that fails again is
	 * saved under a new timestamp name.
	 */
	final void sendBookUploadReadData(final BookUploadReadAction data) {
		Request request = getRequest();
		request.setAction(ApiEndpoint.UPLOAD_READ_DATA.getAction(), data);
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.UPLOAD_READ_DATA.getUrl()).setData(request).useToken().setResultType(getSimpleType()).asPost().setListener(new TaskCallback<Response>() {

			@Override
			public void taskOk(String taskName, Response result) {
				Logger.info(TAG, "upload read data ok ... book:" + data.name);
			}

			@Override
			public void taskFail(String taskName, int errorCode, Object msg) {
				// 上传失败时缓存到本地，联网后重新上传
				saveDataCache(data);
			}
		}).start();
	}

	/**
	 * Reads each cached file and schedules its send on the engine: the first at once and each next
	 * one 1000 ms later, so five files go out over four seconds. A file is deleted only when its
	 * send runs; files that fail to deserialize are deleted rather than retried on every replay.
	 */
	private void loadDataCache() {
		File datacache = new File(CARTOON_DATACACHEDIR);
		if (datacache.list() == null) {
			Logger.error(TAG,"loadDataCache ... list is null ... ");
			return;
		}
		int index = 0;
		for (String file : datacache.list()) {
			File localFile = new File(datacache.getAbsolutePath() + File.separator + file);
			// Guards against a file vanishing between the listing and the read.
			if (!localFile.exists()) {
				Logger.error(TAG,"cache file is wrong ...name:"+ localFile.getAbsolutePath());
				continue;
			}
			try {
				BookUploadReadAction cache = (BookUploadReadAction) IoUtil.loadObject(localFile);
				ServiceLocator.getEngine().postDelayed(new Runnable() {

					@Override
					public void run() {
						localFile.delete();
						sendBookUploadReadData(cache);
					}
				}, index++ * 1000);
			} catch (IOException e) {
				e.printStackTrace();
				Logger.error(TAG, "loadDataCache: "+e.getMessage());
				Logger.error(TAG, "loadDataCache: "+datacache.getAbsolutePath());
				if (localFile.exists())
					localFile.delete();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				if (localFile.exists())
					localFile.delete();
			}

		}
	}

	/**
	 * Serializes the action with IoUtil under a millisecond name; an I/O error is only printed and
	 * the record is not kept.
	 */
	private void saveDataCache(BookUploadReadAction data) {
		try {
			IoUtil.saveObject(data, new File(CARTOON_DATACACHEDIR + File.separator + System.currentTimeMillis()));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 听听时长上传 name 绘本名称 cid 分类ID beginTime 开始时间
	 */
	public void uploadStoryInfoLog(final String name, final int cid, final long beginTime, final String mode) {
		ServiceLocator.getEngine().executeInBackground(new Runnable() {

			@Override
			public void run() {
				uploadStoryInfoLogInner(name, cid, beginTime, mode);
			}
		});
	}

	/**
	 * Drops three cases before sending: a begin time of 10000 ms or less, which is only logged;
	 * the same begin time as the last accepted session; and a session shorter than one second.
	 * Example: a session begun 45000 ms ago is sent with duration 45.
	 */
	public void uploadStoryInfoLogInner(String name, int cid, long beginTime, String mode) {
		Logger.info(TAG, "uploadStoryInfoLog ...");
		if(beginTime<=10*1000){
			DocMediaLog.logStoryLog("name:"+name+";cid:"+cid+";storyMode:"+mode+"... beginListenTime:"+beginTime);
			return;
		}
		if (beginTime == lastbeginTime) {
			Logger.info(TAG, "this story info has update ... will exit ... name:"+name);
			return;
		}
		if(System.currentTimeMillis()-beginTime<1000){
			Logger.info(TAG, "this story info 's duration is too short ... ... will exit ... name:"+name);
			return;
		}
		// Stored before the send, so a failed send is not picked up again by this path; it goes to
		// the listening cache instead.
		lastbeginTime = beginTime;
		StoryInfoUpdateAction action = new StoryInfoUpdateAction();
		action.name = name;
		action.categoryid = cid;
		// Whole seconds from begin to now, truncated; readtime is the upload moment, not the begin
		// time.
		action.duration = (int) ((System.currentTimeMillis() - beginTime) / 1000);
		action.readtime = System.currentTimeMillis();
		DocMediaLog.logStoryLog("用户已使用听听："+name+";cid:"+cid+";使用时间："+ToastUtil.formatMillis(action.duration*1000)+" ;mode:"+mode+"time:"+ToastUtil.formatTime(action.readtime));
		setBaseInfo(action);

		uploadStoryInfoLogInner(action);
		// Cached listening records are replayed after each accepted session, whatever the network
		// state.
		loadListenDataCache();
	}
	
	private void lms(String info){
        Logger.info(TAG, ""+info);
		DocMediaLog.logStory(""+info);
		
	}

	/**
	 * Shared by fresh sessions and loadListenDataCache replays.
	 */
	final void uploadStoryInfoLogInner(final StoryInfoUpdateAction data) {
		Request request = getRequest();
		request.setAction(ApiEndpoint.UPLOAD_TING_DATA.getAction(), data);
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.UPLOAD_TING_DATA.getUrl()).setData(request).useToken().setResultType(getSimpleType()).asPost().setListener(new TaskCallback<Response>() {

			@Override
			public void taskOk(String taskName, Response result) {
				Logger.info(TAG, "upload story info ok ... name:" + data.name);
			}

			@Override
			public void taskFail(String taskName, int errorCode, Object msg) {
				// 上传失败时缓存到本地，下次上传时重新发送
				saveDataCache(data);
			}
		}).start();
	
	}

	/**
	 * The request carries only the ids that initAllId fills.
	 */
	public void getHabitReport(TaskCallback<Response<HabitReportResult>> taskCallback) {
		Request request = getRequest();
		BaseActionData baseAction = new BaseActionData();
		baseAction.initAllId();
		Type type = new TypeToken<Response<HabitReportResult>>() {
		}.getType();
		request.setAction(ApiEndpoint.HABIT_REPORT.getAction(), baseAction);
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.HABIT_REPORT.getUrl()).setData(request).useToken().setResultType(type).asPost().setListener(taskCallback).start();
	}

	/**
	 * Overload picked for listening records; it writes into the listening cache folder rather than
	 * the read cache.
	 */
	private void saveDataCache(StoryInfoUpdateAction data) {
		try {
			IoUtil.saveObject(data, new File(LISTEN_DATACACHEDIR + File.separator + System.currentTimeMillis()));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replays listening records with the same 1000 ms spacing as loadDataCache. A missing folder
	 * is created and the call returns, with nothing to replay.
	 */
	private void loadListenDataCache() {
		File datacache = new File(LISTEN_DATACACHEDIR);
		if (datacache == null || datacache.list() == null) {
			Logger.error(TAG,"listenCacheDir is null ...");
			if (!datacache.exists()) {
				if (datacache.mkdirs()) {
					Logger.error(TAG,"listenCacheDir is null ... will exit ... ");
					return;
				}
			}
			return;
		}
		int index = 0;
		for (String file : datacache.list()) {
			File localFile = new File(datacache.getAbsolutePath() + File.separator + file);
			if (!localFile.exists()) {
				Logger.error(TAG,"story cache file is wrong ...name:"+ localFile.getAbsolutePath());
				continue;
			}
			try {
				StoryInfoUpdateAction cache = (StoryInfoUpdateAction) IoUtil.loadObject(localFile);
				ServiceLocator.getEngine().postDelayed(new Runnable() {

					@Override
					public void run() {
						localFile.delete();
						uploadStoryInfoLogInner(cache);
					}
				}, index++ * 1000);
				localFile.delete();
			} catch (IOException e) {
				e.printStackTrace();
				Logger.error(TAG, "loadstoryDataCache: "+e.getMessage());
				Logger.error(TAG, "loadstoryDataCache: "+datacache.getAbsolutePath());
				if (localFile.exists())
					localFile.delete();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
				if (localFile.exists())
					localFile.delete();
			}

		}
	}
	/**
	 * 绘本推荐
	 */
	public void bookRecommend(int pageindex, int pagesize, TaskCallback callback) {
		Request request = getRequest();
		// Reuses SearchAudioAction as the body; babyid is set from the engine before setBaseInfo
		// runs initAllId.
		SearchAudioAction data = new SearchAudioAction();
		data.babyid = ServiceLocator.getEngine().getBabyId();
		setBaseInfo(data);
		data.pageindex = pageindex;
		data.pagesize = pagesize;
		request.setAction(ApiEndpoint.BOOK_RECOMMEND.getAction(), data);

		Type type = new TypeToken<Response<BookRecommendResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.BOOK_RECOMMEND.getUrl()).setData(request).useToken().setResultType(type).asPost().setListener(callback).start();
	}

	/** 
	 * 所有支持绘本列表
	 */
	public void supportBookList(int type, int pageindex, int pagesize, TaskCallback callback) {
		// type is sent as given; the reply parses as BookRecommendResult like the other list
		// queries.
		Request request = getRequest();
		SearchSupportBookAction data = new SearchSupportBookAction();
		setBaseInfo(data);
		data.type = type;
		data.pageindex = pageindex;
		data.pagesize = pagesize;
		request.setAction(ApiEndpoint.SUPPORT_BOOKLIST.getAction(), data);

		Type actionType = new TypeToken<Response<BookRecommendResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.SUPPORT_BOOKLIST.getUrl()).setData(request).useToken().setResultType(actionType).asPost().setListener(callback).start();
	}

	/**
	 * 按副标签获取绘本列表
	 */
	public void queryBookBySubTag(String subtag, TaskCallback callback) {
		// Fixed to page 0 with 20 items and only the sub tag set.
		queryBookByallTags(null, subtag, null, null, 0, 20, callback);
	}
	/**
	 * 按标签获取绘本列表 maintag 书的主标签 subtag 书的副标签 age 年龄标签
	 */
	public void queryBookByTag(String maintag, String subtag, String age, int pageindex, int pagesize, TaskCallback callback) {
		queryBookByallTags(maintag, subtag, age, null, pageindex, pagesize, callback);
	}

	/**
	 * 按名称查询绘本，名称中的空格转换成*
	 */
	public void queryBookByName(String name, int pageindex, int pagesize, TaskCallback callback) {
		// Example: "  big bear " becomes "big*bear"; a null name throws before any request is
		// built.
		queryBookByallTags(null, null, null, name.trim().replace(" ", "*"), pageindex, pagesize, callback);
	}

	/**
	 * Null arguments stay null in the action, so each caller sets only the filters it uses.
	 */
	public void queryBookByallTags(String maintag, String subtag, String age, String name, int pageindex, int pagesize, TaskCallback callback) {
		Request request = getRequest();
		SearchBookByTagsAction data = new SearchBookByTagsAction();
		setBaseInfo(data);
		data.maintag = maintag;
		data.subtag = subtag;
		data.age = age;
		data.name = name;
		data.pageindex = pageindex;
		data.pagesize = pagesize;
		request.setAction(ApiEndpoint.QUERY_BOOK.getAction(), data);

		Type actionType = new TypeToken<Response<BookRecommendResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.QUERY_BOOK.getUrl()).setData(request).useToken().setResultType(actionType).asPost().setListener(callback).start();
	}

	/**
	 * 主页
	 */
	public void homePage(TaskCallback callback) {
		Request request = getRequest();
		BaseActionData data = new BaseActionData();
		// Uses setInfoNoBabyId, so unlike most calls this request carries no baby id.
		setInfoNoBabyId(data);
		request.setAction(ApiEndpoint.HOME_PAGE.getAction(), data);

		Type actionType = new TypeToken<Response<HomePageResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.HOME_PAGE.getUrl()).setData(request).useToken().setResultType(actionType).asPost().setListener(callback).start();

	}

	/**
	 * 获取某天的推荐绘本
	 */
	public void getDayRecBook(String day, TaskCallback callback) {
		Request request = getRequest();
		RecBookAction data = new RecBookAction();
		// day is sent in whatever format the caller passes.
		data.day = day;
		setBaseInfo(data);
		request.setAction(ApiEndpoint.REC_BOOKS.getAction(), data);

		Type actionType = new TypeToken<Response<RecBookResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.REC_BOOKS.getUrl()).setData(request).useToken().setResultType(actionType).asPost().setListener(callback).start();
	}

	/**
	 * 刮刮乐列表
	 */
	public void getStartingLine(int pageindex, int pagesize, TaskCallback callback) {
		Request request = getRequest();
		StartingLineAction data = new StartingLineAction();
		data.pageindex = pageindex;
		data.pagesize = pagesize;
		setBaseInfo(data);
		request.setAction(ApiEndpoint.SCRATCH_LIST.getAction(), data);

		Type actionType = new TypeToken<Response<StartingLineResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.SCRATCH_LIST.getUrl()).setData(request).useToken().setResultType(actionType).asPost().setListener(callback).start();
	}
	/**
	 * 上传听听绘本的数据
	 */
	public void upLoadListenData(ListenDataBean bean, TaskCallback callback) {
		Request request = getRequest();
		ListenDataAction data = new ListenDataAction();
		// The action carries a list, so the one bean is wrapped in a new single-item list.
		data.datas = new ArrayList<ListenDataBean>();
		data.datas.add(bean);
		setBaseInfo(data);
		request.setAction(ApiEndpoint.UPLOAD_LISTEN_DATA.getAction(), data);

		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.UPLOAD_LISTEN_DATA.getUrl()).setData(request).useToken().setResultType(getSimpleType()).asPost().setListener(callback).start();
	}
	public void actionFindRealCartoon(String name, TaskCallback callback) {
		// Defaults to an inexact search: match is false.
		actionFindRealCartoon(name, false, callback);
	}
	/**
	 * 寻找真书
	 */
	public void actionFindRealCartoon(String name, boolean accurate, TaskCallback callback) {
		Request request = getRequest();
		BookQueryAction data = new BookQueryAction();
		data.name = name;
		// accurate goes into the action's match flag.
		data.match = accurate;
		setBaseInfo(data);
		Type type = new TypeToken<Response<BookQueryResult>>() {
		}.getType();
		request.setAction(ApiEndpoint.QUERY.getAction(), data);
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.QUERY.getUrl()).setData(request).useToken().setResultType(type).asPost().setListener(callback).start();
	}
	public void audio4UserSearchAllSubscribe(TaskCallback callback) {
		// Searches user recordings in the subscribe status with no user id or book filter, first
		// 50 only; the type is an enum ordinal, so reordering SearchAudioAction.Type changes what
		// is sent.
		audioSearch(null, null, SearchAudioAction.Type.USER.ordinal(), SearchAudioResult.Status.SUBSCRIBE.getType(), null, 0, 50, callback);
	}

	public void audio4UserSearch(int pageindex, int pagesize, int status, TaskCallback callback) {
		// Fills userid from the engine, limiting the search to the signed-in user.
		audioSearch(ServiceLocator.getEngine().getUserId(), null, SearchAudioAction.Type.USER.ordinal(), status, null, pageindex, pagesize, callback);
	}
	/**
	 * 获取音频列表
	 */
	public void audioSearch(Integer userid, Integer bookid, int type, int status, Integer bookindex, int pageindex, int pagesize, TaskCallback callback) {
		Request request = getRequest();
		SearchAudioAction data = new SearchAudioAction();
		data.bookid = bookid;
		data.type = type;
		data.status = status;
		data.bookindex = bookindex;
		data.pageindex = pageindex;
		data.pagesize = pagesize;

		data.hardwareid = ServiceLocator.getEngine().getHardwareId();
		data.hardwaretype = ServiceLocator.getEngine().getBoundHardwareType();
		data.userid = userid;
		data.babyid = ServiceLocator.getEngine().getBabyId();
		data.groupid = ServiceLocator.getEngine().getGroupId();
		request.setAction(ApiEndpoint.AUDIO_SEARCH.getAction(), data);

		Type actionType = new TypeToken<Response<SearchAudioResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.AUDIO_SEARCH.getUrl()).setData(request).useToken().setResultType(actionType).asPost().setListener(callback).start();
	}
	/**
	 * 添加用户音频
	 */
	public void audio4UserAdd(int bookid, String url, String booktitle, int bookindex, TaskCallback callback) {
		// Sends the USER type as its ordinal, like the subscribe search.
		audioAdd(bookid, SearchAudioAction.Type.USER.ordinal(), url, booktitle, bookindex, callback);
	}
	/**
	 * 为绘本添加音频
	 */
	public void audioAdd(int bookid, int type, String url, String bookTitle, int bookIndex, TaskCallback callback) {
		Request request = getRequest();
		AddAudioAction data = new AddAudioAction(bookid, type, url, bookTitle, bookIndex);
		setBaseInfo(data);
		request.setAction(ApiEndpoint.AUDIO_ADD.getAction(), data);

		Type actionType = new TypeToken<Response<AddAudioResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.AUDIO_ADD.getUrl()).setData(request).useToken().setResultType(actionType).asPost().setListener(callback).start();
	}
	/**
	 * 修改音频状态或url
	 */
	public void audioUpdate(int bookid, int audioid, String url, int status, TaskCallback callback) {
		Request request = getRequest();
		AudioUpdateAction data = new AudioUpdateAction();
		// The inner Audio needs an enclosing AudioUpdateAction, hence data.new Audio(); the
		// request carries one entry in audiolist.
		AudioUpdateAction.Audio audio = data.new Audio();
		audio.id = audioid;
		audio.status = status;
		audio.url = url;
		data.audiolist.add(audio);
		data.bookid = bookid;
		setBaseInfo(data);
		request.setAction(ApiEndpoint.AUDIO_UPDATE.getAction(), data);

		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.AUDIO_UPDATE.getUrl()).setData(request).useToken().setResultType(getSimpleType()).asPost().setListener(callback).start();
	}
	/**
	 重 置 音 频
	 */
	public void audioRepeal(int audioid, TaskCallback callback) {
		Request request = getRequest();
		AudioRepalAction data = new AudioRepalAction();
		// Identifies the recording by audioid alone.
		data.audioid = audioid;
		setBaseInfo(data);
		request.setAction(ApiEndpoint.AUDIO_REPEAL.getAction(), data);

		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.AUDIO_REPEAL.getUrl()).setData(request).useToken().setResultType(getSimpleType()).asPost().setListener(callback).start();
	}
	/**
	 获取绘本的音频作者列表
	 */
	public void getAudioAuthors(String bookid, TaskCallback callback) {
		Request request = getRequest();
		AudioAuthorsAction data = new AudioAuthorsAction();
		// bookid is passed as text here.
		data.bookid = bookid;
		setBaseInfo(data);
		Type actionType = new TypeToken<Response<AudioAuthorsResult>>() {
		}.getType();
		request.setAction(ApiEndpoint.AUDIO_AUDIOAUTHORS.getAction(), data);
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.AUDIO_AUDIOAUTHORS.getUrl()).setData(request).useToken().setResultType(actionType).asPost().setListener(callback).start();
	}
	/**
	 音频详情页
	 */
	public void getAudioDetail(String audioid, String bookid, int pageindex, int pagesize, TaskCallback callback) {
		Request request = getRequest();
		AudioDetailAction data = new AudioDetailAction();
		data.audioid = audioid;
		data.bookid = bookid;
		data.pageindex = pageindex;
		data.pagesize = pagesize;
		setBaseInfo(data);

		request.setAction(ApiEndpoint.AUDIO_AUDIODETAIL.getAction(), data);
		Type actionType = new TypeToken<Response<AudioDetailResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.AUDIO_AUDIODETAIL.getUrl()).setData(request).useToken().setResultType(actionType).asPost().setListener(callback).start();
	}
	/**
	 提 交 音 频 的 一 级 评 论 、 二 级 评 论 
	 */
	public void submitCommentAudio(int audioid, int bookid, String name, String image, String content, int commentid, int commenteeid, String commenteename, TaskCallback callback) {
		Request request = getRequest();
		AudioCommentAction data = new AudioCommentAction();
		data.audioid = audioid;
		data.bookid = bookid;
		data.name = name;
		data.image = image;
		data.content = content;
		data.commentid = commentid;

		data.commenteeid = commenteeid;
		data.commenteename = commenteename;
		setBaseInfo(data);
		Type actionType = new TypeToken<Response<CommentAudioResult>>() {
		}.getType();
		request.setAction(ApiEndpoint.AUDIO_COMMENTADUIO.getAction(), data);
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.AUDIO_COMMENTADUIO.getUrl()).setData(request).useToken().setResultType(actionType).asPost().setListener(callback).start();
	}
	/**
	 评 论 一 条 录 音 ; commentid -1 : 不 是 回 复
	 */
	public void commentAudioMsg(int audioid, String content, int commentid, TaskCallback callback) {
		// A top-level comment sends commenteeid 0, with commentid forwarded as given.
		submitCommentAudio(audioid, 0, null, null, content, commentid, 0, null, callback);
	}
	/**
	 回 复 录 音 下 某 人 的 评 论 ; commenteeid : 被 回 复 的 用 户
	 */
	public void replyAudioMsg(int audioid, int commenteeid, String content, int commentid, TaskCallback callback) {
		// Like commentAudioMsg, but the replied-to user goes in commenteeid.
		submitCommentAudio(audioid, 0, null, null, content, commentid, commenteeid, null, callback);
	}
	/**
	 录 音 页 的 点 赞 : the server likes the recording itself (there is no like of a single comment)
	 */
	public void likeAudioMsg(int audioid, String commentid, TaskCallback callback) {
		likeAudio(audioid, callback);
	}
	/**
	 跟 随 这 个 主 播 : makes the recording the one the robot plays for its book
	 */
	public void followUser(int audioid, int bookid, TaskCallback callback) {
		setCurrentAudio(audioid, bookid, callback);
	}
	/**
	 用 户 获 得 自 己 的 邀 请 码
	 */
	public void getInviteCode(TaskCallback callback) {
		Request request = getRequest();
		BaseActionData data = new BaseActionData();
		setBaseInfo(data);
		request.setAction(ApiEndpoint.INVITECODE.getAction(), data);
		Type actionType = new TypeToken<Response<InvitecodeResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.INVITECODE.getUrl()).setData(request).useToken().setResultType(actionType).asPost().setListener(callback).start();
	}
	/**
	 获取此用户的邀请信息
	 */
	public void getInviteInfo(TaskCallback callback) {
		Request request = getRequest();
		BaseActionData data = new BaseActionData();
		setBaseInfo(data);
		request.setAction(ApiEndpoint.INVITEINFO.getAction(), data);
		Type actionType = new TypeToken<Response<InvitecodeInfoResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.INVITEINFO.getUrl()).setData(request).useToken().setResultType(actionType).asPost().setListener(callback).start();
	}
	/**
	 提 交 选 定 图 书 信 息 申 请
	 */
	public void applybooks(String receiver, String mobile, String province, String city, String area, String detail, List booklist, TaskCallback callback) {
		Request request = getRequest();
		ApplyCartoonAction data = new ApplyCartoonAction();
		data.receiver = receiver;
		data.mobile = mobile;
		data.province = province;
		data.city = city;
		data.area = area;
		data.detail = detail;
		// booklist is a raw List handed to the action as is; the reply uses the plain type.
		data.booklist = booklist;

		setBaseInfo(data);
		request.setAction(ApiEndpoint.APPLYBOOKS.getAction(), data);
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.APPLYBOOKS.getUrl()).setData(request).useToken().setResultType(getSimpleType()).asPost().setListener(callback).start();
	}
	/**
	 赠 书 申 请 记 录
	 */
	public void applyhis(TaskCallback callback) {
		Request request = getRequest();
		BaseActionData data = new BaseActionData();
		setBaseInfo(data);
		request.setAction(ApiEndpoint.APPLYHIS.getAction(), data);
		Type actionType = new TypeToken<Response<ApplyHistoryResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.APPLYHIS.getUrl()).setData(request).useToken().setResultType(actionType).asPost().setListener(callback).start();
	}

	
	/**
	 * 音频统计
	 */
	public void countAudio(List<AudioCountAction.Audio> audios, TaskCallback callback) {
		Request request = getRequest();
		AudioCountAction data = new AudioCountAction();
		// Reports several recordings in one request.
		data.audiolist = audios;
		setBaseInfo(data);
		request.setAction(ApiEndpoint.AUDIO_COUNTAUDIO.getAction(), data);
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.AUDIO_COUNTAUDIO.getUrl()).setData(request).useToken().setResultType(getSimpleType()).asPost().setListener(callback).start();
	}
	/**
	 * Used by followUser and pushAudio; the plain reply type means callers only check success.
	 */
	public void setCurrentAudio(int audioid, int bookid, TaskCallback callback) {
		Request request = getRequest();
		AudioAction data = new AudioAction();
		data.bookid = bookid;
		data.audioid = audioid;
		setBaseInfo(data);
		request.setAction(ApiEndpoint.AUDIO_SETCURRENTAUDIO.getAction(), data);
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.AUDIO_SETCURRENTAUDIO.getUrl()).setData(request).useToken().setResultType(getSimpleType()).asPost().setListener(callback).start();
	}

	public void likeAudio(int audioid, TaskCallback callback) {
		Request request = getRequest();
		AudioAction data = new AudioAction();
		// Sends only audioid; bookid is left unset.
		data.audioid = audioid;
		setBaseInfo(data);
		request.setAction(ApiEndpoint.AUDIO_LIKEAUDIO.getAction(), data);
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.AUDIO_LIKEAUDIO.getUrl()).setData(request).useToken().setResultType(getSimpleType()).asPost().setListener(callback).start();
	}
	/**
	 * 举 报 一 条 评 论
	type: 评 论 类 型
	reporttype: 举 报 类 型
	content: 举 报 内 容 描 述
	objectid: 被 举 报 对 象 的 id
	 */
	public void report(int type, String reporttype, int objectid, String content, TaskCallback callback) {
		Request request = getRequest();
		ReportAction data = new ReportAction();
		// All four values are copied as given, with no check on reporttype or content.
		data.type = type;
		data.reporttype = reporttype;
		data.content = content;

		data.objectid = objectid;
		setBaseInfo(data);
		request.setAction(ApiEndpoint.QUERY_REPORT.getAction(), data);
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.QUERY_REPORT.getUrl()).setData(request).useToken().setResultType(getSimpleType()).asPost().setListener(callback).start();
	}
	/**
	 删除音频
	 */
	public void audioDelete(int audioid, TaskCallback callback) {
		Request request = getRequest();
		DeleteAudioAction data = new DeleteAudioAction(audioid);
		setBaseInfo(data);
		request.setAction(ApiEndpoint.AUDIO_DELETE.getAction(), data);
		// Parses the reply with the raw Response class rather than getSimpleType, so the result is
		// whatever Gson builds from untyped JSON.
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.AUDIO_DELETE.getUrl()).setData(request).useToken().setResultClass(Response.class).asPost().setListener(callback).start();
	}
	/**
	 调取用户的绘本阅读情况
	 **/
	public void getReadReport(int pageindex, int pagesize, TaskCallback callback) {
		Request request = getRequest();
		ReadReportAction data = new ReadReportAction();
		// Fills ids through initUserAndGroup rather than initAllId.
		data.initUserAndGroup();
		data.pageindex = pageindex;
		data.pagesize = pagesize;
		request.setAction(ApiEndpoint.READ_REPORT.getAction(), data);
		Type actionType = new TypeToken<Response<ReadReportResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.READ_REPORT.getUrl()).setData(request).useToken().setResultType(actionType).asPost().setListener(callback).start();
	}
	/**
	 * Most request methods fill their ids through here, and it only calls initAllId.
	 */
	private void setBaseInfo(BaseActionData baseInfo) {
		baseInfo.initAllId();
	}
	/**
	 * Copies four ids from the engine and leaves babyid untouched.
	 */
	private void setInfoNoBabyId(BaseActionData baseInfo) {
		baseInfo.hardwareid = ServiceLocator.getEngine().getHardwareId();
		baseInfo.hardwaretype = ServiceLocator.getEngine().getBoundHardwareType();
		baseInfo.userid = ServiceLocator.getEngine().getUserId();
		baseInfo.groupid = ServiceLocator.getEngine().getGroupId();
	}

	/**
	 * 调取用户每月的阅读情况
	 **/
	public void getMonthreadrecord(int snow, TaskCallback callback) {
		Request request = getRequest();
		ReadMonthAction data = new ReadMonthAction();
		// snow is sent as the year field.
		data.year = snow;
		data.initAllId();
		request.setAction(ApiEndpoint.MONTH_READ_RECORD.getAction(), data);
		Type actionType = new TypeToken<Response<ReadMonthResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.MONTH_READ_RECORD.getUrl()).setData(request).useToken().setResultType(actionType).asPost().setListener(callback).start();
	}
	
	/**
	 * 调取某个时间段之间的每日阅读情况
	 * */
	public void getDayReadrecord(long starttime, long endtime, int pageindex, int pagesize, TaskCallback callback) {
		Request request = getRequest();
		ReadDayAction data = new ReadDayAction();
		// starttime and endtime go out unchanged along with the page settings.
		data.starttime = starttime;
		data.endtime = endtime;
		data.pageindex = pageindex;
		data.pagesize = pagesize;
		data.initAllId();
		request.setAction(ApiEndpoint.DAY_READ_RECORD.getAction(), data);
		Type actionType = new TypeToken<Response<DayReadReportResult>>() {
		}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.DAY_READ_RECORD.getUrl()).setData(request).useToken().setResultType(actionType).asPost().setListener(callback).start();
	}

	/**
	 * 添加用户定制绘本
	 */
	public void addUserDIYCartoon(ETCBAction etcbAction, TaskCallback<Response<ETCBResult>> callback) {
		Request request = getRequest();
		// Fills ids on the caller's action in place, so the object passed in is changed.
		etcbAction.initAllId();
		request.setAction(ApiEndpoint.ADD_RECORDBOOK.getAction(), etcbAction);
		Type type = new TypeToken<Response<ETCBResult>>() {}.getType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.ADD_RECORDBOOK.getUrl()).setData(request).useToken().setResultType(type).asPost().setListener(callback).start();
	}
	/**
	 * Static handler for edits to the library's fea file, set by regFeaHandleTask; while it is
	 * null, removals fail and additions are skipped with a log line.
	 */
	private static DIYFmDbManager.FeaHandleListioner feaHandler;

	public static void regFeaHandleTask(DIYFmDbManager.FeaHandleListioner scHeadler) {
		feaHandler = scHeadler;
	}
	
	/**
	 * The shared fea library file and its .fead index; the maker sync does nothing unless both
	 * exist.
	 */
	String FENGMIAN_FEA = "/sdcard/lannezo/fengmian/fm.fea";
	String FENGMIAN_FEAD = "/sdcard/lannezo/fengmian/fm.fead";

	public void synchronizedMakerFengmianFeaFile() {
		// Runs the maker sync on a background thread.
		ServiceLocator.getEngine().executeInBackground(new Runnable() {

			@Override
			public void run() {
				synchronizedMakerFengmianFeaFileInner();
			}
		});
	}
	/**
	 * For each book in the version file's unlinked set, books missing from the online maker index
	 * are removed from the library and then from the version file; the rest are synced, forced
	 * when the online URL differs from the stored one. putMakerOnlineList must run first, since
	 * with no index every book counts as removed.
	 */
	final void synchronizedMakerFengmianFeaFileInner() {
		if(!FileUtil.exists(FENGMIAN_FEA)||!FileUtil.exists(FENGMIAN_FEAD)){
			logCartoonPrompt("no fengmian db exist ... will return from synchronizedMakerFengmianFeaFile ...");
			return;
		}
		
		VersionFile vfm = CartoonManager.getInstance().getVersionFile();
		// Falls back to a new VersionFile when none could be read.
		if(vfm==null)
			vfm = new VersionFile();
		
		Set<VersionInfo> list = vfm.getUnLinkdIndex();
		
		if (list == null || list.size() <= 0) {
			logCartoonPrompt("version file has no maker book ... ");
			return;
		}
		for (VersionInfo vif : list) {
			if(vif==null){
				continue;
			}
			
			
			if(isNeedDel(vif.getBook())){
				logCartoonPrompt("will del diy book:" + vif.getBook());
				boolean delRet = removeFeaFromFMLocal(vif.getBook());
				logCartoonPrompt("del fmdb " +( delRet?"ok":"fail")+" ... diy book:"+ vif.getBook());
				// The version entry goes only when the library removal succeeded, so a failed
				// removal is tried again on the next sync.
				if(delRet){
					removeBookFromVersion(vif.getBook());
					logCartoonPrompt("del version ok ... diy book:"+vif.getBook());
				}
				
				continue;
			}
			
			boolean isNeedUpdateForMaker = isNeedUpdateForMaker(vif);
			
			
			logCartoonPrompt("will sync forceUpdate:"+isNeedUpdateForMaker+ " diy book:" + vif.getBook());
			synchronizedMakerSingle(vif.getBook(), vif.getUrl(), vif.getVersion(),isNeedUpdateForMaker);
			logCartoonPrompt("sync diy book ok ..." + vif.getBook());
		}
	}

	/**
	 * True when the index is missing or has no book of that name. Example: index {A, B} and book C
	 * gives true.
	 */
	private boolean isNeedDel(String bookName) {
		boolean isNeedDel = true;
		
		if(makerOnlineIndex==null){
			logCartoonPrompt("isNeedDel makerOnlineIndex is null ... ");
		}else{
			MyBookResult.Book bookInfo = makerOnlineIndex.get(bookName);
			isNeedDel = bookInfo==null;
		}
		return isNeedDel;
	}

	/**
	 * Defaults to true: no index, no online entry or an empty online URL all force an update;
	 * otherwise it is true only when the URLs differ.
	 */
	private boolean isNeedUpdateForMaker(VersionInfo vif) {
		boolean forceUpdate = true;
		
		if(makerOnlineIndex==null||vif == null){
			logCartoonPrompt("makerOnlineIndex or info ...."+"info:"+vif+";makerOnlineIndex:"+makerOnlineIndex);
		}else{
			MyBookResult.Book bookInfo = makerOnlineIndex.get(vif.getBook());
			if(bookInfo==null||TextUtils.isEmpty(bookInfo.url)){
				logCartoonPrompt("bookInfo is null ...."+"book:"+vif.getBook());
			}else{
				logCartoonPrompt("isNeedUpdateForMaker ... info :"+vif+";onlineInfo:"+bookInfo);
				
				forceUpdate = !bookInfo.url.equals(vif.getUrl());
			
			}
		}
		return forceUpdate;
	}

	/**
	 * Cached index of the shared library, reloaded whenever its version field differs from
	 * getFengmianDBVersion, so a newly downloaded library replaces it.
	 */
	FeaIndexFile indexFMSearch;
	/**
	 * Index of a book's own .fead, loaded fresh for each addition.
	 */
	private FeaIndexFile fea2FMSearch;

	/**
	 * True when the book is no longer in the library: either the index never held it, or the
	 * handler removed its record from the fea file and the index entry was dropped, after which
	 * the book's folder is deleted too. A load failure, a missing handler or any exception gives
	 * false.
	 */
	private boolean removeFeaFromFMLocal(String bookName) {
		boolean isok;
		if(!FileUtil.exists(FENGMIAN_FEAD)||!FileUtil.exists(FENGMIAN_FEA)){
			logCartoonPrompt("封面库不存在...");
			return false;	
		}
		
		if (indexFMSearch == null || indexFMSearch.version != CartoonManager.getInstance().getFengmianDBVersion()) {
			indexFMSearch = new FeaIndexFile();
			isok = indexFMSearch.load(FENGMIAN_FEAD);
			if(!isok){
				logCartoonPrompt("fm fead init error ... will del ....");
				return isok;
				}
			indexFMSearch.version = CartoonManager.getInstance().getFengmianDBVersion();
			logCartoonPrompt("fm init and get version:" + indexFMSearch.version);
		}
		try {
			if (!indexFMSearch.contains(bookName)) {
				logCartoonPrompt("fmdb has no book name:" + bookName);
				isok = true;
			} else {
				if (feaHandler != null) {
					int oldIndex = indexFMSearch.indexOf(bookName);
					long ridSize = feaHandler.removeFeaFromFile(FENGMIAN_FEA, oldIndex, bookName);
					
					// A size of 0 or less counts as failure, and the index is left as it was so
					// the two files keep matching.
					if(ridSize>0){
						isok = indexFMSearch.remove(oldIndex);
					if(isok){
						logCartoonPrompt("del local book dir ..."+ bookName);
						CartoonBookManager.deleteLocalBook(bookName);
					}
					}else{
						isok=false;
					}
					
					logCartoonPrompt("del old fea from fmdb ...r:" + isok + ";old index:" + oldIndex + ";rid:" + ridSize);
				} else {
					logCartoonPrompt("feaHandler is null ...");
					isok = false;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
			logCartoonPrompt("add book fea fail ... ...err:" + e);
			isok = false;
		}
		return isok;
	}

	/**
	 * Appends a book's fea record to the shared library and its name to the index, keeping the
	 * record count equal to the index size. With forceUpdate an existing record is removed first;
	 * without it a book already present is left alone.
	 */
	private void addFeaToFMLocal(String bookName,boolean forceUpdate) {
		
		if(!CartoonBookManager.isFeaFilesExist(bookName)){
			logCartoonPrompt("addFeaToFMLocal ... book has no fea ..."+ bookName);
			return ;
		}
		if(!FileUtil.exists(FENGMIAN_FEAD)){
			logCartoonPrompt("封面库不存在...");
			return ;	
		}
		if (indexFMSearch == null || indexFMSearch.version != CartoonManager.getInstance().getFengmianDBVersion()) {
			indexFMSearch = new FeaIndexFile();
			if(!indexFMSearch.load(FENGMIAN_FEAD)){
			logCartoonPrompt("fengmian fead init fail ... fm.fead will del ...");
			return ;
			}
			indexFMSearch.version = CartoonManager.getInstance().getFengmianDBVersion();
		}
		try {
			// Removal here ignores the result and carries on to the add below.
			if (indexFMSearch.contains(bookName)) {
				if(forceUpdate){
					if (feaHandler != null) {
						int oldIndex = indexFMSearch.indexOf(bookName);
						long ridSize = feaHandler.removeFeaFromFile(FENGMIAN_FEA, oldIndex, bookName);
						logCartoonPrompt("del old fea from fmdb ...r:" + indexFMSearch.remove(oldIndex) + ";old index:" + oldIndex + " dbsize:" + ridSize);
					}
				}else{
					logCartoonPrompt("diy book fea has add fm ... ...book:" + bookName);
					return;
				}
			}
			logCartoonPrompt("fm db has no this book... will add fea to fm ...book:" + bookName);
			String feaPath = BookFilePaths.getInstance().getFeaPath(bookName);
			String feadPath = BookFilePaths.getInstance().getFeadPath(bookName);

			if (feaHandler != null) {
				fea2FMSearch = new FeaIndexFile();
				// The book's own .fead supplies the fea index that handleFeaFile copies from.
				if(!fea2FMSearch.load(feadPath)){
					logCartoonPrompt("diy book  fead init fail ... fead will del..." +feadPath);
					return ;
				}
				int feaIndex = fea2FMSearch.getFeaIndex();
				logCartoonPrompt("find fea index :" + feaIndex);

				// The size handleFeaFile returns is compared with the index size plus one;
				// anything else is a mismatch.
				long feaSize = feaHandler.handleFeaFile(feaPath, FENGMIAN_FEA, feaIndex);
				long feadSize = indexFMSearch.size();
				if (feaSize > 0) {
					if (feaSize != feadSize + 1) {
						logCartoonPrompt("add book fea fail ... size not right ... feaSize:" + feaSize + ";feadSize:" + feadSize);
						// Example: the index holds 10 names and the handler reports 13, so size is
						// 3 and positions 12, 11 and 10 are removed, each removal expected to
						// return 12, 11 and 10 in turn.
						long size = feaSize - feadSize;
						if(size>0){
							// 特征条数多于索引时，从末尾逐条删除多出的特征
							for (int i = 1; i <= size; i++) {
								long r = feaHandler.removeFeaFromFile(FENGMIAN_FEA, (int) feaSize - i, null);
								if (r != feaSize - i) {
									logCartoonPrompt("add fail ,then remove more fea fail ... i:" + i);
									return ;
								}
							}
						}else{
							// A library with fewer records than its index is not repaired here;
							// the stored library version becomes -1, so a later synchronizedFea
							// with any version of 0 or more downloads the library again.
							CartoonManager.getInstance().resetFengmianVersion();
							logCartoonPrompt("fm fea size is less ... will reset fengmian version ... ");
							return ;
						}
						
					} else {
						
						// Only an exact size match records the name and tells the handler the book
						// is synced.
						indexFMSearch.add(bookName);
						logCartoonPrompt("add book fea ok ...r:" + feaSize + " ...feaIndex:" + feaIndex + " ...book:" + bookName);
						if(feaHandler!=null)
							feaHandler.syncDIYOK(bookName);
					}
				} else {
					logCartoonPrompt("add book fea fail...r:" + feaSize + " ...feaIndex:" + feaIndex + " ...book:" + bookName);
				}

			} else {
				logCartoonPrompt("feaHandler is null ... ");
			}
		} catch (Exception e) {
			e.printStackTrace();
			logCartoonPrompt("add book fea fail ... ...err:" + e);
		}
	}

	/**
	 * With fea files already on storage the book is merged into the library and its version saved,
	 * keeping the stored URL; otherwise the full maker download runs first.
	 */
	public void synchronizedMakerSingle(String name, String makerCartoonPath, int version,boolean forceUpdate) {

		if(CartoonBookManager.isFeaFilesExist(name)){
			logCartoonPrompt("fea exist ... will add fea to fm ... " + name + "... forceUpdate:"+forceUpdate);
			addFeaToFMLocal(name,forceUpdate);
			saveLocalCartoonVersion(version, name);
		}else{
			logCartoonPrompt("fea not exist ... will sync book res and fea ... " + name);
			syncCartoonDownload(name, makerCartoonPath, CartoonMode.useMaker, version);
		}
		

	}
	/**
	 * Last library version announced through synchronizedFea; 0 until then.
	 */
	private int FmVersionOnline = 0;
	public int getFmVersionOnline() {
		return FmVersionOnline;
	}
	/**
	 * Compares the announced library version with the stored one and, when it is newer, downloads
	 * the fea and fead files in that order. The SystemManager listener, if set, is told whether a
	 * download starts.
	 */
	public void synchronizedFea(String featurePath, String featureMappingPath, String feaMd5, String feadMd5, int feaVersion) {
		
		
		// Downloads land in the fengmian book folder and are then moved to these paths.
		File fmnew = new File("/sdcard/lannezo/fengmian/fm_new.fea");
		File fmnewdb = new File("/sdcard/lannezo/fengmian/fm_new.fead");

		File realFile = fmnew;
		File feadFile = fmnewdb;

		// With no readable version file this is 1; with one but a missing library file it is 0.
		int localVersion = getLocalCartoonVersion(FENGMIAN_BOOK_NAME);
		FmVersionOnline = feaVersion;
		
		// Strictly greater: an equal version counts as current and only notifies the listener with
		// false.
		if (feaVersion > localVersion) {
			if(SystemManager.getInstance().fmRefreshListen!=null)
				SystemManager.getInstance().fmRefreshListen.receive(FmVersionOnline, true);
			logCartoonInfo("now fea lib is old ...version:" + feaVersion + ";local version:" + localVersion);
			downloadFeatureFile(new String[] { featurePath, featureMappingPath }, FENGMIAN_BOOK_NAME, new File[] { realFile, feadFile }, new String[] { feaMd5, feadMd5 }, 0, feaVersion, 0);
		} else {
			if(SystemManager.getInstance().fmRefreshListen!=null)
				SystemManager.getInstance().fmRefreshListen.receive(FmVersionOnline, false);
			logCartoonInfo("now fea lib is new ...version:" + feaVersion + ";local version:" + localVersion);
		}
	}


	/**
	 * Downloads featurePaths[index], checks its MD5 unless none was given, moves it to
	 * targetFiles[index] and recurses to the next index with testTime reset to 0. A mismatch
	 * deletes the file and tries the same index again; attempts run with testTime 0, 1 and 2,
	 * after which the chain stops. A failed download also stops it.
	 */
	final void downloadFeatureFile(String[] featurePaths, String bookname, File[] targetFiles, String[] md5, int index, int feaVersion, int testTime) {
		logCartoonInfo("will download fea files :"+featurePaths);
		CartoonManager.getInstance(ServiceLocator.getEngine().getContext()).downloadCartoon(featurePaths[index], bookname, new TaskCallback<File>() {

			@Override
			public void taskOk(String taskName, File result) {
				try {
					// The check reads the file where the download put it, before the move.
					if (isNoMD5(md5[index])||FileUtil.checkFileMD5(result.getPath(), md5[index])) {
						logCartoonInfo("moveFile to fileTarget：" + result.getPath() + " " + targetFiles[index].getPath() + " ..." + index);
						FileUtil.moveFile(result.getPath(), targetFiles[index].getPath());
						if (index + 1 < featurePaths.length)
							downloadFeatureFile(featurePaths, bookname, targetFiles, md5, index + 1, feaVersion, 0);
						else{
							// The new empty VersionFile written here keeps only the library entry
							// saved next.
							resetALLVersion();
							saveLocalCartoonVersion(feaVersion, FENGMIAN_BOOK_NAME);
							logCartoonInfo("fm ok ...feaVersion:"+feaVersion +" ...");
						}
					} else {

						logCartoonPrompt("fea download maybe wrong ... recheck md5:" + md5[index]);
						if (testTime < 2) {
							logCartoonPrompt("fea download maybe wrong ...download again ...index:"+index);
							FileUtil.deleteDir(result.getPath());
							downloadFeatureFile(featurePaths, bookname, targetFiles, md5, index, feaVersion, testTime + 1);
						} else {
							logCartoonPrompt("fea download maybe wrong ...");
						}
						}

				} catch (Exception e1) {
					logCartoonPrompt("moveFile to fileTarget error !" + e1);
				}
			}

			@Override
			public void taskFail(String taskName, int errorCode, Object msg) {
				logCartoonPrompt("fea download error url:" + featurePaths[index]);
			}
		}, new ProgressCallback() {

			@Override
			public void progress(String audioURL, int p, int total) {
				Logger.info(TAG, "fea download progress ... index:" + index + ";p:" + p + "/" + total);
			}
		});
	}

	/**
	 * An empty or null MD5 skips the check and is logged.
	 */
	final boolean isNoMD5(String md5){
		boolean md51 = TextUtils.isEmpty(md5);
		if(md51)
			logCartoonInfo("here no md5 for check ....");
		return md51;
	}
	/**
	 * Stores -1 for the library and keeps its stored URL.
	 */
	public synchronized void resetFengmianVersion(){
		saveLocalCartoonVersion(-1, FENGMIAN_BOOK_NAME);
	}
	public synchronized void resetALLVersion(){
		// Overwrites the version file with an empty VersionFile, dropping every book's entry.
		VersionFile vinfo = new VersionFile() ;
		saveVerisonFile(vinfo);
	}

	/**
	 * Keeps the URL already stored for the book, or an empty string when there is none.
	 */
	private synchronized void saveLocalCartoonVersion(int version, String bookName) {
		VersionFile vinfo = getVersionFile();
		if(vinfo==null)
			vinfo = new VersionFile();
		VersionInfo oldVinfo = vinfo.getVersionInfo(bookName);
		saveLocalCartoonVersion(version, bookName, oldVinfo!=null?oldVinfo.getUrl():"");
	}

	/**
	 * Cached library version read by getFengmianDBVersion; 0 or less means it has not been loaded
	 * yet.
	 */
	private int localFMVersion;

	/**
	 * Reads, updates and rewrites the whole version file while holding the instance lock, so two
	 * saves cannot interleave; getVersionFile itself takes no lock.
	 */
	final synchronized void saveLocalCartoonVersion(int version, String bookName, String url) {
		VersionFile vinfo = getVersionFile();

		if(vinfo==null)
			vinfo = new VersionFile();
		vinfo.addVersionInfo(bookName, version, url);
		saveVerisonFile(vinfo);

		if (bookName == FENGMIAN_BOOK_NAME) {
			localFMVersion = version;
		}

	}

	/**
	 * Rewrites the file without the book's entry; a missing file becomes an empty one first.
	 */
	private synchronized void removeBookFromVersion(String bookName) {
		VersionFile vinfo = getVersionFile();
		if(vinfo==null)
			vinfo = new VersionFile();
		vinfo.delVersionInfo(bookName);
		saveVerisonFile(vinfo);
	}

	private void saveVerisonFile(VersionFile vinfo) {
		// clearIndex runs before writing, as getVersionFile also calls it after reading.
		vinfo.clearIndex();
		GsonHelper.saveJson(vinfo, new File("/sdcard/lannezo/version.evb"));
	}

	/**
	 * Any read or parse error deletes the file and returns null, so callers start over from a new
	 * VersionFile and the earlier entries are gone.
	 */
	public VersionFile getVersionFile() {
		File file = new File("/sdcard/lannezo/version.evb");
		VersionFile vresult = null;
		try {
			vresult = GsonHelper.loadJsonFile(file, VersionFile.class);
			vresult.clearIndex();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			if (file.exists())
				file.delete();
			vresult = null;
		} catch (Exception e) {
			e.printStackTrace();
			if (file.exists())
				file.delete();
			vresult = null;
		}
		return vresult;
	}

	/**
	 * A version file whose used() is false gives 1 for every book.
	 */
	private synchronized int getLocalCartoonVersion(String bookName) {

		VersionFile vinfo = getVersionFile();
		if (vinfo == null) {
			Logger.error(TAG,"getLocalCartoonVersion ... versionFile is null ...");
			return 1;
		}

		if (FENGMIAN_BOOK_NAME.equals(bookName)) {
			File realFile = new File("/sdcard/lannezo/fengmian/fm.fea");
			File dbFile = new File("/sdcard/lannezo/fengmian/fm.fead");

			if (!realFile.exists() || !dbFile.exists()) {
				logCartoonInfo("getLocalCartoonVersion " + bookName + " fail;fea file:" + realFile.exists() + ";fead file:" + dbFile.exists());
				return 0;
			}
		}
		if (vinfo.used())
			return vinfo.getVersionFromBook(bookName);
		else
			return 1;
	}

	/**
	 * Loads lazily: while the cached value is 0 or less it rereads the version file on each call.
	 */
	public int getFengmianDBVersion() {
		try {
			if (localFMVersion <= 0) {
				localFMVersion = getLocalCartoonVersion(FENGMIAN_BOOK_NAME);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return localFMVersion;
	}

	/**
	 * 收到通知，更新某些绘本
	 */
	public void synchronizedLocalBookList(List<VersionInfo> books) {

		VersionFile vinfo = getVersionFile();
		
		if(vinfo==null)
			vinfo = new VersionFile();
		
		if (books == null || books.size() <= 0) {
			logCartoonInfo("no book need synchronizedLocalBookList ......");
			return;

		}

		for (VersionInfo vif : books) {
			// An empty book name lands here too and is then skipped, because the check below needs
			// both name and URL.
			if(TextUtils.isEmpty(vif.getBook())|| !CartoonBookManager.isBookComplete(vif.getBook())){
				
				if(vif.getVersion()==-11){
					logCartoonPrompt("this user maker book will download ... name:" + vif.getBook()+";version:"+vif.getVersion());
					if(TextUtils.isEmpty(vif.getBook())||TextUtils.isEmpty(vif.getUrl())){
						logCartoonPrompt("the url or book is null ... book:" + vif);
						continue;
					}
					syncCartoonDownload(vif.getBook(), vif.getUrl(), CartoonMode.useMaker, vif.getVersion());
				}else{
					
					Logger.info(TAG, "here is no book  ... " + vif.getBook());
				}
				continue;
			}
			
			int localVersion = vinfo.getVersionFromBook(vif.getBook());
			int version = vif.getVersion();
			// -3 selects useAudio and -11 selects useMaker; for these the URL, not the number,
			// decides whether to sync.
			if (version == -3 ||version==-11) {
				String localURL = vinfo.getUrlFromBook(vif.getBook());
				// A null server URL never starts a download, even for a changed book.
				if (vif.getUrl()==null) {
					logCartoonInfo("url is null..." + "" + "bookName:" + vif.getBook() + "  not syncCartoonDownload ...", version==-11);
				} else {
					if (vif.getUrl().equals(localURL)) {
						logCartoonInfo("no new version ..." + "" + "bookName:" + vif.getBook() + "  not syncCartoonDownload ...",version==-11);
					} else {
						logCartoonInfo("audio book:" + vif.getBook() + " will syncCartoonDownload ...", version==-11);
						syncCartoonDownload(vif.getBook(), vif.getUrl(), version==-3?CartoonMode.useAudio:CartoonMode.useMaker, version);
					}
				}
			} else {
				// Strictly greater: an equal or lower server version leaves the book alone.
				if (version > localVersion) {
					logCartoonInfo("book:" + vif.getBook() + " old version:" + localVersion + ";new version:" + version + " will syncCartoonDownload ...");
					syncCartoonDownload(vif.getBook(), vif.getUrl(), CartoonMode.common, version);
				} else {
					logCartoonInfo("book:" + vif.getBook() + " old version:" + localVersion + ";new version:" + version + " not syncCartoonDownload ...");
				}
			}
		}
	}

	/**
	 * 获取绘本列表所有标签
	 **/
	public void getBookTags(TaskCallback taskCallback) {
		Request request = getRequest();
		BaseActionData data = new BaseActionData();

		setBaseInfo(data);
		Type type = new TypeToken<Response<BookTagsResult>>() {
		}.getType();
		// Tags come back parsed as BookTagsResult.
		request.setAction(ApiEndpoint.SUPPORT_GETTAGS.getAction(), data);
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.SUPPORT_GETTAGS.getUrl()).setData(request).useToken().setResultType(type).asPost().setListener(taskCallback).start();
	}
	
	/**
	 * 收藏绘本
	 **/
	public void collectBook(int bookid, TaskCallback taskCallback) {
		Request request = getRequest();
		CollecetAction data = new CollecetAction();
		data.bookid = bookid;
		data.initAllId();
		// Same body as delCollectBook; only the endpoint differs.
		request.setAction(ApiEndpoint.ADD_COLLBOOK.getAction(), data);
		Type type = getSimpleType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.ADD_COLLBOOK.getUrl()).setData(request).useToken().setResultType(type).asPost().setListener(taskCallback).start();
	}

	/**
	 * 取消收藏绘本
	 **/
	public void delCollectBook(int bookid, TaskCallback taskCallback) {
		Request request = getRequest();
		CollecetAction data = new CollecetAction();
		data.bookid = bookid;
		data.initAllId();
		// Same body as collectBook; only the endpoint differs.
		request.setAction(ApiEndpoint.DEl_COLLBOOK.getAction(), data);
		Type type = getSimpleType();
		ServiceLocator.newScheduler().setTaskId(ApiEndpoint.DEl_COLLBOOK.getUrl()).setData(request).useToken().setResultType(type).asPost().setListener(taskCallback).start();
	}
	/**
	 * 设置当前音频，成功后执行 runTranslate 并发送更新消息，失败时执行 onFailed
	 */
	/**
	 * Both callers pass the loading dialog's dismissal first and what follows a set recording
	 * second: the first runs once the server has answered, the second only when it was set.
	 */
	public void pushAudio(int audioid, int bookid, final Runnable onAnswered, final Runnable onSet) {
		CartoonManager.getInstance().setCurrentAudio(audioid, bookid, new TaskCallback<Response>() {

			@Override
			public void taskOk(String taskName, Response result) {

				if (onAnswered != null)
					onAnswered.run();
				// A reply that is not a success skips onSet and the update message; onAnswered has
				// already run.
				if (!result.isSuccess())
					return;
				if (onSet != null)
					onSet.run();

				// Tells other clients in the group about the book through an ADD record carrying
				// its id.
				sendUpdateMessage(bookid);
			}

			@Override
			public void taskFail(String taskName, int errorCode, Object msg) {
				// A failed request only runs onAnswered; onSet never runs.
				if (onAnswered != null)
					onAnswered.run();
			}
		});
		
	}

	/**
	 * Builds a SyncCartoonRecord of type ADD with no name and the book id, turns it into JSON and
	 * sends it as a RecordCartoon custom message to the engine's group, in the form
	 * syncCartoonDownloadByMsg parses.
	 */
	final void sendUpdateMessage(int val) {

		SyncCartoonRecord scr = new SyncCartoonRecord(TYPE_CARTOON_RECORD_ADD, null, val);
		String msg = GsonHelper.toJson(scr);
		IMAgent.getAgent().createCustomMsg(true, MsgBean.Type.RecordCartoon, msg, ServiceLocator.getEngine().getGroupId(), null);
	}
}
