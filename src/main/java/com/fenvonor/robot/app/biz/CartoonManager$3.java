/*
 * Gson type token recording Response<BookRecommendResult>, so Gson can rebuild the typed recommend
 * result when parsing a response.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.google.gson.reflect.TypeToken;

class CartoonManager$3 extends TypeToken<Response<BookRecommendResult>> {
    final /* synthetic */ CartoonManager this$0;

    CartoonManager$3(CartoonManager this$0) {
        this.this$0 = this$0;
    }
}
