/*
 * Callback for a book's feature file download. On success it moves the cached file to the title's
 * .fea path and logs. If the entity has a feature mapping path, it starts the mapping download;
 * otherwise it logs that the download has ended. On failure it logs and requests the feature file
 * again with the same audio flag.
 */
package com.fenvonor.robot.app.biz;

import android.text.TextUtils;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.business.CartoonBookManager;
import com.fenvonor.robot.phone.business.data.catoonbook.CartoonBookEntity;

import java.io.File;

class CartoonManager$14 implements TaskCallback<File> {
    final /* synthetic */ CartoonManager this$0;
    final /* synthetic */ CartoonBookEntity val$entity;
    final /* synthetic */ boolean val$isDownloadAudio;

    CartoonManager$14(CartoonManager this$0, CartoonBookEntity cartoonBookEntity, boolean z) {
        this.this$0 = this$0;
        this.val$entity = cartoonBookEntity;
        this.val$isDownloadAudio = z;
    }

    @Override
    public void taskOk(String key, File cachefile) {
        // result starts true and is cleared when the version is not -11, so each ldd call here
        // gets true only for that version.
        boolean result = true;
        Logger.log("CartoonManager", "taskOk: fea" + cachefile.getName());
        File toFile = new File(CartoonBookManager.getBookDirPath(this.val$entity.getTitle() + "/" + this.val$entity.getTitle() + ".fea"));
        boolean b = cachefile.renameTo(toFile);
        CartoonManager cartoonManager = this.this$0;
        StringBuilder append = new StringBuilder().append(toFile.getAbsolutePath()).append(" has download suc...").append(b);
        if (this.val$entity.getVersion() != -11) {
            result = false;
        }
        cartoonManager.ldd(append.toString(), result);
        CartoonBookManager.isFeaFilesExist(this.val$entity.getTitle());
        // The mapping download is chained only when a mapping path is set, and the return stops
        // the end-of-download log from also being written.
        if (!TextUtils.isEmpty(this.val$entity.getFeature_mapping_path())) {
            this.this$0.downloadFeaMappingFile(this.val$entity, this.val$isDownloadAudio);
            return;
        }
        cartoonManager = this.this$0;
        String str = "fea mapping is null....download end...";
        if (this.val$entity.getVersion() != -11) {
            result = false;
        }
        cartoonManager.ldd(str, result);
    }

    @Override
    public void taskFail(String key, int httpStatus, Object msg) {
        Logger.log("CartoonManager", "taskFail: " + key);
        CartoonManager cartoonManager = this.this$0;
        StringBuilder append = new StringBuilder().append("download fail:").append(key).append(",httpStatus:").append(httpStatus).append(";msg:").append(msg);
        boolean z = this.val$entity.getVersion() == -11;
        cartoonManager.ldd(append.toString(), z);
        // Starts the feature file download again, keeping the captured audio flag.
        this.this$0.downCartoonFeatureFile(this.val$entity, this.val$isDownloadAudio);
    }
}
