/*
 * Settings screen fragment. It inflates its layout, binds the views with ButterKnife and sets a
 * fixed title. Each option click starts another activity, logs out through the account manager, or
 * runs an update check behind a loading dialog. openActivity passes an optional string to the
 * started activity through IntentExtras. Views are bound in onCreateView and released in
 * onDestroyView, so clicks can only reach these handlers while the view exists.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.util.AnalyticsInit;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatFragment;
import com.fenvonor.robot.phone.ui.mine.view.OptionItem;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

public class SettingAppFragment extends StatFragment {


    @Bind(R.id.setting_user_guide)
    OptionItem btnUserGuide;
    @Bind(R.id.setting_logout)
    TextView btnLogout;
    @Bind(R.id.setting_update)
    OptionItem btnCheckUpdate;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.setting_feedback)
    OptionItem btnProductFeedback;
    @Bind(R.id.setting_about)
    OptionItem btnProductAbout;

    /**
     * Back finishes the whole hosting activity; it does not pop this fragment.
     */
    @OnClick(R.id.back)
    public void back() {
        getActivity().finish();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View convertView = inflater.inflate(R.layout.fragment_setting_app, container, false);
        // Binding has to happen before tvTitle is used, because the annotated fields stay null
        // until then.
        ButterKnife.bind(this, convertView);
        tvTitle.setText("绘读设置");
        return convertView;
    }

    @OnClick(R.id.setting_user_guide)
    public void user_guide(View view) {
        UserGuideActivity.start(getActivity());
    }

    @OnClick(R.id.open_msg)
    public void user_msg(View view) {
        // The second argument reaches the started activity through IntentExtras, here as the title
        // it shows.
        openActivity(AppMsgActivity.class, "绘读消息");
    }

    @OnClick(R.id.setting_about)
    public void about() {
        openActivity(ProductAboutActivity.class, null);
    }
    @OnClick(R.id.setting_feedback)
    public void feedback() {
        openActivity(ProductFeedbackActivity.class, "反馈");
    }

    @OnClick(R.id.setting_logout)
    public void logout() {
        AccountManager2.getInstance().logout(getActivity());
    }

    @OnClick(R.id.setting_update)
    public void check_update(View view) {
        // The loading dialog is shown first and both callbacks hide it, so it is dismissed on
        // either path the check reports back through.
        DialogHelper.getDialogFactory().showLoading(getActivity());
        AnalyticsInit.checkUpdate(getActivity(), new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.getDialogFactory().hideLoading();
                    }
                },
                new Runnable() {
                    @Override
                    public void run() {
                        DialogHelper.getDialogFactory().hideLoading();
                    }
                }, "BOLO_AND");

    }

    /**
     * Builds an explicit intent for the given class from the host activity, attaches data through
     * IntentExtras, and starts it; getActivity() must be non-null, so call this only while the
     * fragment is attached.
     */
    public void openActivity(Class aClass, String data) {
        Intent intent = new Intent(getActivity(), aClass);
        IntentExtras.put(intent, data);
        getActivity().startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding after super releases the bound view references when the view goes away, while
        // the fragment instance itself may still live on.
        ButterKnife.unbind(this);
    }


}
