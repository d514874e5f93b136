/*
 * Gson type token holding Response<StartingLineResult>, so Gson parses the nested result with its
 * concrete type despite erasure.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.StartingLineResult;
import com.google.gson.reflect.TypeToken;

class CartoonManager$29 extends TypeToken<Response<StartingLineResult>> {
    final /* synthetic */ CartoonManager this$0;

    CartoonManager$29(CartoonManager this$0) {
        this.this$0 = this$0;
    }
}
