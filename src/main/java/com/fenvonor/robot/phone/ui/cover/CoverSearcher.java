/*
 * Identifies a picture book from a cover photo and then adds the book to the user's bookshelf.
 * searchCover sends the image for cover recognition and takes the first match's name. handleSearch
 * and searchCartoon then query the catalogue with that name, and addToBookshelf adds the first
 * hit. A dialog then offers to open the book or record it, depending on whether it has system
 * audio. Every failure ends in showRetryDialog, which offers a new photo, a barcode scan or
 * cancel. All work goes through the static activity, so getInstance(Activity) must run before any
 * other method.
 */
package com.fenvonor.robot.phone.ui.cover;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.BookQueryResult;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.biz.SystemManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.business.data.catoonbook.ImageInfo;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonDetailActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonRecordActivity;
import com.fenvonor.robot.phone.ui.isbn.IsbnScanHandler;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.InflatedDialog;
import com.fenvonor.robot.phone.ui.dialog.OnDialogCreatedListener;

import java.util.ArrayList;
import java.util.List;

public class CoverSearcher {
	/**
	 * Static and shared by every caller, so it holds whichever Activity was passed last; callbacks
	 * that fire later use that screen, not the one that started the search.
	 */
	public static Activity activity;
	public static CoverSearcher instance;
	private CoverSearcher(){
		
	}
	
	/**
	 * Every call stores its Activity, so dialogs and launches go to the latest screen.
	 */
	public static CoverSearcher getInstance(Activity act){
		// Created on the first call and reused afterwards; later calls only replace activity.
		if (instance == null){
			instance = new CoverSearcher();
		}
		activity = act;
		return instance;
	}

	static final String TAG = CoverSearcher.class.getSimpleName();

	/**
	 * 根据封面图片搜索绘本
	 */
	public void searchCover(String image, boolean needToCut) {
		// Every branch below hides this loading indicator before showing a dialog: at 81, at 84,
		// at 99, and inside showRetryDialog.
		DialogHelper.getDialogFactory().showLoading(activity);
		ServiceLocator.getBusinessManager().recognizeCover(image, needToCut,
				new TaskCallback() {

					@Override
					public void taskOk(String taskName, Object result) {
						// The result is cast unchecked to a list of ImageInfo; a result of another
						// type fails with ClassCastException at the cast or at the first element
						// access.
						onResult(taskName, (List<ImageInfo>) result);
					}

					public void onResult(String taskName, List<ImageInfo> value) {
						if (value != null && !value.isEmpty()) {
							Logger.debug("cartoon",
									"查询成功：" + GsonHelper.toJson(value));
							// Only the first recognised entry is used, even when recognition
							// returns several.
							String bookName = value.get(0).getCartoonName();
							// cover entries carry the book name in the image name instead
							if (bookName != null
									&& bookName.contains("fengmian")) {
								bookName = value.get(0).getImgName();
							}
							Logger.debug(TAG, "bookName:" + bookName);
							DialogHelper.getDialogFactory().hideLoading();
							handleSearch(bookName);
						} else {
							DialogHelper.getDialogFactory().hideLoading();
							Logger.debug("cartoon",
									"查询成功：" + GsonHelper.toJson(value));
							showRetryDialog("抱歉,还不认识这个封面。");
						}

					}

					@Override
					public void taskFail(String taskName, int errorCode,
							Object result) {
						Logger.debug(TAG, "check fail :" + errorCode + "::handle  "
								+ result);
						ToastUtil.logEvent("checkImage", "check", "check fail :"
								+ errorCode + "::handle  " + result);
						DialogHelper.getDialogFactory().hideLoading();
						showRetryDialog("查询绘本失败,网络超时。");
					}
				});
	}

	private void handleSearch(String searchText) {
		// A null or empty name, e.g. an entry whose image name is empty, goes straight to the
		// retry dialog without a catalogue query.
		if (!TextUtils.isEmpty(searchText)) {
			Logger.info(TAG, "search ... searchText is:" + searchText);
			searchCartoon(searchText);
		} else {
			showRetryDialog("抱歉,还不认识这个封面。");
		}
	}

