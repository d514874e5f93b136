/*
 * Opens album detail for a tapped album row, reading the AlbumBean that bindAlbum stored as the
 * album layout's tag and setting its provider code before starting AlbumDetailActivity.
 */
package com.fenvonor.robot.phone.ui.listen;

import android.text.TextUtils;
import android.view.View;

import com.fenvonor.xmlylib.Category;
import com.fenvonor.xmlylib.bean.AlbumBean;

class AlbumClickListener implements View.OnClickListener {
    final SearchAlbumsAdapter adapter;

    AlbumClickListener(SearchAlbumsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        Object tag = view.getTag();
        // Views without an AlbumBean tag are ignored.
        if ((tag instanceof AlbumBean)) {
            AlbumBean album = (AlbumBean) tag;
            album.setIsDoolBaCur(false);
            // Provider is 1 only when the adapter's source equals the global-search category code
            // as a string; any other source, including null, gives 0.
            if (TextUtils.equals(this.adapter.source, String.valueOf(Category.globalsearch.code))) {
                album.setProvider(1);
            } else {
                album.setProvider(0);
            }
            AlbumDetailActivity.start(this.adapter.context, album, this.adapter.source);
        }
    }
}
