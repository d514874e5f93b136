package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

/**
 * Takes the photo of a page to make a book from with the system camera and hands the camera's
 * result back to the screen that started it.
 */
public class CameraActivity extends StatActivity {
    private static final int TAKE_PHOTO = 2049;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), TAKE_PHOTO);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == TAKE_PHOTO) {
            setResult(resultCode, data);
            finish();
        }
    }

    public static void startCreate(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, CameraActivity.class), requestCode);
    }
}
