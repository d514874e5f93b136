package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.phone.ui.cartoonbook.bookshelf.view.BookshelfCallback;

/**
 * The wheel's live selection is only logged. The age changes only when OK is pressed.
 */
class BabyPlayActivity$1 extends BookshelfCallback {
    final BabyPlayActivity activity;

    BabyPlayActivity$1(BabyPlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleResult(int selectedIndex, String item) {
        Logger.debug(BabyPlayActivity.TAG, "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
    }
}
