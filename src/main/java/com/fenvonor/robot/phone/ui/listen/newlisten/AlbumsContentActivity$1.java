package com.fenvonor.robot.phone.ui.listen.newlisten;

import com.fenvonor.robot.app.util.LoadMoreListener;

/**
 * Paging listener that requests more albums for the activity's categoryId.
 */
class AlbumsContentActivity$1 implements LoadMoreListener {
    final AlbumsContentActivity activity;

    AlbumsContentActivity$1(AlbumsContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(int visibleItemCount, int totalItemCount) {
        // totalItemCount and visibleItemCount follow categoryId in that order. Each request gets
        // its own result handler.
        this.activity.albumManager.getAlbumFromServer(this.activity.categoryId, totalItemCount, visibleItemCount, new AlbumsContentActivity$1$1(this));
    }
}
