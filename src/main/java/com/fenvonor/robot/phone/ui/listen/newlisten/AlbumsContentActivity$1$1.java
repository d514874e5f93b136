package com.fenvonor.robot.phone.ui.listen.newlisten;

import android.view.View;

import com.fenvonor.robot.app.appbean.album.FavAlbumList;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.ToastUtil;

/**
 * Handles the result of one page request and updates the adapter and the no-content view of the
 * owning activity.
 */
class AlbumsContentActivity$1$1 implements TaskCallback {
    final AlbumsContentActivity$1 listener;

    AlbumsContentActivity$1$1(AlbumsContentActivity$1 listener) {
        this.listener = listener;
    }

    @Override
    public void taskOk(String command, Object result) {
        handleAlbums(command, (Response<FavAlbumList>) result);
    }

    /**
     * A failed response only shows its desc. In both success branches, an adapter with no items
     * hides the list and shows the no-content view.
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
                if (this.listener.activity.albumsAdapter.getAdapter().getItemCount() == 0) {
                    this.listener.activity.rvAdlumContainer.setVisibility(View.GONE);
                    this.listener.activity.noConeten.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            }
            // A success with no result body is treated as the end of the list.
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

    /**
     * Failures only toast the result text. The footer and the empty view stay as they are.
     */
    @Override
    public void taskFail(String command, int errorCode, Object result) {
        ToastUtil.show("" + result);
    }
}
