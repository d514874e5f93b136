/*
 * Sends teacher and class management requests through a scheduler obtained from ServiceLocator,
 * and shares one instance created when the class loads. Apart from getTeacherHead, which sends the
 * request from getRequest() by GET with the token as task id, each method follows the same steps.
 * It fills an action object, calls initAllId on it, and attaches it under an ApiEndpoint action
 * name. It then captures the reply type with a Gson TypeToken and starts a POST with the endpoint
 * URL as task id, token use and the caller's listener. Only getTeacherInfo also writes shared
 * state, storing the fetched teacher info on the engine.
 */
package com.fenvonor.robot.app.biz;

import android.text.TextUtils;

import com.fenvonor.util.log.Logger;
import com.fenvonor.robot.app.appbean.base.BaseActionData;
import com.fenvonor.robot.app.appbean.base.Request;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.orgbean.TeacherInfoAction;
import com.fenvonor.robot.app.appbean.teacher.ClassMateAction;
import com.fenvonor.robot.app.appbean.teacher.ClassmateResult;
import com.fenvonor.robot.app.appbean.teacher.CreatClassAction;
import com.fenvonor.robot.app.appbean.teacher.DelMemberAction;
import com.fenvonor.robot.app.appbean.teacher.MyClassResult;
import com.fenvonor.robot.app.appbean.teacher.TeacherLoginResult;
import com.fenvonor.robot.app.appbean.teacher.UserMsgBean;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.phone.core.PreTaskCallback;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 管理类
 */
public class TeacherManager extends BaseManager {

    public TeacherManager() {
    }

    private static final TeacherManager instance = new TeacherManager();

    /**
     * Returns the shared instance; the public constructor still lets callers build separate ones.
     */
    public static TeacherManager getInstance() {
        return instance;
    }


    /**
     * The accessToken argument is requested directly as the URL with GET, and the reply is typed
     * as a Response.
     */
    public void getTeacherHead(String accessToken, TaskCallback<Response> taskCallback) {
        Request req = getRequest();
        // The anonymous TypeToken subclass keeps the generic type at runtime for parsing; here it
        // is the raw Response with no typed result.
        Type respType = new TypeToken<Response>() {
        }.getType();
        // No action is attached here, unlike every other method, and this is the only GET request
        // in the class.
        ServiceLocator.newScheduler().setTaskId(accessToken).setData(req).useToken().setResultType(respType).asGet()
                .setListener(taskCallback).start();
    }

    public void motifyTeacherInfo(UserMsgBean userInfoMsg, TaskCallback<Response> taskCallback) {
        Request req = getRequest();
        TeacherInfoAction action = new TeacherInfoAction();
        // Only nickname, image and desc are copied from userInfoMsg, so a null userInfoMsg throws
        // NullPointerException here before any request is built.
        action.nickname = userInfoMsg.nickname;
        action.image = userInfoMsg.image;
        action.desc = userInfoMsg.desc;
        // initAllId runs after the fields are filled and before the action is attached, the same
        // order every method here uses.
        action.initAllId();
        req.setAction(ApiEndpoint.TEACHER_UPDATEINFO.getAction(), action);
        Type respType = new TypeToken<Response>() {
        }.getType();
        // The endpoint URL is passed as the task id, and useToken() is set on every request in
        // this class.
        ServiceLocator.newScheduler().setTaskId(ApiEndpoint.TEACHER_UPDATEINFO.getUrl()).setData(req).useToken().setResultType(respType).asPost()
                .setListener(taskCallback).start();
    }

    public void getTeacherInfo(TaskCallback<Response<TeacherLoginResult>> taskCallback) {
        Request req = getRequest();
        BaseActionData action = new BaseActionData();
        action.initAllId();
        req.setAction(ApiEndpoint.TEACHER_MYINFO.getAction(), action);
        // Capturing Response<TeacherLoginResult> makes the result field arrive typed for both the
        // pre-ok hook and taskCallback.
        Type respType = new TypeToken<Response<TeacherLoginResult>>() {
        }.getType();
        ServiceLocator.newScheduler().setTaskId(ApiEndpoint.TEACHER_MYINFO.getUrl()).setData(req).useToken().setResultType(respType).asPost()
                .setPreOkListener(new PreTaskCallback<Response<TeacherLoginResult>>() {
                    @Override
                    public Object taskPreOk(String tag, Response<TeacherLoginResult> response) {
                        // The info is stored on the engine only when the reply reports success and
                        // carries a result; otherwise only desc is logged and the engine is left
                        // as it was.
                        if (response.isSuccess() && response.result != null) {
                            Logger.log("orgInfo", "获取 " + "绘本馆 ，记录信息：" + response.toString());
                            ServiceLocator.getEngine().setTeacherInfo(response.result);
                        } else {
                            Logger.log("orgInfo", "获取失败" + response.desc);
                        }
                        // Returns the same object it received, so the hook records state without
                        // replacing the response.
                        return response;
                    }
                })
                .setListener(taskCallback).start();
    }

