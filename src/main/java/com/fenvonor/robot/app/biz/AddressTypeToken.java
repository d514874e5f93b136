/*
 * Subclassing Gson's TypeToken keeps the full generic type Response<AddressResult>, which erasure
 * would drop, for parsing JSON replies; it also holds a CartoonManager.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.AddressResult;
import com.google.gson.reflect.TypeToken;

class AddressTypeToken extends TypeToken<Response<AddressResult>> {

    AddressTypeToken(CartoonManager cartoonManager) {
        this.cartoonManager = cartoonManager;
    }
    final CartoonManager cartoonManager;
}
