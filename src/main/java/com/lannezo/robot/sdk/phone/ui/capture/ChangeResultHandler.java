/*
 * Receives ranked cover matches from ContentHandle.handleChangeBook and switches the fragment to
 * the top book only when the current one is not close to the top score.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

import android.text.TextUtils;

import com.lannezo.robot.sdk.phone.business.data.catoonbook.SearchBookResult;
import com.lannezo.robot.sdk.phone.ui.capture.handle.BaseMatchHandle;

import java.util.List;

class ChangeResultHandler implements BaseMatchHandle.CVChangeResult {
    final CameraFragment owner;

    ChangeResultHandler(CameraFragment cameraFragment) {
        owner=cameraFragment;
    }

    @Override
    public void handleResult(String name, double score) {

    }

    @Override
    public void handleResult(List<SearchBookResult.ResultsBean> list, double score) {
        // With several results, the current book is kept if it appears with a score above the top
        // score minus 9. For example, with a top of 80, a current score of 72 keeps it and 70
        // switches.
        if (list != null && list.size() > 1) {
            for (int i = 0; i < list.size(); i++) {
                if (TextUtils.equals(owner.bookName, list.get(i).getInfo()) &&
                        list.get(i).getScore() > (list.get(0).getScore() - 9.0)) {
                    return;
                }
            }
            owner.selectHandleImageForFengmianCheckResult(list.get(0).getInfo(),
                    score);
        } else if (list != null && !list.isEmpty()) {

            owner.selectHandleImageForFengmianCheckResult(list.get(0).getInfo(),
                    score);
        }
    }
}
