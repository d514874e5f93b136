package com.fenvonor.robot.phone.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.imlib.inf.ILoginCallback;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * For the tests of the listen and Mine screens: an account with a bound robot, screens opened
 * with the Intent their caller sent, lists laid out, IM login and what was sent to the robot.
 */
public final class Screens {

    private Screens() {
    }

    /**
     * ButterKnife's click handlers let one click through until a posted runnable re-enables them;
     * a test that ends before it runs would leave them off for the next one.
     */
    public static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A new account whose family has a bound robot; returns a screen to start others from. */
    public static Activity host() {
        String mobile = Session.signUp();
        Backend.bindRobot(mobile, "SN" + mobile);
        return open(new Intent(RuntimeEnvironment.getApplication(), Activity.class), Activity.class);
    }

    /** Screens opened here, closed again by closeAll. */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    public static <T extends Activity> T open(Intent intent, Class<T> type) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        OPENED.add(controller);
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    /**
     * Destroys the screens a test opened, so that what they registered with the engine's bus does
     * not receive the next test's events.
     */
    public static void closeAll() {
        for (int i = OPENED.size() - 1; i >= 0; i--) {
            ActivityController<?> controller = OPENED.get(i);
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        OPENED.clear();
    }

    public static <T extends Activity> T open(Activity from, Class<T> type) {
        return open(new Intent(from, type), type);
    }

    /** The screen that from started last, opened with the Intent it sent (others it started are skipped). */
    public static <T extends Activity> T opened(Activity from, Class<T> type) {
        ShadowLooper.idleMainLooper();
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
            assertNotNull(type.getSimpleName() + " not started", intent);
        } while (!type.getName().equals(intent.getComponent().getClassName()));
        return open(intent, type);
    }

    /**
     * Taps the view as a finger does, once the screen is drawn and scrolled to it: it must be
     * shown, have a size and not be cut off by its parents.
     */
    public static void tap(View view) {
        ShadowLooper.idleMainLooper();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        ShadowLooper.idleMainLooper();
        String name = view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId());
        assertTrue(name + " is not shown", view.isShown());
        assertTrue(name + " has no size", view.getWidth() > 0 && view.getHeight() > 0);
        assertTrue(name + " is cut off by its parents", view.getGlobalVisibleRect(new Rect()));
        view.performClick();
    }

    /** Lays the list out over the screen so that its rows exist. */
    public static void layout(RecyclerView list) {
        int width = list.getResources().getDisplayMetrics().widthPixels;
        int height = list.getResources().getDisplayMetrics().heightPixels;
        list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, width, height);
    }

    /** The first row of the list held by a holder of this type. */
    public static <H> H firstRow(RecyclerView list, Class<H> type) {
        layout(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = list.getChildViewHolder(list.getChildAt(i));
            if (type.isInstance(holder)) return type.cast(holder);
        }
        throw new AssertionError("no " + type.getSimpleName() + " row");
    }

    /** Logs the account into IM, as the login flow does. */
    public static void imLogin() {
        AccountManager2.getInstance().loginIm(new ILoginCallback() {
            public void onSuccess() {
            }

            public void onProgress(int progress, String status) {
            }

            public void onError(int code, String error) {
            }
        });
        Session.idleUntil(() -> IMAgent.getAgent().isLogined());
    }

    /** The last message sent to the family group, as the robot receives it. */
    public static MsgBean lastToGroup() {
        List<EMMessage> sent = EMClient.getInstance().chatManager().getConversation(ServiceLocator.getEngine().getGroupId()).getAllMessages();
        assertFalse(sent.isEmpty());
        return new MsgBean(sent.get(sent.size() - 1));
    }
}
