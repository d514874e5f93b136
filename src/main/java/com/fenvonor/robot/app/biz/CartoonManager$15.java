/*
 * Progress listener for a book's feature file download. It forwards the progress value to
 * updateCartoonProgress with the constant 1, page index 0 and the page count.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.phone.core.ProgressCallback;
import com.fenvonor.robot.phone.business.data.catoonbook.CartoonBookEntity;

class CartoonManager$15 implements ProgressCallback {
    final /* synthetic */ CartoonManager this$0;
    final /* synthetic */ CartoonBookEntity val$entity;

    CartoonManager$15(CartoonManager this$0, CartoonBookEntity cartoonBookEntity) {
        this.this$0 = this$0;
        this.val$entity = cartoonBookEntity;
    }

    @Override
    public void progress(String key, int i, int i2) {
        int size;
        CartoonManager cartoonManager = this.this$0;
        String title = this.val$entity.getTitle();
        // With no page list the count falls back to 1, which avoids calling size on null. A list
        // of 12 pages gives 12.
        if (this.val$entity.getPageInfo() == null) {
            size = 1;
        } else {
            size = this.val$entity.getPageInfo().size();
        }
        cartoonManager.updateCartoonProgress(i, 100, title, 1, 0, size);
    }
}
