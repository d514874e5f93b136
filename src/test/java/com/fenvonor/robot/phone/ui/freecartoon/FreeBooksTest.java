package com.fenvonor.robot.phone.ui.freecartoon;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.fenvonor.robot.app.appbean.cartoon.AddressResult;
import com.fenvonor.robot.app.appbean.cartoon.InvitecodeInfoResult;
import com.fenvonor.robot.app.appbean.cartoon.InvitecodeResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.account.Flow;
import com.fenvonor.robot.phone.util.IntentExtras;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J83 the invite card with the parent's code, J85 a free book applied for to the saved address.
 */
@RunWith(RobolectricTestRunner.class)
public class FreeBooksTest {

    @Before
    public void family() {
        Flow.startApp();
        Flow.signUpFamily("pw123456");
    }

    @Test
    public void inviteCardShowsTheParentsCode() {
        final ShareInviteActivity card = Robolectric.buildActivity(ShareInviteActivity.class).setup().get();
        Flow.idleUntil(new Flow.Condition() {
            public boolean done() {
                return card.invitCode.getText().length() > 0;
            }
        });
        Flow.Answer answer = new Flow.Answer();
        CartoonManager.getInstance().getInviteCode(answer);
        assertEquals(((InvitecodeResult) answer.await().result).code,
                card.invitCode.getText().toString());
    }

    @Test
    public void bookIsAppliedForToTheSavedAddress() {
        AddressResult.Addresss address = new AddressResult.Addresss();
        address.receiver = "王芳";
        address.mobile = "13800000000";
        address.province = "浙江省";
        address.city = "杭州市";
        address.area = "西湖区";
        address.detail = "文三路100号";
        Flow.Answer added = new Flow.Answer();
        UserManager.getInstance().addUserAdress(address, added);
        assertTrue(added.await().isSuccess());
        Flow.Answer info = new Flow.Answer();
        CartoonManager.getInstance().getInviteInfo(info);
        InvitecodeInfoResult reward = (InvitecodeInfoResult) info.await().result;
        assertFalse(reward.booklist.isEmpty());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmAdressActivity.class);
        IntentExtras.putBookList(intent, reward.booklist.get(0));
        IntentExtras.putIntExtra(intent, 0);
        final ConfirmAdressActivity confirm = Robolectric.buildActivity(ConfirmAdressActivity.class, intent).setup().get();
        Flow.idleUntil(new Flow.Condition() {
            public boolean done() {
                return confirm.addresses != null;
            }
        });
        confirm.findViewById(R.id.submitBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button_upgrad_confirm).performClick();
        Flow.idleUntil(new Flow.Condition() {
            public boolean done() {
                return confirm.isFinishing();
            }
        });
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(confirm).getResultCode());
    }
}
