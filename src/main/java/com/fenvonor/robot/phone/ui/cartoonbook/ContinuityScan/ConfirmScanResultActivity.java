/*
 * Shows the books from two ISBN scan results in a three-column grid so the user can choose which
 * to add, then sends the choices in one batch request. onCreate has to bind the views and build
 * the wrapper before loadResults fills the grid from the intent extras and sets the select-all
 * box. Each book's confirmAdd flag holds the selection. The select-all listener, toggleBook and
 * bindViewHolder coordinate through suppressCheck and selectedCount. A one-time guide highlights
 * the first cell, and a result for request code 1001 closes this screen with RESULT_OK.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.ContinuityScan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.IsbnBookResult;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.bookshelf.BookShelfActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;

import zhy.com.highlight.HighLight;
import zhy.com.highlight.position.OnBottomPosCallback;
import zhy.com.highlight.shape.RectLightShape;

import java.util.List;

/**
 * 确认连续扫码结果界面
 */
public class ConfirmScanResultActivity extends StatActivity {
    @Bind(R.id.list)
    RecyclerView list;
    @Bind(R.id.right)
    ImageView right;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.select_sum)
    TextView selectSum;
    @Bind(R.id.checkBox_select)
    CheckBox checkBoxSelect;

    MyRecyclerViewWraper listWrapper;

    IsbnBookResult firstResult;
    IsbnBookResult secondResult;

    /**
     * toggleBook sets this just before it unchecks the select-all box, so the listener skips its
     * bulk update. The listener and bindViewHolder both clear it afterwards.
     */
    boolean suppressCheck = false;
    /**
     * Number of books with confirmAdd set. bindViewHolder recounts it over all adapter items,
     * while the other paths reset it to zero before refreshing the list.
     */
    int selectedCount = 0;

    HighLight tipPopup;
    /**
     * Root view of the cell at adapter position 0. bindViewHolder records it and showGuide uses it
     * as the highlight target.
     */
    View firstItemView;
    IsbnBookResult.Book firstBook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_scan_result);
        ButterKnife.bind(this);
        initViews();
        loadResults();
    }

    private void loadResults() {
        // Both extras are cast without a check, and their booklists are added in order: the first
        // result, then the second.
        firstResult = (IsbnBookResult) IntentExtras.getFirstResult(this);
        secondResult = (IsbnBookResult) IntentExtras.getSecondResult(this);
        listWrapper.addPageWithHeaders(firstResult.booklist);
        listWrapper.addPageWithHeaders(secondResult.booklist);
        showGuide();

        // 全选按钮事件绑定
        checkBoxSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                List<IsbnBookResult.Book> list = listWrapper.getAdapter().getItems();
                // When toggleBook caused this change, suppressCheck is true and every book keeps
                // its own flag. Otherwise all books take the box's new state.
                if (!suppressCheck) {
                    for (IsbnBookResult.Book book : list) {
                        book.confirmAdd = b;
                    }
                    selectedCount = 0;
                    selectSum.setText(String.format("已选择%s本书", "" + selectedCount));
                    listWrapper.appendItems(null);
                }
                suppressCheck = false;
            }
        });
        // The listener is registered before this call, so if the box was unchecked it runs and
        // marks every book for adding. CompoundButton notifies only when the state actually
        // changes.
        checkBoxSelect.setChecked(true);
    }

    private void initViews() {
        title.setText("添加绘本");
        right.setVisibility(View.VISIBLE);
        right.setImageResource(R.drawable.icon_right_add_book);
        listWrapper = new MyRecyclerViewWraper(this, list, new GridLayoutManager(this, 3));
    }

    public void showGuide() {
        // The flag is keyed by the class name, so the guide appears once, and it is stored before
        // the delayed popup is built.
        if (!ServiceLocator.getEngine().isGuideShown(this, "ConfirmScanResultActivity")) {
            ServiceLocator.getEngine().setGuideShown(this, "ConfirmScanResultActivity");
            ServiceLocator.getEngine().postDelayed(new Runnable() {
                @Override
                public void run() {
                    View v = LayoutInflater.from(ConfirmScanResultActivity.this).inflate(R.layout.guide_confirm_scan, null);
                    // Measuring with UNSPECIFIED specs gives the guide layout's natural width,
                    // which is used to center it. For example, a 1080 px screen and a 600 px guide
                    // give an offset of (1080 - 600) / 2 = 240.
                    v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    int width = v.getMeasuredWidth();
                    WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
                    int screenWidth = wm.getDefaultDisplay().getWidth();
                    tipPopup = new HighLight(ConfirmScanResultActivity.this)
                            .autoRemove(false)
                            .intercept(true)
                            .enableNext()
                            .addHighLight(firstItemView,
                                    R.layout.guide_confirm_scan,
                                    new OnBottomPosCallback((screenWidth - width) / 2),
                                    new RectLightShape());
                    tipPopup.show();
                }
            }, 100);
        }
    }

    public void clickKnown(View view) {
        // Removes the guide when it is no longer showing or has no further step, and otherwise
        // moves to the next highlight. tipPopup must already have been built by showGuide's
        // runnable.
        if (!tipPopup.isShowing() || !tipPopup.isNext()) {
            tipPopup.remove();
        } else {
            tipPopup.next();
        }
    }

    @OnClick(R.id.right)
    public void rightBtn() {
        // Joins the ids of confirmed books from the first result with commas, so confirmed ids 12
        // and 40 give "12,40". The second result's booklist is passed whole, carrying its own
        // flags.
        StringBuffer sb = new StringBuffer();
        for (IsbnBookResult.Book book : firstResult.booklist) {
            if (book.confirmAdd) {
                if (sb.length() > 0) {
                    sb.append(",");
                }
                sb.append(book.bookid);
            }
        }
        UserManager.getInstance().batchAddBook(sb.toString(), secondResult.booklist, new TaskCallback() {
            @Override
            public void taskOk(String id, Object result) {
                handleResponse(id, (Response) result);
            }

            @Override
            public void taskFail(String id, int error, Object result) {
                ToastUtil.show("失败");
            }

            public void handleResponse(String id, Response response) {
                // Only a successful response opens the bookshelf. A failed response and a failed
                // task both just toast.
                if (response.isSuccess()) {
                    ToastUtil.show("成功");
                    // 成功就跳到书架
                    BookShelfActivity.launchForResult(ConfirmScanResultActivity.this);
                } else {
                    ToastUtil.show("失败");
                }
            }
        });
    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code that start uses. Any result for it marks this screen RESULT_OK
        // and closes it, whatever the resultCode.
        if (requestCode == 1001) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public static void start(Activity activity, IsbnBookResult first, IsbnBookResult second) {
        Intent intent = new Intent(activity, ConfirmScanResultActivity.class);
        IntentExtras.putFirstResult(intent, first);
        IntentExtras.putSecondResult(intent, second);
        activity.startActivityForResult(intent, 1001);
    }

    public void toggleBook(IsbnBookResult.Book book) {
        // Sets suppressCheck so that unchecking select-all below leaves the other books alone. If
        // the box is already unchecked, no callback fires and the flag stays set until
        // bindViewHolder clears it.
        suppressCheck = true;
        book.confirmAdd = !book.confirmAdd;
        selectedCount = 0;
        checkBoxSelect.setChecked(false);
        selectSum.setText(String.format("已选择%s本书", "" + selectedCount));
        listWrapper.appendItems(null);
    }

    /**
     * RecyclerView装饰类
     */
    public class MyRecyclerViewWraper extends RecyclerViewWrapper<IsbnBookResult.Book> {

        public MyRecyclerViewWraper(Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
            super(context, recyclerView, layoutManager);
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_book_two, parent, false);
            return new ViewHolder(view);
        }

        @Override
        protected void bindViewHolder(RecyclerView.ViewHolder holder, final IsbnBookResult.Book book) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Only the first cell has adapter position 0, so firstItemView and firstBook follow
            // whichever holder is currently showing it.
            if (viewHolder.getAdapterPosition() == 0) {
                firstItemView = viewHolder.itemView;
                firstBook = book;
            }
            viewHolder.trab_layout.setVisibility(View.GONE);
            loadSmallRoundedImage(book.image, viewHolder.ivImgItem, R.drawable.loading_book_cover);
            // 刷新勾选数量
            if (book.confirmAdd) {
                selectedCount = 0;
                List<IsbnBookResult.Book> items = listWrapper.getAdapter().getItems();
                for (IsbnBookResult.Book item : items) {
                    if (item.confirmAdd) {
                        selectedCount++;
                    }
                }
                selectSum.setText(String.format("已选择%s本书", "" + selectedCount));
                if (listWrapper.getAdapter().getItemCount() == selectedCount) {
                    checkBoxSelect.setChecked(true);
                }
            }

            suppressCheck = false;
            viewHolder.ivImgItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleBook(book);
                }
            });

            viewHolder.tvNameItem.setText(TextUtils.isEmpty(book.name) ? "" : book.name);
            // The overlay frame is visible only for books not marked to add, so it tracks each
            // cover's confirmAdd flag.
            viewHolder.trab_layout.setVisibility(book.confirmAdd ? View.GONE : View.VISIBLE);
        }

        /**
         * ButterKnife binds the three item views into these fields as soon as a holder is created.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.iv_img_item)
            ImageView ivImgItem;
            @Bind(R.id.tv_name_item)
            TextView tvNameItem;
            @Bind(R.id.trab_layout)
            FrameLayout trab_layout;

            ViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
            }

        }
    }

}
