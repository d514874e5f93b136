/*
 * Completes the similar-book list built by CoverResultHandler. On a successful reply it copies
 * each returned cover image onto the list entry with the same name, then posts the list through
 * setReadBookSimilar. A failed reply, or one with no book list, still posts the list with its
 * images unchanged.
 */
package com.lannezo.robot.sdk.phone.ui.capture;

import android.text.TextUtils;

import com.fenvonor.robot.app.appbean.base.Response;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.ImageFengmianInfo;
import com.lannezo.robot.sdk.phone.core.CoreServices;

import java.util.List;
import com.lannezo.robot.sdk.phone.core.TaskCallback;

class FengmianImageCallback implements TaskCallback<Response<ImageFengmianInfo>> {
    final CameraFragment owner;
    final List list;

    FengmianImageCallback(CameraFragment ref, List bookList) {
        owner = ref;
        list = bookList;
    }

    @Override
    public void taskOk(String tag, Response<ImageFengmianInfo> result) {
        if (result != null && result.isSuccess()) {
            ImageFengmianInfo imageFengmianInfo = result.result;
            if (imageFengmianInfo != null && imageFengmianInfo.getBooklist() != null) {
                for (int i = 0; i < imageFengmianInfo.getBooklist().size(); i++) {
                    // The inner loop stops at the first matching name, so each returned book fills
                    // at most one candidate.
                    for (int j = 0; j < list.size(); j++) {
                        ImageFengmianInfo.FengmianInfo f = imageFengmianInfo.getBooklist().get(i);
                        Object item = list.get(j);
                        if (f != null && item != null &&
                                TextUtils.equals(f.getName(), ((ImageFengmianInfo.FengmianInfo) item).getName())) {
                            ((ImageFengmianInfo.FengmianInfo) item).setImage(f.getImage());
                            break;
                        }
                    }
                }
            }
        }
        owner.setReadBookSimilar(list);
    }

    @Override
    public void taskFail(String tag, int status, Object error) {
        owner.setReadBookSimilar(list);
    }
}
