/*
 * Binds the views of the rebind screen into an activity's fields and wires up their click
 * handlers. bind looks up each id in the source with findRequiredView, which fails with the given
 * description if the view is absent. It casts each view to its field's type. Five of the views get
 * a DebouncingOnClickListener that forwards to the matching activity method. unbind nulls the same
 * eight fields, so it belongs after bind, and the activity should not use those fields once it
 * runs.
 */
package com.fenvonor.robot.phone.ui.account.bind;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class RebindActivity$$ViewBinder<T extends RebindActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.imTitleLeftbtn = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.im_title_leftbtn,
                "field 'imTitleLeftbtn'"), R.id.im_title_leftbtn, "field 'imTitleLeftbtn'");
        // The view is kept in a local so the same instance both fills the field and receives the
        // click listener.
        View view = (View) finder.findRequiredView(source, R.id.iv_titlebar_right_icon,
                "field 'iv_titlebar_right_icon' and method 'clickSwitchAPP'");
        target.iv_titlebar_right_icon = (ImageView) finder.castView(view, R.id.iv_titlebar_right_icon,
                "field 'iv_titlebar_right_icon'");
        // The debouncing listener ignores further clicks until the main thread re-enables it, so a
        // quick double tap calls clickSwitchAPP once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.clickSwitchAPP();
            }
        });
        target.ivRebind = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_rebind,
                "field 'ivRebind'"), R.id.iv_rebind, "field 'ivRebind'");
        target.tvtitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvtitle'"),
                R.id.tv_title, "field 'tvtitle'");
        // The description names both the field and the method, so a missing view reports
        // everything that depended on it.
        View view1 = (View) finder.findRequiredView(source, R.id.btn_logout, "field 'btnLogout' and method 'logout'");
        target.btnLogout = (Button) finder.castView(view1, R.id.btn_logout, "field 'btnLogout'");
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.logout();
            }
        });
        View view2 = (View) finder.findRequiredView(source, R.id.btn_leave_group, "field 'btnLeaveGroup' and method 'leaveGroup'");
        // This view is cast to LinearLayout, so the layout must hold that type at this id or the
        // cast fails.
        target.btnLeaveGroup = (LinearLayout) finder.castView(view2, R.id.btn_leave_group, "field 'btnLeaveGroup'");
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.leaveGroup();
            }
        });
        View view3 = (View) finder.findRequiredView(source, R.id.btn_dissolved_group,
                "field 'btnDissolvedGroup' and method 'dissolvedGroup'");
        target.btnDissolvedGroup = (LinearLayout) finder.castView(view3, R.id.btn_dissolved_group, "field 'btnDissolvedGroup'");
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.dissolvedGroup();
            }
        });
        // rebindBtn is declared as a plain View, so no cast is needed and the listener is set
        // directly on the field.
        target.rebindBtn = (View) finder.findRequiredView(source, R.id.re_bind_btn, "field 'rebindBtn' and method 'rebind'");
        target.rebindBtn.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View v) {
                target.rebind();
            }
        });
    }

    /**
     * Clears the eight bound fields so the activity no longer holds the views; the listeners set
     * in bind are not removed from the views.
     */
    @Override public void unbind(T target) {
        target.imTitleLeftbtn = null;
        target.iv_titlebar_right_icon = null;
        target.ivRebind = null;
        target.tvtitle = null;
        target.btnLogout = null;
        target.btnLeaveGroup = null;
        target.btnDissolvedGroup = null;
        target.rebindBtn = null;
    }
}
