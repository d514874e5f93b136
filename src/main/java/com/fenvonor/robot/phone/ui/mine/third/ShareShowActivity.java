/*
 * Shows a reading-diary card built from one push message and lets the user share it as an image.
 * start puts the message into the intent; onCreate binds the views, creates the image picker,
 * fills the texts from the message and, if one was found, loads the avatar and background images.
 * changeBg opens the gallery or camera, whose result comes back through onActivityResult to the
 * picker, and onImageSelected replaces the top image with a chosen path. share snapshots the whole
 * card layout to a file and passes its path on for image sharing.
 */
package com.fenvonor.robot.phone.ui.mine.third;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.huidu.wxapi.WXEntryActivity;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.business.data.push.PushMsgExtras;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.AvatarPicker;
import com.fenvonor.robot.phone.util.ImageResultListener;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.ActionCallback;
import com.fenvonor.util.log.Logger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * 分享页面
 */
public class ShareShowActivity extends StatActivity implements ImageResultListener {
    /**
     * The field initializer runs at construction, before onCreate, so the engine behind
     * ServiceLocator must already be set up; the remaining %s later receives the child's name.
     */
    String shareTextFormat = "%s"+" 最近用"+ServiceLocator.getEngine().getDisplayName()+"看了这些书哟：";
    /**
     * Set in fillData from the intent; null means the screen shows a toast and closes.
     */
    PushMsgExtras.PushMsgExtra extra;
    @Bind(R.id.presenter_upgate_normal)
    ImageView normal;
    @Bind(R.id.presenter_photo_normal)
    ImageView babyImage;//孩子头像
    @Bind(R.id.share_top_bg)
    ImageView shareTopBg;//背景图片
    @Bind(R.id.presenter_baby_name)
    TextView babyName;
    @Bind(R.id.presenter_thr_name)
    TextView firBookName;// 第一本书
    @Bind(R.id.presenter_sec_name)
    TextView secBookName;//第二本书
    @Bind(R.id.presenter_fir_name)
    TextView thrBookName;//第三本书
    @Bind(R.id.presenter_more)
    TextView moreBookName;
    //时间
    @Bind(R.id.presenter_date_tv)
    TextView tvDate;
    @Bind(R.id.presenter_pepole_desc)
    TextView tvDesc;
    @Bind(R.id.tv_title)
    TextView tvTitle;//[宝宝]的阅读日记
    AvatarPicker presenter;
    @Bind(R.id.newyear)
    RelativeLayout newyearBg;
    @Bind(R.id.parentlayout)
    RelativeLayout parentlayout;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_show);
        ButterKnife.bind(this);
        presenter  = new AvatarPicker(this,this);
        fillData();
        // finish inside fillData does not stop onCreate, so this check keeps loadImages from
        // reading a null extra.
        if(extra!=null){
            loadImages();
        }

    }

    private void fillData() {
        extra=(PushMsgExtras.PushMsgExtra) IntentExtras.getExtra(this);
        // All book lines and the description start hidden and are revealed only for the parts the
        // message contains.
        moreBookName.setVisibility(View.GONE);
        thrBookName.setVisibility(View.GONE);
        secBookName.setVisibility(View.GONE);
        firBookName.setVisibility(View.GONE);
        tvDesc.setVisibility(View.GONE);
        if(extra!=null){
            // An empty name is replaced in the extra itself, so the title and the description
            // format both use the default.
            if(TextUtils.isEmpty(extra.name)){
                extra.name = "宝宝";
            }
            tvTitle.setText(extra.name +" 的阅读日记 ");
            if(!TextUtils.isEmpty(extra.day)){
                // Year and month marks become dots and the day mark is dropped, so yyyy年M月d日 turns
                // into yyyy.M.d; substring(5) then drops the four-digit year and its dot for the
                // title, and needs at least five characters.
                String replace = extra.day
                        .replace("年", ".")
                        .replace("月",".")
                        .replace("日","");
                tvDate.setText(replace);
                tvTitle.setText(extra.name +" 的阅读日记 "+replace.substring(5));
            }
            if(!TextUtils.isEmpty(extra.message)){
                // 第一段为宝宝名字，其后为书名
                String[] split = extra.message.split("#");
                // Part 0 is the child's name and parts 1 to 3 are book names; split drops trailing
                // empty parts, so A#B## gives only two parts.
                if (split!=null){
                    // Six or more parts show every line, but parts past index 3 are never put into
                    // text and moreBookName is only made visible.
                    if(split.length>5){
                        moreBookName.setVisibility(View.VISIBLE);
                        thrBookName.setVisibility(View.VISIBLE);
                        secBookName.setVisibility(View.VISIBLE);
                        firBookName.setVisibility(View.VISIBLE);
                        tvDesc.setVisibility(View.VISIBLE);
                        tvDesc.setText(String.format(shareTextFormat,extra.name));
                        babyName.setText(split[0].toString().trim());
                        firBookName.setText("《"+split[1].toString().trim()+"》");
                        secBookName.setText("《"+split[2].toString().trim()+"》");
                        thrBookName.setText("《"+split[3].toString().trim()+"》");
                    }else {
                        int length = split.length;
                        // Cases run on without break down to case 1, so each count also fills
                        // every lower line: three parts, as in A#B#C, set babyName to A,
                        // firBookName to 《B》 and secBookName to 《C》.
                        switch (length){
                            case 5:
                                moreBookName.setVisibility(View.VISIBLE);
                            case 4:
                                thrBookName.setVisibility(View.VISIBLE);
                                thrBookName.setText("《"+split[3].toString().trim()+"》");
                            case 3:
                                secBookName.setVisibility(View.VISIBLE);
                                secBookName.setText("《"+split[2].toString().trim()+"》");
                            case 2:
                                firBookName.setVisibility(View.VISIBLE);
                                tvDesc.setVisibility(View.VISIBLE);
                                tvDesc.setText(String.format(shareTextFormat,extra.name));
                                firBookName.setText("《"+split[1].toString().trim()+"》");
                            case 1:
                                babyName.setText(split[0].toString().trim());
                                break;
                            // A message made only of # characters splits into zero parts and lands
                            // here, leaving every line hidden and babyName unchanged.
                            default:
                                break;
                        }
                    }
                }
            }
        }else {
            // Without an extra the card cannot be built, so the screen closes right after the
            // toast.
            ToastUtil.show("数据异常");
            finish();
        }
    }

    @OnClick(R.id.newyear_update)
    public void changeBg()
    {
        // The dialog's positive action picks an existing image and its negative action starts the
        // camera; either way the result returns through onActivityResult.
        DialogHelper.getDialogFactory().showImageSourceDialog(this, true, new ActionCallback() {
            @Override
            public void onPositive() {
                presenter.pickImage(ShareShowActivity.this);
            }

            @Override
            public void onNegative() {
                presenter.startCamera(ShareShowActivity.this,true);
            }
        });
    }
    @OnClick(R.id.back)
    public void back()
    {
        finish();
    }
    @OnClick(R.id.share_friends)
    public void share()
    {

        // The capture covers parentlayout, so everything inside the card, including a changed top
        // image, ends up in the shared picture.
        Bitmap bitmap = IntentExtras.captureView(parentlayout);
        String path = AvatarPicker.saveBitmap(bitmap, 100);
        // An empty path is treated as a failed save and nothing is shared.
        if(TextUtils.isEmpty(path)){
            ToastUtil.show("分享失败。。。");
            return;
        }
        WXEntryActivity.launchImageShare(this,path);
    }

    private void loadImages() {
        ServiceLocator.getImageManager(this).load(R.drawable.newyear_normal)
                .centerCrop()
                .error(R.drawable.newyear_normal)
                .bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get((Context) this).getBitmapPool())}).into(normal);
        // A failed load falls back to child_photo; both avatars are cut to circles using Glide's
        // shared bitmap pool.
        ServiceLocator.getImageManager(this).load(extra.getUrl()+"?imageView2/0/w/120")
                .centerCrop()
                .error(R.drawable.child_photo)
                .bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get((Context) this).getBitmapPool())}).into(babyImage);
        loadBackground();
    }

    public void loadBackground()
    {
         // The background is loaded as a plain bitmap into a SimpleTarget and set with
         // setBackground, so it fills newyearBg behind its children; no error drawable is given,
         // so a failed load leaves the background as it was.
         ServiceLocator.getImageManager(this).load(extra.backgroud)
                .asBitmap()
                .dontAnimate()
                .into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> dVar) {
                        BitmapDrawable bit = new BitmapDrawable(bitmap);
                        newyearBg.setBackground(bit);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
    public static void start(Context context, PushMsgExtras.PushMsgExtra extra)
    {
        // The extra travels in the intent and is read back by fillData through
        // IntentExtras.getExtra.
        Intent it = new Intent(context,ShareShowActivity.class);
        IntentExtras.putExtra(it,extra);
        context.startActivity(it);
    }

    @Override
    public void onImageSelected(String path)
    {
        Logger.debug("shareShowA","OnLoadImage :"+path);
        // The chosen picture replaces only shareTopBg; bg_default is shown if it cannot be loaded.
        ServiceLocator.getImageManager(this).load(path).centerCrop().error(R.drawable.bg_default).into(shareTopBg);
    }
    /*activity 带回值*/
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the gallery or camera are handed to the picker, which onCreate creates
        // before any such result can arrive.
        forwardActivityResult(requestCode, resultCode, data);
    }

    /**
     * 把返回结果交给图片选择器处理
     */
    private void forwardActivityResult(int requestCode, int resultCode, Intent data) {
        presenter.onActivityResult(this, requestCode, resultCode, data);
    }
}
