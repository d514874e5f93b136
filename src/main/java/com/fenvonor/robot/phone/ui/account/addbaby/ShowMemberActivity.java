/*
 * Shows one family-circle member in the shared info editor and lets the viewer remove them. The
 * info is a RelationBean; loadData fills the title from its role, the remark item with the mobile
 * and the relation item with the relation, and turns the submit button into the delete action.
 * Submitting asks for confirmation, then initUploader calls delFamilyMember and finishes on
 * success.
 */
package com.fenvonor.robot.phone.ui.account.addbaby;

import android.app.Activity;
import android.app.Dialog;

import com.fenvonor.robot.app.appbean.account.RelationBean;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.info.bean.InfoBase;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.ui.mine.view.DialogCallback;
import com.fenvonor.robot.phone.ui.mine.view.DialogFactory;

public class ShowMemberActivity extends
		BaseEditInfoActivity {

	@Override
	public InfoBase getInfo() {
		return initData();
	}

	@Override
	public void loadData() {
		// Role 0 gets the administrator title; any other role gets the family title.
		setTitleText(initData().role == 0 ? "管理员" : "亲友");
		hideTransferItem();
		updateRemarkItem(initData().mobile,true);
		updateRelationItem(initData().relation,true);
		updateSubmitButton("删除成员", R.drawable.button_orange, isAdmin() ); 
	}

	@Override
	protected void onBack() {
		finish();
	}

	@Override
	protected void bindViews() {

	}

	@Override
	protected InfoBase createInfo() {
		return new RelationBean();
	}

	@Override
	public int getPlaceholderRes() {
		return initData() != null ? R.drawable.common_headportrait_default_big
				: -1;
	}

	@Override
	protected boolean canEdit() {
		// Editing needs both admin rights and the shown member being the signed-in user.
		return isAdmin() && ServiceLocator.getAccountManager().isSelf(initData().userid);
	}

	public RelationBean initData() {
		return ((RelationBean) super.getInfo());
	}

	@Override
	protected void onSubmit() {
		DialogFactory.createCustomDialog(
				this,
				"提示",
				String.format("是否将%s (手机号%s) 从家庭圈中删除",
						initData().relation, initData().mobile), "删除",
				new DialogCallback() {

					@Override
					public void onDialogAction(Dialog dialog) {
						initUploader();
						dialog.dismiss();
					}
				}, "取消", new DialogCallback() {

					@Override
					public void onDialogAction(Dialog dialog) {
						dialog.dismiss();
					}
				}).show();
	}

	final void initUploader() {
		// The loading dialog is hidden in both callbacks before any message is shown.
		showLoading();
		ServiceLocator.getAccountManager().delFamilyMember(initData().userid, new TaskCallback() {

			@Override
			public void taskOk(String method, Object response) {
				handleResult(method, (Response) response);
			}
			
			public void handleResult(String method, Response<?> rsp) {
				hideLoading();
				showMessage(rsp.desc, "action:" + method);
				// The server's desc is shown either way; the screen closes only when the deletion
				// succeeded.
				if (rsp.isSuccess()) {
					finish();
				}
			}

			@Override
			public void taskFail(String method, int httpStatus, Object info) {
				hideLoading();
				showMessage("操作失败", "action:" + method + "\thttpStatus"
						+ httpStatus );
			}
		});
	}

	public static void open(Activity host, RelationBean data) {
		// Choosing yourself opens EditSelfActivity with your own info under request code 0 instead
		// of this screen.
		if (ServiceLocator.getAccountManager().isSelf(data.userid)) {
			startForResult(host, EditSelfActivity.class,
					ServiceLocator.getAccountManager().getMineInfo(), 0);
		} else {
			start(host, ShowMemberActivity.class, data);
		}
	}

}
