/*
 * Shows a reading report inside MainActivity. onCreateView binds the views, registers on the event
 * bus and starts a chain of three requests that all answer through taskListener. dispatchSuccess
 * routes each reply by its action URL, and each step, whether it succeeded or not, starts the next
 * one: the read report fills the six-point chart and the counters, the habit report is stored,
 * then one reading record fills up to four book tiles or the empty view. A network failure ends
 * the chain with a toast. onActivityResult handles scan, cover-photo and upload results, showing a
 * loading dialog on entry that is hidden at its end, by the upload event or by a timeout.
 * isDestroyed, set in onDestroyView, lets late callbacks skip views that are no longer bound.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.appbean.base.BaseResponse;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.base.ResponseList;
import com.fenvonor.robot.app.appbean.cartoon.BookDetailResult;
import com.fenvonor.robot.app.appbean.cartoon.BookQueryResult;
import com.fenvonor.robot.app.appbean.cartoon.CartoonSetRecommend;
import com.fenvonor.robot.app.appbean.cartoon.HabitReportResult;
import com.fenvonor.robot.app.appbean.cartoon.ReadReportResult;
import com.fenvonor.robot.app.appbean.cartoon.ReadreportBean;
import com.fenvonor.robot.app.appbean.cartoon.StartingLineResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.core.util.ToastUtil;
import com.fenvonor.robot.phone.ui.MainActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonDetailActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.ContinuityScan.ContinutyScanActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.UploadAudioEvent;
import com.fenvonor.robot.phone.ui.cartoonbook.bookshelf.BookShelfActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.shareexchang.ShareExchangBookActivity;
import com.fenvonor.robot.phone.ui.cover.CoverSearcher;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.CartoonDialogs;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;
import com.fenvonor.robot.phone.ui.freecartoon.ShareInviteActivity;
import com.fenvonor.robot.phone.ui.isbn.IsbnScanHandler;
import com.fenvonor.robot.phone.ui.mainpage.main.base.LazyFragment;
import com.fenvonor.robot.phone.ui.mine.view.OptionItem;
import com.fenvonor.robot.phone.ui.startingline.StartingLineListActivity;
import com.fenvonor.robot.phone.ui.util.PermissionUtil;
import com.fenvonor.robot.phone.ui.util.TipUtil;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.google.gson.reflect.TypeToken;

import java.io.ByteArrayOutputStream;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Extends LazyFragment and overrides loadIfReady to add the first-run guide. The reply handlers
 * that fill views check isDestroyed or a bound field first, because replies can arrive after
 * onDestroyView has unbound the views.
 */
public class ReadReportFragment extends LazyFragment {
    public static final int[] ANGLE_STEPS = {0, 0, 0, 0, 0, 0, 3, 6, 12, 18, 24, 30, 34, 38, 42, 47, 50,
            53, 56, 58, 60, 63, 66, 69, 72, 75, 78, 81, 84, 87, 90, 93, 96, 99, 102, 105, 108, 111, 114,
            117, 120, 123, 126, 129, 132, 135, 138, 141, 144, 147, 150, 153, 156, 159, 162, 165,
            168, 171, 174, 177, 180, 183, 186, 189, 192, 195, 198, 201, 204, 207, 210, 213, 216,
            219, 222, 225, 228, 231, 234, 237, 240, 243, 246, 249, 252, 255, 258, 261, 264, 267,
            270, 273, 276, 279, 282, 285, 288, 291, 294, 297, 300};

