package com.fenvonor.robot.phone.ui.mine.third;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Sends a title-bar back click to back(). The base class drops clicks that arrive in quick
 * succession.
 */
class AlarmDateSelectActivity$$ViewBinder$1 extends DebouncingOnClickListener
{
    final AlarmDateSelectActivity$$ViewBinder this$0;
    final AlarmDateSelectActivity val$target;

    AlarmDateSelectActivity$$ViewBinder$1(AlarmDateSelectActivity$$ViewBinder binder, AlarmDateSelectActivity target)
    {
        super();
        this.this$0 = binder;
        this.val$target = target;
    }

    @Override
    public void doClick(View view)
    {
        this.val$target.back(view);
    }
}
