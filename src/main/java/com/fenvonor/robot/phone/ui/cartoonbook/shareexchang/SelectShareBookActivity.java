package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.business.data.catoonbook.SelectBookData;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.util.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Screen for choosing books to share. Books are listed per tab and cached per tab, so switching
 * back to a tab reuses what was already loaded.
 */
public class SelectShareBookActivity extends StatActivity {

    String tag = "SelectShareBookActivity";

    @Bind(R.id.cartoon_record)
    TextView cartoonRecord;
    @Bind(R.id.no_books)
    FrameLayout noBooks;
    @Bind(R.id.rv_cartoon_grid)
    RecyclerView rvCartoonGrid;
    @Bind(R.id.icon_back)
    ImageView ivBack;
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.right_icon)
    ImageView rightIcon;
    @Bind(R.id.selectSum)
    TextView selectSum;

    SelectShareBookActivity$ShareAdapter adapter;

    @OnClick(R.id.icon_back)
    public void back() {
        finish();
    }

    /**
     * Both drawables are reused across the two tab buttons. refrashView sets their bounds first,
     * because setCompoundDrawables draws nothing for a drawable with empty bounds.
     */
    Drawable supportIcon;
    Drawable recordIcon;
    @Bind(R.id.support_btn)
    TextView supportBtn;
    /**
     * The adapter's click handler reads and writes this list and caps it at 12. It is kept across
     * tab switches, so picks from both tabs are shared together.
     */
    List<MyBookResult.Book> selectedBooks = new ArrayList<MyBookResult.Book>();


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_book);
        ButterKnife.bind(this);
        setupViews();
    }

    private void setupViews() {
        rightIcon.setImageResource(R.drawable.icon_my_show_book_share_buttom);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setText("选择绘本");
        selectSum.setTextColor(getResources().getColor(R.color.default_yellow_color));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) selectSum.getLayoutParams();
        // Layout params are in pixels, so this is 10px, not 10dp.
        layoutParams.rightMargin =10;
        rightIcon.setPadding(0,rightIcon.getPaddingTop(),rightIcon.getPaddingRight(),rightIcon.getPaddingBottom());
        // Three books per grid row.
        adapter = new SelectShareBookActivity$ShareAdapter(this,this, rvCartoonGrid, new GridLayoutManager(this, 3));
        supportIcon = getResources().getDrawable(R.drawable.tab_zhangwo_def);
        recordIcon = getResources().getDrawable(R.drawable.tab_gaoliang);
        adapter.setLoadListener(new SelectShareBookActivity$1(this));
    }


    @OnClick(R.id.right_icon)
    public void shareMoments(){
        SelectBookData data = new SelectBookData();
        data.bookData = selectedBooks;
        ShareMomentsActivity.start(this,data);
    }


    /**
     * Starts on the support tab. It is an Integer so it can key booksByTab directly.
     */
    public Integer currentTab = supportTab;
    /**
     * Keyed by tab value, 1 or 3. Each list holds every page loaded so far for that tab.
     */
    HashMap<Integer,List<MyBookResult.Book>> booksByTab = new HashMap<>();


    public static final Integer supportTab = 1; //支持
    public static final Integer recordTab = 3; //朗读

    @OnClick({R.id.support_btn,R.id.cartoon_record})
    public void refrashView(View v) {

        int newTab =-1;

        /*---------------------------------↓更改背景↓-----------------------------------------*/
        supportIcon.setBounds(0, 0, supportIcon
                .getMinimumWidth(), supportIcon.getMinimumHeight());
        recordIcon.setBounds(0, 0, recordIcon
                .getMinimumWidth(), recordIcon.getMinimumHeight());
        switch (v.getId()) {
            case R.id.support_btn:
                supportBtn.setCompoundDrawables(null, null, null,
                        supportIcon);
                supportBtn.setTextColor(getResources().getColor(R.color.pink_color));
                cartoonRecord
                        .setCompoundDrawables(null, null, null,
                                recordIcon);
                cartoonRecord.setTextColor(getResources().getColor(R.color.cartoonBookTextColor));
                newTab = supportTab;
                break;
            case R.id.cartoon_record:
                supportBtn
                        .setCompoundDrawables(null, null, null,
                                recordIcon);
                supportBtn.setTextColor(getResources().getColor(R.color.cartoonBookTextColor));
                cartoonRecord
                        .setCompoundDrawables(null, null, null,
                                supportIcon);
                cartoonRecord.setTextColor(getResources().getColor(R.color.pink_color));
                newTab = recordTab;
                break;
        }
        /*---------------------------------↑更改背景↑-----------------------------------------*/

        /*---------------------------------↓API进行请求↓-----------------------------------------*/
        if(currentTab == newTab){
            Logger.logDebug(tag, "反复 点击 了 一个 按钮 ");
            return ;
        }
        currentTab = newTab;
        adapter.clearItems();
        adapter.resetPageIndex();
        if (booksByTab.get(currentTab) != null &&
                !booksByTab.get(currentTab).isEmpty()) {
            List<MyBookResult.Book> bookList = booksByTab.get(currentTab);
            // Fewer than 20 cached books go in as one page. Otherwise they are split into size/20
            // pages: for example, 45 books give 2 pages of 23 and 22.
            if(bookList.size()/20 == 0){
                adapter.addPageWithReset(bookList,true);
            }else{
                //分页
                List<List<MyBookResult.Book>> pageData = splitList(bookList,bookList.size()/20);
                for(int i = 0 ; i < pageData.size() ; i ++ ){
                    // Only the first page resets the adapter; later pages are appended.
                    adapter.addPageWithReset(pageData.get(i),i==0);
                }
            }
        } else {
            // Nothing is cached for this tab yet, so fetch from offset 0 and replace the list when
            // the result arrives.
            loadBooks(currentTab,0, true);
        }
        /*---------------------------------↑API进行请求↑-----------------------------------------*/
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
       super.onActivityResult(requestCode, resultCode, data);
        // 1001 with RESULT_OK carries the position of an item to drop; -1 means no position was
        // sent.
        if (requestCode == 1001
                && resultCode == Activity.RESULT_OK) {
            int postion = data.getIntExtra("position",-1);
            if(postion != -1)
            {
                adapter.removeItem(postion);
                adapter.getAdapter().notifyItemRemoved(postion);
            }
        }else if(requestCode == 1003 && resultCode == Activity.RESULT_OK){
            // 1003 with RESULT_OK closes this screen as well.
            finish();
        }
    }


    /**
     * 将一个list均分成n个list,主要通过偏移量来实现的
     */
    public  <T> List<List<T>> splitList(List<T> source,int n) {
        // n must be at least 1, since n = 0 divides by zero. The first size % n lists get one
        // extra element: 7 items with n = 3 give 3, 2 and 2. The pieces are subList views of
        // source, so changes to source show through them.
        List<List<T>> result=new ArrayList<List<T>>();
        //1.得到均分后剩余的数量
        int remaider=source.size()%n;
        //2.计算出每个集合至少要放的数量
        int number=source.size()/n;
        //3.偏移量，数组的切割
        int offset=0;//偏移量
        for(int i=0;i<n;i++){
            List<T> value=null;
            //4.放置数据
            if(remaider>0){//5.当剩余数量大于0的时候，先将剩余数量放置一个中数据
                value=source.subList(i*number+offset, (i+1)*number+offset+1);
                remaider--;
                offset++;
            }else{
                value=source.subList(i*number+offset, (i+1)*number+offset);
            }
            result.add(value);
        }
        return result;
    }


    /**
     * offset is a row count, not a page number. reset decides whether the returned page replaces
     * the adapter contents or is appended.
     */
    final void loadBooks(int tab, int offset, boolean reset) {
        CartoonManager.getInstance().getMyBook(tab, offset, RecyclerViewWrapper.PAGE_SIZE, new SelectShareBookActivity$2(this, reset));
    }

    public static void start(Activity activity){
        Intent intent = new Intent(activity,SelectShareBookActivity.class);
        // Callers match request code 1002 in their own onActivityResult.
        activity.startActivityForResult(intent, 1002);
    }
}
