/*
 * Gson type token capturing Response<SearchAudioResult>, so a search response parses into its
 * typed result despite erasure.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.SearchAudioResult;
import com.google.gson.reflect.TypeToken;

class CartoonManager$31 extends TypeToken<Response<SearchAudioResult>> {
    final /* synthetic */ CartoonManager this$0;

    CartoonManager$31(CartoonManager this$0) {
        this.this$0 = this$0;
    }
}
