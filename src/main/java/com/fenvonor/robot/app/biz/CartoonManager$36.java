/*
 * Gson type token holding Response<InvitecodeResult>, keeping the invite code result type
 * available at runtime when Gson parses.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.InvitecodeResult;
import com.google.gson.reflect.TypeToken;

class CartoonManager$36 extends TypeToken<Response<InvitecodeResult>> {
    final /* synthetic */ CartoonManager this$0;

    CartoonManager$36(CartoonManager this$0) {
        this.this$0 = this$0;
    }
}
