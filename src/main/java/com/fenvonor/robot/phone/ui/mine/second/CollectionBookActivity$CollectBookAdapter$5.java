package com.fenvonor.robot.phone.ui.mine.second;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.fenvonor.robot.app.appbean.cartoon.CartoonSetRecommend;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.cartoonbook.view.adapter.TemplateAdapter;

import java.util.List;

/**
 * Thumbnail adapter for the set picker. It reads items from recommends, which bindSetPicker passes
 * as the same list given to the base class, so an index refers to the same item in both.
 */
class CollectionBookActivity$CollectBookAdapter$5 extends TemplateAdapter<CartoonSetRecommend> {
  final CollectionBookActivity$CollectBookAdapter adapter;
  final List recommends;

  CollectionBookActivity$CollectBookAdapter$5(CollectionBookActivity$CollectBookAdapter collectBookAdapter, Context context, List list, int layoutId, List recommends) {
    super(context, list, layoutId);
    this.adapter = collectBookAdapter;
    this.recommends = recommends;
  }

  @Override
  @NonNull
  public View getItemView(int index, View convertView) {
    // convertView is used without a null check, so the base class must pass an inflated item view.
    ImageView imageView = (ImageView) convertView.findViewById(2131690409);
    // Thumbnail at 240px width
    ServiceLocator.getImageManager(this.adapter.context)
        .load(((CartoonSetRecommend) this.recommends.get(index)).image + "?imageView2/0/w/240")
        .placeholder(2130837636)
        .into(imageView);
    return convertView;
  }
}
