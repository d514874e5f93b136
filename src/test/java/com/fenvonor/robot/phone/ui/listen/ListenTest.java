package com.fenvonor.robot.phone.ui.listen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.fenvonor.robot.app.appbean.account.PushStoryMsg;
import com.fenvonor.robot.app.appbean.album.FavTrackList;
import com.fenvonor.robot.app.biz.AlbumMangger;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.MainActivity;
import com.fenvonor.robot.phone.ui.RobotMessagesTest;
import com.fenvonor.robot.phone.ui.Screens;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.listen.newlisten.AlbumsContentActivity;
import com.fenvonor.robot.phone.ui.listen.newlisten.CollectionContentActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.BasicFragment;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.xmlylib.Category;
import com.fenvonor.xmlylib.bean.AlbumBean;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static com.fenvonor.robot.phone.ui.Screens.firstRow;
import static com.fenvonor.robot.phone.ui.Screens.host;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static com.fenvonor.robot.phone.ui.Screens.opened;

/**
 * The listen tab (jobs L): its home page from the main screen, an album's tracks, collecting an
 * album into a robot playlist, pushing a story to the robot, and search; against the server
 * stand-in and the Ximalaya stand-in that reads it.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenTest {

    @Before
    public void enableClicks() {
        Screens.enableClicks();
    }

    @After
    public void closeScreens() {
        Screens.closeAll();
    }

    static AlbumBean forestAlbum() {
        AlbumBean album = new AlbumBean();
        album.setAlbumID("2001");
        album.setAlbumTitle("森林故事会");
        album.setProvider(AlbumBean.OURSEVERPROVIDER);
        return album;
    }

    static AlbumDetailActivity openAlbum(Activity host) {
        AlbumDetailActivity.start(host, forestAlbum(), "1003");
        final AlbumDetailActivity detail = opened(host, AlbumDetailActivity.class);
        Session.idleUntil(() -> detail.trackAdapter.getAdapter().getItemCount() == 3);
        return detail;
    }

    @Test
    public void listenTabShowsRecommendedAlbumsAndOpensCategoriesSearchAndPlaylists() {
        Session.signUp();
        Session.loginIm();
        // The robot tells what it plays now (an IM ListionStory message).
        RobotMessagesTest.robotSays(12, "{\"categoryid\":\"0\",\"ablumid\":\"2001\",\"trackName\":\"小刺猬找朋友\"}");
        Session.idleUntil(() -> ServiceLocator.getEngine().getPushStoryMsg("0") != null);
        MainActivity main = Screens.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class), MainActivity.class);
        ShadowLooper.idleMainLooper();
        BasicFragment basic = (BasicFragment) main.getSupportFragmentManager().findFragmentById(R.id.fl);
        tap(basic.getTabViews().get(3));
        ShadowLooper.idleMainLooper();
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp);
        final DoobaListenContentFragment listen = (DoobaListenContentFragment) pager.getAdapter().instantiateItem(pager, 3);
        Session.idleUntil(() -> listen.albums != null);
        assertEquals(6, listen.albums.size());
        assertEquals("森林故事会", listen.albums.get(0).name);
        assertEquals("  小刺猬找朋友  ", listen.curStory.getText().toString());

        View page = listen.getView();
        // 更多 grows the grid of further categories, which starts collapsed.
        View grid = page.findViewById(R.id.all_layout);
        int collapsed = grid.getHeight();
        tap(page.findViewById(R.id.expand));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertTrue(collapsed == 0 && grid.getHeight() > 0);
        tap(page.findViewById(R.id.v5_lable1022));
        opened(main, AlbumsContentActivity.class);
        tap(page.findViewById(R.id.v5_lable103));
        AlbumsContentActivity category = opened(main, AlbumsContentActivity.class);
        assertEquals(Category.children_story.value, ((android.widget.TextView) category.findViewById(R.id.title)).getText().toString());
        tap(page.findViewById(R.id.tv_title));
        opened(main, SearchAlbumActivity.class);
        tap(page.findViewById(R.id.bed_time));
        opened(main, CollectionContentActivity.class);
    }

    @Test
    public void albumDetailListsTheServersTracks() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        AlbumDetailActivity detail = openAlbum(host());
        assertEquals("森林故事会", detail.tv_ablum_name.getText().toString());
        TrackViewHolder row = firstRow(detail.rvAdlumContainer, TrackViewHolder.class);
        assertEquals("小刺猬找朋友", row.trackname.getText().toString());
        // The track's name is what is tapped to play it; its player row then shows from the start.
        assertTrue(row.itemView.getWidth() * 2 > detail.rvAdlumContainer.getWidth());
        tap(row.tracklayout);
        row = firstRow(detail.rvAdlumContainer, TrackViewHolder.class);
        assertEquals(View.VISIBLE, row.playlayout.getVisibility());
        assertEquals("00:00", row.trackcurrent.getText().toString());
        assertEquals("收藏整个专辑", detail.collectAll.getText().toString());
    }

    @Test
    public void collectingTheAlbumPutsItIntoTheChosenRobotPlaylistWhereItPlaysNow() {
        Activity host = host();
        AlbumDetailActivity detail = openAlbum(host);
        // The coloured button holds its words.
        assertSame(detail.collectLayout, detail.collectAll.getParent());
        tap(detail.collectAll);
        Dialog types = ShadowDialog.getLatestDialog();
        tap(types.findViewById(R.id.story));
        Session.idleUntil(() -> detail.allCollected);
        assertEquals("取消收藏", detail.collectAll.getText().toString());

        Session.Answer playlist = new Session.Answer();
        AlbumMangger.getInstance().getCollectionFromServer("" + AlbumMangger.AlbumType.Story.type, 0, 20, (com.fenvonor.robot.phone.core.TaskCallback) playlist);
        assertTrue(playlist.await().toString(), playlist.await().isSuccess());

        // The playlist opens the album; "现在就听" on a track names it in the push to the robot.
        AlbumDetailActivity.startWithFlags(host, forestAlbum(), "" + AlbumMangger.AlbumType.Story.type, true, true);
        final AlbumDetailActivity collected = opened(host, AlbumDetailActivity.class);
        Session.idleUntil(() -> collected.trackAdapter.getAdapter().getItemCount() == 3);
        final int before = Backend.pushes().size();
        tap(firstRow(collected.rvAdlumContainer, TrackViewHolder.class).btnListenNow);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.button_upgrad_confirm));
        Session.idleUntil(() -> Backend.pushes().size() > before);
        String sent = Backend.pushes().get(before).getAsJsonObject("extras").get("pushMsg").getAsString();
        assertEquals("小刺猬找朋友", GsonHelper.fromJson(sent, PushStoryMsg.class).trackName);

        // One story taken out of the playlist's album (sent when the album screen closes) leaves the other two.
        tap(firstRow(collected.rvAdlumContainer, TrackViewHolder.class).btnCollection);
        Screens.closeAll();
        Session.idleUntil(() -> {
            Session.Answer left = new Session.Answer();
            AlbumMangger.getInstance().getTrackByCollectedFromServer("" + AlbumMangger.AlbumType.Story.type, "2001", 0, 20,
                    (com.fenvonor.robot.phone.core.TaskCallback) left);
            return ((FavTrackList) left.await().result).storys.size() == 2;
        });
    }

    @Test
    public void pushingATrackSendsItToTheRobotOutsideDoNotDisturb() {
        AlbumDetailActivity detail = openAlbum(host());
        final int before = Backend.pushes().size();
        TrackViewHolder row = firstRow(detail.rvAdlumContainer, TrackViewHolder.class);
        // A do-not-disturb window around now: nothing is pushed, the user is told why.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        ServiceLocator.getEngine().saveNoRingTime(hour + ":00", hour + ":59", true);
        tap(row.btnPush);
        ShadowLooper.idleMainLooper();
        assertEquals(before, Backend.pushes().size());

        ServiceLocator.getEngine().saveNoRingTime(hour + ":00", hour + ":59", false);
        tap(row.btnPush);
        Session.idleUntil(() -> Backend.pushes().size() > before);
        JsonObject push = Backend.pushes().get(before);
        assertEquals("NUMEN", push.get("tochannel").getAsString());
        assertTrue(push.toString(), push.toString().contains("小刺猬找朋友"));

        // The whole album goes to the robot from the button below the list, which reads 推送全部.
        final int tracks = Backend.pushes().size();
        assertSame(detail.pushLayout, detail.pushAll.getParent());
        tap(detail.pushLayout);
        Session.idleUntil(() -> Backend.pushes().size() > tracks);
        String album = Backend.pushes().get(tracks).getAsJsonObject("extras").get("pushMsg").getAsString();
        assertTrue(GsonHelper.fromJson(album, PushStoryMsg.class).playall);
    }

    @Test
    public void searchShowsAlbumsFromXimalayaForGlobalSearchAndStoriesFromTheServerInACategory() {
        Activity host = host();
        SearchAlbumActivity.start(host, Category.globalsearch.code + "");
        SearchAlbumActivity search = opened(host, SearchAlbumActivity.class);
        // The history page, once filled, has no album/story switch; the results have.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertFalse(search.findViewById(R.id.layout_search_album).isShown());
        search.search("森林");
        ShadowLooper.idleMainLooper();
        final ContentAlbumFragment results = contentOf(search);
        Session.idleUntil(() -> results.adapter.getAdapter().getItemCount() == 1);
        assertEquals("森林故事会", ((AlbumBean) results.adapter.getAdapter().getItems().get(0)).getAlbumTitle());
        tap(firstRow(results.rvBaseItemList, AlbumViewHolder.class).albumLayout);
        opened(search, AlbumDetailActivity.class);

        SearchAlbumActivity.start(host, new SearchParams("洗手", "1004", AlbumMangger.SearchTab.track.name()));
        SearchAlbumActivity tracks = opened(host, SearchAlbumActivity.class);
        final ContentAlbumFragment found = contentOf(tracks);
        Session.idleUntil(() -> found.adapter.getAdapter().getItemCount() == 1);
        assertEquals("洗手歌", ((AlbumBean) found.adapter.getAdapter().getItems().get(0)).tracks.get(0).getName());
        // Tapping the story plays it on the phone; its row then shows the player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        tap(firstRow(found.rvBaseItemList, AlbumViewHolder.class).playLayout);
        assertTrue(firstRow(found.rvBaseItemList, AlbumViewHolder.class).playingLayout.isShown());

        // The phone is turned while a search runs: its answer finds the results gone and is dropped.
        ActivityController<SearchAlbumActivity> turned = Robolectric.buildActivity(SearchAlbumActivity.class, search.getIntent()).setup();
        turned.get().search("森林");
        turned.get().getSupportFragmentManager().executePendingTransactions();
        turned.recreate();
        Session.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        turned.pause().stop().destroy();
    }

    @Test
    public void switchingTabsInTheGlobalSearchStaysWithXimalaya() {
        Activity host = host();
        SearchAlbumActivity.start(host, Category.globalsearch.code + "");
        SearchAlbumActivity search = opened(host, SearchAlbumActivity.class);
        // The history page fills itself 500 ms after it opens.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        search.search("森林");
        ShadowLooper.idleMainLooper();
        final ContentAlbumFragment results = contentOf(search);
        Session.idleUntil(() -> results.adapter.getAdapter().getItemCount() == 1);
        assertTrue(((AlbumBean) results.adapter.getAdapter().getItems().get(0)).IsXmlyProvider());

        // The result list reads the search's source type again when a tab is switched.
        tap(results.getView().findViewById(R.id.layout_search_track));
        ShadowLooper.idleMainLooper();
        tap(results.getView().findViewById(R.id.layout_search_album));
        Session.idleUntil(() -> results.adapter.getAdapter().getItemCount() == 1);
        assertTrue(((AlbumBean) results.adapter.getAdapter().getItems().get(0)).IsXmlyProvider());
    }

    static ContentAlbumFragment contentOf(SearchAlbumActivity search) {
        Fragment result = search.getSupportFragmentManager().findFragmentById(R.id.searchFragmentPlaceHolder);
        assertTrue(result instanceof SearchAlbumlResultFragment);
        return (ContentAlbumFragment) result.getChildFragmentManager().findFragmentById(R.id.fragment_album_result);
    }
}
