/*
 * Connects a CVCamera to OpenCV loading and to per-frame processing. onCreate chooses the camera
 * index, builds the loader callback and registers this object as the frame listener, so it must
 * run before onResume. On OpenCV success, onResume loads the ImageHandle library, enables the view
 * and notifies OnCameraInit. Each frame, onCameraFrame takes the RGBA and gray Mats and triggers
 * autofocus. It then applies the configured flips, passes both Mats to the registered handlers and
 * returns the RGBA Mat for display. onPause and onDestroy disable the view, and onDestroy also
 * drops the view, listener and context.
 */
package com.lannezo.robot.sdk.phone.ui.capture.view;

import android.content.Context;
import android.content.res.Configuration;

import com.lannezo.robot.sdk.ReadBookInterface2;
import com.lannezo.robot.sdk.flags.SdkFlags;
import com.lannezo.robot.sdk.phone.core.CoreServices;
import com.lannezo.robot.sdk.phone.ui.capture.CameraFragment;
import com.lannezo.robot.utils.Dooba2HandlerCfg;
import com.lannezo.robot.utils.ImageHandle;
import com.lannezo.robot.utils.Log;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.CameraBridgeViewBase;
import org.opencv.android.CameraBridgeViewBase.CvCameraViewFrame;
import org.opencv.android.CameraBridgeViewBase.CvCameraViewListener2;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;
import org.opencv.core.Core;
import org.opencv.core.Mat;

public class CVCameraTricks implements CvCameraViewListener2 {
    static final String TAG = CVCameraTricks.class.getSimpleName();
    private Context context;
    private BaseLoaderCallback mLoaderCallback;

    /**
     * Allocated in onCameraViewStarted, replaced by the frame's own Mats on every frame, and
     * released in onCameraViewStopped.
     */
    private Mat mRgba;
    private Mat mGray;
    CVCamera mOpenCvCameraView;
    OnCameraInit cameraInit;
	OnReviseImageHandle reviseListener;
	private OnImageHandle onImageHandle;
	private boolean isOK;
    public static CVCameraTricks init() {
        return new CVCameraTricks();
    }

    public CVCameraTricks onCreate(Context context, final CVCamera mOpenCvCameraView, OnCameraInit onCameraInit, final Runnable errorProcess) {
        this.mOpenCvCameraView = mOpenCvCameraView;
        // The preview option is passed to the view only when it is 0.
        if(ReadBookInterface2.getReadBookOption().mPreView == 0 ){
            this.mOpenCvCameraView.setPreView(ReadBookInterface2.getReadBookOption().mPreView);
        }
        this.cameraInit = onCameraInit;
        this.context = context;
        new Dooba2HandlerCfg().getCfgFromFile(true, false);
        // A store value of 0 gives false and any value other than 0 or -1 gives true. For -1 the
        // option decides: with cameraType 1, sdkDebug becomes true and the index below becomes 98.
        if (CoreServices.getStore().getUseFrontCamera() == 0) {
            SdkFlags.sdkDebug = false;
        } else if(CoreServices.getStore().getUseFrontCamera() == -1){
            SdkFlags.sdkDebug = ReadBookInterface2.getReadBookOption().cameraType ==1;
        } else {
            SdkFlags.sdkDebug = true;
        }

        this.mOpenCvCameraView.setCameraIndex(SdkFlags.sdkDebug?98:99);

        mLoaderCallback = new BaseLoaderCallback(context) {
            @Override
            public void onManagerConnected(int status) {
                switch (status) {
                    case LoaderCallbackInterface.SUCCESS: {
                        Log.i(TAG, "OpenCV loaded successfully");
                        // Loads the native library only once, even when onResume repeats.
                        if(!ImageHandle.isLoadLib()){
                            ImageHandle.loadLib();
                        }
                        if (CVCameraTricks.this.mOpenCvCameraView != null) {
                            CVCameraTricks.this.mOpenCvCameraView.enableView();
                        }
                        if (cameraInit != null) {
                            cameraInit.initCamera();
                        }
                    }
                    break;
                    default: {
                        super.onManagerConnected(status);
                    }
                    break;
                }
            }
        };

        // Frames from the view now arrive in onCameraFrame. An OpenCV error in the view runs
        // errorProcess if one was given.
        mOpenCvCameraView.setCvCameraViewListener(this);
        this.mOpenCvCameraView.regOnErrorEnterOpencv(new CameraBridgeViewBase.OnErrorEnterOpencv() {
            @Override
            public void onErrorInOpencv(String error) {
                if (errorProcess != null) {
                    errorProcess.run();
                }
            }
        });
        return this;
    }

