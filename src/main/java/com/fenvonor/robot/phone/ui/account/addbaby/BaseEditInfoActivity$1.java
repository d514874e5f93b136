/*
 * Avatar source callback: the positive action opens the uploader's plain image selection for this
 * activity, and the negative one calls the same uploader with the option flag set to true.
 */
package com.fenvonor.robot.phone.ui.account.addbaby;

import com.fenvonor.robot.phone.ui.dialog.ActionCallback;

class BaseEditInfoActivity$1 implements ActionCallback {

	final BaseEditInfoActivity activity;
	
	BaseEditInfoActivity$1(BaseEditInfoActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onPositive() {
        activity.imageUploader.selectImage(activity);
    }

    @Override
    public void onNegative() {
        activity.imageUploader.selectImageWithOption(activity, true);
    }

}
