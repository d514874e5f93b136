/*
 * Shows the search start page: a two-column grid of hot questions, parsed from the engine's stored
 * book-tag JSON, topped by a header that lists past searches. addHistory builds the list 500 ms
 * after the view is created. It fills the history header and then calls setupHotQuestions, which
 * attaches that header, the questions and a footer to a TagAdapter. Tapping a history entry
 * searches through the host SearchCartoonActivity, and clearHistoryViews lets that activity empty
 * the history before replacing this fragment.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.search;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvonor.base.util.Logger;
import com.fenvonor.huidu.R;
import com.fenvonor.robot.app.appbean.cartoon.BookTagsResult;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.cartoonbook.view.TagsContainerLayout;
import com.fenvonor.robot.phone.ui.cartoonbook.view.adapter.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SearchCartoonFragment extends Fragment {
    @Bind(R.id.hot_question)
    RecyclerView hotQuestion;
    /**
     * These history views stay null until the delayed addHistory runs, which is why
     * clearHistoryViews checks them for null first.
     */
    TagsContainerLayout tagsContainer;
    LinearLayout historyContainer;
    View historySection;
    View historyRootView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_search_carton, container, false);
        ButterKnife.bind(this, v);
        // The work is delayed by 500 ms. The check skips it if, in the meantime, the fragment has
        // been detached or unbound (onDestroyView nulls hotQuestion).
        ServiceLocator.getEngine().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null || hotQuestion == null) return;
                addHistory();
                Logger.logDebug("SearchCartoonFragment","run: addhistory");
            }
        }, 500L);
        return v;
    }

    public static SearchCartoonFragment newInstance() {
        return new SearchCartoonFragment();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The host must be a SearchCartoonActivity, or the cast in getSearchActivity fails.
        getSearchActivity().setClearVisible(false);
    }

    public void clearHistoryViews() {
        if (historyContainer != null) {
            if (tagsContainer != null) tagsContainer.removeAllViews();
            historyContainer.removeAllViews();
        }
    }

    final void addHistory() {
        // The header is inflated without a parent because the adapter, not a layout, later places
        // it in the list.
        historyRootView = getActivity().getLayoutInflater().inflate(R.layout.layout_history_root, null);
        historySection = historyRootView.findViewById(R.id.search_history_section);
        historyContainer = (LinearLayout) historyRootView.findViewById(R.id.search_history_container);
        historySection.setVisibility(View.VISIBLE);
        List<String> history = SearchHistory.getInstance().getHistory();
        // With no history, the section, its container and the no-history text are all hidden,
        // which leaves an empty header.
        if(IntentExtras.isEmpty(history)){
            historySection.setVisibility(View.GONE);
            historyContainer.setVisibility(View.GONE);
            historyRootView.findViewById(R.id.tv_no_history).setVisibility(View.GONE);
            Logger.logDebug("SearchCartoonFragment","addHistory: is null");
        }
        // Walks from the end of the list to the start, so the last stored entry is shown at the
        // top.
        for (int index = history.size() - 1; index >= 0; index--) {
            final String keyword = history.get(index);
            final View view = getActivity().getLayoutInflater().inflate(R.layout.layout_search_history_item, null);
            TextView textView = (TextView) view.findViewById(R.id.history_text);
            textView.setText(keyword);
            view.findViewById(R.id.delete_icon).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes both the row and the stored entry; when that empties the history,
                    // the whole section is hidden.
                    historyContainer.removeView(view);
                    SearchHistory.getInstance().removeHistory(keyword);
                    if (SearchHistory.getInstance().getHistory().isEmpty()) {
                        historySection.setVisibility(View.GONE);
                    }
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getSearchActivity().search(keyword, SearchType.ByName.value);
                }
            });
            historyContainer.addView(view);
        }
        setupHotQuestions();
    }

    private void setupHotQuestions() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        hotQuestion.setLayoutManager(gridLayoutManager);
        hotQuestion.setItemAnimator(new DefaultItemAnimator());
        hotQuestion.addItemDecoration(new DividerItemDecoration(getContext(), true));
        final List<BookTagsResult.QuestionsBean> questionsBeens = getHotQuestions();
        List<BookTagsResult.QuestionsBean> items = new ArrayList<>();
        // With no hot questions the method returns before the adapter exists, so the history
        // header built in addHistory is not attached either.
        if (questionsBeens == null || questionsBeens.isEmpty()) return;
        //不是双数
        if ((questionsBeens.size() % 2) != 0) {
            // An odd count is padded with one empty bean so the last grid row is full; 7 questions
            // become 8. The bean is added to the list held by the parsed result.
            questionsBeens.add(new BookTagsResult.QuestionsBean());
        }
        final TagAdapter adapter = new TagAdapter(this, getContext(), hotQuestion, gridLayoutManager);
        adapter.addHeaderView(historyRootView);
        adapter.setupLayout();
        View footView = getActivity().getLayoutInflater().inflate(R.layout.item_tag_footer, null);
        // Up to 10 questions are shown directly. With more, only the first 10 appear, and the
        // footer's show-more view passes the full list to updateData. For 13 questions, padded to
        // 14, 10 show first and all 14 after the tap.
        if (questionsBeens.size() <= 10) {  //没有"查看更多"
            items.addAll(questionsBeens);
        } else {
            for (int i = 0; i < 10; i++) {
                items.add(questionsBeens.get(i));
            }
            footView.findViewById(R.id.tv_show_more).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.updateData(questionsBeens, true);
                }
            });
        }
        adapter.setNewData(items);
        // The footer is added in both cases, but its show-more view has a click listener only when
        // there are more than 10 questions.
        adapter.addFooterView(footView);
    }

    final SearchCartoonActivity getSearchActivity() {
        return (SearchCartoonActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Parses the engine's stored book-tag JSON afresh on each call and returns its questions list,
     * or null if parsing gives null.
     */
    public List<BookTagsResult.QuestionsBean> getHotQuestions() {
        BookTagsResult bookTagsResult = GsonHelper.fromJson(ServiceLocator.getEngine().getMainBookTags(), BookTagsResult.class);
        if (null == bookTagsResult) {
            return null;
        } else {
            return bookTagsResult.questions;
        }
    }



}
