/*
 * Gson type token capturing Response<BookActivityResult>, so the generic response body keeps its
 * concrete result class when parsed.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.BookActivityResult;
import com.google.gson.reflect.TypeToken;

class CartoonManager$2 extends TypeToken<Response<BookActivityResult>> {
    final /* synthetic */ CartoonManager this$0;

    CartoonManager$2(CartoonManager this$0) {
        this.this$0 = this$0;
    }
}
