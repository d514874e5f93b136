/*
 * Acts as the single entry point through which this app reaches the server, the IM channel and the
 * stored chat history. Most public methods fill an action bean, call initAllId, choose a Gson
 * result type and pass them to baseRequest, baseRequestForApp or baseRequestForTA, which hand
 * everything to RequestFactory; pushMsg and updateUserinfo instead build a Request themselves and
 * start a scheduler task. The alarm methods hang a PreTaskCallback on the request so that a
 * successful reply can send an alarm change over IM. Read and unread RecordMsg lists are stored as
 * JSON in the default preferences under keys suffixed with the current group id.
 */
package com.fenvonor.robot.app.biz;

import android.os.Bundle;
import android.text.TextUtils;

import com.fenvonor.common.log.Logger;
import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.imlib.inf.MessageSendCallback;
import com.fenvonor.robot.app.appbean.account.BindOKMsg;
import com.fenvonor.robot.app.appbean.alarm.AlarmBean;
import com.fenvonor.robot.app.appbean.alarm.DelAlarmAction;
import com.fenvonor.robot.app.appbean.alarm.GetAlarmAction;
import com.fenvonor.robot.app.appbean.alarm.GetAlarmResult;
import com.fenvonor.robot.app.appbean.alarm.RegAlarmAction;
import com.fenvonor.robot.app.appbean.base.ActionData;
import com.fenvonor.robot.app.appbean.base.BaseActionData;
import com.fenvonor.robot.app.appbean.base.Request;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.booklist.GetBooklistResult;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.app.appbean.info.UpdateUserInfoAction;
import com.fenvonor.robot.app.appbean.msg.CollectionMsgBean;
import com.fenvonor.robot.app.appbean.msg.DelCollectAction;
import com.fenvonor.robot.app.appbean.msg.GetCollectAction;
import com.fenvonor.robot.app.appbean.msg.RegCollectAction;
import com.fenvonor.robot.app.appbean.msg.RegCollectResult;
import com.fenvonor.robot.app.appbean.product.ProductFeedbackAction;
import com.fenvonor.robot.app.appbean.push.PushAction;
import com.fenvonor.robot.app.appbean.state.GetTAStateResult;
import com.fenvonor.robot.app.appbean.state.UpdateStateAction;
import com.fenvonor.robot.app.appbean.story.QueryStoryAction;
import com.fenvonor.robot.app.appbean.story.QueryStoryResult;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.app.endpoints.DeviceInfo;
import com.fenvonor.robot.phone.business.data.push.PushMsg;
import com.fenvonor.robot.phone.business.data.push.RecordMsg;
import com.fenvonor.robot.phone.business.data.push.StatusMsg;
import com.fenvonor.robot.phone.core.PreTaskCallback;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.RequestFactory;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * Eagerly created singleton; every method reads the device or user context from
 * ServiceLocator.getEngine() at call time instead of caching it.
 */
public class ContentManager {

    /**
     * TAG is declared above cm on purpose: static fields initialize in textual order, so the
     * constructor's logD call already sees a non-null tag.
     */
    private static final String TAG = ContentManager.class.getSimpleName();

    /**
     * Built when the class loads; the constructor only logs, so creating it does no network or
     * preference work.
     */
    private static final ContentManager cm = new ContentManager();

    private ContentManager() {
        logD("ContentManager is init......");
    }

    public static ContentManager getInstance() {
        return cm;
    }

    /**
     * Private and never reassigned in this class, so the four log helpers print every non-empty
     * message.
     */
    private boolean isDebug = true;

    /**
     * 发送消息(包含通知)，该方法只能被内部掉用
     */
    public void pushMsg(String to_channel, PushMsg pushMsg, TaskCallback<Response<?>> taskCallback) {
        // Delivery type 0 is not a notification, so pushMsg sends the whole PushMsg serialized as
        // JSON.
        pushMsg(to_channel, 0, pushMsg, taskCallback, null);
    }

