/*
 * Runs the mine screen's data flow as one shared presenter: init hands over the fragment and
 * builds the handler, loadAllInfo fetches account info and feeds the result back through the
 * TaskCallback methods, and loadTAStatus copies device details into the engine before posting a
 * StatusMsg to MineHandler. The loading dialog opened by loadAllInfo is dismissed on the success,
 * business-failure and network-failure paths for the GetMineInfo endpoint.
 */
package com.fenvonor.robot.phone.ui.mine.first;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.info.GetMineInfoResult;
import com.fenvonor.robot.app.appbean.info.bean.BabyInfo;
import com.fenvonor.robot.app.appbean.info.bean.MyInfo;
import com.fenvonor.robot.app.appbean.state.GetTAStateResult;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.phone.business.data.push.StatusMsg;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

import java.util.ArrayList;
import java.util.List;

public class MinePresenter implements TaskCallback {
    private List<StatusMsg> statusMsgs;

    MineHandler handler;

    private MyInfo myInfo;
    private BabyInfo babyInfo;

    private Context context;
    private MineFragment fragment;
    private boolean logEnabled = true;
    private String tag = "MineFragment";

    /**
     * Eagerly created singleton, so every caller shares the same fragment, handler and cached info
     * fields.
     */
    private static MinePresenter instance = new MinePresenter();

    public static MinePresenter getInstance() {
        return instance;
    }

    @Override
    public void taskOk(String key, Object result) {
        // Any result is cast to Response, so a non-Response result here would throw
        // ClassCastException.
        dispatchResponse(key, (Response<?>) result);
    }

    /**
     * Must run before loadAllInfo or loadTAStatus: it supplies the context for the loading dialog
     * and the handler that status messages need. Each call replaces the handler and clears the
     * status list.
     */
    public void init(MineFragment fragment) {
        this.fragment = fragment;
        this.context = fragment.getActivity();
        statusMsgs = new ArrayList<>();
        // Handler() binds to the looper of the thread calling init.
        handler = new MineHandler(fragment);
    }

    public void loadAllInfo() {
        DialogHelper.getDialogFactory().showLoading(context);
        ServiceLocator.getAccountManager().getAllInfoFromServer(this);
    }

    private void updateInfo(GetMineInfoResult result) {
        myInfo = result.myinfo;
        babyInfo = result.babyinfo;
    }

    public void refreshView() {
        // Reads the account manager's cached info rather than asking the server.
        babyInfo = ServiceLocator.getAccountManager().getBabyInfo();
        myInfo = ServiceLocator.getAccountManager().getMineInfo();
        if (fragment != null) {
            fragment.updateUserInfo(myInfo, babyInfo);
        }
    }


    public void loadTAStatus() {
        // A separate anonymous callback keeps TA status results out of dispatchResponse, so the
        // two requests never share routing.
        ServiceLocator.getContentManager().getTAStatus(new TaskCallback() {

            @Override
            public void taskOk(String key, Object result) {
                handleTaStatus(key, (Response<?>) result);
            }

            @Override
            public void taskFail(String uri, int code, Object errorCause) {

            }

            public void handleTaStatus(String key, Response<?> response) {
                if (response.isSuccess()) {
                    GetTAStateResult taStateResult = (GetTAStateResult) response.result;
                    if (taStateResult != null) {
                        // Serial number and version details are stored in the engine even if no
                        // handler exists to show the status.
                        ServiceLocator.getEngine().setTaSn(taStateResult.sn);
                        ServiceLocator.getEngine().setTaVersion(taStateResult.version);
                        ServiceLocator.getEngine().setTaVersionCode(taStateResult.versioncode);

                        // The handler is null until init has run, in which case no status message
                        // is sent.
                        if (handler != null) {
                            // The what code 0 is unused by MineHandler, which dispatches on the
                            // payload type alone.
                            Message message = Message.obtain(handler, 0);
                            message.obj = new StatusMsg(taStateResult.status, taStateResult.eletricqnty);
                            message.sendToTarget();
                        }
                    }
                }
            }
        });
    }


    /**
     * Splits a server reply on its success flag; both branches act only when uri matches the
     * GetMineInfo endpoint.
     */
    public void dispatchResponse(String uri, Response<?> response) {
        if (response.isSuccess()) {
            handleInfoSuccess(uri, response);
        } else {
            handleInfoFailure(uri, response);
        }
    }

    private void handleInfoFailure(String uri, Response<?> response) {
        // Replies for other endpoints fall through with no logging and the loading dialog left as
        // it is.
        if (TextUtils.equals(uri, ApiEndpoint.GetMineInfo.getUrl())) {
            logMessage("获取所有信息失败，业务错误：" + response.desc);
            DialogHelper.getDialogFactory().dismissLoading();
        }
    }

    private void handleInfoSuccess(String uri, Response<?> response) {
        if (TextUtils.equals(uri, ApiEndpoint.GetMineInfo.getUrl())) {
            updateInfo((GetMineInfoResult) response.result);
            fragment.updateUserInfo(myInfo, babyInfo);
            DialogHelper.getDialogFactory().dismissLoading();
        }
    }

    @Override
    public void taskFail(String uri, int code, Object errorCause) {
        // A network failure for the info request logs the uri and code and closes the loading
        // dialog, matching the business-failure path.
        if (TextUtils.equals(uri, ApiEndpoint.GetMineInfo.getUrl())) {
            logMessage("网络错误，获取所有信息失败" + uri + ":" + code);
            DialogHelper.getDialogFactory().dismissLoading();
        }
    }


    protected void logMessage(String msg) {
        // TextUtils.isEmpty treats null and "" alike, so empty messages are never logged.
        if (logEnabled && !TextUtils.isEmpty(msg))
            Logger.log(tag, msg);
    }
}
