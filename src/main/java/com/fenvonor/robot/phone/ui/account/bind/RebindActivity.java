/*
 * Shows the user's group state and lets them switch function, log out, leave or dissolve the
 * group, or rebind. onCreate inflates the layout and binds the views with ButterKnife. initView
 * then registers on the engine's event bus and shows either the admin controls or the member
 * controls, based on isAdmin. onDestroy unregisters from the bus. The button handlers delegate to
 * AccountManager2, and a LoginEvent arriving on the bus opens the login screen.
 */
package com.fenvonor.robot.phone.ui.account.bind;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.account.binding.LeaveGroupCallback2;
import com.fenvonor.robot.phone.ui.account.loading.ChooseFunctionActivity;
import com.fenvonor.robot.phone.ui.account.login.LoginActivity;
import com.fenvonor.robot.phone.ui.account.wifiset.WifiSetIntroduceActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;
import com.squareup.otto.Subscribe;

public class RebindActivity extends StatActivity {

    @Bind(R.id.im_title_leftbtn)
    ImageView imTitleLeftbtn;
    @Bind(R.id.iv_titlebar_right_icon)
    ImageView iv_titlebar_right_icon;
    @Bind(R.id.iv_rebind)
    ImageView ivRebind;
    @Bind(R.id.tv_title)
    TextView tvtitle;
    @Bind(R.id.btn_logout)
    Button btnLogout;
    @Bind(R.id.btn_leave_group)
    LinearLayout btnLeaveGroup;
    @Bind(R.id.btn_dissolved_group)
    LinearLayout btnDissolvedGroup;
    @Bind(R.id.re_bind_btn)
    View rebindBtn;

    /**
     * Read once in initView; it decides which controls are visible and also gates rebind.
     */
    private boolean admin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebind);
        // Must run after setContentView so the views exist, and before initView, which
        // dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
    }

    /**
     * Called by the bus for each LoginEvent posted while this activity is registered; adding an
     * empty string turns a null message into the text null.
     */
    @Subscribe
    public void toLogin(LoginEvent event) {
        Logger.info("LoginEvent", event.message + "");
        LoginActivity.launch(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView so the bus stops delivering events to a
        // destroyed activity.
        ServiceLocator.getEngine().getBus().unregister(this);
    }

    private void initView() {
        // Registering here, after binding, means toLogin can fire at any time until onDestroy.
        ServiceLocator.getEngine().getBus().register(this);
        iv_titlebar_right_icon.setVisibility(View.VISIBLE);
        iv_titlebar_right_icon.setImageResource(R.drawable.bolo_ic_switch);
        // A null or empty group name shows the generic text; otherwise the success template is
        // filled with the display name, not the group name.
        tvtitle.setText(TextUtils.isEmpty(ServiceLocator.getEngine().getGroupName()) ? getString(R.string.account_bound_to_a_group) : String.format(getString(R.string.rebind_account_bind_success), ServiceLocator.getEngine().getDisplayName()));
        admin = ServiceLocator.getAccountManager().isAdmin();
        // Admins see rebind and dissolve, members see only leave; for example, admin=false gives
        // rebind GONE, leave VISIBLE and dissolve GONE.
        rebindBtn.setVisibility(admin ? View.VISIBLE : View.GONE);
        btnLeaveGroup.setVisibility(admin ? View.GONE : View.VISIBLE);
        btnDissolvedGroup.setVisibility(admin ? View.VISIBLE : View.GONE);
        imTitleLeftbtn.setVisibility(View.GONE);
        ivRebind.setBackgroundResource(admin ? R.drawable.bolo_ic_account_chongxinshezhi_background : R.drawable.bolo_ic_rebind_bind_background);

    }

    @OnClick(R.id.re_bind_btn)
    public void rebind() {
        // The button is already hidden for non-admins; this check also blocks the action if the
        // handler is called anyway.
        if (admin) {
            WifiSetIntroduceActivity.start(this, false);
        }
    }

    @OnClick(R.id.iv_titlebar_right_icon)
    public void clickSwitchAPP() {
        startActivity(new Intent(this, ChooseFunctionActivity.class));
        // An empty name is what initView treats as having no group name.
        ServiceLocator.getEngine().setGroupName("");
        finish();
    }

    @OnClick(R.id.btn_leave_group)
    public void leaveGroup() {
        // A null callback is passed, so no result comes back to this activity through a callback.
        AccountManager2.getInstance().leave(this, (LeaveGroupCallback2) null);
    }

    @OnClick(R.id.btn_dissolved_group)
    public void dissolvedGroup() {
        // Asks for confirmation first; the dissolve request is sent from the onCancel branch of
        // the callback, and onConfirm does nothing.
        DialogHelper.getDialogFactory().showConfirm(this, "提示", "确定要解散家庭圈吗？", "取消", "确定", String.format(getString(R.string.confirm_bind_robot_bottom), "伴读机"), new ConfirmCallback() {
            @Override
            public void onConfirm(boolean dontAskMeAgain) {

            }

            @Override
            public void onCancel(boolean checked) {

                AccountManager2.getInstance().dissolveGroup(RebindActivity.this, (LeaveGroupCallback2) null);
            }
        });
    }

    @OnClick(R.id.btn_logout)
    public void logout() {

        AccountManager2.getInstance().logout(this);
    }

    @Override
    public void onBackPressed() {
        // Back presses go to confirmExit instead of super, so the activity does not close on its
        // own.
        AccountManager2.getInstance().confirmExit(this);
    }


}
