/*
 * Screen that lets the user pick one of two products and returns the choice to the caller as an
 * activity result. Picking a product returns RESULT_OK with an int extra under the key
 * "ProductChooseActivity", either 1001 or 1002. Going back returns RESULT_CANCELED with no data.
 */
package com.fenvonor.robot.phone.ui.account.wifiset;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

public class ProductChooseActivity extends StatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_choose);
        ButterKnife.bind(this);
    }

    /**
     * Dispatches on the view id. An id outside the three cases only shows a toast and keeps the
     * screen open.
     */
    @OnClick({R.id.rl_product1, R.id.rl_product2, R.id.iv_titlebar_back})
    public void click(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_product1:
                // The caller reads the choice under this key, so the key and the values 1001 and
                // 1002 must match what the caller expects.
                intent.putExtra("ProductChooseActivity", 1001);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.rl_product2:
                intent.putExtra("ProductChooseActivity", 1002);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_titlebar_back:
                setResult(Activity.RESULT_CANCELED);
                finish();
                break;
            default:
                ToastUtil.show("未知异常..");
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bindings made in onCreate.
        ButterKnife.unbind(this);
    }
}
