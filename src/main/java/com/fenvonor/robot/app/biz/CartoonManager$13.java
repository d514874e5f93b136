/*
 * Progress listener for one page's audio download. It forwards each report to
 * updateCartoonProgress with the title, the constant 0, the page index and the page count.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.phone.core.ProgressCallback;
import com.fenvonor.robot.phone.business.data.catoonbook.CartoonBookEntity;

class CartoonManager$13 implements ProgressCallback {
    final /* synthetic */ CartoonManager this$0;
    final /* synthetic */ CartoonBookEntity val$entity;
    final /* synthetic */ int val$finalIndex;

    CartoonManager$13(CartoonManager this$0, CartoonBookEntity cartoonBookEntity, int i) {
        this.this$0 = this$0;
        this.val$entity = cartoonBookEntity;
        this.val$finalIndex = i;
    }

    @Override
    public void progress(String key, int cursize, int totalsize) {
        // totalsize is ignored, and cursize is passed with a fixed 100 as the total.
        this.this$0.updateCartoonProgress(cursize, 100, this.val$entity.getTitle(), 0, this.val$finalIndex, this.val$entity.getPageInfo().size());
    }
}
