package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import com.fenvonor.robot.app.appbean.base.ResponseList;
import com.fenvonor.robot.app.appbean.cartoon.CommentsResult;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

import java.util.ArrayList;

class PersonalShareActivity$5 implements TaskCallback {
    final boolean append;
    final PersonalShareActivity activity;

    PersonalShareActivity$5(PersonalShareActivity activity, boolean append) {
        this.activity = activity;
        this.append = append;
    }

    @Override
    public void taskOk(String s, Object o) {
        this.onCommentsLoaded(s, (ResponseList) o);
    }

    /**
     * On an unsuccessful response nothing is shown and the list is left as is.
     */
    public void onCommentsLoaded(String id, ResponseList result) {
        if(result.isSuccess()) {
            ArrayList<CommentsResult> list = new ArrayList<>();

            for(int i = 0; i < result.result.size(); ++i) {
                // Result items arrive untyped. Each is written back to JSON and parsed as
                // CommentsResult.
                CommentsResult comment = (CommentsResult)GsonHelper.fromJsonType(GsonHelper.toJson2(result.result.get(i)), new PersonalShareActivity$5$1(this).getType());
                list.add(comment);
            }

            // append comes from loadComments unchanged: true from refreshComments, false from
            // load-more.
            this.activity.listView.refreshPage(list,this.append);
            DialogHelper.getDialogFactory().dismissLoading();
        }

    }

    @Override
    public void taskFail(String s, int i, Object o) {
        ToastUtil.showToast(this.activity.getString(R.string.tip_txt_netapi_error));
    }
}
