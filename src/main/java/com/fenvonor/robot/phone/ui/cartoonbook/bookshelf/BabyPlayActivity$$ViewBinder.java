/*
 * Wires the activity's views and click handlers once its layout is set. bind looks up each
 * required view in the source, casts it into the matching field of the target, and attaches
 * debouncing listeners that forward taps to selectAge and back. unbind clears the three view
 * fields, while each listener keeps its own reference to the target.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;

public class BabyPlayActivity$$ViewBinder<T extends BabyPlayActivity> implements ViewBinder<T> {
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.babyAge, "field 'babyAge' and method 'selectAge'");
    target.babyAge = finder.castView(view, R.id.babyAge, "field 'babyAge'");
    // The listener forwards each debounced tap on babyAge to selectAge, passing the tapped view so
    // the popup can anchor to it.
    view.setOnClickListener(new SelectAgeClick(this, target));
    view = finder.findRequiredView(source, 2131689731, "field 'list'");
    target.list = finder.castView(view, 2131689731, "field 'list'");
    view = finder.findRequiredView(source, R.id.back, "method 'back'");
    view.setOnClickListener(new BackClick(this, target));
  }

  @Override
  public void unbind(T target) {
    target.title = null;
    target.babyAge = null;
    target.list = null;
  }

  static class SelectAgeClick extends DebouncingOnClickListener {
    final BabyPlayActivity$$ViewBinder binder;

    final BabyPlayActivity target;

    SelectAgeClick(BabyPlayActivity$$ViewBinder binder, BabyPlayActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.selectAge(view);
    }
  }

  /**
   * Listener that closes the screen through the activity's back method.
   */
  static class BackClick extends DebouncingOnClickListener {
    final BabyPlayActivity$$ViewBinder binder;

    final BabyPlayActivity target;

    BackClick(BabyPlayActivity$$ViewBinder binder, BabyPlayActivity target) {
      this.binder = binder;
      this.target = target;
    }

    @Override
    public void doClick(View view) {
      this.target.back();
    }
  }
}
