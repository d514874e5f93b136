/*
 * Runnable that dismisses the shared loading dialog when run; it keeps the activity reference
 * without using it.
 */
package com.fenvonor.robot.phone.ui.account.addbaby;

import com.fenvonor.robot.phone.ui.pager.DialogHelper;

class BaseEditInfoActivity$5 implements Runnable {

	final BaseEditInfoActivity activity;
	
	BaseEditInfoActivity$5(BaseEditInfoActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void run() {
        DialogHelper.getDialogFactory().dismissLoadingDialog();		
    }

}
