package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.google.gson.reflect.TypeToken;

class MyBookTypeToken extends TypeToken<Response<MyBookResult>> {

    MyBookTypeToken(CartoonManager cartoonManager) {
        this.cartoonManager = cartoonManager;
    }
    final CartoonManager cartoonManager;
}
