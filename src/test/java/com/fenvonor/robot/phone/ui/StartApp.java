package com.fenvonor.robot.phone.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.account.loading.LoadingActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.BasicFragment;
import com.fenvonor.robot.phone.ui.mainpage.main.view.TabView;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.Backend;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start (README, "Start"): the server stand-in, then the Application that
 * Robolectric creates from the manifest, then the launcher, following each screen that the app
 * opens and writing a screenshot of it to {@code start.screens} (default target/screens).
 * Surefire runs it only when it is named: {@code mvn -B test -Dtest=StartApp}.
 * <ul>
 * <li>{@code -Dstart.product=huidu} (or readbook, readZiMu) chooses that product on the chooser.</li>
 * <li>{@code -Dstart.phone=… -Dstart.password=…}: the server first holds that account (signed up,
 * with a baby and a bound robot); the app then logs in with it on its login screen.</li>
 * </ul>
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    static final File SCREENS = new File(System.getProperty("start.screens", "target/screens"));
    static final String PRODUCT = System.getProperty("start.product", "");
    static final String PHONE = System.getProperty("start.phone", "");
    static final String PASSWORD = System.getProperty("start.password", "");

    int shots;
    final ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());

    @BeforeClass
    public static void server() {
        System.out.println("server stand-in at " + Backend.start());
    }

    @Test
    public void start() throws Exception {
        SCREENS.mkdirs();
        if (!PHONE.isEmpty()) {
            holdAccount();
        }
        Activity screen = Robolectric.buildActivity(LoadingActivity.class).setup().get();
        shoot(screen);
        boolean chose = false, loggedIn = false;
        for (int step = 0; step < 30; step++) {
            Intent next = waitForNextScreen();
            if (next == null) {
                if (!chose && !PRODUCT.isEmpty() && screen.findViewById(R.id.bolohuidu) != null) {
                    chose = true;
                    screen.findViewById(productButton()).performClick();
                    continue;
                }
                if (!loggedIn && !PHONE.isEmpty() && screen.findViewById(R.id.btn_login) != null) {
                    loggedIn = true;
                    acceptDialog();
                    ((EditText) screen.findViewById(R.id.et_phone)).setText(PHONE);
                    ((EditText) screen.findViewById(R.id.et_password)).setText(PASSWORD);
                    screen.findViewById(R.id.btn_login).performClick();
                    continue;
                }
                break;
            }
            screen = open(next);
            if (screen == null) {
                continue;
            }
            shoot(screen);
            if (screen instanceof MainActivity) {
                showTabs((MainActivity) screen);
            }
        }
        System.out.println(shots + " screenshots in " + SCREENS.getAbsolutePath());
    }

    int productButton() {
        return "readbook".equals(PRODUCT) ? R.id.before_read_book : "readZiMu".equals(PRODUCT) ? R.id.read_zimu : R.id.bolohuidu;
    }

    /** The Android host grants what the app asks for; the permission bridge then answers the app. */
    Activity open(Intent intent) throws Exception {
        android.content.pm.ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        if (target == null) {
            System.out.println("leaves the app: " + intent);
            return null;
        }
        Class<?> type = Class.forName(target.activityInfo.name);
        if (type.getName().startsWith("com.yanzhenjie.permission")) {
            app.grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        }
        Activity activity = Robolectric.buildActivity(type.asSubclass(Activity.class), intent).setup().get();
        if (type.getName().startsWith("com.yanzhenjie.permission")) {
            ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
            if (asked != null) {
                int[] granted = new int[asked.requestedPermissions.length];
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, granted);
            }
            return null;
        }
        return activity;
    }

    /**
     * The server holds the account, signed up elsewhere (as from another phone): a verify code, a
     * login with it, a baby, and a robot bound to the family.
     */
    void holdAccount() throws Exception {
        post("sendverifycode", "{\"mobile\":\"" + PHONE + "\"}");
        JSONObject login = post("login", "{\"mobile\":\"" + PHONE + "\",\"verifycode\":\"" + Backend.verifyCode(PHONE)
                + "\",\"password\":\"" + PASSWORD + "\"}");
        post("savebabyinfo", "{\"token\":\"" + login.getJSONObject("result").getString("token")
                + "\",\"relation\":\"妈妈\",\"babyinfo\":{\"name\":\"小米\"}}");
        Backend.bindRobot(PHONE, "SN" + PHONE);
    }

    static JSONObject post(String action, String actiondata) throws Exception {
        String body = "{\"action\":\"" + action + "\",\"actiondata\":" + actiondata + "}";
        Request request = new Request.Builder().url(System.getProperty("huidu.root.url") + "/service/account?action=" + action)
                .post(RequestBody.create(MediaType.parse("text/plain; charset=utf-8"), body)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JSONObject answer = new JSONObject(response.body().string());
            if (!"0000".equals(answer.getString("code"))) {
                throw new IllegalStateException(action + ": " + answer);
            }
            return answer;
        }
    }

    void acceptDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.findViewById(R.id.tv_confirm) != null) {
            dialog.findViewById(R.id.tv_confirm).performClick();
        }
    }

    void showTabs(MainActivity main) throws Exception {
        BasicFragment tabs = (BasicFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl);
        List<TabView> views = tabs.getTabViews();
        // The first visit's guide closes by its 我知道了, as a user closes it.
        final View know = main.findViewById(R.id.image_view_know);
        if (know != null) {
            Session.idleUntil(new Session.Condition() {
                public boolean done() {
                    return know.hasOnClickListeners();
                }
            });
            know.performClick();
            shoot(main);
        }
        for (int i = 1; i < views.size(); i++) {
            views.get(i).performClick();
            Session.idleUntil(new Session.Condition() {
                public boolean done() {
                    return true;
                }
            });
            Thread.sleep(500);
            Session.idleUntil(new Session.Condition() {
                public boolean done() {
                    return true;
                }
            });
            shoot(main);
        }
    }

    /** Lets the app's threads and requests run until it starts another screen (or goes quiet). */
    Intent waitForNextScreen() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            Intent next = app.getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(50);
        }
        return null;
    }

    void shoot(Activity activity) throws Exception {
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        write(root, activity.getClass().getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog.getOwnerActivity() == activity) {
            write(dialog.getWindow().getDecorView(), activity.getClass().getSimpleName() + "-dialog");
        }
    }

    void write(View root, String name) throws Exception {
        if (root.getWidth() == 0 || root.getHeight() == 0) {
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(SCREENS, String.format("%02d-%s.png", ++shots, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file.getName());
    }
}
