package com.fenvonor.robot.phone.ui.mine.second;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult.Recommend;
import com.fenvonor.robot.app.appbean.cartoon.CartoonSetRecommend;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.ui.cartoonbook.view.HorizontalPickerView;
import com.fenvonor.robot.phone.ui.cartoonbook.view.TagsContainerLayout;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

import java.util.List;

/**
 * Adapter for collected books. A row that is a set can expand an inline picker of its member
 * books.
 */
class CollectionBookActivity$CollectBookAdapter extends RecyclerViewWrapper<Recommend> {
  final CollectionBookActivity activity;

  public CollectionBookActivity$CollectBookAdapter(CollectionBookActivity activity, Context context, RecyclerView recyclerView, RecyclerView.LayoutManager lm) {
    super(context, recyclerView, lm);
    this.activity = activity;
  }

  @Override
  protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
    View view = LayoutInflater.from(this.activity).inflate(2130903322, parent, false);
    return new CollectionBookActivity$CollectBookAdapter$ViewHolder(this, view);
  }

  @Override
  protected void bindViewHolder(RecyclerView.ViewHolder holder, Recommend rd) {
    CollectionBookActivity$CollectBookAdapter$ViewHolder vh;
    vh = ((CollectionBookActivity$CollectBookAdapter$ViewHolder)holder);
    // A non-positive bookid is replaced by id, and the change persists on the item. This must run
    // before the listeners below and bindItemActions, which all read bookid.
    if (rd.bookid <= 0)
      rd.bookid = rd.id;

    vh.reCommend.setVisibility(rd.isrecommend ? View.VISIBLE : View.GONE);
    this.activity.bindItemActions(vh, rd);
    this.loadImage(rd.image, vh.ivImgItem, 2130837636);
    vh.tvNameItem.setText("《" + rd.name + "》");
    vh.tvNameItem1.setText(rd.briefintro);

    // Example: age "3-6" with score 8 produces text that addTags splits on the comma into two
    // tags, "3-6" and the score tag.
    String via = ",推荐度 " + rd.score + "分";
    vh.ll_tags_list.removeAllViews();
    addTags(vh.ll_tags_list, rd.age + via);

    // Restored from rd.showSet, so a recycled holder shows this item's expanded state and not the
    // previous item's.
    vh.vertical_line.setVisibility(rd.showSet ? View.VISIBLE : View.GONE);
    vh.linearLayout.setVisibility(rd.showSet ? View.VISIBLE : View.GONE);

    // Mirrors updateSetIndicator; keep the two in sync.
    if (rd.contenttype == BookRecommendResult.ContentType.cartoonset.getType()) {
      vh.addMark.setVisibility(View.VISIBLE);
      Drawable drawable = this.activity.getResources().getDrawable(rd.showSet ? 2130837794 : 2130837792);
      // setCompoundDrawables draws using the drawable's own bounds. Without setBounds the icon
      // would have zero size.
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      vh.tvNameItem.setCompoundDrawables(drawable, null, null, null);

    } else {
      // INVISIBLE keeps the mark's space, so the row layout stays the same for sets and single
      // books.
      vh.addMark.setVisibility(View.INVISIBLE);
      vh.tvNameItem.setCompoundDrawables(null, null, null, null);
    }

    // Listeners are recreated on every bind, so they always capture the current item and holder.
    vh.ivImgItem.setOnClickListener(new CollectionBookActivity$CollectBookAdapter$1(this, rd, vh));

    vh.buyBook.setOnClickListener(new CollectionBookActivity$CollectBookAdapter$2(this, rd));

    // Replaces the layout listener that bindItemActions set earlier in this method.
    vh.layout.setOnClickListener(new CollectionBookActivity$CollectBookAdapter$3(this, rd));
  }

  /**
   * Called after showSet flips, so the icon matches the new expanded state.
   */
  public void updateSetIndicator(Recommend rd, CollectionBookActivity$CollectBookAdapter$ViewHolder holder) {
    if (rd.contenttype == BookRecommendResult.ContentType.cartoonset.getType()) {
      holder.addMark.setVisibility(View.VISIBLE);
      Drawable drawable = this.activity.getResources().getDrawable(rd.showSet ? 2130837794 : 2130837792);
      drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
      holder.tvNameItem.setCompoundDrawables(drawable, null, null, null);
    } else {
      holder.addMark.setVisibility(View.INVISIBLE);
      holder.tvNameItem.setCompoundDrawables(null, null, null, null);
    }
  }

  /**
   * Fetches the set's member books. The loading dialog is dismissed in the callback.
   */
  public void loadBookSet(Recommend rd, CollectionBookActivity$CollectBookAdapter$ViewHolder holder) {
    DialogHelper.getDialogFactory().showLoading(this.activity);
    CartoonManager.getInstance().getBookSet(rd.bookid, null, new CollectionBookActivity$CollectBookAdapter$4(this, rd, holder));
  }

  public void onBuyClick(Recommend rd) {
  }

  /**
   * Splits on every comma, so a comma inside the age also creates a tag. Null or empty text adds
   * nothing.
   */
  private void addTags(TagsContainerLayout tagsList, String text) {
    if (TextUtils.isEmpty(text))
      return;
    String[] array = text.split(",");
    if (array.length > 0) {
      int len = array.length;
      int index = 0;
      while (index < len) {
        String vo = array[index];
        // Inflated without a parent, so addView gives the tag the container's default layout
        // params.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this.activity).inflate(2130903326, null, false);

        layout.setBackgroundResource(2130838478);
        TextView tv = (TextView) layout.findViewById(2131690546);
        tv.setText(vo);
        // Without a unit argument, setTextSize uses scaled pixels.
        tv.setTextSize(9);
        tagsList.addView(layout);
        index++;
      }
    }
  }

  /**
   * Replaces the picker's adapter and listener on each call. Both read the same recommends list,
   * so picker indexes line up.
   */
  void bindSetPicker(HorizontalPickerView list, List<CartoonSetRecommend> recommends) {
    list.setAdapter(new CollectionBookActivity$CollectBookAdapter$5(this, this.activity, recommends, 2130903266, recommends));
    list.setOnIndexSelectedListener(new CollectionBookActivity$CollectBookAdapter$6(this, recommends));
  }
}
