/*
 * Shows search results for albums or for single stories (tracks) in a paged list, with two tab
 * rows to switch between the kinds. Results come either from showAlbumList, called from outside,
 * or from doSearch. doSearch uses the library's global search when the source equals the
 * global-search category code, and the server search otherwise. Every path appends a page through
 * showAlbums and then toggles between the list and the empty view. keyword, searchType and
 * deviceId are shared state that paging and tab switching reuse, so keyword stays null until
 * showAlbumList has run.
 */
package com.fenvonor.robot.phone.ui.listen;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.album.SearchStoryReault;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.biz.AlbumMangger;
import com.fenvonor.robot.app.util.LoadMoreListener;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.search.SearchCartoonActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.CartoonDialogs;
import com.fenvonor.robot.phone.ui.mainpage.main.base.LazyFragment;
import com.fenvonor.robot.sdk.stats.StatisticsManager;
import com.fenvonor.xmlylib.Category;
import com.fenvonor.xmlylib.api.ResultCallback;
import com.fenvonor.xmlylib.bean.AlbumBean;
import com.fenvonor.xmlylib.bean.MyAlbumList;
import com.fenvonor.xmlylib.bean.TrackBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 搜索专辑或故事
 */
public class ContentAlbumFragment extends LazyFragment{
	@Bind(R.id.rv_base_item_list) RecyclerView rvBaseItemList;
	@Bind(R.id.title) View title;
	@Bind(R.id.iv_titlebar_right_icon)ImageView ivTitlebarRightIcon;
	@Bind(R.id.tv_titlebar_title) TextView tvTitlebarTitle;
	@Bind(R.id.iv_back)ImageView ivBack;
	@Bind(R.id.layout_searchType) LinearLayout layoutsearchType;
	@Bind(R.id.iv_search_album) ImageView ivsearchalbum;
	@Bind(R.id.iv_search_track)ImageView ivsearchtrack;
	@Bind(R.id.tv_search_album)TextView tvsearchalbum;
	@Bind(R.id.tv_search_track)TextView tvsearchtrack;
	@Bind(R.id.no_content)View noContent;
	/**
	 * Wraps the recycler view and owns the header, the footer and the paging callbacks. It is
	 * recreated by initAdapter on each onCreateView.
	 */
	SearchAlbumsAdapter adapter;
	String deviceId;
	/**
	 * Holds the name of an AlbumMangger.SearchTab constant. It may still be null when initAdapter
	 * hands it to the adapter constructor.
	 */
	String searchType;
	String keyword;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_search_album,container,false);
		// Binding has to come before initAdapter, because the adapter needs rvBaseItemList.
		ButterKnife.bind(this, view);
		layoutsearchType.setVisibility(View.VISIBLE);
		initAdapter();
		return view;
	}


	@OnClick(R.id.iv_titlebar_right_icon)
	public void gotoSearch(View view){
		String time = DateUtils.currentTimestampCompact();
		String phoneNumber = ServiceLocator.getEngine().getUserPhone();
		HashMap<String, String> map = new HashMap<>();
		map.put("ClickTime", time);
		map.put("PhoneNumber", phoneNumber);
		StatisticsManager.getInstance().onEventWithParams(getActivity(), "bssearch", map);
		SearchCartoonActivity.start(getContext());
	}

	@OnClick(R.id.iv_back)
	public void goBack(View view){getActivity().finish();}

	/**
	 * Appends a page without clearing and keeps the current tab. Every result callback below ends
	 * here.
	 */
	public void showAlbums(String searchText,String source, List<AlbumBean>  albums) {
		showAlbumList(searchText,source,albums,false,searchType);
	}

	public void showAlbumList(String searchText,String source, List<AlbumBean>  albums, boolean clear,String adapterType) {
		// With clear set, earlier pages are dropped before the new tab and keyword are stored.
		if(clear) adapter.clearItems();
		this.searchType = adapterType;
		this.keyword = searchText;
		adapter.setTab(adapterType);
		// deviceId is set as the source first. When albums is non-null, it is replaced by the
		// caller's source further down.
		adapter.setSource(deviceId);
		updateSearchTabs(adapterType);
		if(null == albums){
			// With null albums nothing is added, so the empty view depends only on what the
			// adapter already holds.
			if(adapter.getAdapter().getItemCount() == 0){
				noContent.setVisibility(View.VISIBLE);
				rvBaseItemList.setVisibility(View.GONE);
			}else{
				noContent.setVisibility(View.GONE);
				rvBaseItemList.setVisibility(View.VISIBLE);
			}
			adapter.appendItems(null);

		}else{
			// 20 is the page size that setSearchType and fetchSearchAlbums request. A shorter
			// page, for example 12 albums, marks the footer as ended so no more load-more calls
			// follow. A full page of 20 leaves paging open.
			if(albums.size() < 20){
				adapter.setFooterEndSilently();
			}
			adapter.setSource(source);
			adapter.addPage(albums);
			if(adapter.getAdapter().getItemCount() == 0){
				noContent.setVisibility(View.VISIBLE);
				rvBaseItemList.setVisibility(View.GONE);
			}else{
				noContent.setVisibility(View.GONE);
				rvBaseItemList.setVisibility(View.VISIBLE);
			}
		}
	}

	private void initAdapter() {
		deviceId = IntentExtras.getDeviceId(getActivity());
		adapter = new SearchAlbumsAdapter(getContext(), rvBaseItemList, new LinearLayoutManager(getContext()),searchType);
		View  titleView = getActivity().getLayoutInflater().inflate(R.layout.title_rectuv,null,false);
		adapter.addHeaderView(titleView);
		// Page 0 is skipped here because the first page comes from showAlbumList or setSearchType.
		// Later pages reuse the stored keyword and deviceId.
		adapter.setLoadListener(new LoadMoreListener() {
			@Override
			public void onLoadMore(int pageSize, int page) {
				if(page == 0){
					return;
				}
				doSearch(keyword, deviceId, adapter.initAdapter(), page, pageSize);
			}
		});
	}

	@OnClick({R.id.layout_search_album,R.id.layout_search_track})
	public void setSearchType(View view){
		// Clears the list before the new tab's first page arrives, so results from the two tabs
		// never mix.
		DialogHelper.getDialogFactory().setTabSelected(false,view);
		adapter.clearItems();
		// An id that matches neither case leaves searchType unchanged, but a search still runs.
		switch (view.getId()){
			case R.id.layout_search_album:
				searchType = AlbumMangger.SearchTab.album.name();
				updateSearchTabs(searchType);
				break;
			case R.id.layout_search_track:
				searchType = AlbumMangger.SearchTab.track.name();
				updateSearchTabs(searchType);
				break;
		}
		// The loading dialog shown here is dismissed in each result and failure callback.
		DialogHelper.getDialogFactory().showLoading(getContext());
		doSearch(keyword,deviceId,searchType,0,20);
	}

	/**
	 * 在标题栏更改专辑故事的类型
	 * @param type
	 */
	private void updateSearchTabs(String type){
		// Any value other than the track name, album included, highlights the album tab.
		if(type.equals(AlbumMangger.SearchTab.track.name())){
			ivsearchalbum.setVisibility(View.INVISIBLE);
			ivsearchtrack.setVisibility(View.VISIBLE);
			tvsearchtrack.setTextColor(getResources().getColor(R.color.font_blue));
			tvsearchalbum.setTextColor(getResources().getColor(R.color.login_font_grey));
		}else{
			ivsearchalbum.setVisibility(View.VISIBLE);
			ivsearchtrack.setVisibility(View.INVISIBLE);
			tvsearchtrack.setTextColor(getResources().getColor(R.color.login_font_grey));
			tvsearchalbum.setTextColor(getResources().getColor(R.color.font_blue));
		}
	}

	@Override
	public void onDestroyView() {
		// ButterKnife.unbind nulls the view fields. fetchSearchAlbums checks noContent for exactly
		// this state when a late response arrives.
		super.onDestroyView();
		ButterKnife.unbind(this);
		adapter.onDestroyView();
	}


	@Override
	protected void loadData() {}

	private void doSearch(String keyWord,String source,String tab,int page,int pageSize){
		adapter.setTab(tab);
		adapter.setSource(source);
		// The global path sends page + 1 and always 20, ignoring pageSize. For example, adapter
		// page 1 requests library page 2. The server path passes page and pageSize unchanged.
		if(TextUtils.equals(source,String.valueOf(Category.globalsearch.code))){
			fetchSearchAlbums(keyWord,tab,page + 1,20);
		}else{
			searchFromServer(keyWord,source,tab,page,pageSize);
		}

	}
	/***
	 *
	 * @param keyword
	 * @param searchTab 搜索故事或专辑
	 * @param source 来源
	 * @param page 页面
	 * @param pageSize 每页数量
	 *             */
	private void searchFromServer(final String keyword,String source,final String searchTab,int page, int pageSize) {
		// Both outcomes dismiss loading. A failure or an unsuccessful result ends the footer so
		// paging stops.
		AlbumMangger.getInstance().SearchAlbumFromServer(source,searchTab, keyword, page, pageSize,new TaskCallback() {
			@Override
			public void taskOk(String methodName, Object result) {
				onSearchResult(methodName, (Response<SearchStoryReault>) result);
			}

			public void onSearchResult(String methodName, Response<SearchStoryReault> result) {
				DialogHelper.getDialogFactory().dismissLoading();
				// A response that is not successful, or one with a null result, ends paging
				// without touching the list.
				if( (!result.isSuccess())  || result.result == null) {
					adapter.setFooterEndSilently();
					return;
				}
				// Any tab other than album is treated as a track search.
				if(TextUtils.equals(searchTab,AlbumMangger.SearchTab.album.name())){
					onAlbumSearchResult(result,keyword);
				}else {
					onTrackSearchResult(result,keyword);
				}
			}

			@Override
			public void taskFail(String methodName, int errorCode, Object object) {
				DialogHelper.getDialogFactory().dismissLoading();
				adapter.setFooterEndSilently();
			}
		});
	}

	final void onTrackSearchResult(Response<SearchStoryReault> result,String keyword) {
		// Each story becomes an album holding a single track with its name, url and duration; the
		// album's own fields stay unset. An empty story list yields an empty page, which ends the
		// footer because it has fewer than 20 items.
		List<SearchStoryReault.Recommend> stories = result.result.storys;
		List<AlbumBean> albums = new ArrayList<>();
		for (SearchStoryReault.Recommend story : stories) {
			AlbumBean album = new AlbumBean();
			album.tracks = new ArrayList<TrackBean>();
			TrackBean track = new TrackBean();
			track.setName(story.name);
			track.setUrl(story.url);
			track.setDuration(story.duration);
			album.tracks.add(track);
			albums.add(album);
		}
		showAlbums(keyword,deviceId,albums);
	}

	final void onAlbumSearchResult(Response<SearchStoryReault> result,String keyword) {
		// Each story maps to album fields, and every album gets provider 0. The result is shown
		// under deviceId, not the search source.
		List<SearchStoryReault.Recommend> stories = result.result.storys;
		List<AlbumBean> albums = new ArrayList<>();
		for (SearchStoryReault.Recommend story : stories) {
			AlbumBean album = new AlbumBean();
			album.setAlbumID(story.albumid);

			album.setAlbumTitle(story.name);
			album.setAlbumDesc(story.desc);
			album.setIcon(story.image);
			album.setTotalSum(story.sum);
			album.setProvider(0);
			albums.add(album);
		}
		showAlbums(keyword,deviceId,albums);
	}

	private void fetchSearchAlbums(final String key,String tab,int page,int amount) {
		AlbumMangger.getInstance().getSearchAlbums(key,tab,page, amount, new ResultCallback() {
			@Override
			public void getOK(Object result) {
				// A null noContent means the views are already unbound, so only the loading dialog
				// is closed.
				if(noContent == null){
					DialogHelper.getDialogFactory().dismissLoading();
					return;
				}
				// A result that is not a MyAlbumList, or one with a null or empty album list, only
				// shows a toast. The list and the footer stay as they were.
				if(null != result && result instanceof MyAlbumList
						&& (((MyAlbumList) result).getAlbums() != null
						&& !((MyAlbumList) result).getAlbums().isEmpty())){
					showAlbums(key,deviceId,  ((MyAlbumList) result).getAlbums());
				}else{
					ToastUtil.show("未查询到结果");
				}
				DialogHelper.getDialogFactory().dismissLoading();
			}

			@Override
			public void getFail(int i, String s) {
				DialogHelper.getDialogFactory().dismissLoading();
			}
		});
	}

	public String getSearchType(){
	 return searchType;
	}
}
