/*
 * Hosts the recording fragment for a picture book. The start methods first set the static target
 * fields, then launch with request code 1001 and put the book id or url and page options into the
 * intent. onCreate reads those extras into the static page fields, shows a loading dialog and
 * loads the book entity through CartoonManager, then hands it, stamped with the user id, to the
 * fragment in cartoon_detail_container. A load failure shows a toast and finishes. All these
 * values are static, so each launch overwrites the last and they outlive the activity instance.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.business.data.catoonbook.CartoonBookEntity;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

/**
 * 绘本录制。
 */
public class CartoonRecordActivity extends StatActivity {

    /**
     * Filled from the intent extras by initData each time the activity is created.
     */
    public static int startPage;
    public static int endPage;
    public static boolean fromHistory;
    public static String currentBookId;
    /**
     * What the recording is saved to, set by the starter: a new recording of book cartoonId, or
     * an update of recording audioId, or (isDiy) a DIY book named diyName, the file name of its
     * url; isDiyRecord publishes a fully recorded DIY book with the DIY status. -1 means none.
     */
    public static int cartoonId = -1;
    public static int audioId = -1;
    public static boolean isDiy;
    public static boolean isDiyRecord;
    public static String diyName;
    private CartoonManager cartoonManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default);
        ToastUtil.init(this);
        initData();
    }

    /**
     * super is not called, so back never finishes this activity directly; it only calls
     * hideControls on the fragment, and does nothing when no fragment is attached.
     */
    @Override
    public void onBackPressed() {
        CartoonRecordActivityFragment fragment = (CartoonRecordActivityFragment) getSupportFragmentManager().findFragmentById(R.id.cartoon_detail_container);
        if (fragment != null) {
            fragment.hideControls();
        }
    }

    /**
     * Passes -1 as audioId, which marks a new recording rather than an update.
     */
    public static void start(Activity activity, String bookUrl, int bookId) {
        start(activity, bookUrl, -1, bookId);
    }

    public static void start(Activity activity, String bookUrl, int audioId, int bookId) {
        setTarget(bookId, audioId, false, false, null);
        Intent intent = new Intent(activity, CartoonRecordActivity.class);
        IntentExtras.putString(intent, bookUrl);
        activity.startActivityForResult(intent, 1001);
    }

    public static void start(Activity activity, String bookUrl, boolean isDiy, boolean isDiyRecord) {
        // The DIY name is the url text after the last '/': "a/b/story.zip" gives "story.zip", and
        // a url with no '/' gives the whole string, since -1 + 1 is 0.
        setTarget(-1, -1, isDiy, isDiyRecord, bookUrl.substring(bookUrl.lastIndexOf('/') + 1));
        Intent intent = new Intent(activity, CartoonRecordActivity.class);
        IntentExtras.putString(intent, bookUrl);
        activity.startActivityForResult(intent, 1001);
    }

    /**
     * Every start method calls this first, so no target from an earlier launch carries over.
     */
    private static void setTarget(int bookId, int audioId, boolean isDiy, boolean isDiyRecord, String diyName) {
        CartoonRecordActivity.cartoonId = bookId;
        CartoonRecordActivity.audioId = audioId;
        CartoonRecordActivity.isDiy = isDiy;
        CartoonRecordActivity.isDiyRecord = isDiyRecord;
        CartoonRecordActivity.diyName = diyName;
    }

    public static void startWithPage(Activity activity, String bookId, int startPage) {
        setTarget(-1, -1, false, false, null);
        Intent intent = new Intent(activity, CartoonRecordActivity.class);
        IntentExtras.putString(intent, bookId);
        IntentExtras.putInt(intent, startPage);
        activity.startActivityForResult(intent, 1001);
    }


    /**
     * isFromNet goes in as the flag extra and imports as the from-history extra.
     */
    public static void startWithFlags(Activity activity, String bookId, boolean isFromNet, boolean imports) {
        setTarget(-1, -1, false, false, null);
        Intent intent = new Intent(activity, CartoonRecordActivity.class);
        IntentExtras.putString(intent, bookId);
        IntentExtras.putFlag(intent, isFromNet);
        IntentExtras.putFromHistory(intent, imports);
        activity.startActivityForResult(intent, 1001);
    }

    public static void startWithRange(Activity activity, String bookId, int start, int end) {
        setTarget(-1, -1, false, false, null);
        Intent intent = new Intent(activity, CartoonRecordActivity.class);
        IntentExtras.putString(intent, bookId);
        IntentExtras.putStartPage(intent, start);
        IntentExtras.putEndPage(intent, end);
        // A page range is always marked as coming from history.
        IntentExtras.putFromHistory(intent, true);
        activity.startActivityForResult(intent, 1001);
    }

    private void initData() {
        cartoonManager = CartoonManager.getInstance(this);
        fromHistory = IntentExtras.getFlag(this);
        startPage = IntentExtras.getStartPage(this);
        endPage = IntentExtras.getEndPage(this);
        // A start page of -1 means none was given, so the default page extra is used.
        startPage = startPage == -1 ? IntentExtras.getDefaultPage(this) : startPage;
        String bookId = IntentExtras.getBookId(this);
        DialogHelper.getDialogFactory().showLoadingDialog(this);
        currentBookId = bookId;
        if (bookId != null) {
            // The loading dialog is hidden inside these callbacks once the entity arrives or
            // fails.
            cartoonManager.getCartoonEntity(bookId, new TaskCallback() {
                @Override
                public void taskOk(String taskId, Object msg) {
                    CartoonBookEntity entity = (CartoonBookEntity) msg;
                    onLoaded(taskId, entity);
                }

                public void onLoaded(String taskId, CartoonBookEntity entity) {
                    entity.getLength();
                    // Stamps the current user id on the entity before the fragment gets it.
                    entity.userid = ServiceLocator.getEngine().getUserId();
                    CartoonRecordActivityFragment fragment = (CartoonRecordActivityFragment) getSupportFragmentManager().findFragmentById(R.id.cartoon_detail_container);
                    // Loading is hidden and the book loaded only when the fragment is attached to
                    // the container; loadBook gets -1 as its second argument.
                    if (fragment != null) {
                        DialogHelper.getDialogFactory().hideLoading();
                        fragment.loadBook(entity, -1);
                    }

                }

                @Override
                public void taskFail(String taskId, int errorCode, Object msg) {
                    // On failure the loading dialog is hidden, a toast is shown and the activity
                    // is finished, returning to the caller.
                    DialogHelper.getDialogFactory().hideLoading();
                    ToastUtil.show("数据加载失败");
                    finish();
                }
            });
        }

    }

}
