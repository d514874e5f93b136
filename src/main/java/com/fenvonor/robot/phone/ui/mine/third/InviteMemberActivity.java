/*
 * Shows a member invitation code as a QR image plus an expiry notice, preferring a copy cached in
 * default preferences under a per-user key. onCreate uses the cache if it exists and is not over
 * time; otherwise it requests a fresh code from the account manager, with the activity itself as
 * the TaskCallback. A successful result is stamped with the current time, cached and shown.
 * Showing schedules a delayed message on an InviteHandler after invitation.getNextTime(), starts a
 * QrCodeTask for the code and writes the notice. The pending message is dropped in onStop and
 * rescheduled in onRestart.
 */
package com.fenvonor.robot.phone.ui.mine.third;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.invitation.GetInvitationResult;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.util.AppResources;

/**
 * 邀请码界面
 */

public class InviteMemberActivity extends StatActivity implements TaskCallback {

    @Bind(R.id.iv_qr_code)
    ImageView ivQrCode;
    @Bind(R.id.tv_invitation_code)
    TextView tvInvitationCode;
    @Bind(R.id.tv_invite_notice)
    TextView tv_invite_notice;

    /**
     * Current invitation, taken from the cache or the latest successful response; null until one
     * of those supplies it.
     */
    GetInvitationResult invitation;
    private InviteHandler refreshHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_member);
        ButterKnife.bind(this);

        invitation = loadCachedInvitation();
        if (invitation != null && !invitation.isOverTime()) {
            showInvitation();
        } else {
            requestInvitationCode();
        }
    }

    private void scheduleRefresh() {
        // Needs a non-null invitation; the delay is getNextTime() milliseconds.
        getRefreshHandler().sendEmptyMessageDelayed(0, invitation.getNextTime());
    }

    private InviteHandler getRefreshHandler() {
        if (refreshHandler == null) {
            refreshHandler = new InviteHandler(this);
        }
        return refreshHandler;
    }

    @OnClick({R.id.back, R.id.right, R.id.iv_qr_code})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                closePage();
                break;
            case R.id.right:
                shareInvitation();
                break;
            case R.id.iv_qr_code:

                break;
        }
    }

    final void requestInvitationCode() {
        DialogHelper.getDialogFactory().showLoading(InviteMemberActivity.this);
        ServiceLocator.getAccountManager().getInvitationCode(this);
    }

    private void shareInvitation() {
        ToastUtil.show("share");
    }

    private void closePage() {
        finish();
    }

    @Override
    public void taskOk(String tag, Object jsonResponse) {
        handleResult(tag, (Response<?>) jsonResponse);
    }

    public void handleResult(String tag, Response<?> response) {
        // Needs both a success flag and a non-null result; anything else takes the failure path.
        if (response.isSuccess() && response.result != null) {
            // Only this branch dismisses the loading dialog here; the failure path dismisses it
            // inside showLoadFailure.
            DialogHelper.getDialogFactory().dismissLoading();
            GetInvitationResult result = (GetInvitationResult) response.result;
            // The time stamp is set on the same object that becomes invitation, so the cached and
            // shown copies agree.
            cacheInvitation(result);
            invitation = result;
            showInvitation();
        } else {
            showLoadFailure();
        }
    }

    private void showInvitation() {
        scheduleRefresh();
        new QrCodeTask(this, invitation.invitecode).execute();
        showExpireNotice();
    }

    private void showExpireNotice() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dividing by 60000 turns milliseconds into whole minutes, truncating, so
                // 1,800,000 gives 30.
                tv_invite_notice.setText(String.format(AppResources.getString(R.string.invite_code_expire), invitation.expiretime / 60000L));
            }
        });
    }

    private void cacheInvitation(GetInvitationResult result) {
        if (result != null) {
            result.time = System.currentTimeMillis();
            String toJson = GsonHelper.toJson(result);
            // The user id in the key keeps one cached code per user; apply writes in the
            // background.
            ServiceLocator.getEngine().getDefaultPreferences().edit()
                    .putString("InviteMemberCode" + ServiceLocator.getEngine().getUserId(), toJson)
                    .apply();
        }
    }

    private GetInvitationResult loadCachedInvitation() {
        // The empty default stands for nothing cached, which yields null and makes onCreate
        // request a new code.
        String strContent = ServiceLocator.getEngine().getDefaultPreferences().getString("InviteMemberCode" + ServiceLocator.getEngine().getUserId(), "");
        return TextUtils.isEmpty(strContent) ? null : GsonHelper.fromJson(strContent, GetInvitationResult.class);
    }

    private void showLoadFailure() {
        // Posted to the main thread, so it can be reached from either callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.getDialogFactory().dismissLoading();
                ToastUtil.show("邀请码获取失败");
                ivQrCode.setImageResource(R.drawable.ic_invitation_qrcode_null);
            }
        });
    }

    @Override
    public void taskFail(String tag, int errCode, Object msg) {
        showLoadFailure();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Dropping every pending message keeps a refresh from firing while the page is stopped.
        getRefreshHandler().removeCallbacksAndMessages(null);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (invitation != null) {
            // Clearing first leaves only one refresh pending, timed again from getNextTime().
            getRefreshHandler().removeCallbacksAndMessages(null);
            scheduleRefresh();
        }
    }
}