    /**
     * 发送通知，该方法只能被内部掉用
     */
    private void pushMsgForNotification(String to_channel, PushMsg pushMsg, TaskCallback<Response<?>> taskCallback) {
        // Delivery type 1 marks a notification: only the message text is sent, and on the BOLO_APP
        // channel from_name is left as the caller set it.
        pushMsg(to_channel, 1, pushMsg, taskCallback, null);
    }

    /**
     * Builds the push request and posts it with the session token. The caller's PushMsg is changed
     * here (from_name). to_channel must not be null, because a switch on a null String throws
     * NullPointerException.
     */
    public void pushMsg(String to_channel, int type, PushMsg pushMsg, final TaskCallback<Response<?>> taskCallback, final Bundle extras) {
        final Request request;
        // "BOLO_APP" gets a robot request signed "NUMEN"+hardwareId, except for notifications.
        // Every other channel, "NUMEN" included, gets an app request, and from_name is always
        // overwritten with "BOLO_APP"+userId, whatever the type.
        switch (to_channel) {
            case "BOLO_APP":
                request = RequestFactory.createRobotRequest();
                if (type != 1) {
                    pushMsg.setFrom_name("NUMEN" + ServiceLocator.getEngine().getHardwareId());//设置发送方
                }
                break;
            case "NUMEN":
            default:
                request = RequestFactory.createAppRequest();
                pushMsg.setFrom_name("BOLO_APP" + ServiceLocator.getEngine().getUserId());
                break;
        }

        // The userid and hardwareid logged below are read after initAllId, as in every other
        // action this class sends.
        PushAction pushAction = new PushAction();
        pushAction.initAllId();
        pushAction.tochannel = to_channel;

        // 通知直接发送文本，其他消息发送序列化后的 PushMsg
        if (isNotification(type)) {
            pushAction.message = pushMsg.getMessage();
        } else {
            pushAction.message = GsonHelper.toJson(pushMsg);
        }

        pushAction.type = type;

        // Each extra is copied with getString, so a key that holds a non-String value gets null;
        // an empty Bundle adds nothing.
        if (null != extras && extras.size() > 0) {
            Iterator iterator = extras.keySet().iterator();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                pushAction.addExtras(key, extras.getString(key));
            }
        }

        // Both the action name and, further down, the task id/URL come from ApiEndpoint.PUSH, so
        // the two stay paired.
        request.setAction(ApiEndpoint.PUSH.getAction(), pushAction);

        logD("Push Msg: user:" + pushAction.userid + " ; hardware:" + pushAction.hardwareid);

        // The raw Response type means the reply body is not mapped to any specific result class.
        Type inferredResultType = new TypeToken<Response>() {
        }.getType();

