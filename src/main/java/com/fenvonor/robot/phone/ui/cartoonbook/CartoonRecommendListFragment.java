/*
 * Shows a paged list of picture books in one of two modes, chosen when the view is built. If the
 * launching intent carries a list id, the screen shows the user's liked, disliked or to-buy list,
 * loaded by the matching CartoonManager call. Otherwise it shows a browse screen with a banner, a
 * main-tag picker, a sub-tag strip and an age filter, and loads books by main tag, sub tag and
 * age. Filter changes call refreshView, which clears the adapter and requests page 0; later pages
 * come from the load-more listener that loadData installs. The fields listType, mainTag, subTag
 * and childAge carry the current filter into loadPage, and the nested SelecBookAdapter draws the
 * rows and expands set entries into a strip of sub-books.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.fenvonor.common.log.Logger;
import com.fenvonor.robot.app.appbean.base.Request;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.app.appbean.cartoon.BookSetResust;
import com.fenvonor.robot.app.appbean.cartoon.BookTagsResult;
import com.fenvonor.robot.app.appbean.cartoon.CartoonSetRecommend;
import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.app.biz.AccountManager;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.util.LoadMoreListener;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ParamTaskCallback;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.search.SearchCartoonActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.view.HorizontalPickerView;
import com.fenvonor.robot.phone.ui.cartoonbook.view.OnIndexSelectedListener;
import com.fenvonor.robot.phone.ui.cartoonbook.view.TagsContainerLayout;
import com.fenvonor.robot.phone.ui.cartoonbook.view.adapter.CartoonTagAdapter;
import com.fenvonor.robot.phone.ui.cartoonbook.view.adapter.TagClickListener;
import com.fenvonor.robot.phone.ui.cartoonbook.view.adapter.TemplateAdapter;
import com.fenvonor.robot.phone.ui.mainpage.main.base.LazyFragment;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.util.DialogUtil;
import com.fenvonor.robot.sdk.stats.StatisticsManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 支持绘本列表页面
 */
public class CartoonRecommendListFragment extends LazyFragment {

    /**
     * Holds a CartoonListType name set in initView; loadPage compares it with booklist to decide
     * which server call to make.
     */
    private String listType;
    @Bind(R.id.rvBaseItemList)
    RecyclerView rvBaseItemList;
    @Bind(R.id.bookTagAge)
    TextView bookTagAge;
    /**
     * Created in initView, so loadData and refreshView depend on onCreateView having run first.
     */
    SelecBookAdapter bookAdapter;
    @Bind(R.id.iv_titlebar_right_icon)
    ImageView ivTitlebarRightIcon;
    @Bind(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.left)
    TextView left;
    @Bind(R.id.title)
    View title;
    @Bind(R.id.supportClassify)
    LinearLayout supportClassify;
    @Bind(R.id.mainPicker)
    HorizontalPickerView mainPicker;
    @Bind(R.id.subPicker)
    RecyclerView subPicker;
    /**
     * Current main tag sent to queryBookByTag, set from the first tag in loadTags and then from
     * each picker selection.
     */
    String mainTag;
    /**
     * Last sub tag requested; requestTagBooks turns "全部" into null, so a later selection of "全部"
     * still counts as a change and reloads.
     */
    String subTag;
    @Bind(R.id.convenientBanner)
    ConvenientBanner<String> convenientBanner; //广告条

    /**
     * Worked through the ternary: 1 year gives "2", 2 gives "2", 4 gives "4", and 9 gives "6". It
     * is computed once, when the fragment is constructed; a later null means no age filter is
     * sent.
     */
    String childAge = DateUtils.yearsSince(AccountManager.getInstance().getBabyInfo().birthday) > 2 ?
            (DateUtils.yearsSince(AccountManager.getInstance().getBabyInfo().birthday) >= 6 ? 6 : DateUtils.yearsSince(AccountManager.getInstance().getBabyInfo().birthday) ) + "" : 2 +"" ; //年龄限定在2到6岁之间
    /**
     * Kept as a field so the popup's own click listener can dismiss it.
     */
    PopupWindow ageDialog;
    /**
     * Sub tags of the selected main tag, with "全部" at index 0 once addAllSubTag has run; that
     * insertion changes the list in place.
     */
    List<String> subTags = null;
    CartoonTagAdapter subTagAdapter = null;
    private static String SHOPPING_URL = "https://mall.example/v2/feature/sample";

