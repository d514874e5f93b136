package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.Manifest;
import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.account.bind.QRInvitationActivity;
import com.fenvonor.robot.phone.ui.account.qrcode.zxing.scanview.ZXingView;
import com.fenvonor.robot.phone.ui.cartoonbook.ScreenState;
import com.fenvonor.robot.phone.ui.cartoonbook.BookDiscoveryTest;
import com.fenvonor.robot.phone.ui.cartoonbook.ContinuityScan.ContinuityScanTest;
import com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.DIYCartoonActivity;
import com.fenvonor.robot.phone.util.GsonHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

/**
 * The bookshelf (BookShelfActivity with BookShelfFragment): the grid of the family's books by
 * tag with its add-book cell, and deleting a book from it.
 */
@RunWith(RobolectricTestRunner.class)
public class BookShelfTest {

    @Before
    public void freshScreens() {
        ScreenState.reset();
    }

    static void addToShelf(int bookId) {
        Session.Answer add = new Session.Answer();
        CartoonManager.getInstance().addBook(String.valueOf(bookId), add);
        assertTrue(add.await().isSuccess());
    }

    static void cacheTags() {
        Session.Answer tags = new Session.Answer();
        CartoonManager.getInstance().getBookTags(tags);
        ServiceLocator.getEngine().setBookTags(GsonHelper.toJson(tags.await().result));
    }

    static BookShelfFragment openShelf() {
        BookShelfActivity activity = Robolectric.buildActivity(BookShelfActivity.class).setup().get();
        final BookShelfFragment shelf = (BookShelfFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return shelf.recyclerWrapper != null && !shelf.recyclerWrapper.getAdapter().getItems().isEmpty();
            }
        });
        return shelf;
    }

    /** The shelf's books on the server, as the app asks for them. */
    static List<MyBookResult.Book> booksOnServer() {
        final List<Object> answer = new ArrayList<>();
        CartoonManager.getInstance().getMyBookByTag(null, 0, 20, new CartoonManager.BusinessResponseListener<MyBookResult>() {
            @Override
            public void onSucess(ArrayList<MyBookResult> result) {
                answer.add(result.get(0).booklist);
            }

            @Override
            public void onError(BusinessResponse response) {
                answer.add(response);
            }
        });
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return !answer.isEmpty();
            }
        });
        @SuppressWarnings("unchecked")
        List<MyBookResult.Book> books = (List<MyBookResult.Book>) answer.get(0);
        return books;
    }

    /** The shelf's grid laid out, its cells bound. */
    static RecyclerView grid(BookShelfFragment shelf) {
        RecyclerView grid = shelf.rvCartoonGrid;
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        return grid;
    }

    @Test
    public void shelfShowsTheAddCellAndTheFamilysBooksAndALongPressDeletesOne() {
        Session.signUp();
        addToShelf(3);
        cacheTags();
        BookShelfFragment shelf = openShelf();
        List<MyBookResult.Book> shown = shelf.recyclerWrapper.getAdapter().getItems();
        assertEquals(2, shown.size());
        assertEquals("月亮晚安", shown.get(1).name);
        assertEquals("书架", shelf.tvTitle.getText().toString());

        RecyclerView grid = grid(shelf);
        assertEquals("添加绘本", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_cartoon_name)).getText().toString());
        grid.findViewHolderForAdapterPosition(1).itemView.performLongClick();
        assertTrue(shelf.popupHelper.isShowing());
        tap(shelf.popupHelper.findViewById(R.id.re_contact_add_delete));
        Session.idleUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, shown.size());
        assertTrue(booksOnServer().isEmpty());
    }

    /** The add cell's popup: the camera for a cover photo, the DIY maker, and the ISBN scanner, whose EAN-13 read shelves the book. */
    @Test
    public void theAddCellOpensTheCoverPhotoTheDiyMakerAndTheIsbnScanner() throws Exception {
        Session.signUp();
        cacheTags();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A cover photo from a first visit: the second visit's photo is still its own.
        BookShelfFragment first = openShelf();
        tap(grid(first).findViewHolderForAdapterPosition(0).itemView);
        tap(first.popupDialog.getContentView().findViewById(R.id.id_051b));
        first.getActivity().finish();
        BookShelfFragment shelf = openShelf();
        ShadowActivity screen = shadowOf(shelf.getActivity());
        View add = grid(shelf).findViewHolderForAdapterPosition(0).itemView;
        tap(add);
        tap(shelf.popupDialog.getContentView().findViewById(R.id.id_051b));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, screen.getNextStartedActivity().getAction());
        // The photo is searched from this screen, which shows the retry dialog.
        ((BookShelfActivity) shelf.getActivity()).onActivityResult(2049, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        Session.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().length() > 0);
        assertSame(shelf.getActivity(), ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
        tap(add);
        tap(shelf.popupDialog.getContentView().findViewById(R.id.id_051c));
        assertEquals(DIYCartoonActivity.class.getName(), screen.getNextStartedActivity().getComponent().getClassName());

        tap(add);
        tap(shelf.popupDialog.getContentView().findViewById(R.id.id_051a));
        Intent scanning = screen.getNextStartedActivity();
        QRInvitationActivity scan = Robolectric.buildActivity(QRInvitationActivity.class, scanning).setup().get();
        ((ZXingView) scan.findViewById(R.id.qa_code)).onPreviewFrame(ContinuityScanTest.isbnFrame(), Camera.open());
        screen.receiveResult(scanning, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        Session.idleUntil(() -> !booksOnServer().isEmpty());
        assertEquals(3, booksOnServer().get(0).bookid);
    }

    @Test
    public void aScannedCodeThatIsNoIsbnIsRefused() {
        Session.signUp();
        cacheTags();
        BookShelfActivity activity = Robolectric.buildActivity(BookShelfActivity.class).setup().get();
        // 13 digits, but the EAN-13 check digit of 978700000004 is 9, not 2.
        activity.onActivityResult(2052, Activity.RESULT_OK, new Intent().putExtra("qr_result", "9787000000042"));
        assertEquals("条形码识别异常", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void babyPlanListsTheBooksForTheBabysAgeAndAnotherMonthOnRequest() {
        Session.signUp();
        BookDiscoveryTest.babyOfThree();
        final BabyPlayActivity plan = Robolectric.buildActivity(BabyPlayActivity.class).setup().get();
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return !plan.recyclerViewWrapper.getAdapter().getItems().isEmpty();
            }
        });
        assertEquals(3, plan.age.years);
        assertEquals("推荐宝宝读的书", plan.title.getText().toString());

        // The age picker: 2 years 1 month is index 0 of the wheel.
        tap(plan.findViewById(R.id.babyAge));
        plan.wheelView.setSelection(0);
        tap(plan.pickerView.findViewById(R.id.btn_dialog_ok));
        assertEquals(2, plan.age.years);
        assertEquals(1, plan.age.months);
        assertTrue(!plan.recyclerViewWrapper.getAdapter().getItems().isEmpty());
    }

    @Test
    public void analysisShowsTheShelfsHabitReport() {
        Session.signUp();
        addToShelf(1);
        addToShelf(2);
        final BookAnalysisActivity analysis = Robolectric.buildActivity(BookAnalysisActivity.class).setup().get();
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return analysis.currentBook != null;
            }
        });
        assertEquals("绘本分析", analysis.title.getText().toString());
        assertEquals("小熊的生日", analysis.currentBook.name);
    }
}
