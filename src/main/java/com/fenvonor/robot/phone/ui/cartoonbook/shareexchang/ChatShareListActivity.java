/*
 * Shows two lists of shared books as a three-column grid, and lets the user pick up to nine books
 * to return to the launching screen. Each list is fetched through UserManager.BookShareList and
 * cached in booksByTab, keyed by target user id. The null key holds the list requested without a
 * target. refreshList rebuilds the grid from the cache for selectedTab, optionally dropping books
 * found in both lists, and reloads both lists when that entry is empty. Cover taps edit
 * selectedBooks, which finishSelect returns in the result intent.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.lib.log.Logger;
import com.fenvonor.robot.app.appbean.base.Request;
import com.fenvonor.robot.app.appbean.base.ResponseList;
import com.fenvonor.robot.app.appbean.cartoon.FollowAction;
import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.business.data.catoonbook.SelectBookData;
import com.fenvonor.robot.phone.core.ParamTaskCallback;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 聊天分享图书列表
 */
public class ChatShareListActivity extends StatActivity {


    @Bind(R.id.iv_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.right_icon)
    ImageView rightIcon;
    @Bind(R.id.ringht_TV)
    TextView ringhtTV;
    @Bind(R.id.rv_cartoon_grid)
    RecyclerView rvCartoonGrid;
    @Bind(R.id.no_books)
    FrameLayout noBooks;
    @Bind(R.id.support_book)
    TextView supportBtn;
    @Bind(R.id.cartoon_record)
    TextView cartoonRecord;
    String tag = ChatShareListActivity.class.getSimpleName();
    /**
     * Created in initViews; refreshList and the load callback both write pages into it.
     */
    ChatShareListActivity.ShareAdapter shareAdapter;

