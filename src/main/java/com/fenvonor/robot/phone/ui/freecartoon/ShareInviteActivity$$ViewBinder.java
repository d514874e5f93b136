package com.fenvonor.robot.phone.ui.freecartoon;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

/**
 * Binds the invite card views, and sends back, obtain and share clicks to back(), obtainBook() and
 * share().
 */
public class ShareInviteActivity$$ViewBinder<T extends com.fenvonor.robot.phone.ui.freecartoon.ShareInviteActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.obtain, "field 'Obtain' and method 'obtainBook'");
        target.Obtain = finder.castView(view, R.id.obtain, "field 'Obtain'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.obtainBook();
            }
        });
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
        view = finder.findRequiredView(source, R.id.qr, "field 'qr'");
        target.qr = finder.castView(view, R.id.qr, "field 'qr'");
        view = finder.findRequiredView(source, R.id.desc, "field 'desc'");
        target.desc = finder.castView(view, R.id.desc, "field 'desc'");
        view = finder.findRequiredView(source, R.id.invit_code, "field 'invitCode'");
        target.invitCode = finder.castView(view, R.id.invit_code, "field 'invitCode'");
        view = finder.findRequiredView(source, R.id.tv1, "field 'tv1'");
        target.tv1 = finder.castView(view, R.id.tv1, "field 'tv1'");
        view = finder.findRequiredView(source, R.id.tv2, "field 'tv2'");
        target.tv2 = finder.castView(view, R.id.tv2, "field 'tv2'");
        view = finder.findRequiredView(source, R.id.back, "method 'back'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.back();
            }
        });
        view = finder.findRequiredView(source, R.id.share_icon, "method 'share'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.share();
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.scrollView = null;
        target.Obtain = null;
        target.title = null;
        target.qr = null;
        target.desc = null;
        target.invitCode = null;
        target.tv1 = null;
        target.tv2 = null;
    }
}
