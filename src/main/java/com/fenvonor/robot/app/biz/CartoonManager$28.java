/*
 * Gson type token capturing Response<RecBookResult>, so the response body parses into a
 * RecBookResult rather than a raw map.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.RecBookResult;
import com.google.gson.reflect.TypeToken;

class CartoonManager$28 extends TypeToken<Response<RecBookResult>> {
    final /* synthetic */ CartoonManager this$0;

    CartoonManager$28(CartoonManager this$0) {
        this.this$0 = this$0;
    }
}
