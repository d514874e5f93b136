/*
 * Generated-style binder that looks up the title-bar views and the seven day items in a source
 * view tree and stores them on an AlarmDateSelectActivity. It wires the back image to a debounced
 * listener that calls the activity's back method. bind must run before the activity touches any of
 * these fields, and unbind clears them again afterwards.
 */
package com.fenvonor.robot.phone.ui.mine.third;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.mine.view.UglyCheckItem;

public class AlarmDateSelectActivity$$ViewBinder<T extends AlarmDateSelectActivity> implements ViewBinder<T>
{
    public AlarmDateSelectActivity$$ViewBinder()
    {
        super();
    }

    @Override
    public void bind(Finder finder, T target, Object source)
    {
        // findRequiredView fails with the quoted field and method description if the id is absent,
        // so a layout missing this view breaks binding instead of leaving a null field.
        View view = (View)finder.findRequiredView(source, R.id.back, "field \'ivTitlebarBack\' and method \'back\'");
        target.ivTitlebarBack = (ImageView)finder.castView(view, R.id.back, "field \'ivTitlebarBack\'");
        // The listener is attached to the same view that was just stored in ivTitlebarBack, so one
        // lookup serves both the field and the click handler.
        view.setOnClickListener(new BackClick(this, target));
        target.ivTitlebarRightIcon = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.iv_titlebar_right_icon, "field \'ivTitlebarRightIcon\'"), R.id.iv_titlebar_right_icon, "field \'ivTitlebarRightIcon\'");
        target.tvTitlebarTitle = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.title, "field \'tvTitlebarTitle\'"), R.id.title, "field \'tvTitlebarTitle\'");
        // The seven day items are bound in id order ugly_0 to ugly_6; the activity relies on each
        // field holding the matching item.
        target.ugly0 = (UglyCheckItem)finder.castView((View)finder.findRequiredView(source, R.id.ugly_0, "field \'ugly0\'"), R.id.ugly_0, "field \'ugly0\'");
        target.ugly1 = (UglyCheckItem)finder.castView((View)finder.findRequiredView(source, R.id.ugly_1, "field \'ugly1\'"), R.id.ugly_1, "field \'ugly1\'");
        target.ugly2 = (UglyCheckItem)finder.castView((View)finder.findRequiredView(source, R.id.ugly_2, "field \'ugly2\'"), R.id.ugly_2, "field \'ugly2\'");
        target.ugly3 = (UglyCheckItem)finder.castView((View)finder.findRequiredView(source, R.id.ugly_3, "field \'ugly3\'"), R.id.ugly_3, "field \'ugly3\'");
        target.ugly4 = (UglyCheckItem)finder.castView((View)finder.findRequiredView(source, R.id.ugly_4, "field \'ugly4\'"), R.id.ugly_4, "field \'ugly4\'");
        target.ugly5 = (UglyCheckItem)finder.castView((View)finder.findRequiredView(source, R.id.ugly_5, "field \'ugly5\'"), R.id.ugly_5, "field \'ugly5\'");
        target.ugly6 = (UglyCheckItem)finder.castView((View)finder.findRequiredView(source, R.id.ugly_6, "field \'ugly6\'"), R.id.ugly_6, "field \'ugly6\'");
    }

    /**
     * Only nulls the bound fields. The click listener set in bind stays on the view.
     */
    @Override
    public void unbind(T target)
    {
        target.ivTitlebarBack = null;
        target.ivTitlebarRightIcon = null;
        target.tvTitlebarTitle = null;
        target.ugly0 = null;
        target.ugly1 = null;
        target.ugly2 = null;
        target.ugly3 = null;
        target.ugly4 = null;
        target.ugly5 = null;
        target.ugly6 = null;
    }

    /**
     * Debounced click handler that forwards the view to the target's back method, so the
     * activity's result and finish logic runs from a tap.
     */
    static class BackClick extends DebouncingOnClickListener
    {
        final AlarmDateSelectActivity$$ViewBinder binder;
        final AlarmDateSelectActivity target;

        BackClick(AlarmDateSelectActivity$$ViewBinder binder, AlarmDateSelectActivity target)
        {
            super();
            this.binder = binder;
            this.target = target;
        }

        @Override
        public void doClick(View view)
        {
            this.target.back(view);
        }
    }
}
