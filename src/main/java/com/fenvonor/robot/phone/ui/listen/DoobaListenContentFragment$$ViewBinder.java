package com.fenvonor.robot.phone.ui.listen;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvonor.robot.phone.ui.cartoonbook.search.XEditText;
import com.zhouwei.mzbanner.MZBannerView;

/**
 * Binds the fragment's view fields by numeric id and attaches one click forwarder to each view
 * that has an annotated handler.
 */
public class DoobaListenContentFragment$$ViewBinder<T extends DoobaListenContentFragment>
  implements ButterKnife.ViewBinder<T>
{
  /**
   * findRequiredView throws when a view is absent, naming the field or method in its message, so
   * every id listed here must exist in the inflated layout. Twelve views share goAlbumsContent and
   * four share goCollection, each through its own forwarder instance.
   */
  @Override
  public void bind(ButterKnife.Finder paramFinder, T paramT, Object paramObject)
  {
    paramT.ivback = ((ImageView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, 2131689941, "field 'ivback'"), 2131689941, "field 'ivback'"));
    paramT.text = ((View)paramFinder.findRequiredView(paramObject, 2131690058, "field 'text'"));
    // This one view is both the tv_title field and the goSearch click target, so it is looked up
    // once and used for both.
    View localView = (View)paramFinder.findRequiredView(paramObject, 2131690990, "field 'tv_title' and method 'goSearch'");
    paramT.tv_title = ((TextView)paramFinder.castView(localView, 2131690990, "field 'tv_title'"));
    localView.setOnClickListener(new DoobaListenContentFragment$$ViewBinder$1(this, paramT));
    paramT.et_title = ((XEditText)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, 2131690989, "field 'et_title'"), 2131690989, "field 'et_title'"));
    paramT.mMZBannerView = ((MZBannerView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, 2131690103, "field 'mMZBannerView'"), 2131690103, "field 'mMZBannerView'"));
    paramT.allLayout = ((LinearLayout)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, 2131690109, "field 'allLayout'"), 2131690109, "field 'allLayout'"));
    paramT.curStory = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, 2131690119, "field 'curStory'"), 2131690119, "field 'curStory'"));
    paramT.curSong = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, 2131690121, "field 'curSong'"), 2131690121, "field 'curSong'"));
    paramT.curChinese = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, 2131690123, "field 'curChinese'"), 2131690123, "field 'curChinese'"));
    paramT.curEnglish = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, 2131690125, "field 'curEnglish'"), 2131690125, "field 'curEnglish'"));
    ((View)paramFinder.findRequiredView(paramObject, 2131690128, "method 'readTips'")).setOnClickListener(new DoobaListenContentFragment$$ViewBinder$12(this, paramT));
    ((View)paramFinder.findRequiredView(paramObject, 2131690104, "method 'showAllTab'")).setOnClickListener(new DoobaListenContentFragment$$ViewBinder$15(this, paramT));
    ((View)paramFinder.findRequiredView(paramObject, 2131690105, "method 'goAlbumsContent'")).setOnClickListener(new DoobaListenContentFragment$$ViewBinder$16(this, paramT));
    ((View)paramFinder.findRequiredView(paramObject, 2131690106, "method 'goAlbumsContent'")).setOnClickListener(new DoobaListenContentFragment$$ViewBinder$17(this, paramT));
    ((View)paramFinder.findRequiredView(paramObject, 2131690107, "method 'goAlbumsContent'")).setOnClickListener(new DoobaListenContentFragment$$ViewBinder$18(this, paramT));
    ((View)paramFinder.findRequiredView(paramObject, 2131690108, "method 'goAlbumsContent'")).setOnClickListener(new DoobaListenContentFragment$$ViewBinder$19(this, paramT));
    ((View)paramFinder.findRequiredView(paramObject, 2131690110, "method 'goAlbumsContent'")).setOnClickListener(new DoobaListenContentFragment$$ViewBinder$20(this, paramT));
    ((View)paramFinder.findRequiredView(paramObject, 2131690111, "method 'goAlbumsContent'")).setOnClickListener(new DoobaListenContentFragment$$ViewBinder$21(this, paramT));
    ((View)paramFinder.findRequiredView(paramObject, 2131690112, "method 'goAlbumsContent'")).setOnClickListener(new DoobaListenContentFragment$$ViewBinder$2(this, paramT));
    ((View)paramFinder.findRequiredView(paramObject, 2131690113, "method 'goAlbumsContent'")).setOnClickListener(new DoobaListenContentFragment$$ViewBinder$3(this, paramT));
    ((View)paramFinder.findRequiredView(paramObject, 2131690114, "method 'goAlbumsContent'")).setOnClickListener(new DoobaListenContentFragment$$ViewBinder$4(this, paramT));
    ((View)paramFinder.findRequiredView(paramObject, 2131690115, "method 'goAlbumsContent'")).setOnClickListener(new DoobaListenContentFragment$$ViewBinder$5(this, paramT));
    ((View)paramFinder.findRequiredView(paramObject, 2131690116, "method 'goAlbumsContent'")).setOnClickListener(new DoobaListenContentFragment$$ViewBinder$6(this, paramT));
    ((View)paramFinder.findRequiredView(paramObject, 2131690117, "method 'goAlbumsContent'")).setOnClickListener(new DoobaListenContentFragment$$ViewBinder$7(this, paramT));
    ((View)paramFinder.findRequiredView(paramObject, 2131690118, "method 'goCollection'")).setOnClickListener(new DoobaListenContentFragment$$ViewBinder$8(this, paramT));
    ((View)paramFinder.findRequiredView(paramObject, 2131690120, "method 'goCollection'")).setOnClickListener(new DoobaListenContentFragment$$ViewBinder$9(this, paramT));
    ((View)paramFinder.findRequiredView(paramObject, 2131690122, "method 'goCollection'")).setOnClickListener(new DoobaListenContentFragment$$ViewBinder$10(this, paramT));
    ((View)paramFinder.findRequiredView(paramObject, 2131690124, "method 'goCollection'")).setOnClickListener(new DoobaListenContentFragment$$ViewBinder$11(this, paramT));
    ((View)paramFinder.findRequiredView(paramObject, 2131690126, "method 'earlyMorning'")).setOnClickListener(new DoobaListenContentFragment$$ViewBinder$13(this, paramT));
    ((View)paramFinder.findRequiredView(paramObject, 2131690127, "method 'bedTime'")).setOnClickListener(new DoobaListenContentFragment$$ViewBinder$14(this, paramT));
  }

  /**
   * Clears only the view fields. The click listeners set in bind stay attached to their views.
   */
  @Override
  public void unbind(T paramT)
  {
    paramT.ivback = null;
    paramT.text = null;
    paramT.tv_title = null;
    paramT.et_title = null;
    paramT.mMZBannerView = null;
    paramT.allLayout = null;
    paramT.curStory = null;
    paramT.curSong = null;
    paramT.curChinese = null;
    paramT.curEnglish = null;
  }
}