	private void searchCartoon(final String searchText) {
		// Shown again for the second network step; hidden at 136 on success, or through
		// showRetryDialog on failure.
		DialogHelper.getDialogFactory().showLoading(activity);
		CartoonManager.getInstance(activity).actionFindRealCartoon(searchText,
				true, new TaskCallback() {

					@Override
					public void taskOk(String taskName, Object result) {
						onResponse(taskName, (Response<BookQueryResult>) result);
					}

					public void onResponse(String taskName,
							final Response<BookQueryResult> response) {
						// Assumes booklist itself is non-null whenever result is non-null; only
						// its size is checked.
						if (response.isSuccess() && response.result != null
								&& response.result.booklist.size() > 0) {
							// Rebuilt on each successful query, replacing the previous list. The
							// dialog's click handlers read this field when tapped, not when
							// created, so a later search changes what an already open dialog
							// launches.
							recommends = new ArrayList<BookRecommendResult.Recommend>();
							for (BookQueryResult.Book book : response.result.booklist) {
								final BookRecommendResult.Recommend recommend = new BookRecommendResult.Recommend(
										book);
								recommends.add(recommend);
							}
							// Starts the bookshelf add without waiting for it; the dialog below
							// appears whether or not the add later succeeds.
							addToBookshelf(recommends.get(0).bookid,
									recommends.get(0).name);
							DialogHelper.getDialogFactory().hideLoading();
							// This flag drives three things together: the caption, the action
							// button label, and whether tapping opens the detail screen or the
							// recording screen.
							final boolean hasSystemAudio = response.result.booklist
									.get(0).hasSystemAudio();
							final String caption;
							if (hasSystemAudio) {
								// The engine's display name fills both %s placeholders.
								caption = String
										.format("%s会读这本书,我们已经将这本书加入书架,宝宝可以在%s上读到它啦。",
												ServiceLocator.getEngine().getDisplayName(),
												ServiceLocator.getEngine().getDisplayName());

							} else {
								caption = "我们已经将这边书加入书架,这本书还没有录音,赶紧帮小朋友录音吧";
							}

							// The views are looked up by their layout ids as they stand; the view
							// named viewPager is the action button, and cancel_bind is the retake
							// button.
							DialogHelper.getDialogFactory().showLayoutDialog(activity, R.layout.dialog_book_detail, true, new OnDialogCreatedListener() {
								@Override
								public void onCreated(final InflatedDialog dialog) {
									TextView confirmView = (TextView) dialog.findViewById(R.id.tv_dialog_name);
									confirmView.setText(caption);
									TextView viewPager = (TextView) dialog.findViewById(R.id.bind_weixin);
									viewPager.setText(hasSystemAudio ? "查看绘本" : "开始录制");

									viewPager.setOnClickListener(new View.OnClickListener() {

										@Override
										public void onClick(View v) {
											dialog.dismiss();
											if (hasSystemAudio) {
												CartoonDetailActivity
														.startWithRecord(
																activity,
																recommends
																		.get(0).bookid,
																recommends
																		.get(0).image,
																"");
											} else {
												Intent intent = new Intent(
														activity,
														CartoonRecordActivity.class);
												// Remembers the book being recorded; this is the
												// only place the field is written.
												currentBook = response.result.booklist
														.get(0);
												IntentExtras
														.putUrl(intent,
																response.result.booklist
																		.get(0).url);
												IntentExtras
														.putBookId(intent,
																response.result.booklist
																		.get(0).id);
												// The result returns to the stored activity's
												// onActivityResult under request code 1001.
												activity.startActivityForResult(
														intent,
														1001);
											}
										}
									});
									dialog.findViewById(R.id.cancel_bind)
											.setOnClickListener(
													new View.OnClickListener() {

														@Override
														public void onClick(View v) {
															dialog.dismiss();
															// Dismisses and reopens the camera so the user can
															// photograph another cover.
															takePhoto();
														}
													});

									ImageView img = (ImageView) dialog
											.findViewById(R.id.app_logo);
									// The query suffix is appended to the first book's image URL;
									// the placeholder drawable shows until loading finishes or if
									// it fails.
									ServiceLocator
											.getImageManager(activity)
											.load(recommends.get(0).image
													+ "?imageView2/0/w/800")
											.placeholder(R.drawable.default_album_cover).into(img);
									View background = dialog
											.findViewById(R.id.bind_title);
									// Slides the title view from 50dp above its place down to its
									// final position over 500 ms; dpToPx converts the offset so
									// the distance matches across screen densities.
									TranslateAnimation animation = new TranslateAnimation(
											0,
											0,
											-IntentExtras
													.dpToPx(activity,
															50f),
											0);
									background.setAnimation(animation);
									animation.setDuration(500);
									animation.startNow();

									// The animated title view also closes the dialog when tapped.
									dialog.findViewById(R.id.bind_title)
											.setOnClickListener(
													new View.OnClickListener() {

														@Override
														public void onClick(View v) {
															dialog.dismiss();
														}
													});
								}
							});
						} else {
							showRetryDialog("抱歉,没有找到绘本:" + searchText);
						}
					}

					@Override
					public void taskFail(String taskName, int errorCode,
							Object result) {
						// Any failure of the catalogue query, whatever its error code, produces
						// the same message.
						showRetryDialog("查询绘本网络超时");
					}
				});
	}

	BookQueryResult.Book currentBook;
	/**
	 * The local cache is updated only when adding succeeds. A failed add is reported to the user
	 * with a short message.
	 */
	private void addToBookshelf(int id, final String bookName) {
		CartoonManager.getInstance(activity).addBook(id,
				new TaskCallback() {

					@Override
					public void taskOk(String taskName, Object result) {
						// Records only the name in the cache; the id passed to addBook is not
						// cached.
						SystemManager.getInstance().addMyBookToCache(bookName);
					}

					@Override
					public void taskFail(String taskName, int errorCode,
							Object result) {
						ToastUtil.show("加入书架失败:" + bookName);
					}
				}, "BOLO_AND");
	}

	public void takePhoto() {
		// The capture result is delivered to the stored activity under request code 2049, which is
		// where the next searchCover call is expected to begin.
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		activity.startActivityForResult(intent, 2049);
	}
	
	ArrayList<BookRecommendResult.Recommend> recommends;

	/**
	 * Hides any loading indicator first, so every caller can use this method regardless of whether
	 * loading is showing. The three listeners map in order to the three labels at the end of the
	 * call: retake a photo, start a barcode scan through IsbnScanHandler, or dismiss.
	 */
	final void showRetryDialog(String msg) {
		DialogHelper.getDialogFactory().hideLoading();
		ToastUtil.showDialog(activity, msg, "提示",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface, int i) {
						takePhoto();
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialogInterface,
							int which) {
						IsbnScanHandler.getInstance(activity).startCameraScan();
					}
				}, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}, "重新拍摄", "扫描条形码", "取消", true, false);
	}
}
