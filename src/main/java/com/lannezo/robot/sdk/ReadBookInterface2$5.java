package com.lannezo.robot.sdk;

import android.text.TextUtils;

import com.lannezo.robot.sdk.app.appbean.cartoon.BookQueryResult$Book;
import com.lannezo.robot.sdk.app.biz.CartoonManager;
import com.lannezo.robot.sdk.interfac.HttpCallBackListener;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.CartoonBookEntity;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.TaskRunner$TaskCallback;
import com.lannezo.robot.sdk.phone.core.utils.JsonUtils;
import com.lannezo.robot.sdk.phone.ui.capture.mode.CameraHelper;
import com.lannezo.robot.utils.CryptorFile;

import java.io.File;

/**
 * Download callback that turns the downloaded file into a CartoonBookEntity, overlays the book's
 * fields and starts the cartoon download.
 */
final class ReadBookInterface2$5
        implements TaskRunner$TaskCallback {
    final BookQueryResult$Book book;
    final boolean reviseMode;
    final boolean flag;
    final HttpCallBackListener listener;

    ReadBookInterface2$5(BookQueryResult$Book book, boolean reviseMode, boolean flag, HttpCallBackListener listener) {
        this.book = book;
        this.reviseMode = reviseMode;
        this.flag = flag;
        this.listener = listener;
    }

    @Override
    public void taskFail(String taskName, int code, Object error) {
        ReadBookInterface2.notifyTaskFail(taskName, code, error, this.listener);
    }

    @Override
    public void taskOk(String taskName, Object result) {
        handleDownload(taskName, (File) result);
    }

    public void handleDownload(String taskName, File file) {
        // The file is renamed to the cartoon JSON path in the same folder. If renameTo returns
        // false, every later read uses the original path.
        File jsonFile = new File(CartoonManager.getCartoonJsonPath(file.getParent(), this.book.name));
        boolean renamed = file.renameTo(jsonFile);
        String tempFile = CryptorFile.getTempFile(CoreServices.getStore().getContext());
        CartoonBookEntity entity;
        try {
            // The key matches the one the encrypt callback uses. A verify result above zero means
            // the file is decrypted first, and zero or below means it is parsed directly.
            String key = CoreServices.getStore().getExecutorHolder();
            // Encrypted JSON is decrypted to a temp file before parsing
            if (CryptorFile.verify(CoreServices.getStore().getContext(), renamed ? jsonFile.getAbsolutePath() : file.getAbsolutePath(), key) > 0) {
                CryptorFile.decrypt(CoreServices.getStore().getContext(), renamed ? jsonFile.getAbsolutePath() : file.getAbsolutePath(), tempFile,
                        key);
                entity = JsonUtils.fromJsonFile(new File(tempFile), CartoonBookEntity.class);
            } else {
                entity = JsonUtils.fromJsonFile(renamed ? jsonFile : file, CartoonBookEntity.class);
            }
        } catch (Exception e) {
            // Any exception from verify, decrypt or parsing leaves the entity null and takes the
            // failure path.
            e.printStackTrace();
            entity = null;
        }
        if (entity == null) {
            // In revise mode a failure goes to access$3900 with flag. Otherwise the listener gets
            // 10011.
            if (this.reviseMode) {
                ReadBookInterface2.access$3900(this.flag);
            } else {
                this.listener.taskFail(10011, "下载资源错误");
            }
        } else {
            // The url, version and name from the server's book entry replace whatever the JSON
            // held.
            entity.setEtcbUrl(this.book.url);
            entity.setVersion(this.book.version);
            entity.setTitle(this.book.name);
            if (!TextUtils.isEmpty(this.book.fea)) {
                entity.setFeature_file_path(this.book.fea);
            }
            if (!TextUtils.isEmpty(this.book.fead)) {
                entity.setFeature_mapping_path(this.book.fead);
            }
            entity.setFeature_mapping_path(this.book.fead);
            // The version and URL passed here are the book values just set above.
            CameraHelper.downloadCartoon(entity, entity.getVersion(), entity.getEtcbUrl(), this.reviseMode);
        }
    }
}
