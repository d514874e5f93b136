/*
 * Shows the baby of the family the user is joining and lets them join as a member. On create it
 * reads the baby from the account manager and fills the read-only fields and a circular avatar.
 * The relation field opens RelationChooseActivity, and the answer comes back through
 * onActivityResult. Submitting sends beMember with the relation, and taskOk then handleResponse
 * either enters the main page or toasts the server's desc.
 */
package com.fenvonor.robot.phone.ui.account.bind;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.info.bean.BabyInfo;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.mine.third.RelationChooseActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.util.AppResources;
import com.bumptech.glide.Glide;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.util.Date;

public class InvitedBabyInfoActivity extends StatActivity implements TaskCallback {


    @Bind(R.id.iv_head_icon)
    ImageView ivHeadIcon;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_age)
    TextView tvAge;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.gender)
    EditText gender;
    @Bind(R.id.op_relation)
    EditText opRelation;
    @Bind(R.id.upload_icon)
    TextView upload_icon;

    private String logTag = "INVITATION";

    /**
     * May be null. In that case the fields keep their layout defaults and the join toast uses the
     * text without a name.
     */
    private BabyInfo babyInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_child_info);
        ButterKnife.bind(this);
        loadBabyInfo();

    }

    private void loadBabyInfo() {
        babyInfo = ServiceLocator.getAccountManager().getBabyInfo();
        if (babyInfo != null) {
            loadAvatar();

            title.setText("宝宝信息");
            tvName.setText(babyInfo.name);
            // The upload label is hidden and the name, age and gender fields are made
            // non-focusable, so the baby's data is display-only here.
            upload_icon.setVisibility(View.INVISIBLE);
            tvName.setFocusable(false);
            tvAge.setFocusable(false);
            gender.setFocusable(false);
            // birthday is passed as epoch milliseconds and shown as whole years followed by "岁".
            tvAge.setText(getAgeYears(babyInfo.birthday) + "岁");
            // Only 0 maps to "男", as the editors save it. Every other value shows "女".
            gender.setText(babyInfo.sex == 0 ? "男" : "女");
        }
    }

    /**
     * Glide shows image_head_icon while the image loads and falls back to getDefaultAvatar on
     * error. The image is then center-cropped and clipped to a circle.
     */
    private void loadAvatar() {
        // the cast selects the Context overload rather than the Activity one
        ServiceLocator.getImageManager(this).load(babyInfo.image)
                .dontAnimate()
                .placeholder(R.drawable.image_head_icon)
                .error(getDefaultAvatar(babyInfo.sex))
                .centerCrop()
                .bitmapTransform(new CropCircleTransformation(Glide.get((Context) this).getBitmapPool()))
                .into(ivHeadIcon);
    }

    /**
     * The same drawable is returned for every sex value.
     */
    private int getDefaultAvatar(int sex) {
        return R.drawable.default_boy;
    }

    @OnClick({R.id.op_relation, R.id.on_click_0101, R.id.back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.op_relation:
                onRelationClick();
                break;
            case R.id.on_click_0101:
                submitInvite();
                break;
            case R.id.back:
                finish();
        }
    }

    /**
     * The relation list answers under request 0 with the chosen relation in "msg".
     */
    private void onRelationClick() {
        Intent intent = new Intent(this, RelationChooseActivity.class);
        intent.putExtra("data", opRelation.getText().toString());
        startActivityForResult(intent, 0);
    }

    private void submitInvite() {
        String relation = opRelation.getText().toString().trim();
        // An empty relation sends no request. The user is prompted with the family_info_relation
        // string instead.
        if (!TextUtils.isEmpty(relation)) {
            DialogHelper.getDialogFactory().showLoadingDialog(InvitedBabyInfoActivity.this);
            ServiceLocator.getAccountManager().beMember(relation, this);
        } else {
            ToastUtil.show(AppResources.getString(R.string.family_info_relation));
        }
    }

    @Override
    public void taskOk(String tag, Object result) {
        Response response = (Response) result;
        handleResponse(tag, response);
    }

    @Override
    public void taskFail(String tag, int httpStatus, Object msg) {
        DialogHelper.getDialogFactory().dismissLoadingDialog();
        ToastUtil.show("网络出现问题");
        Logger.error(logTag, "taskFail:" + tag + " \thttpStatus" + httpStatus);
    }


    @SuppressWarnings("unchecked")
    public void handleResponse(String tag, Response<?> response) {

        DialogHelper.getDialogFactory().dismissLoadingDialog();
        if (response.isSuccess()) {
            onJoinSuccess();
        } else {
            Logger.error(logTag, "bizFail:" + tag + " \t" + response.desc);
            ToastUtil.show(response.desc);
        }
    }

    private void onJoinSuccess() {
        ToastUtil.show(babyInfo != null ? "恭喜加入" + babyInfo.name + " 的家庭圈" : "恭喜加入家庭圈");

        // The family info is requested with a null argument before the main page is entered.
        ServiceLocator.getAccountManager().getFamilyInfo(null);
        AccountManager2.getInstance().enterMainPage(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only resultCode 1 counts as a failed choice. Any other code, including RESULT_OK and
        // RESULT_CANCELED, falls through to the request switch.
        if (resultCode == 1) {
            ToastUtil.show("选择失败");
        } else {
            switch (requestCode) {
                case 0:
                    // A cancelled pick usually returns no Intent, so data is null and the relation
                    // field keeps its old text.
                    if (data != null) {
                        String relation = data.getStringExtra("msg");
                        Logger.info(logTag, "Txt:" + relation);
                        opRelation.setText(relation);
                    }
                    break;

            }
        }
    }

    /**
     * Subtracts calendar years using the local time zone and ignores month and day. A baby born in
     * December and checked in January of the next year gets 1, although only about a month old.
     */
    public int getAgeYears(long birthday) {
        Date now = new Date(System.currentTimeMillis());
        Date birth = new Date(birthday);
        return now.getYear() - birth.getYear();
    }
}
