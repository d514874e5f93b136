/*
 * Gson type token holding Response<AddAudioResult>, so Gson builds an AddAudioResult from the
 * response rather than a raw map.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.AddAudioResult;
import com.google.gson.reflect.TypeToken;

class CartoonManager$32 extends TypeToken<Response<AddAudioResult>> {
    final /* synthetic */ CartoonManager this$0;

    CartoonManager$32(CartoonManager this$0) {
        this.this$0 = this$0;
    }
}
