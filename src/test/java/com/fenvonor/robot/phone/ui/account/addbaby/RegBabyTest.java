package com.fenvonor.robot.phone.ui.account.addbaby;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.MainActivity;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.account.Flow;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.account.loading.LoadingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

/**
 * The baby is registered after the robot is bound; its name and the relation come back from
 * their editors, and the home page follows.
 */
@RunWith(RobolectricTestRunner.class)
public class RegBabyTest {

    RegBabyActivity reg;
    String mobile;

    @Before
    public void openRegistration() {
        Flow.startApp();
        mobile = Flow.signUp("pw123456");
        Backend.bindRobot(mobile, "SN" + mobile);
        reg = Robolectric.buildActivity(RegBabyActivity.class).setup().get();
    }

    /** Taps the item and answers the editor it opens with this text. */
    void edit(int item, String text) {
        tap(reg.findViewById(item));
        ShadowActivity screen = shadowOf(reg);
        Intent editor = screen.getNextStartedActivityForResult().intent;
        screen.getNextStartedActivity();
        screen.receiveResult(editor, Activity.RESULT_OK, new Intent().putExtra("msg", text));
    }

    @Test
    public void nameAndRelationRegisterTheBabyAndOpenTheHomePage() {
        edit(R.id.auniond_baby_name, "小米");
        edit(R.id.auniond_relation, "妈妈");
        // The rows show what was entered, and the sex choice is labelled by sex.
        assertTrue(reg.getNameItem().findViewById(R.id.tv_outer_text).isShown());
        assertTrue(reg.getRelationItem().findViewById(R.id.tv_outer_text).isShown());
        assertEquals("男", reg.getFirstRadio().getText().toString());
        tap(reg.getSecondRadio());
        // The remark row is not one of registration's.
        assertFalse(reg.getRemarkItem().isShown());
        tap(reg.findViewById(R.id.auniond_submit_button));
        assertEquals(MainActivity.class.getName(), Flow.awaitStarted(reg).getComponent().getClassName());
        assertTrue(ServiceLocator.getEngine().getBabyId() > 0);
        assertEquals("小米", ServiceLocator.getAccountManager().getBabyInfo().name);
        assertEquals(1, ServiceLocator.getAccountManager().getBabyInfo().sex);
    }

    @Test
    public void backDissolvesTheFamilyAndReleasesTheRobot() {
        reg.onBackPressed();
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(LoadingActivity.class.getName(), Flow.awaitStarted(reg).getComponent().getClassName());
        Session.Answer login = new Session.Answer();
        ServiceLocator.getAccountManager().login_reg(mobile, "", "pw123456", login);
        assertTrue(login.await().isSuccess());
        assertFalse(AccountManager2.getInstance().hasHardware());
    }

    @Test
    public void birthdayPickedIsTheMonthShownInThePicker() {
        tap(reg.findViewById(R.id.auniond_birthday));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.getDatePicker().updateDate(2020, 0, 15);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals("2020/01/15", reg.getBirthdayItem().getTrailingText());
        assertTrue(reg.getBirthdayItem().findViewById(R.id.tv_outer_text).isShown());
    }
}
