/*
 * Holds one GetBooklistResult for the current user and feeds it to the book-list fragment.
 * markDetached starts a background thread that loads the result from SharedPreferences, or builds
 * placeholders if nothing is cached, and at the same time requests fresh data. A successful server
 * reply replaces the result and is written back to the cache. Every path, success or failure, ends
 * in notifyUpdate, which calls the attached view's release. The loader thread and the callback
 * share the result field, so it is volatile and is written under a lock.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.booklist;

import android.text.TextUtils;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.booklist.BookInfo;
import com.fenvonor.robot.app.appbean.booklist.GetBooklistResult;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.base.AttachablePresenter;

import java.util.ArrayList;
import java.util.List;

public class BookListPresenter extends AttachablePresenter implements TaskCallback {

	private volatile GetBooklistResult result;

	@Override
	public void taskOk(String tag, Object response) {
		onResult(tag, (Response) response);
	}

	public void markDetached() {
		startFetch();
		requestBooks();
	}

	public void markAttached() {
	}

	public GetBooklistResult getResult() {
		if (result == null) {
			GetBooklistResult loaded = loadResult();
			synchronized (this) {
				// This second check runs under the lock, so a network result stored while
				// loadResult was reading the cache is not overwritten by the older cached copy.
				if (result == null) {
					result = loaded;
				}
			}
		}
		return result;
	}

	private GetBooklistResult loadResult() {
		GetBooklistResult result;
		final String json = ServiceLocator.getEngine().getDefaultPreferences().getString(cacheKey(), "");
		if (TextUtils.isEmpty(json)) {
			result = new GetBooklistResult();
			result.name = "未知";
			result.readtimes = 0L;
			result.readbooks = 0;
			result.booklist = defaultBooks();
		} else result = GsonHelper.fromJson(json, GetBooklistResult.class);
		return result;
	}

	private void saveResult() {
		if (result != null) {
			ServiceLocator.getEngine().getDefaultPreferences().edit().putString(cacheKey(), GsonHelper.toJson(result)).apply();
		}
	}

	private String cacheKey() {
		// The key includes the user id, so each account keeps its own cached list.
		return "BookList_" + ServiceLocator.getEngine().getUserId();
	}

	private void requestBooks() {
		ServiceLocator.getContentManager().getBookList(this);
	}

	// loads the cached list off the main thread, then refreshes the view
	private void startFetch() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				getResult();
				notifyUpdate();
			}
		}).start();
	}

	final void notifyUpdate() {
		if (isAttached()) {
			getCallback().release();
		}
	}

	public List<BookInfo> getBooklist() {
		return getResult().booklist;
	}

	// placeholder entries shown until real data is available
	private List<BookInfo> defaultBooks() {
		List<BookInfo> books = new ArrayList<BookInfo>();
		for (int i = 0; i < 10; i++) {
			books.add(new BookInfo(-1, "未知", "--", "", "未知"));
		}
		return books;
	}

	public String getReadSumText() {
		return String.valueOf(getResult().readbooks) + "本";
	}

	public String getDurationText() {
		long readtimes = getResult().readtimes;
		// readtimes is in milliseconds. For example, 5,400,000 gives 1 hour, and 5,400,000 %
		// 3,600,000 / 60,000 gives 30 minutes, shown as "1时30分".
		long hours = readtimes / 3600000L;
		long remains = readtimes % 3600000L / 60000L;
		BookListLogger.getInstance().logDebug(hours +" : " + remains + " \t" + getResult().readtimes);
		return hours + "时" + remains + "分";
	}

	public String getUserName() {
		return getResult().name;
	}

	public void onResult(String tag, Response<?> response) {
		// On failure the earlier result, cached or placeholder, stays in place and only the
		// server's description is shown.
		if (!response.isSuccess() || response.result == null) {
			ToastUtil.show(response.desc);
		} else {
			synchronized (this) {
				result = (GetBooklistResult) response.result;
			}
			saveResult();
		}
		notifyUpdate();
	}

	@Override
	public void taskFail(String tag, int errorCode, Object detail) {
		ToastUtil.show("网络错误");
		notifyUpdate();
	}
}
