// Stand-in for the Android part of OpenCV 3.x (org.opencv.android, changed by the app: setPreView,
// regOnErrorEnterOpencv); the served org.opencv:opencv AAR lacks the 3.x loader classes and a camera
// needs a device. The core classes come from org.openpnp:opencv.
// The camera view. Its frames come from image files named by the Java system property
//     huidu.camera.frames=<image file or folder of image files>
// (a folder's files are taken in name order); while connected it reads them one after another,
// ten a second, looping, and hands each to the listener as RGBA and grey Mats. The device camera
// (mCamera) is opened too when the platform has one, so the members the app reads from it work;
// preview frames it delivers in NV21 are handed on the same way. Without the property there is no
// camera to connect, which is reported to the OnErrorEnterOpencv callback.
package org.opencv.android;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;

import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.imgcodecs.Imgcodecs;
import org.opencv.imgproc.Imgproc;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JavaCameraView extends CameraBridgeViewBase implements Camera.PreviewCallback {

    private static final String TAG = "JavaCameraView";

    protected Camera mCamera;
    private Thread mWorker;
    private volatile boolean mStopThread;

    private static class JavaCameraFrame implements CvCameraViewFrame {
        private final Mat mRgba;
        private final Mat mGray;

        JavaCameraFrame(Mat rgba, Mat gray) {
            mRgba = rgba;
            mGray = gray;
        }

        @Override
        public Mat rgba() {
            return mRgba;
        }

        @Override
        public Mat gray() {
            return mGray;
        }
    }

    public JavaCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private static List<File> frameFiles() {
        String setting = System.getProperty("huidu.camera.frames");
        List<File> files = new ArrayList<>();
        if (setting == null) {
            return files;
        }
        File source = new File(setting);
        if (source.isDirectory()) {
            File[] children = source.listFiles();
            if (children != null) {
                Arrays.sort(children);
                for (File child : children) {
                    if (child.isFile()) {
                        files.add(child);
                    }
                }
            }
        } else if (source.isFile()) {
            files.add(source);
        }
        return files;
    }

    protected boolean initializeCamera(int width, int height) {
        final List<File> files = frameFiles();
        if (files.isEmpty()) {
            Log.e(TAG, "no camera frames: set huidu.camera.frames to an image file or folder");
            return false;
        }
        try {
            mCamera = Camera.open(mCameraIndex == CAMERA_ID_FRONT ? 1 : 0);
        } catch (RuntimeException e) {
            mCamera = null;
        }
        mStopThread = false;
        mWorker = new Thread(new Runnable() {
            @Override
            public void run() {
                int index = 0;
                while (!mStopThread) {
                    Mat bgr = Imgcodecs.imread(files.get(index).getAbsolutePath());
                    index = (index + 1) % files.size();
                    if (!bgr.empty()) {
                        Mat rgba = new Mat();
                        Mat gray = new Mat();
                        Imgproc.cvtColor(bgr, rgba, Imgproc.COLOR_BGR2RGBA);
                        Imgproc.cvtColor(bgr, gray, Imgproc.COLOR_BGR2GRAY);
                        deliverAndDrawFrame(new JavaCameraFrame(rgba, gray));
                    }
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "JavaCameraView frames");
        mWorker.start();
        return true;
    }

    @Override
    protected boolean connectCamera(int width, int height) {
        return initializeCamera(width, height);
    }

    @Override
    protected void disconnectCamera() {
        mStopThread = true;
        if (mWorker != null) {
            mWorker.interrupt();
            try {
                mWorker.join();
            } catch (InterruptedException ignored) {
                Thread.currentThread().interrupt();
            }
            mWorker = null;
        }
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] frame, Camera camera) {
        Camera.Size size = camera.getParameters().getPreviewSize();
        Mat yuv = new Mat(size.height + size.height / 2, size.width, CvType.CV_8UC1);
        yuv.put(0, 0, frame);
        Mat rgba = new Mat();
        Imgproc.cvtColor(yuv, rgba, Imgproc.COLOR_YUV2RGBA_NV21, 4);
        deliverAndDrawFrame(new JavaCameraFrame(rgba, yuv.submat(0, size.height, 0, size.width)));
    }
}
