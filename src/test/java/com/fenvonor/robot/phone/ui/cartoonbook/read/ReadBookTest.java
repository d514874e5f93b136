package com.fenvonor.robot.phone.ui.cartoonbook.read;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.cartoonbook.ScreenState;
import com.lannezo.robot.sdk.phone.core.CoreServices;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

/**
 * The camera reading products ("readbook"): the home screen starts a reading session, and the
 * session stays behind the SDK's licence check, whose server refuses every activation.
 */
@RunWith(RobolectricTestRunner.class)
public class ReadBookTest {

    @Before
    public void readBookProduct() {
        ScreenState.reset();
        Backend.start();
        Application app = RuntimeEnvironment.getApplication();
        // A connected Wi-Fi network (Robolectric's default network has no type name).
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // What choosing the product on ChooseFunctionActivity stores.
        ServiceLocator.getEngine().setSelectApp("readbook");
        ServiceLocator.getEngine().setBookDeviceId("activation-code");
    }

    @Test
    public void homeScreenStartsAReadingSession() {
        ReadBookMainActivity home = Robolectric.buildActivity(ReadBookMainActivity.class).setup().get();
        assertEquals(home.getString(R.string.readbook), ((TextView) home.findViewById(R.id.tv_partner_fragment)).getText().toString());
        FragmentRead read = (FragmentRead) home.getSupportFragmentManager().findFragmentByTag("fragmentRead");
        assertTrue(read.bookShelfUrl.contains("sn=activation-code"));

        tap(read.getView().findViewById(R.id.btn_start_read));
        Intent session = shadowOf(home).getNextStartedActivity();
        assertEquals(ReadBookActivity.class.getName(), session.getComponent().getClassName());
        assertEquals(1, read.readBookOption.cameraType);
    }

    @Test
    public void withoutAnActivationTheSessionIsRefusedAndCloses() {
        CoreServices.getStore().setInitSuccess("");
        final ReadBookActivity session = Robolectric.buildActivity(ReadBookActivity.class).setup().get();
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return session.isFinishing();
            }
        });
        assertEquals("", CoreServices.getStore().getInitSuccess());
    }
}