    public void onPause() {
        if (mOpenCvCameraView != null) {
            try {
                mOpenCvCameraView.disableView();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d(CameraFragment.class.getSimpleName(), "mOpenCvCameraView is null ....");
        }
    }

    public void onResume() {
        // initDebug succeeds when OpenCV is bundled in the package. The callback then runs
        // synchronously with SUCCESS. Otherwise loading goes through OpenCV Manager
        // asynchronously, and only while context is set.
        if (!OpenCVLoader.initDebug()) {
            Log.d(TAG, "Internal OpenCV library not found. Using OpenCV Manager for initialization");
            if (mLoaderCallback != null && context != null) {
                OpenCVLoader.initAsync(OpenCVLoader.OPENCV_VERSION_3_0_0, context, mLoaderCallback);
            }
        } else {
            Log.d(TAG, "OpenCV library found inside package. Using it!");
            if (mLoaderCallback != null) {
                mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
            }
        }
    }

    public void onDestroy() {
        if (mOpenCvCameraView != null) {
            mOpenCvCameraView.disableView();
        }
        // After this, onResume can no longer start asynchronous loading, and onCameraFrame skips
        // autofocus.
        mOpenCvCameraView = null;
        cameraInit = null;
        context = null;
    }


	public boolean isOK() {
		return isOK;
	}

	public void setOK(boolean isOK) {
		this.isOK = isOK;
	}
	public interface OnReviseImageHandle {
		void handleImage(Mat gray, Mat rgba);
	}
	public interface OnCameraInit{
		void  initCamera();
	}
	public void regReviseOnImageHandle(OnReviseImageHandle onReviseImageHandle){
		this.reviseListener = onReviseImageHandle;
	}
	/**
	 * Decides which Mat gets the option flip: false flips the RGBA preview, true flips the gray
	 * image.
	 */
	boolean isTakePhone;
	public void regTakePhoneOnImageHandle(OnReviseImageHandle onReviseImageHandle,boolean isTakePhone){
		// Both registration methods share reviseListener, so the later call replaces the earlier
		// listener.
		this.reviseListener = onReviseImageHandle;
		this.isTakePhone = isTakePhone;
	}

	public interface OnImageHandle {
		void handleImage(Mat gray,Mat rgba);
	}

	public void regOnImageHandle(OnImageHandle onImageHandle){
		this.onImageHandle = onImageHandle;
	}

    public void onCameraViewStarted(int width, int height) {
        mGray = new Mat();
        mRgba = new Mat();
    }

    public void onCameraViewStopped() {
        if (mGray != null && mRgba != null) {
            mGray.release();
            mRgba.release();
        }
    }

    public Mat onCameraFrame(CvCameraViewFrame inputFrame) {
        // Before onCameraViewStarted, no Mats exist, so the frame is dropped by returning null.
        if (mGray == null || mRgba == null) {
            return null;
        }
		mRgba = inputFrame.rgba();
        mGray = inputFrame.gray();
        if(mOpenCvCameraView != null){
            // Called on every frame. CVCamera's flags make the call do nothing while a focus is
            // running or after one has succeeded.
            mOpenCvCameraView.autoFocus();
        }

		/** 前置摄像头左右翻转 */
		if(CoreServices.getStore().getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			if(CoreServices.getStore().getUseFrontCamera() == 1)Core.flip(mRgba, mRgba, 0);
		} else {
			if(CoreServices.getStore().getUseFrontCamera() == 1)Core.flip(mRgba, mRgba, 1 );
		}

		if(!isTakePhone){
			// mPreViewFlip 0 means no flip. A value of 2 is mapped to code 0, and other values
			// pass through: 1 mirrors left to right, -1 flips both axes.
			if(ReadBookInterface2.getReadBookOption().mPreViewFlip!=0)
				Core.flip(mRgba, mRgba, ReadBookInterface2.getReadBookOption().mPreViewFlip==2 ? 0: ReadBookInterface2.getReadBookOption().mPreViewFlip);
		} else {
			if(ReadBookInterface2.getReadBookOption().mPreViewFlip!=0)
				Core.flip(mGray, mGray, ReadBookInterface2.getReadBookOption().mPreViewFlip==2? 0:ReadBookInterface2.getReadBookOption().mPreViewFlip );
		}
        // onImageHandle runs before reviseListener, and an exception in the first skips the
        // second. It is caught, so the frame is still returned.
        try {
			if(onImageHandle != null){
				onImageHandle.handleImage(mGray,mRgba);
			}
			if(reviseListener != null){
				reviseListener.handleImage(mGray,mRgba);
			}
        } catch (Exception e) {
            e.printStackTrace();
        }
		// The view draws this RGBA Mat, including any flips applied above.
		return mRgba;
    }
}
