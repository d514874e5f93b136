/*
 * Connects ReadReportFragment's @Bind fields to the views of its layout and its @OnClick methods
 * to their buttons. bind looks up each id in source through the Finder, casts the view to the
 * field's type and stores it. btn_left and ic_read_report_right also get debounced click listeners
 * that call bookShelf and continutyScan. unbind clears the same nine fields.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class ReadReportFragment$$ViewBinder<T extends ReadReportFragment> implements ViewBinder<T> {
  /**
   * findRequiredView throws an exception naming the field when an id is absent from source, so
   * every id here must exist in the layout; the quoted strings only feed that message.
   * DebouncingOnClickListener drops rapid repeat clicks.
   */
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_read_report_title, "field 'tvReadReportTitle'");
    target.tvReadReportTitle = finder.castView(view, R.id.tv_read_report_title, "field 'tvReadReportTitle'");
    // container is stored without castView because a plain View needs no narrowing; setupViews
    // replaces it afterwards.
    target.container = (View) finder.findRequiredView(source, R.id.fragment_read_report, "field 'container'");
    view = finder.findRequiredView(source, R.id.btn_left, "field 'tv_left' and method 'bookShelf'");
    target.tv_left = finder.castView(view, R.id.btn_left, "field 'tv_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.bookShelf(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ic_read_report_right, "field 'rightIcon' and method 'continutyScan'");
    target.rightIcon = finder.castView(view, R.id.ic_read_report_right, "field 'rightIcon'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.continutyScan();
      }
    });
    view = finder.findRequiredView(source, R.id.read_report_layout, "field 'reportLayout'");
    target.reportLayout = finder.castView(view, R.id.read_report_layout, "field 'reportLayout'");
    view = finder.findRequiredView(source, R.id.read_his, "field 'readHis'");
    target.readHis = finder.castView(view, R.id.read_his, "field 'readHis'");
    view = finder.findRequiredView(source, R.id.scroll_view, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.scroll_view, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.read_date, "field 'readDate'");
    target.readDate = finder.castView(view, R.id.read_date, "field 'readDate'");
    view = finder.findRequiredView(source, R.id.book_sum, "field 'bookSum'");
    target.bookSum = finder.castView(view, R.id.book_sum, "field 'bookSum'");
  }

  /**
   * Only the field references are cleared; the click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.tvReadReportTitle = null;
    target.container = null;
    target.tv_left = null;
    target.rightIcon = null;
    target.reportLayout = null;
    target.readHis = null;
    target.scrollView = null;
    target.readDate = null;
    target.bookSum = null;
  }
}
