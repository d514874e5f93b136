package com.fenvonor.robot.phone.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.util.Base64;
import android.webkit.WebView;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.cartoonbook.RecordingsTest;
import com.fenvonor.robot.phone.ui.account.bind.QRInvitationActivity;
import com.fenvonor.robot.phone.ui.startingline.StartingLineWebViewActivity;
import com.fenvonor.robot.phone.util.IntentExtras;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web pages: the H5 page with its JS bridge, and the starting-line page with the title and url
 * its starter gives.
 */
@RunWith(RobolectricTestRunner.class)
public class WebJobsTest {

    @BeforeClass
    public static void startServer() {
        Backend.start();
    }

    /** What the page's bridge script does for WebViewJavascriptBridge.callHandler(name, data, cb). */
    static void callFromPage(WebView webView, String handler, String data) throws Exception {
        String queue = "[{\"handlerName\":\"" + handler + "\",\"data\":" + org.json.JSONObject.quote(data) + ",\"callbackId\":\"cb_1\"}]";
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "yy://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));
    }

    @Test
    public void h5PageLoadsAndItsBridgeToastsAndScans() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        String url = Backend.start() + "/files/books/3/cover.png";
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class,
                new Intent().putExtra("url", url)).setup().get();
        WebView webView = (WebView) activity.findViewById(R.id.webview);
        ShadowWebView page = shadowOf(webView);
        assertEquals(url, page.getLastLoadedUrl());

        callFromPage(webView, "toast", "{\"message\":\"你好\"}");
        assertEquals("你好", ShadowToast.getTextOfLatestToast());

        callFromPage(webView, "scanBarcode", "");
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QRInvitationActivity.class.getName(), scan.intent.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("qr_result", "9787000000032"));
        assertTrue(page.getLastLoadedUrl(), page.getLastLoadedUrl().contains("9787000000032"));
        assertTrue(page.getLastLoadedUrl().contains("cb_1"));

        // The page records; its answer carries the whole MP3 that the recorder wrote.
        RecordingsTest.microphoneHearsATone();
        RecordingsTest.soundsPlayOneSecond();
        callFromPage(webView, "startRecord", "");
        Thread.sleep(500);
        callFromPage(webView, "stopRecord", "");
        Session.idleUntil(() -> page.getLastLoadedUrl().contains("duration"));
        String answer = page.getLastLoadedUrl().replaceAll("^[^']*'|'\\);$", "").replace("\\\\", "\\");
        String mp3 = new JSONObject(new JSONObject(answer).getString("responseData")).getString("mp3");
        assertFalse(mp3.isEmpty());
        assertEquals(Base64.encodeToString(Files.readAllBytes(Paths.get(activity.recordPath)), 0), mp3);
    }

    @Test
    public void startingLinePageShowsTheGivenTitleAndUrl() {
        Intent intent = new Intent();
        IntentExtras.putTitle(intent, "栏目详情");
        IntentExtras.putUrl(intent, Backend.start() + "/static/startingline.html");
        StartingLineWebViewActivity activity = Robolectric.buildActivity(StartingLineWebViewActivity.class, intent).setup().get();
        assertEquals("栏目详情", ((TextView) activity.findViewById(R.id.tv_titlebar_title)).getText().toString());
        assertEquals(Backend.start() + "/static/startingline.html", shadowOf((WebView) activity.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
