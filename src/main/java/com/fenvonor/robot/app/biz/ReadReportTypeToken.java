package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.ReadReportResult;
import com.google.gson.reflect.TypeToken;

/**
 * Subclassing keeps the full generic type Response<ReadReportResult> readable at runtime.
 */
class ReadReportTypeToken extends TypeToken<Response<ReadReportResult>> {

    ReadReportTypeToken(CartoonManager cartoonManager) {
        this.cartoonManager = cartoonManager;
    }
    final CartoonManager cartoonManager;
}
