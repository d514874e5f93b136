package com.fenvonor.xmlylib.mapper;

import com.fenvonor.xmlylib.bean.AlbumBean;
import com.fenvonor.xmlylib.bean.CategotyBean;
import com.fenvonor.xmlylib.bean.CategotyList;
import com.fenvonor.xmlylib.bean.MyAlbumList;
import com.fenvonor.xmlylib.bean.MyTrackList;
import com.fenvonor.xmlylib.bean.TrackBean;
import com.ximalaya.ting.android.opensdk.model.album.Album;
import com.ximalaya.ting.android.opensdk.model.album.AlbumList;
import com.ximalaya.ting.android.opensdk.model.album.SearchAlbumList;
import com.ximalaya.ting.android.opensdk.model.category.Category;
import com.ximalaya.ting.android.opensdk.model.category.CategoryList;
import com.ximalaya.ting.android.opensdk.model.tag.Tag;
import com.ximalaya.ting.android.opensdk.model.tag.TagList;
import com.ximalaya.ting.android.opensdk.model.track.Track;
import com.ximalaya.ting.android.opensdk.model.track.TrackList;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the Ximalaya SDK results into the beans handed to ResultCallback.getOK.
 */
public class ResultMapper {

    public static MyTrackList map(TrackList trackList) {
        MyTrackList result = new MyTrackList();
        result.setalbumID((int) trackList.getAlbumId());
        result.setAlbumTitle(trackList.getAlbumTitle());
        result.setIcon(trackList.getCoverUrlMiddle());
        result.setDesc(trackList.getAlbumIntro());
        result.setTracks(mapTracks(trackList.getTracks()));
        return result;
    }

    public static MyAlbumList map(AlbumList albumList) {
        return mapAlbums(albumList.getAlbums());
    }

    public static MyAlbumList map(SearchAlbumList albumList) {
        return mapAlbums(albumList.getAlbums());
    }

    public static CategotyList map(CategoryList categoryList) {
        List<CategotyBean> list = new ArrayList<>();
        if (categoryList.getCategories() != null) {
            for (Category category : categoryList.getCategories()) {
                CategotyBean bean = new CategotyBean();
                bean.setCategoryName(category.getCategoryName());
                bean.setCategoryID("" + category.getId());
                list.add(bean);
            }
        }
        CategotyList result = new CategotyList();
        result.setList(list);
        return result;
    }

    /**
     * The tag names.
     */
    public static List<String> map(TagList tagList) {
        List<String> result = new ArrayList<>();
        if (tagList.getTagList() != null) {
            for (Tag tag : tagList.getTagList()) {
                result.add(tag.getTagName());
            }
        }
        return result;
    }

    public static List<TrackBean> mapTracks(List<Track> tracks) {
        List<TrackBean> result = new ArrayList<>();
        if (tracks != null) {
            for (Track track : tracks) {
                result.add(new TrackBean(track));
            }
        }
        return result;
    }

    private static MyAlbumList mapAlbums(List<Album> albums) {
        List<AlbumBean> list = new ArrayList<>();
        if (albums != null) {
            for (Album album : albums) {
                AlbumBean bean = new AlbumBean();
                bean.setAlbumID("" + album.getId());
                bean.setAlbumTitle(album.getAlbumTitle());
                bean.setAlbumDesc(album.getAlbumIntro());
                bean.setIcon(album.getCoverUrlMiddle());
                bean.setTotalSum((int) album.getIncludeTrackCount());
                list.add(bean);
            }
        }
        MyAlbumList result = new MyAlbumList();
        result.setAlbums(list);
        return result;
    }
}
