package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import com.fenvonor.robot.app.appbean.base.Request;
import com.fenvonor.robot.app.appbean.base.ResponseList;
import com.fenvonor.robot.app.appbean.cartoon.FollowResult;
import com.fenvonor.robot.phone.core.ParamTaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles one follow-list reply. reset is true only for the first page requested by refresh().
 */
class FollowListActivity$2 implements ParamTaskCallback{

    final boolean reset;

    final FollowListActivity activity;

    FollowListActivity$2(FollowListActivity activity,boolean reset){
        this.activity = activity;
        this.reset = reset;
    }

    @Override
    public void taskFail(String urlAddress, Object paramObj, int statusCode, Object responseObject) {
        handleListFailure(urlAddress, (Request)paramObj, statusCode, responseObject);
    }

    @Override
    public void taskOk(String urlAddress, Object paramObj, Object resultObject) {
        handleListResponse(urlAddress, (Request)paramObj, (ResponseList)resultObject);
    }

    public void handleListResponse(String url, Request param ,ResponseList resultBody) {
        if(resultBody.isSuccess()){
            List<FollowResult> result = new ArrayList<FollowResult>();
            FollowResult entry;
            // A successful reply with a null result adds nothing but still hides the loading
            // dialog.
            if(resultBody.result != null){
                for(int i = 0; i < resultBody.result.size(); i++){
                    // Each entry is serialised and parsed back to turn the generic item into a
                    // FollowResult.
                    entry = (FollowResult) GsonHelper.fromJsonType(GsonHelper.toJson2(resultBody.result.get(i)), new FollowListActivity$2$1(this).getType());
                    result.add(entry);
                }
                activity.shareAdapter.addPageWithReset(result,reset);
            }
            DialogHelper.getDialogFactory().hideLoading();
            return;
        }
        // Only a reply that is not a success reaches this point.
        showNetworkError();
    }
    public void showNetworkError(){
        DialogHelper.getDialogFactory().hideLoading();
        ToastUtil.show("网络异常, 请稍后重试");
        // Only a failed first page clears the list and page index; a failed later page keeps what
        // is loaded.
        if(reset){
            activity.shareAdapter.resetPageIndex();
            activity.shareAdapter.clearItems();
        }
    }

    /**
     * A transport failure only hides the dialog, with no toast and no reset, unlike a reply that
     * is not a success.
     */
    public void handleListFailure(String url, Request param, int errorCode, Object desc) {
        DialogHelper.getDialogFactory().hideLoading();
    }
}
