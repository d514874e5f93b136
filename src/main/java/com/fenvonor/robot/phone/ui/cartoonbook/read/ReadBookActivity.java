/*
 * Runs one reading session through ReadBookInterface, turning its download progress, status and
 * error callbacks into changes on a single screen. onCreate binds the views, registers the three
 * callbacks, styles the screen for the current orientation and only then starts reading. The
 * fields status, orientation, bookName and covers are shared between the callbacks and the layout
 * code: updateCoverImage reads status and orientation to pick the image and to decide whether the
 * progress bar or the page area is shown. A cover list from the SDK opens a grid dialog whose
 * choice, or refusal, is reported back to the SDK. exitReading clears the callbacks, ends the SDK
 * session and finishes the activity.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.read;

import com.fenvonor.robot.phone.R;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.account.loading.ChooseFunctionActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.read.adapter.CoverAdapter;
import com.fenvonor.robot.phone.ui.cartoonbook.read.adapter.OnCardClickListener;
import com.fenvonor.robot.app.util.StatusBarUtils;
import com.fenvonor.robot.phone.ui.util.ToastUtil;
import com.lannezo.robot.sdk.ReadBookCode;
import com.lannezo.robot.sdk.ReadBookInterface;
import com.lannezo.robot.sdk.interfac.DownLoadProgressCallBack;
import com.lannezo.robot.sdk.interfac.ReadBookErrCallBack;
import com.lannezo.robot.sdk.interfac.ReadBookStatuCallBack;
import com.lannezo.robot.sdk.interfac.RestigerInterfaceCallBack;
import com.lannezo.robot.sdk.phone.business.data.catoonbook.ImageFengmianInfo;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * The activity registers itself as the click listener on all four buttons in bindViews, and
 * onClick dispatches on the view id.
 */
public class ReadBookActivity extends BaseCardActivity implements View.OnClickListener{


    ProgressBar progressBar;
    LinearLayout progressLayout;
    TextView titleView, statusView, closeButton, replayButton, swapButton, exitButton;
    RelativeLayout pageLayout;
    RelativeLayout rootLayout, loadingLayout;
    GifImageView gifImage;

    /**
     * status holds the last code passed to any status overload and is read later by
     * updateCoverImage and applyConfiguration. orientation is set only in applyConfiguration; if
     * the configuration is neither portrait nor landscape it keeps its old value, and
     * updateCoverImage then takes its landscape branch.
     */
    int status, orientation;
    /**
     * Set only by the four-argument status overload, and used later as the title by the other
     * overloads.
     */
    String bookName;

    RecyclerView coverList;
    CoverAdapter coverAdapter;
    Dialog coverDialog;

    View coverView;

    final String TAG = ReadBookActivity.class.getSimpleName();

    /**
     * This list is handed by reference to CoverAdapter, so it is cleared and refilled in place
     * rather than replaced.
     */
    List<ImageFengmianInfo.FengmianInfo> covers = new ArrayList<>();

    /**
     * Each of these is read from its view once, on first use, and then changed in place on every
     * later call.
     */
    RelativeLayout.LayoutParams loadingParams,progressBarParams, progressLayoutParams;

