/*
 * Subclassing Gson's TypeToken keeps the full generic type Response<DayReadReportResult>, which
 * erasure would otherwise drop, for parsing JSON replies; it also holds a CartoonManager.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.DayReadReportResult;
import com.google.gson.reflect.TypeToken;

class DayReadReportTypeToken extends TypeToken<Response<DayReadReportResult>> {

    DayReadReportTypeToken(CartoonManager cartoonManager) {
        this.cartoonManager = cartoonManager;
    }
    final CartoonManager cartoonManager;
}
