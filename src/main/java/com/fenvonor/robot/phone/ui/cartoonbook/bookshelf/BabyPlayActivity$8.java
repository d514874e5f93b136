package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.robot.app.appbean.cartoon.BabyPlanResult;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * The subclass keeps the generic list type so Gson can parse one year's plans.
 */
class BabyPlayActivity$8 extends TypeToken<List<BabyPlanResult.Recommend>> {
    final BabyPlayActivity activity;

    BabyPlayActivity$8(BabyPlayActivity activity) {
        this.activity = activity;
    }
}
