/*
 * Subclassing Gson's TypeToken keeps the full generic type Response<ETCBResult>, which erasure
 * would drop, for parsing JSON; it also holds a CartoonManager.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.ETCBResult;
import com.google.gson.reflect.TypeToken;

class ETCBTypeToken extends TypeToken<Response<ETCBResult>> {

    ETCBTypeToken(CartoonManager cartoonManager) {
        this.cartoonManager = cartoonManager;
    }
    final CartoonManager cartoonManager;
}
