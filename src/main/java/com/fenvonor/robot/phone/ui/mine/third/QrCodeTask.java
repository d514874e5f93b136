/*
 * Encodes the given text as a QR bitmap in doInBackground and, in onPostExecute, shows it in the
 * activity's ivQrCode along with the text itself in tvInvitationCode.
 */
package com.fenvonor.robot.phone.ui.mine.third;

import android.graphics.Bitmap;

import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.LocalAsyncTask;
import com.fenvonor.robot.phone.ui.account.qrcode.zxing.QrCodeEncoder;

public class QrCodeTask extends LocalAsyncTask<Void, Void, Bitmap> {
    private String content;
    final InviteMemberActivity activity;
    public QrCodeTask(InviteMemberActivity activity, String content) {
        this.activity = activity;
        this.content = content;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        Bitmap bitmap = null;
        try {
            // The side is 254 dp converted to pixels for this activity, so the bitmap follows the
            // screen density; any encoding exception is printed and leaves the result null.
            bitmap = QrCodeEncoder.createQrBitmap(this.content, IntentExtras.dpToPx(activity, 254.0F));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        super.onPostExecute(result);
        // A null result leaves both views as they were, so the code text only appears together
        // with a QR image.
        if (result != null) {
            activity.ivQrCode.setImageBitmap(result);
            if (content!= null) {
                activity.tvInvitationCode.setText(content);
            }
        }
    }
}
