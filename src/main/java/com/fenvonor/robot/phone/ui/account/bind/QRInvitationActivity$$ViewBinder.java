/*
 * Connects QRInvitationActivity's view fields and click handlers to its inflated layout. bind
 * looks up each view by resource id, casts it to the field's type, stores it on the target, and
 * attaches debounced click listeners that call clickBack, activate, light and inputCode. unbind
 * nulls the stored view fields. bind must run after the layout has been inflated, because every
 * lookup is required.
 */
package com.fenvonor.robot.phone.ui.account.bind;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.account.qrcode.zxing.scanview.ZXingView;

/**
 * Generic over T, so the same binder serves QRInvitationActivity and any subclass; the fields it
 * writes must not be private for this direct access to compile.
 */
public class QRInvitationActivity$$ViewBinder<T extends QRInvitationActivity>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * A required lookup fails, with its description string in the error, when the id is missing from
   * source; a failure stops the bind partway, so earlier fields are set and later ones are not.
   */
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source)
  {
    target.mScanviewRela = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.scanview_rela, "field 'mScanviewRela'"), R.id.scanview_rela, "field 'mScanviewRela'"));
    target.titleBar = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.title_bar, "field 'titleBar'"), R.id.title_bar, "field 'titleBar'"));
    // One lookup feeds both the field and the click listener, which is why its description names
    // both uses.
    View view = (View)finder.findRequiredView(source, R.id.back, "field 'mIvTitlebarBack' and method 'clickBack'");
    target.mIvTitlebarBack = ((ImageView)finder.castView(view, R.id.back, "field 'mIvTitlebarBack'"));
    // The debouncing listener drops further clicks until it re-enables itself, so a fast double
    // tap calls clickBack only once.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.clickBack();
      }
    });
    target.mTvTitlebarTitle = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.title, "field 'mTvTitlebarTitle'"), R.id.title, "field 'mTvTitlebarTitle'"));
    target.mBoloLinear = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.bolo_linear, "field 'mBoloLinear'"), R.id.bolo_linear, "field 'mBoloLinear'"));
    target.mAcvitateEt = ((EditText)finder.castView((View)finder.findRequiredView(source, R.id.activeate_et, "field 'mAcvitateEt'"), R.id.activeate_et, "field 'mAcvitateEt'"));
    // The activate view uses the same shared lookup as the back view: it is stored and also wired
    // to activate().
    View activateView = (View)finder.findRequiredView(source, R.id.activate, "field 'mActivate' and method 'activate'");
    target.mActivate = ((TextView)finder.castView(activateView, R.id.activate, "field 'mActivate'"));
    activateView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.activate();
      }
    });
    target.mActiveateLinear = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.activeate_linear, "field 'mActiveateLinear'"), R.id.activeate_linear, "field 'mActiveateLinear'"));
    target.qaCode = ((ZXingView)finder.castView((View)finder.findRequiredView(source, R.id.qa_code, "field 'qaCode'"), R.id.qa_code, "field 'qaCode'"));
    target.qrdesc = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.qrdesc, "field 'qrdesc'"), R.id.qrdesc, "field 'qrdesc'"));
    target.tv_att_2 = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_att_2, "field 'tv_att_2'"), R.id.tv_att_2, "field 'tv_att_2'"));
    target.inviation_layout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.rv, "field 'inviation_layout'"), R.id.rv, "field 'inviation_layout'"));
    ((View)finder.findRequiredView(source, R.id.tv_close, "method 'clickBack'")).setOnClickListener(new DebouncingOnClickListener()
    {
      // The close view has no field; its listener calls the same clickBack as the back view, so
      // both exits share one path.
      @Override
      public void doClick(View v)
      {
        target.clickBack();
      }
    });
    ((View)finder.findRequiredView(source, R.id.btn_light, "method 'light'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.light();
      }
    });
    ((View)finder.findRequiredView(source, R.id.btn_input_code, "method 'inputCode'")).setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.inputCode();
      }
    });
  }
  
  /**
   * Clears the twelve view references set in bind; the click listeners stay attached to the views
   * and still refer to the target.
   */
  @Override
  public void unbind(T target)
  {
    target.mScanviewRela = null;
    target.titleBar = null;
    target.mIvTitlebarBack = null;
    target.mTvTitlebarTitle = null;
    target.mBoloLinear = null;
    target.mAcvitateEt = null;
    target.mActivate = null;
    target.mActiveateLinear = null;
    target.qaCode = null;
    target.qrdesc = null;
    target.tv_att_2 = null;
    target.inviation_layout = null;
  }
}
