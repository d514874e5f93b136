package com.fenvonor.robot.phone.ui.account;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.TextView;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.PrivateWebViewActivity;
import com.fenvonor.robot.phone.ui.account.bind.ChooseCharacterActivity;
import com.fenvonor.robot.phone.ui.account.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

/**
 * The login screen registers a phone number with its SMS code (or logs in with the
 * password) and hands the session on; an account without a robot goes to the binding page.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    @Before
    public void start() {
        Flow.startApp();
    }

    static LoginActivity openLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Registers through the form: the SMS code from the server stand-in, then login. */
    static void register(LoginActivity login, final String mobile, String password) {
        Flow.type(login, R.id.et_phone, mobile);
        tap(login.findViewById(R.id.btn_get_verify));
        Flow.idleUntil(new Flow.Condition() {
            public boolean done() {
                return Backend.verifyCode(mobile) != null;
            }
        });
        Flow.type(login, R.id.et_verify_code, Backend.verifyCode(mobile));
        Flow.type(login, R.id.et_password, password);
        tap(login.findViewById(R.id.btn_login));
    }

    @Test
    public void smsCodeRegistersAndOpensTheBindingPage() {
        LoginActivity login = openLogin();
        String mobile = Flow.newMobile();
        register(login, mobile, "pw123456");
        Intent next = Flow.awaitStarted(login);
        assertEquals(ChooseCharacterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(mobile, ServiceLocator.getEngine().getUserPhone());
        assertEquals("pw123456", ServiceLocator.getEngine().getPassword());
    }

    @Test
    public void wrongPasswordIsRefusedAndTheScreenStays() {
        LoginActivity login = openLogin();
        String mobile = Flow.newMobile();
        register(login, mobile, "pw123456");
        Flow.awaitStarted(login);

        LoginActivity again = openLogin();
        Flow.type(again, R.id.et_phone, mobile);
        Flow.type(again, R.id.et_password, "wrong");
        tap(again.findViewById(R.id.btn_login));
        Flow.idleUntil(new Flow.Condition() {
            public boolean done() {
                return "密码错误".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    /** The first entry asks for consent; its policy link opens the page, and agreeing is kept. */
    @Test
    public void firstEntryAsksForConsentWithThePoliciesToRead() {
        ServiceLocator.getEngine().setPrivacyDialogAccepted(false);
        LoginActivity login = openLogin();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        TextView hint = consent.findViewById(R.id.dialog_hint_tv);
        ClickableSpan[] links = ((Spanned) hint.getText()).getSpans(0, hint.length(), ClickableSpan.class);
        links[1].onClick(hint);
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(PrivateWebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://static.example/privacypolicy.html", page.getStringExtra("url"));

        tap(consent.findViewById(R.id.tv_confirm));
        assertTrue(ServiceLocator.getEngine().isPrivacyDialogAccepted());
        assertFalse(login.isFinishing());
    }
}
