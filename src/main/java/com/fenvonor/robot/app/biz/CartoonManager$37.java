/*
 * Gson type token recording Response<InvitecodeInfoResult>, so Gson can build the typed invite
 * code info result despite type erasure.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.InvitecodeInfoResult;
import com.google.gson.reflect.TypeToken;

class CartoonManager$37 extends TypeToken<Response<InvitecodeInfoResult>> {
    final /* synthetic */ CartoonManager this$0;

    CartoonManager$37(CartoonManager this$0) {
        this.this$0 = this$0;
    }
}
