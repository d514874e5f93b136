/*
 * Shows the user's picture books as a three-column grid filtered by a tab picker, and handles
 * adding books by ISBN scan, cover photo or the DIY maker. onCreateView binds views and registers
 * on the bus, setupViews builds the tabs and grid wrapper, and loadData installs paging; tab
 * changes and page loads go through switchTag and requestBooks to CartoonManager, and replies pass
 * through mergeDiyBooks into the wrapper. On the 拍图自制 tab, drafts saved as JSON files are merged
 * with the server list. currentBook and currentIndex carry a tapped book to the delete dialog, and
 * queryBook carries a recognized cover to the add and upload prompts.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.base.log.Logger;
import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.app.appbean.cartoon.BookDetailResult;
import com.fenvonor.robot.app.appbean.cartoon.BookQueryResult;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.app.appbean.cartoon.BookTagsResult;
import com.fenvonor.robot.app.appbean.cartoon.DelMyBook;
import com.fenvonor.robot.app.appbean.cartoon.ETCBAction;
import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.app.biz.AlbumMangger;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.PackageUtils;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonDetailActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonRecordActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.UploadAudioEvent;
import com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.DIYCartoonActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.diycartoon.DIYCartoonImageFragment;
import com.fenvonor.robot.phone.ui.cartoonbook.view.HorizontalPickerView;
import com.fenvonor.robot.phone.ui.cartoonbook.view.adapter.TemplateAdapter;
import com.fenvonor.robot.phone.ui.cover.CoverSearcher;
import com.fenvonor.robot.phone.ui.dialog.CartoonDialogs;
import com.fenvonor.robot.phone.ui.isbn.IsbnScanHandler;
import com.fenvonor.robot.phone.ui.listen.SearchAlbumActivity;
import com.fenvonor.robot.phone.ui.listen.SearchParams;
import com.fenvonor.robot.phone.ui.mainpage.main.base.LazyFragment;
import com.fenvonor.robot.phone.ui.mine.first.MineCallback;
import com.fenvonor.robot.phone.ui.mine.first.MineFragment;
import com.fenvonor.robot.phone.ui.mine.first.PushMsgEvent;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.util.BottomDialog;
import com.fenvonor.robot.phone.ui.util.DialogUtil;
import com.fenvonor.robot.phone.ui.util.PermissionUtil;
import com.fenvonor.robot.sdk.stats.StatisticsManager;
import com.fenvonor.xmlylib.Category;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.squareup.otto.Subscribe;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;
import zhy.com.highlight.HighLight;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * Acts as the click listener for the delete dialog's two buttons and the add-book menu's four;
 * onClick dispatches them by view id.
 */
public class BookShelfFragment extends LazyFragment implements View.OnClickListener {
    static final String LOG_TAG = BookShelfFragment.class.getSimpleName();
    /**
     * Set in setupViews when the tag JSON is usable, otherwise in loadData; requestBooks and
     * deleteSelectedBook send their requests through it.
     */
    private CartoonManager cartoonManager;

    /**
     * setupViews creates this only when the stored tags parse; otherwise loadData creates it, so
     * paging and list edits rely on one of the two having run.
     */
    MyRecyclerViewWraper recyclerWrapper;

    @Bind(R.id.rv_cartoon_grid)
    RecyclerView rvCartoonGrid;
    @Bind(R.id.sw_cartoon_grid)
    SwipeRefreshLayout swCartoonGrid;

    @Bind(R.id.main_picker)
    HorizontalPickerView mainPicker;

