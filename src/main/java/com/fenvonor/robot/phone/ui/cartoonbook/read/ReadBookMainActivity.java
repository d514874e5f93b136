/*
 * Hosts the reading screen for whichever reading app the engine has selected, either readbook or
 * readZiMu. onCreate binds views, recovers the reading fragment from the fragment manager after
 * recreation, sets the title from the selected app and then calls initFragment. initFragment warns
 * about auto-rotate for readZiMu and adds the fragment once. Tapping the switch control clears the
 * selection and returns to the function chooser, the re-activate button opens the QR invitation
 * screen, and Back must be pressed twice to leave.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.read;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.util.DialogUtil;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.account.bind.QRInvitationActivity;
import com.fenvonor.robot.phone.ui.account.loading.ChooseFunctionActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.animation.CartoonAnimator;
import com.fenvonor.robot.phone.ui.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ReadBookMainActivity extends AppCompatActivity {
    @Bind(R.id.iv_nav_open)
    ImageView iv_nav_open;
    @Bind(R.id.tv_partner_fragment)
    TextView tv_partner_fragment;
    private String TAG = ReadBookMainActivity.class.getSimpleName();
    /**
     * Volatile because the timer task clears it from the timer's own thread while onKeyDown reads
     * and sets it on the UI thread.
     */
    volatile boolean exitPressed = false;
    /**
     * Created with the activity; onCreate swaps it for the instance the fragment manager kept
     * under the tag fragmentRead when the activity is recreated.
     */
    private FragmentRead readFragment = new FragmentRead();
    private boolean fragmentReady = true;
    ConstraintLayout constraintLayout;
    String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_readbook_main);
        ButterKnife.bind(this);
        if (savedInstanceState != null) {
            readFragment = (FragmentRead) getSupportFragmentManager().findFragmentByTag("fragmentRead");
        }
        // If the selected app matches neither value, the title keeps the text from the layout.
        if (TextUtils.equals(ServiceLocator.getEngine().getSelectApp(), "readbook")){
            tv_partner_fragment.setText(R.string.readbook);
        }else if (TextUtils.equals(ServiceLocator.getEngine().getSelectApp(), "readZiMu")){
            tv_partner_fragment.setText(R.string.readzimu);
        }

        initFragment();
    }
    private void initFragment(){
        if (TextUtils.equals(ServiceLocator.getEngine().getSelectApp(), "readZiMu")) {
            // Only readZiMu checks the system setting. Both dialog buttons have empty listeners,
            // so the dialog only informs the user and changes nothing.
            if (!isAutoRotateOn(this)) {
                DialogUtil.showConfirmDialog(this,getString(R.string.open_auto_roration), "", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }, getString(R.string.skip), getString(R.string.known), true);
            }
        }
        constraintLayout = ((ConstraintLayout) findViewById(R.id.constraint_layout));
        fragmentReady = true;
        // After recreation the recovered fragment is already added, so this guard keeps a second
        // copy from being placed in fragment_content.
        if (!readFragment.isAdded()) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragment_content, readFragment, "fragmentRead")
                    .commit();
        }

    }
    /**
     * 检测Android系统是否开启自动旋转功能
     * @param context ： Context对象
     * @return  true： 开启了， false ： 没开启
     */
    public boolean isAutoRotateOn(Context context){
        // Starts at 0, so a missing setting, which lands in the catch, reports auto-rotate as off;
        // only the stored value 1 counts as on.
        int autoRotateOn = 0;
        try {
            autoRotateOn = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (autoRotateOn == 1){
            return true;
        }else {
            return false;
        }
    }
    @OnClick(R.id.tv_partner_switch_app)
    public void switchApp() {
        Intent intent = new Intent(this, ChooseFunctionActivity.class);
        startActivity(intent);
        // The chooser is started before the selection is cleared to an empty string, and finish
        // removes this screen from the back stack.
        ServiceLocator.getEngine().setSelectApp("");
        finish();
    }

    @OnClick(R.id.btn_again_activate)
    public void againActivate(){
        Intent mIntent = new Intent(this, com.fenvonor.robot.phone.ui.account.bind.QRInvitationActivity.class);
        // Sets request code 9003 through IntentExtras and puts isStartReadBookMainActivity as
        // false for QRInvitationActivity to read.
        IntentExtras.setRequestCode(mIntent, 9003);
        mIntent.putExtra("isStartReadBookMainActivity",false);

        startActivity(mIntent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean handled = true;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // Back has to be pressed twice within 3 seconds to leave
                if (exitPressed) {
                    exitPressed = false;
                    // The second press stops the CartoonAnimator singleton before the activity
                    // finishes.
                    CartoonAnimator.getInstance().stop();

                    finish();
                } else {
                    ToastUtil.showLongToast(this, getString(R.string.exit_item, getString(R.string.cartoonCard)));
                    exitPressed = true;
                    // Each first press creates a new Timer. Its task runs on the timer's thread,
                    // not the UI thread, resets the flag and cancels its own timer.
                    final Timer timer = new Timer();
                    TimerTask task = new TimerTask() {
                        @Override
                        public void run() {
                            exitPressed = false;
                            timer.cancel();
                        }
                    };
                    timer.schedule(task, 3000);
                }
                break;
            default:
                // Other keys go to the default handling and its result is returned; Back always
                // reports the key as handled.
                handled = super.onKeyDown(keyCode, keyEvent);
        }

        return handled;
    }
}
