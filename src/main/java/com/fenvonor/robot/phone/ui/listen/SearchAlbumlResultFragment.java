/*
 * Runs a keyword search and passes the results to the child ContentAlbumFragment for display. A
 * keyword and tab given to newInstance start the search in onCreateView; search can also be called
 * directly. The source type, read from the activity in onCreateView, picks the backend. Global
 * search fetches albums with a 1-based page number. Other sources fetch stories and turn them into
 * albums or single-track albums, depending on the tab. search shows a loading dialog, and the
 * reply handlers dismiss it. A reply that arrives after the view is unbound is dropped.
 */
package com.fenvonor.robot.phone.ui.listen;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.appbean.album.SearchStoryReault;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.biz.AlbumMangger;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.search.SearchHistory;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.xmlylib.Category;
import com.fenvonor.xmlylib.api.ResultCallback;
import com.fenvonor.xmlylib.bean.AlbumBean;
import com.fenvonor.xmlylib.bean.MyAlbumList;
import com.fenvonor.xmlylib.bean.TrackBean;

import java.util.ArrayList;
import java.util.List;

public class SearchAlbumlResultFragment extends Fragment {
    @Bind(R.id.search_cartoon_result)
    TextView ivSearchCartoonResult;
    /**
     * Set by newInstance or by search; onCreateView starts a search only when it is non-null.
     */
    private String keyword;

