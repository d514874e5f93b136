package com.fenvonor.robot.phone.ui.listen.newlisten;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.biz.AlbumMangger;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.ui.listen.SearchAlbumActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

/**
 * 显示一个分类下的专辑列表，滚动时分页加载。
 */
public class AlbumsContentActivity extends StatActivity {
    private static final String TAG = AlbumsContentActivity.class.getSimpleName();

    AlbumMangger albumManager;
    AlbumsContentActivity$ALbumsAdapter albumsAdapter;

    @Bind(R.id.tv_title_name)
    TextView tvTitleName;

    @Bind(R.id.rv_album_container)
    RecyclerView rvAdlumContainer;
    @Bind(R.id.btn_search)
    ImageView searchButoon;
    @Bind(R.id.no_contet)
    View noConeten;

    String categoryId;

    /**
     * Views are bound before initExtras and initAdapter because both write to bound fields.
     * albumManager is set up before the load listener that calls it exists.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_albums_layout);
        ButterKnife.bind(this);

        albumManager = AlbumMangger.getInstance();
        albumManager.init(this, "YOUR_ALBUM_APP_SECRET");
        // Sets categoryId, which goSearch and the load listener both read later.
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
        albumsAdapter = new AlbumsContentActivity$ALbumsAdapter(this, this, rvAdlumContainer, new LinearLayoutManager(this));
        // Each load-more event asks albumManager for more albums of categoryId. The result is
        // handled by AlbumsContentActivity$1$1.
        albumsAdapter.setLoadListener(new AlbumsContentActivity$1(this));
    }

    @OnClick(R.id.iv_left_arrow)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_search)
    public void goSearch() {
        SearchAlbumActivity.start(this, categoryId);
    }

    /**
     * Puts title and category id into the intent that initExtras reads back.
     */
    public static void start(Context context, String categoryId, String title) {
        Intent intent = new Intent(context, AlbumsContentActivity.class);
        IntentExtras.putTitle(intent, title);
        IntentExtras.putCategoryId(intent, categoryId);
        context.startActivity(intent);
    }
}
