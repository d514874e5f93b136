/*
 * Download callback for one page's audio in a book, which walks the pages one at a time. On
 * success it moves the cached file into the book directory, named from that page's audio URL. It
 * then starts the next page or, after the last page or for a single-audio book, finishes the
 * chain. On failure it asks for the same page again.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.business.CartoonBookManager;
import com.fenvonor.robot.phone.business.data.catoonbook.CartoonBookEntity;
import com.fenvonor.robot.phone.business.data.catoonbook.CartoonBookEntity.PageInfo;

import java.io.File;

class CartoonManager$12 implements TaskCallback<File> {
    final /* synthetic */ CartoonManager this$0;
    final /* synthetic */ CartoonBookEntity val$entity;
    final /* synthetic */ int val$finalIndex;
    final /* synthetic */ int val$index;
    final /* synthetic */ boolean val$isFirstDownloadFea;

    CartoonManager$12(CartoonManager this$0, CartoonBookEntity cartoonBookEntity, int i, int i2, boolean z) {
        this.this$0 = this$0;
        this.val$entity = cartoonBookEntity;
        this.val$finalIndex = i;
        this.val$index = i2;
        this.val$isFirstDownloadFea = z;
    }

    @Override
    public void taskOk(String key, File file) {
        File toFile = new File(CartoonBookManager.getBookDirPath(this.val$entity.getTitle()) + "/" + CartoonBookEntity.getFileNameFromURL(((PageInfo) this.val$entity.getPageInfo().get(this.val$finalIndex)).getAudio()));
        file.renameTo(toFile);
        this.this$0.ldd(toFile.getAbsolutePath() + " has download suc..." + this.val$index);
        // The next page starts only for multi-audio books while finalIndex+1 is in range. With 3
        // pages, finishing index 1 starts index 2, and finishing index 2 goes to the else branch.
        if (!this.val$entity.isSingleAudio() && this.val$finalIndex + 1 < this.val$entity.getPageInfo().size()) {
            CartoonManager cartoonManager = this.this$0;
            StringBuilder append = new StringBuilder().append("begin download ").append(this.val$entity.getTitle()).append(" index:").append(this.val$finalIndex + 1).append(";url:");
            // A null page entry logs placeholder text instead of a URL, but that index is still
            // passed to downloadAudioAt.
            Object obj = this.val$entity.getPageInfo().get(this.val$finalIndex + 1) != null ? ((PageInfo) this.val$entity.getPageInfo().get(this.val$finalIndex + 1)).getAudio() : "no audio...";
            cartoonManager.ldd(append.append(obj).toString());
            this.this$0.downloadAudioAt(this.val$entity, this.val$finalIndex + 1, this.val$isFirstDownloadFea);
        } else if (this.val$entity.isSingleAudio() || this.val$finalIndex == this.val$entity.getPageInfo().size() - 1) {
            // With isFirstDownloadFea true, the feature files came first, so the chain ends by
            // saving the local version. Otherwise the feature file download starts now, with the
            // audio flag set to false.
            if (this.val$isFirstDownloadFea) {
                this.this$0.saveLocalCartoonVersion(this.val$entity.getVersion(), this.val$entity.getTitle(), this.val$entity.getEtcbUrl());
            } else {
                this.this$0.downCartoonFeatureFile(this.val$entity, false);
            }
            this.this$0.ldd("begin download " + this.val$entity.getTitle() + " fea files...isFirstDownloadFea:" + this.val$isFirstDownloadFea);
        }
    }

    @Override
    public void taskFail(String key, int httpStatus, Object msg) {
        this.this$0.ldd("download audio fail,index:" + this.val$index + "!!!book:" + this.val$entity.getTitle() + "  httpStatus:" + httpStatus + ";msg:" + msg + ";url:" + ((PageInfo) this.val$entity.getPageInfo().get(this.val$index)).getAudio());
        // Requests the same page again with the same flag, so the chain resumes from the failed
        // page.
        this.this$0.downloadAudioAt(this.val$entity, this.val$finalIndex, this.val$isFirstDownloadFea);
    }
}
