/*
 * Lets the user crop a cartoon page image, optionally after replacing it with a new camera photo,
 * and returns the result to the calling activity. start packs the item, path and any earlier crop
 * info into the intent, and onCreate loads the image and restores the old crop area. Photos come
 * back through onActivityResult, AvatarPicker and ImageSelectCallbackAdapter into replaceImage.
 * confirm starts the crop, cropCallback saves the bitmap, and finishWithResult sends the new crop
 * info back and closes the screen.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.diycartoon;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.cartoon.ETCBAction;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.AvatarPicker;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.bean.CartoonItem;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.util.log.Logger;
import com.isseiaoki.simplecropview.CropImageView;
import com.isseiaoki.simplecropview.callback.CropCallback;
import com.isseiaoki.simplecropview.callback.SaveCallback;
import com.isseiaoki.simplecropview.util.Utils;

import java.io.File;

public class DIYCropBitmapActivity extends StatActivity {
    /**
     * The page being edited. Its description holds the path of the image now shown, and its
     * pageCount is returned as the position.
     */
    CartoonItem  imageData;
    String       sourcePath;
    /**
     * Path of the image passed in, kept so that replaceImage never deletes it.
     */
    String       originalImagePath;
    @Bind(R.id.title) TextView title;
    String tag = DIYCropBitmapActivity.class.getSimpleName();
    @Bind(R.id.cropImageView)
    CropImageView cropImageView;
    private AvatarPicker imagePicker;
    Bitmap croppedBitmap;
    /**
     * Crop info from an earlier visit, or null. Its cropimage file is deleted once a new crop has
     * been saved.
     */
    ETCBAction.CropImageInfo cropInfo;


    public static void start(Activity context, CartoonItem data, String imagePath, ETCBAction.CropImageInfo cropInfo) {
        Intent intent = new Intent(context, DIYCropBitmapActivity.class);
        IntentExtras.putItem(intent, data);
        IntentExtras.putPath(intent, imagePath);
        IntentExtras.putCropInfo(intent, cropInfo);
        // The caller receives the result in its own onActivityResult under this request code.
        context.startActivityForResult(intent, 50501);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diy_crop_iamge);
        // Binding must come before any use of title or cropImageView, because both are null until
        // it runs.
        ButterKnife.bind(this);
        title.setText("裁剪图片");
        imageData  = (CartoonItem) IntentExtras.getItem(this);
        sourcePath = IntentExtras.getPath(this);
        cropInfo = (ETCBAction.CropImageInfo) IntentExtras.getCropInfo(this);
        ServiceLocator.getImageManager(this).load(imageData.description).into( cropImageView);
        originalImagePath = imageData.description;
        // Restore the previous crop area and rotation, if any
        if(cropInfo != null && cropInfo.rectF != null){
            RectF rectF = new RectF(cropInfo.rectF.left,cropInfo.rectF.top, cropInfo.rectF.right, cropInfo.rectF.bottom);
            cropImageView.setCropRect(rectF, cropInfo.mAngle);
        }
        // goCamera and forwardResult both rely on this picker, and its listener hands new photo
        // paths to replaceImage.
        imagePicker = new AvatarPicker(this, new ImageSelectCallbackAdapter(this));
    }

    // Swaps in a newly taken photo, deleting the file of an earlier photo taken on this screen
    final void replaceImage(String newImagePath) {
        // A photo taken earlier on this screen is deleted before the path changes. The image first
        // passed in is kept, because the caller still references it until a crop is confirmed.
        File file = new File(imageData.description);
        if(!imageData.description.equals(originalImagePath) && file.exists())file.delete();

        imageData.description = newImagePath;
        // Clears any restored crop area so that it is not applied to the new photo.
        cropImageView.setCropRect((RectF) null);
        ServiceLocator.getImageManager(this).load(newImagePath).into(cropImageView);
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }


    @OnClick(R.id.left_btn)
    public void rotate(View v) {
        // Each click turns the image by a further minus 90 degrees, and the resulting angle comes
        // back with the crop.
        cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
    }

    @OnClick(R.id.crop_btn)
    public void confirm( ) {
        croppedBitmap = cropImageView.getCroppedBitmap();
        // The result arrives in cropCallback, and the screen only closes from there after the
        // saved file is found.
        cropImageView.startCrop(Uri.fromFile(new File(Utils.SAVE_DIR, "cropped.")), cropCallback, saveCallback);
    }

    @OnClick(R.id.take_photo_btn)
    public void goCamera() {
        imagePicker.startCamera(this, false);
    }

    // Returns the cropped image together with the crop area and angle to the caller
    private void finishWithResult(String newImagePath, RectF cropRect, float angle) {
        File file = new File(newImagePath);
        // A missing or empty file means the save failed, so the screen stays open and the user can
        // crop again.
        if(!file.exists() || file.length() ==0 ){
            ToastUtil.show("未知异常,图片保存失败了..请重新拍照裁剪");
            return;
        }

        Intent intent = new Intent();
        // This reads the field, not the local declared below, so the earlier crop's output file is
        // removed before it is replaced.
        if(cropInfo != null){
            File oldFile = new File(cropInfo.cropimage);
            if(oldFile.exists())oldFile.delete();
        }
        ETCBAction.CropImageInfo cropInfo = new ETCBAction.CropImageInfo(cropRect);
        cropInfo.cropimage = newImagePath;
        // oldimage is the image shown now, which may be a newly taken photo rather than the one
        // passed in.
        cropInfo.oldimage = imageData.description;
        cropInfo.mAngle = angle;
        intent.putExtra("Extra_Image",cropInfo);
        // The item's pageCount is sent back as the position extra alongside the crop info.
        intent.putExtra("EXTRA_Position", imageData.pageCount);
        setResult(RESULT_OK, intent);
        finish();
    }


    private final CropCallback cropCallback =new CropCallback() {
        @Override
        public void onError() {
            // Only a toast is shown, and the screen stays open for another attempt.
            ToastUtil.show("图片裁剪失败,请重新裁剪");
        }

        @Override
        public void onSuccess(Bitmap bitmap, RectF cropRect, float angle) {
            // The file is named after the current time in milliseconds, so a later crop writes a
            // new file rather than overwriting this one.
            String newImagePath = Utils.saveBitmap(bitmap,"" + System.currentTimeMillis(),50);
            Logger.logDebug(tag, newImagePath +"   " +angle  );
            finishWithResult(newImagePath, cropRect, angle);
        }
    };

    private final SaveCallback saveCallback = new SaveCallback() {
        @Override
        public void onError() {
        }

        @Override
        public void onSuccess(Uri outputUri) {
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is handed to the picker, whatever its request code.
        forwardResult(requestCode, resultCode, data);
    }

    private void forwardResult(int requestCode, int resultCode, Intent data) {
        imagePicker.onActivityResult(this, requestCode, resultCode, data);
    }

}
