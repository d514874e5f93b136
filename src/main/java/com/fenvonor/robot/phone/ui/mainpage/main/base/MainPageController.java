/*
 * Keeps app-wide main-screen state in one lazily created instance: the selected tab index and the
 * single back listener. init starts analytics and a background database registration.
 * handleIntentGoto reads "gotoType" and "bookName" from a bundle. It then either looks up a book
 * by name and opens its detail or recording screen, or opens an anchor page from JSON, showing a
 * loading dialog around each lookup. dispatchBack forwards back presses to the listener set most
 * recently.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.base;

import android.Manifest;
import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.BookQueryResult;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.biz.DBOperation;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.business.data.push.PushMsgExtras;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.AnalyticsInit;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.core.util.ToastUtil;
import com.fenvonor.robot.phone.ui.MainActivity;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.account.binding.GotoType;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonDetailActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonRecordActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.anchor.OtherAnchorActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.util.PermissionUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MainPageController {

    private static MainPageController instance;

    /**
     * Stays -1 until setSelectedTab is called.
     */
    private int selectedTab = -1;
    /**
     * Holds only one listener; setting a new one replaces the previous one.
     */
    private BackListener backListener;

    public static MainPageController getInstance() {
        if (instance == null) {
            instance = new MainPageController();
        }
        return instance;
    }

    private MainPageController() {
    }

    /**
     * Uses the activity only during this call. Every call starts another database sync thread.
     */
    public void init(MainActivity activity) {
        AnalyticsInit.init(activity, "YOUR_CHANNEL_ID");
        // The registration runs off the main thread, so init returns before the database write
        // completes.
        syncDataInBackground();
    }

    //在后台线程中写入数据库
    private void syncDataInBackground() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                DBOperation.use().regAllInfoToDB();

            }
        }).start();
    }

    /**
     * 用来提供Activity跳转的支持，传入bundle主要是为了对相应的访问进行处理，
     * @see GotoType
     * @see AccountManager2
     */
    public void handleIntentGoto(Bundle bundle, final Activity activity) {
        if(bundle != null) {
            // Either key may be absent. A null gotoType skips every branch and also the goto reset
            // at the end.
            String gotoType = bundle.getString("gotoType");
            final String bookName = bundle.getString("bookName");
            if(gotoType != null) {
                if(GotoType.readBook.name().equals(gotoType)) {
                    // An empty name returns here, before the loading dialog appears and before the
                    // goto reset at the end.
                    if(bookName == null || TextUtils.isEmpty(bookName)) {
                        return;
                    }
                    // Loading is shown before the async lookup, and each callback path below
                    // dismisses it.
                    DialogHelper.getDialogFactory().showLoading(activity);
                    // taskOk casts the raw result to Response<BookQueryResult> and then checks it
                    // in onBookFound.
                    CartoonManager.getInstance(activity).actionFindRealCartoon(bookName, new TaskCallback() {
                        @Override
                        public void taskOk(String source, Object ret) {
                            onBookFound(source, (Response<BookQueryResult>)ret);
                        }
                        public void onBookFound(String source, Response<BookQueryResult> ret) {
                            boolean toStartDetailActivityTag = false;
                            // Counts as success only when the response succeeded and its book list
                            // is non-empty; anything else falls through to the not-found toast.
                            if(ret.isSuccess() && ret.result != null && ret.result.booklist.size() > 0) {
                                toStartDetailActivityTag = true;
                                // Every found book becomes a Recommend, but only the first is
                                // opened. For example, three results give a list of three, and the
                                // detail screen opens with entry 0's bookid and image and an empty
                                // string.
                                List<BookRecommendResult.Recommend> reocommendList = new ArrayList();
                                Iterator iterator = ret.result.booklist.iterator();

                                while(iterator.hasNext()) {
                                    BookQueryResult.Book book = (BookQueryResult.Book)iterator.next();
                                    reocommendList.add(new BookRecommendResult.Recommend(book));
                                }

                                CartoonDetailActivity.startWithRecord(activity, reocommendList.get(0).bookid, reocommendList.get(0).image, "");
                                DialogHelper.getDialogFactory().dismissLoading();
                                return;
                            }
                            //如果跳转失败，则提供Toast提示
                            if(!toStartDetailActivityTag) {
                                ToastUtil.show("没有找到书籍:" + bookName);
                                DialogHelper.getDialogFactory().dismissLoading();
                            }
                        }

                        @Override
                        public void taskFail(String source, int code, Object ret) {
                            ToastUtil.show("查找书籍网络错误。");
                            DialogHelper.getDialogFactory().dismissLoading();
                        }
                    });
                }else if(GotoType.recordBook.name().equals(gotoType)) {
                    if(bookName == null || TextUtils.isEmpty(bookName)) {
                        return;
                    }
                    DialogHelper.getDialogFactory().showLoading(activity);
                    CartoonManager.getInstance(activity).actionFindRealCartoon(bookName, new TaskCallback() {

                        @Override
                        public void taskOk(String source, Object ret) {
                            onBookFound(source, (Response<BookQueryResult>)ret);
                        }

                        public void onBookFound(String source, final Response<BookQueryResult> response) {
                            boolean toStartDetailActivityTag = false;
                            if(response.isSuccess() && response.result != null && response.result.booklist.size() > 0) {
                                toStartDetailActivityTag = true;

                                List<BookRecommendResult.Recommend> reocommendList = new ArrayList();
                                Iterator iterator = response.result.booklist.iterator();

                                while(iterator.hasNext()) {
                                    BookQueryResult.Book book = (BookQueryResult.Book)iterator.next();
                                    reocommendList.add(new BookRecommendResult.Recommend(book));
                                }

                                // The first book is serialized with Gson and handed to the engine
                                // before the recording screen opens.
                                ServiceLocator.getEngine().setRecordBookJson(GsonHelper.toJson(response.result.booklist.get(0)));
                                // Dismissed before the permission check, so the dialog is already
                                // gone while a permission prompt shows.
                                DialogHelper.getDialogFactory().dismissLoading();
                                // If the microphone permission is already granted, the recording
                                // screen opens at once; otherwise AndPermission requests it and
                                // opens the screen only in onGranted.
                                if (PermissionUtil.hasPermission(activity, Manifest.permission.RECORD_AUDIO)) {
                                    CartoonRecordActivity.start(activity, response.result.booklist.get(0).url, response.result.booklist.get(0).id);
                                } else {
                                    com.yanzhenjie.permission.AndPermission.with(activity)
                                            .runtime()
                                            .permission(Manifest.permission.RECORD_AUDIO)
                                            .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                                                @Override
                                                public void onAction(List<String> permissions) {
                                                    // Uses the same first book from the response
                                                    // captured by this callback.
                                                    CartoonRecordActivity.start(activity, response.result.booklist.get(0).url, response.result.booklist.get(0).id);
                                                }
                                            })
                                            .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                                                @Override
                                                public void onAction(List<String> permissions) {
                                                    String permissionMsg = "";
                                                    // Builds "A、B、" from the readable names of the
                                                    // denied permissions; the substring below drops the
                                                    // trailing separator, so two names give "A、B".
                                                    for (String permission : com.yanzhenjie.permission.runtime.Permission.transformText(activity, permissions)) {
                                                        permissionMsg = permissionMsg + permission + "、";
                                                    }
                                                    if (!TextUtils.isEmpty(permissionMsg)) {
                                                        //提示用户被拒绝的权限
                                                        com.fenvonor.robot.phone.ui.util.ToastUtil.showToast(activity.getString(R.string.permission_need, permissionMsg.substring(0, permissionMsg.length() - 1)));
                                                    }
                                                }
                                            })
                                            .start();
                                }
                                return;
                            }

                            if(!toStartDetailActivityTag) {
                                ToastUtil.show("没有找到书籍:" + bookName);
                                DialogHelper.getDialogFactory().dismissLoading();
                            }
                        }

                        @Override
                        public void taskFail(String s, int i, Object o) {
                            ToastUtil.show("查找书籍网络错误。");
                            DialogHelper.getDialogFactory().dismissLoading();
                        }
                    });
                }else if(GotoType.OtherAnchor.name().equals(gotoType)) {
                    try {
                        // For this type the "bookName" extra holds a JSON PushMsgExtra, not a book
                        // name.
                        PushMsgExtras.PushMsgExtra extra = GsonHelper.fromJson(bookName, PushMsgExtras.PushMsgExtra.class);
                        // Opens the anchor page only when both the book id and the author id are
                        // non-empty.
                        if(!TextUtils.isEmpty(extra.getAuthorid()) && !TextUtils.isEmpty(extra.getBookid())) {
                            OtherAnchorActivity.startWithTexts(activity, extra.getBookid(), extra.getAuthorid());
                        }
                    } catch (Exception e) {
                        //解析失败时忽略
                    }
                }

                // Passes nulls to AccountManager2.setGoto for any non-null gotoType, unknown ones
                // included, and runs before any async lookup above has finished.
                AccountManager2.getInstance().setGoto((GotoType)null,(String) null);
            }
        }
    }

    public void setSelectedTab(int pos) {
        selectedTab = pos;
    }

    /**
     * A page that wants the back press first sets itself here, and clears it with null.
     */
    public void setBackListener(BackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * 提供子Activity能够随意地响应MainActivity中onbackPressed
     */
    public boolean dispatchBack() {
        // Returns false when no listener is set; otherwise returns whatever the listener's onBack
        // returns.
        boolean res = false;
        if (backListener != null) {
            Logger.logDebug("back", "runnable run...");
            res = backListener.onBack();
        }
        return res;
    }

}
