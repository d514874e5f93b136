/*
 * Receives the book file downloaded by onClickOnlineCartoonBook. It renames the file to the
 * cartoon json path for the book name, decrypts it if it verifies against the store key, and
 * parses it into a CartoonBookEntity. A missing entity, an empty page list or a silent first page
 * ends in noAudio. Otherwise the entity takes the query's url, version and feature paths and goes
 * to CartoonBookFragment.initCheckModeNetwork. Both callbacks clear GetingBookName, which
 * onClickOnlineCartoonBook uses to drop repeat requests.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

import android.text.TextUtils;

import com.lannezo.robot.sdk.app.appbean.cartoon.BookQueryResult;
import com.lannezo.robot.sdk.app.biz.CartoonManager;
import com.lannezo.robot.sdk.app.utils.CallbackDispatcher;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.CartoonBookEntity;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.JsonUtils;
import com.lannezo.robot.sdk.phone.ui.cartoon.CartoonBookFragment;
import com.lannezo.robot.utils.CryptorFile;
import com.lannezo.robot.utils.Log;

import java.io.File;
import com.lannezo.robot.sdk.phone.core.TaskCallback;

class CartoonDownloadCallback implements TaskCallback<File> {
    final CameraFragment owner;
    final BookQueryResult.Book book;

    CartoonDownloadCallback(CameraFragment cameraFragment, BookQueryResult.Book book1) {
        super();
        owner=cameraFragment;
        book=book1;
    }
    @Override
    public void taskOk(String tag, File result) {
        // Cleared first, so a later request for this book is no longer treated as in flight.
        owner.GetingBookName = "";
        File newF = new File(CartoonManager.getCartoonJsonPath(result.getParent(),
                book.name));
        // If the rename fails, the file is read from where it was downloaded; b picks the path in
        // each step below.
        boolean b = result.renameTo(newF);
        CartoonBookEntity entity = null;
        String tempFile = CryptorFile.getTempFile(
                CoreServices.getStore().getContext());
        Log.d(CameraFragment.TAG, "tempDecryFile:" + tempFile + " reNameSuc " + b+newF.getAbsolutePath()+"  "+result.getAbsolutePath());
        try {
            String key = CoreServices.getStore().getCryptKey();
            // A positive verify value makes the file decrypt into the shared temp file and parse
            // from there; otherwise it is parsed as plain json.
            if (CryptorFile.verify(CoreServices.getStore().getContext(),
                    b?newF.getAbsolutePath():result.getAbsolutePath(),
                    key) > 0) {
                CryptorFile.decrypt(
                        CoreServices.getStore().getContext(),
                        b?newF.getAbsolutePath():result.getAbsolutePath(), tempFile,
                        key);
                entity = JsonUtils.fromJsonFile(new File(tempFile),
                        CartoonBookEntity.class);
            } else {
                entity =JsonUtils.fromJsonFile(b?newF:result,CartoonBookEntity.class);
            }
        } catch (Exception e) {
            // Any read or parse error leaves entity null, which is reported below as no audio.
            e.printStackTrace();
        }

        if (entity == null) {
            owner.noAudio(book.name);
        }
        else {
            entity.setTitle(book.name);
            owner.bookName = entity.getTitle();
            // A null page list passes both checks and reaches the last branch, which skips the
            // progress post.
            if (entity.getPageInfo() != null && entity.getPageInfo().size() == 0) {
                owner.noAudio(owner.bookName);
            } else if (entity.getPageInfo() != null && TextUtils.isEmpty(
                    entity.getPageInfo().get(0).getAudio())) {
                owner.noAudio(owner.bookName);
            }
            else {
                if (entity.getPageInfo() != null && entity.getPageInfo()
                        .size() > 0) {
                    CallbackDispatcher.postProgress(0,owner.bookName);
                    CallbackDispatcher.postStatus(30003);
                }
                entity.setEtcbUrl(book.url);
                entity.setVersion(book.version);
                // Feature paths from the query replace the entity's own only when the query
                // supplied them.
                if (!TextUtils.isEmpty(book.fea)) {
                    entity.setFeature_file_path(book.fea);
                }
                if (!TextUtils.isEmpty(book.fead)) {
                    entity.setFeature_mapping_path(book.fead);
                }
                CartoonBookFragment.initCheckModeNetwork(book.name, entity);
            }
        }
    }

    @Override
    public void taskFail(String tag, int httpStatus, Object data) {
        owner.GetingBookName = "";
        // Status 10016 is forwarded as it is; every other failure is reported as 10017 before
        // exiting.
        CallbackDispatcher.postErrorMessage(
                httpStatus == 10016 ? httpStatus : 10017,data.toString());
        owner.exitToHome();
        CameraFragment.logAndRecord("onClickOnlineCartoonBook:获取绘本网络失败：" + book.name + ";httpStatus:"+httpStatus);
    }
}
