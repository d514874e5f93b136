/*
 * Gates a draft submit on the recording being complete. Only a non-null entity that reports a full
 * recording is passed to the fragment's publishAudio. A null or partial entity shows a toast, and
 * so does a failed lookup.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.draft;

import com.fenvonor.robot.phone.business.data.catoonbook.CartoonBookEntity;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.ToastUtil;

class DraftSubmitCheckCallback implements TaskCallback<CartoonBookEntity> {
    final  DraftSubmitClickListener listener;

    DraftSubmitCheckCallback(final DraftSubmitClickListener listener) {
        super();
        this.listener = listener;
    }

    @Override
    public void taskOk(final String s, final CartoonBookEntity cartoonBookEntity) {
        if (cartoonBookEntity != null && cartoonBookEntity.isFullRecord()) {
            this.listener.fragment.publishAudio(this.listener.holder, this.listener.audio);
            return;
        }
        ToastUtil.show("未录制完成，无法提交");
    }

    @Override
    public void taskFail(final String s, final int n, final Object o) {
        ToastUtil.show("提交失败");
    }
}
