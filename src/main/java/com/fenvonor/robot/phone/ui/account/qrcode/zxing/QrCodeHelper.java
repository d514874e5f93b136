/*
 * Builds the current user's QR code off the main thread and shows it in an ImageView.
 * buildQrContent decides the encoded text; QrCodeEncoder renders it at 200dp.
 */
package com.fenvonor.robot.phone.ui.account.qrcode.zxing;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.util.CommonUtil;
import com.fenvonor.robot.phone.ui.account.qrcode.zxing.scanview.DensityUtil;

public class QrCodeHelper {
    private static final String TAG = QrCodeHelper.class.getSimpleName();

    public static void showQrCode(ImageView imageView) {
        showQrCodeWithParts(imageView, true, null, null);
    }

    public static void showQrCodeWithParts(final ImageView target, final boolean withLogo, final String first, final String second) {
        // Encoding and decoding run in doInBackground; onPostExecute runs on the UI thread, where
        // touching the view is allowed.
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                Bitmap bitmap = null;
                try {
                    Bitmap logo = null;
                    if (withLogo) {
                        logo = BitmapFactory.decodeResource(ServiceLocator.getEngine().getContext().getResources(),
                                R.mipmap.bg_mine_qrcode);
                    }

                    // The size is 200dp converted to pixels, so the code looks about the same on
                    // screens of different density.
                    bitmap = QrCodeEncoder.createQrBitmapWithLogo(buildQrContent(ServiceLocator.getEngine().getUserId(), first, second),
                            (int) DensityUtil.dip2px(ServiceLocator.getEngine().getContext(), 200), logo);
                } catch (Exception e) {
                    // Errors are only printed; the result stays null and the view keeps its old
                    // image.
                    e.printStackTrace();
                }
                return bitmap;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    target.setImageBitmap(bitmap);
                }
            }
        }.execute();
    }

    /**
     * For userId 42 with first "a" and second "b", the result is 42, SEPARATOR, a, SEPARATOR, b.
     * If either part is null, only "42" is encoded.
     */
    public static String buildQrContent(int userId, String first, String second) {
        String result = userId + "";
        if(first != null && second != null) {
            result = result + CommonUtil.SEPARATOR + first + CommonUtil.SEPARATOR + second;
        }
        return result;
    }


}
