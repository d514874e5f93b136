/*
 * Registers a new baby during first setup. loadData shows editable name, sex and birthday rows, a
 * blank relation row and an OK button. onSubmit requires a name and a relation, records a
 * statistics event, then sends the relation and the BabyInfo to the server. On success it resets
 * the alarm state and opens the home page. Back does not close the screen; it offers to dissolve
 * the group.
 */
package com.fenvonor.robot.phone.ui.account.addbaby;

import android.text.TextUtils;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.sdk.stats.StatisticsManager;

import java.util.HashMap;

public class RegBabyActivity extends BabyInfoActivity {
    @Override
    public void loadData() {
        setTitleText("宝宝信息");
        hideTransferItem();
        updateNameItem(initData().name, true);
        setRoleSection(initData().sex, true, true);
        updateBirthday(initData().birthday, true);

        // The relation starts blank, so onSubmit asks for it unless the user fills it in.
        updateRelationItem("", true);
        updateSubmitButton("OK", R.drawable.abc_btn_ok_no_shadow_mtrl_alpha, true);
    }

    @Override
    protected void onBack() {
        // Back never finishes this screen; it opens AccountManager2's dissolve confirmation.
        AccountManager2.getInstance().showDissolveDialog(this);
    }

    @Override
    protected boolean canEdit() {
        return true;
    }

    @Override
    protected void onSubmit() {
        // Name is checked before relation, so only the first missing value is reported and nothing
        // is sent.
        if (TextUtils.isEmpty(getNameValue())) {
            showMessage("填写宝宝昵称", "");
        } else if (TextUtils.isEmpty(getRelationValue())) {
            showMessage("请输入您和宝宝的关系", "");
        } else {
            // 数据统计
            String click = DateUtils.currentTimestampCompact();
            String phone = ServiceLocator.getEngine().getUserPhone();

            HashMap<String, String> eventParams = new HashMap<String, String>();
            eventParams.put("ClickTime", click);
            eventParams.put("PhoneNumber", phone);
            // The bindingcheck event carries the click time and the user's phone. It is logged
            // before the request, so it is recorded even if registration fails.
            StatisticsManager.getInstance().onEventWithParams(RegBabyActivity.this,
                    "bindingcheck", eventParams);

            showLoading();
            ServiceLocator.getAccountManager().regBabyInfoToServer(
                    getRelationValue(),
                    initData(),
                    new TaskCallback() {
                        @Override
                        public void taskOk(String action, Object result) {
                            handleResult(action, (Response) result);
                        }

                        @Override
                        public void taskFail(String action, int errorCode, Object result) {
                            hideLoading();
                            showMessage("网络错误，请稍后重试", "action :" + action);
                        }

                        public void handleResult(final String action, final Response response) {
                            hideLoading();
                            // The server's description is shown for success and failure alike.
                            showMessage(response.desc, "action:" + action);
                            if (response.isSuccess()) { // 更新成功
                                // Alarm status is set to 0 and alarm info is initialised on the
                                // server before the home page opens.
                                ServiceLocator.getEngine().setAlarmStatus(0);
                                ServiceLocator.getContentManager().initAlarmInfoToServer("EditActivity");

                                AccountManager2.getInstance().enterHomePage(RegBabyActivity.this);
                            }
                        }
                    });
        }
    }


}
