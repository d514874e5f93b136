/*
 * Callback for a book's feature mapping download. On success it moves the file to the title's
 * .fead path and writes the entity as JSON to the book's JSON path. It then either starts the
 * audio download from page 0 or saves the local version. On failure it logs and requests the
 * mapping file again.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IoUtil;
import com.fenvonor.robot.phone.business.CartoonBookManager;
import com.fenvonor.robot.phone.business.data.catoonbook.CartoonBookEntity;

import java.io.File;

class CartoonManager$16 implements TaskCallback<File> {
    final /* synthetic */ CartoonManager this$0;
    final /* synthetic */ CartoonBookEntity val$entity;
    final /* synthetic */ boolean val$isDownloadAudio;

    CartoonManager$16(CartoonManager this$0, CartoonBookEntity cartoonBookEntity, boolean z) {
        this.this$0 = this$0;
        this.val$entity = cartoonBookEntity;
        this.val$isDownloadAudio = z;
    }

    @Override
    public void taskOk(String key, File cachefile) {
        Logger.log("CartoonManager", "taskOk: fead" + cachefile.getName());
        CartoonBookManager.isFeaFilesExist(cachefile.getName());
        File toFile = new File(CartoonBookManager.getBookDirPath(this.val$entity.getTitle()) + "/" + this.val$entity.getTitle() + ".fead");
        boolean b = cachefile.renameTo(toFile);
        this.this$0.ldd(toFile.getAbsolutePath() + " has download suc..." + b, this.val$entity.getVersion() == -11);
        // The entity is written as JSON only after the .fead file has been moved, so the stored
        // record follows the feature files.
        String json = GsonHelper.toJson(this.val$entity);
        File file = new File(CartoonManager.getCartoonJsonPath(this.val$entity.getTitle()));
        IoUtil.writeString(json, file, true);
        this.this$0.ldd(file.getAbsolutePath() + " has download suc...", this.val$entity.getVersion() == -11);
        // For version -11, the title, URL and version are also passed to synchronizedMakerSingle
        // with true, before the audio or version-save step.
        if (this.val$entity.getVersion() == -11) {
            this.this$0.synchronizedMakerSingle(this.val$entity.getTitle(), this.val$entity.getEtcbUrl(), this.val$entity.getVersion(), true);
        }
        // Audio starts at index 0 with the flag true, so the audio chain in CartoonManager$12 ends
        // by saving the version instead of fetching the features again.
        if (this.val$isDownloadAudio) {
            this.this$0.downloadAudioAt(this.val$entity, 0, this.val$isDownloadAudio);
        } else {
            this.this$0.saveLocalCartoonVersion(this.val$entity.getVersion(), this.val$entity.getTitle(), this.val$entity.getEtcbUrl());
        }
    }

    @Override
    public void taskFail(String key, int httpStatus, Object msg) {
        this.this$0.ldd("download fail:" + key + ",httpStatus:" + httpStatus + ";msg:" + msg);
        this.this$0.downloadFeaMappingFile(this.val$entity, this.val$isDownloadAudio);
    }
}
