/*
 * Shows the current baby's profile and a three-column grid of family members, and lets a non-admin
 * member leave the family. onCreate inflates the layout, binds the views, creates an empty member
 * list and fills the baby header. Each onResume then requests family info through the account
 * manager, with this activity as the TaskCallback. Replies are routed by URL: a GetFamilyInfo
 * success hides the loading dialog, replaces familyMembers with the engine's relation group and
 * refreshes the adapter, while a failure only hides the dialog. Work that may arrive off the main
 * thread is posted with runOnUiThread.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.account.RelationBean;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.info.bean.BabyInfo;
import com.fenvonor.robot.app.endpoints.ApiEndpoint;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.account.addbaby.EditBabyActivity;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.account.binding.LeaveGroupCallback2;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.mine.third.InviteMemberActivity;
import com.fenvonor.robot.phone.ui.mine.view.DialogCallback;
import com.fenvonor.robot.phone.ui.mine.view.DialogFactory;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.bumptech.glide.Glide;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的家庭圈界面
 */
public class FamilyGroupActivity extends StatActivity implements TaskCallback {

	/**
	 * Created lazily on the first exit click and reused afterwards, so its button callbacks can
	 * dismiss it through this field.
	 */
	Dialog exitDialog;

	@Bind(R.id.btn_invite_del)
    Button btnInviteDel;

    @Bind(R.id.tv_title)
    TextView tvTitle;

    @Bind(R.id.iv_baby_icon)
    ImageView ivBabyIcon;
    @Bind(R.id.tv_baby_name)
    TextView tvBabyName;
    @Bind(R.id.tv_baby_age)
    TextView tvBabyAge;
    @Bind(R.id.iv_baby_gender)
    ImageView ivBabyGender;

    @Bind(R.id.rv_family)
    RecyclerView rvFamily;

    @Bind(R.id.btn_exit)
    Button btnExit;

    /**
     * Uses plain startActivity with no request code, so the caller gets no result back.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, FamilyGroupActivity.class);
        context.startActivity(intent);
    }

    /**
     * Starts as the empty list from initList and is replaced wholesale by loadRelations; its size
     * decides whether loadFamilyInfo shows the loading dialog.
     */
    List<RelationBean> familyMembers;

   @Override
    public void taskOk(String url, Object response) {
        // The cast assumes every successful task delivers a Response; any other object would throw
        // ClassCastException here.
        dispatchResponse(url, (Response<?>)response);
    }

    @OnClick(R.id.back)
    public void back(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_mine_family);
        // Binding must follow setContentView and precede initViews, which dereferences the bound
        // views.
        ButterKnife.bind(this);

