/*
 * Handles the update check sent by queryResourceCheckUpdata. Every path clears isNetworking, and
 * most fall back to noResourceUpdata, which opens the local book or switches to download mode. A
 * fresh download through onClickOnlineCartoonBook happens only for a readable book, one with both
 * feature urls, audio and a url. Either the version file must map its name to a different url, or
 * the local .fea and .fead files must fail the MD5 check.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

import android.text.TextUtils;

import com.fenvonor.robot.app.appbean.base.Response;
import com.lannezo.robot.sdk.app.appbean.cartoon.BookQueryResult;
import com.lannezo.robot.sdk.app.appbean.res.VersionFile;
import com.lannezo.robot.sdk.app.biz.CartoonManager;
import com.lannezo.robot.sdk.phone.business.CartoonBookManager;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.ListUtils;
import com.lannezo.robot.sdk.phone.core.utils.Md5Utils;

import java.io.File;
import com.lannezo.robot.sdk.phone.core.TaskCallback;

class QueryResourceCallback implements TaskCallback<Response<BookQueryResult>> {
    private final boolean resourceExists;
    private final String bookRealName;
    final CameraFragment owner;

    QueryResourceCallback(CameraFragment cameraFragment, boolean b,String bookName1) {
        super();
        owner = cameraFragment;
        resourceExists=b;
        bookRealName=bookName1;
    }

    @Override
    public void taskOk(String tag, Response<BookQueryResult> result) {
        // Cleared before any branch, so the next lookup is not blocked whatever happens.
        owner.isNetworking=false;
        if (!result.isSuccess()) {
            owner.noResourceUpdata(resourceExists, bookRealName);
        } else if(ListUtils.isEmpty(result.result.booklist)){
            owner.noResourceUpdata(resourceExists, bookRealName);
        } else {
            CameraFragment.logAndRecord("找到\"" + bookRealName + "\"这本书了，马上获取详细信息。");
            BookQueryResult.Book book = result.result.booklist.get(0);
            if (book != null) {
                if (TextUtils.isEmpty(book.fea) || TextUtils.isEmpty(book.fead)) {
                    owner.noResourceUpdata(resourceExists, bookRealName);
                } else {
                    if (book.hasSystemAudio() || book.isUserRecord()) {
                        if (TextUtils.isEmpty(book.url)) {
                            owner.noResourceUpdata(resourceExists, bookRealName);
                        } else {
                            if (!book.hasSystemAudio() && book.isUserRecord()
                                    || book.hasSystemAudio()) {
                                // A null version file skips the url comparison and falls through
                                // to the MD5 check.
                                VersionFile versionFile = CartoonManager.getTAInstance(owner.getContext()).getVersionFile();
                                if (versionFile != null && !TextUtils.equals(versionFile.getUrlFromBook(book.name), book.url)) {
                                    CameraFragment.logAndRecord("has user audio... ，will get it....");
                                    owner.onClickOnlineCartoonBook(book);
                                } else {
                                    // Local feature files sit under the first book path for the
                                    // fragment's current bookName, as bookName.fea and
                                    // bookName.fead; both must match the query's hashes for the
                                    // local copy to be kept.
                                    String bookPath = CartoonBookManager.getBookPaths(
                                            owner.bookName).get(0)
                                            + "/" + owner.bookName;
                                    if (Md5Utils.verifyMd5(new File(bookPath+".fea"),
                                            book.feahash)
                                            && Md5Utils.verifyMd5(new File(bookPath+".fead"),
                                            book.feadhash)) {
                                        owner.noResourceUpdata(resourceExists, bookRealName);
                                    } else {
                                        CameraFragment.logAndRecord("has user audio... ，will get it....");
                                        owner.onClickOnlineCartoonBook(book);
                                    }
                                }
                            } else
                                owner.noResourceUpdata(resourceExists, bookRealName);
                        }
                    } else owner.noResourceUpdata(resourceExists, bookRealName);
                }
            } else owner.noResourceUpdata(resourceExists, bookRealName);
        }
    }

    @Override
    public void taskFail(String tag,int httpStatus, Object data) {
        // A failed check is not retried; the local or download path is used as if no update
        // existed.
        owner.isNetworking=false;
        owner.noResourceUpdata(resourceExists, bookRealName);
    }
}
