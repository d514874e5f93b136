/*
 * Gson type token recording Response<AudioAuthorsResult>, keeping the authors result's generic
 * argument at runtime for Gson parsing.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.AudioAuthorsResult;
import com.google.gson.reflect.TypeToken;

class CartoonManager$33 extends TypeToken<Response<AudioAuthorsResult>> {
    final /* synthetic */ CartoonManager this$0;

    CartoonManager$33(CartoonManager this$0) {
        this.this$0 = this$0;
    }
}
