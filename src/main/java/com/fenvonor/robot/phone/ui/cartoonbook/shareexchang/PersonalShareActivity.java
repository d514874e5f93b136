package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.app.appbean.cartoon.ShareListResult;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.app.util.TimeUtils;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * Screen for one share: the shared books sit in a list header and the comments form a paged list
 * under it. It is opened for a result so the caller can remove the share if it is deleted here.
 */
public class PersonalShareActivity extends StatActivity {


    @Bind(R.id.ll_title)
    FrameLayout ltTitle;
    @Bind(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;
    @Bind(R.id.iv_titlebar_back)
    ImageView ivBack;
    @Bind(R.id.rl_bottom)
    View rl_bottom;
    @Bind(R.id.et_input_msg)
    EditText inputMsg;

    /**
     * Read from the launching intent in setupViews. The header, the click handlers and every
     * callback dereference it.
     */
    ShareListResult shareInfo;
    /**
     * The day has no leading zero and the pattern ends with a space. formatTime passes this same
     * pattern to both of its calls, so the two must stay in step.
     */
    String dateFormat="yyyy.MM.d ";
    PersonalShareActivity$MyListView listView;
    @Bind(R.id.rv_base_item_list)
    RecyclerView rvBaseItemList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalshare);
        ButterKnife.bind(this);
        setupViews();
    }

    @OnClick(R.id.iv_titlebar_back)
    public void back(){
        finish();
    }

    private void setupViews() {
        tvTitlebarTitle.setText("评论");
        // This must run before bindHeader and the list setup, which read its fields.
        shareInfo = (ShareListResult) IntentExtras.getData(this);
        rl_bottom.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        ltTitle.setVisibility(View.VISIBLE);
        listView = new PersonalShareActivity$MyListView(this, this,rvBaseItemList, new LinearLayoutManager(this));
        View head = LayoutInflater.from(this).inflate(R.layout.item_shareheader,null);
        bindHeader(head);
        // The header is measured with no constraint so it has a size before the list takes it.
        head.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
        listView.addHeaderView(head);
        // Load-more requests pass append=false, while refreshComments passes true. The flag goes
        // straight to refreshPage.
        listView.setLoadListener(new PersonalShareActivity$1(this));
    }

    final void refreshComments() {

        // Reloads page 0 with 20 items after a comment has been posted.
        listView.resetPageIndex();
        loadComments(0,20,true);
    }
    @OnClick(R.id.bt_push)
    public void pushComment(){
        // The field is cleared and the keyboard hidden before the emptiness check. Whitespace-only
        // input is dropped without a request.
        String content = inputMsg.getText().toString().trim();
        inputMsg.setText("");
        ToastUtil.toggleSoftInput(false, rl_bottom);
        if(!TextUtils.isEmpty(content)){
            // The first argument is true when the share has no groupid.
            UserManager.getInstance().commentBookShelf(TextUtils.isEmpty(shareInfo.groupid), shareInfo.shareid, null, content, new PersonalShareActivity$2(this));
        }

    }


    private void bindHeader(View head) {
        ImageView icon = (ImageView) head.findViewById(R.id.iv_group_icon);
        TextView name = (TextView) head.findViewById(R.id.tv_share_title);
        TextView shareTime = (TextView) head.findViewById(R.id.tv_share_time);
        TextView extra = (TextView) head.findViewById(R.id.tv_share_items);
        RecyclerView rvShareItems = (RecyclerView) head.findViewById(R.id.rv_share_items);
        TextView description = (TextView) head.findViewById(R.id.tv_share_desc);
        ImageView followBtn = (ImageView) head.findViewById(R.id.iv_follow_btn);
        GridLayoutManager manager = new GridLayoutManager(this,4);
        manager.setAutoMeasureEnabled(true);
        final ShareMomentsActivity.ShareAdapter adapter = new ShareMomentsActivity.ShareAdapter(this, rvShareItems, manager);
        // This compares the share's owner with the current user. The onClick in
        // PersonalShareActivity$3 makes the same check when the button is pressed.
        if(shareInfo.userid!= ServiceLocator.getEngine().getUserId().intValue()) {
            followBtn.setImageResource(shareInfo.isfollow?R.drawable.userfocused:R.drawable.follow);
        }else{
            followBtn.setImageResource(R.drawable.delete_share);

        }
        // own share: delete it; someone else's: follow or unfollow
        followBtn.setOnClickListener(new PersonalShareActivity$3(this, followBtn));
        // Booklist entries are copied into Book objects for the grid adapter. Only four fields
        // carry over. A null booklist would throw here.
        List<MyBookResult.Book> shareItems = new ArrayList<>();
        for (ShareListResult.Recommend bs:shareInfo.booklist){
            MyBookResult.Book b= new MyBookResult.Book();
            b.bookid = bs.bookid;
            b.image = bs.image;
            b.name = bs.name;
            b.status = bs.status;
            shareItems.add(b);
        }
        adapter.addPage(shareItems);
        // The grid gets exactly one page and then stops loading, so it shows only the items of
        // this share.
        adapter.pauseLoading();
        adapter.setFooterEndSilently();
        name.setText(shareInfo.name);
        // The query suffix asks for a copy 120 wide. The comment rows use the same suffix.
        ServiceLocator.getImageManager(this).load(shareInfo.image + "?imageView2/0/w/120")
                .centerCrop()
                .error(R.drawable.header_cover_default)
                .bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get((Context) this).getBitmapPool())})
                .into(icon);
        shareTime.setText(formatTime(shareInfo.sharetime));
        // "%1$,9d" groups digits and pads to 9 places, and trim removes the padding. For example,
        // 12345 becomes "   12,345" and then "12,345". The separator follows the default locale.
        extra.setText(String.format("共拥有图书（%s本）· 阅读（%s次）", String.format("%1$,9d", shareInfo.booknum).trim(), String.format("%1$,9d", shareInfo.readtimes).trim()));
        description.setText(shareInfo.desc);

    }

    /**
     * Passes the current follow state so the request can undo it. isfollow is flipped only in the
     * success callback.
     */
    public void toggleFollow(final ImageView followBtn) {
        UserManager.getInstance().addFollow(shareInfo.isfollow, TextUtils.isEmpty(shareInfo.groupid), shareInfo.userid, shareInfo.groupid, new PersonalShareActivity$4(this, followBtn));

    }
    /**
     * Formats the millis with dateFormat, then hands that text and the same pattern to
     * TimeUtils.formatRelativeDate.
     */
    private String formatTime(long timeMillis) {
        String mFormat = (String) DateFormat.format(this.dateFormat, timeMillis);
        return TimeUtils.formatRelativeDate(mFormat, this.dateFormat);
    }

    /**
     * Request code 1001. The position is sent back in the result data when the share is deleted.
     */
    public static void start(Activity from, ShareListResult result,int position){
        Intent i = new Intent(from,PersonalShareActivity.class);
        IntentExtras.putData(i,result);
        IntentExtras.putPosition(i,position);
        from.startActivityForResult(i,1001);
    }

    void loadComments(int page, int pageSize,final boolean append) {
        UserManager.getInstance().bookShelfComments(this.shareInfo.shareid, page, pageSize, new PersonalShareActivity$5(this, append));
    }
}
