package com.fenvonor.robot.phone.ui.listen.newlisten;

import android.view.View;

import com.fenvonor.robot.app.appbean.album.FavAlbumList.Recommend;
import com.fenvonor.robot.phone.ui.listen.AlbumDetailActivity;
import com.fenvonor.xmlylib.bean.AlbumBean;

class AlbumsContentActivity$ALbumsAdapter$1 implements View.OnClickListener {
    final AlbumsContentActivity$ALbumsAdapter adapter;
    final Recommend managerResult;

    AlbumsContentActivity$ALbumsAdapter$1(AlbumsContentActivity$ALbumsAdapter adapter, Recommend recommend) {
        this.adapter = adapter;
        this.managerResult = recommend;
    }

    /**
     * Builds an AlbumBean from the clicked Recommend and opens its detail page with the activity's
     * categoryId. Provider is always set to 0 here.
     */
    @Override
    public void onClick(View v) {
        AlbumBean albumBean = new AlbumBean();
        albumBean.setIcon(this.managerResult.image);
        albumBean.setAlbumID(this.managerResult.albumid);
        albumBean.setAlbumDesc(this.managerResult.desc);
        albumBean.setIcon(this.managerResult.image);
        albumBean.setAlbumTitle(this.managerResult.name);
        albumBean.setProvider(0);
        AlbumDetailActivity.start(this.adapter.context, albumBean, this.adapter.activity.categoryId);
    }
}
