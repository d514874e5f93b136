/*
 * Gson type token for Response<HabitReportResult>, which keeps the nested result type available at
 * runtime despite erasure.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.HabitReportResult;
import com.google.gson.reflect.TypeToken;

class CartoonManager$22 extends TypeToken<Response<HabitReportResult>> {
    final /* synthetic */ CartoonManager this$0;

    CartoonManager$22(CartoonManager this$0) {
        this.this$0 = this$0;
    }
}
