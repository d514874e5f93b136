/*
 * Gson type token holding the parameterized type Response<Result>, so Gson can build the nested
 * Result rather than a raw map.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.base.Result;
import com.google.gson.reflect.TypeToken;

class CartoonManager$10 extends TypeToken<Response<Result>> {
    final /* synthetic */ CartoonManager this$0;

    CartoonManager$10(CartoonManager this$0) {
        this.this$0 = this$0;
    }
}
