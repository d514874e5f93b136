/*
 * Gson type token for Response<HomePageResult>, keeping the home page result type available at
 * runtime for Gson parsing.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.HomePageResult;
import com.google.gson.reflect.TypeToken;

class CartoonManager$27 extends TypeToken<Response<HomePageResult>> {
    final /* synthetic */ CartoonManager this$0;

    CartoonManager$27(CartoonManager this$0) {
        this.this$0 = this$0;
    }
}
