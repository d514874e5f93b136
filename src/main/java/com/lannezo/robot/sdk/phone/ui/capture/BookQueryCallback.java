/*
 * Handles the network book lookup started by CameraFragment.downloadCartoonAndReadingMode. A
 * successful, non-empty reply uses the first listed book and registers it in SystemManager. It
 * then either starts onClickOnlineCartoonBook, after a prompt unless the controller is checking,
 * or reports the book as unreadable through noAudio. Failures share the fragment's toRequestCount
 * with that method, so the lookup is retried up to three times before giving up. Every outcome
 * clears the fragment's isNetworking flag, which otherwise makes later lookups return early.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

import android.text.TextUtils;
import android.widget.Toast;

import com.fenvonor.robot.app.appbean.base.Response;
import com.lannezo.robot.sdk.app.appbean.cartoon.BookQueryResult;
import com.lannezo.robot.sdk.app.appbean.cartoon.MyBookResult;
import com.lannezo.robot.sdk.app.biz.SystemManager;
import com.lannezo.robot.sdk.app.utils.CallbackDispatcher;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.ListUtils;
import com.lannezo.robot.sdk.phone.core.utils.MessageUtil;
import com.lannezo.robot.sdk.phone.ui.control.CameraController;
import com.lannezo.robot.sdk.phone.ui.reading.ReadingPrompt;
import com.lannezo.robot.sdk.phone.ui.reading.RingPlayer;
import com.lannezo.robot.sdk.phone.core.TaskCallback;

class BookQueryCallback implements TaskCallback<Response<BookQueryResult>> {
    final CameraFragment owner;

    private final String bookRealName;

    BookQueryCallback(CameraFragment cameraFragment, String bookName) {
        super();
        owner=cameraFragment;
        bookRealName = bookName;
    }

    @Override
    public void taskOk(String tag, Response<BookQueryResult> result) {
        // A reply arrived, so the consecutive-failure counter that taskFail uses starts over.
        owner.toRequestCount = 0;
        if (!result.isSuccess()) {
            MessageUtil.logDebug("查询失败:查询信息失败");
            CameraFragment.logAndRecord("查询失败:查询匹配图片信息失败:" + bookRealName);
            owner.isNetworking = false;
            CallbackDispatcher.postError(10011);
            owner.exitToHome();
        } else if(ListUtils.isEmpty(result.result.booklist)){
            MessageUtil.logDebug("\"" + bookRealName + "\"暂无资源");
            CameraFragment.logAndRecord("\"" + bookRealName + "\"暂无资源");
            owner.noAudio(bookRealName);
            owner.isNetworking=false;
        } else {
            CameraFragment.logAndRecord("找到\"" + bookRealName + "\"这本书了，马上获取详细信息。");
            // Only the first match is used; its id, name, audio id and version are indexed under
            // the book name.
            BookQueryResult.Book book = result.result.booklist.get(0);
            SystemManager.getInstance().addBookIdIndex(book.name,new MyBookResult.BookInfo(book.id,null,book.name,book.audioid,book.version));
            if (book != null) {
                // A book missing either feature url (fea or fead) is treated as unreadable.
                if (TextUtils.isEmpty(book.fea) || TextUtils.isEmpty(book.fead)) {
                    CameraFragment.logAndRecord("has no fea or fead url ... will exit ...");
                    MessageUtil.logDebug("不会读");
                    owner.noAudio(bookRealName);
                } else {
                    if (book.hasSystemAudio() || book.isUserRecord()) {
                        if (TextUtils.isEmpty(book.url)) {
                            CameraFragment.logAndRecord("has no etcb url ... will exit ...");
                            MessageUtil.logDebug("不会读");
                            owner.noAudio(bookRealName);
                        } else {
                            if (!book.hasSystemAudio() && book.isUserRecord()
                                    || book.hasSystemAudio()) {
                                CameraFragment.logAndRecord("has user audio... ，will get it....");
                                // While the controller is checking, the prompt is skipped and the
                                // download starts at once; otherwise BookOnlineEndCallback starts
                                // it when the prompt ends.
                                if(!CameraController.getInstance().getChecking()) {
                                    RingPlayer.getInstance().playRingWithListener(
                                            ReadingPrompt.L_READING_SUCCESS_ONLINE,
                                            new BookOnlineEndCallback(this, book));
                                }else{
                                    owner.onClickOnlineCartoonBook(book);
                                }
                            } else
                                owner.noAudio(bookRealName);
                        }
                    } else {
                        CameraFragment.logAndRecord("has no system or user audio... will exit ...");
                        MessageUtil.logDebug("不会读");
                        owner.noAudio(bookRealName);
                    }
                }
            } else owner.noAudio(bookRealName);
            // Runs for every non-empty result, readable or not, so the book can still be added to
            // the user's shelf when uploadData is 1.
            owner.checkBookOnBookShelf(book.name,book.id);
            owner.isNetworking=false;
        }
    }

    @Override
    public void taskFail(String tag,int httpStatus, Object data) {
        owner.isNetworking=false;
        // Status 10016 is forwarded as its own error and resets the retry counter without
        // retrying.
        if (httpStatus == 10016) {
            CallbackDispatcher.postErrorMessage(httpStatus, data.toString());
            owner.toRequestCount = 0;
        } else {
            // Any other failure counts toward the limit. Failures 1 to 3 retry through
            // downloadCartoonAndReadingMode, which isNetworking no longer blocks; the fourth in a
            // row posts 10009, exits and shows a toast.
            owner.toRequestCount++;
            if (owner.toRequestCount > 3) {
                CallbackDispatcher.postErrorMessage(10009, data.toString());
                owner.exitToHome();
                Toast.makeText(CoreServices.getStore().getContext(), "查询失败" + data.toString(),
                        Toast.LENGTH_LONG).show();
                CameraFragment.logAndRecord("查询失败:查询信息网络错误：" + bookRealName + ";httpStatus:" + httpStatus);
            } else owner.downloadCartoonAndReadingMode(bookRealName);
        }
    }
}
