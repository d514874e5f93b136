/*
 * Subclassing Gson's TypeToken keeps the full generic type Response<AppendBookResult>, which
 * erasure would drop, for parsing JSON replies; it also holds a CartoonManager.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.AppendBookResult;
import com.google.gson.reflect.TypeToken;

class AppendBookTypeToken extends TypeToken<Response<AppendBookResult>> {

    AppendBookTypeToken(CartoonManager cartoonManager) {
        this.cartoonManager = cartoonManager;
    }
    final CartoonManager cartoonManager;
}