    /**
     * Tab underline icons; refrashView swaps which button carries which icon to mark the active
     * tab.
     */
    Drawable supportIcon;
    Drawable recordIcon;
    /**
     * Read from the intent's target id, which start fills from its int argument; it keys the
     * second tab's list in booksByTab.
     */
    int myUserId;
    boolean filterEnabled = false;
    /**
     * Books the user has ticked, in tap order, at most nine. ShareAdapter reads this list to draw
     * ticks and changes it on cover taps.
     */
    List<MyBookResult.Book> selectedBooks = new ArrayList<>();
    /**
     * Current tab: null for the support_book tab and myUserId for the cartoon_record tab. It
     * starts as null.
     */
    public Integer selectedTab = null;
    /**
     * HashMap accepts the null key used for the first tab. The load callback replaces or appends
     * entries, and refreshList and filter read them.
     */
    HashMap<Integer, List<MyBookResult.Book>> booksByTab = new HashMap<>();
    /**
     * myBooks, allBooks and commonBooks are snapshots taken in filter(). refreshList reads
     * commonBooks only while filterEnabled.
     */
    List<MyBookResult.Book> myBooks;
    List<MyBookResult.Book> allBooks;
    List<MyBookResult.Book> commonBooks;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_share_list);
        // Views must be bound before initViews touches them.
        ButterKnife.bind(this);
        initViews();
    }

    @OnClick(R.id.iv_back)
    public void back() {
        finish();
    }

    private void initViews() {
        myUserId = IntentExtras.getTargetId(this);
        rightIcon.setImageResource(R.drawable.select_icon);//初始化 筛选的选择按钮
        rightIcon.setVisibility(View.VISIBLE);
        ringhtTV.setText("发送");
        ringhtTV.setVisibility(View.VISIBLE);
        ringhtTV.setTextColor(getResources().getColor(R.color.gray_CCC));
        ringhtTV.setBackgroundResource(R.drawable.bg_send_invalid);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("分享列表");
        shareAdapter = new ChatShareListActivity.ShareAdapter(this, this, rvCartoonGrid, new GridLayoutManager(this, 3));

        supportIcon = getResources().getDrawable(R.drawable.support_icon);
        recordIcon = getResources().getDrawable(R.drawable.record_icon);

        // Both lists are requested up front so filter can compare them without another request.
        // resetList is false, but no entry exists yet, so each result is stored as a new cache
        // entry.
        loadBooks(selectedTab, null, 0, false);
        loadBooks(myUserId, null, 0, false);
        supportBtn.setText("我的分享");
        cartoonRecord.setText(IntentExtras.getTargetName(this) + "的分享");
    }

    @OnClick(R.id.ringht_TV)
    public void finishSelect() {
        // Reuses the launching intent, so the caller gets back its own extras plus the selection
        // under "SELECTCARTOON".
        Intent intent = getIntent();
        SelectBookData selectBookData = new SelectBookData();
        selectBookData.bookData = selectedBooks;
        intent.putExtra("SELECTCARTOON", selectBookData);
        setResult(RESULT_OK, intent);
        Logger.logDebug(tag, "" + selectedBooks);
        finish();
    }

    @OnClick(R.id.right_icon)
    public void filter() {
        // The snapshots below are retaken on every toggle, including when switching off, so they
        // reflect the cache at the moment of the tap.
        filterEnabled = !filterEnabled;
        rightIcon.setImageResource(filterEnabled ? R.drawable.filter_icon : R.drawable.select_icon);//过滤的 图标

        allBooks = booksByTab.get(null);
        myBooks = booksByTab.get(myUserId);
        commonBooks = new ArrayList<>();
        //两边都分享过的书
        if (myBooks != null && allBooks != null)
            for (MyBookResult.Book book : allBooks) {
                for (MyBookResult.Book book1 : myBooks) {
                    if (book.bookid == book1.bookid) {
                        commonBooks.add(book);
                    }
                }
            }
        refreshList();
    }

    public void refreshList() {
        // The adapter is emptied first so pages from the previous tab or filter state do not mix
        // with the new ones.
        shareAdapter.clearItems();
        shareAdapter.resetPageIndex();
        // An absent or empty entry falls to the else branch, which reloads both lists instead of
        // drawing.
        if (booksByTab.get(selectedTab) != null && !booksByTab.get(selectedTab).isEmpty()) {
            List<MyBookResult.Book> books = new ArrayList<>();
            if (filterEnabled) {
                // The labelled continue skips book1 as soon as one bookid in commonBooks matches
                // it, so only books not shared by both lists reach books.
                loop:
                for (MyBookResult.Book book1 : booksByTab.get(selectedTab)) {//用for-each循环把有数据的Book
                    for (MyBookResult.Book book2 : commonBooks) {
                        if (book1.bookid == book2.bookid) {
                            continue loop;
                        }
                    }
                    books.add(book1);
                }
            } else {
                // Without the filter, the cached list itself is used, not a copy.
                books = booksByTab.get(selectedTab);
            }
            // A list under 20 books goes in as one page; for example, 19 books give 19 / 20 = 0.
            if (books.size() / 20 == 0) {
                shareAdapter.addPageWithReset(books, true);
            } else {
                // Otherwise the list is cut into size / 20 near-equal pages, so each page holds 20
                // to 39 books. For example, 45 books give n = 2 and pages of 23 and 22. Only the
                // first page is added with the reset flag.
                List<List<MyBookResult.Book>> full = splitList(books, (books.size() / 20));
                for (int i = 0; i < full.size(); i++) {
                    shareAdapter.addPageWithReset(full.get(i), i == 0);
                }
            }
        } else {
            loadBooks(myUserId, null, 0, true);
            loadBooks(null, null, 0, true);
        }
    }

    /**
     * Picks the tab from the clicked button's id and rebuilds the grid only when the tab actually
     * changes.
     */
    @OnClick({R.id.support_book, R.id.cartoon_record})
    public void refrashView(View view) {
        Integer newTab = null;
        // setCompoundDrawables draws each drawable at its current bounds, so the bounds are set to
        // the minimum size before the icons are attached.
        supportIcon.setBounds(0, 0, supportIcon.getMinimumWidth(), supportIcon.getMinimumHeight());
        recordIcon.setBounds(0, 0, recordIcon.getMinimumWidth(), recordIcon.getMinimumHeight());
        // The active tab's button gets supportIcon and the selected text color; the other gets
        // recordIcon and the normal color.
        switch (view.getId()) {
            case R.id.support_book:
                supportBtn.setCompoundDrawables(null, null, null, supportIcon);
                supportBtn.setTextColor(getResources().getColor(R.color.tab_item_text_select));
                cartoonRecord.setCompoundDrawables(null, null, null, recordIcon);
                cartoonRecord.setTextColor(getResources().getColor(R.color.tab_item_normal));
                newTab = null;
                break;
            case R.id.cartoon_record:
                supportBtn.setCompoundDrawables(null, null, null, recordIcon);
                supportBtn.setTextColor(getResources().getColor(R.color.tab_item_normal));
                cartoonRecord.setCompoundDrawables(null, null, null, supportIcon);
                cartoonRecord.setTextColor(getResources().getColor(R.color.tab_item_text_select));
                newTab = myUserId;
                break;
            default:
                newTab = -1;
                break;
        }
        //点击按钮后在刷新数据
        if (selectedTab == null ? newTab == null : selectedTab.equals(newTab)) {
            // The null-safe compare above sends a repeat tap on the active tab here, which only
            // logs and skips the rebuild.
            Logger.logDebug(tag, "反复 点击 了 一个 按钮 ");
        } else {
            // selectedTab must be set before refreshList, which reads it to choose the cache
            // entry.
            selectedTab = newTab;
            refreshList();
        }

    }

    /**
     * 将一个list均分成n个list
     *
     * @param n 划分的个数
     */
    public <T> List<List<T>> splitList(List<T> list, int n) {
        List<List<T>> newList = new ArrayList<List<T>>();
        // Worked example: 45 items and n = 2 give remaider 1 and number 22. Part 0 takes the extra
        // item as subList(0, 23) and offset becomes 1, so part 1 is subList(23, 45). n must be
        // above zero; refreshList calls this only with n of at least 1.
        int remaider = list.size() % n;  //(先计算出余数)
        int number = list.size() / n;  //然后是商
        int offset = 0;
        // The first remaider parts each get number + 1 items, and offset counts them to shift
        // every later start. Each part is a subList view backed by list, not a copy.
        for (int i = 0; i < n; i++) {
            List<T> value = null;
            if (remaider > 0) {
                value = list.subList(i * number + offset, (i + 1) * number + offset + 1);
                remaider--;
                offset++;
            } else {
                value = list.subList(i * number + offset, (i + 1) * number + offset);
            }
            newList.add(value);
        }
        return newList;
    }


    /**
     * Requests the list for targetUser (null for the first tab) and caches the parsed books under
     * that key. The token is sent only for a non-null targetUser. resetList decides whether the
     * result replaces the cache entry and whether a failure clears the grid.
     */
    private void loadBooks(Integer targetUser, String keyword, int pageIndex, final boolean resetList) {

        // Each call shows the loading dialog; each callback path below dismisses it.
        DialogHelper.getDialogFactory().showLoading(this);
        UserManager.getInstance().BookShareList(targetUser, targetUser == null ? null : IntentExtras.getTargetToken(this), new ParamTaskCallback() {

            @Override
            public void taskFail(String name, Object param, int code, Object data) {
                handleTaskFail(name, (Request) param, code, data);
            }

            @Override
            public void taskOk(String name, Object param, Object data) {
                handleTaskOk(name, (Request) param, (ResponseList) data);
            }

            public void handleTaskOk(String name, Request param, ResponseList data) {
                if (data.isSuccess() && data.result != null) {
                    ArrayList<MyBookResult.Book> books = new ArrayList<>();
                    for (int i = 0; i < data.result.size(); i++) {
                        // Each result element is written back to JSON and parsed as a Book,
                        // turning ResponseList's untyped entries into Book objects.
                        books.add((MyBookResult.Book) GsonHelper.fromJsonType(GsonHelper.toJson(data.result.get(i)), new TypeToken<MyBookResult.Book>() {
                        }.getType()));
                    }
                    // The key comes from the request's action data, so each response is filed
                    // under the user it was made for.
                    Integer targetUser = ((FollowAction) param.actiondata).targetid;
                    // Only a response for the visible tab goes into the grid; the other list is
                    // only cached.
                    if (targetUser == null ? selectedTab == null : targetUser.equals(selectedTab)) {
                        shareAdapter.refreshPage(books, resetList);
                    }
                    DialogHelper.getDialogFactory().dismissLoading();
                    // An empty result is still stored below, so refreshList later finds an empty
                    // entry for that tab and triggers a reload.
                    if (books.isEmpty()) {
                        ToastUtil.show("数据异常,正在紧急修复...请稍后..");
                    }
                    // Unless resetList, results are appended to an existing non-empty list.
                    // Otherwise they become the entry for targetUser.
                    List<MyBookResult.Book> bookList = booksByTab.get(targetUser);
                    if (!resetList && bookList != null && !bookList.isEmpty()) {
                        bookList.addAll(books);
                    } else {
                        booksByTab.put(targetUser, books);
                    }
                    // Dismisses the dialog again once the engine's user id and myUserId both have
                    // cache entries.
                    if (booksByTab.get(ServiceLocator.getEngine().getUserId()) != null && booksByTab.get(myUserId) != null) {
                        DialogHelper.getDialogFactory().dismissLoading();
                    }
                } else {

                    showNetworkError();
                }
            }

            // Runs when the response is not a success or has no result; the cache is left
            // unchanged.
            public void showNetworkError() {
                DialogHelper.getDialogFactory().dismissLoading();
                ToastUtil.show("网络异常, 请稍后重试");
                // Only a reset load clears the grid, so a failed load without reset keeps what is
                // shown.
                if (resetList) {
                    shareAdapter.resetPageIndex();
                    shareAdapter.clearItems();
                }
            }

            // A failed task only closes the dialog; neither the cache nor the grid changes.
            public void handleTaskFail(String name, Request param, int code, Object data) {
                DialogHelper.getDialogFactory().dismissLoading();
            }
        });
    }


    /**
     * Stores select_request as the target id that initViews reads as myUserId, plus the token and
     * name for the second tab. The result always returns with request code 1001, not
     * select_request.
     */
    public static void start(Activity activity, int select_request, String targetToken, String ownerName) {
        Intent intent = new Intent(activity, ChatShareListActivity.class);
        IntentExtras.putTargetId(intent, select_request);
        IntentExtras.putTargetToken(intent, targetToken);
        IntentExtras.putTargetName(intent, ownerName);
        activity.startActivityForResult(intent, 1001);
    }


    /**
     * Grid adapter whose paging comes from RecyclerViewWrapper. It keeps the activity so it can
     * read and change selectedBooks and the send button.
     */
    public class ShareAdapter extends RecyclerViewWrapper<MyBookResult.Book> {

        final ChatShareListActivity activity;

        public ShareAdapter(ChatShareListActivity activity, Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
            super(context, recyclerView, layoutManager);
            this.activity = activity;
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_cartoon_grid, viewGroup, false);
            return new ChatShareListActivity.ShareAdapter.ViewHolder(this, view);
        }

        /**
         * Redraws one cell: cover, tick state from selectedBooks, name and read count. It also
         * sets a new click listener bound to this book, so a reused holder always acts on its
         * current item.
         */
        @Override
        protected void bindViewHolder(RecyclerView.ViewHolder viewHolder, final MyBookResult.Book book) {
            final ViewHolder viewHolder1 = (ViewHolder) viewHolder;
            loadRoundedImage(book.image, viewHolder1.ivImgItem, R.drawable.ic_default_book);
            Logger.logDebug(tag, "" + selectedBooks);
            loadSmallRoundedImage(book.image, viewHolder1.ivImgItem, R.drawable.ic_default_book);
            // contains and remove use Book.equals, so a cell shows as selected only if its book
            // equals one already stored.
            if (activity.selectedBooks.contains(book)) {
                viewHolder1.trab_select.setVisibility(View.VISIBLE);
                viewHolder1.ivSelectFlag.setImageResource(R.drawable.icon_book_select);
            } else {
                viewHolder1.trab_select.setVisibility(View.GONE);
            }
            viewHolder1.tvNameItem.setText(TextUtils.isEmpty(book.name) ? "" : book.name);
            viewHolder1.ivImgItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deselecting leaves the overlay visible with the unticked flag instead of
                    // hiding it.
                    if (activity.selectedBooks.contains(book)) {
                        activity.selectedBooks.remove(book);
                        viewHolder1.trab_select.setVisibility(View.VISIBLE);
                        viewHolder1.ivSelectFlag.setImageResource(R.drawable.icon_book_unselect);
                    } else {
                        // The cap is checked only when adding, so with nine books selected a new
                        // cover is refused but deselecting still works.
                        if (activity.selectedBooks.size() == 9) {
                            ToastUtil.show("最多选择9本");
                            return;
                        }
                        viewHolder1.trab_select.setVisibility(View.VISIBLE);
                        viewHolder1.ivSelectFlag.setImageResource(R.drawable.icon_book_select);
                        activity.selectedBooks.add(book);
                    }
                    // Any selection makes the send button active, and its label shows the count:
                    // for example, three books give "(3)发送".
                    if (activity.selectedBooks != null && !activity.selectedBooks.isEmpty()) {
                        activity.ringhtTV.setBackgroundResource(R.drawable.bg_finish_active);
                    } else {
                        activity.ringhtTV.setBackgroundResource(R.drawable.bg_send_invalid);
                    }
                    activity.ringhtTV.setText(activity.selectedBooks != null && !activity.selectedBooks.isEmpty() ?
                            String.format("(%s)发送", "" + activity.selectedBooks.size()) : "发送");
                }
            });
            // The read count appears only when positive, for example as "5次".
            if (book.readtimes > 0) {
                viewHolder1.tvReadTimes.setText(book.readtimes + "次");
                viewHolder1.tvReadTimes.setVisibility(View.VISIBLE);
            } else {
                viewHolder1.tvReadTimes.setVisibility(View.GONE);
            }
        }


        /**
         * Holds one cell's views; ButterKnife fills the fields in the constructor.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.iv_img_item)
            ImageView ivImgItem;
            @Bind(R.id.tv_name_item)
            TextView tvNameItem;
            @Bind(R.id.tv_tran_bg)
            TextView tvTranBg;
            @Bind(R.id.tv_readTimes)
            TextView tvReadTimes;
            @Bind(R.id.tip_need_record)
            ImageView tipNeedRecord;
            @Bind(R.id.trab_layout)
            FrameLayout trab_layout;
            @Bind(R.id.trab_select)
            FrameLayout trab_select;
            @Bind(R.id.iv_select_flag)
            ImageView ivSelectFlag;

            final ShareAdapter adapter;

            ViewHolder(ShareAdapter shareAdapter, View view) {
                super(view);
                adapter = shareAdapter;
                ButterKnife.bind(this, view);
                // Initial cell state: trab_layout hidden and the selection overlay shown unticked.
                // bindViewHolder then hides the overlay for books that are not selected.
                trab_layout.setVisibility(View.GONE);
                trab_select.setVisibility(View.VISIBLE);
                ivSelectFlag.setImageResource(R.drawable.icon_book_unselect);
            }
        }
    }


}
