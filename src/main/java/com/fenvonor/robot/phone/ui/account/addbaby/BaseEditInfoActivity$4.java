/*
 * Runnable that shows the shared loading dialog on top of the given activity when run.
 */
package com.fenvonor.robot.phone.ui.account.addbaby;

import com.fenvonor.robot.phone.ui.pager.DialogHelper;

class BaseEditInfoActivity$4 implements Runnable {

	final BaseEditInfoActivity activity;
	
	BaseEditInfoActivity$4(BaseEditInfoActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void run() {
        DialogHelper.getDialogFactory().showLoadingDialog(activity);
    }

}
