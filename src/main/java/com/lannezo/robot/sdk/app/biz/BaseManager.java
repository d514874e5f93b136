/*
 * Base for the manager classes, giving a raw Response type token for parsing replies and the
 * default Request built by RequestUtils.
 */
package com.lannezo.robot.sdk.app.biz;

import com.lannezo.robot.sdk.app.appbean.base.Request;
import com.fenvonor.robot.app.appbean.base.Response;
import com.lannezo.robot.sdk.phone.core.utils.RequestUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class BaseManager {

    public BaseManager() {
    }

    protected Type getSimpleType() {
        return new TypeToken<Response>() {
        }.getType();
    }

    protected Request getRequest() {
        return RequestUtils.buildDefaultRequest();
    }
}
