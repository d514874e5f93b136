/*
 * Gson type token for Response<AudioDetailResult>, so the detail response parses into its concrete
 * class despite Java type erasure.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.AudioDetailResult;
import com.google.gson.reflect.TypeToken;

class CartoonManager$34 extends TypeToken<Response<AudioDetailResult>> {
    final /* synthetic */ CartoonManager this$0;

    CartoonManager$34(CartoonManager this$0) {
        this.this$0 = this$0;
    }
}
