/*
 * Base fragment for a paged list of audio drafts shown in a swipe-menu RecyclerView. onCreateView
 * inflates the layout, binds views and builds a MyListView adapter wrapper with a
 * PageRequestListener, which asks CartoonManager for each page using the subclass's getType.
 * SearchResultCallback then appends the returned audio list to listAdapter. Subclasses supply the
 * type and bind their own per-item views.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.draft;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvonor.robot.app.appbean.cartoon.SearchAudioResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.util.DateUtils;
import com.tubb.smrv.SwipeMenuRecyclerView;

public abstract class BaseDraftItemListFragment extends Fragment {
    @Bind(R.id.listView)
    SwipeMenuRecyclerView listView;
    /**
     * Set in initList; PageRequestListener calls it, so it is null until the view is created.
     */
    protected CartoonManager cartoonManager;
    /**
     * Read by SearchResultCallback to append each loaded page.
     */
    MyListView listAdapter;

    /**
     * Passed as the type argument of audio4UserSearch for every page request.
     */
    protected abstract int getType();

    /**
     * Called before the shared fields are filled in, so any change made here to the play icon,
     * name, description or update time is overwritten.
     */
    protected abstract void bindItem(MyListView.ViewHolder holder, SearchAudioResult.Audio entity);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.pull_to_refresh_list, container, false);
        // Must run before initList, which uses the bound listView.
        ButterKnife.bind(this, view);
        initList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
    public void initList() {
        // Assigned before the load listener is set, since that listener reads cartoonManager and
        // getType.
        cartoonManager = CartoonManager.getInstance(getContext());
        listAdapter = new MyListView(this, getContext(), listView, new LinearLayoutManager(getContext()));
        listView.setOpenInterpolator(new BounceInterpolator());
        listView.setCloseInterpolator(new BounceInterpolator());
        listAdapter.setLoadListener(new PageRequestListener(this));
    }



    protected void removeItem(MyListView.ViewHolder holder) {
        // The same holder position is read for both the data removal and the removal notification.
        listAdapter.removeItem(holder.getAdapterPosition());
        listAdapter.getAdapter().notifyItemRemoved(holder.getAdapterPosition());
    }





    /**
     * Adapter wrapper that inflates item_list_cartoon_4 rows and hands each one to the owning
     * fragment's bindItem before filling in the fields common to every draft.
     */
    static class MyListView extends RecyclerViewWrapper<SearchAudioResult.Audio> {
        final BaseDraftItemListFragment fragment;

        public MyListView(BaseDraftItemListFragment fragment, Context context, RecyclerView listView, RecyclerView.LayoutManager layoutManager) {
            super(context, listView, layoutManager);
            this.fragment = fragment;
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_list_cartoon_4, parent, false);
            return new ViewHolder(this, view);
        }

        @Override
        protected void bindViewHolder(RecyclerView.ViewHolder rvHolder, SearchAudioResult.Audio e) {
            ViewHolder holder = (ViewHolder) rvHolder;
            fragment.bindItem(holder, e);
            loadSmallRoundedImage(e.image, holder.ivImgItem, R.mipmap.folder_non);
            // Set visible on every bind because holders are recycled and a subclass may have
            // hidden it in bindItem.
            holder.ivCartoonPlay.setVisibility(View.VISIBLE);
            holder.tvNameItem.setText(e.name);
            holder.tvNameItem1.setText(e.description);

            holder.tvUpdateTime.setVisibility(View.VISIBLE);
            // The update time is likewise forced visible, then shown as a short date and time
            // built from updatetime.
            holder.tvUpdateTime.setText(DateUtils.formatShortDateTime(e.updatetime));

        }

        /**
         * Holds the row's views bound by ButterKnife; the button, delete and layout views are left
         * for subclasses to set up in bindItem.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.iv_img_item)
            ImageView ivImgItem;
            @Bind(R.id.tv_name_item)
            TextView tvNameItem;
            @Bind(R.id.tv_name_item1)
            TextView tvNameItem1;
            @Bind(R.id.iv_cartoon_play)
            ImageView ivCartoonPlay;
            @Bind(R.id.tv_btn)
            TextView tvBtn;
            @Bind(R.id.iv_delete)
            ImageView ivDelete;
            @Bind(R.id.tv_delete)
            TextView tvDelete;
            @Bind(R.id.tv_update_time)
            TextView tvUpdateTime;
            @Bind(R.id.layout)
            View layout;

            final MyListView listAdapter;

            ViewHolder(MyListView listAdapter, View itemView) {
                super(itemView);
                this.listAdapter = listAdapter;
                ButterKnife.bind(this, itemView);
            }
        }
    }

}
