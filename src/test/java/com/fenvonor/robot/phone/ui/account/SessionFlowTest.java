package com.fenvonor.robot.phone.ui.account;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.MainActivity;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.account.bind.ChooseCharacterActivity;
import com.fenvonor.robot.phone.ui.account.bind.QRInvitationActivity;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.account.loading.ChooseFunctionActivity;
import com.fenvonor.robot.phone.ui.account.loading.LoadingActivity;
import com.fenvonor.robot.phone.ui.account.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

/**
 * The splash, the read-book product, automatic login and the steps after it, logout, a session that
 * cannot be renewed.
 */
@RunWith(RobolectricTestRunner.class)
public class SessionFlowTest {

    @Before
    public void start() {
        Flow.startApp();
    }

    @Test
    public void firstStartWithPermissionsGrantedOpensTheProductChooser() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ServiceLocator.getEngine().setSelectApp("");
        LoadingActivity splash = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        assertEquals(ChooseFunctionActivity.class.getName(), Flow.awaitStarted(splash).getComponent().getClassName());
    }

    @Test
    public void savedAccountOfAFamilyLogsInThroughAllStepsToTheMainScreen() {
        Flow.signUpFamily("pw123456");
        ServiceLocator.getEngine().clearSession();
        ChooseFunctionActivity choose = Robolectric.buildActivity(ChooseFunctionActivity.class).setup().get();
        tap(choose.findViewById(R.id.bolohuidu));
        Intent next = Flow.awaitStarted(choose);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("huidu", ServiceLocator.getEngine().getSelectApp());
    }

    /** The read-book product scans an activation first; a stored one is registered and the licence server refuses it. */
    @Test
    public void readBookProductScansItsActivationThenIsRefusedByTheLicenceServer() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ChooseFunctionActivity choose = Robolectric.buildActivity(ChooseFunctionActivity.class).setup().get();
        tap(choose.findViewById(R.id.before_read_book));
        Intent scan = shadowOf(choose).getNextStartedActivity();
        assertEquals(QRInvitationActivity.class.getName(), scan.getComponent().getClassName());
        assertEquals(9003, scan.getIntExtra("type", -1));
        assertEquals("readbook", ServiceLocator.getEngine().getSelectApp());
        // A typed activation code goes to the licence server too.
        final QRInvitationActivity activation = Robolectric.buildActivity(QRInvitationActivity.class, scan).setup().get();
        Flow.type(activation, R.id.activeate_et, "activation-code");
        tap(activation.findViewById(R.id.activate));
        Flow.idleUntil(new Flow.Condition() {
            public boolean done() {
                return activation.getString(R.string.someone_have_binded_device).equals(ShadowToast.getTextOfLatestToast());
            }
        });

        ServiceLocator.getEngine().setBookDeviceId("activation-code");
        final ChooseFunctionActivity again = Robolectric.buildActivity(ChooseFunctionActivity.class).setup().get();
        tap(again.findViewById(R.id.before_read_book));
        Flow.idleUntil(new Flow.Condition() {
            public boolean done() {
                return again.getString(R.string.invitation_code_error).equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void logoutAsksThenForgetsThePasswordAndRestarts() {
        Flow.signUp("pw123456");
        ChooseCharacterActivity screen = Robolectric.buildActivity(ChooseCharacterActivity.class).setup().get();
        AccountManager2.getInstance().logout(screen);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent next = Flow.awaitStarted(screen);
        assertEquals(LoadingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertEquals("", ServiceLocator.getEngine().getPassword());
    }

    @Test
    public void brokenTokenThatCannotBeRenewedOpensTheLoginScreen() {
        Flow.signUp("pw123456");
        ServiceLocator.getEngine().setToken("broken");
        ServiceLocator.getEngine().setPassword("changed elsewhere");
        ServiceLocator.getAccountManager().getFamilyInfo(new Session.Answer());
        final Application app = RuntimeEnvironment.getApplication();
        final Intent[] started = {null};
        Flow.idleUntil(new Flow.Condition() {
            public boolean done() {
                if (started[0] == null) {
                    started[0] = shadowOf(app).getNextStartedActivity();
                }
                return started[0] != null;
            }
        });
        assertEquals(LoginActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("", ServiceLocator.getEngine().getToken());
    }
}