        // initList runs first so the member list is non-null when loadFamilyInfo checks it on the
        // first onResume.
        initList();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here also runs after returning from InviteMemberActivity or EditBabyActivity.
        loadFamilyInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code except 1 refreshes the header for request codes 0 and 1. For example,
        // Android's RESULT_OK (-1) or RESULT_CANCELED (0) from the edit screen started with code 1
        // both reach showBabyInfo, while a result of 1 leaves the header unchanged.
        if(resultCode != 1) {
            switch(requestCode) {
                case 0:
                case 1:
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showBabyInfo();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    public void openInviteMember() {
        Intent intent = new Intent(FamilyGroupActivity.this, InviteMemberActivity.class);
        startActivity(intent);
    }

    /**
     * Posting to the UI thread lets network callbacks call this from whatever thread they run on.
     */
    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.getDialogFactory().hideLoading();
            }
        });
    }

    @OnClick(R.id.btn_exit)
    public void exitGroup(View v) {
        if(exitDialog == null) {
            exitDialog = DialogFactory.createCustomDialog(
                    this,
                    "提示",
                    "退出家庭后，将看不到宝宝的信息，是否继续退出",
                    "继续",
                    new DialogCallback() {
                        @Override
                        public void onDialogAction(Dialog dialog) {
                            exitDialog.dismiss();
                            // The exit request runs asynchronously; onComplete posts back to the
                            // UI thread to re-check the exit button and reload family data.
                            AccountManager2.getInstance().exitFamily(FamilyGroupActivity.this, new LeaveGroupCallback2() {
                                @Override
                                public void onComplete() {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            updateExitButton();
                                            loadFamilyInfo();
                                        }
                                    });
                                }
                            });
                        }
                    },
                    "取消",
                    new DialogCallback() {
                        @Override
                        public void onDialogAction(Dialog dialog) {
                            // Cancel only dismisses, so the same dialog instance is shown again on
                            // the next click.
                            exitDialog.dismiss();
                        }
                    }
            );
        }
        exitDialog.show();
    }

    @OnClick(R.id.iv_baby_icon)
    public void gotoEditBaby(View button) {
        // Request code 1 matches a case in onActivityResult, so coming back from the edit screen
        // redraws the header from the account manager's current baby info.
        EditBabyActivity.startForResult(this, EditBabyActivity.class, ServiceLocator.getAccountManager().getBabyInfo(), 1);
    }

    private void initList() {
        familyMembers = new ArrayList<RelationBean>();
    }

    private void initViews() {
        tvTitle.setText("我的家庭圈");

        showBabyInfo();

        // Three members per row; the adapter is given the activity rather than the list itself.
        rvFamily.setLayoutManager(new GridLayoutManager(this, 3));
        rvFamily.setAdapter(new FamilyGroupAdapter(this));
    }

    final void showBabyInfo() {
        BabyInfo baby = ServiceLocator.getAccountManager().getBabyInfo();
        // Without a baby there is nothing to show, so the screen closes; this applies on the first
        // draw and on refreshes from onActivityResult alike.
        if(baby == null) {
            finish();
        } else {
            // sex 0 picks the boy icon; any other value, such as 1, picks the girl icon.
            ivBabyGender.setImageResource(baby.sex == 0 ? R.drawable.icon_baby_boy : R.drawable.icon_baby_girl);
            updateExitButton();
            loadBabyIcon(baby, ivBabyIcon);
            tvBabyName.setText(baby.name);
            // Whole years since the birthday from DateUtils, followed by the Chinese years suffix.
            tvBabyAge.setText(DateUtils.yearsSince(baby.birthday) + "岁");
        }
    }

    final void updateExitButton() {
        // Admins get GONE, which hides the button and frees its space; every other member sees it.
        btnExit.setVisibility(isAdmin() ? View.GONE : View.VISIBLE);
    }

    /**
     * For example, on the first resume the list is empty, so the dialog shows; after loadRelations
     * has stored a non-empty group, later resumes reload without it.
     */
    final void loadFamilyInfo() {
        // Only show the loading dialog when there is nothing to display yet
        if(familyMembers == null || familyMembers.size() < 1) {
            DialogHelper.getDialogFactory().showLoading(this);
        }
        // The reply arrives through taskOk or taskFail with the GetFamilyInfo URL.
        ServiceLocator.getAccountManager().getFamilyInfo(this);
    }

    public void dispatchResponse(String url, Response<?> response) {
        if(response.isSuccess()) {
            onFamilySuccess(url, response);
        } else {
            onFamilyFailure(url, response);
        }
    }

    public boolean isAdmin() {
        return ServiceLocator.getAccountManager().isAdmin();
    }

    private void loadRelations() {
        // The field is replaced with the engine's list on the calling thread; only the adapter
        // notification is posted to the UI thread.
        familyMembers = ServiceLocator.getEngine().getRelationGroup();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rvFamily.getAdapter().notifyDataSetChanged();
            }
        });
    }

    private void onFamilySuccess(String url, Response<?> response) {
        // Replies for any other URL are ignored here.
        if(TextUtils.equals(url, ApiEndpoint.GetFamilyInfo.getUrl())) {
            dismissLoading();
            loadRelations();
        }
    }

    private void onFamilyFailure(String url, Response<?> response) {
        if(TextUtils.equals(url, ApiEndpoint.GetFamilyInfo.getUrl())) {
            // A failed response hides the loading dialog but, unlike taskFail, shows no toast and
            // keeps the current list.
            dismissLoading();
        }
    }

    @Override
    public void taskFail(String url, int state, Object response) {
        // Only GetFamilyInfo failures are reported, with a toast telling the user loading failed
        // and to retry later.
        if(TextUtils.equals(url, ApiEndpoint.GetFamilyInfo.getUrl())) {
            ToastUtil.show(FamilyGroupActivity.this, "数据加载失败,请稍后重试.");
            dismissLoading();
        }
    }

    /**
     * Loads the baby's image URL center-cropped and clipped to a circle using Glide's shared
     * bitmap pool, showing the default background while loading and the default avatar on error.
     */
    public void loadBabyIcon(BabyInfo baby, ImageView view) {
        ServiceLocator.getImageManager(this)
                .load(baby.image)
                .dontAnimate().placeholder(R.drawable.img_default_bg)
                .error(R.drawable.icon_default_avatar)
                .centerCrop()
                .bitmapTransform(new CropCircleTransformation(Glide.get((Context) this).getBitmapPool()))
                .into(view);
    }

    /**
     * Same pipeline as loadBabyIcon but for any URL, with the error image taken from
     * getErrorResId.
     */
    final void loadImage(String url, ImageView view, String group) {
        ServiceLocator.getImageManager(this)
                .load(url)
                .dontAnimate().placeholder(R.drawable.img_default_bg)
                .error(getErrorResId(group))
                .centerCrop()
                .bitmapTransform(new CropCircleTransformation(Glide.get((Context) this).getBitmapPool()))
                .into(view);
    }

    private int getErrorResId(String group) {
        // Every group, including null, maps to the same default avatar.
        return R.drawable.icon_default_avatar;
    }

}
