package com.fenvonor.robot.phone.ui.account.wifiset;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.account.Flow;
import com.fenvonor.robot.phone.ui.account.addbaby.RegBabyActivity;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;

import static org.junit.Assert.assertEquals;

/**
 * J10: the robot joins the Wi-Fi by scanning the code this screen shows; once it has bound itself
 * to the account, the baby is registered next.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingFlowTest {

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
        wifi.findViewById(R.id.tv_wifi_next).performClick();

        final ImageView code = (ImageView) wifi.dialog.getContentView().findViewById(R.id.iv_wifi_qrcode);
        Flow.idleUntil(new Flow.Condition() {
            public boolean done() {
                return code.getDrawable() != null;
            }
        });
        assertEquals(ServiceLocator.getEngine().getUserId() + "-home-wifi-pw",
                scan(((BitmapDrawable) code.getDrawable()).getBitmap()));

        wifi.dialog.getContentView().findViewById(R.id.binding_goto_btn).performClick();
        assertEquals(WifiSetWaittingActivity.class.getName(), Flow.awaitStarted(wifi).getComponent().getClassName());

        Backend.bindRobot(mobile, "SN" + mobile);
        WifiSetActivity.reconnect();
        assertEquals(RegBabyActivity.class.getName(), Flow.awaitStarted(wifi).getComponent().getClassName());
    }
}
