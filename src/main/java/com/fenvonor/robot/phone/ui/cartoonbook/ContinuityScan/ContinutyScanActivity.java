/*
 * Runs a continuous barcode scan that treats each decoded string as an ISBN and collects the books
 * it finds into an on-screen list. A scan result goes to queryIsbn, which asks the book service
 * first and falls back to queryDouban when the reply is unsuccessful or holds no books. Either way
 * addScanResult records the book in addedBooks or recognizedBooks, prepends a row to contentLayout
 * and calls resetScan, which pauses decoding for one second. The camera runs between onStart and
 * onStop, a highlight guide is shown once on the first resume, and tapping the hint below the list
 * hands both lists to ConfirmScanResultActivity.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.ContinuityScan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.DoubanBookResult;
import com.fenvonor.robot.app.appbean.cartoon.IsbnBookResult;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.account.qrcode.zxing.scanview.ScanCallback;
import com.fenvonor.robot.phone.ui.account.qrcode.zxing.scanview.ZXingView;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnLeftPosCallback;
import zhy.com.highlight.position.OnTopPosCallback;
import zhy.com.highlight.shape.RectLightShape;

import java.util.ArrayList;
import java.util.List;

public class ContinutyScanActivity extends StatActivity implements ScanCallback {

    @Bind(R.id.container)
    View container;
    @Bind(R.id.qaCode)
    ZXingView qaCode;
    @Bind(R.id.right)
    ImageView right;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.text)
    TextView text;
    @Bind(R.id.scan_result_icon)
    ImageView scanResultIcon;
    /**
     * These are built in onCreate: scrollView comes from the scan view, contentLayout is the
     * column of result rows inside it, and hintText shows the running count.
     */
    ScrollView scrollView;
    LinearLayout contentLayout;
    TextView hintText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_continuty_scan);
        ButterKnife.bind(this);
        setupHeader();
        qaCode.setScanCallback(this);
        scrollView = qaCode.getResultScrollView();
        qaCode.showResultView();
        contentLayout = new LinearLayout(this);
        contentLayout.setOrientation(LinearLayout.VERTICAL);

        contentLayout.setPadding(IntentExtras.dp2px(this, 0.0F), IntentExtras.dp2px(this, 16.0F), IntentExtras.dp2px(this, 0.0F), IntentExtras.dp2px(this, 35.0F));
        FrameLayout.LayoutParams contentLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        contentLayout.setLayoutParams(contentLayoutParams);
        scrollView.addView(contentLayout);
        scanResultIcon.setVisibility(View.INVISIBLE);
        View item = LayoutInflater.from(this).inflate(R.layout.item_scan_result, null);
        // Measuring a throwaway row with UNSPECIFIED specs gives its natural height, which is the
        // unit for the list height below.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        item.measure(spec, spec);
        // The result list is five rows high; the hint view sits right below it
        ViewGroup.LayoutParams scrollViewParams = scrollView.getLayoutParams();
        // The height is five row heights plus 16 dp, matching the column's top padding; for
        // example, rows of 120 px and 16 dp = 48 px give 648 px.
        scrollViewParams.height = item.getMeasuredHeight() * 5 + IntentExtras.dp2px(this, 16.0F);
        Logger.log("continutyScan", "scrollViewParams Height " + scrollViewParams.height);

        View hintView = LayoutInflater.from(this).inflate(R.layout.item_scan_result_hint, null);
        hintText = (TextView) hintView.findViewById(R.id.text_hint);
        FrameLayout.LayoutParams hintViewParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The same height sum is added to the scroll view's own top margin, so the hint starts
        // exactly where the list ends. The cast requires the scroll view's layout params to be
        // FrameLayout ones.
        hintViewParams.topMargin = ((FrameLayout.LayoutParams) scrollView.getLayoutParams()).topMargin + item.getMeasuredHeight() *5 + IntentExtras.dp2px(this, 16.0F);
        hintView.setLayoutParams(hintViewParams);
        // resultClickListener is a field initializer, so it is already set when onCreate runs.
        hintView.setOnClickListener(resultClickListener);
        qaCode.addView(hintView);
    }

    /**
     * This is set only inside showGuide's delayed task, and clickKnown relies on it having been
     * built there.
     */
    HighLight scanner;

    @Override
    protected void onResume() {
        super.onResume();
        // The guide is marked as shown before it is displayed, so it appears only on a resume for
        // which the engine has no stored flag.
        if (!ServiceLocator.getEngine().isGuideShown(this, "continutyScan")) {
            ServiceLocator.getEngine().setGuideShown(this, "continutyScan");
            showGuide();
        }
    }

    private void showGuide() {
        ServiceLocator.getEngine().postDelayed(new Runnable() {
            @Override
            public void run() {
                View indicatorView = LayoutInflater.from(ContinutyScanActivity.this).inflate(R.layout.guide_scan_indicator, null);
                indicatorView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                int precentWidth = indicatorView.getMeasuredWidth();
                // The indicator's natural width is used to center the second tip; with a 1080 px
                // screen and a 400 px indicator the offset is (1080 - 400) / 2 = 340.
                int screenWidth = ((WindowManager)getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();

               // Two highlights are queued in order, the result icon first and the hint text
               // second. With autoRemove off they stay until clickKnown moves on or removes them.
               scanner = new HighLight(ContinutyScanActivity.this)
                        .anchor(container)
                        .autoRemove(false).intercept(true).enableNext()
                        .addHighLight(R.id.scan_result_icon, R.layout.activity_scan_guide_tip, new OnLeftPosCallback(45.0F),
                                new RectLightShape())
                        .addHighLight(hintText, R.layout.guide_scan_indicator, new OnTopPosCallback((screenWidth - precentWidth) / 2),
                                new RectLightShape(0F,0F,20F, IntentExtras.dp2px(ContinutyScanActivity.this, 27F), IntentExtras.dp2px(ContinutyScanActivity.this, 25F)));
                scanner.show();
            }
        }, 10L);
    }


    public void clickKnown(View view) {
        // Steps to the next queued highlight while one remains and otherwise removes the guide.
        if (scanner.isShowing() && scanner.isNext()) {
            scanner.next();
        } else {
            scanner.remove();
        }
    }

    private void setupHeader() {
        title.setText("晒书架");
        right.setVisibility(View.VISIBLE);
        right.setImageResource(R.drawable.icon_flash_off);
    }

    @OnClick(R.id.right)
    public void openFlash() {
        qaCode.openFlashlight();
    }

    @OnClick(R.id.back)
    public void back() {
        // The flashlight is turned off before finishing so it is not left on when the screen
        // closes.
        qaCode.closeFlashlight();
        finish();
    }


    @Override
    protected void onStart() {
        super.onStart();
        // The camera and decoding start on every onStart.
        qaCode.startCamera();
        qaCode.startSpot();
    }

    @Override
    protected void onStop() {
        // Teardown runs in reverse order of onStart: decoding stops before the camera.
        qaCode.stopSpot();
        qaCode.stopCamera();
        super.onStop();
    }

    @Override
    public void onScanResult(String result) {
        // Every decoded string is sent on as an ISBN with no format check.
        Logger.log("continutyScan", result);
        queryIsbn(result);
    }

    View.OnClickListener resultClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // When both lists are empty there is nothing to confirm, so only a toast is shown.
            if (addedBooks.isEmpty() && recognizedBooks.isEmpty()) {
                ToastUtil.show("识别的绘本都在书架了,快去识别其他绘本吧");
            } else {
                // Each list is wrapped in its own IsbnBookResult: books that can be added, and
                // recognized books that cannot.
                IsbnBookResult addBooks = new IsbnBookResult();
                addBooks.booklist = addedBooks;
                IsbnBookResult badBooks = new IsbnBookResult();
                badBooks.booklist = recognizedBooks;
                ConfirmScanResultActivity.start(ContinutyScanActivity.this, addBooks, badBooks);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes the scan screen when request code 1001 comes back with RESULT_OK.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            ContinutyScanActivity.this.finish();
        }
    }

    @Override
    public void onScanError() {
        Logger.log("continutyScan", "error");
    }


    /**
     * Shortcut for results without a server book list. Every caller passes canAdd false, so
     * addScanResult never reads the null list.
     */
    public void addBookResult(String bookName, String bookImage, String isbn, boolean isExist, boolean canAdd) {
        addScanResult(bookName, bookImage, isbn, isExist, canAdd, null);
    }

    /**
     * addedBooks holds server books that can be added and are not on the shelf yet;
     * recognizedBooks holds named books that cannot be added. Both last for the activity's
     * lifetime and feed resultClickListener.
     */
    List<IsbnBookResult.Book> addedBooks = new ArrayList<>();
    List<IsbnBookResult.Book> recognizedBooks = new ArrayList<>();

    /**
     * A row is shown only for a non-empty bookName; a null name signals failure and shows the fail
     * icon instead. Every path, including duplicates, ends in resetScan.
     */
    public void addScanResult(String bookName, String bookImage, String isbn, boolean isExist, boolean canAdd, List<IsbnBookResult.Book> addBooks) {
        if (canAdd) {
            scanResultIcon.setVisibility(View.VISIBLE);
            scanResultIcon.setImageResource(R.drawable.icon_result_success);
            boolean isContain = false;
            // Duplicates are found by the bookid of the first book in addBooks, so addBooks must
            // hold at least one book whenever canAdd is true.
            for (IsbnBookResult.Book book : addedBooks) {
                isContain |= book.bookid == addBooks.get(0).bookid;
            }
            if (isContain) {
                ToastUtil.show("已经添加");
                resetScan();
                return;
            }
            // Books already on the shelf are not queued for adding, but they still get a row
            // below.
            if (!isExist) {
                addedBooks.addAll(addBooks);
            }
        } else {
            IsbnBookResult.Book book = new IsbnBookResult.Book();
            boolean isContain = false;
            // Unsupported books are matched by ISBN instead; TextUtils.equals treats two nulls as
            // equal.
            for (IsbnBookResult.Book book1 : recognizedBooks) {
                isContain |= TextUtils.equals(book1.isbn, isbn);
            }
            book.name = bookName;
            book.image = bookImage;
            book.isbn = isbn;
            if (isContain) {
                scanResultIcon.setVisibility(View.VISIBLE);
                scanResultIcon.setImageResource(R.drawable.icon_result_success);
                ToastUtil.show("已经添加");
                resetScan();
                return;
            }
            if (!TextUtils.isEmpty(bookName)) {
                recognizedBooks.add(book);
            }
        }

        if (!TextUtils.isEmpty(bookName)) {
            scanResultIcon.setVisibility(View.VISIBLE);
            scanResultIcon.setImageResource(R.drawable.icon_result_success);
            View scanReuslt = LayoutInflater.from(this).inflate(R.layout.item_scan_result, null);
            TextView bookName_1 = (TextView) scanReuslt.findViewById(R.id.title_result);
            TextView result = (TextView) scanReuslt.findViewById(R.id.text_result);
            bookName_1.setText("《" + bookName + "》");
            result.setText((isExist ? "书架已有" : "识别成功") + " / " + (canAdd ? "菠菠支持" : "菠菠不支持"));
            // Index 0 puts the newest row on top. The count in the hint is the number of rows,
            // including those for books already on the shelf.
            contentLayout.addView(scanReuslt, 0);
            hintText.setText(String.format("已成功识别%s本书,完成识别", "" + contentLayout.getChildCount()));
        } else {
            scanResultIcon.setVisibility(View.VISIBLE);
            scanResultIcon.setImageResource(R.drawable.icon_result_fail);
            ToastUtil.show("识别失败");
        }
        resetScan();
    }

    public void resetScan() {
        // Decoding stops at once and restarts one second later, when the result icon is also
        // hidden; each call posts its own restart.
        qaCode.stopSpot();
        ServiceLocator.getEngine().postDelayed(new Runnable() {
            @Override
            public void run() {
                scanResultIcon.setVisibility(View.INVISIBLE);
                qaCode.startSpot();
            }
        }, 1000L);
    }

    private void queryIsbn(final String isbn) {
        // The loading dialog stays up across the Douban fallback and is dismissed by whichever
        // callback ends the chain.
        DialogHelper.getDialogFactory().showLoading(this);
        ServiceLocator.getBusinessManager().queryBookByIsbn(isbn, new TaskCallback() {
            @Override
            public void taskOk(String tag, Object result) {
                onIsbnResult(tag, (Response<IsbnBookResult>) result);
            }


            public void onIsbnResult(String tag, Response<IsbnBookResult> result) {
                if (result.isSuccess() && result.result != null) {
                    if (result.result.booklist == null || result.result.booklist.isEmpty()) {
                        queryDouban(isbn);
                    } else {
                        if (result.result.booklist.size() == 1) {
                            addScanResult(result.result.booklist.get(0).name, result.result.booklist.get(0).image, isbn, result.result.booklist.get(0).isadd, true, result.result.booklist);
                        } else {
                            // Several books are shown as one series: the first book's name is cut
                            // at its first full-width colon, so a name like A：B becomes A plus the
                            // series suffix. Image and isbn are passed as null.
                            String[] titles = result.result.booklist.get(0).name.split("：");
                            addScanResult(titles[0] + "系列", null, null, result.result.booklist.get(0).isadd, true, result.result.booklist);
                        }
                        DialogHelper.getDialogFactory().dismissLoading();
                    }
                } else {
                    queryDouban(isbn);
                }
            }

            @Override
            public void taskFail(String tag, int errorCode, Object result) {
                DialogHelper.getDialogFactory().dismissLoading();
                // A failed request is reported as a failed scan through a null name.
                addBookResult(null, null, null, false, false);
            }
        });
    }

    final void queryDouban(final String isbn) {
        //书库中查不到时，改查豆瓣图书信息
        ServiceLocator.getBusinessManager().queryDoubanBook(isbn, new TaskCallback() {
            @Override
            public void taskOk(String tag, Object result) {
                onDoubanResult(tag, (DoubanBookResult) result);
            }

            public void onDoubanResult(String tag, DoubanBookResult result) {
                DialogHelper.getDialogFactory().dismissLoading();
                // A non-null result counts as found even if its title is empty; addScanResult then
                // treats an empty title as a failure.
                if (result != null) {
                    String originTitle = result.getTitle();
                    addBookResult(originTitle, result.getCover(), isbn, false, false);
                } else {
                    addBookResult(null, null, null, false, false);
                }
            }

            @Override
            public void taskFail(String tag, int errorCode, Object result) {
                DialogHelper.getDialogFactory().dismissLoading();
                addBookResult(null, null, null, false, false);
            }
        });
    }
}
