// Stand-in for the Android part of OpenCV 3.x (org.opencv.android, changed by the app: setPreView,
// regOnErrorEnterOpencv); the served org.opencv:opencv AAR lacks the 3.x loader classes and a camera
// needs a device. The core classes come from org.openpnp:opencv.
// The camera view base. enableView() connects the camera at once (no drawing surface is waited
// for) and disableView() disconnects it; the listener gets each frame; a camera that cannot be
// connected is reported to the OnErrorEnterOpencv callback.
package org.opencv.android;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import org.opencv.core.Mat;

public abstract class CameraBridgeViewBase extends SurfaceView implements SurfaceHolder.Callback {

    public static final int CAMERA_ID_ANY = -1;
    public static final int CAMERA_ID_BACK = 99;
    public static final int CAMERA_ID_FRONT = 98;

    public interface CvCameraViewFrame {
        Mat rgba();

        Mat gray();
    }

    public interface CvCameraViewListener2 {
        void onCameraViewStarted(int width, int height);

        void onCameraViewStopped();

        Mat onCameraFrame(CvCameraViewFrame inputFrame);
    }

    public interface OnErrorEnterOpencv {
        void onErrorInOpencv(String error);
    }

    protected int mMaxWidth = -1;
    protected int mMaxHeight = -1;
    protected int mCameraIndex = CAMERA_ID_ANY;
    protected int mPreView = -1;
    protected CvCameraViewListener2 mListener;
    protected OnErrorEnterOpencv mOnErrorEnterOpencv;
    private boolean mEnabled;
    private boolean mConnected;

    public CameraBridgeViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setCameraIndex(int cameraIndex) {
        mCameraIndex = cameraIndex;
    }

    /** How the camera image is turned for the preview: 1 front, -1 back, 0 not turned. */
    public void setPreView(int preView) {
        mPreView = preView;
    }

    public void setCvCameraViewListener(CvCameraViewListener2 listener) {
        mListener = listener;
    }

    public void regOnErrorEnterOpencv(OnErrorEnterOpencv onErrorEnterOpencv) {
        mOnErrorEnterOpencv = onErrorEnterOpencv;
    }

    public void enableView() {
        synchronized (this) {
            mEnabled = true;
        }
        checkCurrentState();
    }

    public void disableView() {
        synchronized (this) {
            mEnabled = false;
        }
        checkCurrentState();
    }

    private void checkCurrentState() {
        boolean connect;
        synchronized (this) {
            connect = mEnabled && !mConnected;
            if (!mEnabled && mConnected) {
                mConnected = false;
                disconnectCamera();
                if (mListener != null) {
                    mListener.onCameraViewStopped();
                }
                return;
            }
        }
        if (!connect) {
            return;
        }
        int width = getWidth() > 0 ? getWidth() : 640;
        int height = getHeight() > 0 ? getHeight() : 480;
        if (connectCamera(width, height)) {
            synchronized (this) {
                mConnected = true;
            }
            if (mListener != null) {
                mListener.onCameraViewStarted(width, height);
            }
        } else if (mOnErrorEnterOpencv != null) {
            mOnErrorEnterOpencv.onErrorInOpencv("camera " + mCameraIndex + " could not be connected");
        }
    }

    /** Hands a frame to the listener. */
    protected void deliverAndDrawFrame(CvCameraViewFrame frame) {
        if (mListener != null) {
            mListener.onCameraFrame(frame);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        checkCurrentState();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    }

    protected abstract boolean connectCamera(int width, int height);

    protected abstract void disconnectCamera();
}