    private String searchTab;
    /**
     * Null until onCreateView runs; with null, searchByType's equality check fails and the
     * non-global path is taken.
     */
    String sourceType;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_album_result, container, false);
        ButterKnife.bind(this, view);
        sourceType = IntentExtras.getSourceType(getActivity());

        if (keyword != null) {
            search(keyword, searchTab);
        }

        return view;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onResume() {
        super.onResume();
        Logger.log("SearchResultFragment", "onResume: " + keyword);
        ((SearchAlbumActivity) getActivity()).setShowingResult(true);
    }

    public static SearchAlbumlResultFragment newInstance(String keyword,String searchTab) {
        SearchAlbumlResultFragment fragment = new SearchAlbumlResultFragment();
        fragment.keyword = keyword;
        fragment.searchTab = searchTab;
        return fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    public void search(String keyword, String searchTab) {
        this.keyword = keyword;

        // The keyword is saved to history before the request, so searches that fail or find
        // nothing are still recorded.
        SearchHistory.getInstance().addHistory(keyword);

        DialogHelper.getDialogFactory().showLoading(getContext());
        // Tab choice falls back in order: the argument, then the content fragment's current search
        // type, then the album tab; for example, a null argument with an empty current type
        // searches the album tab.
        if (TextUtils.isEmpty(searchTab)){
            searchTab =getContentFragment().getSearchType();
        }
        if (TextUtils.isEmpty(searchTab)) {
            searchTab = AlbumMangger.SearchTab.album.name();
        }
        searchByType(keyword, searchTab);
    }

    private void searchByType(String keyword, String searchTab) {
        if (TextUtils.equals(sourceType, String.valueOf(Category.globalsearch.code))) {
            // Both paths request the first page (position 0) with 20 items.
            fetchSearchAlbums(keyword, searchTab, 0, 20);
            return;
        }

        fetchAlbums(keyword, searchTab, 0, 20);
    }

    private void fetchAlbums(final String keyword, final String tabName, final int position, final int pageSize) {
        AlbumMangger.getInstance().SearchAlbumFromServer(sourceType, tabName, keyword, position, pageSize, new TaskCallback() {
            @Override
            public void taskOk(String name, Object result) {
                // The result is cast without a check, so any other type here throws
                // ClassCastException.
                onSearchResult(name, (Response<SearchStoryReault>) result);
            }


            public void onSearchResult(String name, Response<SearchStoryReault> result) {
                DialogHelper.getDialogFactory().dismissLoading();
                // On success the tab decides the conversion: the album tab maps stories to albums,
                // and any other tab wraps each story as a one-track album.
                if (result.isSuccess() && result.result != null) {
                    List<SearchStoryReault.Recommend> list = result.result.storys;

                    if (TextUtils.equals(tabName, AlbumMangger.SearchTab.album.name())) {
                        showResult(keyword, convertAlbums(result), tabName);
                    } else {
                        showResult(keyword, convertTracks(result), tabName);
                    }
                } else {
                    showNoResult(keyword, tabName);
                }
            }

            @Override
            public void taskFail(String s, int i, Object o) {
                DialogHelper.getDialogFactory().dismissLoading();
                ToastUtil.show("数据异常," + o);
            }
        });
    }

    /**
     * Builds one AlbumBean per story holding a single track with its name, URL and duration; the
     * album's own fields are not set. It expects storys to be non-null, since the for-each would
     * throw on null.
     */
    final List<AlbumBean> convertTracks(Response<SearchStoryReault> result) {
        List<SearchStoryReault.Recommend> list = result.result.storys;

        List<AlbumBean> data = new ArrayList<AlbumBean>();
        for (SearchStoryReault.Recommend recommend : list) {
            AlbumBean album = new AlbumBean();
            album.tracks = new ArrayList<TrackBean>();
            TrackBean trackBean = new TrackBean();
            trackBean.setName(recommend.name);
            trackBean.setUrl(recommend.url);
            trackBean.setDuration(recommend.duration);
            album.tracks.add(trackBean);
            data.add(album);
        }
        return data;
    }

    /**
     * Copies each story's album id, name, description, image and count into a new AlbumBean, with
     * provider 0.
     */
    final List<AlbumBean> convertAlbums(Response<SearchStoryReault> result) {
        List<SearchStoryReault.Recommend> list = result.result.storys;

        List<AlbumBean> data = new ArrayList<AlbumBean>();
        for (SearchStoryReault.Recommend recommend : list) {
            AlbumBean album = new AlbumBean();
            album.setAlbumID(recommend.albumid);
            album.setAlbumTitle(recommend.name);
            album.setAlbumDesc(recommend.desc);
            album.setIcon(recommend.image);
            album.setTotalSum(recommend.sum);
            album.setProvider(0);
            data.add(album);
        }
        return data;
    }


    private void fetchSearchAlbums(final String keyword, final String searchTab, final int position, int pageSize) {
        // The page argument is position + 1, so position 0 asks for page 1.
        AlbumMangger.getInstance().getSearchAlbums(keyword, searchTab, position + 1, pageSize, new ResultCallback() {
            @Override
            public void getOK(Object result) {
                // A null reply, a reply of another type, or a null or empty album list all count
                // as no result.
                if (result == null || !(result instanceof MyAlbumList) || ((MyAlbumList) result).getAlbums() == null || ((MyAlbumList) result).getAlbums().isEmpty()) {
                    showNoResult(keyword, searchTab);
                    return;
                }
                MyAlbumList albumList = (MyAlbumList) result;
                showResult(keyword, albumList.getAlbums(), searchTab);
                DialogHelper.getDialogFactory().dismissLoading();
            }

            @Override
            public void getFail(int i, String string) {
                Logger.log("SearchResultFragment", string);
                showNoResult(keyword, searchTab);
                DialogHelper.getDialogFactory().dismissLoading();
            }
        });
    }

    /**
     * Shows a toast, closes the loading dialog, then passes null to showResult so the content
     * fragment is told to show an empty list.
     */
    final void showNoResult(String keyword, String searchTab) {
        ToastUtil.show("未查询到结果");
        DialogHelper.getDialogFactory().dismissLoading();
        showResult(keyword, null, searchTab);
    }

    final void showResult(String keyword, List<AlbumBean> albums, String searchTab) {
        // A reply that comes after the results are gone (the screen was turned or left) is dropped.
        if (ivSearchCartoonResult == null) {
            return;
        }
        // Null and empty lists are both passed on as null.
        if (albums == null || albums.isEmpty()) {
            getContentFragment().showAlbumList(keyword, sourceType, null, true, searchTab);
            return;
        }

        getContentFragment().showAlbumList(keyword, sourceType, albums, true, searchTab);

    }

    /**
     * Looks up the child fragment by its container id in the child fragment manager; it returns
     * null if no fragment is attached there.
     */
    private ContentAlbumFragment getContentFragment() {
        FragmentManager fm = getChildFragmentManager();
        return (ContentAlbumFragment) fm.findFragmentById(R.id.fragment_album_result);
    }




}
