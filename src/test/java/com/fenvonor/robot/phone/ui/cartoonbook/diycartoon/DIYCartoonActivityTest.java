package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.fenvonor.robot.app.appbean.cartoon.ETCBAction;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonRecordActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.util.IntentExtras;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

/** Making a picture book of one's own, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DIYCartoonActivityTest {

    static final File SDCARD = new File("/sdcard");
    boolean hadSdcard;

    /** The app keeps its DIY drafts under a fixed path; the tests start without and leave none. */
    @Before
    public void noDrafts() {
        hadSdcard = SDCARD.exists();
        deleteAll(new File(DIYCartoonImageFragment.saveDir));
    }

    @After
    public void removeDrafts() {
        // Also runs what the last taps posted (ButterKnife's click debouncing) and closes a
        // loading dialog left open.
        ShadowLooper.idleMainLooper();
        DialogHelper.getDialogFactory().dismissLoadingDialog();
        File drafts = new File(DIYCartoonImageFragment.saveDir);
        deleteAll(drafts);
        drafts.getParentFile().delete();
        if (!hadSdcard) SDCARD.delete();
    }

    static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) for (File child : children) deleteAll(child);
        file.delete();
    }

    static Fragment shown(DIYCartoonActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
    }

    @Test
    public void typedBookInfoLeadsToThePhotosUnlessTheNameIsASupportedBook() {
        Session.signUp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DIYCartoonActivity.class);
        IntentExtras.putCode(intent, "-1");
        ActivityController<DIYCartoonActivity> controller = Robolectric.buildActivity(DIYCartoonActivity.class, intent).setup();
        final DIYCartoonActivity activity = controller.get();
        // Scan or type: type.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_upgrad_canel));
        DIYCartoonSelectFragment form = (DIYCartoonSelectFragment) shown(activity);
        form.cartoonTitle.setText("月亮晚安");
        form.cartoonAuthor.setText("妈妈");
        form.cartoonDesc.setText("我们家自己画的书");
        View label = ((ViewGroup) form.tagsView.getChildAt(0)).getChildAt(0);
        tap(label);
        assertEquals("[性格培养]", form.selectedTags.toString());
        // A chosen label shows as chosen; a second tap drops it and shows it as not chosen.
        assertEquals(R.drawable.ccover_label_select_bg, shadowOf(((View) label.getParent()).getBackground()).getCreatedFromResId());
        tap(label);
        assertEquals(R.drawable.ccover_label_deselect_bg, shadowOf(((View) label.getParent()).getBackground()).getCreatedFromResId());
        tap(label);

        tap(activity.rightBtn);
        Session.idleUntil(() -> "输入的书名和我们支持的书名重复,请重新输入".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shown(activity) instanceof DIYCartoonSelectFragment);

        form.cartoonTitle.setText("小猫找妈妈");
        tap(activity.rightBtn);
        Session.idleUntil(() -> shown(activity) instanceof DIYCartoonImageFragment);
        DIYCartoonImageFragment photos = (DIYCartoonImageFragment) shown(activity);
        assertEquals("小猫找妈妈", photos.cartoonName.getText().toString());
        assertEquals("妈妈", photos.cartoonAuthor.getText().toString());
        // The phone is turned on the photos page: the screen is made again.
        controller.recreate();
    }

    /** What the crop screen hands back for one photo (a file standing in for the cropped image). */
    static Intent cropped(String name, int position) throws IOException {
        File image = File.createTempFile(name, ".jpg");
        Files.write(image.toPath(), ("jpeg " + name).getBytes(StandardCharsets.UTF_8));
        ETCBAction.CropImageInfo info = new ETCBAction.CropImageInfo();
        info.oldimage = image.getPath();
        info.cropimage = image.getPath();
        return new Intent().putExtra("Extra_Image", info).putExtra("EXTRA_Position", position);
    }

    @Test
    public void coverBackCoverAndPageAreUploadedWithTheBookThenRecordingStarts() throws IOException {
        Session.signUp();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ETCBAction book = new ETCBAction();
        book.name = "小猫找妈妈";
        book.author = "妈妈";
        book.briefintro = "我们家自己画的书";
        book.tags = "性格培养";
        book.isbn = "";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DIYCartoonActivity.class);
        IntentExtras.putCode(intent, "-1");
        DIYCartoonActivity activity = Robolectric.buildActivity(DIYCartoonActivity.class, intent).setup().get();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_upgrad_canel));
        // The form was filled and checked (as in the test above).
        ((DIYCartoonSelectFragment) shown(activity)).openImageFragment(activity, book);
        ShadowLooper.idleMainLooper();
        DIYCartoonImageFragment photos = (DIYCartoonImageFragment) shown(activity);

        tap(photos.cover);
        activity.onActivityResult(50501, Activity.RESULT_OK, cropped("cover", 1));
        // The views take one click at a time (ButterKnife's debouncing): let the first one settle.
        ShadowLooper.idleMainLooper();
        tap(photos.backcover);
        activity.onActivityResult(50501, Activity.RESULT_OK, cropped("back", 1));
        // A page from the "add" tile: the crop screen returns its key, 2 for the first page.
        photos.list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        photos.list.layout(0, 0, 480, 800);
        tap(photos.list.findViewHolderForAdapterPosition(0).itemView);
        activity.onActivityResult(50501, Activity.RESULT_OK, cropped("page", 2));
        assertEquals(1, photos.pageImages.size());

        tap(activity.rightBtn);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_upgrad_confirm));
        final ShadowActivity shadow = shadowOf(activity);
        final Intent[] record = new Intent[1];
        Session.idleUntil(() -> {
            for (Intent next = shadow.getNextStartedActivity(); next != null; next = shadow.getNextStartedActivity())
                if (next.getComponent() != null && next.getComponent().getClassName().equals(CartoonRecordActivity.class.getName()))
                    record[0] = next;
            return record[0] != null;
        });
        // The book went up after its three pictures, and names them: the cover and the page, and
        // the back cover apart.
        String url = record[0].getStringExtra("bookid");
        String key = url.substring(url.indexOf("/files/") + "/files/".length());
        assertTrue(key.endsWith(".etcb"));
        JsonObject etcb = new JsonParser().parse(new String(Backend.file(key), StandardCharsets.UTF_8)).getAsJsonObject();
        assertEquals("小猫找妈妈", etcb.get("title").getAsString());
        assertEquals(2, etcb.getAsJsonArray("pageInfo").size());
        String back = etcb.get("backCover").getAsString();
        assertEquals("jpeg back", new String(Backend.file(back.substring(back.indexOf("/files/") + 7)), StandardCharsets.UTF_8));
    }
}
