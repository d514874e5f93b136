package com.fenvonor.robot.phone.ui.cartoonbook.ContinuityScan;

import android.content.Intent;
import android.hardware.Camera;
import android.view.View;

import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.cartoonbook.ScreenState;
import com.fenvonor.robot.phone.ui.cartoonbook.bookshelf.BookShelfActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.bookshelf.BusinessResponse;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import zhy.com.highlight.HighLight;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

/**
 * Continuous ISBN scan: each scanned code is looked up, the found books are confirmed on the next
 * screen and added to the shelf together.
 */
@RunWith(RobolectricTestRunner.class)
public class ContinuityScanTest {

    @Before
    public void freshScreens() {
        ScreenState.reset();
    }

    /** One NV21 frame of the camera's default preview size (640×480) that shows the code on white. */
    public static byte[] frameShowing(BitMatrix code) {
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 0xFF);
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                if (code.get(x, y)) frame[(y + 90) * 640 + x + 120] = 0;
            }
        }
        return frame;
    }

    /** The camera sees the back cover's EAN-13 barcode of the first book. */
    public static byte[] isbnFrame() throws Exception {
        return frameShowing(new EAN13Writer().encode("9787000000032", BarcodeFormat.EAN_13, 400, 200));
    }

    /** Taps the guide's "知道了", once it shows. */
    static void closeGuide(Supplier<HighLight> guide) {
        Session.idleUntil(() -> guide.get() != null && guide.get().isShowing());
        ArrayList<View> known = new ArrayList<>();
        guide.get().getHightLightView().findViewsWithText(known, "知道了", View.FIND_VIEWS_WITH_TEXT);
        tap(known.get(0));
    }

    @Test
    public void scannedBooksAreConfirmedAndAddedToTheShelf() throws Exception {
        Session.signUp();
        final ContinutyScanActivity scan = Robolectric.buildActivity(ContinutyScanActivity.class).setup().get();
        // The first visit's guide covers the scanner, two steps, each closed by its own button.
        closeGuide(() -> scan.scanner);
        closeGuide(() -> scan.scanner);
        assertFalse(scan.scanner.isShowing());
        scan.qaCode.onPreviewFrame(isbnFrame(), Camera.open());
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return !scan.addedBooks.isEmpty();
            }
        });
        scan.onScanResult("9787000000018");
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return scan.addedBooks.size() == 2;
            }
        });

        // The hint under the rows finishes the scan, its words in full.
        assertEquals("已成功识别2本书,完成识别", scan.hintText.getText().toString());
        assertTrue(scan.hintText.getHeight() >= scan.hintText.getLineHeight());
        tap((View) scan.hintText.getParent());
        Intent confirm = shadowOf(scan).getNextStartedActivity();
        assertEquals(ConfirmScanResultActivity.class.getName(), confirm.getComponent().getClassName());
        final ConfirmScanResultActivity confirmation = Robolectric.buildActivity(ConfirmScanResultActivity.class, confirm).setup().get();
        closeGuide(() -> confirmation.tipPopup);
        assertFalse(confirmation.tipPopup.isShowing());
        tap(confirmation.findViewById(R.id.iv_titlebar_right_icon));
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return "成功".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertEquals(BookShelfActivity.class.getName(), shadowOf(confirmation).getNextStartedActivity().getComponent().getClassName());

        final List<Object> shelf = new ArrayList<>();
        CartoonManager.getInstance().getMyBookByTag(null, 0, 20, new CartoonManager.BusinessResponseListener<MyBookResult>() {
            @Override
            public void onSucess(ArrayList<MyBookResult> result) {
                shelf.addAll(result.get(0).booklist);
            }

            @Override
            public void onError(BusinessResponse response) {
            }
        });
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return shelf.size() == 2;
            }
        });
    }
}
