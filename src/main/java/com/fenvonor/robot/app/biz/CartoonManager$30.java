/*
 * Gson type token for Response<BookQueryResult>, keeping the query result's concrete type
 * available at runtime for parsing.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.BookQueryResult;
import com.google.gson.reflect.TypeToken;

class CartoonManager$30 extends TypeToken<Response<BookQueryResult>> {
    final /* synthetic */ CartoonManager this$0;

    CartoonManager$30(CartoonManager this$0) {
        this.this$0 = this$0;
    }
}
