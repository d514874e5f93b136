/*
 * Shows a list of family members other than the signed-in user. onCreate fills members from the
 * intent extra, falling back to the engine's stored relation group, and then attaches a
 * TransferOwnerAdapter built from this activity. The loading and error helpers post their dialog
 * and toast work to the UI thread so they can be called from background callbacks, and loadAvatar
 * draws round member avatars.
 */
package com.fenvonor.robot.phone.ui.account.addbaby;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.common.util.Logger;
import com.fenvonor.robot.app.appbean.account.RelationBean;
import com.fenvonor.robot.app.util.StatusBarUtils;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.util.ToastUtil;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.bumptech.glide.Glide;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.util.List;

public class TransferOwnerActivity extends StatActivity  {

    static final String TAG = TransferOwnerActivity.class.getSimpleName();
    /**
     * Intent key for a serialized List of RelationBean; without it the list comes from the engine.
     */
    public static String EXTRA_DATA = "infoData";

    @Bind(R.id.rv)
    RecyclerView rv;
    
    List<RelationBean> members;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_owner);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarDarkMode(true, this);

        // members is filled before the adapter is created, and the adapter receives only this
        // activity.
        loadOwners();
        setupRecycler();
    }
    
    private void loadOwners() {
    	members = (List<RelationBean>)getIntent().getSerializableExtra(EXTRA_DATA);
    	if (members == null) {
    		Logger.warn(TAG, "getDeliverData: 为空，获取sp数据");
    		members = ServiceLocator.getEngine().getRelationGroup();
    	}
    	// A null user id skips the filter, so the list then keeps every member.
    	Integer myUserId = ServiceLocator.getEngine().getUserId();
    	if (myUserId != null) {
    		// Entries whose userid equals the signed-in user's id are removed from the list in
    		// place.
    		for(int i=0;i<members.size();i++) {
    			if (myUserId.equals(members.get(i).userid)) {
    				members.remove(i);
    			}
    		}
    	}
    }

    final void showLoading(){
        // runOnUiThread runs the Runnable at once when already on the UI thread and otherwise
        // posts it, so callers may be on any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.getDialogFactory().showLoadingDialog(TransferOwnerActivity.this);
            }
        });
    }



    final void hideLoading(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                DialogHelper.getDialogFactory().dismissLoadingDialog();
            }
        });
    }


    private void setupRecycler() {
        rv.setLayoutManager(new LinearLayoutManager(this));
        final TransferOwnerAdapter adapter = new TransferOwnerAdapter(this);
        rv.setAdapter(adapter);
    }



    @OnClick(R.id.im_title_leftbtn)
    public void onClick() {
        finish();
    }

    final void loadAvatar(String url, ImageView imv, int defaultRes){
        // Shows the shadow portrait while loading and defaultRes on failure, then crops centred
        // and clips to a circle using Glide's bitmap pool.
        ServiceLocator.getImageManager(this).load(url).dontAnimate().placeholder(R.drawable.common_headportrait_shadow)
                .error(defaultRes).centerCrop().bitmapTransform(new CropCircleTransformation(Glide.get((Context) this).getBitmapPool())).into(imv);
    }

    public void showError(final String error) {
         runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(error);
            }
        });
    }

}
