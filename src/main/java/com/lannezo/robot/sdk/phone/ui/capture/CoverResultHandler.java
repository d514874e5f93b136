/*
 * Receives cover search results from the OnlineCoverHandle created in initCoverHandle. The first
 * non-empty result sets isWilExit, which makes later results and the timeout do nothing until
 * initMode(check_book) clears it. One result, or any results while the similar-book dialog option
 * is off, selects the first entry. Otherwise up to four candidates go out for the user to choose
 * from.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

import com.lannezo.robot.sdk.ReadBookInterface2;
import com.lannezo.robot.sdk.app.doclog.DocImageLog;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.ImageFengmianInfo;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.SearchBookResult;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.core.utils.NetworkMonitor;
import com.lannezo.robot.sdk.phone.ui.capture.handle.BaseMatchHandle;

import java.util.ArrayList;
import java.util.List;

class CoverResultHandler implements BaseMatchHandle.CVResult {
    final CameraFragment owner;

    CoverResultHandler(CameraFragment ref) {
        owner=ref;
    }

    @Override
    public void handleResult(String bookName) {

    }

    @Override
    public void handleResult(List<SearchBookResult.ResultsBean> searchBookResults) {
        if (owner.isWilExit) {
            DocImageLog.logFm("will exit for timeout ......");
            return;
        } else if (searchBookResults != null && !searchBookResults.isEmpty()) {
            owner.isWilExit = true;
        } else {
            return;
        }

        // Only the first entry's name is used on this path.
        if (!ReadBookInterface2.getReadBookOption().isShowSimilarDialog ||
                searchBookResults.size() <= 1) {
            owner.selectinitCoverHandleResult(searchBookResults.get(0).getInfo());
            return ;
        } else {
            // let the user choose among the similar books
            owner.initMode(CameraFragment.HandleMode.check_book_result_showdailog);
            // Frames do nothing in this mode, since handleImage has no branch for it, so cover
            // checking pauses while the user chooses.
            List<ImageFengmianInfo.FengmianInfo> data = new ArrayList<>();
            String sb = "";
            // Indexes 0 to 3 are taken, so there are at most four candidates; null entries are
            // skipped. sb joins their names with commas for the name lookup.
            for (int i = 0; i < searchBookResults.size() && i <= 3;
                 i++) {
                if (searchBookResults.get(i) != null) {
                    ImageFengmianInfo.FengmianInfo image = new ImageFengmianInfo.FengmianInfo();
                    image.setName(searchBookResults.get(i).getInfo());
                    image.setImage("");
                    image.setScore(searchBookResults.get(i).getScore());
                    data.add(image);
                    sb += i == searchBookResults.size() - 1 ?
                            searchBookResults.get(i).getInfo() :
                            searchBookResults.get(i).getInfo() + ",";
                }
            }
            // With a network, FengmianImageCallback fills in cover images before the list is
            // posted; without one, the list is posted with empty images.
            if (NetworkMonitor.getInstance().isNetworkAvailable(CoreServices.getStore().getContext())) {
                owner.queryBookByNames(data, sb);
            } else {
                owner.setReadBookSimilar(data);
            }
        }
    }
}
