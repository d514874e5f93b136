/*
 * Shows the search start page: saved search history, newest first, and, for the global search
 * source, a fixed set of hot words as tags. Tapping a history row or a tag asks the host
 * SearchAlbumActivity to search that keyword. The host must be a SearchAlbumActivity, since
 * getSearchActivity casts to it. Filling is deferred by a posted runnable, and the bound fields
 * become null after onDestroyView, so each later step checks them before use.
 */
package com.fenvonor.robot.phone.ui.listen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.cartoonbook.search.SearchHistory;
import com.fenvonor.robot.phone.ui.cartoonbook.view.TagsContainerLayout;
import com.fenvonor.xmlylib.Category;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SearchAlbumFragment extends Fragment {
    @Bind(R.id.hot_search)
    TextView hotSearch;

    @Bind(R.id.hot_tag)
    TagsContainerLayout rlHotTag;

    @Bind(R.id.tv_history)
    View tvHistory;

    @Bind(R.id.lt_history)
    LinearLayout ltHistory;

    @Bind(R.id.hot_question)
    RecyclerView hotQuestion;

    /**
     * Fixed keywords shown as tags, but only when the source type is global search.
     */
    String[] hotWords = {"婷婷唱古文", "成语", "西游记", "唐诗", "一千零一夜", "Peppa pig", "磨耳朵", "神奇校车", "寓言"};



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_search_album, container, false);
        ButterKnife.bind(this, view);

        // The history and the hot tags are filled 500 ms later on the main thread, after the
        // view has been returned. The runnable reads the bound fields and getActivity() at that
        // later time.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment may be detached or its views unbound within the 500 ms, so the
                // runnable stops instead of touching null fields.
                if (getActivity() == null || ltHistory == null) {
                    return;
                }
                addHistory();

                // The source type from the intent is compared as text with the numeric code of the
                // global search category.
                if (TextUtils.equals(IntentExtras.getSourceType(getActivity()), ""+ Category.globalsearch.code)) {
                    hotSearch.setVisibility(View.VISIBLE);
                    showHotTags(getHotWords());
                }
                Logger.log("SearchAlbumFragment","run: addhistory");

            }
        },500);




        return view;
    }

    public SearchAlbumFragment() {
    }

    public static SearchAlbumFragment newInstance() {
        SearchAlbumFragment fragment = new SearchAlbumFragment();
        return fragment;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Tells the host that the start page, not a result list, is showing;
        // SearchAlbumlResultFragment sets this to true in its own onResume.
        getSearchActivity().setShowingResult(false);
    }

    /**
     * Does nothing if the views are not bound, as after onDestroyView.
     */
    public void clearTags() {
        if (rlHotTag != null && ltHistory != null) {
            rlHotTag.removeAllViews();
            ltHistory.removeAllViews();
        }
    }

    /**
     * Reads the stored history and adds one row per entry to ltHistory; when the list is empty
     * only the header is hidden and no rows are added.
     */
    final void addHistory() {
        List<String> list = SearchHistory.getInstance().getHistory();
        Logger.log("SearchAlbumFragment",list.toString());
        if (IntentExtras.isEmpty(list)) {
            tvHistory.setVisibility(View.GONE);
            Logger.log("SearchAlbumFragment","addHistory: is null");
            return;
        }
        else
            tvHistory.setVisibility(View.VISIBLE);
        ltHistory.setVisibility(View.VISIBLE);
        // newest entries first
        for (int i = list.size() - 1; i >= 0; i--) {
            final String keyword = list.get(i);
            // Rows are inflated without a parent, so the root's layout params come from ltHistory
            // when it is added.
            final View itemView = getActivity().getLayoutInflater().inflate(R.layout.item_history, null);
            ((TextView)itemView.findViewById(R.id.tv_title)).setText(keyword);
            itemView.findViewById(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deleting removes both the row and the stored entry; the header is hidden
                    // once the store is empty, while ltHistory itself stays visible.
                    ltHistory.removeView(itemView);
                    SearchHistory.getInstance().removeHistory(keyword);
                    if (SearchHistory.getInstance().getHistory().isEmpty()) {
                        tvHistory.setVisibility(View.GONE);
                    }
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getSearchActivity().search(keyword);
                }
            });
            ltHistory.addView(itemView);
        }
    }

    /**
     * Arrays.asList returns a fixed-size list backed by hotWords, so callers can read it but add
     * or remove would throw UnsupportedOperationException.
     */
    final List<String> getHotWords() {
        List<String> wordList = new ArrayList<>();
        wordList= Arrays.asList(hotWords);
        return wordList;
    }

    /**
     * Adds one wrap-content tag view per word to rlHotTag, in list order.
     */
    final void showHotTags(List<String> words) {
           rlHotTag.setVisibility(View.VISIBLE);
            for(int i = 0; i < words.size(); i++) {
                final String keyword = words.get(i);
                View tagLayout = getActivity().getLayoutInflater().inflate(R.layout.tags_layout, null);
                RelativeLayout.LayoutParams position = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                TextView tag = (TextView) tagLayout.findViewById(R.id.item_tag);
                tag.setText(keyword);
                tag.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        getSearchActivity().search(keyword);
                    }
                });
                // Each tag gets a different id offset from item_tag; for example, the third word
                // gets item_tag + 2.
                tagLayout.setId(R.id.item_tag+i);
                rlHotTag.addView(tagLayout, position);
            }
    }

    /**
     * Throws ClassCastException if the fragment is hosted by any other activity type.
     */
    final SearchAlbumActivity getSearchActivity() {
        return (SearchAlbumActivity) getActivity();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, which is what the runnable's and clearTags' null checks
        // rely on.
        ButterKnife.unbind(this);
    }
}
