package com.fenvonor.robot.phone.ui.listen.newlisten;

import android.app.Activity;
import android.view.View;

import com.fenvonor.robot.app.appbean.alarm.AlarmBean;
import com.fenvonor.robot.app.appbean.alarm.GetAlarmResult;
import com.fenvonor.robot.app.appbean.album.FavAlbumList;
import com.fenvonor.robot.app.biz.AlbumMangger;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.Screens;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.listen.AlbumDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.fenvonor.robot.phone.ui.Screens.firstRow;
import static com.fenvonor.robot.phone.ui.Screens.host;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static com.fenvonor.robot.phone.ui.Screens.opened;

/**
 * The albums of a listen category and the robot's playlists, against the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenListsTest {

    @Before
    public void enableClicks() {
        Screens.enableClicks();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    @Test
    public void categoryListsItsAlbumsAndOpensOne() {
        Activity host = host();
        AlbumsContentActivity.start(host, "1003", "儿童故事");
        final AlbumsContentActivity albums = opened(host, AlbumsContentActivity.class);
        Session.idleUntil(() -> albums.albumsAdapter.getAdapter().getItemCount() == 2);
        assertEquals("森林故事会", ((FavAlbumList.Recommend) albums.albumsAdapter.getAdapter().getItems().get(0)).name);
        assertEquals(View.VISIBLE, albums.rvAdlumContainer.getVisibility());

        AlbumsContentActivity.ALbumsAdapter.AlbumViewHolder row = firstRow(albums.rvAdlumContainer, AlbumsContentActivity.ALbumsAdapter.AlbumViewHolder.class);
        tap(row.albumLayout);
        opened(albums, AlbumDetailActivity.class);
    }

    @Test
    public void playlistShowsWhatWasCollectedAndTheMorningListGetsItsAlarm() {
        Activity host = host();
        Session.Answer collect = new Session.Answer();
        AlbumMangger.getInstance().collectData("" + AlbumMangger.AlbumType.Story.type, AlbumMangger.AlbumType.Story.key,
                "2001", "森林故事会", 0, "", 0, null, collect);
        assertTrue(collect.await().isSuccess());

        CollectionContentActivity.startWithType(host, AlbumMangger.AlbumType.Story);
        final CollectionContentActivity playlist = opened(host, CollectionContentActivity.class);
        Session.idleUntil(() -> playlist.adapter.getAdapter().getItemCount() == 1);
        assertEquals("2001", ((FavAlbumList.Recommend) playlist.adapter.getAdapter().getItems().get(0)).albumid);
        assertEquals(View.VISIBLE, playlist.clear_all.getVisibility());
        tap(firstRow(playlist.rvAdlumContainer, CollectionContentActivity.CollectionAdapter.AlbumViewHolder.class).albumLayout);
        opened(playlist, AlbumDetailActivity.class);
        tap(firstRow(playlist.rvAdlumContainer, CollectionContentActivity.CollectionAdapter.AlbumViewHolder.class).ivDelete);
        Session.idleUntil(() -> playlist.adapter.getAdapter().getItemCount() == 0);

        // Without a morning alarm the morning list registers the default one on the server.
        CollectionContentActivity.startWithType(host, AlbumMangger.AlbumType.earlymorning);
        final CollectionContentActivity morning = opened(host, CollectionContentActivity.class);
        assertFalse(morning.findViewById(R.id.ll_doobalisten_story).isShown());
        Session.idleUntil(() -> morning.earlyMorningAlarm != null && !morning.earlyMorningAlarm.needReg);
        Session.Answer clocks = new Session.Answer();
        ServiceLocator.getContentManager().getBabyHabitInfo(0, 20, clocks);
        boolean found = false;
        for (AlarmBean alarm : ((GetAlarmResult) clocks.await().result).clocklist) {
            found |= alarm.type == 5 && "清晨时光".equals(alarm.name);
        }
        assertTrue(found);
    }
}
