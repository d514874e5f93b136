/*
 * Role radio listener: any change sets the saved flag, maps the rb_man button to role 0 and every
 * other button to role 1, and shows the default large avatar while no image is set.
 */
package com.fenvonor.robot.phone.ui.account.addbaby;

import android.text.TextUtils;
import android.widget.RadioGroup;

import com.fenvonor.robot.phone.R;

class BaseEditInfoActivity$2 implements RadioGroup.OnCheckedChangeListener {

	final BaseEditInfoActivity activity;
	
	BaseEditInfoActivity$2(BaseEditInfoActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.setSaved(true);
        activity.onRoleSelected(checkedId == R.id.rb_man ? 0 : 1);
        if(TextUtils.isEmpty(activity.getImage())) {
        	activity.setAvatarResource(R.drawable.common_headportrait_default_big);
        }
    }

}
