/*
 * Connects the share screen's views and click handlers to the activity's fields when bind is
 * called, and clears those fields again in unbind. bind looks up each view by id in the source,
 * casts it to the field's type and stores it on the activity. The back view and the send button
 * also get listeners that call back() and share() on that same activity.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class ShareMomentsActivity$$ViewBinder<T extends ShareMomentsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the given description, which names the field or method, when
        // the id is absent. A layout missing any of these ids therefore stops binding here.
        target.tvTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.title, "field \'tvTitle\'"), R.id.title, "field \'tvTitle\'");
        // One lookup serves both the ivBack field and the back() click listener.
        View view = (View)finder.findRequiredView(source, R.id.back, "field \'ivBack\' and method \'back\'");
        target.ivBack = (ImageView)finder.castView(view, R.id.back, "field \'ivBack\'");
        view.setOnClickListener(new BackClick(this, target));
        target.ListView = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.listView, "field \'ListView\'"), R.id.listView, "field \'ListView\'");
        target.mommentContent = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.momment_content, "field \'mommentContent\'"), R.id.momment_content, "field \'mommentContent\'");
        target.root = (RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.root, "field \'root\'"), R.id.root, "field \'root\'");
        ((View)finder.findRequiredView(source, R.id.btn_send, "method \'share\'")).setOnClickListener(new ShareClick(this, target));
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.ivBack = null;
        target.ListView = null;
        target.mommentContent = null;
        target.root = null;
    }

    /**
     * The debouncing base class collapses rapid repeated taps on back into a single back() call;
     * ShareClick does the same for share().
     */
    static class BackClick extends DebouncingOnClickListener {
        final ShareMomentsActivity$$ViewBinder binder;
        final ShareMomentsActivity target;

        BackClick(ShareMomentsActivity$$ViewBinder binder, ShareMomentsActivity shareMomentsActivity) {
            this.binder = binder;
            this.target = shareMomentsActivity;
        }

        @Override
        public void doClick(View view) {
            this.target.back();
        }
    }

    static class ShareClick extends DebouncingOnClickListener {
        final ShareMomentsActivity$$ViewBinder binder;
        final ShareMomentsActivity target;

        ShareClick(ShareMomentsActivity$$ViewBinder binder, ShareMomentsActivity shareMomentsActivity) {
            this.binder = binder;
            this.target = shareMomentsActivity;
        }

        @Override
        public void doClick(View view) {
            this.target.share();
        }
    }
}
