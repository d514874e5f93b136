package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.google.gson.reflect.TypeToken;

class MyBookThirdTypeToken extends TypeToken<Response<MyBookResult>> {

    MyBookThirdTypeToken(CartoonManager cartoonManager) {
        this.cartoonManager = cartoonManager;
    }
    final CartoonManager cartoonManager;
}
