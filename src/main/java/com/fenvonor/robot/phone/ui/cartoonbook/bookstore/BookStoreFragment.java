/*
 * Shows the book store screen with a hot grid and a read-rank grid of recommended books.
 * onCreateView inflates the layout, binds the annotated views and then calls initViews. initViews
 * sets the title, hides both option arrows and prepares each grid. Each grid shows the loading
 * dialog and sends its own bookRecommend request. Its RecommendCallback later fills that grid and
 * dismisses the dialog.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookstore;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.util.recyleview.FullyGridLayoutManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.MyRecommendView;
import com.fenvonor.robot.phone.ui.cartoonbook.booklist.BookListActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatFragment;
import com.fenvonor.robot.phone.ui.mine.view.OptionItem;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

public class BookStoreFragment extends StatFragment {
    private static final String TAG = BookStoreFragment.class.getSimpleName();
    private CartoonManager cartoonManager;
    @Bind({R.id.iv_titlebar_right_icon})
    ImageView ivRightIcon;
    @Bind({R.id.option_item_hot_title})
    OptionItem optionItemHot;
    @Bind({R.id.option_item_rank_title})
    OptionItem optionItemRank;
    @Bind({R.id.rv_cartoon_grid_hot})
    RecyclerView rvCartoonGridHot;
    @Bind({R.id.rv_cartoon_grid_rank})
    RecyclerView rvCartoonReadRank;
    @Bind({R.id.title})
    TextView tvTitle;

    /**
     * There is one callback per grid, holding the MyRecommendView built for that grid, so each
     * response fills only its own list.
     */
    class RecommendCallback implements TaskCallback {
        final MyRecommendView recommendView;

        RecommendCallback(MyRecommendView myRecommendView) {
            this.recommendView = myRecommendView;
        }

        @Override
        public void taskOk(String what, Object result) {
            onRecommendLoaded(what, (Response) result);
        }

        public void onRecommendLoaded(String what, Response<BookRecommendResult> result) {
            if (result.result == null || IntentExtras.isEmpty(result.result.booklist)) {
                ToastUtil.show("no recommend book");
            } else {
                // At most six books are shown. A list of 20 becomes subList(0, 6), while a list of
                // 4 stays whole as subList(0, 4).
                this.recommendView.appendItems(result.result.booklist.subList(0, Math.min(6, result.result.booklist.size())));
            }
            // The dialog is dismissed on both branches, and taskFail does the same, so every
            // answered request closes it.
            DialogHelper.getDialogFactory().dismissLoading();
        }

        @Override
        public void taskFail(String tag, int reason, Object result) {
            ToastUtil.show("load data failed");
            DialogHelper.getDialogFactory().dismissLoading();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_store, container, false);
        // Binding must happen before initViews, which reads the bound fields.
        ButterKnife.bind(this, view);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding drops the view references once the view hierarchy is torn down.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.back})
    public void goBack(View view) {
        getActivity().finish();
    }

    @OnClick({R.id.iv_titlebar_right_icon})
    public void goDetail(View view) {
    }

    @OnClick({R.id.ll_book_list})
    public void goBookList(View view) {
        BookListActivity.start(getActivity());
    }

    private void initViews(View view) {
        this.tvTitle.setText("发现");
        // cartoonManager is set here because setupRecyclerView, called below, uses it to send
        // requests.
        this.cartoonManager = CartoonManager.getInstance(getContext());
        this.optionItemHot.hideArrow();
        this.optionItemRank.hideArrow();
        setupRecyclerView(this.rvCartoonGridHot);
        setupRecyclerView(this.rvCartoonReadRank);
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        // Nested scrolling is turned off so the grid does not take part in nested scrolling with a
        // parent view.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(false);
        // The grid has three columns per row, and each item is inflated from
        // list_cartoon_plaza_book.
        MyRecommendView recommendView = new MyRecommendView(getActivity(), recyclerView, new FullyGridLayoutManager(getContext(), 3), R.layout.list_cartoon_plaza_book);
        DialogHelper.getDialogFactory().showLoading(getContext());
        // The request is sent with arguments 0 and 20, though the callback displays at most six of
        // the returned books.
        this.cartoonManager.bookRecommend(0, 20, new RecommendCallback(recommendView));
    }
}
