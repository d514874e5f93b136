package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The subclass keeps the generic List<String> type so Gson can parse the banner JSON.
 */
class BabyPlayActivity$5 extends TypeToken<List<String>> {
    final BabyPlayActivity activity;

    BabyPlayActivity$5(BabyPlayActivity activity) {
        this.activity = activity;
    }
}