    /**
     * The order matters: views must be bound before applyConfiguration styles them, and callbacks
     * must be set before startRead so that the first events reach them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while a book is being read.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(2130903123);

        // 通知栏颜色
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(2131624107));

        bindViews();
        bindCallbacks();
        applyConfiguration(getResources().getConfiguration());

        ReadBookInterface.startRead(this);

    }

    /**
     * Registers the three SDK callbacks. All of them write to views directly, and exitReading sets
     * them back to null.
     */
    private void bindCallbacks() {
        ReadBookInterface.setDownLoadProgressCallBack(new DownLoadProgressCallBack() {
            @Override
            public void downLoadProgress(int current, String message) {
                progressBar.setProgress(current);
                // Any value of 100 or more counts as complete; lower values keep the loading text.
                if (current>=100){
                    statusView.setText("资源下载完成");
                }
                else{
                    statusView.setText("正在加载...");
                }
                Log.e(TAG,"下载进度=="+current);
            }
        });
        ReadBookInterface.setReadBookStatus(new ReadBookStatuCallBack() {

            @Override
            public void readBookStuta(int status) {

                // The field must be updated before updateCoverImage runs, because that method
                // switches on it.
                ReadBookActivity.this.status = status;
                Log.e(TAG,"statu=="+status);
                // Only 30003 and 30006 refresh the image and title; 30008 ends the session, and
                // any other code is only stored and logged.
                if (status == 30003) {
                    updateCoverImage();
                    titleView.setText("《" + bookName + "》");
                } else if (status == 30006) {
                    updateCoverImage();
                    titleView.setText(bookName);
                    statusView.setText("请翻页");
                } else if (status == 30008) {
                    exitReading();
                }

                Log.e(TAG, "读书状态==" + status);
            }

            @Override
            public void readBookStuta(int status, String bookName, String imgUrl, int bookId) {

                ReadBookActivity.this.status = status;
                ReadBookActivity.this.bookName = bookName;
                // Hides the exit button that the swap button showed, once a new book has been
                // reported.
                exitButton.setVisibility(View.GONE);

                Log.e(TAG, "读书状态" + status + "    书名" +bookName+"  封面url=="+imgUrl+"  书本id="+bookId);
            }

            @Override
            public void readBookStuta(int status, List<ImageFengmianInfo.FengmianInfo> imgUrl) {

                ReadBookActivity.this.status = status;
                // Clearing before onCoversLoaded appends stops a second list from being added to
                // the first.
                covers.clear();
                onCoversLoaded(imgUrl);
                Log.e(TAG, "读书状态" + status + "    书名+url==" + imgUrl.toString());
            }

            @Override
            public void readBookStuta(int status, int curPageNo, int totalPageNum, String bookName, String BookRootPath) {
                ReadBookActivity.this.status = status;
                updateCoverImage();
                // Uses the stored field rather than the bookName parameter of this overload.
                titleView.setText(ReadBookActivity.this.bookName);
                statusView.setText("读书中");
                Log.e(TAG, "读书状态" + status + "  页码" + curPageNo + "    总页数" + totalPageNum);
            }


        });
        ReadBookInterface.setErrCallBack(new ReadBookErrCallBack() {
            @Override
            public void readBookErr(int errorCode) {

                Log.e(TAG, "错误码==" + errorCode);
                ToastUtil.showToast("读书错误" + errorCode);

                // An unauthorized error re-registers with the key of the currently selected app.
                // Success restarts reading, and failure exits. If the selected app matches neither
                // name, only the toast is shown and the session stays open.
                if(errorCode == ReadBookCode.UN_AUTHORIZED){
                    if(ServiceLocator.getEngine().getSelectApp()
                            .equalsIgnoreCase("readbook")){
                        ChooseFunctionActivity.register("readbook",
                                ServiceLocator.getEngine().getReadBookKey(),
                                new RestigerInterfaceCallBack() {
                                    @Override
                                    public void succes(String result) {
                                        ReadBookInterface.startRead(ReadBookActivity.this);
                                    }

                                    @Override
                                    public void fail(int error, Object obj) {
                                        ToastUtil.showToast(obj.toString() + error);
                                        exitReading();
                                    }
                                });
                    }else if(ServiceLocator.getEngine().getSelectApp()
                            .equalsIgnoreCase("readZiMu")){

                        ChooseFunctionActivity.register("readZiMu",
                                ServiceLocator.getEngine().getReadZiMuKey(),
                                new RestigerInterfaceCallBack() {
                                    @Override
                                    public void succes(String result) {
                                        ReadBookInterface.startRead(ReadBookActivity.this);
                                    }

                                    @Override
                                    public void fail(int error, Object obj) {
                                        ToastUtil.showToast(obj.toString() + error);
                                        exitReading();
                                    }
                                });

                    }
                }else{
                    // Every other error code ends the session.
                    exitReading();
                }

            }

            @Override
            public void readBookErr(int errorCode, String bookName) {
                ToastUtil.showToast(bookName + errorCode);
                exitReading();
                Log.e(TAG, "错误码==" + errorCode + bookName);
            }
        });
    }




