package com.lannezo.robot.sdk;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.lannezo.robot.sdk.interfac.DownLoadProgressCallBack;
import com.lannezo.robot.sdk.interfac.HttpCallBackListener;
import com.lannezo.robot.sdk.interfac.ReadBookErrCallBack;
import com.lannezo.robot.sdk.interfac.RestigerInterfaceCallBack;
import com.lannezo.robot.sdk.phone.core.CoreServices;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The read-book SDK as the app calls it (ReadBookInterface), against the server stand-in. The
 * SDK's own authorisation (INIT) always refuses there: jobs behind it start from a state that the
 * test sets itself.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReadBookInterfaceTest {
    private static final long DAY = 24L * 3600 * 1000;
    private final List<String> events = new ArrayList<>();

    @BeforeClass
    public static void server() {
        Backend.start();
    }

    @Before
    public void init() {
        Application app = RuntimeEnvironment.getApplication();
        // A connected Wi-Fi network (Robolectric's default network has no type name).
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // 2 GB free on the device.
        ShadowStatFs.registerStats("/", 1000000, 500000, 500000);
        ReadBookInterface.init(app, "appId", "appKey", "packageKey");
        ReadBookInterface.setErrCallBack(new ReadBookErrCallBack() {
            @Override
            public void readBookErr(int code) {
                events.add("err " + code);
            }

            @Override
            public void readBookErr(int code, String msg) {
                events.add("err " + code + " " + msg);
            }
        });
    }

    @Test
    public void registerIsRefusedByTheLicenceCheck() {
        ReadBookInterface.register("activation-code", "secret", "appId", recorder());
        waitFor(() -> !events.isEmpty());
        assertEquals("fail 1402 授权失败", events.get(0));
        assertEquals("", CoreServices.getStore().getInitSuccess());
    }

    @Test
    public void offlineRegisterKeepsAnAuthorisationFor30Days() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        CoreServices.getStore().setInitSuccess("activation-code&&&" + (System.currentTimeMillis() - 29 * DAY));
        ReadBookInterface.register("activation-code", "secret", "appId", recorder());
        waitFor(() -> events.size() == 1);
        assertEquals("succes ReadBookInterface register成功", events.get(0));

        CoreServices.getStore().setInitSuccess("activation-code&&&" + (System.currentTimeMillis() - 31 * DAY));
        ReadBookInterface.register("activation-code", "secret", "appId", recorder());
        waitFor(() -> events.size() == 2);
        assertEquals("fail " + ReadBookCode.UN_AUTHORIZED + " 授权失败，请重新联网登录", events.get(1));
    }

    @Test
    public void startReadNeedsTheAuthorisationOfItsOwnToken() {
        CoreServices.getStore().setInitSuccess("other-token&&&" + System.currentTimeMillis());
        CoreServices.getStore().setAccessToken("token");
        ReadBookInterface.startRead(RuntimeEnvironment.getApplication());
        waitFor(() -> !events.isEmpty());
        assertEquals("err 1402 授权失败，请重新联网登录", events.get(0));
    }

    @Test
    public void downLoadCardFetchesTheBookAndDeletBookRemovesIt() {
        CoreServices.getStore().setToken(Backend.seedSdkSession());
        ReadBookInterface.setDownLoadProgressCallBack(new DownLoadProgressCallBack() {
            @Override
            public void downLoadProgress(int progress, String name) {
                events.add("progress " + progress + " " + name);
            }
        });
        String book = "小熊的生日";
        assertFalse(ReadBookInterface.isBookExist(book));
        ReadBookInterface.downLoadCard(book, new HttpCallBackListener() {
            @Override
            public void taskOk(Object result) {
                events.add("ok " + result);
            }

            @Override
            public void taskFail(int code, Object error) {
                events.add("fail " + code + " " + error);
            }
        });
        waitFor(() -> ReadBookInterface.isBookExist(book) && events.contains("progress 100 " + book));
        ReadBookInterface.deletBook(book);
        assertFalse(ReadBookInterface.isBookExist(book));
    }

    private RestigerInterfaceCallBack recorder() {
        return new RestigerInterfaceCallBack() {
            @Override
            public void succes(String msg) {
                events.add("succes " + msg);
            }

            @Override
            public void fail(int code, Object error) {
                events.add("fail " + code + " " + error);
            }
        };
    }

    private void waitFor(Callable<Boolean> done) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (!done.call()) {
                assertTrue("timed out; events: " + events, System.currentTimeMillis() < end);
                ShadowLooper.idleMainLooper();
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
