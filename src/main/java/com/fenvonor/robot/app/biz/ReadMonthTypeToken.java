package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.ReadMonthResult;
import com.google.gson.reflect.TypeToken;

/**
 * Subclassing keeps the full generic type Response<ReadMonthResult> readable at runtime.
 */
class ReadMonthTypeToken extends TypeToken<Response<ReadMonthResult>> {

    ReadMonthTypeToken(CartoonManager cartoonManager) {
        this.cartoonManager = cartoonManager;
    }
    final CartoonManager cartoonManager;
}
