package com.fenvonor.robot.phone.ui.mine.third;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class ShareShowActivity$$ViewBinder<T extends ShareShowActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder,  final T target, Object source) {
    View view;
    // findRequiredView throws if the view is absent. The text names the field in that error.
    view = finder.findRequiredView(source, 2131690019, "field \'normal\'");
    target.normal = finder.castView(view, 2131690019, "field \'normal\'");
    view = finder.findRequiredView(source, 2131690020, "field \'babyImage\'");
    target.babyImage = finder.castView(view, 2131690020, "field \'babyImage\'");
    view = finder.findRequiredView(source, 2131690009, "field \'shareTopBg\'");
    target.shareTopBg = finder.castView(view, 2131690009, "field \'shareTopBg\'");
    view = finder.findRequiredView(source, 2131689725, "field \'babyName\'");
    target.babyName = finder.castView(view, 2131689725, "field \'babyName\'");
    view = finder.findRequiredView(source, 2131690014, "field \'firBookName\'");
    target.firBookName = finder.castView(view, 2131690014, "field \'firBookName\'");
    view = finder.findRequiredView(source, 2131690015, "field \'secBookName\'");
    target.secBookName = finder.castView(view, 2131690015, "field \'secBookName\'");
    view = finder.findRequiredView(source, 2131690016, "field \'thrBookName\'");
    target.thrBookName = finder.castView(view, 2131690016, "field \'thrBookName\'");
    view = finder.findRequiredView(source, 2131690017, "field \'moreBookName\'");
    target.moreBookName = finder.castView(view, 2131690017, "field \'moreBookName\'");
    view = finder.findRequiredView(source, 2131690012, "field \'tvDate\'");
    target.tvDate = finder.castView(view, 2131690012, "field \'tvDate\'");
    view = finder.findRequiredView(source, 2131690013, "field \'tvDesc\'");
    target.tvDesc = finder.castView(view, 2131690013, "field \'tvDesc\'");
    view = finder.findRequiredView(source, 2131689878, "field \'tvTitle\'");
    target.tvTitle = finder.castView(view, 2131689878, "field \'tvTitle\'");
    view = finder.findRequiredView(source, 2131690011, "field \'newyearBg\'");
    target.newyearBg = finder.castView(view, 2131690011, "field \'newyearBg\'");
    view = finder.findRequiredView(source, 2131690006, "field \'parentlayout\'");
    target.parentlayout = finder.castView(view, 2131690006, "field \'parentlayout\'");
    view = finder.findRequiredView(source, 2131690010, "method \'changeBg\'");
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // dispatched, so one tap cannot run a handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeBg();
      }
    });
    view = finder.findRequiredView(source, 2131689852, "method \'back\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, 2131689873, "method \'share\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share();
      }
    });
  }

  /**
   * Only the fields are nulled. The click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.normal = null;
    target.babyImage = null;
    target.shareTopBg = null;
    target.babyName = null;
    target.firBookName = null;
    target.secBookName = null;
    target.thrBookName = null;
    target.moreBookName = null;
    target.tvDate = null;
    target.tvDesc = null;
    target.tvTitle = null;
    target.newyearBg = null;
    target.parentlayout = null;
  }
}
