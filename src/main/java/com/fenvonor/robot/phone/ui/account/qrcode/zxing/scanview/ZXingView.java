package com.fenvonor.robot.phone.ui.account.qrcode.zxing.scanview;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.PlanarYUVLuminanceSource;

import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;

/**
 * Camera preview that decodes QR codes and book barcodes with ZXing; setQrCodeMode and
 * setBarcodeMode narrow it to one kind. Each preview frame is decoded while scanning; the first
 * code found is handed to the ScanCallback and scanning stops until startScan (startSpot) is
 * called again. A camera that cannot be opened is
 * reported through onScanError. It also holds a result area (a ScrollView, hidden until
 * showResultView) that callers fill.
 */
public class ZXingView extends FrameLayout implements Camera.PreviewCallback {
    private static final String TAG = "ZXingView";
    /** The one-dimensional codes printed on books (ISBN is EAN-13). */
    private static final BarcodeFormat[] BARCODES = {BarcodeFormat.EAN_13, BarcodeFormat.EAN_8, BarcodeFormat.UPC_A,
            BarcodeFormat.UPC_E, BarcodeFormat.CODE_128, BarcodeFormat.CODE_39};

    private final SurfaceView preview;
    private final ScrollView resultScrollView;
    private final MultiFormatReader reader = new MultiFormatReader();
    private Camera camera;
    private ScanCallback scanCallback;
    private boolean scanning;
    private boolean flashOn;

    public ZXingView(Context context) {
        this(context, null);
    }

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        preview = new SurfaceView(context);
        addView(preview, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        resultScrollView = new ScrollView(context);
        resultScrollView.setVisibility(View.GONE);
        addView(resultScrollView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setFormats(EnumSet.of(BarcodeFormat.QR_CODE, BARCODES));
    }

    public void setScanCallback(ScanCallback scanCallback) {
        this.scanCallback = scanCallback;
    }

    public void setQrCodeMode() {
        setFormats(Arrays.asList(BarcodeFormat.QR_CODE));
    }

    public void setBarcodeMode() {
        setFormats(Arrays.asList(BARCODES));
    }

    private void setFormats(Collection<BarcodeFormat> formats) {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formats);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        reader.setHints(hints);
    }

    public void startCamera() {
        if (camera != null) {
            return;
        }
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.w(TAG, "open camera: " + e);
            camera = null;
        }
        if (camera == null) {
            if (scanCallback != null) {
                scanCallback.onScanError();
            }
            return;
        }
        try {
            camera.setPreviewDisplay(preview.getHolder());
        } catch (Exception e) {
            Log.w(TAG, "preview display: " + e);
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    public void stopCamera() {
        scanning = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
            flashOn = false;
        }
    }

    public void startScan() {
        scanning = true;
    }

    public void stopScan() {
        scanning = false;
    }

    public void startSpot() {
        startScan();
    }

    public void stopSpot() {
        stopScan();
    }

    public void openFlashlight() {
        setFlash(true);
    }

    public void closeFlashlight() {
        setFlash(false);
    }

    public void toggleFlashlight() {
        setFlash(!flashOn);
    }

    private void setFlash(boolean on) {
        if (camera == null) {
            return;
        }
        try {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            flashOn = on;
        } catch (RuntimeException e) {
            Log.w(TAG, "flash: " + e);
        }
    }

    public ScrollView getResultScrollView() {
        return resultScrollView;
    }

    public void showResultView() {
        resultScrollView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!scanning || data == null || camera == null) {
            return;
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        String text = decode(data, size.width, size.height);
        if (text != null && scanning) {
            scanning = false;
            if (scanCallback != null) {
                scanCallback.onScanResult(text);
            }
        }
    }

    /**
     * Decodes the luminance plane of an NV21 frame; null when no code is found.
     */
    String decode(byte[] data, int width, int height) {
        if (width <= 0 || height <= 0 || data.length < width * height) {
            return null;
        }
        try {
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
            return result.getText();
        } catch (ReaderException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
