package com.fenvonor.robot.phone.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.fenvonor.robot.app.appbean.base.ActionData;
import com.fenvonor.robot.app.appbean.base.ChannelData;
import com.fenvonor.robot.app.appbean.base.Request;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.phone.core.PreTaskCallback;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;

import java.lang.reflect.Type;

/**
 * Builds the Request envelope in its flavours (app, robot, role) and sends it as a JSON POST
 * through NetworkTask, with the session token.
 */
public class RequestFactory {

    /**
     * The app's versionName, "0" when it cannot be read.
     */
    public static String getDefaultVersion(Context context) {
        String name = "0";
        if (context == null) {
            return name;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (info != null && info.versionName != null) {
                name = info.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    private static ChannelData createChannelData() {
        ChannelData channelData = new ChannelData();
        channelData.os = "android";
        channelData.osversion = Build.VERSION.RELEASE;
        channelData.brand = Build.BRAND;
        channelData.model = Build.MODEL;
        channelData.name = Build.DEVICE;
        return channelData;
    }

    /**
     * The app's own request, channel "BOLO_AND".
     */
    public static Request createRequest() {
        Request request = new Request(getDefaultVersion(ServiceLocator.getEngine().getContext()));
        request.setTelInfo(createChannelData());
        return request;
    }

    public static Request createAppRequest() {
        return createRequest();
    }

    public static Request createAppRequest(String appName) {
        Request request = createRequest();
        request.setChannel(appName);
        return request;
    }

    /**
     * Sent in the robot's name: the channel is the machine type.
     */
    public static Request createRobotRequest() {
        return createAppRequest(ServiceLocator.getEngine().getMachineType());
    }

    public static Request createHardwareRequest() {
        return createRobotRequest();
    }

    /**
     * The envelope has no field for the voice flag, so a voice code is asked for with the same
     * request as a text one.
     */
    public static Request createVerifyRequest(boolean byVoice) {
        return createRequest();
    }

    /**
     * The role is the channel, e.g. "AND_TEACHER".
     */
    public static Request createRoleRequest(String role) {
        return createAppRequest(role);
    }

    public static void send(Request request, ApiEndpoint api, ActionData data, Type type,
                            TaskCallback<Response<?>> callback, PreTaskCallback<Response<?>> preCallback) {
        request.setAction(api.getAction(), data);
        ServiceLocator.newScheduler().setTaskId(api.getUrl()).setData(request).useToken().setResultType(type)
                .asPost().setPreOkListener(preCallback).setListener(callback).start();
    }

    public static void sendApp(ApiEndpoint api, ActionData data, Type type,
                               TaskCallback<Response<?>> callback, PreTaskCallback<Response<?>> preCallback) {
        send(createAppRequest(), api, data, type, callback, preCallback);
    }

    public static void sendAppRequest(ApiEndpoint api, ActionData data, Type type,
                                      TaskCallback<Response<?>> callback, PreTaskCallback<Response<?>> preCallback) {
        sendApp(api, data, type, callback, preCallback);
    }

    public static void sendRobotRequest(ApiEndpoint api, ActionData data, Type type,
                                        TaskCallback<Response<?>> callback, PreTaskCallback<Response<?>> preCallback) {
        send(createRobotRequest(), api, data, type, callback, preCallback);
    }

    public static void sendTa(ApiEndpoint api, ActionData data, Type type,
                              TaskCallback<Response<?>> callback, PreTaskCallback<Response<?>> preCallback) {
        sendRobotRequest(api, data, type, callback, preCallback);
    }

    /**
     * An organisation ("AND_HOUSE") request.
     */
    public static void sendOrg(ApiEndpoint api, ActionData data, Type type,
                               TaskCallback<Response<?>> callback, PreTaskCallback<Response<?>> preCallback) {
        send(createRoleRequest("AND_HOUSE"), api, data, type, callback, preCallback);
    }
}