    @Bind(R.id.book_sum)
    TextView bookSum;
    @Bind(R.id.read_date)
    TextView readDate;
    TextView habitLabel;
    View divider;
    RelativeLayout topBar;
    OptionItem titleOption;
    RelativeLayout habitLayout;
    TextView subtitleText;
    ImageView backIcon;
    ImageView moreIcon;
    View reportEmptyView;
    ImageView addReportIcon;
    View loadingView;
    LinearLayout bottomLayout;
    ImageView shareIcon;
    /**
     * Set by the HABIT_REPORT reply; the habit-analysis button does nothing until both this and
     * readReport are non-null.
     */
    HabitReportResult habitReport;
    /**
     * First page (offset 0, size 20) of the starting-line list, fetched only when there is no
     * reading record. It stays null until that reply succeeds and is passed as it is to
     * StartingLineListActivity.
     */
    StartingLineResult startingLine;
    TextView readTimesText;
    TextView habitValue;
    TextView readBooksText;
    /**
     * Result of the READ_REPORT reply; it is also published to the engine through setReadReport.
     */
    ReadReportResult readReport;
    LineChart readChart;
    TextView readDaysText;
    ImageView habitIcon;
    TextView readRankText;
    OptionItem habitOption;
    /**
     * Maps each chart x value (1.0 to 6.0) to that point's month string; the axis formatter only
     * logs these values, since it returns an empty label.
     */
    HashMap<Float, String> monthLabels = new HashMap<>();
    /**
     * Locale percent formatter for readrank, so a rank of 0.85 shows as 85% in an English locale.
     */
    NumberFormat percentFormat = NumberFormat.getPercentInstance();
    /**
     * Created in setupViews; showGuide and clickKnown assume it is non-null, so the guide must not
     * run before the view exists.
     */
    zhy.com.highlight.HighLight guideHelper;
    /**
     * Main-thread handler used for message 1001, which is posted 200 ms after request 50502
     * returns OK. This 1001 is a message code and is separate from request code 1001 in
     * onActivityResult.
     */
    @SuppressLint("HandlerLeak")
    Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    // When the scan handler's current activity is MainActivity, a confirm dialog
                    // is shown there, and its confirm button opens the bookshelf with the flag
                    // set; on any other activity only a toast appears.
                    if (IsbnScanHandler.getInstance(ReadReportFragment.this.getActivity()).activity instanceof MainActivity) {
                        DialogHelper.getDialogFactory().showTitledOptionDialogWithFlag(
                                IsbnScanHandler.getInstance(ReadReportFragment.this.getActivity()).activity, "提示",
                                "去查看",
                                "不了,谢谢", "您制作了一个绘本,快去 书架 ->拍图自制 去查看吧", new ConfirmCallback() {
                                    @Override
                                    public void onConfirm(boolean flag) {
                                        BookShelfActivity.launchWithFlag(IsbnScanHandler.getInstance(ReadReportFragment.this.getActivity()).activity, true);
                                    }

                                    @Override
                                    public void onCancel(boolean flag) {

                                    }
                                }, true);
                    } else {
                        ToastUtil.show("您制作了一个绘本,快去 书架 -> 我的定制 去查看吧");
                    }
                    break;
            }
        }
    };
    @Bind(R.id.tv_read_report_title)
    TextView tvReadReportTitle;
    /**
     * Bound to btn_left by the ViewBinder, which wraps this call in a debouncing listener.
     */
    @OnClick(R.id.btn_left)
    public void bookShelf(View view){
        BookShelfActivity.launch((Context) getActivity());
    }
    @Bind(R.id.btn_left)
    TextView tv_left;

    @Bind(R.id.ic_read_report_right)
    ImageView rightIcon;
    @Bind(R.id.read_report_layout)
    LinearLayout reportLayout;

    @Bind(R.id.read_his)
    ImageView readHis;

    /**
     * Opens ContinutyScanActivity at once when the camera permission is held; otherwise it asks
     * for the permission at runtime and opens the same screen only once it is granted. The guide's
     * highlight click also calls this.
     */
    @OnClick(R.id.ic_read_report_right)
    void continutyScan(){//调用连续扫描
        if (PermissionUtil.hasPermission(getActivity(), Manifest.permission.CAMERA)) {
            Intent intent = new Intent(getActivity(), ContinutyScanActivity.class);
            getActivity().startActivity(intent);
        } else {
            com.yanzhenjie.permission.AndPermission.with(getActivity()).runtime().permission(Manifest.permission.CAMERA)
                    .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            Intent intent = new Intent(getActivity(), ContinutyScanActivity.class);
                            getActivity().startActivity(intent);
                        }
                    })
                    .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Joins the readable names of the denied permissions with a separator
                            // after each one, e.g. names A and B give "A、B、"; the substring below
                            // drops the final separator to leave "A、B".
                            Iterator iterator = com.yanzhenjie.permission.runtime.Permission.transformText(getActivity(), permissions).iterator();
                            String names = "";
                            while (iterator.hasNext()) {
                                names = names + (String) iterator.next() + "、";
                            }
                            // An empty list leaves names empty, so no tip is shown and substring
                            // never runs on a zero-length string.
                            if (!TextUtils.isEmpty(names)) {
                                TipUtil.show(getString(R.string.permission_need, names.substring(0, names.length() - 1)));
                            }
                        }
                    })
                    .start();
        }
    }
    /**
     * Overlays a highlight on rightIcon, anchored to container (MainActivity's current view). A
     * click on the highlight starts the scan, and because auto-remove is off, only clickKnown
     * takes the overlay down.
     */
    public void showGuide() {
        guideHelper.anchor(container).autoRemove(false)
                .intercept(true).addHighLight(rightIcon, R.layout.layout_snapguide, new zhy.com.highlight.position.OnLeftPosCallback(45.0f), new zhy.com.highlight.shape.CircleLightShape())
                .setClickCallback(new zhy.com.highlight.interfaces.HighLightInterface.OnClickCallback() {
                    @Override
                    public void onClick() {
                        continutyScan();
                    }
                });
        guideHelper.show();
        // The dismiss button lives inside the highlight layout, which is looked up 100 ms after
        // show(). If getHightLightView is still null at that point, no listener is attached.
        ServiceLocator.getEngine().postDelayed(new Runnable() {
            @Override
            public void run() {
                View view = guideHelper.getHightLightView();
                if (view != null) {
                    ImageView know = (ImageView) view.findViewById(R.id.image_view_know);
                    know.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            clickKnown(null);
                        }
                    });
                }
            }
        }, 100);
    }
    /**
     * Steps to the next highlight while one is showing and another follows; otherwise it removes
     * the overlay. The dismiss button calls this with null.
     */
    public void clickKnown(View view) {
        if (guideHelper.isShowing() && guideHelper.isNext()) {
            guideHelper.next();
        } else {
            guideHelper.remove();
        }
    }
    /**
     * The loading dialog goes up first, and the check after the switch hides it. The exception is
     * request 1001 with RESULT_OK, where startUpload keeps it open until refreshList or its
     * 3-second timeout hides it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        DialogHelper.getDialogFactory().showLoadingSafely(getActivity());
        Logger.debug("ReadReportFragment", "onActivityResult");
        switch (requestCode) {
            case 2052: {
                if (resultCode == Activity.RESULT_OK) {
                    String result = data.getStringExtra("qr_result");
                    // Rejects an empty code, any length other than 10 or 13, and anything
                    // IntentExtras.isValidCode refuses. The loading is hidden right here because
                    // the return skips the shared hide below.
                    if (TextUtils.isEmpty(result) || (result != null && result.length() != 10 && result.length() != 13) || !IntentExtras.isValidCode(result)) {
                        ToastUtil.show("条形码识别异常");
                        DialogHelper.getDialogFactory().hideLoadingSafely();
                        return;
                    }
                    Logger.debug("ReadReportFragment", "get isbn result " + result);
                    // A valid code is looked up through the shared IsbnScanHandler; after the
                    // break, the check below the switch still hides the loading.
                    IsbnScanHandler.getInstance(this.getActivity()).queryIsbn(result);
                }
            }
            break;
            case 2049://绘本封面搜索
            {
                if (resultCode == Activity.RESULT_OK) {
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The photo arrives as a Bitmap in the "data" extra; it is re-encoded as a
                        // quality-100 JPEG and then as Base64 text, so CoverSearcher receives a
                        // string.
                        Bitmap bmp = extras.getParcelable("data");
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        bmp.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                        byte[] byteArray = stream.toByteArray();
                        String imgBase64_data = Base64.encodeToString(byteArray, Base64.DEFAULT);
                        CoverSearcher.getInstance(getActivity()).searchCover(imgBase64_data, true);
                    }
                }
                break;
            }
            // RESULT_OK here opens the upload wait; any other result falls through to the loading
            // hide.
            case 1001: {
                Logger.debug("shareDialog", "  bookshelfFragment");
                if (Activity.RESULT_OK == resultCode) {
                    startUpload();
                }
                break;
            }
            // After an OK result, the bookshelf prompt is deferred 200 ms through uiHandler
            // message 1001.
            case 50502: {
                if (Activity.RESULT_OK == resultCode) {
                    uiHandler.sendEmptyMessageDelayed(1001, 200);
                }
                break;
            }
        }
        if (requestCode != 1001 || Activity.RESULT_OK != resultCode) {
            DialogHelper.getDialogFactory().hideLoadingSafely();
        }
    }
    /**
     * Order matters: ButterKnife.bind must run before setupViews, which uses the bound title,
     * icons and layouts. isDestroyed is reset here because onDestroyView set it when any earlier
     * view was torn down.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_read_report, container, false);
        ButterKnife.bind(this, view);
        isDestroyed = false;
        // Receives UploadAudioEvent in refreshList; the matching unregister is in onDestroy, not
        // onDestroyView.
        ServiceLocator.getEngine().getBus().register(this);
        setupViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ServiceLocator.getEngine().getBus().unregister(this);
    }

    /**
     * Bound by ButterKnife, then replaced in setupViews with MainActivity's current view, which
     * becomes the guide's anchor.
     */
    @Bind(R.id.fragment_read_report)
    View container;

    /**
     * The host must be MainActivity, since the first line casts to it. The method ends by showing
     * the loading layer and starting the report request chain.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupViews(View view) {
        container = ((MainActivity) getActivity()).getCurrentView();
        guideHelper = new zhy.com.highlight.HighLight(getActivity());
        tvReadReportTitle.setTextColor(Color.rgb(255, 255, 255));
        rightIcon.setVisibility(View.VISIBLE);
        tv_left.setVisibility(View.VISIBLE);
        tv_left.setText("书架");
        rootLayout = (RelativeLayout) view.findViewById(R.id.fragment_read_report);
        rootLayout.setBackgroundColor(this.getResources().getColor(R.color.action_black));
        // The second call wins, so the root background ends fully transparent (alpha 0).
        rootLayout.setBackgroundColor(Color.argb(0, 255, 255, 255));
        // setElevation exists only from Lollipop on; this check excludes KitKat and below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            rootLayout.setElevation(1.0f);
        }
        bindViews(view);
        showLoadingDelayed(true);//显示加载界面
        rightIcon.setImageResource(R.drawable.rect_agb);
        loadReadReport(0);
    }

    RelativeLayout rootLayout;

    /**
     * findViews must run first so that readBooksText exists when the asset typeface is applied.
     */
    private void bindViews(View view) {
        findViews(view);
        Typeface typeface = Typeface.createFromAsset(ServiceLocator.getEngine().getContext().getAssets(), "HelveticaLT35Thin.ttf");
        readBooksText.setTypeface(typeface);
    }

    @Override
    protected void loadData() {
        ServiceLocator.getEngine().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed) {
                    return;
                }
            }
        }, 100);
    }

    boolean pendingShow = false;

    /**
     * Otto subscriber for upload completion. It always hides the loading dialog but acts only
     * while startUpload's wait is open: it closes the wait, parses the engine's last book JSON
     * and, if that yields a book, prompts to push the record with the event.
     */
    @com.squareup.otto.Subscribe
    public void refreshList(UploadAudioEvent event) {
        DialogHelper.getDialogFactory().hideLoadingSafely();
        if (waitingUpload) {
            waitingUpload = false;
            if (TextUtils.isEmpty(ServiceLocator.getEngine().getLastBookJson())) {
                return;
            }
            String json = ServiceLocator.getEngine().getLastBookJson();
            BookQueryResult.Book book = null;
            try {
                book = GsonHelper.fromJson(json, BookQueryResult.Book.class);
            } catch (Exception ex) {
                ex.printStackTrace();
                Logger.error("shareDialog", " get bookdetaile error ,please check double");
            }
            // Missing or unparsable JSON ends here with no prompt; a parse error is only logged.
            if (book == null) {
                return;
            }
            BookDetailResult detail = new BookDetailResult(book);
            CartoonDialogs.promptPushRecord(getActivity(), detail, book.image, event);
        }
        Logger.debug("shareDialog", "upload Sucess " + waitingUpload + "  otherAnchorFragment");
    }

    /**
     * Looks up the views ButterKnife does not bind and wires their buttons. The empty view starts
     * hidden and is shown only when showReadRecords finds no record.
     */
    private void findViews(View view) {
        titleOption = (OptionItem) view.findViewById(R.id.title_option);
        titleOption.hideArrow();
        subtitleText = (TextView) view.findViewById(R.id.text_view_content_subtitle);
        backIcon = (ImageView) view.findViewById(R.id.image_view_left);
        moreIcon = (ImageView) view.findViewById(R.id.image_view_right);
        topBar = (RelativeLayout) view.findViewById(R.id.layout_top_bar);
        divider = view.findViewById(R.id.divider);
        habitLabel = (TextView) view.findViewById(R.id.text_view_title);
        readTimesText = (TextView) view.findViewById(R.id.text_view_count_read_time);
        readDaysText = (TextView) view.findViewById(R.id.read_days);
        readRankText = (TextView) view.findViewById(R.id.read_rank);
        habitValue = (TextView) view.findViewById(R.id.text_view_count);
        readBooksText = (TextView) view.findViewById(R.id.read_books);
        habitIcon = (ImageView) view.findViewById(R.id.image_view_content);
        habitOption = (OptionItem) view.findViewById(R.id.option_tag);
        reportEmptyView = view.findViewById(R.id.layout_empty);
        reportEmptyView.setVisibility(View.GONE);
        addReportIcon = (ImageView) view.findViewById(R.id.image_view_add_report);
        loadingView = view.findViewById(R.id.layout_loading);

        addReportIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openStartingLineFromView(v, true);
            }
        });
        bottomLayout = (LinearLayout) view.findViewById(R.id.layout_bottom);

        shareIcon = (ImageView) view.findViewById(R.id.image_view_share);
        habitLayout = (RelativeLayout) view.findViewById(R.id.layout_habit);
        readChart = (LineChart) view.findViewById(R.id.read_chart);
        TextView btnCheckHabitAnalysis = (TextView) view.findViewById(R.id.btn_check_habit_analysis);
        TextView btnCheckReadCales = (TextView) view.findViewById(R.id.btn_check_read_cales);
        TextView btnShareInvite = (TextView) view.findViewById(R.id.btn_share_invite);
        TextView btnShareExchangeBook = (TextView) view.findViewById(R.id.btn_share_exchang_book);
        
        btnCheckReadCales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReadCalendar();
            }
        });


        btnCheckHabitAnalysis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both reports load asynchronously, so taps that come before the READ_REPORT and
                // HABIT_REPORT replies are ignored.
                if (readReport != null && habitReport != null) {
                    ReadHabitAnalysisActivity.start(getActivity(),readReport,habitReport);
                }
            }
        });
        titleOption.setTrailingClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ReadReportActivity.start(getActivity());
                    }
                });
        btnShareInvite.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openShareInvite();
                    }
                });
        btnShareExchangeBook.setOnClickListener(new View.OnClickListener() {
            @Override
                    public void onClick(View v) {
                        ShareExchangBookActivity.open(getActivity());
                    }
                });
    }

    @Bind(R.id.scroll_view)
    ScrollView scrollView;

    final void openReadCalendar() {
        ReadCalendarActivity.start(getActivity());
    }


    void openShareInvite() {
        ShareInviteActivity.start(getActivity());
    }

    /**
     * One callback serves all three chained requests, and the action string is the endpoint URL
     * that dispatchSuccess matches. taskFail only logs and toasts, so a network failure stops the
     * chain at that step.
     */
    TaskCallback taskListener = new TaskCallback() {

        @Override
        public void taskOk(String action, Object result) {
            handleResponse(action, (BaseResponse) result);
        }

        @Override
        public void taskFail(String action, int errorCode, Object errorMsg) {
            Logger.error("ReadReportFragment", "网络检测不良");
            ToastUtil.show("网络连接出现问题，请检查网络连接");
        }

        public void handleResponse(String action, BaseResponse response) {
            dispatchSuccess(action, response);
        }

    };

    /**
     * Splits on the server's success flag; both paths advance the chain in the same order.
     */
    private void dispatchSuccess(String action, BaseResponse response) {
        if (response.isSuccess()) {
            handleSuccess(action, response);
        } else {
            handleFailure(action, response);
        }

    }

    /**
     * Each branch starts the next request, giving the order READ_REPORT, then HABIT_REPORT, then
     * READRECORD2.
     */
    private void handleSuccess(String action, BaseResponse response) {

        if (TextUtils.equals(action, ApiEndpoint.READ_REPORT.getUrl())) {
            Logger.debug("ReadReportFragment", "阅读记录...get data is sucess");
            // Unchecked casts: the reply for each URL must carry the matching result type, or a
            // ClassCastException follows.
            onReadReportLoaded((Response<ReadReportResult>) response);
            loadHabitReport();
        } else if (TextUtils.equals(action, ApiEndpoint.HABIT_REPORT.getUrl())) {
            Logger.debug("ReadReportFragment", "习惯记录...get data is sucess");
            habitReport = (HabitReportResult) ((Response) response).result;
            loadReadRecords();
        } else if (TextUtils.equals(action, ApiEndpoint.READRECORD2.getUrl())) {
            Logger.debug("ReadReportFragment", "阅读记录.2..get data is sucess");
            ReadreportBean readreportBean = null;
            // Only the last element survives the loop. loadReadRecords asks for one record, and an
            // empty list leaves null, for which showReadRecords shows the empty view.
            for (int i = 0; i < ((ResponseList) response).result.size(); i++) {
                // Each element is round-tripped through JSON to turn the generic list item into a
                // ReadreportBean.
                readreportBean = GsonHelper.fromJsonType(GsonHelper.toJson(((ResponseList) response).result.get(i)), new TypeToken<ReadreportBean>() {
                }.getType());
            }
            showReadRecords(readreportBean);
        }

    }

    /**
     * A failed reply skips that step's display but still starts the next request, so the habit and
     * record steps run even when the report fails. A failed READRECORD2 leaves the tiles and the
     * empty view unchanged.
     */
    private void handleFailure(String action, BaseResponse response) {
        if (TextUtils.equals(action, ApiEndpoint.READ_REPORT.getUrl())) {
            Logger.debug("ReadReportFragment", "阅读记录...get data is Fail");
            loadHabitReport();
        } else if (TextUtils.equals(action, ApiEndpoint.HABIT_REPORT.getUrl())) {
            Logger.debug("ReadReportFragment", "习惯记录...get data is Fail");
            loadReadRecords();
        } else if (TextUtils.equals(action, ApiEndpoint.READRECORD2.getUrl())) {
            Logger.debug("ReadReportFragment", "阅读记录.2..get data is Fail");
        }
    }

    /**
     * A null record shows the empty view; otherwise the date, the total book count and up to four
     * tiles from readrecord are shown.
     */
    private void showReadRecords(ReadreportBean readreportBean) {
        // Replies can arrive after onDestroyView, when the bound views are already null.
        if (isDestroyed) {
            return;
        }
        if (readreportBean == null) {
            // No reading yet: the empty view's button opens the starting-line course, whose first
            // page is loaded here for it.
            reportEmptyView.setVisibility(View.VISIBLE);
            CartoonManager.getInstance().getStartingLine(0, 20, new TaskCallback() {
                @Override
                public void taskOk(String action, Object result) {
                    if (((Response) result).isSuccess()) {
                        startingLine = (StartingLineResult) ((Response) result).result;
                    }
                }

                @Override
                public void taskFail(String action, int errorCode, Object errorMsg) {
                }
            });
            return;
        }

        titleOption.setVisibility(View.VISIBLE);
        readDate.setVisibility(View.VISIBLE);
        reportLayout.setVisibility(View.VISIBLE);
        bookSum.setVisibility(View.VISIBLE);
        // The count is the full list size, even though at most four tiles are shown below.
        bookSum.setText("共阅读了" + readreportBean.readrecord.size() + "本");
        readDate.setText(readreportBean.day);
        // reportLayout must have at least as many children as the tiles filled here, up to four;
        // children beyond that are left untouched.
        for (int i = 0; i < readreportBean.readrecord.size() && i < 4; i++) {
            reportLayout.getChildAt(i).setVisibility(View.VISIBLE);
            ImageView read_img_background = (ImageView) reportLayout.getChildAt(i).findViewById(R.id.read_img_background);

            ServiceLocator.getImageManager(getActivity()).load(readreportBean.readrecord.get(i).image).into(read_img_background);
            TextView read_img_name = (TextView) reportLayout.getChildAt(i).findViewById(R.id.read_img_name);
            TextView read_img_time = (TextView) reportLayout.getChildAt(i).findViewById(R.id.read_img_time);
            read_img_time.setVisibility(View.VISIBLE);
            // Shows the start and end times as HH:mm. readtime is in milliseconds and readduration
            // in seconds, made long by 1000L; e.g. a start at 10:00 with readduration 900 gives
            // "10:00-10:15".
            read_img_time.setText(DateUtils.formatMillisPattern(readreportBean.readrecord.get(i).readtime, "HH:mm") + "-" + DateUtils.formatMillisPattern(readreportBean.readrecord.get(i).readtime + readreportBean.readrecord.get(i).readduration * 1000L, "HH:mm"));
            read_img_name.setText(readreportBean.readrecord.get(i).name);
            read_img_name.setVisibility(View.VISIBLE);
            // The record rides on the tile's tag and is read back as CartoonSetRecommend on click,
            // so readrecord items must be of that type.
            reportLayout.getChildAt(i).setTag(readreportBean.readrecord.get(i));
            reportLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CartoonSetRecommend bean = (CartoonSetRecommend) view.getTag();
                    CartoonDetailActivity.startWithId(getActivity(), bean.bookid, bean.image);
                }
            });

        }
    }

    /**
     * The timer always runs: show=true makes the loading layer visible, and in every case the
     * layer is hidden 500 ms later.
     */
    private void showLoadingDelayed(boolean show) {
        try {
            if (show) {
                loadingView.setVisibility(View.VISIBLE);
            }
            ServiceLocator.getEngine().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingView.setVisibility(View.GONE);
                }
            }, 500);
        } catch (Exception ex) {
            Logger.error("ReadReportFragment", ex.getMessage());
            ex.printStackTrace();
            ToastUtil.show("Exception");
        }
    }

    private void openStartingLineFromView(View view, boolean z) {
        openStartingLineFromView(view, z, null);
    }

    /**
     * startingLine may still be null if its reply has not arrived yet.
     */
    private void openStartingLineFromView(View view, boolean z, String s) {
        StartingLineListActivity.start(getActivity(), z, s, startingLine);
    }

    private void loadHabitReport() {
        CartoonManager.getInstance().getHabitReport(taskListener);
    }

    // 获取阅读记录
    public void onReadReportLoaded(Response<ReadReportResult> readReport) {
        // A reply that arrives after onDestroyView is dropped. Otherwise the report is published
        // to the engine, then the chart and the summary are filled.
        if (isDestroyed) {
            Logger.debug("ReadReportFragment", "getReadReport fail... isDestroy is true...");
            return;
        }
        this.readReport = readReport.result;
        ServiceLocator.getEngine().setReadReport(this.readReport);
        // appendbooks must hold at least six entries, since setupChart reads indices 0 to 5
        // without checking.
        setupChart(readChart, this.readReport.appendbooks);
        showReportSummary(readReport.result);
    }

    /**
     * Configures a borderless line chart with hidden axes and legend, then plots six points at x =
     * 1 to 6, one for each of the first six appendbooks entries.
     */
    private void setupChart(LineChart chart, List<ReadReportResult.AppendBooks> booksList) {
        chart.getDescription().setEnabled(false);
        chart.setDrawGridBackground(false);
        chart.setTouchEnabled(false);
        chart.setDragEnabled(true);
        chart.setScaleEnabled(true);
        chart.setPinchZoom(false);
        // Zero left and right offsets put the first and last points on the chart edges; the top
        // offset of 40 together with setSpaceTop(120) leaves headroom above the highest point.
        chart.setViewPortOffsets(0f, 40f, 0f, 0f);

        XAxis xAxis = chart.getXAxis();
        xAxis.setEnabled(false);
        xAxis.setLabelCount(5);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(10);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setGridColor(Color.WHITE);
        xAxis.setTextColor(Color.WHITE);
        // Returns an empty label for every value, and the axis is disabled anyway; monthLabels is
        // only written to the log here.
        xAxis.setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
                Logger.debug("ReadReportFragment", "" + monthLabels.get(value));
                return "";
            }
        });
        chart.getAxisLeft().setSpaceTop(120f);
        chart.getLegend().setEnabled(false);

        chart.getAxisLeft().setEnabled(false);
        chart.getAxisRight().setEnabled(false);
        chart.animateX(0);
        ArrayList<Entry> values = new ArrayList<>();
        // E.g. appendbooks[0].appendnum = 3 gives Entry(1, 3), and monthLabels maps 1.0 to that
        // entry's month.
        for (int i = 0; i < 6; ++i) {
            monthLabels.put((float) (i + 1), booksList.get(i).month);
            values.add(new Entry(i + 1, booksList.get(i).appendnum));
        }
        // On a repeat load the existing data set takes the new values, and both the data and the
        // chart are told they changed. Only the first load builds and styles a data set.
        if (chart.getData() != null && chart.getData().getDataSetCount() > 0) {
            com.github.mikephil.charting.data.LineDataSet set1 = (com.github.mikephil.charting.data.LineDataSet) chart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            // create a dataset and give it a type
            com.github.mikephil.charting.data.LineDataSet set1 = new com.github.mikephil.charting.data.LineDataSet(values, "DataSet 1");

            set1.setMode(com.github.mikephil.charting.data.LineDataSet.Mode.CUBIC_BEZIER);
            set1.setDrawIcons(false);
            // Values print as integers. The first point gets four leading spaces and the sixth
            // four trailing ones, which moves those edge labels inward; e.g. 3 at x=1 prints as "
            // 3".
            set1.setValueFormatter(new com.github.mikephil.charting.formatter.IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
                    if (entry.getX() == 1) {
                        return "    " + (int) value;
                    } else if (entry.getX() == 6) {
                        return (int) value + "    ";
                    } else return "" + (int) value;
                }
            });

            set1.enableDashedLine(10, 0, 0);
            set1.enableDashedHighlightLine(10, 5, 0);
            set1.setColor(0xfffabd4f);
            set1.setCircleColor(0xffa669ff);
            set1.setLineWidth(1.0f);
            set1.setCircleRadius(4.0f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9.0f);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1.0f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0));
            set1.setFormSize(15.f);
            set1.setValueTextColor(Color.WHITE);
            // Drawable fills are used from API 18 on; older devices get a plain white fill.
            if (com.github.mikephil.charting.utils.Utils.getSDKInt() >= 18) {
                Drawable drawable = ContextCompat.getDrawable(getActivity(), R.drawable.fade_red);
                set1.setFillDrawable(drawable);
            } else {
                set1.setFillColor(Color.WHITE);
            }

            ArrayList<com.github.mikephil.charting.interfaces.datasets.ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1); // add the datasets

            // create a data object with the datasets
            com.github.mikephil.charting.data.LineData data = new com.github.mikephil.charting.data.LineData(dataSets);
            // set data
            chart.setData(data);
        }
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
    }

    /**
     * Starts the chain with the first page of 20 items; the answer comes through taskListener.
     */
    public void loadReadReport(int startTime) {
        CartoonManager.getInstance(getContext()).getReadReport(0, 20, taskListener);
    }

    /**
     * Last step of the chain: asks for a single record (offset 0, size 1).
     */
    public void loadReadRecords() {
        UserManager.getInstance().getReadReport(0, 1, taskListener);
    }

    /**
     * True only between startUpload and either refreshList or the 3-second timeout; refreshList
     * acts only while it is set.
     */
    boolean waitingUpload = false;

    public void startUpload() {
        Logger.debug("shareDialog", "is already start upload ,please wait");
        waitingUpload = true;
        DialogHelper.getDialogFactory().showLoadingSafely(getActivity());
        // Times out the wait: if no upload event arrives within 3000 ms, the flag is cleared and
        // the loading dialog hidden, so a later event brings no prompt.
        ServiceLocator.getEngine().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (waitingUpload) {
                    Logger.debug("shareDialog", "wait time out , will  stop wait");
                    waitingUpload = false;
                    DialogHelper.getDialogFactory().hideLoadingSafely();
                }
            }
        }, 3000);

    }

    /**
     * Set in onDestroyView and reset in onCreateView; the delayed and network callbacks check it
     * before touching views.
     */
    boolean isDestroyed = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug("ReadReportFragment", "onDestroyView: ");
        // Unbinding nulls the ButterKnife fields, which is why the callbacks check isDestroyed or
        // tvReadReportTitle.
        ButterKnife.unbind(this);
        isDestroyed = true;
    }

    /**
     * Posted with zero delay, so it runs after the current call returns. The shown mark is saved
     * before showGuide runs, so the guide appears at most once.
     */
    private void scheduleGuide() {
        ServiceLocator.getEngine().postDelayed(new Runnable() {
            @Override
            public void run() {
                // show the guide only once
                if (!ServiceLocator.getEngine().isGuideShown(getActivity())) {
                    ServiceLocator.getEngine().setGuideShown(getActivity());
                    showGuide();
                }
            }
        }, 0);
    }

    /**
     * Adds the first-run guide to LazyFragment's loading.
     */
    @Override
    public void loadIfReady() {
        super.loadIfReady();
        scheduleGuide();
    }

    /**
     * Fills the header and counters, returning early once ButterKnife has unbound the views.
     * Counts above 9999 are capped, e.g. readbooks 12000 shows "9999+"; without totalread only the
     * two titles are set.
     */
    private void showReportSummary(ReadReportResult result) {
        if (tvReadReportTitle == null) {
            Logger.error("ReadReportFragment", "tvReadReportTitle is null...");
            return;
        }
        if (result.totalread != null) {
            ServiceLocator.getEngine().setReadBookCount(result.totalread.readbooks.intValue());
        }
        tvReadReportTitle.setText(result.name + "的阅读报告");
        titleOption.setTitle("阅读记录");
        if (result.totalread != null) {
            if (result.totalread.readbooks.intValue() > 9999) {
                readBooksText.setText("9999+");
            } else {
                readBooksText.setText("" + result.totalread.readbooks);
            }
            if (result.totalread.readtimes.intValue() > 9999) {
                readTimesText.setText("9999+ 次");
            } else {
                readTimesText.setText("" + result.totalread.readtimes);
            }
        }

        if (result.totalread != null) {
            // readrank goes through percentFormat and readdays is shown as plain text; both are
            // set only when totalread is present.
            readRankText.setText(percentFormat.format(result.readrank));
            readDaysText.setText("" + result.totalread.readdays);
        }
    }

}
