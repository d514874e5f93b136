/*
 * Binds ShareShowActivity to its layout: bind looks up each required view by id, casts it into the
 * matching field of the target and hooks three click handlers, while unbind clears those fields
 * again. Each findRequiredView and castView call carries a description of the field or method it
 * serves, which the Finder can use when it reports a view it cannot find or cast. The click
 * handlers extend DebouncingOnClickListener, which guards the target methods against repeated taps
 * in quick succession.
 */
package com.fenvonor.robot.phone.ui.mine.third;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class ShareShowActivity$$ViewBinder<T extends ShareShowActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder,  final T target, Object source) {
    // One local is reused for every lookup, since each view is needed only until it is cast or
    // given its listener.
    View view;
    view = finder.findRequiredView(source, R.id.presenter_upgate_normal, "field \'normal\'");
    // castView hands the view back as the field's declared type, so a layout element of another
    // type fails during bind rather than later when the field is used.
    target.normal = finder.castView(view, R.id.presenter_upgate_normal, "field \'normal\'");
    view = finder.findRequiredView(source, R.id.presenter_photo_normal, "field \'babyImage\'");
    target.babyImage = finder.castView(view, R.id.presenter_photo_normal, "field \'babyImage\'");
    view = finder.findRequiredView(source, R.id.share_top_bg, "field \'shareTopBg\'");
    target.shareTopBg = finder.castView(view, R.id.share_top_bg, "field \'shareTopBg\'");
    view = finder.findRequiredView(source, R.id.tv_name, "field \'babyName\'");
    target.babyName = finder.castView(view, R.id.tv_name, "field \'babyName\'");
    view = finder.findRequiredView(source, R.id.presenter_thr_name, "field \'firBookName\'");
    target.firBookName = finder.castView(view, R.id.presenter_thr_name, "field \'firBookName\'");
    view = finder.findRequiredView(source, R.id.presenter_sec_name, "field \'secBookName\'");
    target.secBookName = finder.castView(view, R.id.presenter_sec_name, "field \'secBookName\'");
    view = finder.findRequiredView(source, R.id.presenter_fir_name, "field \'thrBookName\'");
    target.thrBookName = finder.castView(view, R.id.presenter_fir_name, "field \'thrBookName\'");
    view = finder.findRequiredView(source, R.id.presenter_more, "field \'moreBookName\'");
    target.moreBookName = finder.castView(view, R.id.presenter_more, "field \'moreBookName\'");
    view = finder.findRequiredView(source, R.id.presenter_date_tv, "field \'tvDate\'");
    target.tvDate = finder.castView(view, R.id.presenter_date_tv, "field \'tvDate\'");
    view = finder.findRequiredView(source, R.id.presenter_pepole_desc, "field \'tvDesc\'");
    target.tvDesc = finder.castView(view, R.id.presenter_pepole_desc, "field \'tvDesc\'");
    view = finder.findRequiredView(source, R.id.tv_course_title, "field \'tvTitle\'");
    target.tvTitle = finder.castView(view, R.id.tv_course_title, "field \'tvTitle\'");
    view = finder.findRequiredView(source, R.id.newyear, "field \'newyearBg\'");
    target.newyearBg = finder.castView(view, R.id.newyear, "field \'newyearBg\'");
    view = finder.findRequiredView(source, R.id.root, "field \'parentlayout\'");
    target.parentlayout = finder.castView(view, R.id.root, "field \'parentlayout\'");
    // Click-only views are looked up but kept in no field; after the listener is set nothing in
    // the target refers to them.
    view = finder.findRequiredView(source, R.id.newyear_update, "method \'changeBg\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.changeBg();
      }
    });
    view = finder.findRequiredView(source, R.id.im_title_leftbtn, "method \'back\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.back();
      }
    });
    view = finder.findRequiredView(source, R.id.btn_send, "method \'share\'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.share();
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the view fields are nulled; the three click listeners stay on their views and still
    // hold the target through the captured final parameter.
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