    public void getMyClass(TaskCallback<Response<MyClassResult>> taskCallback) {
        Request req = getRequest();
        // A plain BaseActionData carries no fields of its own; the class list comes back typed as
        // MyClassResult.
        BaseActionData action = new BaseActionData();
        action.initAllId();
        req.setAction(ApiEndpoint.TEACHER_MYCLASS.getAction(), action);
        Type respType = new TypeToken<Response<MyClassResult>>() {
        }.getType();
        ServiceLocator.newScheduler().setTaskId(ApiEndpoint.TEACHER_MYCLASS.getUrl()).setData(req).useToken().setResultType(respType).asPost()
                .setListener(taskCallback).start();
    }

    /**
     * Creates a class, or updates one when isUpdate is true; the same flag picks both the action
     * name and the URL, so the two always come from one endpoint.
     */
    public void createClass(boolean isUpdate, String className, String classHead, String classId, TaskCallback<Response> taskCallback) {
        Request req = getRequest();
        CreatClassAction action = new CreatClassAction();
        action.name = className;
        action.image = classHead;
        // A null or empty classId sends a null class id; any other value must be a decimal
        // integer, e.g. "42" gives 42 while "4a" throws NumberFormatException before any request
        // is sent.
        action.classid = TextUtils.isEmpty(classId) ? null : Integer.parseInt(classId);
        action.initAllId();
        req.setAction(isUpdate ? ApiEndpoint.TEACHER_UPDATE_CLASSINFO.getAction() : ApiEndpoint.TEACHER_CREATE_CLASS.getAction(), action);
        // The reply is parsed as Response<MyClassResult> while taskCallback is declared with the
        // raw Response type.
        Type respType = new TypeToken<Response<MyClassResult>>() {
        }.getType();

        ServiceLocator.newScheduler().setTaskId(isUpdate ? ApiEndpoint.TEACHER_UPDATE_CLASSINFO.getUrl() : ApiEndpoint.TEACHER_CREATE_CLASS.getUrl()).setData(req).useToken().setResultType(respType).asPost()
                .setListener(taskCallback).start();
    }

    public void getUserList(String classId, TaskCallback<Response<ClassmateResult>> taskCallback) {
        Request req = getRequest();
        ClassMateAction action = new ClassMateAction();
        // Unlike createClass there is no empty check, so a null, empty or non-numeric classId
        // throws NumberFormatException here.
        action.classid = Integer.parseInt(classId);
        action.initAllId();
        req.setAction(ApiEndpoint.TEACHER_CLASSMEMBER.getAction(), action);
        Type respType = new TypeToken<Response<ClassmateResult>>() {
        }.getType();
        ServiceLocator.newScheduler().setTaskId(ApiEndpoint.TEACHER_CLASSMEMBER.getUrl()).setData(req).useToken().setResultType(respType).asPost()
                .setListener(taskCallback).start();
    }

    public void removeClassmember(String classId, int memberId, TaskCallback<Response> taskCallback) {
        Request req = getRequest();
        DelMemberAction action = new DelMemberAction();
        action.classid = Integer.parseInt(classId);
        action.memberid = memberId;
        action.initAllId();
        req.setAction(ApiEndpoint.TEACHER_DEL_MEMBER.getAction(), action);
        Type respType = new TypeToken<Response>() {
        }.getType();
        ServiceLocator.newScheduler().setTaskId(ApiEndpoint.TEACHER_DEL_MEMBER.getUrl()).setData(req).useToken().setResultType(respType).asPost()
                .setListener(taskCallback).start();
    }

    public void quitClass(String classId, TaskCallback<Response> taskCallback) {
        Request req = getRequest();
        // DelMemberAction is reused with only classid set; memberid is not assigned in this
        // method.
        DelMemberAction action = new DelMemberAction();
        action.classid = Integer.parseInt(classId);
        action.initAllId();
        req.setAction(ApiEndpoint.TEACHER_QUIT_CLASS.getAction(), action);
        Type respType = new TypeToken<Response>() {
        }.getType();
        ServiceLocator.newScheduler().setTaskId(ApiEndpoint.TEACHER_QUIT_CLASS.getUrl()).setData(req).useToken().setResultType(respType).asPost()
                .setListener(taskCallback).start();
    }

    public void delClass(String classId, TaskCallback<Response> taskCallback) {
        Request req = getRequest();
        // Built the same way as in quitClass; only the ApiEndpoint differs.
        DelMemberAction action = new DelMemberAction();
        action.classid = Integer.parseInt(classId);
        action.initAllId();
        req.setAction(ApiEndpoint.TEACHER_DEL_CLASS.getAction(), action);
        Type respType = new TypeToken<Response>() {
        }.getType();
        ServiceLocator.newScheduler().setTaskId(ApiEndpoint.TEACHER_DEL_CLASS.getUrl()).setData(req).useToken().setResultType(respType).asPost()
                .setListener(taskCallback).start();
    }
}