        // Unlike the baseRequest paths there is no PreTaskCallback here; taskCallback is the only
        // listener for the reply.
        ServiceLocator.newScheduler()
                .setTaskId(ApiEndpoint.PUSH.getUrl())
                .setData(request).useToken()
                .setResultType(inferredResultType)
                .asPost()
                .setListener(taskCallback)
                .start();
    }

    /**
     * The only place that decides which delivery types count as notifications; pushMsg uses it to
     * choose between raw text and JSON.
     */
    private boolean isNotification(int type) {
        return type == 1;
    }

    /**
     * 发送已绑定的消息到app
     */
    public void pushBindOkMsg(TaskCallback<Response<?>> taskCallback) {
        // setType(1) here is the PushMsg's own content type, which is separate from the delivery
        // type; the message still goes out with delivery type 0, so the app gets the full PushMsg
        // JSON with the BindOKMsg JSON nested inside as a string.
        logD("pushBindOkMsg");
        PushMsg pushMsg = new PushMsg();
        pushMsg.setType(1);
        pushMsg.setFrom_name("NUMEN" + ServiceLocator.getEngine().getHardwareId());//设置发送方
        pushMsg.setVersion(1);
        BindOKMsg okMsg = new BindOKMsg();
        okMsg.hardwareid = ServiceLocator.getEngine().getHardwareId();
        okMsg.hardwaretype = DeviceInfo.deviceModel;
        pushMsg.setMessage(GsonHelper.toJson(okMsg));
        pushMsg("BOLO_APP", pushMsg, taskCallback);
    }

    /**
     * 发送一个通知消息
     */
    public void pushMsgToAppForNotification(String message, TaskCallback<Response<?>> taskCallback) {
        // Only the message is set; it goes out with delivery type 1, so the receiver gets this
        // text alone.
        PushMsg pushMsg = new PushMsg();
        pushMsg.setMessage(message);
        pushMsgForNotification("BOLO_APP", pushMsg, taskCallback);
    }

    /**
     * Delivery type 1 sends only the text, and the Bundle travels as string extras; time is the
     * current epoch milliseconds turned into a decimal string.
     */
    public void pushMsgToAppForDIYSystemNotification(String message, TaskCallback<Response<?>> taskCallback) {
        PushMsg pushMsg = new PushMsg();
        pushMsg.setMessage(message);
        Bundle bundle = new Bundle();
        bundle.putString("type", "system");
        bundle.putString("message", message);
        bundle.putString("status", "4");//系统消息的状态默认为4
        bundle.putString("time", System.currentTimeMillis() + "");
        pushMsg("BOLO_APP", 1, pushMsg, taskCallback, bundle);
    }

    /**
     * 发送消息，告知app绑定失败
     *
     * @param taskCallback 回调
     */
    public void pushBindFailedMsg(TaskCallback<Response<?>> taskCallback) {
        // The failure is signalled by putting BIND_FAILED in the message field of an otherwise
        // normal PushMsg.
        logD("pushBindFailedMsg");
        PushMsg pushMsg = new PushMsg();
        pushMsg.setType(1);
        pushMsg.setFrom_name("NUMEN" + ServiceLocator.getEngine().getHardwareId());//设置发送方
        pushMsg.setVersion(1);
        pushMsg.setMessage(BIND_FAILED);
        pushMsg("BOLO_APP", pushMsg, taskCallback);
    }

    /**
     * 发送咨询的消息（回话消息）
     */
    public void pushRecordMsg(RecordMsg record, String to_channel, TaskCallback<Response<?>> taskCallback) {
        // Content type 7 wraps a RecordMsg; who appears as sender depends on to_channel, because
        // pushMsg sets from_name.
        logD("pushRecordMsg");
        PushMsg pushMsg = new PushMsg();
        pushMsg.setVersion(1);
        pushMsg.setType(7);

        // This sets the caller's RecordMsg object itself, so the sender's copy keeps the same time
        // that is serialized into the message.
        record.time = System.currentTimeMillis();// 发送消息的时候也进行了记录发送时间
        pushMsg.setMessage(GsonHelper.toJson(record));
        pushMsg(to_channel, pushMsg, taskCallback);
    }

    /**
     * Content type 8 wraps a StatusMsg; it is routed the same way as record messages.
     */
    public void pushStatusMsg(StatusMsg status, String to_channel, TaskCallback<Response<?>> taskCallback) {
        logD("pushStatusMsg");
        PushMsg pushMsg = new PushMsg();
        pushMsg.setVersion(1);
        pushMsg.setType(8);
        pushMsg.setMessage(GsonHelper.toJson(status));
        pushMsg(to_channel, pushMsg, taskCallback);
    }

    /**
     * 闹钟变更之后通过IM发送提醒改变消息
     */
    final void pushAlarmChangeMsg(List<AlarmBean> clocklist) {
        // Sends the alarm list as a custom Alarm IM message to the current group id. The callback
        // does nothing, so the caller learns of neither success nor failure.
        IMAgent.getAgent().createCustomMsg(true,
                MsgBean.Type.Alarm,
                GsonHelper.toJson(clocklist),
                ServiceLocator.getEngine().getGroupId(),
                new MessageSendCallback() {
                    @Override
                    public void success() {
                    }

                    @Override
                    public void fail(int code) {
                    }

                    @Override
                    public void onProgress(int progress, String msg) {
                    }
                });
    }

    /**
     * 获取提醒列表
     *
     * @param pageindex    分页数值，第几页
     * @param pagesize     每页数据的个数
     * @param taskCallback 调用接口的回调
     */
    public void getBabyHabitInfo(int pageindex, int pagesize, TaskCallback<Response<?>> taskCallback) {

        /**
         * 构建请求数据
         */
        GetAlarmAction getAlarmAction = new GetAlarmAction();
        // Paged fetch; baseRequest decides whether it goes out as a robot or an app request.
        getAlarmAction.initAllId();
        getAlarmAction.pageindex = pageindex;
        getAlarmAction.pagesize = pagesize;

        Type resultType = new TypeToken<Response<GetAlarmResult>>() {
        }.getType();

        baseRequest(ApiEndpoint.GetBabyHabitInfo, getAlarmAction, resultType, taskCallback, null);
    }

    /**
     * 添加新的闹钟
     */
    public void regBabyHabitInfo(final boolean pushChangeMsg, TaskCallback<Response<?>> taskCallback, final AlarmBean... alarms) {

        /**
         * 构建请求数据
         */
        final RegAlarmAction regAlarmAction = new RegAlarmAction();
        // The varargs are copied into a new list, so the request does not hold the caller's array.
        regAlarmAction.initAllId();

        List<AlarmBean> clocklist = new ArrayList<>();

        Collections.addAll(clocklist, alarms);

        regAlarmAction.clocklist = clocklist;

        Type resultType = new TypeToken<Response<GetAlarmResult>>() {
        }.getType();

        /**
         * 调用接口
         */
        baseRequest(ApiEndpoint.RegBabyHabitInfo, regAlarmAction, resultType, taskCallback, new PreTaskCallback<Response<?>>() {
            // Runs before the caller's callback. The IM push happens only when asked, the reply
            // succeeded and has a result, and both the sent list and the returned list have
            // exactly one alarm. The server's id is then copied into the sent alarm before
            // broadcasting. Registering five alarms at once therefore sends no IM message.
            @Override
            public Response<?> taskPreOk(String s, Response<?> payload) {
                if (pushChangeMsg && payload.isSuccess() && payload.result != null) {
                    // The cast relies on resultType above being Response<GetAlarmResult>.
                    List<AlarmBean> clocklist = ((GetAlarmResult) payload.result).clocklist;
                    if (clocklist.size() == 1 && regAlarmAction.clocklist.size() == 1) {
                        regAlarmAction.clocklist.get(0).id = clocklist.get(0).id;
                        pushAlarmChangeMsg(regAlarmAction.clocklist);
                    }
                }
                return payload;
            }
        });
    }

    /**
     * 删除闹钟
     */
    public void delBabyHabitInfo(TaskCallback<Response<?>> taskCallback, final AlarmBean... alarmBeen) {

        /**
         * 构建请求数据
         */
        DelAlarmAction delAlarmAction = new DelAlarmAction();
        // Deletion always goes out as an app request, whatever the device.
        delAlarmAction.initAllId();

        StringBuilder sb = new StringBuilder();

        // Ids are joined with commas and the trailing comma is dropped: ids 3 and 7 give "3,7,"
        // and then "3,7". At least one alarm is required; with none, deleteCharAt(-1) throws.
        for (AlarmBean alarmBean : alarmBeen) {
            sb.append(alarmBean.id).append(",");
        }

        sb.deleteCharAt(sb.length() - 1);

        delAlarmAction.clockids = sb.toString();

        Type resultType = new TypeToken<Response<GetAlarmResult>>() {
        }.getType();

        /**
         * 调用接口
         */
        baseRequestForApp(ApiEndpoint.DelBabyHabitInfo, delAlarmAction, resultType, taskCallback, new PreTaskCallback<Response<?>>() {
            // On success the caller's alarms are marked isvalid = 0 and then broadcast over IM.
            // There is no pushChangeMsg flag here, so every successful delete notifies the group.
            // This hook returns null instead of the payload.
            @Override
            public Response<?> taskPreOk(String s, Response<?> payload) {
                if (payload.isSuccess()) {
                    List<AlarmBean> alarmList = Arrays.asList(alarmBeen);
                    for (AlarmBean alarmBean : alarmList) {
                        alarmBean.isvalid = 0;
                    }
                    pushAlarmChangeMsg(alarmList);
                }
                return null;
            }
        });

    }

    /***
     * 更新已经存在的闹钟
     */
    public void updateBabyHabitInfo(final boolean pushChangeMsg, TaskCallback<Response<?>> taskCallback, final AlarmBean... alarmbeen) {

        /**
         * 构建实体类
         */
        final RegAlarmAction updateAlarmAction = new RegAlarmAction();
        // Uses the same action class as registration, but it is sent to the update endpoint as an
        // app request.
        updateAlarmAction.initAllId();

        List<AlarmBean> clocklist = new ArrayList<>();
        Collections.addAll(clocklist, alarmbeen);

        updateAlarmAction.clocklist = clocklist;
        // The do-not-disturb start, end and on/off values are read from the engine and sent along
        // with every alarm update.
        updateAlarmAction.starttime = ServiceLocator.getEngine().getDisturbStartTime();
        updateAlarmAction.endtime = ServiceLocator.getEngine().getDisturbEndTime();
        updateAlarmAction.clockswitch = ServiceLocator.getEngine().isDisturbOpen();

        Type resultType = new TypeToken<Response>() {
        }.getType();

        /**
         * 调用接口
         */
        baseRequestForApp(ApiEndpoint.UpdateBabyHabitInfo, updateAlarmAction, resultType, taskCallback, new PreTaskCallback<Response<?>>() {
            // Broadcasts the alarms as the caller passed them, ids included, only when asked and
            // when the reply succeeds.
            @Override
            public Response<?> taskPreOk(String s, Response<?> payload) {
                if (pushChangeMsg && payload.isSuccess()) {
                    pushAlarmChangeMsg(updateAlarmAction.clocklist);
                }
                return payload;
            }
        });
    }


    /**
     * app收藏机器人发送的消息
     */
    public void regMsgCollection(TaskCallback<Response<?>> taskCallback, CollectionMsgBean... collectionMsgBeen) {

        // Each message is copied into a new list, so later changes to the caller's array do not
        // reach the request.
        RegCollectAction regCollectAction = new RegCollectAction();
        regCollectAction.initAllId();

        List<CollectionMsgBean> collections = new ArrayList<>();
        for (CollectionMsgBean collectionMsgBean : collectionMsgBeen) {
            collections.add(collectionMsgBean);
        }
        regCollectAction.collections = collections;

        Type resultType = new TypeToken<Response<RegCollectResult>>() {
        }.getType();
        baseRequestForApp(ApiEndpoint.RegMsgCollect, regCollectAction, resultType, taskCallback, null);
    }

    /**
     * Paged fetch of collected messages, always sent as an app request.
     */
    public void getMsgCollection(int index, int size, TaskCallback<Response<?>> taskCallback) {
        GetCollectAction getCollectAction = new GetCollectAction();
        getCollectAction.initAllId();
        getCollectAction.pageindex = index;
        getCollectAction.pagesize = size;

        Type resultType = new TypeToken<Response<RegCollectResult>>() {
        }.getType();
        baseRequestForApp(ApiEndpoint.GetMsgCollect, getCollectAction, resultType, taskCallback, null);
    }

    public void delMsgCollection(TaskCallback<Response<?>> taskCallback, CollectionMsgBean... collectionMsgBeen) {
        // Same comma join as alarm deletion: one or more items are needed, or deleteCharAt(-1)
        // throws.
        DelCollectAction delCollectAction = new DelCollectAction();
        delCollectAction.initAllId();

        StringBuilder sb = new StringBuilder();

        for (CollectionMsgBean collectionMsgBean : collectionMsgBeen) {
            sb.append(collectionMsgBean.id).append(",");
        }

        sb.deleteCharAt(sb.length() - 1);

        delCollectAction.ids = sb.toString();

        Type resultType = new TypeToken<Response>() {
        }.getType();

        baseRequestForApp(ApiEndpoint.DelMsgCollect, delCollectAction, resultType, taskCallback, null);
    }

    /**
     * 更新已收藏的消息
     */
    public void updateMsgCollection(TaskCallback<Response<?>> taskCallback, CollectionMsgBean... collectionMsgBeen) {
        // Reuses RegCollectAction but posts it to the update endpoint; the reply is not mapped to
        // any result class.
        RegCollectAction updateCollectAction = new RegCollectAction();
        updateCollectAction.initAllId();

        List<CollectionMsgBean> collections = new ArrayList<>();
        Collections.addAll(collections, collectionMsgBeen);
        updateCollectAction.collections = collections;

        Type resultType = new TypeToken<Response>() {
        }.getType();

        baseRequestForApp(ApiEndpoint.UpdateMsgCollect, updateCollectAction, resultType, taskCallback, null);
    }

    /**
     * 更新自己的头像，昵称，关系
     */
    public void updateUserinfo(String name, int sex, String relation, String imageid, TaskCallback<Response<?>> taskCallback) {

        // The profile fields are filled before initAllId, and the request is built and scheduled
        // here directly with the token, like pushMsg, rather than through RequestFactory.send*.
        final UpdateUserInfoAction updateUserInfoAction = new UpdateUserInfoAction();
        updateUserInfoAction.myinfo.name = name;
        updateUserInfoAction.myinfo.sex = sex;
        updateUserInfoAction.myinfo.relation = relation;
        updateUserInfoAction.myinfo.image = imageid;

        updateUserInfoAction.initAllId();

        final Request updateRequest = RequestFactory.createAppRequest();

        updateRequest.setAction(ApiEndpoint.UpdateMineInfo.getAction(), updateUserInfoAction);

        Type resultType = new com.google.gson.reflect.TypeToken<Response>() {
        }.getType();
        ServiceLocator.newScheduler()
                .setTaskId(ApiEndpoint.UpdateMineInfo.getUrl())
                .setData(updateRequest).useToken()
                .setResultType(resultType)
                .asPost()
                .setListener(taskCallback)
                .start();
    }

    /**
     * 意见反馈（产品反馈）
     *
     * @param types        故障类型（功能）
     * @param description  故障描述
     * @param taskCallback 回调
     */
    public void productFeedback(String types, String description, TaskCallback<Response<?>> taskCallback, String... imgs) {
        // Sent as an app request; the reply is not mapped to any result class.
        ProductFeedbackAction action = new ProductFeedbackAction();
        action.initAllId();
        action.type = types;
        action.description = description;
        // Images are joined with commas and no trailing comma: {"a","b"} gives "a,b". Calling
        // without images passes an empty array, which gives "". Only an explicit null array leaves
        // images unset.
        if (null != imgs) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < imgs.length; i++) {
                sb.append(imgs[i]);
                if (i != imgs.length - 1) {
                    sb.append(",");
                }
            }
            action.images = sb.toString();
        }
        Type resultType = new TypeToken<Response>() {
        }.getType();
        baseRequestForApp(ApiEndpoint.PRODUCT_FEEDBACK, action, resultType, taskCallback, null);
    }

    /**
     * 获取推荐的故事列表
     *
     * @param taskCallback 回调
     */
    public void getBookList(TaskCallback<Response<?>> taskCallback) {
        // Only the ids set by initAllId are sent; the list arrives as Response<GetBooklistResult>.
        BaseActionData bean = new BaseActionData();
        bean.initAllId();

        Type resultType = new TypeToken<Response<GetBooklistResult>>() {
        }.getType();
        baseRequestForApp(ApiEndpoint.BOOK_LIST, bean, resultType, taskCallback, null);
    }

    /**
     * 初始化闹钟信息到服务器
     */
    public void initAlarmInfoToServer(String longRepeatType) {
        // Registers five default alarms in one request, with pushChangeMsg false and a null
        // callback, so no IM message is sent and the reply reaches no caller. The first three take
        // longRepeatType as their last argument; the last two use a fixed string.
        AlarmBean getUpAlarm = new AlarmBean("起床", "8:00 AM", "每天", "", 1, 0, longRepeatType);
        regBabyHabitInfo(false, null,
                new AlarmBean("睡觉", "9:00 PM", "每天", "", 2, 0, longRepeatType),
                new AlarmBean("读书", "10:00 AM", "每天", "", 3, 0, longRepeatType),
                getUpAlarm,
                new AlarmBean("睡前故事", "8:00 PM", "每天", "", 4, 0, "20分钟"),
                new AlarmBean("清晨时光", "8:30 AM", "每天", "", 5, 0, "20分钟"));
    }

    /**
     * 更新机器人的状态信息
     *
     * @param status     机器人状态（章节状态）
     */
    public void updateTAStatus(int eletricqnty, int status, TaskCallback<Response<?>> taskCallback) {
        // wifistatus and wifiname are fixed here, not read from the device; only the charge and
        // status come from the caller. The request always goes out as a robot request.
        UpdateStateAction updateStateAction = new UpdateStateAction();
        updateStateAction.initAllId();
        updateStateAction.eletricqnty = eletricqnty;
        updateStateAction.wifistatus = 1;
        updateStateAction.status = status;
        updateStateAction.wifiname = "111";

        Type resultType = new TypeToken<Response>() {
        }.getType();
        baseRequestForTA(ApiEndpoint.UpdateTAState, updateStateAction, resultType, taskCallback, null);

    }

    /**
     * 获取机器人的状态信息
     */
    public void getTAStatus(TaskCallback<Response<?>> taskCallback) {
        // Reads the state as an app request and parses the reply into GetTAStateResult.
        BaseActionData bean = new BaseActionData();
        bean.initAllId();

        Type resultType = new TypeToken<Response<GetTAStateResult>>() {
        }.getType();
        baseRequestForApp(ApiEndpoint.GetTAState, bean, resultType, taskCallback, null);
    }

    /**
     * 根据当前运行在机器人端还是app端，自动选择请求方式
     */
    public void baseRequest(ApiEndpoint endpoint, ActionData params, Type resultType, TaskCallback<Response<?>> callback, PreTaskCallback<Response<?>> preCallback) {
        // isDoobaDevice picks the robot-side request; any other device sends the same action as an
        // app request.
        if (ServiceLocator.getEngine().isDoobaDevice()) {
            RequestFactory.sendRobotRequest(endpoint, params, resultType, callback, preCallback);
        } else {
            RequestFactory.sendAppRequest(endpoint, params, resultType, callback, preCallback);
        }
    }

    /**
     * 根据不同请求地址，统一对发送给服务器之前的参数进行封装
     */
    public void baseRequestForApp(ApiEndpoint endpoint, ActionData params, Type resultType, TaskCallback<Response<?>> callback, PreTaskCallback<Response<?>> preCallback) {
        // Always the app path, with no device check; preCallback may be null.
        RequestFactory.sendAppRequest(endpoint, params, resultType, callback, preCallback);
    }

    /**
     * 根据不同请求地址，统一对发送给服务器之前的参数进行封装
     */
    public void baseRequestForTA(ApiEndpoint endpoint, ActionData params, Type resultType, TaskCallback<Response<?>> callback, PreTaskCallback<Response<?>> preCallback) {
        // Always the robot path, whatever device this runs on.
        RequestFactory.sendRobotRequest(endpoint, params, resultType, callback, preCallback);
    }

    /**
     * 查询故事列表
     */
    public void getStoryList(int queryType, TaskCallback<Response<?>> taskCallback) {
        // Query type comes from the caller; the two other constructor values are fixed; the route
        // is chosen by baseRequest.
        QueryStoryAction queryStoryAction = new QueryStoryAction(queryType, 0, 100);
        queryStoryAction.initAllId();

        Type type = new TypeToken<Response<QueryStoryResult>>() {
        }.getType();

        baseRequest(ApiEndpoint.QUERY_STORY, queryStoryAction, type, taskCallback, null);
    }


    /**
     * Sent as the message text of pushBindFailedMsg.
     */
    public static final String BIND_FAILED = "0";//绑定失败类型

    /**
     * These are key prefixes only: the stored key is the prefix plus the group id, so with group
     * "g1" read history lives under "MSG_READEDg1" and each group keeps its own history.
     */
    public static final String SP_MSG_READ = "MSG_READED";
    public static final String SP_MSG_UNREAD = "MSG_UNREAD";

    public void getReadMsgHistory(List<RecordMsg> recordMsgs) {
        getMsgHistory(SP_MSG_READ, recordMsgs);
    }

    public void getUnReadMsgHistory(List<RecordMsg> recordMsgs) {
        getMsgHistory(SP_MSG_UNREAD, recordMsgs);
    }

    /**
     * Appends to the caller's list and never clears it. A missing key or an empty string (what
     * clearHistory writes) leaves the list untouched. The JSON is parsed as List<RecordMsg>.
     */
    public void getMsgHistory(String key, List<RecordMsg> recordMsgs) {
        String json = ServiceLocator.getEngine().getDefaultPreferences().getString(key + ServiceLocator.getEngine().getGroupId(), "");
        logD("拿取 " + key + " 历史纪录：" + json);
        if (!TextUtils.isEmpty(json)) {
            recordMsgs.addAll((List<RecordMsg>) GsonHelper.fromJsonType(json, new TypeToken<List<RecordMsg>>() {
            }.getType()));
        }
    }

    public void saveReadHistory(List<RecordMsg> talkList) {
        // talkList must not be null, since its size is logged before saving.
        logD("saveReadHistory size =" + talkList.size());
        saveMsgHistory(SP_MSG_READ, talkList);
    }

    public void saveUnReadHistory(List<RecordMsg> talkList) {
        logD("saveUnReadHistory size =" + talkList.size());
        saveMsgHistory(SP_MSG_UNREAD, talkList);
    }

    public void saveMsgHistory(String key, List<RecordMsg> recordMsgs) {
        // Replaces the whole stored list with the JSON of recordMsgs; apply() writes to disk
        // asynchronously.
        String json = GsonHelper.toJson(recordMsgs);
        ServiceLocator.getEngine().getDefaultPreferences().edit()
                .putString(key + ServiceLocator.getEngine().getGroupId(), json).apply();
    }

    /**
     * Writes empty strings rather than removing the keys, and getMsgHistory treats an empty string
     * as having no history. Only the current group's two keys are cleared.
     */
    public void clearHistory() {
        ServiceLocator.getEngine().getDefaultPreferences().edit()
                .putString(SP_MSG_READ + ServiceLocator.getEngine().getGroupId(), "").apply();
        ServiceLocator.getEngine().getDefaultPreferences().edit()
                .putString(SP_MSG_UNREAD + ServiceLocator.getEngine().getGroupId(), "").apply();
    }

    /**
     * Each log helper stays silent when isDebug is false or the message is null or empty.
     */
    protected void logE(String msg) {
        if (isDebug && !TextUtils.isEmpty(msg))
            Logger.e(TAG, msg);
    }

    protected void logW(String msg) {
        if (isDebug && !TextUtils.isEmpty(msg))
            Logger.w(TAG, msg);
    }

    protected void logD(String msg) {
        if (isDebug && !TextUtils.isEmpty(msg))
            Logger.d(TAG, msg);
    }

    protected void logI(String msg) {
        if (isDebug && !TextUtils.isEmpty(msg))
            Logger.i(TAG, msg);
    }

    public void pushCartoonWithIM(BookRecommendResult.Recommend recommend, MessageSendCallback callback) {
        // Sends the recommendation as a Cartoon IM message to the current group; unlike
        // pushAlarmChangeMsg, the caller's callback receives the send result.
        String data = GsonHelper.toJson(recommend);
        IMAgent.getAgent().createCustomMsg(true,
                MsgBean.Type.Cartoon,
                data,
                ServiceLocator.getEngine().getGroupId(), callback);
    }


}
