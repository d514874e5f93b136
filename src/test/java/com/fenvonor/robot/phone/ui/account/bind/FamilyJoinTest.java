package com.fenvonor.robot.phone.ui.account.bind;

import android.content.Intent;
import android.hardware.Camera;

import com.fenvonor.robot.app.appbean.invitation.GetInvitationResult;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.MainActivity;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.account.Flow;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static com.fenvonor.robot.phone.ui.Screens.tap;

/**
 * Another parent joins the family with the invitation, typed or scanned, picks the relation
 * and lands on the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class FamilyJoinTest {

    String invitation;

    /** A family with robot and baby hands out an invitation; then a new parent logs in. */
    @Before
    public void invite() {
        Flow.startApp();
        Flow.signUpFamily("pw123456");
        Session.Answer answer = new Session.Answer();
        ServiceLocator.getAccountManager().getInvitationCode(answer);
        invitation = ((GetInvitationResult) answer.await().result).invitecode;
        Flow.signUp("pw654321");
    }

    void joinAs(InvitedBabyInfoActivity info, String relation) {
        // The admin registered a boy (sex 0).
        assertEquals("男", info.gender.getText().toString());
        Flow.type(info, R.id.op_relation, relation);
        tap(info.findViewById(R.id.on_click_0101));
        assertEquals(MainActivity.class.getName(), Flow.awaitStarted(info).getComponent().getClassName());
        assertEquals("恭喜加入小米 的家庭圈", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void typedInvitationCodeJoinsTheFamily() {
        CodeInvitationActivity code = Robolectric.buildActivity(CodeInvitationActivity.class).setup().get();
        Flow.type(code, R.id.et_code, invitation);
        tap(code.findViewById(R.id.tv_done));
        assertEquals(InvitedBabyInfoActivity.class.getName(), Flow.awaitStarted(code).getComponent().getClassName());
        joinAs(Robolectric.buildActivity(InvitedBabyInfoActivity.class).setup().get(), "爸爸");
        assertEquals(1, ServiceLocator.getEngine().getRole());
    }

    /** The camera sees the family's invitation QR (the code): one NV21 frame of the default preview size. */
    @Test
    public void scannedInvitationJoinsTheFamily() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRInvitationActivity.class);
        IntentExtras.putScanType(intent, ScanType.inviation.code);
        QRInvitationActivity scan = Robolectric.buildActivity(QRInvitationActivity.class, intent).setup().get();

        int width = 640, height = 480;
        BitMatrix qr = new QRCodeWriter().encode(invitation, BarcodeFormat.QR_CODE, 300, 300);
        byte[] frame = new byte[width * height * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                if (qr.get(x, y)) frame[(y + 90) * width + x + 170] = 0;
            }
        }
        scan.qaCode.onPreviewFrame(frame, Camera.open());
        assertEquals(InvitedBabyInfoActivity.class.getName(), Flow.awaitStarted(scan).getComponent().getClassName());
        joinAs(Robolectric.buildActivity(InvitedBabyInfoActivity.class).setup().get(), "爷爷");
    }
}
