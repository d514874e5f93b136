/*
 * Shows the current user's QR code. ButterKnife.bind must run before QrCodeHelper.showQrCode,
 * because the helper later draws asynchronously into ivShowQrcode.
 */
package com.fenvonor.robot.phone.ui.account.qrcode;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.account.qrcode.zxing.QrCodeHelper;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

public class ShowQrCodeActivity extends StatActivity {
    @Bind(R.id.iv_show_qrcode)
    ImageView ivShowQrcode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_mine_qrcode);
        ButterKnife.bind(this);

        QrCodeHelper.showQrCode(ivShowQrcode);

    }


}
