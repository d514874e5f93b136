/*
 * Shows the user's invite code, reading statistics, a scannable QR code and the referral rules,
 * and lets the user share a snapshot of the page. onCreate binds the views and starts a single
 * asynchronous request; its callbacks hide the loading dialog and pass the result to showResult,
 * which either fills the page or closes it. The rules text links to a dialog, and the reward
 * button opens MyRewardActivity. Sharing captures the scroll view as an image file and passes its
 * path on. View bindings are released in onDestroy.
 */
package com.fenvonor.robot.phone.ui.freecartoon;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.huidu.R;
import com.fenvonor.huidu.wxapi.WXEntryActivity;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.InvitecodeResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.AvatarPicker;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.account.qrcode.zxing.QrCodeEncoder;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.InflatedDialog;
import com.fenvonor.robot.phone.ui.dialog.OnDialogCreatedListener;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.google.zxing.WriterException;

import java.text.NumberFormat;

public class ShareInviteActivity extends StatActivity {

    @Bind(R.id.scrollView)
    ScrollView scrollView;
    @Bind(R.id.obtain)
    TextView Obtain;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.qr)
    ImageView qr;
    @Bind(R.id.desc)
    TextView desc;
    @Bind(R.id.invit_code)
    TextView invitCode;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_invite);

        ButterKnife.bind(this);
        // Binding must come before the load, because showResult writes to the bound fields.
        loadInviteCode();
    }

    private void loadInviteCode(){
        DialogHelper.getDialogFactory().showLoading(this);
        CartoonManager.getInstance().getInviteCode(new TaskCallback<Response<InvitecodeResult>>() {
            @Override
            public void taskOk(String taskId, Response<InvitecodeResult> inviteCodeResponse) {
                // Each callback hides the loading dialog first, so the dialog does not stay up
                // whichever way the request ends.
                DialogHelper.getDialogFactory().hideLoading();
                if (inviteCodeResponse.isSuccess()){
                    showResult(inviteCodeResponse.result);
                } else {
                    ToastUtil.show(inviteCodeResponse.desc);
                    // An unsuccessful response shows the server's description and then still goes
                    // through showResult(null), which adds its own message and finishes the
                    // activity.
                    showEmpty();
                }
            }

            @Override
            public void taskFail(String taskId, int errorCode, Object result) {
                DialogHelper.getDialogFactory().hideLoading();
                ToastUtil.show("网络加载失败了,请稍后重试");
                showEmpty();
            }

            private void showEmpty(){
              showResult(null);
            }
        });
    }

    private void showResult(InvitecodeResult result){
        if (result == null){
            ToastUtil.show("网络数据异常,请稍后");
            finish();
        } else {
            Obtain.setVisibility(View.VISIBLE);
            Obtain.setText("我的奖励");
            title.setText("推荐得书");

            invitCode.setText(result.code);
            String friends = String.format("%s小朋友已读%s本书",result.name,result.readbooks);
            tv1.setText(friends);

            // The percent format multiplies by 100 and uses the default locale, so a readrank of
            // 0.5 gives 50%.
            String percent = NumberFormat.getPercentInstance().format(result.readrank);// 50%
            String beat = String.format("超越了%s的小朋友",percent);
            tv2.setText(beat);

            SpannableString ruleString = buildRuleText();
            desc.setText(ruleString);
            // The transparent highlight hides the tap background on the span, and
            // LinkMovementMethod is what lets the ClickableSpan receive clicks at all.
            desc.setHighlightColor(Color.TRANSPARENT);
            desc.setMovementMethod(LinkMovementMethod.getInstance());

            try {
                // The URL is encoded into a bitmap sized from 92dp, converted to pixels for this
                // screen. An encoding failure is only logged, and the QR image stays empty.
                Bitmap bitmap = QrCodeEncoder.createQrBitmap(result.url,
                        IntentExtras.dp2px(this, 92f));
                if (bitmap != null) {
                    qr.setImageBitmap(bitmap);
                }
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    private SpannableString buildRuleText() {
        SpannableString ruleString = new SpannableString("每成功推荐一位朋友购买菠菠，被推荐人与推荐人各获得价值100元的绘本套书，详见活动规则");
        // 末尾四个字“活动规则”可点击并着色
        ruleString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                showRuleDialog();
            }
        }, ruleString.length() - 4, ruleString.length(), 0);

        // The colour uses the same last-four range as the clickable span, so both ranges must
        // change together if the text changes.
        ruleString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.common_blue)),
                ruleString.length() - 4, ruleString.length(), 0);
        return ruleString;
    }

    /**
     * 提示活动规则
     */
    final void showRuleDialog() {
        // The OK button's listener is set when the inflated dialog is created, and it only
        // dismisses the dialog.
        DialogHelper.getDialogFactory().showDialog(this, R.layout.dialog_book_rule, true, new OnDialogCreatedListener() {
            @Override
            public void onCreated(final InflatedDialog dialog) {
                dialog.findViewById(R.id.dialog_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
            }
        });
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }



    @OnClick(R.id.obtain)
    public void obtainBook(){
        MyRewardActivity.start(this,null);
    }

    @OnClick(R.id.share_icon)
    public void share(){
       // Captures scrollView as a bitmap, saves it and gets a path back; an empty path means
       // saving failed, and nothing is shared.
       String file = AvatarPicker.saveBitmap(IntentExtras.captureView(scrollView),50);
        if (TextUtils.isEmpty(file)){
            ToastUtil.show("分享失败。。。");
            return;
        }
        WXEntryActivity.launchImageShare(this,file);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding after super releases the view references bound in onCreate.
        ButterKnife.unbind(this);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ShareInviteActivity.class);
        context.startActivity(intent);
    }

}
