package com.fenvonor.robot.phone.ui.mainpage.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvonor.common.log.Logger;
import com.fenvonor.huidu.R;
import com.fenvonor.robot.phone.business.data.push.PushMsgExtras;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.AnalyticsInit;
import com.fenvonor.robot.phone.ui.MainActivity;
import com.fenvonor.robot.phone.ui.im.MsgListFragment;
import com.fenvonor.robot.phone.ui.mainpage.main.base.MainPageController;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatFragment;
import com.fenvonor.robot.phone.ui.mainpage.main.base.TabManager;
import com.fenvonor.robot.phone.ui.mainpage.main.readreport.ReadReportFragment;
import com.fenvonor.robot.phone.ui.mainpage.main.view.TabView;
import com.fenvonor.robot.phone.ui.mine.first.MineCallback;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts five tab views over a ViewPager whose pages and count come from TabManager.
 */
public class BasicFragment extends StatFragment implements ViewPager.OnPageChangeListener {

    @Bind(R.id.vp)
    ViewPager vp;
    @Bind(R.id.option1)
    TabView option1;
    @Bind(R.id.option2)
    TabView option2;
    @Bind(R.id.option3)
    TabView option3;
    @Bind(R.id.option4)
    TabView option4;
    @Bind(R.id.option5)
    TabView option5;
    @Bind(R.id.app_container)
    View app_container;
    @Bind(R.id.ta_need_update)
    public View ta_need_update;

    private List<TabView> tabViews;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.basic_fragment, container, false);
        ButterKnife.bind(this, view);
        MainActivity mainActivity = (MainActivity) getActivity();
        // The host activity must be a MainActivity, or this cast throws.
        mainActivity.setCurrentView(app_container);
        return view;
    }

    /**
     * The dot sits on the message tab (option3, page 2). The fragment stays registered after its
     * views are unbound, so a late event finds option3 null.
     */
    @Subscribe
    public void subscribe(UnreadEvent unreadEvent) {
        if (option3 != null) {
            option3.setDotVisible(unreadEvent.unread);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initData();
    }


    MineCallback msgListener = new MineCallback() {

        @Subscribe
        public void hasMsgNotRead(final PushMsgExtras.PushMsgExtra pushMsg) {
            ServiceLocator.getEngine().postToMain(new Runnable() {
                @Override
                public void run() {
                    Logger.log("MsgEventInterface", pushMsg + "");

                }
            });

        }
    };


    @Override
    public void onResume() {
        super.onResume();
        AnalyticsInit.checkUpdate(new Runnable() {
            @Override
            public void run() {
                    ta_need_update.setVisibility(View.VISIBLE);
            }
        }, new Runnable() {//隐藏更新提示
            @Override
            public void run() {
                ta_need_update.setVisibility(View.GONE);
            }
        });

    }


    private void initData() {
        ServiceLocator.getEngine().getBus().register(this);
        ServiceLocator.getEngine().getBus().register(msgListener);
        // Tabs go to TabManager before the adapter is set, because the adapter reads its count and
        // pages from TabManager.
        TabManager.getInstance().initTabs(getTabViews());
        initViewPager();
        bindTabClicks();
    }

    private void initViewPager() {
        // ViewPager raises any limit below 1 to 1, so neighbouring pages are still kept alive.
        vp.setOffscreenPageLimit(0);
        vp.setAdapter(new TabPagerAdapter(this, getActivity().getSupportFragmentManager()));
        vp.addOnPageChangeListener(this);
        // Called directly because no page-selected callback fires for the initial page.
        selectTab(0);
    }

    public void dispatchActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1001 goes to the MsgListFragment on page 2; every other code goes to the
        // ReadReportFragment on page 0. A different fragment type at either page makes the cast
        // throw.
        if (requestCode == 1001) {
            MsgListFragment fragments = (MsgListFragment) TabManager.getInstance().getFragment(getActivity(), 2);
            fragments.onActivityResult(requestCode, resultCode, data);
            Logger.log("shareDialog", " fragments   " + fragments);
        } else {
            ReadReportFragment fragments = (ReadReportFragment) TabManager.getInstance().getFragment(getActivity(), 0);
            fragments.onActivityResult(requestCode, resultCode, data);
            Logger.log("shareDialog", " fragments   " + fragments);
        }
    }


    private void bindTabClicks() {
        for (int i = 0; i < getTabViews().size(); i++) {
            TabView tabView = getTabViews().get(i);
            // Each listener keeps its loop index, so tab i always switches to page i.
            tabView.setOnClickListener(new TabClickListener(this, i));
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        ServiceLocator.getEngine().getBus().unregister(msgListener);
    }


    /**
     * Filled once and cached; the first call must come after ButterKnife.bind, or the list keeps
     * nulls.
     */
    public List<TabView> getTabViews() {
        if (tabViews == null) {
            tabViews = new ArrayList<>();
            addTabViews();
        }
        return tabViews;
    }

    private void addTabViews() {
        // List order defines tab order: option1 is page 0, option5 is page 4.
        tabViews.add(option1);
        tabViews.add(option2);
        tabViews.add(option3);
        tabViews.add(option4);
        tabViews.add(option5);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        selectTab(position);
    }

    private void selectTab(int position) {
        // Exactly one tab ends up selected, matching the page index passed in.
        MainPageController.getInstance().setSelectedTab(position);
        for (int i = 0; i < getTabViews().size(); i++) {
            if (position == i) {
                getTabViews().get(i).select();
            } else {
                getTabViews().get(i).unselect();
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
