/*
 * Shows the albums of one category named in the starting intent, loading them page by page as the
 * list scrolls. onCreate binds the views, sets up the album manager, reads the title and category,
 * then builds the adapter with a load-more listener. Each load-more event sends the category and
 * the adapter's item counts to the manager. The callback appends the returned page, ends paging on
 * a short or missing page, and swaps the list for the empty-state view when nothing has loaded.
 * Tapping a row opens that album's details, and the search icon opens search for the same
 * category.
 */
package com.fenvonor.robot.phone.ui.listen.newlisten;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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

import com.fenvonor.robot.app.appbean.album.FavAlbumList.Recommend;
import com.fenvonor.robot.app.appbean.album.FavAlbumList;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.biz.AlbumMangger;
import com.fenvonor.robot.app.util.LoadMoreListener;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.listen.AlbumDetailActivity;
import com.fenvonor.robot.phone.ui.listen.SearchAlbumActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.xmlylib.bean.AlbumBean;

/**
 * 显示一个分类下的专辑列表，滚动时分页加载。
 */
public class AlbumsContentActivity extends StatActivity {
    private static final String TAG = AlbumsContentActivity.class.getSimpleName();

    AlbumMangger albumManager;
    ALbumsAdapter albumsAdapter;

    @Bind(R.id.tv_title_name)
    TextView tvTitleName;

    @Bind(R.id.rv_album_container)
    RecyclerView rvAdlumContainer;
    @Bind(R.id.btn_search)
    ImageView searchButoon;
    @Bind(R.id.no_contet)
    View noConeten;

    /**
     * Read from the intent in initExtras. Load-more requests, search and album clicks all use this
     * value.
     */
    String categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before ButterKnife.bind, which looks the views up in it.
        setContentView(R.layout.layout_albums_layout);
        ButterKnife.bind(this);

