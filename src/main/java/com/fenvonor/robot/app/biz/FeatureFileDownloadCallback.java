/*
 * Handles the result of downloading one of two feature files, index 0 (fea) and then index 1
 * (fead) in the shared feaFile, md5s and fea arrays, and chains the next download through
 * CartoonManager.downloadFeatureFile. A good fea file starts the fead download with a fresh error
 * count; a good fead file moves both into CartoonManager.FENGMIAN_FEA and FENGMIAN_FEAD, saves the
 * version and notifies SystemManager's fmRefreshListen. Every failure path adds one to errorCount,
 * reports a code (-4, -5 or -6) to the listener and stops once the count reaches five.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.Md5Util;

import java.io.File;

class FeatureFileDownloadCallback implements TaskCallback<File> {

    FeatureFileDownloadCallback(CartoonManager cartoonManager, File[] feaFile, int isFeadFile, String[] md5s, int errorCount, String[] fea, String bookName, int version) {
        this.cartoonManager = cartoonManager;
        this.feaFile = feaFile;
        this.isFeadFile = isFeadFile;
        this.md5s = md5s;
        this.errorCount = errorCount;
        this.fea = fea;
        this.bookName = bookName;
        this.version = version;
    }
    final CartoonManager cartoonManager;
    final File[] feaFile;
    final int isFeadFile;
    final String[] md5s;
    final int errorCount;
    final String[] fea;
    final String bookName;
    final int version;

    @Override
    public void taskOk(String taskId, File obj) {
        // 下载成功.. fea/fead
        obj.renameTo(feaFile[isFeadFile]);
        // Both a present MD5 and a match are required; when isNoMD5 holds for the entry, the file
        // takes the same path as a checksum failure.
        if (!cartoonManager.isNoMD5(md5s[isFeadFile]) && Md5Util.verifyMd5(feaFile[isFeadFile], md5s[isFeadFile])) {
            cartoonManager.ldd(feaFile[isFeadFile].getAbsolutePath() + " has download suc...");
            cartoonManager.ldd("will next ... isFeadFile:" + isFeadFile);
            if (isFeadFile == 1) {
                cartoonManager.ldd("will rename fea & fead file ... ");
                // The fea move also counts as done when the source is gone and the target already
                // exists, as after an earlier attempt that moved fea and then failed on fead.
                boolean isFeaOk = feaFile[0].renameTo(new File(cartoonManager.FENGMIAN_FEA))
                        || (!feaFile[0].exists() && new File(cartoonManager.FENGMIAN_FEA).exists());
                boolean isFeadOk = feaFile[1].renameTo(new File(cartoonManager.FENGMIAN_FEAD));
                cartoonManager.ldd(String.format("fea copy result ... isFeaOk:%s;isFeadOk:%s", isFeaOk, isFeadOk));
                if (isFeaOk && isFeadOk) {
                    cartoonManager.indexFMSearch = null;
                    cartoonManager.saveLocalCartoonVersion(version, bookName, fea[0]);
                    cartoonManager.ldy("will sync maker fengming fea ... ");
                    cartoonManager.synchronizedMakerFengmianFeaFile();

                    if (SystemManager.getInstance().fmRefreshListen != null) {
                        SystemManager.getInstance().fmRefreshListen.ok();
                    }
                } else {
                    int newErrorCount = errorCount + 1;
                    cartoonManager.ldd("will retry download fea & fead files ..." + "newErrorCount:" + errorCount);

                    if (SystemManager.getInstance().fmRefreshListen != null) {
                        SystemManager.getInstance().fmRefreshListen.error(-6, newErrorCount, newErrorCount >= 5, "file no exists false");
                    }
                    // Example: errorCount 4 gives newErrorCount 5, the listener's final flag is
                    // true, and no further download is started.
                    if (newErrorCount >= 5) {
                        cartoonManager.ldd("==========================>>>>" + "fea & fead rename error is more .....");
                        return;
                    }
                    // Retry from the fea file unless only the fead file failed to move
                    cartoonManager.downloadFeatureFile(fea, bookName, feaFile, md5s, (isFeaOk ? 1 : 0), version, newErrorCount);
                }
            } else {
                cartoonManager.ldd("will next to download fead file ... ");
                // Passing index 1 with error count 0 starts the fead download, so failures spent
                // on fea do not count against fead.
                cartoonManager.downloadFeatureFile(fea, bookName, feaFile, md5s, 1, version, 0);
            }

        } else {
            // 校验文件md5 失败
            int newErrorCount = errorCount + 1;

            if (SystemManager.getInstance().fmRefreshListen != null) {
                SystemManager.getInstance().fmRefreshListen.error(-5, newErrorCount, newErrorCount >= 5, "msd false");
            }

            cartoonManager.ldd("downloadFeatureFile checkFileMD5 is false ...." + "error count:" + newErrorCount);
            // The bad file is deleted before the retry downloads the same index again.
            feaFile[isFeadFile].delete();
            if (newErrorCount >= 5) {
                cartoonManager.ldd("==========================>>>>" + "fea error is more .... the fea url or md5 is error.....");
                return;
            }
            cartoonManager.downloadFeatureFile(fea, bookName, feaFile, md5s, isFeadFile, version, newErrorCount);
        }

    }

    @Override
    public void taskFail(String taskId, int httpStatus, Object msg) {
        cartoonManager.ldd("download fail ... will retry ... :" + taskId + ",httpStatus:" + httpStatus + ";msg:" + msg + ";newErrorCount:" + errorCount);
        int newErrorCount = errorCount + 1;
        if (SystemManager.getInstance().fmRefreshListen != null) {
            SystemManager.getInstance().fmRefreshListen.error(-4, newErrorCount, newErrorCount >= 5, "file no exists false");
        }
        if (newErrorCount >= 5) {
            cartoonManager.ldd("==========================>>>>taskFail ... " + "fea error is more .... the fea url or md5 is error.....");
            return;
        }
        // A failed download retries the same file with the raised count, ending at five failures
        // just as in taskOk.
        cartoonManager.downloadFeatureFile(fea, bookName, feaFile, md5s, isFeadFile, version, newErrorCount);
    }
}
