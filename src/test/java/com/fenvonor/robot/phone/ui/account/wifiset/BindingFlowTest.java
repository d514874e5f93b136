package com.fenvonor.robot.phone.ui.account.wifiset;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.fenvonor.robot.phone.R;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.MainActivity;
import com.fenvonor.robot.phone.ui.Screens;
import com.fenvonor.robot.phone.ui.account.Flow;
import com.fenvonor.robot.phone.ui.account.addbaby.RegBabyActivity;
import com.fenvonor.robot.phone.ui.account.bind.ChooseCharacterActivity;
import com.fenvonor.robot.phone.ui.account.bind.QRInvitationActivity;
import com.fenvonor.robot.phone.ui.account.login.LoginActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.ScreenState;
import com.fenvonor.robot.phone.ui.mine.second.SettingTAActivity;
import com.fenvonor.robot.phone.ui.mine.second.UserGuideActivity;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.WifiConnector;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

/**
 * The robot joins the Wi-Fi by scanning the code this screen shows; once it has bound itself
 * to the account, the baby is registered next. Also the screen of an account without a robot, and
 * the Wi-Fi set-up again from the robot settings.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BindingFlowTest {

    @Before
    public void clearScreens() throws Exception {
        ScreenState.reset();
        // The Wi-Fi singleton keeps the context of the test that made it.
        Field instance = WifiConnector.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    /** What the robot's camera reads from the screen (the code is drawn on a white popup). */
    static String scan(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int i = 0; i < pixels.length; i++) {
            if (pixels[i] == 0) pixels[i] = 0xFFFFFFFF;
        }
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    @Test
    public void codeCarriesTheNetworkAndTheBindLeadsToBabyRegistration() throws Exception {
        Flow.startApp();
        String mobile = Flow.signUp("pw123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiSetActivity.class);
        IntentExtras.putRebind(intent, false);
        WifiSetActivity wifi = Robolectric.buildActivity(WifiSetActivity.class, intent).setup().get();
        Flow.type(wifi, R.id.et_wifi_ssid, "home");
        Flow.type(wifi, R.id.et_wifi_passwd, "wifi-pw");
        tap(wifi.findViewById(R.id.tv_wifi_next));

        final ImageView code = (ImageView) wifi.dialog.getContentView().findViewById(R.id.iv_wifi_qrcode);
        Flow.idleUntil(new Flow.Condition() {
            public boolean done() {
                return code.getDrawable() != null;
            }
        });
        assertEquals(ServiceLocator.getEngine().getUserId() + "-home-wifi-pw",
                scan(((BitmapDrawable) code.getDrawable()).getBitmap()));

        tap(wifi.dialog.getContentView().findViewById(R.id.binding_goto_btn));
        Screens.opened(wifi, WifiSetWaittingActivity.class);

        Backend.bindRobot(mobile, "SN" + mobile);
        WifiSetActivity.reconnect();
        assertEquals(RegBabyActivity.class.getName(), Flow.awaitStarted(wifi).getComponent().getClassName());
    }

    @Test
    public void noRobotScreenOffersWifiQrGuideAndAnotherLogin() {
        Flow.startApp();
        Flow.signUp("pw123456");
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ChooseCharacterActivity start = Robolectric.buildActivity(ChooseCharacterActivity.class).setup().get();
        tap(start.findViewById(R.id.add_by_wifi));
        assertFalse(Screens.opened(start, WifiSetActivity.class).isRebind);
        tap(start.findViewById(R.id.add_by_qr));
        // The invitation scan: its typed-code entry (bound by its id number, R.id.rv) shows.
        assertEquals(View.VISIBLE, Screens.opened(start, QRInvitationActivity.class).findViewById(R.id.rv).getVisibility());
        tap(start.findViewById(R.id.right));
        Screens.opened(start, UserGuideActivity.class);

        tap(start.findViewById(R.id.back));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_upgrad_confirm));
        assertEquals(LoginActivity.class.getName(), Flow.awaitStarted(start).getComponent().getClassName());
    }

    /** Runs after the first set-up of this JVM (names in order): a second set-up in one process completes too. */
    @Test
    public void reconnectingFromTheRobotSettingsRebindsAndReturnsToTheMainScreen() {
        Flow.startApp();
        Activity host = Screens.host();
        Screens.imLogin();
        SettingTAActivity robot = Screens.open(host, SettingTAActivity.class);
        tap(robot.findViewById(R.id.btn_reconnect_wifi));
        WifiSetActivity wifi = Screens.opened(robot, WifiSetActivity.class);
        Flow.type(wifi, R.id.et_wifi_ssid, "home");
        tap(wifi.findViewById(R.id.tv_wifi_next));
        tap(wifi.dialog.getContentView().findViewById(R.id.binding_goto_btn));
        Screens.opened(wifi, WifiSetWaittingActivity.class);

        String mobile = ServiceLocator.getEngine().getUserPhone();
        Backend.bindRobot(mobile, "SN" + mobile);
        WifiSetActivity.reconnect();
        assertEquals(MainActivity.class.getName(), Flow.awaitStarted(wifi).getComponent().getClassName());
        assertEquals(MsgBean.Type.ReBindOk, Screens.lastToGroup().getType());
    }
}