        // The manager is set up before initAdapter attaches the listener that calls it.
        albumManager = AlbumMangger.getInstance();
        albumManager.init(this, "YOUR_ALBUM_APP_SECRET");
        // Must run after bind, because it writes into tvTitleName.
        initExtras();
        initAdapter();
    }

    private void initExtras() {
        String title = IntentExtras.getTitle(this);
        categoryId = IntentExtras.getCategoryId(this);
        tvTitleName.setText(title);
    }

    private void initAdapter() {
        searchButoon.setVisibility(View.VISIBLE);
        // The wrapper is given the RecyclerView and a vertical LinearLayoutManager; the activity
        // is passed both as owner and as Context.
        albumsAdapter = new ALbumsAdapter(this, this, rvAdlumContainer, new LinearLayoutManager(this));
        // Each load-more event asks albumManager for more albums of categoryId. The result is
        // handled by AlbumsPageCallback.
        albumsAdapter.setLoadListener(new LoadMoreAlbums(this));
    }

    @OnClick(R.id.iv_left_arrow)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_search)
    public void goSearch() {
        // Passes the current category, so search stays within it.
        SearchAlbumActivity.start(this, categoryId);
    }

    /**
     * Packs the category and title into the intent with the same IntentExtras keys that initExtras
     * reads.
     */
    public static void start(Context context, String categoryId, String title) {
        Intent intent = new Intent(context, AlbumsContentActivity.class);
        IntentExtras.putTitle(intent, title);
        IntentExtras.putCategoryId(intent, categoryId);
        context.startActivity(intent);
    }

    static class LoadMoreAlbums implements LoadMoreListener {
        final AlbumsContentActivity activity;

        LoadMoreAlbums(AlbumsContentActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoadMore(int visibleItemCount, int totalItemCount) {
            // Passes the category, then totalItemCount, then visibleItemCount, in that order.
            this.activity.albumManager.getAlbumFromServer(this.activity.categoryId, totalItemCount, visibleItemCount, new AlbumsPageCallback(this));
        }

        static class AlbumsPageCallback implements TaskCallback {
            final LoadMoreAlbums listener;

            AlbumsPageCallback(LoadMoreAlbums listener) {
                this.listener = listener;
            }

            /**
             * The result must be a Response carrying a FavAlbumList; any other type fails at the
             * cast.
             */
            @Override
            public void taskOk(String command, Object result) {
                handleAlbums(command, (Response<FavAlbumList>) result);
            }

            /**
             * Three outcomes. A success with a list appends the page, ending paging if it is
             * short. A success with no result ends paging outright. A failure shows the server's
             * desc as a toast and leaves paging as it was.
             */
            public void handleAlbums(String command, Response<FavAlbumList> response) {
                if (response.isSuccess()) {
                    if (response.result != null) {
                        // The page is appended before the checks below, so the item count includes it. A
                        // non-null empty list also ends paging here.
                        this.listener.activity.albumsAdapter.addPageWithHeaders(response.result.albums);
                        // A page with fewer than 20 albums is the last one
                        if (response.result.albums != null && response.result.albums.size() < 20) {
                            this.listener.activity.albumsAdapter.setFooterEndSilently();
                        }
                        // Only when no rows exist at all does the empty view replace the list. For
                        // example, a first page of 0 albums hides the list, while a later empty
                        // page leaves earlier rows shown.
                        if (this.listener.activity.albumsAdapter.getAdapter().getItemCount() == 0) {
                            this.listener.activity.rvAdlumContainer.setVisibility(View.GONE);
                            this.listener.activity.noConeten.setVisibility(View.VISIBLE);
                            return;
                        }
                        return;
                    }
                    // A success without a result body counts as the end of the data.
                    this.listener.activity.albumsAdapter.setFooterEndSilently();
                    if (this.listener.activity.albumsAdapter.getAdapter().getItemCount() == 0) {
                        this.listener.activity.rvAdlumContainer.setVisibility(View.GONE);
                        this.listener.activity.noConeten.setVisibility(View.VISIBLE);
                        return;
                    }
                    return;
                }
                ToastUtil.show(response.desc);
            }

            @Override
            public void taskFail(String command, int errorCode, Object result) {
                // Joining with an empty string gives the text null for a null result instead of
                // throwing.
                ToastUtil.show("" + result);
            }
        }
    }

    /**
     * List adapter over Recommend items. It keeps the activity so row clicks can read the current
     * category.
     */
    static class ALbumsAdapter extends RecyclerViewWrapper<Recommend> {
        final AlbumsContentActivity activity;

        public ALbumsAdapter(AlbumsContentActivity activity, Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
            super(context, recyclerView, layoutManager);
            this.activity = activity;
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            // The row is inflated into the RecyclerView, so it spans the list.
            return new ALbumsAdapter.AlbumViewHolder(this, LayoutInflater.from(this.context).inflate(R.layout.layout_album_holder, parent, false));
        }

        @Override
        protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, Recommend recommend) {
            ALbumsAdapter.AlbumViewHolder holder = (ALbumsAdapter.AlbumViewHolder) viewHolder;
            // Visibility is set on every bind, so a reused row always shows the album section and
            // hides the track section.
            holder.trackLayout.setVisibility(View.GONE);
            holder.albumLayout.setVisibility(View.VISIBLE);
            loadSmallRoundedImage(recommend.image, holder.albbumImage, R.drawable.grey_default);
            holder.albumName.setText(recommend.name);
            // sum is the album's item count, shown as "共 N 首".
            holder.intro.setText("共 " + recommend.sum + " 首");
            // A new listener is set on every bind, so a reused row opens the album it now shows.
            holder.albumLayout.setOnClickListener(new AlbumClickListener(this, recommend));
        }

        static class AlbumClickListener implements View.OnClickListener {
            final ALbumsAdapter adapter;
            final Recommend recommend;

            AlbumClickListener(ALbumsAdapter adapter, Recommend recommend) {
                this.adapter = adapter;
                this.recommend = recommend;
            }

            /**
             * Copies the recommend's image, id, description and name into an AlbumBean, then opens
             * the detail screen with the activity's current category.
             */
            @Override
            public void onClick(View v) {
                AlbumBean albumBean = new AlbumBean();
                albumBean.setIcon(this.recommend.image);
                albumBean.setAlbumID(this.recommend.albumid);
                albumBean.setAlbumDesc(this.recommend.desc);
                albumBean.setIcon(this.recommend.image);
                albumBean.setAlbumTitle(this.recommend.name);
                albumBean.setProvider(0);
                AlbumDetailActivity.start(this.adapter.context, albumBean, this.adapter.activity.categoryId);
            }
        }

        static class AlbumViewHolder extends RecyclerView.ViewHolder {
            @Bind({R.id.albbum_image})
            ImageView albbumImage;
            @Bind({R.id.album_layout})
            View albumLayout;
            @Bind({R.id.album_name})
            TextView albumName;
            final AlbumsContentActivity.ALbumsAdapter adapter;
            @Bind({R.id.intro})
            TextView intro;
            @Bind({R.id.track_layout})
            View trackLayout;

            public AlbumViewHolder(AlbumsContentActivity.ALbumsAdapter adapter, View itemView) {
                super(itemView);
                this.adapter = adapter;
                // Fills the annotated fields through the generated holder binder. It runs in the
                // constructor, before bindViewHolder reads them.
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
