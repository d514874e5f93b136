/*
 * Shows the signed-in member's own record, a MyInfo, with the phone as remark and the relation as
 * editable rows. For an admin it adds a transfer row and an unbind submit button. bindViews reads
 * the relation group from the engine. When that list is null or has at most one entry, it also
 * fetches family info, reads the list again and hides the transfer row if the list is still that
 * short. Going back uploads the record when isSaved() is true. Submit opens a confirmation that
 * releases the device and sends the user to the binding page.
 */
package com.fenvonor.robot.phone.ui.account.addbaby;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.app.appbean.account.RelationBean;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.info.bean.InfoBase;
import com.fenvonor.robot.app.appbean.info.bean.MyInfo;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.mine.view.DialogCallback;
import com.fenvonor.robot.phone.ui.mine.view.DialogFactory;

import java.io.Serializable;
import java.util.List;

public class EditSelfActivity extends BaseEditInfoActivity {
    @Override
    public InfoBase getInfo() {
        return initData();
    }

    @Override
    public void loadData() {
        updateRemarkItem(ServiceLocator.getEngine().getUserPhone(), true);
        updateRelationItem(initData().relation, true);

        // The title depends on isAdmin(); the transfer row and unbind button below are also
        // admin-only.
        setTitleText(isAdmin()?"管理员":"亲友");

        if (isAdmin()) {
            // A null or single-entry relation list hides the transfer row, but the click listener
            // is still attached.
            if (uploadAvatar()) {
                hideTransferItem();
            }

            getTransferItem().setOnClickListener(this);

            // The submit button becomes the unbind action, labelled with the engine's display
            // name; onSubmit handles the click.
            updateSubmitButton(String.format("解绑%s", ServiceLocator.getEngine().getDisplayName()), R.drawable.abc_btn_unbind_no_shadow_mtrl_alpha, true);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.auniond_transfer_item:
                Intent intent = new Intent(this, TransferOwnerActivity.class);
                // The relation list goes to TransferOwnerActivity as an extra. The cast requires
                // the list returned by getRelationGroup to implement Serializable.
                intent.putExtra(TransferOwnerActivity.EXTRA_DATA, (Serializable) relations);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onBack() {
        // An unsaved screen just closes; a saved one uploads MyInfo and lets EditInfoTaskCallback
        // finish.
        if (!isSaved()) finish();
        else {
            showLoading();
            ServiceLocator.getAccountManager().updateMineInfoToServer(
                    initData(),
                    new EditInfoTaskCallback(this));
        }
    }

    @Override
    public int getPlaceholderRes() {
        // Returns -1 when no record exists; otherwise the default avatar is chosen by the record's
        // relation.
        return initData() != null ? getDefaultAvatar(initData().relation) : -1;
    }

    /**
     * Relation group read in bindViews and read again after a successful family fetch.
     * uploadAvatar tests it and the transfer click passes it on.
     */
    private List<RelationBean> relations;

    @Override
    protected void bindViews() {
        relations = ServiceLocator.getEngine().getRelationGroup();
        // A short list could be out of date, so family info is fetched first and the list is read
        // again before the transfer row is decided.
        if (uploadAvatar()) {
            showLoading();
            ServiceLocator.getAccountManager().getFamilyInfo(new TaskCallback() {
                @Override
                public void taskOk(String action, Object result) {
                    hideLoading();
                    Response response = (Response) result;

                    // A failed call or an unsuccessful reply only hides the loading indicator and
                    // leaves relations unchanged.
                    if (response != null && response.isSuccess()) {
                        relations = ServiceLocator.getEngine().getRelationGroup();
                        initUploader();
                    }
                }

                @Override
                public void taskFail(String action, int errorCode, Object result) {
                    hideLoading();
                }
            });
        } else {
            initUploader();
        }
    }

    /**
     * Hides the transfer row while the list is still short. The change is posted with
     * runOnUiThread because this is also reached from the server callback.
     */
    final void initUploader() {
        if (uploadAvatar()) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    getTransferItem().setVisibility(View.GONE);
                }
            });
        }
    }

    @Override
    protected InfoBase createInfo() {
        return new MyInfo();
    }

    @Override
    protected boolean canEdit() {
        return true;
    }

    /**
     * Typed view of the base record; the cast relies on createInfo supplying a MyInfo.
     */
    public MyInfo initData() {
        return (MyInfo) super.getInfo();
    }

    @Override
    protected void onRelationSet(String relation) {
        initData().relation = relation;
    }

    /**
     * Built on the first submit and reused by every later one.
     */
    Dialog unbindDialog;

    @Override
    protected void onSubmit() {
        if (unbindDialog == null) {
            unbindDialog = DialogFactory.createCustomDialog(
                    this,
                    "提示",
                    String.format("解绑后，App将不能使用，%s上的数据会被清空。重新绑定%s后，之前的使用数据将自动同步到新的%s。" + '\n' + '\n' + "是否继续解绑",
                            ServiceLocator.getEngine().getDisplayName(), ServiceLocator.getEngine().getDisplayName(), ServiceLocator.getEngine().getDisplayName()),
                    "继续",
                    new DialogCallback() {
                        @Override
                        public void onDialogAction(Dialog dialog) {
                            // The release request starts and the dialog is dismissed straight
                            // away; the reply arrives later in handleReleaseResult.
                            showLoading();
                            ServiceLocator.getAccountManager().releaseTA(new TaskCallback() {
                                @Override
                                public void taskOk(String action, Object result) {
                                    handleReleaseResult(action, (Response) result);
                                }

                                @Override
                                public void taskFail(String action, int errorCode, Object result) {
                                    hideLoading();
                                    showMessage("请检查网络", "action:" + action);
                                }

                                public void handleReleaseResult(final String action, final Response response) {
                                    hideLoading();
                                    // On success the user goes back to the binding page, and an IM
                                    // ReleaseTA message carrying the hardware id is sent to the
                                    // group. Otherwise the server's description is shown.
                                    if (response.isSuccess()) {
                                        AccountManager2.getInstance().startBindPageWithAccount(EditSelfActivity.this);

                                        IMAgent.getAgent().createCustomMsg(true, MsgBean.Type.ReleaseTA,
                                                String.valueOf(ServiceLocator.getEngine().getHardwareId()),
                                                ServiceLocator.getEngine().getGroupId(),
                                                null);
                                    } else {
                                        showMessage(response.desc, "action:" + action);
                                    }
                                }
                            });

                            unbindDialog.dismiss();
                        }
                    },
                    "取消", new DialogCallback() {
                        @Override
                        public void onDialogAction(Dialog dialog) {
                            unbindDialog.dismiss();
                        }
                    });
        }
        unbindDialog.show();
    }

    /**
     * True for a null list or one with zero or one entry. For example, size 1 gives true and size
     * 2 gives false.
     */
    private boolean uploadAvatar() {
        return relations == null || relations.size() <= 1;
    }
}
