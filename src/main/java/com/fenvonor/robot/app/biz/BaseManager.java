package com.fenvonor.robot.app.biz;

import com.fenvonor.robot.app.appbean.base.Request;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.phone.util.RequestFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * Base of the managers: a fresh app Request per call, and the type of a plain Response.
 */
public class BaseManager {

    public BaseManager() {
    }

    protected Type getSimpleType() {
        return new TypeToken<Response>() {
        }.getType();
    }

    protected Request getRequest() {
        return RequestFactory.createRequest();
    }
}
