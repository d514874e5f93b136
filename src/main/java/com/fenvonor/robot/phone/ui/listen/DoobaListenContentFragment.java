/*
 * Shows the listening home page. On view creation it binds views, requests recommended albums for
 * a banner, fills four current-track labels from the engine, and routes taps on category,
 * collection and time-of-day entries to other screens. A tips popup shows a tall raw image that
 * loadLongImage decodes once, cuts into slices at most 3000 pixels high and keeps in bitmaps, so
 * later openings reuse them until onDestroy recycles them. showAllTab animates allLayout's height
 * and swaps the expand icon after a delay. loadIfReady prompts for an upgrade when the engine's
 * version fails the check against 0.6.0.
 */
package com.fenvonor.robot.phone.ui.listen;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.appbean.account.PushStoryMsg;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.RecalAlbumResult;
import com.fenvonor.robot.app.biz.AlbumMangger.AlbumType;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.search.XEditText;
import com.fenvonor.robot.phone.ui.listen.newlisten.AlbumsContentActivity;
import com.fenvonor.robot.phone.ui.listen.newlisten.CollectionContentActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.base.LazyFragment;
import com.fenvonor.robot.phone.ui.mainpage.main.view.HeightAnimator;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.startingline.ItemClickListener;
import com.fenvonor.robot.phone.ui.util.DialogUtil;
import com.fenvonor.robot.phone.ui.util.ViewInitializer;
import com.fenvonor.xmlylib.Category;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * loadData is left empty; the work happens in onCreateView and loadIfReady instead.
 */
public class DoobaListenContentFragment extends LazyFragment {
    private static final String TAG = "DoobaListenContent";

    /**
     * These fields are assigned by DoobaListenContentFragment$$ViewBinder during ButterKnife.bind
     * and nulled by its unbind, so they are only usable between those calls.
     */
    @Bind(R.id.header_is_left)
    ImageView ivback;
    @Bind(R.id.text_right_img)
    View text;
    @Bind(R.id.tv_title)
    TextView tv_title;
    @Bind(R.id.et_title)
    XEditText et_title;
    @Bind(R.id.banner)
    MZBannerView mMZBannerView;
    @Bind(R.id.all_layout)
    LinearLayout allLayout;
    @Bind(R.id.story_current)
    TextView curStory;
    @Bind(R.id.song_current)
    TextView curSong;
    @Bind(R.id.chinese_current)
    TextView curChinese;
    @Bind(R.id.english_current)
    TextView curEnglish;


    /**
     * Starts empty, so the first loadLongImage decodes the image. After that, the same slices are
     * added to each new popup until recycleBitmaps clears the list.
     */
    List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Holds the popup from the latest showTipsDialog call so CloseTipsClickListener can dismiss
     * it.
     */
    PopupWindow popupWindow;

    @OnClick(R.id.tips)
    public void readTips(View view) {
        showTipsDialog(view, new TipsContentListener(this));
    }


