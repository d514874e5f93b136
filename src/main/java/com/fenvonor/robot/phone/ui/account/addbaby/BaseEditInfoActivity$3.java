/*
 * Birthday picker listener that writes the chosen date as year/month/day text, shows it, sets the
 * saved flag and stores the parsed timestamp through onBirthdaySet.
 */
package com.fenvonor.robot.phone.ui.account.addbaby;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class BaseEditInfoActivity$3 implements DatePickerDialog.OnDateSetListener {

	final BaseEditInfoActivity activity;
	
	BaseEditInfoActivity$3(BaseEditInfoActivity activity) {
		this.activity = activity;
	}
	
    @Override
    public void onDateSet(DatePicker view, int year, int month,
                          int dayOfMonth) {
        // DatePicker months count from 0, so month 0 is written as 1.
        String deliverDate = String.format("%d/%d/%d", year, month + 1,
                dayOfMonth);
        activity.updateBirthdayText(deliverDate, true);

        activity.setSaved(true);
        activity.onBirthdaySet( activity.parseDate(deliverDate));
    }

}
