package com.fenvonor.robot.phone.ui.account.bind;

import android.content.Intent;
import android.view.View;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.account.Flow;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.account.loading.LoadingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.junit.Assert.assertTrue;

/**
 * After another admin took the robot, the rebind screen lets the family's admin dissolve the
 * family; the app then starts over without it.
 */
@RunWith(RobolectricTestRunner.class)
public class RebindTest {

    @Test
    public void theAdminDissolvesTheFamilyAndStartsOver() {
        String mobile = Session.signUp();
        RebindActivity rebind = Robolectric.buildActivity(RebindActivity.class).setup().get();
        assertEquals(View.GONE, rebind.findViewById(R.id.btn_leave_group).getVisibility());

        tap(rebind.findViewById(R.id.btn_dissolved_group));
        // "确定" of "确定要解散家庭圈吗？"
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_upgrad_canel));
        Intent next = Flow.awaitStarted(rebind);
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());

        Session.Answer login = new Session.Answer();
        ServiceLocator.getAccountManager().login_reg(mobile, "", "pw123456", login);
        assertTrue(login.await().isSuccess());
        assertFalse(AccountManager2.getInstance().hasBaby());
    }
}