    /**
     * Appends the new covers and opens the dialog with 2 columns in portrait and 4 in any other
     * orientation.
     */
    void onCoversLoaded(List<ImageFengmianInfo.FengmianInfo> covers) {
        this.covers.addAll(covers);
        Configuration configuration = getResources().getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            showCoverDialog(2);
        } else {
            showCoverDialog(4);
        }
    }

    /**
     * With fewer than two covers no dialog is shown. The first call inflates the view and builds
     * the adapter; later calls only replace the layout manager, because the column count can
     * change with rotation.
     */
    void showCoverDialog(int spanCount) {
        if (covers == null || covers.size() < 2)
            return;

        if (coverList == null) {
            coverView = LayoutInflater.from(this).inflate(2130903381, null);
            coverList = (RecyclerView) coverView.findViewById(R.id.cover_list);
            TextView bookTitle = (TextView) coverView.findViewById(R.id.book_title);
            coverView.findViewById(R.id.close_dialog).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses only while the activity is alive and the dialog is showing, then
                    // tells the SDK that no cover was chosen.
                    if (!isFinishing() && coverDialog != null && coverDialog.isShowing())
                        coverDialog.dismiss();
                    ReadBookInterface.selectCoverNoResult();
                }
            });

            GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
            coverList.setLayoutManager(layoutManager);
            // The adapter shares the covers list, so later refills need only notifyDataSetChanged.
            coverAdapter = new CoverAdapter(covers, this, bookTitle);
            coverList.setAdapter(coverAdapter);
            coverAdapter.setClickListener(new OnCardClickListener() {
                @Override
                public void onCardClick(String id, int position) {
                    // Reports the chosen cover id to the SDK before closing the dialog.
                    ReadBookInterface.selectCoverResult(id);
                    if (coverDialog != null && coverDialog.isShowing())
                        coverDialog.dismiss();
                }

                @Override
                public void onCardLongClick(String id, int position) {

                }
            });
        } else {
            // A new GridLayoutManager is needed because the span count passed in may differ from
            // the current one.
            GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount);
            coverList.setLayoutManager(layoutManager);
        }

        if (coverDialog == null) {
            coverDialog = new Dialog(this, 2131427884);
            coverDialog.setContentView(coverView);
            // A non-cancelable dialog ignores the back key, so it closes only through the close
            // button, a card click, rotation or exitReading.
            coverDialog.setCancelable(false);
        }

        if (coverDialog != null) {
            Window window = coverDialog.getWindow();
            //设置大小
            WindowManager.LayoutParams attributes = window.getAttributes();
            // The dialog is 30 dp narrower than the screen; for example, at density 3 on a 1080 px
            // wide screen, 1080 minus 90 gives 990 px.
            attributes.width = ReadBookActivity.screenWidth(ReadBookActivity.this) - dpToPx(this, 30);
            window.setAttributes(attributes);
            // Refreshes the grid because covers may have changed since the adapter was built.
            coverAdapter.notifyDataSetChanged();
            // show is skipped while finishing or when the dialog is already visible.
            if (!isFinishing() && coverDialog != null && !coverDialog.isShowing())
                coverDialog.show();
        }
    }

    /**
     * Looks up the screen's views and attaches this activity as the click listener on the four
     * buttons.
     */
    private void bindViews() {

        loadingLayout = (RelativeLayout) findViewById(R.id.loading_layout);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);

        gifImage = (GifImageView) findViewById(R.id.gif_image);
        titleView = (TextView) findViewById(R.id.title_view);
        statusView = (TextView) findViewById(R.id.status_view);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressLayout = (LinearLayout) findViewById(R.id.progress_layout);

        closeButton = (TextView) findViewById(R.id.close_button);
        swapButton = (TextView) findViewById(R.id.swap_button);
        replayButton = (TextView) findViewById(R.id.replay_button);
        pageLayout = (RelativeLayout) findViewById(R.id.page_container);


        exitButton = (TextView) findViewById(R.id.exit_reading);

        swapButton.setOnClickListener(this);
        replayButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the orientation-specific styling each time the activity receives a
        // configuration change.
        applyConfiguration(newConfig);
    }

    /**
     * Restyles colours, text sizes, button icons, margins and the progress bar for portrait or
     * landscape, then re-picks the image for the current status.
     */
    private void applyConfiguration(Configuration configuration) {
        if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            /**
             * 竖屏模式
             */

            rootLayout.setBackgroundColor(getResources().getColor(2131624102));

            // Recorded before updateCoverImage, which reads this field to choose between the
            // portrait and landscape images.
            orientation = Configuration.ORIENTATION_PORTRAIT;

            setTextStyle(closeButton, 2131624105, 16, 2130838347);
            setTextStyle(replayButton, 2131624105, 16, 2130838354);
            setTextStyle(swapButton, 2131624105, 16, 2130838357);

            updateCoverImage();

            if (statusView != null) {
                statusView.setVisibility(View.VISIBLE);
                statusView.setTextColor(getResources().getColor(2131624103));
                statusView.setTextSize(14);
            }
            if (titleView != null) {
                titleView.setTextColor(getResources().getColor(2131624103));
                titleView.setPadding(dpToPx(this, 16), 0, dpToPx(this, 16), 0);
                titleView.setTextSize(18);
            }

            setProgressBarLayout(25,20,0,20,20);

            setProgressBarLayout(25,20,0,20,20);

            setLoadingMargins(20, 40, 20, 120);

            // An open cover dialog is dismissed and shown again so that the grid uses 2 columns.
            if (coverDialog != null && coverDialog.isShowing()) {
                coverDialog.dismiss();
                showCoverDialog(2);
            }

        } else if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            /**
             * 横屏模式
             */

            rootLayout.setBackgroundColor(getResources().getColor(2131624107));

            orientation = Configuration.ORIENTATION_LANDSCAPE;

            setLoadingMargins(90,20,90,20);

            setTextStyle(closeButton, 2131624142, 12, 2130838349);
            setTextStyle(replayButton, 2131624142, 12, 2130838353);
            setTextStyle(swapButton, 2131624142, 12, 2130838350);

            updateCoverImage();

            if (titleView != null) {
                titleView.setTextColor(getResources().getColor(2131624142));
                titleView.setPadding(dpToPx(this, 115), 0, dpToPx(this, 115), 0);
                titleView.setTextSize(14);
            }
            if (statusView != null) {
                // In landscape the status text is hidden during 30003; the portrait branch makes
                // it visible again.
                if (status == 30003 ){
                    statusView.setVisibility(View.GONE);
                }
                statusView.setTextColor(getResources().getColor(2131624142));
                statusView.setTextSize(8);
            }

            setProgressBarLayout(15,0,5,0,0);

            // In landscape an open cover dialog is rebuilt with 4 columns.
            if (coverDialog != null && coverDialog.isShowing()) {
                coverDialog.dismiss();
                showCoverDialog(4);
            }
        }
    }

    /**
     * Converts all four margins from dp to pixels before applying them to the loading layout.
     */
    void setLoadingMargins(int left, int top, int right, int bottom) {

        if (loadingParams == null)
            loadingParams = (RelativeLayout.LayoutParams) loadingLayout.getLayoutParams();
        loadingParams.rightMargin = dpToPx(this, right);
        loadingParams.leftMargin = dpToPx(this, left);
        loadingParams.topMargin = dpToPx(this, top);
        loadingParams.bottomMargin = dpToPx(this, bottom);
        loadingLayout.setLayoutParams(loadingParams);
    }

    /**
     * Only height and top go through dpToPx; left, right and bottom are passed to setMargins as
     * pixel values.
     */
    void setProgressBarLayout(int height,int left,int top,int right,int bottom){

        if(progressBarParams == null){
            progressBarParams = (RelativeLayout.LayoutParams) progressBar.getLayoutParams();
        }
        progressBarParams.height = dpToPx(this,height);
        progressBarParams.setMargins(left,dpToPx(this,top),right,bottom);
        progressBar.setLayoutParams(progressBarParams);

    }

    /**
     * Chooses an image for the current orientation and status. Status 30003 shows the progress bar
     * and hides the page area, 30005 does the reverse, and 30006 changes only the image. Any other
     * status leaves drawble at 0.
     */
    void updateCoverImage() {
        int drawble = 0;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            switch (status) {
                case 30003:
                    switchView(progressBar, pageLayout, R.id.progress_bar);
                    drawble = 2130837966;
                    break;
                case 30006:
                    drawble = 2130837965;
                    break;
                case 30005:
                    switchView(pageLayout, progressBar, R.id.page_container);
                    drawble = 2130837968;
                    break;
            }
        } else {
            switch (status) {
                case 30002:
                    drawble = 0;
                    break;
                case 30003:
                    switchView(progressBar, pageLayout, R.id.progress_bar);
                    drawble = 2130837970;
                    break;
                case 30006:
                    drawble = 2130837969;
                    break;
                case 30005:
                    switchView(pageLayout, progressBar, R.id.page_container);
                    drawble = 2130837972;
                    break;
            }
        }

        int imageHeight = computeImageHeight(drawble, orientation);

        // When the computed height is not positive, the image view keeps its previous size and
        // picture.
        if(imageHeight > 0 && gifImage != null){
            RelativeLayout.LayoutParams imageparams = (RelativeLayout.LayoutParams) gifImage.getLayoutParams();
            imageparams.height = imageHeight;
            gifImage.setLayoutParams(imageparams);
            gifImage.setImageResource(drawble);
        }
    }

    /**
     * Besides swapping the two views, this hides the loading layout and shows the root layout
     * again, which undoes what the swap button did. progressLayout is then placed above the view
     * with the given id.
     */
    void switchView(View showView, View hideView, int alignBottomId) {
        hideView.setVisibility(View.GONE);
        showView.setVisibility(View.VISIBLE);
        if (loadingLayout.getVisibility() == View.VISIBLE)
            loadingLayout.setVisibility(View.GONE);
        if (rootLayout.getVisibility() == View.GONE)
            rootLayout.setVisibility(View.VISIBLE);
        if (progressLayoutParams == null)
            progressLayoutParams = (RelativeLayout.LayoutParams) progressLayout.getLayoutParams();
        progressLayoutParams.addRule(RelativeLayout.ABOVE, alignBottomId);
        progressLayout.setLayoutParams(progressLayoutParams);
    }

    /**
     * inJustDecodeBounds reads only the dimensions, so no pixels are loaded. Both branches compute
     * screen width times height over width: a 1080 px screen and a 540 by 720 image give 1440, and
     * a 1920 px screen with an 800 by 400 image gives 960.
     */
    int computeImageHeight(int drawble, int orientation) {
        // 获取图片大小
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), drawble, options);
        int imageHeight = 0;


        float height = options.outHeight;
        float width = options.outWidth;


        // 缩放计算后的图片
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(width > 0 && height > 0)
                imageHeight = (int) (screenWidth(this) / (width / height));
        } else {
            if(width > 0 && height > 0)
                imageHeight = (int) (screenWidth(this) * (height / width));
        }

        // With inJustDecodeBounds set, decodeResource normally returns null, so the recycle call
        // runs only if a bitmap was actually returned.
        if (bitmap != null) {
            bitmap.recycle();
        }

        return imageHeight;
    }

    /**
     * Sets colour, text size in sp, and an icon drawn above the text at its intrinsic size.
     */
    void setTextStyle(TextView textView, int textColor, int textSize, int compoundDrawables) {
        if (textView != null) {
            textView.setTextColor(getResources().getColor(textColor));
            textView.setTextSize(textSize);
            textView.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(compoundDrawables), null, null);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up and consumed, so it always ends the session instead of only
        // closing the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitReading();
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_button://关闭
            case R.id.exit_reading://退出
                exitReading();
                break;

            case R.id.swap_button://换书
                // Swapping hides the reading screen and shows the loading view and exit button
                // until the SDK reports new status; switchView and the four-argument overload undo
                // this.
                rootLayout.setVisibility(View.GONE);
                exitButton.setVisibility(View.VISIBLE);
                loadingLayout.setVisibility(View.VISIBLE);
                ReadBookInterface.bookSwapping();
                break;

            case R.id.replay_button://重播
                // Asks the SDK to replay the current page; the screen is not changed here.
                ReadBookInterface.rePlayCurPage();
                break;
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating; 30 dp at density 2.0 gives
     * 60.5, which becomes 60.
     */
    public int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * Returns 0 for a null context; otherwise returns the default display's width in pixels.
     */
    public static int screenWidth(Context context) {
        if (context == null)
            return 0;
        DisplayMetrics metrix = new DisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrix);
        int width = metrix.widthPixels;  // 屏幕宽度（像素）
        return width;
    }

    void exitReading() {
        // The callbacks are cleared before exitRead, so later SDK events are not delivered to a
        // finishing activity.
        ReadBookInterface.setDownLoadProgressCallBack(null);
        ReadBookInterface.setReadBookStatus(null);
        ReadBookInterface.setErrCallBack(null);
        ReadBookInterface.exitRead();
        // The dialog is dismissed before finish so that it is not left attached to a destroyed
        // activity.
        if (coverDialog != null && coverDialog.isShowing())
            coverDialog.dismiss();
        finish();
    }

}