    @Bind(R.id.right_btn)
    TextView rightBtn;
    @Bind(R.id.and)
    TextView cartoonRecord;
    @Bind(R.id.cartoon_is_empty)
    FrameLayout noBooks; //无书提示
    /**
     * Banner that is visible only while the 待支持 tab is selected; setupViews hides it at start.
     */
    @Bind(R.id.rl_book)
    LinearLayout head;
    //头部
    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.right_iv)
    ImageView rightIv;
    @Bind(R.id.right_iv_2)
    ImageView rightIv2;

    PopupWindow guidePopup;
    PopupWindow tipPopup;
    /**
     * Add-book menu opened from the add cell; kept so each menu button handled in onClick can
     * close it first.
     */
    PopupWindow popupDialog;
    /**
     * Assigned only when showGuide's popup is dismissed; clickKnown steps through or removes it.
     */
    HighLight guideController;
    Uri photoUri;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bookshelf, container, false);
        // Binding must come before setupViews, which reads the bound view fields; both this
        // fragment and bookListener are registered here and unregistered in onDestroyView.
        ButterKnife.bind(this, rootView);
        ServiceLocator.getEngine().getBus().register(this);
        ServiceLocator.getEngine().getBus().register(bookListener);
        setupViews(rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Moves the guide to its next step while one remains, otherwise removes it; it depends on
     * guideController having been set by the dismissal of showGuide's popup.
     */
    public void clickKnown(View v) {
        if (guideController.isShowing() && guideController.isNext()) {
            guideController.next();
        } else guideController.remove();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the two bus registrations from onCreateView before releasing the bound views.
        ServiceLocator.getEngine().getBus().unregister(this);
        ServiceLocator.getEngine().getBus().unregister(bookListener);
        ButterKnife.unbind(this);
    }

    /**
     * Logs a statistics event and shows the guide popup anchored on R.id.head; a tap inside closes
     * it, and closing it builds the step-0 guide controller with its two texts.
     */
    @OnClick(R.id.right_iv)
    public void showGuide(View v) {
        StatisticsManager.getInstance().onEvent(getActivity(), "diyReadmePage");
        ArrayList<Integer> anchor = new ArrayList<>();
        anchor.add(R.id.head);
        guidePopup = DialogUtil.getInstance().showPopup(v, getActivity(), R.layout.popup_guide_cartoon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                guidePopup.dismiss();
            }
        }, null, anchor, 1004, -1, true, new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                guideController = AlbumHelper.getGuideController(getActivity(), 0, "请您耐心熟读左右的6张图片，故事的生成需要1到2分钟，请您不要离开列表界面，否则会引起故事生成失败。", "请您前往手机APP输入框內，完善故事的创作倾向，有助于提升故事的质量和感染力。");
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void goBack(View view) {
        getActivity().finish();
    }

    @OnClick(R.id.support_book)
    public void supportbook(View view) {
        startActivity(new Intent(getActivity(), SupporbookActivity.class));
    }

    @OnClick(R.id.right_btn)
    public void goBabyPlan() {
        BabyPlayActivity.start(getActivity());
    }

    @OnClick(R.id.right_iv_2)
    public void bookAnalysis() {
        BookAnalysisActivity.startBookAnalysis(getActivity());
    }

    /**
     * True while a sync message about DIY books is outstanding; mergeDiyBooks sends at most one
     * until bookListener clears it.
     */
    boolean syncing = false;

    /**
     * Both callbacks clear syncing, which mergeDiyBooks sets when it sends the sync message; the
     * success callback also reloads page 0 with 20 rows when the 拍图自制 tab is selected.
     */
    MineCallback bookListener = new MineCallback() {
        public void refreshDiyCartoonSucess(@NonNull String time) {
            if (!TextUtils.isEmpty(getSelectedTag()) && getSelectedTag().equals("拍图自制")) {
                requestBooks(getSelectedTag(), 20, 0, false);
            }
            syncing = false;
        }

        public void syDiyCartoonFaild(@Nullable String msg) {
            syncing = false;
        }

    };

    /**
     * Shared by startUpload's timer and refreshList: whichever runs first while it is true clears
     * it and shows the push prompt, so the prompt appears once per upload.
     */
    boolean uploading = false;

    /**
     * startUpload picks an entry by MathUtils.getRandom(0, 5) and the 1001 result logs entry 0, so
     * both need it filled with enough items; addBook2 checks it for null and empty.
     */
    ArrayList<BookRecommendResult.Recommend> recommendList;

    /**
     * Shows a loading dialog and, after 3000 ms on the engine, builds an UploadAudioEvent from a
     * random recommendation and offers to push the record for queryBook, unless refreshList has
     * already answered with the real event.
     */
    public void startUpload() {
        Logger.debug("shareDialog", "is already start upload ,please wait");
        uploading = true;
        DialogHelper.getDialogFactory().showLoadingSafely(getActivity());
        //mock 3秒出结果
        ServiceLocator.getEngine().postDelayed(new Runnable() {
            @Override
            public void run() {
                DialogHelper.getDialogFactory().hideLoadingSafely();
                if (uploading) {
                    uploading = false;

                    UploadAudioEvent event = new UploadAudioEvent();
                    BookRecommendResult.Recommend temp = recommendList.get(MathUtils.getRandom(0, 5));
                    event.fileName = temp.name;
                    event.bookName = "" + temp.bookid;
                    // new Random(10) is seeded, so this is the same number on every call.
                    event.time = new Random(10).nextInt();
                    // queryBook must already be set by findRealCartoon when this runs.
                    BookDetailResult bookDetailResult = new BookDetailResult(queryBook);
                    DialogHelper.getDialogFactory().promptPushRecord(getActivity(), bookDetailResult, queryBook.image, event);
                }

            }
        }, 3000L);
    }

    /**
     * Bus handler for an upload result: it always hides the loading dialog, and shows the push
     * prompt only if startUpload's timer has not already consumed the uploading flag.
     */
    @Subscribe
    public void refreshList(UploadAudioEvent event) {
        DialogHelper.getDialogFactory().hideLoadingSafely();
        if (uploading) {
            uploading = false;
            BookDetailResult bookDetailResult = new BookDetailResult(queryBook);
            DialogHelper.getDialogFactory().promptPushRecord(getActivity(), bookDetailResult, queryBook.image, event);
        }
        Logger.debug("shareDialog", "upload Sucess " + uploading + "  bookShelfFragment");
    }

    private void setupViews(View root) {
        /*-------头部--------*/
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("书架");
        /*-------正文--------*/
        head.setVisibility(View.GONE);
        mainPicker.setVisibility(View.VISIBLE);
        rightBtn.setText("宝贝计划");
        rightBtn.setVisibility(View.VISIBLE);

        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_bookoperation, null);
        view.findViewById(R.id.re_contact_add_delete).setOnClickListener(this);
        view.findViewById(R.id.tv_close).setOnClickListener(this);
        // The bottom dialog's width is the screen width less 10 dp; its delete and close buttons
        // are routed to onClick.
        popupHelper = BottomDialog.createBottomDialog(getActivity(), view, IntentExtras.getWidth((Context) getActivity()) - IntentExtras.dpToPx(getActivity(), 10.0F));


        // Everything below runs only when the stored tag JSON parses with non-empty tags and
        // questions; otherwise the picker, swipe refresh and right icons stay unset here and
        // loadData has to create the wrapper.
        final BookTagsResult bookTagsResult = GsonHelper.fromJson(ServiceLocator.getEngine().getMainBookTags(), BookTagsResult.class);
        if (bookTagsResult != null && bookTagsResult.tags != null && null != bookTagsResult.questions && !bookTagsResult.tags.isEmpty() && !bookTagsResult.questions.isEmpty()) {

            BookTagsResult.Tags allBooks = new BookTagsResult.Tags();
            allBooks.maintag = "全部分类";
            BookTagsResult.Tags needSupport = new BookTagsResult.Tags();
            needSupport.maintag = "待支持";
            BookTagsResult.Tags diy = new BookTagsResult.Tags();
            diy.maintag = "拍图自制";
            // Worked example: server tags [A, B] become [全部分类, A, B, 待支持, 拍图自制]. The parsed list
            // itself is changed, and picker positions index into it.
            bookTagsResult.tags.add(0, allBooks);
            bookTagsResult.tags.add(needSupport);
            bookTagsResult.tags.add(diy);

            //一级tag
            final TemplateAdapter<BookTagsResult.Tags> mainAda = new TemplateAdapter<BookTagsResult.Tags>(getContext(), bookTagsResult.tags, R.layout.item_hpv) {
                @Override
                public void convert(BasicViewHolder holder, BookTagsResult.Tags item, int position) {
                    TextView tipTv = getItemView(holder, R.id.tab);
                    ImageView tipIv = getItemView(holder, R.id.tab_icon);
                    // A tab is drawn selected only when the position MineFragment recorded for its
                    // tag equals the position it is bound at.
                    if (MineFragment.getTabPose(item.maintag) == position) {
                        tipTv.setTextColor(tipTv.getContext().getResources().getColor(R.color.white));
                        tipIv.setImageDrawable(tipTv.getContext().getResources().getDrawable(R.drawable.china));
                    } else {
                        tipTv.setTextColor(tipTv.getContext().getResources().getColor(R.color.cffffff_80));
                        tipIv.setImageDrawable(tipTv.getContext().getResources().getDrawable(R.drawable.white_share));
                    }
                    setTextWArrow(R.id.tab, item.maintag, holder);
                }
            };
            mainPicker.setAdapter(mainAda);
            highlightTab(0, mainAda);
            mainPicker.setOnSelectListener(new HorizontalPickerView.GetSelectPositionOnScroll() {
                @Override
                public int getSelectPosition(int position) {
                    // Selections are ignored while the wrapper's load state is 1; otherwise the
                    // tab is recorded, redrawn and loaded from page 0 with 20 rows.
                    if (recyclerWrapper.getLoadState() != 1) {
                        //待支持
                        boolean isNeedSupport = TextUtils.equals(bookTagsResult.tags.get(position).maintag, "待支持");
                        head.setVisibility(isNeedSupport ? View.VISIBLE : View.GONE);
                        String tag = bookTagsResult.tags.get(position).maintag;
                        MineFragment.recordTabPos(tag, position);
                        highlightTab(position, mainAda);
                        switchTag(tag, 20, 0, false);
                    }
                    return 0;
                }
            });

            this.cartoonManager = CartoonManager.getInstance(getContext());
            recyclerWrapper = new MyRecyclerViewWraper(getActivity(), rvCartoonGrid, new GridLayoutManager(getContext(), 3), cartoonManager);
            // Pull-to-refresh is handed to the wrapper, and the layout's own spinner is stopped at
            // once so only the wrapper's refresh runs.
            swCartoonGrid.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    recyclerWrapper.setRefreshing(true);
                    swCartoonGrid.setRefreshing(false);
                }
            });
            rightIv.setImageResource(R.drawable.diy_guide);
            rightIv2.setImageResource(R.drawable.upload_book);
            rightIv.setVisibility(View.VISIBLE);
            rightIv2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Colors the picker's item views in place: the tab at position gets white text and the china
     * icon, the rest cffffff_80 text and the share icon. It walks children of the picker's first
     * child and stops at the first one without a tab text view.
     */
    private void highlightTab(int position, TemplateAdapter<BookTagsResult.Tags> mainAda) {
        ViewGroup view = (ViewGroup) mainPicker.getChildAt(0);
        for (int i = 0; i < mainAda.getCount(); i++) {
            TextView tipTv = (TextView) view.getChildAt(i).findViewById(R.id.tab);
            ImageView tipIv = (ImageView) view.getChildAt(i).findViewById(R.id.tab_icon);
            if (tipTv == null) break;
            if (i == position) {
                tipTv.setTextColor(getActivity().getResources().getColor(R.color.white));
                tipIv.setImageDrawable(getResources().getDrawable(R.drawable.china));
            } else {
                tipTv.setTextColor(getActivity().getResources().getColor(R.color.cffffff_80));
                tipIv.setImageDrawable(getResources().getDrawable(R.drawable.white_share));
            }
        }
    }

    /**
     * Empties the grid and shows the swipe spinner before asking for page 0 with 20 rows; unlike
     * switchTag it leaves selectedTag unchanged.
     */
    public void refreshByTag(String type) {
        recyclerWrapper.clearItems();
        swCartoonGrid.setRefreshing(true);
        requestBooks(type, 20, 0, false);
    }


    @Override
    protected void loadData() {
        if (recyclerWrapper == null) {
            cartoonManager = CartoonManager.getInstance(getContext());
            recyclerWrapper = new MyRecyclerViewWraper(getActivity(), rvCartoonGrid, new GridLayoutManager(getContext(), 3), cartoonManager);
        }
        recyclerWrapper.resetPageIndex();
        recyclerWrapper.setLoadListener(new LoadListener() {
            @Override
            public void onPageEnd(int pageIndex, String delRequestID) {
                requestBooks(getSelectedTag(), 20, pageIndex, false);
            }

            @Override
            public void onPageRefresh() {
                requestBooks(getSelectedTag(), 20, 0, false);
            }
        });

    }

    /**
     * Starts as 全部, which requestBooks sends as a null tag for the whole shelf; switchTag changes
     * it, and mergeDiyBooks, the adapter and the item click listener read it to choose the tab's
     * behavior.
     */
    public String selectedTag = "全部";

    public String getSelectedTag() {
        return selectedTag;
    }

    /**
     * Stores the new tag unless forceRefrash is set; page 0 also empties the grid and rewinds
     * paging so the reply starts a fresh list. The request itself always goes out unforced.
     */
    final void switchTag(String tag, final int rows, final int page, boolean forceRefrash) {
        if (!TextUtils.equals(tag, selectedTag) && !forceRefrash) {
            this.selectedTag = tag;
            // 切换标签
        }
        if (page == 0) {
            recyclerWrapper.clearItems();
            recyclerWrapper.resetPageIndex();
        }
        requestBooks(tag, rows, page, false);
    }

    public void requestBooks(String tag, int rows, final int page, boolean forceRefrash) {
        // Loads only when the fragment's activity is on top or the call is forced; otherwise it
        // just hides the loading dialog and sends nothing.
        Boolean isRefrash = PackageUtils.isTopActivity(getActivity(), getActivity().getLocalClassName());
        Logger.debug(LOG_TAG, isRefrash + "  but  forceRefrash is " + forceRefrash);
        if (!forceRefrash && (null == isRefrash || !isRefrash)) {
            DialogHelper.getDialogFactory().hideLoadingSafely();
        } else {
            DialogHelper.getDialogFactory().showLoadingSafely(getContext());
            // Any tag containing 全部, such as 全部分类, is sent as null to ask for all books; the
            // arguments to getMyBookByTag go page first, then rows.
            if (tag.contains("全部")) {
                tag = null;
            } // 全部
            cartoonManager.getMyBookByTag(tag, page, rows, new CartoonManager.BusinessResponseListener<MyBookResult>() {
                @Override
                public void onError(BusinessResponse response) {
                    DialogHelper.getDialogFactory().hideLoadingSafely();
                    ToastUtil.toast(getActivity(), response != null ? response.propResp.error_msg : "加载失败，请稍候重试!", ToastUtil.Duration.SHORT);
                }

                @Override
                public void onSucess(ArrayList<MyBookResult> result) {
                    // Only the first result's booklist is used; a null or empty reply yields null
                    // books.
                    ArrayList<MyBookResult.Book> books = (null != result && result.size() > 0) ? (ArrayList<MyBookResult.Book>) result.get(0).booklist : null;
                    // A forced load patches the list: page 0 replaces the first item with the
                    // first returned book, later pages append. Otherwise the reply goes through
                    // mergeDiyBooks with the tag selected when the reply arrives, not the one
                    // requested.
                    if (forceRefrash) {
                        if (null != books && books.size() > 0)
                            if (page == 0) recyclerWrapper.getAdapter().getItems().set(0, books.get(0));
                            else recyclerWrapper.getAdapter().addPage(books, false);
                    } else {
                        mergeDiyBooks(books, getSelectedTag(), page);
                    }
                    DialogHelper.getDialogFactory().hideLoadingSafely();
                }
            });
        }
    }

    /**
     * 临时使用从本地缓存里取出diy的tag
     *
     * @param origin
     */
    final void mergeDiyBooks(ArrayList<MyBookResult.Book> origin, String selectedTag, int page) {
        // Builds the page to show: the whole shelf's first page starts with the add cell; on 拍图自制
        // a placeholder book comes first, then drafts not yet on the server, then server books.
        // Example, page 0 with drafts X and Y and server books Y (status 1) and Z: the list is
        // [placeholder, X, Y, Z], Y's draft file is deleted and one sync message is sent.
        ArrayList<MyBookResult.Book> datas = new ArrayList<>();
        // The whole shelf's first position is the add-book cell.
        if (selectedTag.contains("全部") && page == 0) datas.add(addCell);
        if (TextUtils.equals(selectedTag, "拍图自制") && origin != null) {
            datas.add(new MyBookResult.Book());
            // A leading server entry whose idEmptyData is true is dropped, leaving the placeholder
            // added above as the only lead entry.
            if (!origin.isEmpty() && origin.get(0).idEmptyData()) origin.remove(origin.get(0));
        }

        if (TextUtils.equals(selectedTag, "拍图自制") && page == 0) {
            // Drafts are read even when the server returned nothing; the page then has no
            // placeholder and shows drafts only.
            if (origin == null) origin = new ArrayList<>();
            File actionDir = new File(DIYCartoonImageFragment.saveDir);
            boolean haveDeleteSucessBook = false;
            if (actionDir.isDirectory()) {
                for (File childFile : actionDir.listFiles()) {
                    try {
                        ETCBAction oneRecord = GsonHelper.loadJsonFile(childFile, ETCBAction.class);
                        MyBookResult.Book tempBook = new MyBookResult.Book();
                        tempBook.name = oneRecord.name;
                        // Cover choice: the record's image if set, else the temporary cover's
                        // crop, else doubanCover when there is no temporary cover.
                        tempBook.image = TextUtils.isEmpty(oneRecord.image) ? oneRecord.tempCover == null ? oneRecord.doubanCover : oneRecord.tempCover.cropimage : oneRecord.image;
                        tempBook.audiolist = null;
                        tempBook.url = oneRecord.link;
                        tempBook.status = oneRecord.status;
                        tempBook.images = oneRecord.images;
                        tempBook.tempCover = oneRecord.tempCover;
                        tempBook.tempBackCover = oneRecord.tempBackCover;
                        // A draft without an ISBN gets 0.
                        if (!TextUtils.isEmpty(oneRecord.isbn)) tempBook.isbn = oneRecord.isbn;
                        else tempBook.isbn = "0";
                        boolean notCreateSucess = true;
                        // Drafts match server books by exact name. A matched draft is not shown
                        // twice; if the server book has status 1 its draft file is deleted, and
                        // either way the server book takes the draft's isbn, intro, author and
                        // tags, the isbn even when empty.
                        for (MyBookResult.Book book : origin) {
                            if (TextUtils.equals(book.name, oneRecord.name)) {
                                notCreateSucess = false;
                                if (book.status == 1) {
                                    haveDeleteSucessBook = true;
                                    Logger.debug(LOG_TAG, "this book is sucess will del local file " + book);
                                    childFile.delete();
                                }
                                book.isbn = oneRecord.isbn;
                                book.desc = oneRecord.briefintro;
                                book.author = oneRecord.author;
                                book.tags = oneRecord.tags;
                                break;
                            }
                        }
                        if (notCreateSucess) datas.add(tempBook);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // At most one sync message is outstanding: syncing stays true until bookListener
                // reports success or failure.
                if (haveDeleteSucessBook && !syncing) {
                    syncing = true;
                    CartoonManager.SyncDIYCartoonRecord syncDIYCartoonRecord = new CartoonManager.SyncDIYCartoonRecord("cartoon_record_diy");
                    String content = GsonHelper.toJson(syncDIYCartoonRecord);
                    IMAgent.getAgent().createCustomMsg(true, MsgBean.Type.DIYCartoon, content, String.valueOf(ServiceLocator.getEngine().getUserId()), null);
                }
            }
        }
        if (origin != null) datas.addAll(origin);
        // Page 0 replaces the grid's contents, later pages add to them.
        recyclerWrapper.addPageWithReset(datas, page == 0 ? true : false);
    }

    /**
     * 故事的具体操作
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Handles the delete dialog's delete and close, and the add-book menu: scan an ISBN,
        // photograph a cover after the camera permission, or open the DIY maker with code -1 after
        // the storage group; the last menu button only closes the menu.
        switch (v.getId()) {
            case R.id.re_contact_add_delete:
                deleteSelectedBook();
                break;
            case R.id.tv_close:
                if (popupHelper != null && popupHelper.isShowing()) {
                    popupHelper.dismiss();
                }
                break;
            // The add-book popup: each of its buttons closes it.
            case R.id.id_051a:
                popupDialog.dismiss();
                IsbnScanHandler.getInstance(getActivity()).startCameraScan();
                break;
            case R.id.id_051b:
                popupDialog.dismiss();
                withPermissions(new Runnable() {
                    public void run() {
                        CoverSearcher.getInstance(getActivity()).takePhoto();
                    }
                }, Manifest.permission.CAMERA);
                break;
            case R.id.id_051c:
                popupDialog.dismiss();
                withPermissions(new Runnable() {
                    public void run() {
                        DIYCartoonActivity.startWithCode(getActivity(), "-1");
                    }
                }, Permission.Group.STORAGE);
                break;
            case R.id.id_051d:
                popupDialog.dismiss();
                break;
        }
    }

    /**
     * Runs action when the permissions are granted, after asking for those that are not; a denial
     * names them in a toast.
     */
    private void withPermissions(final Runnable action, String... permissions) {
        // When nothing is denied the action runs before this returns; otherwise it runs later from
        // AndPermission's granted callback, and not at all on denial.
        if (PermissionUtil.getDeniedPermissions(getActivity(), permissions).isEmpty()) {
            action.run();
        } else AndPermission.with(getActivity()).runtime().permission(permissions).onGranted(new Action<List<String>>() {
            @Override
            public void onAction(List<String> granted) {
                action.run();
            }
        }).onDenied(new Action<List<String>>() {
            @Override
            public void onAction(List<String> denied) {
                ToastUtil.showToast(getString(R.string.permission_need, TextUtils.join("、", Permission.transformText(getActivity(), denied))));
            }
        }).start();
    }

    /**
     * Sends a one-book delete for currentBook when it is set and currentIndex lies inside the
     * list. The dialog closes right after sending; on success the row at currentIndex is removed
     * and the first returned status is posted on the bus as a success or error event.
     */
    private void deleteSelectedBook() {
        if (null != currentBook && null != recyclerWrapper.getAdapter().getItems() && recyclerWrapper.getAdapter().getItems().size() != 0
                && currentIndex < recyclerWrapper.getAdapter().getItems().size()) {
            ArrayList<DelMyBook.BookList> temp = new ArrayList<>();
            DelMyBook.BookList toDel = new DelMyBook.BookList();
            // The server takes bookid as a string here.
            toDel.bookid = currentBook.bookid + "";
            toDel.name = currentBook.name;
            toDel.status = currentBook.status;
            temp.add(toDel);
            DialogHelper.getDialogFactory().showLoadingSafely(getActivity());
            cartoonManager.delMyBook(temp, new CartoonManager.BusinessResponseListener<DelMyBook>() {
                @Override
                public void onError(BusinessResponse response) {
                    DialogHelper.getDialogFactory().hideLoadingSafely();
                    ToastUtil.toast(getActivity(), response != null ? response.propResp.error_msg : "删除失败，请稍候重试!", ToastUtil.Duration.SHORT);
                }

                @Override
                public void onSucess(ArrayList<DelMyBook> result) {
                    DialogHelper.getDialogFactory().hideLoadingSafely();
                    recyclerWrapper.getAdapter().getItems().remove(currentIndex);
                    recyclerWrapper.getAdapter().notifyDataSetChanged();
                    ToastUtil.show("删除成功");
                    if (result != null && result.size() > 0) {
                        DelMyBook book = result.get(0);
                        if (book != null && book.booklist != null && book.booklist.size() > 0) {
                            if (book.booklist.get(0).status == MyBookResult.Book.SUCESS) {
                                ServiceLocator.getEngine().getBus().post(new PushMsgEvent(PushMsgEvent.DELETEBOOKSUCESS));
                            } else if (book.booklist.get(0).status == MyBookResult.Book.ERROR) {
                                ServiceLocator.getEngine().getBus().post(new PushMsgEvent(PushMsgEvent.OPERATOR_ERROR));
                            }
                        }
                    }
                }
            });
            if (popupHelper != null && popupHelper.isShowing()) {
                popupHelper.dismiss();
            }
        }
    }

    /**
     * Asks the server to delete a DIY book with the given isdel flag; success logs each returned
     * entry of the first result and posts a DIYCARTOONMSG event, failure shows a fixed toast.
     */
    public void deleteUserDiyCartoon(MyBookResult.Book book, Boolean isdel) {
        DialogHelper.getDialogFactory().showLoadingSafely(getActivity());
        CartoonManager.getInstance().DelUserDIYCartoon(book.bookid, isdel, new CartoonManager.BusinessResponseListener<DelMyBook>() {
            @Override
            public void onSucess(ArrayList<DelMyBook> result) {
                DialogHelper.getDialogFactory().hideLoadingSafely();
                if (result != null && result.size() > 0) {
                    DelMyBook book = result.get(0);
                    for (DelMyBook.BookList bookList : book.booklist) {
                        Logger.info(LOG_TAG, "status of book is " + bookList.status + " bookName " + bookList.name);
                    }
                    ServiceLocator.getEngine().getBus().post(new PushMsgEvent(PushMsgEvent.DIYCARTOONMSG, ""));
                }
            }

            @Override
            public void onError(BusinessResponse response) {
                DialogHelper.getDialogFactory().hideLoadingSafely();
                ToastUtil.toast(getActivity(), "删除失败，请稍候重试!", ToastUtil.Duration.SHORT);
            }
        });
    }

    /**
     * currentBook and currentIndex are set together by the item menu or a long press and read by
     * deleteSelectedBook; queryBook is set by findRealCartoon and read by the upload and add-book
     * prompts.
     */
    MyBookResult.Book currentBook;
    BookQueryResult.Book queryBook;
    int currentIndex;
    /** The add-book cell; tapped, it offers the ISBN scan, the cover photo and the DIY maker. */
    final MyBookResult.Book addCell = new MyBookResult.Book();

    /**
     * Wraps the grid with its adapter and routes item clicks; page replies come back through
     * onPrepareDataLoadState and reload requests through onReload.
     */
    public class MyRecyclerViewWraper extends RecyclerViewWraper<MyBookResult.Book> {

        public MyRecyclerViewWraper(Context context, RecyclerView rvCartoonGrid, GridLayoutManager gridLayoutManager, CartoonManager mgr) {
            super(context, new BookSelfGridDataAdapter(context, rvCartoonGrid, gridLayoutManager), mgr);
            ((BookSelfGridDataAdapter) adapter).setIndexTitle("故事");
            ((BookSelfGridDataAdapter) adapter).setClickListener(new ItemClickListener() {
                @Override
                public void onClick(View view, MyBookResult.Book w, int index) {
                    // Cell clicks: the add cell opens the add-book menu; on 拍图自制, status below 1
                    // opens the collect guide for an idEmptyData book or else the retry dialog,
                    // status above 0 the detail or recording screen; other tabs load the book's
                    // detail.
                    switch (view.getId()) {
                        case R.id.re_cartoon:
                            if (w == addCell) {
                                View menu = LayoutInflater.from(getActivity()).inflate(R.layout.popup_book_menu, null);
                                menu.findViewById(R.id.id_051a).setOnClickListener(BookShelfFragment.this);
                                menu.findViewById(R.id.id_051b).setOnClickListener(BookShelfFragment.this);
                                menu.findViewById(R.id.id_051c).setOnClickListener(BookShelfFragment.this);
                                menu.findViewById(R.id.id_051d).setOnClickListener(BookShelfFragment.this);
                                // Stored in popupDialog so onClick can close it when a menu button
                                // is pressed.
                                popupDialog = DialogUtil.getInstance().showBottomPopup(getActivity(), view, menu, true);
                            } else if (TextUtils.equals(selectedTag, "拍图自制") && w.status < 1) {
                                if (w.idEmptyData()) {
                                    CollectBookGuideActivity.start(getActivity());
                                } else showRetryDialog(w);
                            } else if (TextUtils.equals(selectedTag, "拍图自制") && w.status > 0) {
                                // 展示书籍的详细情况-----diy
                                // A finished book opens its detail screen, one still to be
                                // recorded the recording screen on its link.
                                if (w.status == MyBookResult.Book.SUCESS) {
                                    CartoonDetailActivity.startWithId(getActivity(), w.bookid, w.image);
                                } else {
                                    CartoonRecordActivity.start(getActivity(), w.url, true, true);
                                }
                            } else {
                                // 展示书籍的详细情况-----成书
                                showBookDetail(w);
                            }
                            break;
                        case R.id.menu:
                            // Books with status below 1 get no menu; others are remembered for the
                            // delete dialog.
                            if (w.status < 1) {
                                Logger.debug(LOG_TAG, "this status is innner ");
                                return;
                            }
                            currentBook = w;
                            currentIndex = index;
                            popupHelper.show();
                            break;
                    }
                }
            });
        }

        @Override
        protected List<MyBookResult.Book> onPrepareItems(List<MyBookResult.Book> rawItems, int pageIndex) {
            return rawItems;
        }

        /**
         * An empty first page means no books; an empty or short later page means no more pages.
         */
        @Override
        protected int onPrepareDataLoadState(List<MyBookResult.Book> rawItems, boolean appendable, int pageIndex) {
            if (rawItems == null || rawItems.isEmpty()) {
                return appendable ? NO_MORE : NO_DATA;
            }
            return rawItems.size() < PAGE_SIZE ? NO_MORE : NORMAL;
        }

        @Override
        public void onReload() {
            requestBooks(getSelectedTag(), 20, 0, false);
        }
    }

        /**
         * Cell adapter for the shelf; it reads selectedTag and addCell from the fragment to choose
         * heads, texts and buttons, and its long press opens the same delete dialog as the menu.
         */
        private class BookSelfGridDataAdapter extends BookShelfGridDataAdapter {
            public BookSelfGridDataAdapter(Context context, RecyclerView rvGridBooks, GridLayoutManager gridLayoutManager) {
                super(context, rvGridBooks, gridLayoutManager);
            }

            @Override
            public void onBindViewHolder(RecyclerViewHolder viewHolder, int position) {
                super.onBindViewHolder(viewHolder, position);
            }

            @Override
            public boolean headEnable(int position) {
                // Head layout is used for items that report isHead; null items and the add-book
                // cell are treated as normal cells.
                return (null != getItems().get(position) && getItems().get(position).isHead() && getItems().get(position) != addCell);
            }

            @Override
            public boolean underviewEnable(int position) {
                return position == getItems().size() - 1 && getLoadState() != MyRecyclerViewWraper.NO_DATA;
            }

            @Override
            protected void bindHead(RecyclerViewHolder viewHolder, int position) {
                TextView tip = viewHolder.findViewById(R.id.emp_tip1);
                Logger.debug(LOG_TAG, "position  " + position);
                boolean isEmptyNeedSupport = TextUtils.equals(selectedTag, "拍图自制") && position == 0;
                viewHolder.findViewById(R.id.tips2).setVisibility(isEmptyNeedSupport ? View.VISIBLE : View.GONE);
                tip.setText(isEmptyNeedSupport ? "【如何支持自己的绘本？】" : "你还没有自己的绘本，快去让小喜为你做一本吧");
                viewHolder.setOnClickListener(R.id.head, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StatisticsManager.getInstance().onEvent(getActivity(), "pictureMorePage");
                        SupporbookActivity.start(getActivity());
                    }
                });

                // The listener is set on every head but acts only when isEmptyNeedSupport was true
                // at bind time.
                viewHolder.findViewById(R.id.tips2).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isEmptyNeedSupport) {
                            StatisticsManager.getInstance().onEvent(getActivity(), "diyPictureMakerGuidePage");
                            GuideBookSteptwoActivity.startDiyCartoon(getContext());
                        }
                    }
                });

                viewHolder.findViewById(R.id.diy).setVisibility(View.GONE);
                // The diy button is hidden but still wired: it starts CameraActivity with 1001,
                // the request code onActivityResult answers with startUpload.
                viewHolder.setOnClickListener(R.id.diy, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CameraActivity.startCreate(getActivity(), 1001);
                    }
                });
                viewHolder.setOnClickListener(R.id.play, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AlbumHelper.getGuideController(getActivity(), 1,
                                "请您如实填写，在小喜收到您拍摄的图片或文字后会将”自己的绘本“展示在书架，并同步到您的手机APP，便于您为图片或文字进行配音。配音后可真正让小喜为宝宝讲睡前故事，获得专注力的提升。",
                                "请您前往手机APP输入框內，完善故事的创作倾向，有助于提升故事的质量和感染力。");
                    }
                });
            }

            @Override
            public void setDefaultImage(RecyclerViewHolder itemHolder, MyBookResult.Book data, int position) {
                if (itemHolder.getItemViewType() == BookShelfGridDataAdapter.CELL) {
                    if (data.idEmptyData()) {
                        itemHolder.setImageResource(R.id.iv_cartoon, R.drawable.recommend_book_default);
                    } else {
                        itemHolder.setImageResource(R.id.iv_cartoon, R.drawable.default_book_img);
                    }
                }
            }

            @Override
            protected void doBindValue(RecyclerViewHolder itemHolder, MyBookResult.Book data, int position) {
                itemHolder.setText(R.id.tv_cartoon_name, data.name);
                itemHolder.findViewById(R.id.red_new).setBackgroundResource(R.drawable.support_red);

                //设置图片的显示
                if (null != data.images && data.images.size() > 5) {
                } else itemHolder.findViewById(R.id.iv_temp).setVisibility(View.GONE);

                if (!data.idEmptyData()) {
                    // A long press offers the book's delete (popupHelper).
                    itemHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            currentBook = data;
                            // The adapter position is read at press time, so it matches the row
                            // even if rows above it have moved.
                            currentIndex = itemHolder.getAdapterPosition();
                            popupHelper.show();
                            return true;
                        }
                    });
                    Glide.with(context).load(data.image).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().into((ImageView) itemHolder.findViewById(R.id.iv_cartoon));

                    // Outside 拍图自制 the title shows the read count, e.g. read_num 3 gives 3x, and
                    // the support mark needs isSupport 1 and type 悟空故事.
                    if (!TextUtils.equals(selectedTag, "拍图自制")) {
                        itemHolder.setText(R.id.tv_cartoon_name, data.read_num + "x");
                        itemHolder.setText(R.id.diy, "", R.color.white);
                        itemHolder.setCompoundDrawablesWithIntrinsicBounds(R.id.diy, R.drawable.play_xs, false);
                        itemHolder.findViewById(R.id.rl_button).setVisibility(View.GONE);
                        itemHolder.findViewById(R.id.play).setVisibility(View.GONE);
                        itemHolder.findViewById(R.id.diy).setVisibility(View.GONE);
                        if (data.isSupport == 1 && TextUtils.equals(data.type, "悟空故事")) {
                            itemHolder.findViewById(R.id.support_icon).setVisibility(View.VISIBLE);
                        } else itemHolder.findViewById(R.id.support_icon).setVisibility(View.GONE);
                    } else if (TextUtils.equals(selectedTag, "拍图自制")) {
                        // 拍图自制 books not at status 1 offer 重新支持; status 1 shows the button row
                        // with play and diy hidden.
                        if (data.status != 1) {
                            itemHolder.setText(R.id.diy, "重新支持", R.color.white); // 自制绘本
                            itemHolder.setCompoundDrawablesWithIntrinsicBounds(R.id.diy, 0, false);
                            itemHolder.findViewById(R.id.play).setVisibility(View.GONE);
                            itemHolder.findViewById(R.id.diy).setVisibility(View.VISIBLE);
                            itemHolder.findViewById(R.id.support_icon).setVisibility(View.GONE);
                        } else {
                            itemHolder.findViewById(R.id.rl_button).setVisibility(View.VISIBLE);
                            itemHolder.setText(R.id.play, "去配音", R.color.white); // 自制绘本
                            itemHolder.setText(R.id.diy, "听故事", R.color.white); // 自制绘本
                            itemHolder.setCompoundDrawablesWithIntrinsicBounds(R.id.diy, R.drawable.play_xs, true);
                            itemHolder.findViewById(R.id.play).setVisibility(View.GONE);
                            itemHolder.findViewById(R.id.diy).setVisibility(View.GONE);
                            itemHolder.findViewById(R.id.support_icon).setVisibility(View.GONE);
                        }
                    }

                    // Title icons are cleared first so a recycled row does not keep the loading
                    // icon added below.
                    itemHolder.setCompoundDrawablesWithIntrinsicBounds(R.id.tv_cartoon_name, 0, 0, 0, 0);
                    // On 拍图自制 the status also replaces the title: ERROR gives 制作失败, any other
                    // status but 1 gives 制作中 with a loading icon at the end; only status 1 shows
                    // the red marks, red_new when red is 1.
                    if (TextUtils.equals(selectedTag, "拍图自制")) {
                        if (data.status != 1) {
                            if (data.status == MyBookResult.Book.ERROR) {
                                itemHolder.setText(R.id.tv_cartoon_name, "制作失败");
                            } else {
                                itemHolder.setText(R.id.tv_cartoon_name, "制作中");
                                Drawable icon = getResources().getDrawable(R.drawable.book_support_loading);
                                itemHolder.setCompoundDrawablesWithIntrinsicBounds(R.id.tv_cartoon_name, 0, 0, icon, 0);
                            }
                            itemHolder.findViewById(R.id.right_top_red).setVisibility(View.GONE);
                            itemHolder.findViewById(R.id.red_new).setVisibility(View.GONE);
                        } else {
                            itemHolder.findViewById(R.id.right_top_red).setVisibility(View.VISIBLE);
                            if (data.red == 1) {
                                itemHolder.findViewById(R.id.red_new).setVisibility(View.VISIBLE);
                            } else
                                itemHolder.findViewById(R.id.red_new).setVisibility(View.GONE);
                        }
                    }
                } else {
                    itemHolder.findViewById(R.id.rl_button).setVisibility(View.GONE);
                    //大多数参数都不用
                    itemHolder.findViewById(R.id.play).setVisibility(View.GONE);
                    itemHolder.findViewById(R.id.diy).setVisibility(View.GONE);
                    // The add-book cell: no support mark and no long press.
                    itemHolder.setText(R.id.tv_cartoon_name, "添加绘本");
                    itemHolder.findViewById(R.id.support_icon).setVisibility(View.GONE);
                    // Clearing is needed because a recycled row may still hold a real book's
                    // listener.
                    itemHolder.itemView.setOnLongClickListener(null);
                }
            }

            /**
             * These hooks place the base adapter's roles in the item layout: image, title, info
             * button (R.id.menu, the id the click listener's menu case checks), in-title more
             * (play) and subtitle (diy); tag and depublish tip return -1, and containTag is always
             * false.
             */
            @Override
            protected boolean containTag(MyBookResult.Book data) {
                return false;
            }

            @Override
            protected int imgResId() {
                return R.id.iv_cartoon;
            }

            @Override
            protected int tagResId() {
                return -1;
            }

            @Override
            protected int titleResId() {
                return R.id.tv_cartoon_name;
            }

            @Override
            protected int headLayoutRes() {
                return R.layout.head_diy;
            }

            @Override
            protected int depublishTipId() {
                return -1;
            }

            @Override
            public int infoButtonRes() {
                return R.id.menu;
            }

            @Override
            protected int inTitleMoreId() {
                return R.id.play;
            }

            @Override
            protected int subTitleId() {
                return R.id.diy;
            }
        }

    /**
     * Bottom dialog with delete and close, built in setupViews; shown by the menu button or a long
     * press after currentBook is set.
     */
    BottomDialog popupHelper;

    /**
     * Opens album search for the book's name as a global search on the track tab.
     */
    public void searchTrack(MyBookResult.Book book) {
        SearchAlbumActivity.start(getActivity(), new SearchParams(book.name, String.valueOf(Category.globalsearch.code), AlbumMangger.SearchTab.track.name()));
    }

    /**
     * Offered for 拍图自制 books that are not idEmptyData and have status below 1; confirming searches
     * tracks by the book's name, the other button does nothing.
     */
    private void showRetryDialog(final MyBookResult.Book bookID) {
        DialogHelper.getDialogFactory().showTitledOptionDialog(getActivity(), "抱歉", "是的", "不了,谢谢", "制作失败,是否重新制作?",
                new BaseDialog.DialogCallback() {
                    @Override
                    public void sure() {
                        searchTrack(bookID);
                    }

                    @Override
                    public void believe() {

                    }
                });
    }

    /**
     * Loads detail for bookid and opens the detail screen with the first result, the book's image
     * and a source label; an empty reply just closes the loading dialog.
     */
    public void showBookDetail(MyBookResult.Book book) {
        Logger.debug(LOG_TAG, book.name + "   " + book.isbn);
        DialogHelper.getDialogFactory().showLoadingSafely(getActivity());
        CartoonManager.getInstance(getActivity()).getBookDetail(book.bookid, new CartoonManager.BusinessResponseListener<BookDetailResult>() {
            @Override
            public void onSucess(final ArrayList<BookDetailResult> result) {
                DialogHelper.getDialogFactory().hideLoadingSafely();
                if (null != result && result.size() >= 1) {
                    BookDetailResult showDetail = result.get(0);
                    CartoonDetailActivity.startWithBook(getActivity(), showDetail, book.bookid, book.image, "从书架页面进入");
                }
            }

            @Override
            public void onError(BusinessResponse errorResponse) {
                DialogHelper.getDialogFactory().hideLoadingSafely();
                ToastUtil.toast(getActivity(), errorResponse != null ? errorResponse.propResp.error_msg : "加载失败，请稍候重试!", ToastUtil.Duration.SHORT);
            }
        });
    }

    /**
     * Starts the system camera writing to outuri under request code 2049, which onActivityResult
     * handles.
     */
    private void openCamera(Uri outuri) {
        //真正要拍照并存到uri所指定的文件中
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outuri);
        startActivityForResult(openCameraIntent, 2049);
    }

    /**
     * 1001 with RESULT_OK starts the upload flow and logs recommendList.get(0) first, so it needs
     * a non-empty list. 2049 with RESULT_OK turns the returned data bitmap into Base64 JPEG and
     * uploads it for cover recognition.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug("shareDialog", recommendList + "");
        switch (requestCode) {
            case 1001: //监听发布录音
                Logger.debug("shareDialog", "  bookshelfFragment");
                if (Activity.RESULT_OK == resultCode) {
                    Logger.debug("shareDialog", recommendList.get(0).name + "");
                    startUpload();
                }
                break;

            case 2049:
                if (Activity.RESULT_OK == resultCode) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        Bitmap bit_map = bundle.getParcelable("data");
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();//创建字节输出流对象
                        // Quality 100 is the highest JPEG setting; Base64.DEFAULT wraps the
                        // encoded text with line breaks.
                        bit_map.compress(Bitmap.CompressFormat.JPEG, 100, baos);//调用压缩的api
                        String image = Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);//进行Base64编码
                        uploadPhoto(image, true);//上传
                    }
                }
                break;
        }
    }

    /**
     * Uploads the image, Base64 when isBase64, and treats the reply as recognized text: empty
     * means no cover was found and shows a dialog, anything else goes to onSearch.
     */
    private void uploadPhoto(String photoPath, boolean isBase64) {
        DialogHelper.getDialogFactory().showLoadingSafely(getActivity());
        ServiceLocator.getBusinessManager().uploadImage(photoPath, isBase64, new BusinessManager.BusinessResponseListener() {
            @Override
            public void onSucess(Object result) {
                DialogHelper.getDialogFactory().hideLoadingSafely();
                if (TextUtils.isEmpty((String) result)) {
                    //没有识别为封面
                    ToastUtil.showSingleButtonDialog(getActivity(), "系统识别上传内容与封面不符，请切换到\"拍封面\"模式输入关键词或更换封面拍摄重试", "拍摄失败", "好的", null);
                } else {
                    onSearch((String) result);
                }
            }

            @Override
            public void onError(BusinessResponse response) {
                DialogHelper.getDialogFactory().hideLoadingSafely();
                ToastUtil.showSingleButtonDialog(getActivity(), "拍摄失败,请更换图片重试", "拍摄失败", "重新上传", null);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DialogHelper.getDialogFactory().hideLoadingSafely();
    }

    /**
     * Logs a search event with click time and phone number, then looks up the text; empty text
     * goes straight to the retake dialog.
     */
    private void onSearch(String searchText) {
        //打点备用
        String clickTime = DateUtils.currentTimestampCompact();
        String phone = ServiceLocator.getEngine().getUserPhone();
        HashMap<String, String> aats = new HashMap<String, String>();
        aats.put("ClickTime", clickTime);
        aats.put("PhoneNumber", phone);
        StatisticsManager.getInstance().onEventWithParams(getActivity(), "search", aats);
        if (!TextUtils.isEmpty(searchText)) {
            Logger.info(LOG_TAG, "search ... searchText is:" + searchText);
            findRealCartoon(searchText);
        } else {
            showRetakeDialog("抱歉,还不认识这个封面。");
        }
    }

    /**
     * Accepts only a reply with exactly one successful result; two results, a null one or an
     * unsuccessful one all lead to the retake dialog. The first listed book becomes queryBook
     * before the dialog shows.
     */
    private void findRealCartoon(final String name) {
        DialogHelper.getDialogFactory().showLoadingSafely(getContext());
        CartoonManager.getInstance(getContext()).actionFindRealCartoon(name, new CartoonManager.BusinessResponseListener<BookQueryResult>() {
            @Override
            public void onError(BusinessResponse errorResponse) {
                showRetakeDialog(errorResponse != null ? errorResponse.propResp.error_msg : "识别封面失败");
            }

            @Override
            public void onSucess(ArrayList<BookQueryResult> result) {
                DialogHelper.getDialogFactory().hideLoadingSafely();
                if (null != result && result.size() == 1 && result.get(0) != null && result.get(0).sucess()) {
                    final BookQueryResult bookQueryResponse = result.get(0);
                    queryBook = bookQueryResponse.booklist.get(0);
                    CartoonDialogs.promatBookDetailGetSucess(getActivity(), queryBook, new BaseDialog.DialogCallback() {
                        @Override
                        public void sure() {
                            // ifexistence 0 offers to push the data and then adds the book; any
                            // other value opens DiyStepActivity with queryBook. Declining does
                            // something only when ifexistence is 1.
                            if (bookQueryResponse.ifexistence == 0)
                                DialogHelper.getDialogFactory().promptDataPush(getActivity(), new BaseDialog.DialogCallback() {
                                    @Override
                                    public void sure() {
                                        addBook2(name, 1);
                                    }

                                    @Override
                                    public void believe() {
                                    }
                                });
                            else {
                                StatisticsManager.getInstance().onEvent(getActivity(), "diyBookGuidePage");
                                DiyStepActivity.startHandle(getContext(), queryBook);
                            }
                        }

                        @Override
                        public void believe() {
                            if (bookQueryResponse.ifexistence == 1)
                                BookRecommendTipTwoActivity.startRecommendTipTwo(getActivity());
                        }
                    });
                } else {
                    showRetakeDialog("抱歉,还不认识这个封面。");
                }
            }
        });
    }

    /**
     * Adds a book by the given isbn with source BOLO_AND. State 0 in the first result prompts the
     * support tool for queryBook; any other state opens recommended reading when recommendList has
     * items, then shows the push success prompt. An empty reply shows nothing.
     */
    private void addBook2(String searchText, int isbn) {
        CartoonManager.getInstance(getContext()).addBook(isbn, new CartoonManager.BusinessResponseListener<SupportResult>() {
            @Override
            public void onSucess(ArrayList<SupportResult> result) {
                StatisticsManager.getInstance().onEvent(getActivity(), "diyBookGuidePage");
                if (null != result && result.size() > 0) {
                    if (result.get(0).state == 0) {
                        DialogHelper.getDialogFactory().promptSupportTool(getActivity(), queryBook, null);
                    } else {
                        if (recommendList != null && recommendList.size() > 0) {
                            BookRecommendReadActivity.startRecommendReadActivity(getActivity(), recommendList, BookShelfFragment.this);
                        }
                        DialogHelper.getDialogFactory().promptDataPushSucess(getActivity(), null);
                    }
                }
            }

            @Override
            public void onError(BusinessResponse errorResponse) {
                DialogHelper.getDialogFactory().promptDataPushFaild(getActivity(), "", null);
            }
        }, "BOLO_AND");
    }


    /**
     * 重新识别找不到图书
     *
     * @param tip
     */
    void showRetakeDialog(String tip) {
        // Closes any loading dialog first, so error paths can call this directly; one button only
        // closes the dialog, the other also finishes the activity.
        DialogHelper.getDialogFactory().hideLoadingSafely();
        ToastUtil.showTwoButtonDialog(getActivity(), tip, "提示", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                getActivity().finish();
            }
        }, "重新拍摄", "返回书架", true);
    }

}
