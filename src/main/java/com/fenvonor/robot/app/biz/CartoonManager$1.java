/*
 * Gson type token that records the full generic type Response<BookSetResust>, so a response can be
 * parsed despite type erasure.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.BookSetResust;
import com.google.gson.reflect.TypeToken;

class CartoonManager$1 extends TypeToken<Response<BookSetResust>> {
    final /* synthetic */ CartoonManager this$0;

    CartoonManager$1(CartoonManager this$0) {
        this.this$0 = this$0;
    }
}
