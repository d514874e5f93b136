/*
 * Receives each content-page match from ContentHandle and decides whether it is a finger tap, a
 * page turn or a miss. A tap that the book fragment plays ends handling. A score at or above the
 * store's content threshold, with cover handling on, becomes a page change. Misses advance
 * UnKownCount, which paces both OCR and cover re-checks.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

import com.lannezo.robot.sdk.ReadBookInterface2;
import com.lannezo.robot.sdk.app.biz.FingerManager;
import com.lannezo.robot.sdk.app.utils.cartoon.PageSearcher;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.ui.capture.handle.BaseMatchHandle;
import com.lannezo.robot.sdk.phone.ui.capture.handle.SeriesBookFiller;
import com.lannezo.robot.sdk.phone.ui.control.CameraController;
import com.lannezo.robot.utils.Log;

import org.opencv.core.Mat;
import com.lannezo.robot.sdk.app.utils.cartoon.SearchResultValue;

class ContentResultHandler implements BaseMatchHandle.CVContentResult {
    final CameraFragment owner;

    ContentResultHandler(CameraFragment reference) {
        owner=reference;
    }

    @Override
    public void handleResult(PageSearcher fingerSearcher, Mat rgba0, Mat rgba1,
            boolean isHandleCover) {
        if(fingerSearcher==null||fingerSearcher.getResult()==null) return ;
        // Finger handling needs a ready controller, a position FingerManager accepts and an open
        // reader; if no audio plays, the result still goes on to page matching.
        if (CameraController.getInstance().getReady() && FingerManager.getInstance().checkFingerPos(fingerSearcher.getResult().getPosition()) && owner.fragment != null) {
            if(owner.fragment.tryPlayAudio(fingerSearcher.getResult().getPosition(),owner.fragment.getCurrentPage())) {
                Log.d(CameraFragment.TAG, "处理点读 不处理 翻页... ");
                return;
            }
        }
        long cur = System.currentTimeMillis();
        owner.oldtime = cur;
        SearchResultValue searchResultValue = fingerSearcher.getResult();
        String pageName = searchResultValue.getPageName();
        int score = searchResultValue.getScore();
        CameraFragment.logAndRecord(
                "本地检测内容页结果：" + owner.bookName + "," + pageName + "," + score);
        // A score below the threshold, or any result with isHandleCover false, is treated as a
        // miss.
        if (score >= CoreServices.getStore().getContentScore() &&isHandleCover) {
            // A hit restarts the miss count at 1.
            owner.UnKownCount = 1;
            Log.e("TAGG", "oldPageName==" + CameraFragment.oldPageName + "  pageName==" + pageName + "  UnKownCount==" + owner.UnKownCount);
            owner.checkOK(false, owner.bookName, score);
            Log.e(CameraFragment.TAG, "oldPageName==" + CameraFragment.oldPageName + "  pageName==" + pageName );
            // While checking, every accepted page passes straight on; otherwise pages named with
            // _r or 3_2_a are counted, and filler books skip 3_2_a pages.
            if (!CameraController.getInstance().getChecking()) {
                if (pageName.contains("_r") || pageName.contains("3_2_a")) {
                    owner.fengmianCount++;
                    // The third cover-like hit in a row resets the count and re-checks which book
                    // is open.
                    if(owner.fengmianCount > 2) {
                        owner.fengmianCount = 0;
                        Log.e(CameraFragment.TAG, "fengmianCount > " + owner.fengmianCount);
                        owner.handleImageForFengmianCheck(rgba0, rgba1);
                    }
                } else {
                    owner.fengmianCount = 0;
                }
                if (owner.mSeriesBookFiller == null) {
                    owner.mSeriesBookFiller = new SeriesBookFiller();
                }
                if (!owner.mSeriesBookFiller.isFiller(owner.bookName) ||
                        (owner.mSeriesBookFiller.isFiller(owner.bookName) && !pageName.contains(
                                "3_2_a"))) {
                    owner.handleImageOffline(pageName);
                }

            } else {
                owner.handleImageOffline(pageName);
            }
            // Becomes the previous page passed to the next content search in handleCheck.
            CameraFragment.oldPageName = pageName;
        } else {
            if (!CameraController.getInstance().getChecking()) {
                // ocr check begin

                Log.e("TAGG", "UnKownCount==" + owner.UnKownCount);
                // Since UnKownCount starts at 1, misses arm OCR at counts 2, 4, 6 and so on when
                // the OCR option is 1 and the book qualifies; handleCheck then sends one request
                // and disarms it.
                if (ReadBookInterface2.getReadBookOption().OCR == 1
                        && owner.UnKownCount % 2 == 0
                        && owner.isNeedOcr(owner.bookName)) {
                    owner.isOcr = true;

                    Log.e("TAGG", "==" + CameraFragment.oldPageName + "  pageName==" + pageName + "  UnKownCount==" + owner.UnKownCount);
                    CameraFragment.logAndRecord("图像识别未检测到结果,开始检测 ocr .... book -> ：" + owner.bookName);
                    //ocr check end
                }

                // Counts 3, 6, 9 and so on run the cover re-check; both tests see the value before
                // the increment.
                if (owner.UnKownCount % 3 == 0) {
                    owner.handleImageForFengmianCheck(rgba0, rgba1);
                }

                owner.UnKownCount++;
            }
        }
    }
}
