/*
 * Sends authenticated POST requests for an organisation account: profile updates,
 * collect/recommend book lists, rules, teacher accounts and password reset. Every request-building
 * method follows the same path. It takes a Request from getRequest() and fills an action bean. It
 * calls initAllId() on the action and attaches it under an endpoint's action name. It then starts
 * a new scheduler keyed by that endpoint's URL, with a TypeToken describing the response the
 * callback receives. The methods return nothing; outcomes reach the caller only through the
 * TaskCallback. getOrgInfo and resetPw also register a pre-callback that writes the server's
 * answer into the engine's stored state before the caller's callback runs.
 */
package com.fenvonor.robot.app.biz;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.account.RegOrgAction;
import com.fenvonor.robot.app.appbean.account.RegOrgResult;
import com.fenvonor.robot.app.appbean.base.BaseActionData;
import com.fenvonor.robot.app.appbean.base.Request;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.IsbnBookResult;
import com.fenvonor.robot.app.appbean.orgbean.AddRuleAction;
import com.fenvonor.robot.app.appbean.orgbean.BatchCollDetailAction;
import com.fenvonor.robot.app.appbean.orgbean.BatchCollSendAction;
import com.fenvonor.robot.app.appbean.orgbean.CollSendAction;
import com.fenvonor.robot.app.appbean.orgbean.CollSendDetailResult;
import com.fenvonor.robot.app.appbean.orgbean.CollSendListResult;
import com.fenvonor.robot.app.appbean.orgbean.DelRuleAction;
import com.fenvonor.robot.app.appbean.orgbean.OrgInfoResult;
import com.fenvonor.robot.app.appbean.orgbean.TeacherAction;
import com.fenvonor.robot.app.appbean.orgbean.TeacherListResult;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.phone.core.PreTaskCallback;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ORGManager extends BaseManager {

    /**
     * Eagerly created shared instance; the class keeps no other fields, so all callers share this
     * one object while each call builds its own action.
     */
    private static final ORGManager instance = new ORGManager();

    public static ORGManager getInstance() {
        return instance;
    }


    /**
     *  更新 绘本馆 资料
     */
    public void updateOrgInfo(
            String image, // 头像
            String province, // 省
            String city, // 市
            String area, // 区
            String detail, // 详细地址
            String desc, // 资料描述
            String name, // 姓名
            String telephone, // 手机号
            TaskCallback<Response> cb){
        // The action filled below is attached to this request by setAction before the request is
        // handed to the scheduler.
        Request request = getRequest();

        RegOrgAction action = new RegOrgAction();
        action.image = image;
        action.province = province;
        action.city = city;
        action.area = area;
        action.detail = detail;
        action.name = name;
        action.telephone = telephone;
        action.desc = desc;

        // Every method calls initAllId() only after all action fields are set and just before the
        // action is attached; keep that order when adding fields.
        action.initAllId();
        // The action name here and the task id URL below come from the same endpoint constant;
        // changing one without the other would pair an action with the wrong URL.
        request.setAction(ApiEndpoint.ORG_UPDATE_INFO.getAction(), action);

        // The anonymous TypeToken subclass keeps the generic type at runtime; here it is the raw
        // Response, so no typed result payload is expected.
        Type responseType = new TypeToken<Response>() {
        }.getType();
        // The chain sets the URL as task id, the request as body, token use, result type and POST
        // before start(); cb is the only way the outcome reaches the caller.
        ServiceLocator.newScheduler().setTaskId(ApiEndpoint.ORG_UPDATE_INFO.getUrl()).setData(request).useToken()
                .setResultType(responseType).asPost()
                .setListener(cb).start();
    }

    /**
     *  更新 绘本馆 资料
     */
    public void updateOrgInfo(
            String image, // 头像
            String province, // 省
            String city, // 市
            String area, // 区
            String detail, // 详细地址
            String desc, // 资料描述
            TaskCallback<Response> cb){
        // Delegates with name and telephone passed as null, so only the address, image and
        // description fields are filled on the action.
        updateOrgInfo(image, province, city, area, detail, desc, null, null, cb);
    }

    /**
     *  获取 收藏/推荐 列表
     */
    public void getCollSendList(
            int type, // 收集/推荐 类型
            int pageindex, // 第几页
            int pagesize, // 每页几条记录
            TaskCallback<Response<CollSendListResult>> cb){
        Request request = getRequest();

        // Paging values are copied into the action unchecked; zero or negative page numbers and
        // sizes are left for the server to handle.
        CollSendAction action = new CollSendAction();
        action.type = type;
        action.pageindex = pageindex;
        action.pagesize = pagesize;

        action.initAllId();
        request.setAction(ApiEndpoint.ORG_COLLSENDLIST.getAction(), action);

        Type responseType = new TypeToken<Response<CollSendListResult>>() {
        }.getType();
        ServiceLocator.newScheduler().setTaskId(ApiEndpoint.ORG_COLLSENDLIST.getUrl()).setData(request).useToken()
                .setResultType(responseType).asPost()
                .setListener(cb).start();
    }

    /**
     *  批量 收藏/推荐 书籍
     */
    public void sendCollectBook(boolean isCollect, // 批量收藏
                                List<IsbnBookResult.Book> booklist,
                                TaskCallback<Response> cb){
        Request request = getRequest();

        BatchCollSendAction action = new BatchCollSendAction();
        // The list is attached unchecked, so a null or empty booklist is still sent.
        action.booklist = booklist;

        action.initAllId();
        // isCollect selects the collect endpoint when true and the send (recommend) endpoint when
        // false; the same flag picks the URL below, so the two choices must stay in step.
        request.setAction(isCollect ? ApiEndpoint.ORG_BATCH_COLLECTBOOK.getAction() : ApiEndpoint.ORG_BATCH_SENDBOOK.getAction(), action);

        Type responseType = new TypeToken<Response>() {
        }.getType();
        ServiceLocator.newScheduler().setTaskId(isCollect ? ApiEndpoint.ORG_BATCH_COLLECTBOOK.getUrl() : ApiEndpoint.ORG_BATCH_SENDBOOK.getUrl()).setData(request).useToken()
                .setResultType(responseType).asPost()
                .setListener(cb).start();
    }

    /**
     *  获取收藏详情
     */
    public void getCollSendDetail(
                                String id, // 推荐收藏编号
                                TaskCallback<Response<CollSendDetailResult>> cb){
        Request request = getRequest();

        BatchCollDetailAction action = new BatchCollDetailAction();
        // Only the id is set; it identifies which collect/recommend record's details are returned.
        action.id = id;

        action.initAllId();
        request.setAction(ApiEndpoint.ORG_COLLSEND_DETAIL.getAction(), action);

        Type responseType = new TypeToken<Response<CollSendDetailResult>>() {
        }.getType();
        ServiceLocator.newScheduler().setTaskId(ApiEndpoint.ORG_COLLSEND_DETAIL.getUrl()).setData(request).useToken()
                .setResultType(responseType).asPost()
                .setListener(cb).start();
    }

    /**
     * 获取 当前 绘本馆 的资料
     */
    public void getOrgInfo(TaskCallback<Response<OrgInfoResult>> cb){
        Request request = getRequest();

        // Fetching the current organisation's info needs no parameters, so a bare BaseActionData
        // is enough.
        BaseActionData action = new BaseActionData();
        action.initAllId();
        request.setAction(ApiEndpoint.ORG_MYINFO.getAction(), action);

        Type responseType = new TypeToken<Response<OrgInfoResult>>() {
        }.getType();
        ServiceLocator.newScheduler().setTaskId(ApiEndpoint.ORG_MYINFO.getUrl()).setData(request).useToken()
                .setResultType(responseType).asPost()
                .setPreOkListener(new PreTaskCallback<Response<OrgInfoResult>>() {
                    // The pre-callback runs before cb and returns response unchanged, so cb sees the
                    // same response whether or not anything was cached.
                    @Override
                    public Object taskPreOk(String task, Response<OrgInfoResult> response) {

                        // Org info is cached only when the call succeeded and carries a result;
                        // otherwise the previously stored org info is left as it was. The result
                        // is stored as a JSON string produced by GsonHelper.
                        if(response.isSuccess() && response.result != null) {
                            Logger.log("orgInfo", "获取 绘本馆 ，记录信息：" + response.toString());
                            ServiceLocator.getEngine().setOrgInfo(GsonHelper.toJson(response.result));
                        }else{
                            Logger.log("orgInfo", "注册失败" + response.desc);
                        }
                        return response;
                    }
                })
                .setListener(cb).start();
    }

    /**
     *  重置密码
     */
    public void resetPw(String mobile, String verifycode, String password, final TaskCallback<Response<RegOrgResult>> cb){
        Request request = getRequest();

        // Reuses the registration action bean with only mobile, verification code and new password
        // set; its profile fields stay unset.
        RegOrgAction action = new RegOrgAction();
        action.mobile = mobile;
        action.verifycode = verifycode;
        action.password = password;

        action.initAllId();
        request.setAction(ApiEndpoint.ORG_RESET_PASSWD.getAction(), action);

        Type responseType = new TypeToken<Response<RegOrgResult>>() {
        }.getType();
        // The reset request is also sent with the token, like every other call here.
        ServiceLocator.newScheduler().setTaskId(ApiEndpoint.ORG_RESET_PASSWD.getUrl()).setData(request).useToken()
                .setResultType(responseType).asPost().setPreOkListener(new PreTaskCallback<Response<RegOrgResult>>() {
            @Override
            public Object taskPreOk(String task, Response<RegOrgResult> response) {

                // On success the engine state is updated before cb runs, so the callback already
                // sees the new phone, password and, if returned, token.
                if(response.isSuccess()) {
                    Logger.log("orgInfo", "修改密码，记录信息：" + response.toString());
                    //记录新密码
                    ServiceLocator.getEngine().setUserPhone(mobile);
                    // The mobile and password stored are the arguments of this call, captured by
                    // the anonymous class, not values read from the response.
                    ServiceLocator.getEngine().setPassword(password);
                    // When a reset result is present, the stored token is replaced by the one in
                    // it, so later requests use the new token.
                    if(response.result != null) ServiceLocator.getEngine().setToken(response.result.token);
                }else{
                    Logger.log("orgInfo", "修改密码 失败 " + response.desc);
                }
                return response;
            }
        }).setListener(cb).start();
    }


    /**
     * 增加 规则
     */
    public void addRule(String name, String value, String type, TaskCallback<Response> cb){
        Request request = getRequest();

        AddRuleAction action = new AddRuleAction();
        action.rules = new ArrayList<>();
        // A single rule is wrapped in a one-element list; its id is not set, and name, value and
        // type come straight from the arguments.
        OrgInfoResult.Rule rule = new OrgInfoResult.Rule();
        rule.name = name;
        rule.value = value;
        rule.type = type;
        action.rules.add(rule);
        action.initAllId();
        request.setAction(ApiEndpoint.ORG_ADD_RULES.getAction(), action);

        // The parsed result type is Response<CollSendDetailResult>, while the callback is declared
        // with a raw Response.
        Type responseType = new TypeToken<Response<CollSendDetailResult>>() {
        }.getType();
        ServiceLocator.newScheduler().setTaskId(ApiEndpoint.ORG_ADD_RULES.getUrl()).setData(request).useToken()
                .setResultType(responseType).asPost()
                .setListener(cb).start();
    }

    /**
     * 修改 规则
     */
    public void motifyRule(String name, String value, int id, TaskCallback<Response> cb){
        Request request = getRequest();

        // Uses the same list-of-rules action as adding. The update endpoint receives one rule
        // identified by id, with a new name and value and no type set.
        AddRuleAction action = new AddRuleAction();
        action.rules = new ArrayList<>();
        OrgInfoResult.Rule rule = new OrgInfoResult.Rule();
        rule.name = name;
        rule.value = value;
        rule.id = id;
        action.rules.add(rule);

        action.initAllId();
        request.setAction(ApiEndpoint.ORG_UPDATE_RULE.getAction(), action);

        Type responseType = new TypeToken<Response<CollSendDetailResult>>() {
        }.getType();
        ServiceLocator.newScheduler().setTaskId(ApiEndpoint.ORG_UPDATE_RULE.getUrl()).setData(request).useToken()
                .setResultType(responseType).asPost()
                .setListener(cb).start();
    }

    /**
     * 批量 修改 规则
     */
    public void motifyRule(TaskCallback<Response> cb, OrgInfoResult.Rule ...rules){
        // Batch form of the update. It sends all given rules in one request to the same update
        // endpoint as the single-rule overload.
        Request request = getRequest();

        AddRuleAction action = new AddRuleAction();
        action.rules = new ArrayList<>();
        // With no varargs an empty list is sent; an explicit null array makes Arrays.asList throw
        // NullPointerException before any request is built.
        action.rules.addAll(Arrays.asList(rules));

        action.initAllId();
        request.setAction(ApiEndpoint.ORG_UPDATE_RULE.getAction(), action);

        Type responseType = new TypeToken<Response<CollSendDetailResult>>() {
        }.getType();
        ServiceLocator.newScheduler().setTaskId(ApiEndpoint.ORG_UPDATE_RULE.getUrl()).setData(request).useToken()
                .setResultType(responseType).asPost()
                .setListener(cb).start();
    }

    /**
     * 删除 规则
     */
    public void delRule(int id, TaskCallback<Response> cb){
        Request request = getRequest();

        DelRuleAction action = new DelRuleAction();
        // Deletes one rule by its id; there is no batch form for deletion.
        action.id = id;

        action.initAllId();
        request.setAction(ApiEndpoint.ORG_DELETE_RULE.getAction(), action);

        Type responseType = new TypeToken<Response<CollSendDetailResult>>() {
        }.getType();
        ServiceLocator.newScheduler().setTaskId(ApiEndpoint.ORG_DELETE_RULE.getUrl()).setData(request).useToken()
                .setResultType(responseType).asPost()
                .setListener(cb).start();
    }

    /**
     * 绘本馆 获取教师账号列表
     */
    public void getTeacherList(TaskCallback<Response<TeacherListResult>> cb){

        Request request = getRequest();

        // The teacher list takes no filter or paging, so a bare BaseActionData is sent.
        BaseActionData action = new BaseActionData();
        action.initAllId();
        request.setAction(ApiEndpoint.ORG_TEACHER_LIST.getAction(), action);

        Type responseType = new TypeToken<Response<TeacherListResult>>() {
        }.getType();
        ServiceLocator.newScheduler().setTaskId(ApiEndpoint.ORG_TEACHER_LIST.getUrl()).setData(request).useToken()
                .setResultType(responseType).asPost()
                .setListener(cb).start();
    }


    /**
     *  绘本馆 删除教师账号
     */
    public void delTeacher(int teacherId, TaskCallback<Response> cb){
        Request request = getRequest();

        TeacherAction action = new TeacherAction();
        // Only the teacher id is set; it selects which teacher account is removed.
        action.teacherid = teacherId;


        action.initAllId();
        request.setAction(ApiEndpoint.ORG_TEACHER_DEL.getAction(), action);

        Type responseType = new TypeToken<Response>() {
        }.getType();
        ServiceLocator.newScheduler().setTaskId(ApiEndpoint.ORG_TEACHER_DEL.getUrl()).setData(request).useToken()
                .setResultType(responseType).asPost().setListener(cb).start();
    }

    /**
     * 绘本馆 添加/修改 教师账号
     */
    public void addTeacherAcc(boolean isAdd,
                              String name, // 姓名
                              String password, // 密码
                              int teacherId, // 修改教师 Id
                              TaskCallback<Response> cb){
        Request request = getRequest();

        TeacherAction action = new TeacherAction();
        action.name = name;
        action.password = password;
        // teacherId is applied only when modifying; on add it is ignored, so callers may pass any
        // value, such as 0.
        if(!isAdd) action.teacherid = teacherId;

        action.initAllId();
        // isAdd selects the add endpoint when true and the modify endpoint when false; the URL
        // below is chosen by the same flag and must match.
        request.setAction(isAdd ? ApiEndpoint.ORG_TEACHER_ADD.getAction() : ApiEndpoint.ORG_TEACHER_MODIFY.getAction(), action);

        Type responseType = new TypeToken<Response>() {
        }.getType();
        ServiceLocator.newScheduler().setTaskId(isAdd ? ApiEndpoint.ORG_TEACHER_ADD.getUrl() :  ApiEndpoint.ORG_TEACHER_MODIFY.getUrl()).setData(request).useToken()
                .setResultType(responseType).asPost()
                .setListener(cb).start();
    }
}
