/*
 * Runs an invite screen: a list whose inflated header has buttons to check the invite code,
 * refresh it and open a share popup that shows a web page. Each onResume first requests the invite
 * code through CartoonManager unless an earlier request succeeded, then rebuilds the adapter and
 * header. The apply-history button fetches the user's application records behind a loading dialog
 * and passes them to FreeCartoonHistoryActivity. The popup's web view is kept in webView so the
 * popup's back button can reload it before closing.
 */
package com.fenvonor.robot.phone.ui.freecartoon;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.ApplyHistoryResult;
import com.fenvonor.robot.app.appbean.cartoon.InvitecodeResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.endpoints.ServerUrls;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.startingline.ItemClickListener;
import com.fenvonor.robot.phone.ui.startingline.StartingLineWebViewActivity;
import com.fenvonor.robot.phone.ui.util.DialogUtil;
import com.fenvonor.robot.phone.ui.util.ViewInitializer;
import com.fenvonor.util.log.Logger;

import java.util.ArrayList;

public class FreeCartoonActivity extends StatActivity {

    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.applyHistory)
    TextView applyHistory;
    /**
     * Replaced by a fresh instance on each onResume through initViews.
     */
    FreeCartoonAdapter adapter;
    PopupWindow sharePopup;
    TextView invitedCountText;
    TextView rewardCountText;
    /**
     * Set by the popup initializer in showSharePopup. It stays null until a share popup has been
     * shown, and each later popup overwrites it.
     */
    WebView webView;
    InvitecodeResult inviteCode;
    /**
     * Becomes true only with a successful invite-code response. Failures and unsuccessful
     * responses leave it false, so the next onResume requests again.
     */
    boolean loaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.free_cartoon_list);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Only starts the invite-code request. Its callback just sets fields that initViews does
        // not read, so initViews need not wait for it.
        onResumeCheck();

        // Runs on every resume, so each return to the screen builds a new adapter and inflates and
        // adds a new header.
        initViews();
    }

    @OnClick((R.id.back))
    public void back() {
        finish();
    }

    @OnClick((R.id.applyHistory))
    public void applyHistory() {
        // Both callback paths dismiss this loading dialog before showing a result or a toast.
        DialogHelper.getDialogFactory().showLoading(FreeCartoonActivity.this);
        CartoonManager.getInstance().applyhis(new TaskCallback() {
            @Override
            public void taskOk(String tag, Object response) {
                handleHistory(tag, (Response) response);
            }

            @Override
            public void taskFail(String tag, int errorCode, Object data) {
                DialogHelper.getDialogFactory().dismissLoading();
                ToastUtil.showToast("获取申请记录失败");
            }

            @SuppressWarnings("unchecked")
            protected void handleHistory(String tag, Response<ApplyHistoryResult> response) {
                DialogHelper.getDialogFactory().dismissLoading();
                if(response.isSuccess()) {
                    // A null result is allowed here, and FreeCartoonHistoryActivity then shows its
                    // empty message.
                    FreeCartoonHistoryActivity.start(FreeCartoonActivity.this, response.result);
                } else {
                    ToastUtil.showToast("获取申请记录失败");
                }
            }
        });
    }

    private void initViews() {
        title.setText("邀好友，得绘本");
        applyHistory.setVisibility(View.VISIBLE);
        applyHistory.setText("申请记录");

        adapter = new FreeCartoonAdapter(this, this, list, new LinearLayoutManager(this));
        
        View header = getLayoutInflater().inflate(R.layout.free_cartoon_header, null);
        View inviteCodeButton = header.findViewById(R.id.inviteCode);
        inviteCodeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkInviteCode();
            }
        });
        View refreshButton = header.findViewById(R.id.refresh);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshData();
            }
        });

        View sharePrizeButton = header.findViewById(R.id.sharePrize);
        sharePrizeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showInvitePopup(v);
            }
        });
        
        invitedCountText = (TextView) header.findViewById(R.id.invitedCount);
        rewardCountText = (TextView) header.findViewById(R.id.rewardCount);

        adapter.addHeaderView(header);
    }

    /**
     * When the code has loaded this does nothing, so only the missing case gives feedback.
     */
    public void checkInviteCode() {
        if(inviteCode == null) {
            ToastUtil.showToast("数据加载异常, 程序员哥哥正在努力修复...");
        }
    }

    /**
     * Requests the code again even if loaded is already true.
     */
    public void refreshData() {
        refreshUI();
    }

    public void showInvitePopup(View anchor) {
        // The empty title leaves the popup's own title text unchanged, since initView skips
        // setText for empty titles.
        showSharePopup(anchor, "", ServerUrls.shareFreePage, null, new ItemClickListener() {
            @Override
            public void onItemClick(View popupView) {
                // Runs inside initView before the web view is set up, hiding the invite guide in
                // this popup.
                popupView.findViewById(R.id.invite_guide).setVisibility(View.INVISIBLE);
            }
        });
    }

    public void showSharePopup(View anchor, final String title, final String url, Object shareObject, final ItemClickListener clickListenerAgency) {
        ArrayList<Integer> viewsToClose = new ArrayList();
        viewsToClose.add(R.id.popup_window_back_button);

        // The returned popup is stored in sharePopup, which the back-button listener below
        // dismisses.
        sharePopup = DialogUtil.getInstance().showPopup(anchor, this, R.layout.popup_window_normal, new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if(v.getId() == R.id.popup_window_back_button) {
                    // Reloads the page before dismissing. webView points at this popup's web view,
                    // which is set in initView.
                    webView.reload();
                    sharePopup.dismiss();
                }
            }

        }, shareObject, viewsToClose, 1004, -1, true, new ViewInitializer() {
            @Override
            public void initView(View popupView) {
                // TextUtils.isEmpty treats both null and "" as empty.
                if(!TextUtils.isEmpty(title)) {
                    TextView titleForWeb = (TextView) popupView.findViewById(R.id.popup_window_title);
                    titleForWeb.setText(title);
                }

                if(clickListenerAgency != null) {
                    clickListenerAgency.onItemClick(popupView);
                }

                webView = (WebView) popupView.findViewById(R.id.web_view);
                StartingLineWebViewActivity.configureWebSettings(webView.getSettings());
                webView.setWebChromeClient(new WebChromeClient());

                Logger.logDebug("http---->>>", url);
                webView.loadUrl(url);
            }
        });
    }

    /**
     * Loads the invite code that checkInviteCode looks for.
     */
    public void refreshUI() {
        CartoonManager.getInstance().getInviteCode(new TaskCallback<Response<InvitecodeResult>>() {
            @Override
            public void taskOk(String taskId, Response<InvitecodeResult> response) {
                // An unsuccessful response is dropped with no message, leaving inviteCode and
                // loaded as they were.
                if (response.isSuccess()) {
                    inviteCode = response.result;
                    loaded = true;
                }
            }

            @Override
            public void taskFail(String taskId, int errorCode, Object result) {
                ToastUtil.showToast("数据加载异常, 程序员哥哥正在努力修复...");
            }
        });
    }

    /**
     * Skips the request once a successful load has set loaded.
     */
    private void onResumeCheck() {
        if (!loaded) {
            refreshUI();
        }
    }

}