    /**
     * Passed as the type argument to getMyBook when the liked list is shown.
     */
    public static final Integer LIKED_TYPE = 3; //喜欢的图书列表
    /**
     * Passed to getMyBook for every list id that is not the liked or the to-buy list.
     */
    public static final Integer DISLIKED_TYPE = 4; // 不感兴趣的图书列表

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before initView because initView sets visibility and text on the bound
        // fields.
        View root = inflater.inflate(R.layout.activity_support_cartoon, container, false);
        ButterKnife.bind(this, root);
        initView();
        return root;
    }

    // 返回按钮
    @OnClick(R.id.ivBack)
    public void back() {
        // Closes the whole host activity, not just this fragment.
        getActivity().finish();
    }

    private void initView() {

        // The adapter is built before the mode is chosen, so both modes fill the same list.
        bookAdapter = new SelecBookAdapter(getActivity(), rvBaseItemList, new LinearLayoutManager(getContext()));
        title.setVisibility(View.VISIBLE);
        // 判断进入的哪一个列表
        if (IntentExtras.getListId(getActivity()) != -1) { // 我的图书列表
            listType = CartoonListType.booklist.name();
            ivBack.setVisibility(View.VISIBLE);
            left.setVisibility(View.GONE);
            supportClassify.setVisibility(View.GONE);
            ivTitlebarRightIcon.setVisibility(View.GONE);
            bookTagAge.setVisibility(View.GONE);
            // Default title; the switch below replaces it for the three known list ids, and any
            // other id keeps it.
            tvTitlebarTitle.setText(getResources().getString(R.string.cartoon_list));
            convenientBanner.setVisibility(View.GONE);

            switch (IntentExtras.getListId(getActivity())) {
                case R.id.layout_mybooklist_like:
                    tvTitlebarTitle.setText("喜欢的图书列表");
                    break;
                case R.id.layout_mybooklist_dislike:
                    tvTitlebarTitle.setText("不喜欢的图书列表");
                    break;
                case R.id.layout_mybooklist_buy:
                    tvTitlebarTitle.setText("推荐购买列表");
                    break;
            }
        } else {
            showSupportCartoon();
        }
    }

    @OnClick(R.id.bookTagAge)
    public void showChangeCurentAge(View view) {
        // The six menu entries handed to the popup; the listener below tells the choice apart by
        // view id.
        ArrayList<Integer> menuIds = new ArrayList<>();
        menuIds.add(R.id.ageOther);
        menuIds.add(R.id.ageYear2);
        menuIds.add(R.id.ageYear3);
        menuIds.add(R.id.ageYear4);
        menuIds.add(R.id.ageYear5);
        menuIds.add(R.id.ageYear6);
        final TextView ageView = (TextView) view;
        ageDialog = DialogUtil.getInstance().showPopup(view, getActivity(), R.layout.cartoon_age_filter, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed first so that it closes even though the list reload
                // follows right after.
                ageDialog.dismiss();
                TextView chooseView = (TextView) v;
                switch (v.getId()) {
                    case R.id.ageOther:
                        ageView.setText(chooseView.getText().toString());
                        // null childAge means requestTagBooks sends no age, and the label shows
                        // the text of the "other" entry.
                        childAge = null;
                        break;
                    case R.id.ageYear2:
                        childAge = "2";
                        ageView.setText("2岁");
                        break;
                    case R.id.ageYear3:
                    case R.id.ageYear4:
                    case R.id.ageYear5:
                        // Takes the first character of the label, so "4岁" gives "4"; this relies
                        // on the label starting with a single digit.
                        childAge = chooseView.getText().toString().substring(0, 1);
                        ageView.setText(chooseView.getText().toString());
                        break;
                    case R.id.ageYear6:
                        childAge = "6";
                        ageView.setText("6岁");
                        break;
                }
                // Every choice, including choosing the current age again, clears the list and
                // reloads from page 0.
                refreshView();
            }
        }, null, menuIds, 1003, -2, true);
    }

    // 进入搜索页面
    @OnClick(R.id.iv_titlebar_right_icon)
    public void gotoSearch(View view) {
        // Records a search event with the click time and the user's phone number before opening
        // the search screen.
        String time = DateUtils.currentTimestampCompact();
        String userId = ServiceLocator.getEngine().getUserPhone();
        HashMap<String,String> map=new HashMap();
        map.put("ClickTime",time);
        map.put("PhoneNumber",userId);
        StatisticsManager.getInstance().onEventWithParams(getActivity(),"bssearch",map);
        SearchCartoonActivity.start(getContext());
    }

    private void showSupportCartoon() {
        listType = CartoonListType.supportcartoon.name();
        ivBack.setVisibility(View.GONE);
        left.setVisibility(View.GONE);
        convenientBanner.setVisibility(View.VISIBLE);
        // left gets text and its drawables removed, even though it stays hidden in this mode.
        left.setText("书城");
        left.setCompoundDrawables(null, null, null, null);
        supportClassify.setVisibility(View.VISIBLE);
        ivTitlebarRightIcon.setVisibility(View.VISIBLE);
        bookTagAge.setVisibility(View.VISIBLE);
        // Shows the age worked out at construction, for example "4岁", until the user picks another
        // one.
        bookTagAge.setText(childAge + "岁");
        tvTitlebarTitle.setText(getResources().getString(R.string.cartoon_list));

        // Both loaders parse the same cached tag JSON from the engine; loadTags makes the first
        // book request.
        loadTags();
        loadBanner();
    }

    private void loadBanner() {
        List<String> localImages = new ArrayList<>();
        // If the cache does not parse, nothing below runs and the banner stays visible from
        // showSupportCartoon.
        final BookTagsResult cacheTags = GsonHelper.fromJson(ServiceLocator.getEngine().getMainBookTags(), BookTagsResult.class);
        if (cacheTags != null) {
            final List<BookTagsResult.Activitys> activitys = cacheTags.activity;
            for (BookTagsResult.Activitys activity : activitys) {
                localImages.add(activity.image);
            }

            // An empty activity list hides the banner, but its pages and auto-scroll are still set
            // up.
            if (!localImages.isEmpty()) {
                convenientBanner.setVisibility(View.VISIBLE);
            } else {
                convenientBanner.setVisibility(View.GONE);
            }
            convenientBanner.setPages(new CBViewHolderCreator<CartoonBannerHolder>() {
                @Override
                public CartoonBannerHolder createHolder() {
                    return new CartoonBannerHolder();
                }
            }, localImages)
                    //设置两个点图片作为翻页指示器
                    .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                    //设置指示器的方向
                    .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT);
            // The banner turns to the next page every 4000 ms.
            convenientBanner.startTurning(4000L);
            convenientBanner.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // position indexes activitys, which are in the same order as the images added
                    // to localImages.
                    CartoonSetListActivity.startWithId(getActivity(), CartoonCategory.activitytype, activitys.get(position).id);
                }
            });
        }
    }

    private void loadTags() {
        // The pickers are set up only when both tags and questions are non-empty; otherwise the
        // browse screen makes no book request from here.
        BookTagsResult tagsResult = GsonHelper.fromJson(ServiceLocator.getEngine().getMainBookTags(), BookTagsResult.class);
        if (tagsResult != null && tagsResult.tags != null && tagsResult.questions != null && !tagsResult.tags.isEmpty() && !tagsResult.questions.isEmpty()) {
            Logger.debug("CartoonListFragment", tagsResult.tags + "  ");
            final TemplateAdapter<BookTagsResult.Tags> mainTagAdapter = new TemplateAdapter<BookTagsResult.Tags>
                    (getContext(), tagsResult.tags, R.layout.cartoon_main_tag_item) {

                @NonNull
                @Override
                public View getItemView(int position, View convertView) {
                    TextView textView = (TextView) convertView.findViewById(R.id.tv_normal_checked);
                    textView.setText(getItem(position).maintag);
                    return convertView;
                }
            };
            // main tags
            subTags = tagsResult.tags.get(0).subtag;
            addAllSubTag();
            mainPicker.setAdapter(mainTagAdapter);
            // On this first call subTagAdapter is still null, so the selectSubTag inside
            // highlightMainTag does nothing; the request happens at the end of loadTags.
            highlightMainTag(0, mainTagAdapter); // 初始化, 选中第一个
            // mainTag is set before any request is made, because the first real request comes only
            // after the sub-tag adapter exists.
            mainTag = tagsResult.tags.get(0).maintag;
            mainPicker.setOnIndexSelectedListener(new OnIndexSelectedListener() {
                @Override
                public void onIndexSelected(int index) {
                    // The cache is parsed again on each selection, so subTags becomes a fresh
                    // list, and "全部" is inserted into it afresh.
                    BookTagsResult tagsResult = GsonHelper.fromJson(ServiceLocator.getEngine().getMainBookTags(), BookTagsResult.class);
                    // An index beyond the tag list is ignored and leaves the current filter
                    // unchanged.
                    if (index < tagsResult.tags.size()) {
                        subTags = tagsResult.tags.get(index).subtag;
                        mainTag = tagsResult.tags.get(index).maintag;
                        subTags = tagsResult.tags.get(index).subtag;
                        addAllSubTag();
                        // The strip is updated before highlightMainTag, whose selectSubTag(0) then
                        // reads the new list and reloads if the first tag differs from subTag.
                        if (subTagAdapter != null) {
                            subTagAdapter.setTags(subTags);
                            subTagAdapter.setSelectedPosition(0);
                        }
                        highlightMainTag(index, mainTagAdapter);
                    }

                }
            });

            /***
             * set sub tags picker
             */
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            subPicker.setLayoutManager(manager);
            // Built over the same subTags list object, so in-place inserts by addAllSubTag show up
            // in it; main-tag changes pass the new list through setTags.
            subTagAdapter = new CartoonTagAdapter(getContext(), subTags);
            subTagAdapter.setListener(new TagClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    selectSubTag(position);
                }
            });
            subPicker.setAdapter(subTagAdapter);
            // 加载第一个子标签
            selectSubTag(0);
        }
    }

    /**
     * Does nothing for a null or empty list, and inserts "全部" only when it is not already first,
     * so running it twice does not add a second entry.
     */
    final void addAllSubTag() {
        if (subTags != null && !subTags.isEmpty()) {
            if (!TextUtils.equals("全部", subTags.get(0))) {
                subTags.add(0, "全部");
            }
        }
    }

    final void selectSubTag(int position) {
        // A position beyond the list is ignored.
        if (position < subTags.size()) {
            String tempsubTag = subTags.get(position);
            // Nothing is requested until both the strip and its adapter exist, which is what skips
            // the early call during loadTags.
            if (subPicker != null && subTagAdapter != null) {
                LinearLayoutManager linerLayoutManager = (LinearLayoutManager) subPicker.getLayoutManager();
                // Scrolls the chosen tag into view, 50 px from the start of the strip.
                linerLayoutManager.scrollToPositionWithOffset(position, 50); // 滑到指定位置
                // 如果和之前的subTag相同就不请求了,不相同则请求数据
                if (!TextUtils.equals(subTag, tempsubTag)) {
                    Logger.debug("CartoonListFragment", "get data .. page .. subtag " + " tempsubTag" + tempsubTag + " " + subTag);
                    subTag = tempsubTag;
                    refreshView();
                }
            }
        }
    }

    final void highlightMainTag(int index, TemplateAdapter tagAdapter) {
        // Assumes the picker's first child holds one item view per adapter entry, in adapter
        // order.
        ViewGroup fatherLayout = (ViewGroup) mainPicker.getChildAt(0); //item adapter 的容器布局
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            TextView textView = (TextView) fatherLayout.getChildAt(i).findViewById(R.id.tv_normal_checked);
            ImageView iv = (ImageView) fatherLayout.getChildAt(i).findViewById(R.id.iv_normal_checked);
            // Stops at the first item without the text view; the items after it stay unstyled, and
            // the selectSubTag(0) below is skipped.
            if (textView == null) {
                return;
            }
            if (i == index) { // 选中的位置
                textView.setTextColor(getActivity().getResources().getColor(R.color.color_ea9829));
                iv.setImageDrawable(getResources().getDrawable(R.drawable.shap_maintag_shape));
            } else {
                textView.setTextColor(getActivity().getResources().getColor(R.color.color_333333));
                iv.setImageDrawable(getResources().getDrawable(R.drawable.shap_normal_checked_no));
            }
        }
        // 加载第一个子标签
        selectSubTag(0);
    }

    @Override
    protected void loadData() {
        // 还没有加载更多监听时添加
        if (!bookAdapter.hasLoadListener()) {
            bookAdapter.setLoadListener(new LoadMoreListener() {
                @Override
                public void onLoadMore(int pageSize, int page) {
                    Logger.debug("CartoonListFragment", "get data .. page .. lazyLoad");
                    // page and pageSize come from the adapter, and isClear is false, so a page
                    // replaces the list only when page is 0.
                    loadPage(page, pageSize, false);
                }
            });
        }
    }

    final void refreshView() {
        Logger.debug("CartoonListFragment", "get data .. page .. refrashView");
        // Each request callback dismisses this loading dialog, on success and on failure.
        DialogHelper.getDialogFactory().showLoading(getContext(), false);
        bookAdapter.clearItems();
        // Starts over at page 0 with 20 books, with isClear true so the first page replaces
        // whatever the adapter holds.
        loadPage(0, 20, true);
    }

    final void loadPage(int page, int pageSize, boolean isClear) {
        Logger.debug("CartoonListFragment", "get data .. page .. getData");
        // Only the booklist mode uses the my-list calls; every other listType, including null,
        // queries by tag.
        if (TextUtils.equals(listType, CartoonListType.booklist.name())) {
            requestBookRecommend(page, pageSize, isClear);
        } else {
            requestTagBooks(page, pageSize, isClear);
        }
    }

    private void requestBookRecommend(final int page, int pageSize, final boolean isClear) {
        // The to-buy list uses bookRecommend; every other list id goes to getMyBook.
        if (IntentExtras.getListId(getActivity()) == R.id.layout_mybooklist_buy) { // 获取推荐列表
            CartoonManager.getInstance().bookRecommend(page, pageSize, new TaskCallback() {
                @Override
                public void taskOk(String taskId, Object object) {
                    handleRecommendResult(taskId, (Response<BookRecommendResult>) object);
                }

                @Override
                public void taskFail(String taskId, int errorCode, Object errorMessage) {
                    ToastUtil.show("load data failed");
                    DialogHelper.getDialogFactory().dismissLoading();
                }

                public void handleRecommendResult(String taskId, Response<BookRecommendResult> response) {
                    // A null result or an empty booklist ends paging through setFooterEnd and
                    // shows a no-content toast.
                    if (null != response.result && response.result.booklist.size() > 0) {
                        // The list is reset when the caller asked for it or when this is page 0.
                        bookAdapter.addPageWithReset(response.result.booklist, isClear || (page == 0));
                        // A short page only logs its size; paging is ended only by an empty page.
                        if (response.result.booklist.size() < 20) {
                            Logger.debug("CartoonListFragment", response.result.booklist.size() + "");
                        }
                    } else {
                        Logger.error("CartoonListFragment", response.toString());
                        bookAdapter.setFooterEnd(false);
                        ToastUtil.show("没有推荐内容。");
                    }
                    DialogHelper.getDialogFactory().dismissLoading();

                }

            });
        } else { // 获取喜欢或不感兴趣的图书列表
            // Only the liked list id maps to LIKED_TYPE; every other id, the to-buy id aside, maps
            // to DISLIKED_TYPE.
            Integer type = IntentExtras.getListId(getActivity()) == R.id.layout_mybooklist_like ? LIKED_TYPE : DISLIKED_TYPE;
            CartoonManager.getInstance().getMyBook(type, page, pageSize, new ParamTaskCallback() {
                @Override
                public void taskOk(String taskId, Object param, Object object) {
                    handleMyBookResult(taskId, (Request) param, (Response<MyBookResult>) object);
                }

                @Override
                public void taskFail(String taskId, Object param, int errorCode, Object errorMessage) {
                    handleMyBookFail(taskId, (Request) param, errorCode, errorMessage);
                }

                public void handleMyBookResult(String taskId, Request param, Response<MyBookResult> response) {
                    if (null != response.result && response.result.booklist.size() > 0) {
                        // Each book is wrapped in a Recommend so that the adapter keeps a single
                        // item type.
                        ArrayList<BookRecommendResult.Recommend> booklist = new ArrayList<>();
                        for (MyBookResult.Book book : response.result.booklist) {
                            BookRecommendResult.Recommend recommend = new BookRecommendResult.Recommend(book);
                            booklist.add(recommend);
                        }
                        bookAdapter.addPageWithReset(booklist, isClear || (page == 0));
                        if (response.result.booklist.size() < 20) {
                            Logger.debug("CartoonListFragment", response.result.booklist.size() + "");
                        }
                    } else {
                        Logger.error("CartoonListFragment", response.toString());
                        bookAdapter.setFooterEnd(false);
                        ToastUtil.show("没有推荐内容。");
                    }
                    DialogHelper.getDialogFactory().dismissLoading();

                }

                public void handleMyBookFail(String taskId, Request param, int errorCode, Object errorMessage) {
                    ToastUtil.show("load data failed");
                    DialogHelper.getDialogFactory().dismissLoading();
                }

            });
        }
    }

    private void requestTagBooks(final int page, int pageSize, final boolean isClear) {
        Logger.debug("CartoonListFragment", "get data .. page " + page + " pageSize " + pageSize + " isClear " + isClear);
        // "全部" means no sub-tag filter; the stored field is changed as well, not just the value
        // sent.
        if (TextUtils.equals(subTag, "全部")) {
            subTag = null;
        }
        // childAge can be null here, after the "other" age was chosen.
        CartoonManager.getInstance(getContext()).queryBookByTag(mainTag, subTag, childAge, page, pageSize, new TaskCallback() {
            @SuppressLint("LongLogTag")
            @Override
            public void taskOk(String taskId, Object object) {
                handleRecommendResult(taskId, (Response<BookRecommendResult>) object);
            }

            @Override
            public void taskFail(String taskId, int errorCode, Object errorMessage) {
                DialogHelper.getDialogFactory().dismissLoading();
                ToastUtil.show("load data failed");
            }

            @SuppressLint("LongLogTag")
            public void handleRecommendResult(String taskId, Response<BookRecommendResult> response) {
                if(null != response.result && response.result.booklist.size() > 0) {
                    bookAdapter.addPageWithReset(response.result.booklist, isClear || (page == 0));
                    if (response.result.booklist.size() < 20) {
                        Logger.debug("CartoonListFragment", response.result.booklist.size() + "");
                    }
                } else {
                    Logger.error("CartoonListFragment", response.toString());
                    bookAdapter.setFooterEnd(false);
                    ToastUtil.show("没有推荐内容。");
                }
                DialogHelper.getDialogFactory().dismissLoading();

            }
        });
    }

    @OnClick(R.id.left)
    public void goShopping(){
    }

    /**
     * The adapter keeps per-item state, showSet and the loaded sub-books, on the Recommend objects
     * themselves, so a recycled row shows each item's own expanded or collapsed state.
     */
    class SelecBookAdapter extends RecyclerViewWrapper<BookRecommendResult.Recommend> {
        private Context context;

        public SelecBookAdapter(Context context, RecyclerView rv, RecyclerView.LayoutManager layoutManager) {
            super(context, rv, layoutManager);
            this.context = context;
        }

        @Override
        protected ViewHolder createViewHolder(ViewGroup parent) {
            // Rows are inflated into parent without being attached, which RecyclerView requires.
            View v = LayoutInflater.from(CartoonRecommendListFragment.this.getContext()).inflate(R.layout.fragment_selecbook_list_item, parent, false);
            return new ViewHolder(v);
        }

        @Override
        protected void bindViewHolder(RecyclerView.ViewHolder holder, final BookRecommendResult.Recommend itemData) {
            final ViewHolder viewHolder = ((ViewHolder)holder);

            // 加载图片
            loadImage(itemData.image, viewHolder.ivImgItem, R.drawable.default_book);
            viewHolder.tvNameItem.setText("《" + itemData.name + "》");
            viewHolder.tvAuthor.setText(itemData.author);
            viewHolder.tvNameItem1.setText(itemData.briefintro); //简介
            StringBuilder builder = new StringBuilder();
            // The builder starts with a comma so that fillTags splits the joined string into two
            // chips: an age of X and a score of 8 give "X,推荐度 8分", which becomes "X" and "推荐度 8分".
            builder.append(",");
            builder.append("推荐度 ").append(itemData.score).append("分");

            // If bookid is not positive it is replaced with id on the item itself, so the later
            // click handlers use the fallback.
            if (itemData.bookid <= 0) {
                itemData.bookid = itemData.id;
            }
            // 是否推荐
            viewHolder.recommend.setVisibility(itemData.isrecommend ? View.VISIBLE : View.GONE);
            fillTags(viewHolder.ll_tags_list, itemData.age + builder.toString()); // 年龄和推荐度标签
            // Visibility comes from the item's showSet on every bind, so a recycled row does not
            // keep another item's expanded strip.
            viewHolder.vertical_line.setVisibility(itemData.showSet ? View.VISIBLE : View.GONE);
            viewHolder.linearLayout.setVisibility(itemData.showSet ? View.VISIBLE : View.GONE);
            updateSetMark(itemData, viewHolder);
            // 图片点击事件
            viewHolder.ivImgItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For a set, the first tap loads its sub-books from the server; later taps
                    // reuse the stored list and only toggle it open or closed.
                    if (itemData.contenttype == BookRecommendResult.ContentType.cartoonset.getType()) {
                        if (itemData.CartoonSetRecommend == null || itemData.CartoonSetRecommend.isEmpty()) {
                            loadSetBooks(itemData, viewHolder);
                        } else {
                            setupSetPicker(viewHolder.list, itemData.CartoonSetRecommend);
                            itemData.showSet = !itemData.showSet;
                            updateSetMark(itemData, viewHolder);
                            viewHolder.vertical_line.setVisibility(itemData.showSet ? View.VISIBLE : View.GONE);
                            viewHolder.linearLayout.setVisibility(itemData.showSet ? View.VISIBLE : View.GONE);
                        }
                    } else {
                        CartoonDetailActivity.startWithRecord(CartoonRecommendListFragment.this.getContext(), itemData.bookid, itemData.image, "从支持书单进入");
                    }

                }
            });

            // 购买
            if (IntentExtras.getListId(CartoonRecommendListFragment.this.getActivity()) != -1 ){
                viewHolder.buyBook.setVisibility(View.GONE);
            } else {
                viewHolder.buyBook.setVisibility(View.VISIBLE);
            }

            viewHolder.buyBook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRecommendClick(itemData);
                }
            });

            // item 点击事件
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 统计
                    String time = DateUtils.currentDateTime();
                    String userId = ServiceLocator.getEngine().getUserPhone();
                    HashMap<String,String> map=new HashMap();
                    map.put("ClickTime",time);
                    map.put("PhoneNumber",userId);
                    map.put("BookName",itemData.name);
                    // Records the tapped book's name along with the click time and the user's
                    // phone number.
                    StatisticsManager.getInstance().onEventWithParams(CartoonRecommendListFragment.this.getContext(),"DetailsFromBooklist",map);

                    // A tapped set opens the set list by bookid; any other item opens the book
                    // detail page.
                    if (itemData.contenttype == BookRecommendResult.ContentType.cartoonset.getType()) {
                        CartoonSetListActivity.startWithId(CartoonRecommendListFragment.this.getContext(), CartoonCategory.cartoontype, itemData.bookid);
                    } else {
                        CartoonDetailActivity.startWithRecord(CartoonRecommendListFragment.this.getContext(), itemData.bookid, itemData.image, "从支持书单进入");
                    }
                }
            });
        }

        /** (1) 加载图书含有的子集 */
        public void loadSetBooks(final BookRecommendResult.Recommend itemData, final ViewHolder viewHolder) {
            DialogHelper.getDialogFactory().showProgress(CartoonRecommendListFragment.this.getActivity());
            // The sub-books are requested by the item's id, not by bookid.
            CartoonManager.getInstance().getBookSet(itemData.id, null, new TaskCallback() {
                @Override
                public void taskOk(String taskId, Object object) {
                    handleBookSet(taskId, (Response<BookSetResust>) object);
                }

                @Override
                public void taskFail(String taskId, int errorCode, Object errorMessage) {
                    DialogHelper.getDialogFactory().dismissLoading();
                    ToastUtil.show("网络连接异常, 请检查网络");
                }

                public void handleBookSet(String taskId, Response<BookSetResust> response) {
                    DialogHelper.getDialogFactory().dismissLoading();
                    // On success the list is stored on the item, so later taps skip the request;
                    // showSet flips, which expands a row that was collapsed.
                    if (response.isSuccess()) {
                        itemData.CartoonSetRecommend = response.result.booklist;
                        setupSetPicker(viewHolder.list, itemData.CartoonSetRecommend);
                        itemData.showSet = !itemData.showSet;
                        updateSetMark(itemData, viewHolder);
                        // 显示子集item
                        viewHolder.vertical_line.setVisibility(itemData.showSet ? View.VISIBLE : View.GONE);
                        viewHolder.linearLayout.setVisibility(itemData.showSet ? View.VISIBLE : View.GONE);
                    } else {
                        // On failure the server's message is shown and the row stays as it was.
                        ToastUtil.show(response.desc);
                    }
                }
            });
        }

        /** (2) 更新套装标记 */
        public void updateSetMark(BookRecommendResult.Recommend itemData, ViewHolder viewHolder) {
            // Set items show the set mark and an arrow: a drop-down arrow when expanded, a right
            // arrow when collapsed.
            if (itemData.contenttype == BookRecommendResult.ContentType.cartoonset.getType()) {
                viewHolder.addMark.setVisibility(View.VISIBLE);
                // 设置展开/收起箭头
                Drawable drawable= CartoonRecommendListFragment.this.getResources().getDrawable(itemData.showSet ? R.drawable.shape_drop_down_arrow : R.drawable.shape_arrow_right);
                // setCompoundDrawables does not size the drawable, so its bounds are set to its
                // minimum size here.
                drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                viewHolder.tvNameItem.setCompoundDrawables(drawable,null,null,null);
            } else {
                viewHolder.addMark.setVisibility(View.INVISIBLE);
                viewHolder.tvNameItem.setCompoundDrawables(null,null,null,null);
            }
        }

        public void onRecommendClick(BookRecommendResult.Recommend recommend){

        }

        /**
         * Built once per recycled row; the click handlers on its views are set again on every
         * bind.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.file_item_img)
            ImageView ivImgItem;
            @Bind(R.id.file_item_name)
            TextView tvNameItem;
            @Bind(R.id.file_item_name1)
            TextView tvNameItem1;
            @Bind(R.id.layout)
            View layout;
            @Bind(R.id.ll_tags_list)
            TagsContainerLayout ll_tags_list;
            @Bind(R.id.recommend)
            ImageView recommend;
            @Bind(R.id.tvAuthor)
            TextView tvAuthor;
            @Bind(R.id.buyBook)
            ImageView buyBook;
            @Bind(R.id.list)
            HorizontalPickerView list;
            @Bind(R.id.vertical_line)
            View vertical_line;
            @Bind(R.id.linearLayout)
            LinearLayout linearLayout;
            @Bind(R.id.rec_arrow)  //套装标记
            ImageView addMark;
            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // Tags are kept to one line, and the sub-book picker is set up once per holder,
                // before any adapter is given to it.
                ll_tags_list.setMaxLines(1);
                list.initPicker();

            }
        }
        /** 填充标签 **/
        private void fillTags(TagsContainerLayout container, String tag) {
            // Old chips are removed first because rows are reused for other items.
            container.removeAllViews();
            if (!TextUtils.isEmpty(tag)) {
                // String.split drops trailing empty pieces, so "X," gives only "X", while a
                // leading comma still gives an empty chip.
                String[] tags = tag.split(",");
                if (tags.length > 0) {
                    for (String item : tags) {
                        // The chip is inflated without a parent and gets its layout parameters
                        // when it is added to the container.
                        LinearLayout view = (LinearLayout) LayoutInflater.from(CartoonRecommendListFragment.this.getActivity()).inflate(R.layout.selectab_tag, null, false);
                        view.setBackgroundResource(R.drawable.selecbook_tag_bg);
                        TextView tv = (TextView) view.findViewById(R.id.tv_normal_checked);
                        tv.setText(item);
                        tv.setTextSize(9);
                        container.addView(view);
                    }
                }
            }
        }

        /** 选择子图书套装 **/
        private void setupSetPicker(HorizontalPickerView picker, final List<CartoonSetRecommend> recommends) {
            picker.setAdapter(new TemplateAdapter<CartoonSetRecommend>(CartoonRecommendListFragment.this.getContext(),
                    recommends, R.layout.cartoon_set_item) {
                @NonNull
                @Override
                public View getItemView(int position, View convertView) {
                    ImageView iv = (ImageView) convertView.findViewById(R.id.file_item_img);
                    // 显示图书封面
                    ServiceLocator.getImageManager(SelecBookAdapter.this.context).load(recommends.get(position).image + "?imageView2/0/w/240")
                            .placeholder(R.drawable.default_book).into(iv);
                    return convertView;
                }

            });
            // Tapping a sub-book opens its detail page by that sub-book's own bookid and image.
            picker.setOnIndexSelectedListener(new OnIndexSelectedListener() {
                @Override
                public void onIndexSelected(int index) {
                    // 子图书点击跳转
                    CartoonDetailActivity.startWithId(CartoonRecommendListFragment.this.getActivity(), recommends.get(index).bookid, recommends.get(index).image);
                }
            });
        }

    }

}
