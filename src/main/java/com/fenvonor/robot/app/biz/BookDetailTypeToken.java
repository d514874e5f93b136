/*
 * Subclassing Gson's TypeToken keeps the full generic type Response<BookDetailResult>, which
 * erasure would drop, for parsing JSON replies; it also holds a CartoonManager.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.BookDetailResult;
import com.google.gson.reflect.TypeToken;

class BookDetailTypeToken extends TypeToken<Response<BookDetailResult>> {

    BookDetailTypeToken(CartoonManager cartoonManager) {
        this.cartoonManager = cartoonManager;
    }
    final CartoonManager cartoonManager;
}
