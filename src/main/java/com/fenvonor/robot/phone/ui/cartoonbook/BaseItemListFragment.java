package com.fenvonor.robot.phone.ui.cartoonbook;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.ui.cartoonbook.search.SearchCartoonActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.base.LazyFragment;
import com.fenvonor.robot.sdk.stats.StatisticsManager;

import java.util.HashMap;
import java.util.List;

/**
 * Recommendation list screen with a title bar. Back finishes the host activity, and the right icon
 * opens search.
 */
public class BaseItemListFragment extends LazyFragment {
    @Bind(R.id.rv_base_item_list)
    RecyclerView rvBaseItemList;
    BaseItemListFragment$MyListView listAdapter;
    @Bind(R.id.iv_titlebar_right_icon)
    ImageView ivTitlebarRightIcon;
    @Bind(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;
    @Bind(R.id.iv_back)
    ImageView ivBack;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup con, Bundle savedInstanceState) {
        // Passing false keeps the inflated view detached, because the fragment manager attaches it
        // itself.
        View root = inflater.inflate(R.layout.fragment_base_item_list, con, false);
        // Binding must come before initListAdapter, which reads rvBaseItemList.
        ButterKnife.bind(this, root);
        initListAdapter();
        return root;
    }

    /**
     * Logs a "bssearch" event with the compact click time and the phone number, then opens search.
     */
    @OnClick(R.id.iv_titlebar_right_icon)
    public void gotoSearch(View v) {
        String currentTimestamp = DateUtils.currentTimestampCompact();
        String device = ServiceLocator.getEngine().getUserPhone();
        HashMap<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("ClickTime", currentTimestamp);
        eventMap.put("PhoneNumber", device);
        StatisticsManager.getInstance().onEventWithParams(getActivity(), "bssearch", eventMap);

        SearchCartoonActivity.start(getContext());
    }

    @OnClick(R.id.iv_back)
    public void goBack(View v) {
        getActivity().finish();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Only usable after onCreateView, since listAdapter is created there. A null list just empties
     * the list. Otherwise the given items replace the current ones rather than being added, and
     * toTop also calls resumeLoading first.
     */
    public void showRecommendList(List<BookRecommendResult.Recommend> recommendList, boolean toTop) {
        if(recommendList == null) {
            // Clear adapter
            listAdapter.clearItems();
        } else {
            if(toTop == true) {
                listAdapter.resumeLoading();
            }
            listAdapter.clearItems();
            listAdapter.appendItems(recommendList);
        }
    }

    private void initListAdapter() {
        listAdapter = new BaseItemListFragment$MyListView(this, getContext(), rvBaseItemList,
                new LinearLayoutManager(getContext()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the bound view fields are cleared; listAdapter keeps the previous RecyclerView
        // until onCreateView builds a new one.
        ButterKnife.unbind(this);
    }
}
