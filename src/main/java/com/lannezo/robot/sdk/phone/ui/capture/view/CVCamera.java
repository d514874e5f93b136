/*
 * Extends OpenCV's JavaCameraView with one-shot autofocus, main-thread open and close of the
 * preview, access to color effects and preview size, and JPEG capture to a file. The gate
 * safeToTakePicture opens when the surface changes or the camera starts, closes while a capture
 * runs, and reopens in onPictureTaken once the data has been handled. autoFocus and its callback
 * share isFocusSuccess and isFocusing. closeCamera clears both, so the next session focuses again.
 */
package com.lannezo.robot.sdk.phone.ui.capture.view;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.utils.Log;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import org.opencv.android.JavaCameraView;

public class CVCamera extends JavaCameraView implements Camera.PictureCallback {
    static final String TAG = CVCamera.class.getSimpleName();
    private String mPictureFileName;
    private OnPictureOver onPictureOver;
    /**
     * Blocks a second takePicture until the previous picture's bytes have been written or the
     * write has failed.
     */
    private boolean safeToTakePicture = false;
    /**
     * Changed only inside the main-thread runnables below. It starts true, so openCamera calls
     * enableView only after closeCamera has run once.
     */
    boolean isOpenAlready = true;

    public CVCamera(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2,int arg3){
        safeToTakePicture = true;
        super.surfaceChanged(arg0, arg1, arg2, arg3);
    }
    @Override
    protected boolean initializeCamera( int width,  int height){
    	Log.d(TAG,"w-->"+width+" h--> "+height);
        boolean isOK = super.initializeCamera(width, height);
        // If initialization fails, the gate stays closed and takePicture does nothing.
        safeToTakePicture =isOK;
        //自动聚焦一次
        autoFocus();
        return isOK;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        autoFocus();
        return super.onTouchEvent(event);
    }
    /**
     * Once a focus succeeds, autoFocus does nothing until closeCamera clears this flag. A failed
     * focus leaves it false, so the next touch or frame tries again.
     */
    volatile boolean isFocusSuccess;
    // Set while a focus runs, so the frames that come meanwhile don't cancel it.
    volatile boolean isFocusing;
    /**
     * 自动聚焦
     */
    public void autoFocus() {
        if (mCamera != null && mCamera.getParameters() != null && !isFocusSuccess && !isFocusing) {
            try {
                // Drops any earlier focus request before the focus mode is changed.
                mCamera.cancelAutoFocus();

                Camera.Parameters params = mCamera.getParameters();
                params.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                mCamera.setParameters(params);
                // Set only after setParameters succeeds. The callback or the catch block clears
                // it, so later calls are not blocked.
                isFocusing = true;
                mCamera.autoFocus(new Camera.AutoFocusCallback() {
                    @Override
                    public void onAutoFocus(boolean isFocusSuccess, Camera camera) {
                        CVCamera.this.isFocusSuccess = isFocusSuccess;
                        isFocusing = false;
                        android.util.Log.e("isFocusSuccess", "isFocusSuccess==" + isFocusSuccess);

                    }


                });
            } catch (Exception e) {
                isFocusing = false;
                e.printStackTrace();
            }
        }

    }
    
    public void openCamera(){
        Log.d("camdev", "open camera..");
        // The visibility change runs whether or not the open state changes.
        CoreServices.getStore().runOnMain(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.VISIBLE);
                if(!isOpenAlready){
                    Log.d(TAG, "open openCamera");
                    enableView();
                    isOpenAlready = true;
                } else {
                    Log.d(TAG, "already open Camera");
                }
            }
        });
        Log.d("camdev", "open camera..");
    }

    public void closeCamera(){
        CoreServices.getStore().runOnMain(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.INVISIBLE);
                if(isOpenAlready) {
                    Log.d(TAG, "close closeCamera");
                    disableView();
                    // Reset so the first frames after reopening trigger a new focus.
                    isFocusSuccess = false;
                    isFocusing = false;
                    isOpenAlready = false;
                }else{
                    Log.d(TAG, "already close Camera");
                }
            }
        });
    }

    public List<String> getEffectList() {
        return mCamera.getParameters().getSupportedColorEffects();
    }

    public boolean isEffectSupported() {
        return (mCamera.getParameters().getColorEffect() != null);
    }

    public String getEffect() {
        return mCamera.getParameters().getColorEffect();
    }

    public void setEffect(String effect) {
        Camera.Parameters params = mCamera.getParameters();
        params.setColorEffect(effect);
        mCamera.setParameters(params);
    }

    public List<Camera.Size> getResolutionList() {
        return mCamera.getParameters().getSupportedPreviewSizes();
    }

    /**
     * The camera must be released before the new bounds take effect. connectCamera then picks a
     * preview size no larger than mMaxWidth by mMaxHeight for the view's current size.
     */
    public void setResolution(Camera.Size resolution) {
        disconnectCamera();
        mMaxHeight = resolution.height;
        mMaxWidth = resolution.width;
        connectCamera(getWidth(), getHeight());
    }

    public Camera.Size getResolution() {
        return mCamera.getParameters().getPreviewSize();
    }
    
    public static interface OnPictureOver{
        void taskForPicture(String mPictureFileName);
    }

    public void takePicture(String fileName,OnPictureOver onPictureOver) {
        Log.i(TAG, "Taking picture");
        // Frame delivery stops here even if the gate is closed. onPictureTaken registers the
        // callback again.
        mCamera.setPreviewCallback(null);

        // PictureCallback is implemented by the current class
        if(safeToTakePicture){
            safeToTakePicture=false;
            this.mPictureFileName = fileName;
            this.onPictureOver = onPictureOver;
            // Null shutter and raw callbacks mean only the JPEG bytes arrive, in onPictureTaken on
            // this object.
            mCamera.takePicture(null, null, this);
        }

    }

    @Override
    public void onPictureTaken(byte[] data, Camera camera) {
        Log.i(TAG, "Saving a bitmap to file");

        // The camera preview was automatically stopped. Start it again.
        mCamera.startPreview();
        // Registers this view again so preview frames reach the OpenCV pipeline.
        mCamera.setPreviewCallback(this);

        // Write the image in a file (in jpeg format)
        try {
            FileOutputStream fos = new FileOutputStream(
                    mPictureFileName);

            try {
                fos.write(data);
            } finally {
                fos.close();
            }
            // Called only after the file is written and closed. An IOException skips it, but the
            // gate below still reopens.
            if(onPictureOver!=null){
                onPictureOver.taskForPicture(mPictureFileName);
            }
        } catch (IOException e) {
            Log.e("PictureDemo", "Exception in photoCallback", e);
        }
        safeToTakePicture=true;

    }

}
