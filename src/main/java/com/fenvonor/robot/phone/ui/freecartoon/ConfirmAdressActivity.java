/*
 * Shows the user's delivery addresses for choosing one, then requests a single book passed in
 * through the launching intent. onCreate binds views, builds the adapter in initViews, then loads
 * addresses: the list is cleared, addresses are fetched through CartoonManager, and an add-address
 * entry is appended. submit asks for confirmation, then sends the selected address's contact and
 * location fields with the book. On success it returns RESULT_OK and closes, and a RESULT_OK
 * return for request 1001 reloads the list.
 */
package com.fenvonor.robot.phone.ui.freecartoon;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.AddressResult;
import com.fenvonor.robot.app.appbean.cartoon.ApplyCartoonAction;
import com.fenvonor.robot.app.appbean.cartoon.InvitecodeInfoResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;
import com.tubb.smrv.SwipeMenuRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ConfirmAdressActivity extends StatActivity{
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freecartoon_address);
        // Binding must come before initViews, which reads the bound submitBtn, titleLayout, title
        // and list fields.
        ButterKnife.bind(this);
        initViews();
        // Must run after initViews, because loadAddresses calls adapter.clearItems and adapter is
        // only created there.
        loadAddresses();
    }

    /**
     * Null until a load returns an address, which then becomes the first returned address.
     */
    AddressResult.Addresss selectedAddress;
    /**
     * Holds the same list that is handed to the adapter, so after a load it also ends with the
     * add-address entry.
     */
    List<AddressResult.Addresss> addresses;

    private void loadAddresses() {
        // Emptying the adapter first keeps a reload from showing the previous addresses while the
        // request runs.
        adapter.clearItems();
        DialogHelper.getDialogFactory().showLoading(this);
        CartoonManager.getInstance().getUserAddress(new TaskCallback() {
            @Override
            public void taskOk(String taskName, Object t) {
                handleAddressResult(taskName, (Response<AddressResult>) t);
            }

            public void handleAddressResult(String actionName, Response<AddressResult> response){
                if(response.isSuccess() && response.result != null){
                    // the first address is preselected
                    if(response.result != null && response.result.addresss != null && !response.result.addresss.isEmpty()){
                        selectedAddress = response.result.addresss.get(0);
                    }
                    // trailing entry that shows the "add address" item
                    AddressResult.Addresss addAddresss = new AddressResult.Addresss();
                    addAddresss.AddAddress = true;
                    // When no addresses come back, an empty list is created so the add-address
                    // entry is still shown on its own.
                    if(response.result.addresss == null){
                        response.result.addresss = new ArrayList<>();
                    }
                    addresses = response.result.addresss;
                    response.result.addresss.add(addAddresss);
                    adapter.refreshPage(response.result.addresss, true);
                    adapter.pauseLoading();
                    adapter.setFooterEndSilently();
                }else{
                    // A response that is not a success, or has no result, shows a server-error
                    // toast and closes the screen.
                    ToastUtil.show("服务器异常,请稍后重试");
                    finish();
                }
                DialogHelper.getDialogFactory().dismissLoading();
            }

            @Override
            public void taskFail(String taskName, int errCode, Object t) {
                // Unlike the server-error path, a network failure leaves the activity open with
                // the emptied list.
                DialogHelper.getDialogFactory().dismissLoading();
                ToastUtil.show("网络异常,请稍后重试");
            }
        });
    }

    @Bind(R.id.submitBtn)
    TextView submitBtn;

    @OnClick(R.id.submitBtn)
    public void submit(){
        // Without a selected address there is nothing to send, so a toast asks the user to add
        // one.
        if(selectedAddress == null){
            ToastUtil.show("还没有收货地址呢,快去添加一个吧");
            return;
        }
        // The book comes from the extras written by start, and the int passed next is read with
        // getIntExtra, the counterpart of start's putIntExtra call.
        InvitecodeInfoResult.BookList todoCartoon = (InvitecodeInfoResult.BookList) IntentExtras.getBookList(this);
        // The request takes a list, but this screen always sends exactly one entry.
        final List<ApplyCartoonAction.ApplyCartoon> cartoons = new ArrayList<>();
        ApplyCartoonAction.ApplyCartoon cartoon = new ApplyCartoonAction.ApplyCartoon(todoCartoon.name, todoCartoon.bookid, 1, IntentExtras.getIntExtra(this));
        cartoons.add(cartoon);

        DialogHelper.getDialogFactory().showConfirmDialog(this, "提示", "确认领取", "返回修改",
                "确认收货地址和联系方式，提交后无法修改", new ConfirmCallback() {
                    @Override
                    public void onConfirm(boolean fromButton) {
                        // selectedAddress is read when the dialog is confirmed, not when submit
                        // was tapped.
                        CartoonManager.getInstance().applybooks(selectedAddress.receiver, selectedAddress.mobile, selectedAddress.province, selectedAddress.city, selectedAddress.area, selectedAddress.detail, cartoons, new TaskCallback() {
                                    @Override
                                    public void taskOk(String taskName, Object t) {
                                        handleApplyResult(taskName, (Response) t);
                                    }

                                    public void handleApplyResult(String actionName, Response response){
                                        if(response.isSuccess()){
                                            ToastUtil.show("申请成功");
                                            // RESULT_OK tells the activity that started this
                                            // screen for a result that the request went through.
                                            ConfirmAdressActivity.this.setResult(RESULT_OK);
                                            ConfirmAdressActivity.this.finish();
                                        }else{
                                            // A failed request only shows a toast and keeps the
                                            // screen open, so the user can submit again.
                                            ToastUtil.show("服务器异常,请重试");
                                        }
                                    }

                                    @Override
                                    public void taskFail(String taskName, int errCode, Object t) {
                                        ToastUtil.show("网络异常,请重试");
                                    }
                                });
                    }
                // Cancelling does nothing, which leaves the user on the address list to change the
                // selection.
                @Override
                public void onCancel(boolean fromButton) {

                }
            }, true);
    }

    AddressAdapter adapter;
    @Bind(R.id.titleLayout)
    View titleLayout;
    @Bind(R.id.list)
    SwipeMenuRecyclerView list;
    @Bind(R.id.title)
    TextView title;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // Only a RESULT_OK return from a screen started with request code 1001 refreshes the
            // address list.
            case 1001:
                if(resultCode == RESULT_OK){
                    loadAddresses();
                }
                break;
        }
    }

    private void initViews() {
        submitBtn.setVisibility(View.VISIBLE);
        titleLayout.setVisibility(View.VISIBLE);
        title.setText("选择收货地址");
        // The adapter takes the list view and a LinearLayoutManager, which lays items out
        // vertically by default.
        adapter = new AddressAdapter(this, this, list, new LinearLayoutManager(this));
        // Bounce interpolators animate the swipe menus as they open and close.
        list.setOpenInterpolator(new BounceInterpolator());
        list.setCloseInterpolator(new BounceInterpolator());
    }

    @OnClick(R.id.back)
    public void back(){
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields once the activity is destroyed.
        ButterKnife.unbind(this);
    }

    /**
     * The book and requestCode are both stored in the intent, while startActivityForResult is
     * given 1001, so the caller receives this screen's result under that code.
     */
    public static void start(Activity activity, InvitecodeInfoResult.BookList todoCartoonn, int requestCode){
        Intent intent = new Intent(activity, ConfirmAdressActivity.class);
        IntentExtras.putBookList(intent, todoCartoonn);
        IntentExtras.putIntExtra(intent, requestCode);
        activity.startActivityForResult(intent, 1001);
    }
}