    /**
     * The caller hands over the stream and this method closes it on every path: at once when
     * cached slices are reused, otherwise in the finally block after decoding.
     */
    void loadLongImage(InputStream is, LinearLayout allLayout) {
        if (addBitmapViews(allLayout)) {
            if (null != is) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
            return;
        }
        BitmapRegionDecoder bitmapRegionDecoder = null;
        try {
            bitmapRegionDecoder = BitmapRegionDecoder.newInstance(is, true);
            int width = bitmapRegionDecoder.getWidth();
            int height = bitmapRegionDecoder.getHeight();
            Rect rect = new Rect();
            // The rectangle covers the whole image, so decodeRegion yields one full-size bitmap
            // for splitBitmap to cut.
            rect.set(0, 0, width, height);
            Bitmap bitmap = bitmapRegionDecoder.decodeRegion(rect, new BitmapFactory.Options());
            bitmaps = splitBitmap(bitmap);
            addBitmapViews(allLayout);
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            // The decoder is still null when newInstance itself threw, so recycle only runs on a
            // decoder that was created.
            if (null != bitmapRegionDecoder) {
                bitmapRegionDecoder.recycle();
            }
            if (null != is) {
                try {
                    is.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Returns false only for an empty list, which tells loadLongImage to decode. Otherwise each
     * slice gets its own ImageView, appended in list order, which is top-down image order from
     * splitBitmap.
     */
    private boolean addBitmapViews(LinearLayout allLayout) {
        if(bitmaps.isEmpty()){
            return false;
        }
        for (Bitmap bt : bitmaps) {
            Logger.log(TAG,bitmaps.size()+" size ");
            ImageView imageview = new ImageView(getActivity());
            imageview.setAdjustViewBounds(true);
            imageview.setImageBitmap(bt);
            allLayout.addView(imageview);
        }
        return true;
    }

    /**
     * Recycled bitmaps must not be shown again, so the list is cleared. The empty list then makes
     * addBitmapViews return false.
     */
    private void recycleBitmaps(){
        if(bitmaps == null || bitmaps.isEmpty()){
            return;
        }
        for(Bitmap bt: bitmaps){
            bt.recycle();
        }
        bitmaps.clear();
    }

    /**
     * 长图切割的bitmap
     */
    public static ArrayList splitBitmap(Bitmap bitmap) {
        ArrayList<Bitmap> bitmapList = new ArrayList<Bitmap>();
        // 原图的高
        int height = bitmap.getHeight();
        // 原图的长
        int width = bitmap.getWidth();
        // 大于3000的高生成新图片
        int bitmapNum = 0;
        // The slice count is the height divided by 3000, rounded up: 7500 gives 2 with remainder
        // 1500, so 3 slices, while 6000 gives exactly 2.
        if(height%3000==0){
            bitmapNum=height/3000;
        }else {
            bitmapNum=(height/3000) + 1;
        }
        // Only images taller than 3000 are cut. A height of 3000 or less returns the source bitmap
        // itself as the single entry. For 7500, slices start at rows 0, 3000 and 6000.
        if (height > 3000) {
            for (int i = 0; i < bitmapNum; i++) {
                // 如果是最后一张,高度就是最后的余数
                if (i != bitmapNum - 1) {
                    bitmapList.add(Bitmap.createBitmap(bitmap, 0, i * 3000,
                            width, 3000));
                } else {
                    // The last slice takes the remaining rows, for example 7500 - 6000 = 1500, so
                    // the slices cover the full height without reading past the bottom.
                    bitmapList.add(Bitmap.createBitmap(bitmap, 0, i * 3000,
                            width, height - i * 3000));
                }
            }
        } else {
            // 如果高度不超过3000，长图直接显示就行了
            bitmapList.add(bitmap);
        }
        return bitmapList;
    }

    /**
     * Used both for a failed task and for a response whose isSuccess is false.
     */
    public void showLoadFailed() {
        ToastUtil.show(getString(R.string.loal_load_failed_text));
    }

    /**
     * The result arrives asynchronously through AlbumsCallback, which calls showAlbums or
     * showLoadFailed.
     */
    private void loadAlbums(){
        UserManager.getInstance().getReAalbum(new AlbumsCallback(this));
    }
    public List<RecalAlbumResult.Albums> albums;
    /**
     * Banner pages are the album images in response order, so page i matches albums.get(i). The
     * four labels are then refreshed from the engine, not from this response.
     */
    public void showAlbums(Response<RecalAlbumResult> response){
        albums = response.result.albums;
        List<String> images = new ArrayList<>();
        for(RecalAlbumResult.Albums album: response.result.albums){
            images.add(album.image);
        }
        mMZBannerView.setPages(images, new BannerHolderCreator(this));
        mMZBannerView.start();
        setCurrentAlbumText(AlbumType.Story, curStory);
        setCurrentAlbumText(AlbumType.Songs, curSong);
        setCurrentAlbumText(AlbumType.English, curEnglish);
        setCurrentAlbumText(AlbumType.Chinese, curChinese);
    }

    /**
     * The engine is asked with the type's type value turned into a string. When no message is
     * stored or its trackName is empty, the label keeps its current text; otherwise the name is
     * padded with two spaces on each side.
     */
    public void setCurrentAlbumText(AlbumType type, TextView textView){
        PushStoryMsg pushStoryMsg = ServiceLocator.getEngine().getPushStoryMsg(type.type + "");
        if(pushStoryMsg == null || TextUtils.isEmpty(pushStoryMsg.trackName)){
            return;
        }
        textView.setText("  " + pushStoryMsg.trackName + "  ");
    }

    /**
     * false means collapsed; the flag flips on each click that is not dropped.
     */
    boolean expanded = false;
    @OnClick(R.id.expand)
    public void showAllTab(View v) {
        // Clicks during a running animation are dropped, which keeps expanded in step with the
        // layout's height.
        if(HeightAnimator.getInstance().isAnimating()){
            return;
        }
        final ImageView imageView = (ImageView)v;
        // The task reads expanded when it runs. The flag is flipped at the end of this method, so
        // the delayed run sees the new state.
        ServiceLocator.getEngine().postDelayed(new SwapExpandIconTask(this, imageView), 400);
        // When collapsed, allLayout animates from 0 to 195dp converted to pixels; when expanded,
        // it animates from that height back to 0.
        HeightAnimator.getInstance().animate(!expanded ? 0 : IntentExtras.dip2px(getActivity(), 195.0F), expanded ? 0 : IntentExtras.dip2px(getActivity(), 195.0F), allLayout);

        expanded = !expanded;
    }


    /**
     * Views must be bound before loadAlbums, whose callback writes to the banner and labels, and
     * before initTitleBar changes their visibility.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_doba_listen, container, false);
        ButterKnife.bind(this, view);
        loadAlbums();
        initTitleBar();
        return view;
    }


    /**
     * The version check is evaluated twice here, once for the log and once for the decision.
     */
    @Override
    public void loadIfReady() {
        Logger.log(TAG, isNewDoobaVersion()+"");
        if(!isNewDoobaVersion()) {
            ServiceLocator.getEngine().postDelayed(new UpgradePromptTask(this), 5);
        }
    }

    /**
     * The edit field is hidden and tv_title is shown with a hint, so the title works as a tap
     * target that opens search through goSearch.
     */
    private void initTitleBar() {
        et_title.setVisibility(View.GONE);
        tv_title.setHint(" 请输入要搜索的内容");
        tv_title.setVisibility(View.VISIBLE);
        ivback.setVisibility(View.GONE);
        text.setVisibility(View.GONE);
    }



    @Override
    protected void loadData() {

    }

    /**
     * These lifecycle overrides only log around the superclass calls.
     */
    @Override
    public void onPause() {
        super.onPause();
        Logger.log(TAG, "onPause");
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log(TAG, "onStop");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log(TAG, "onResume");
    }

    /**
     * Each label id opens the albums screen with its category's code as a string and the
     * category's value. An id not listed falls through the switch and opens nothing.
     */
    @OnClick({R.id.v5_lable102, R.id.v5_lable1021, R.id.v5_lable103, R.id.v5_lable104, R.id.v5_lable1022, R.id.v5_lable1023, R.id.v5_lable1024, R.id.v5_lable1025, R.id.v5_lable1026, R.id.v5_lable1027, R.id.v5_lable1028, R.id.v5_lable1029})
    public void goAlbumsContent(View view) {
        switch (view.getId()) {
            case R.id.v5_lable102:
                AlbumsContentActivity.start(getActivity(), Category.chinese.code + "", Category.chinese.value);
                break;
            case R.id.v5_lable1021:
                AlbumsContentActivity.start(getActivity(), Category.cartoon_speak.code + "", Category.cartoon_speak.value);
                break;
            case R.id.v5_lable103:
                AlbumsContentActivity.start(getActivity(), Category.children_story.code + "", Category.children_story.value);
                break;
            case R.id.v5_lable104:
                AlbumsContentActivity.start(getActivity(), Category.children_song.code + "", Category.children_song.value);
                break;
            case R.id.v5_lable1022:
                AlbumsContentActivity.start(getActivity(), Category.english_englightenment.code + "", Category.english_englightenment.value);
                break;
            case R.id.v5_lable1023:
                AlbumsContentActivity.start(getActivity(), Category.advanced_english.code + "", Category.advanced_english.value);
                break;
            case R.id.v5_lable1024:
                AlbumsContentActivity.start(getActivity(), Category.teaching_materials.code + "", Category.teaching_materials.value);
                break;
            case R.id.v5_lable1025:
                AlbumsContentActivity.start(getActivity(), Category.serical.code + "", Category.serical.value);
                break;
            case R.id.v5_lable1026:
                AlbumsContentActivity.start(getActivity(), Category.historical_humanism.code + "", Category.historical_humanism.value);
                break;
            case R.id.v5_lable1027:
                AlbumsContentActivity.start(getActivity(), Category.instrumental_initiation.code + "", Category.instrumental_initiation.value);
                break;
            case R.id.v5_lable1028:
                AlbumsContentActivity.start(getActivity(), Category.character_cultivation.code + "", Category.character_cultivation.value);
                break;
            case R.id.v5_lable1029:
                AlbumsContentActivity.start(getActivity(), Category.household_encyclopedia.code + "", Category.household_encyclopedia.value);
                break;
        }
    }

    @OnClick(R.id.tv_title)
    public void goSearch() {
        SearchAlbumActivity.start(getActivity(), Category.globalsearch.code + "");
    }

    /**
     * Story is the starting value, so an id outside the switch still opens the story collection.
     */
    @OnClick({R.id.story, R.id.song, R.id.chinese, R.id.english})
    public void goCollection(View view) {
        AlbumType type = AlbumType.Story;
        switch (view.getId()) {
            case R.id.story:
                type = AlbumType.Story;
                break;
            case R.id.song:
                type = AlbumType.Songs;
                break;
            case R.id.chinese:
                type = AlbumType.Chinese;
                break;
            case R.id.english:
                type = AlbumType.English;
                break;
        }
        com.fenvonor.robot.phone.ui.listen.newlisten.CollectionContentActivity.startWithType(getActivity(), type);
    }


    @OnClick(R.id.early_morning)
    public void earlyMorning(View view) {
        com.fenvonor.robot.phone.ui.listen.newlisten.CollectionContentActivity.startWithType(getActivity(), AlbumType.earlymorning);
    }

    @OnClick(R.id.bed_time)
    public void bedTime(View view) {
        com.fenvonor.robot.phone.ui.listen.newlisten.CollectionContentActivity.startWithType(getActivity(), AlbumType.bedtime);
    }

    /**
     * isVersionNewer is called three times, twice for logging, and the returned value comes from
     * the last call.
     */
    private boolean isNewDoobaVersion(){
            Logger.log(TAG, "now versionCode:" + ServiceLocator.getVersionCode());
        Logger.log(TAG, "now Version:" + ServiceLocator.getEngine().getTaVersion()+";isDoobaNew:" + ServiceLocator.getEngine().isVersionNewer(ServiceLocator.getEngine().getTaVersion(), "0.6.0", true));
        return ServiceLocator.getEngine().isVersionNewer(ServiceLocator.getEngine().getTaVersion(), "0.6.0", true);
    }

    /**
     * Frees the cached tips slices when the fragment goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        recycleBitmaps();
    }

    /**
     * Only the close image id is registered, and CloseTipsClickListener checks that same id.
     * TipsViewInitializer hands the popup's view to itemClick so it can fill the content.
     */
    public void showTipsDialog(View view, final ItemClickListener itemClick) {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(R.id.imageview_action_close);
        popupWindow = DialogUtil.getInstance().showPopup(view, getActivity(), R.layout.list_item_checkin_how_to,
                new CloseTipsClickListener(this), null, ids, 1004, LinearLayout.LayoutParams.MATCH_PARENT, true,
                new TipsViewInitializer(this, itemClick));
    }

    /**
     * Fills the tips popup. It hides the cover and cancel views, shows the title with empty text, then
     * loads the raw tips image into share_layout.
     */
    static class TipsContentListener implements ItemClickListener {
      final DoobaListenContentFragment fragment;

      TipsContentListener(DoobaListenContentFragment fragment)
      {
        this.fragment = fragment;
      }

      @Override
      public void onItemClick(View view)
      {
        view.findViewById(R.id.list_item_checkin_how_to_select_cover).setVisibility(View.INVISIBLE);
        view.findViewById(R.id.imageview_action_cancel).setVisibility(View.GONE);
        view.findViewById(2131689888).setVisibility(View.VISIBLE);
        view.findViewById(R.id.popup_share_title).setVisibility(View.VISIBLE);
        ((TextView)view.findViewById(R.id.popup_share_title)).setText("");
        LinearLayout shareLayout = (LinearLayout)view.findViewById(R.id.share_layout);
        // loadLongImage closes this stream. On a later opening, the cached slices go into the new
        // shareLayout without reading the stream.
        InputStream tipsStream = this.fragment.getResources().openRawResource(R.drawable.tips);
        this.fragment.loadLongImage(tipsStream, shareLayout);
      }
    }

    /**
     * Bridges the album request to the fragment. A task failure and a response that is not a
     * success both end in the same load-failed toast.
     */
    static class AlbumsCallback implements TaskCallback {
      final DoobaListenContentFragment fragment;

      AlbumsCallback(DoobaListenContentFragment fragment)
      {
        this.fragment = fragment;
      }

      public void handleAlbumsResponse(String tag, Response<RecalAlbumResult> response)
      {
        if (response.isSuccess())
        {
          this.fragment.showAlbums(response);
          return;
        }
        this.fragment.showLoadFailed();
      }

      @Override
      public void taskFail(String tag, int errId, Object cause)
      {
        this.fragment.showLoadFailed();
      }

      @Override
      public void taskOk(String tag, Object result)
      {
        handleAlbumsResponse(tag, (Response)result);
      }
    }

    /**
     * Each createViewHolder call returns a new BannerViewHolder built with this fragment.
     */
    static class BannerHolderCreator implements MZHolderCreator {
      final DoobaListenContentFragment fragment;

      BannerHolderCreator(DoobaListenContentFragment fragment)
      {
        this.fragment = fragment;
      }

      @Override
      public MZViewHolder createViewHolder()
      {
        return createHolder();
      }

      public BannerViewHolder createHolder()
      {
        return new BannerViewHolder(this.fragment);
      }
    }

    /**
     * Picks one of two icon resources from the current value of expanded, so it must run after
     * showAllTab has flipped the flag.
     */
    static class SwapExpandIconTask implements Runnable {
      final DoobaListenContentFragment fragment;
      final ImageView imageView;

      SwapExpandIconTask(DoobaListenContentFragment fragment, ImageView imageView)
      {
        this.fragment = fragment;
        this.imageView = imageView;
      }

      @Override
      public void run()
      {
        this.imageView.setImageResource(!this.fragment.expanded ? 2130837770 : 2130837734);
      }
    }

    /**
     * Shows an upgrade prompt with steps for upgrading; both format strings insert the engine's
     * display name twice, once per %s.
     */
    static class UpgradePromptTask implements Runnable {
      final DoobaListenContentFragment fragment;

      UpgradePromptTask(DoobaListenContentFragment fragment)
      {
        this.fragment = fragment;
      }

      @Override
      public void run()
      {
        DialogHelper.getDialogFactory().showDialog(this.fragment.getActivity(), "提示", String.format("打开%s-按切换键切换到检查升级-按下确认键，就可以升级%s了哦~", new Object[] { ServiceLocator.getEngine().getDisplayName(), ServiceLocator.getEngine().getDisplayName() }), "确定", "", String.format("%s听听加入了更强大的功能，请尽快升级%s，使用全部功能吧！", new Object[] { ServiceLocator.getEngine().getDisplayName(), ServiceLocator.getEngine().getDisplayName() }), null);
      }
    }

    /**
     * Any click not on the close image leaves the popup open.
     */
    static class CloseTipsClickListener implements View.OnClickListener
    {
      final DoobaListenContentFragment fragment;

      CloseTipsClickListener(DoobaListenContentFragment fragment)
      {
        this.fragment = fragment;
      }

      @Override
      public void onClick(View view)
      {
        if (view.getId() == R.id.imageview_action_close)
          this.fragment.popupWindow.dismiss();
      }
    }

    /**
     * With a null itemClick the popup is shown without content setup.
     */
    static class TipsViewInitializer implements ViewInitializer {
      final DoobaListenContentFragment fragment;
      final ItemClickListener itemClick;

      TipsViewInitializer(DoobaListenContentFragment fragment, ItemClickListener itemClick)
      {
        this.fragment = fragment;
        this.itemClick = itemClick;
      }

      @Override
      public void initView(View view)
      {
        if (this.itemClick != null)
          this.itemClick.onItemClick(view);
      }
    }
}
