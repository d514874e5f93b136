/*
 * Butter Knife binder that assigns the list activity's layout views to its fields and routes the
 * title-bar back button to back(). bind needs the content view to be set already, because
 * findRequiredView fails when an id is missing. unbind clears only the four view fields and leaves
 * the click listener on the back view.
 */
package com.fenvonor.robot.phone.ui.startingline;

import android.view.View;

import butterknife.ButterKnife;

import com.fenvonor.robot.phone.R;

public class StartingLineListActivity$$ViewBinder<T extends StartingLineListActivity>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'list'");
    target.list = finder.castView(view, R.id.list, "field 'list'");
    view = finder.findRequiredView(source, R.id.line_startingline_top, "field 'headLayout'");
    target.headLayout = finder.castView(view, R.id.line_startingline_top, "field 'headLayout'");
    view = finder.findRequiredView(source, R.id.iv_startingline_covor, "field 'iv_startingline_covor'");
    target.iv_startingline_covor =
        finder.castView(view, R.id.iv_startingline_covor, "field 'iv_startingline_covor'");
    view = finder.findRequiredView(source, R.id.op_docent, "field 'docent'");
    target.docent = finder.castView(view, R.id.op_docent, "field 'docent'");
    // The description names the method target, so an error about a missing view points at back().
    view = finder.findRequiredView(source, R.id.titlebar_back, "method 'back'");
    view.setOnClickListener(new StartingLineListBackClickListener(this, target));
  }

  @Override public void unbind(T target) {
    target.list = null;
    target.headLayout = null;
    target.iv_startingline_covor = null;
    target.docent = null;
  }
}
