/*
 * Shows one share, which a caller hands in through start(), as a header above a paged list of
 * comments. The screen also lets the user post a comment, follow or unfollow the sharer, or delete
 * their own share. onCreate binds the views and builds the header and the MyListView wrapper.
 * Comment pages are fetched through loadComments and delivered by CommentsCallback into
 * listView.refreshPage. Every handler reads the shared shareInfo object, and FollowCallback is the
 * only place that changes its isfollow flag. A successful delete returns RESULT_OK with the list
 * position to the caller that used request code 1001.
 */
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
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.base.ResponseList;
import com.fenvonor.robot.app.appbean.cartoon.CommentsResult;
import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.app.appbean.cartoon.ShareListResult;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.app.util.LoadMoreListener;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.app.util.TimeUtils;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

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
     * Set in setupViews from the launching intent. Nearly every method dereferences it, so the
     * activity must be opened with a share, as start() does.
     */
    ShareListResult shareInfo;
    /**
     * The same pattern formats the share time and is passed to TimeUtils as the pattern of that
     * string. A single d gives an unpadded day, and the trailing space is part of the pattern.
     */
    String dateFormat="yyyy.MM.d ";
    MyListView listView;
    @Bind(R.id.rv_base_item_list)
    RecyclerView rvBaseItemList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personalshare);
        // Binding must follow setContentView and come before setupViews, which uses the bound
        // views straight away.
        ButterKnife.bind(this);
        setupViews();
    }

    @OnClick(R.id.iv_titlebar_back)
    public void back(){
        finish();
    }

    private void setupViews() {
        tvTitlebarTitle.setText("评论");
        // Reads back the ShareListResult that start() stored with IntentExtras.putData.
        shareInfo = (ShareListResult) IntentExtras.getData(this);
        rl_bottom.setVisibility(View.VISIBLE);
        ivBack.setVisibility(View.VISIBLE);
        ltTitle.setVisibility(View.VISIBLE);
        // The activity is passed twice, once as the owner the wrapper keeps and once as the
        // Context used for inflating and image loading.
        listView = new MyListView(this, this,rvBaseItemList, new LinearLayoutManager(this));
        View head = LayoutInflater.from(this).inflate(R.layout.item_shareheader,null);
        bindHeader(head);
        // Measuring with UNSPECIFIED in both directions gives the header its natural size before
        // it is handed to the wrapper.
        head.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));
        listView.addHeaderView(head);
        listView.setLoadListener(new LoadMoreComments(this));
    }

    /**
     * Starts over from page 0 with 20 items after a post. It passes append=true, while
     * LoadMoreComments passes false, and refreshPage receives that flag as given.
     */
    final void refreshComments() {

        listView.resetPageIndex();
        loadComments(0,20,true);
    }
    @OnClick(R.id.bt_push)
    public void pushComment(){
        // The input is cleared and the keyboard hidden before the emptiness check. Whitespace-only
        // text such as "   " trims to "", so nothing is sent, but the field is still cleared.
        String content = inputMsg.getText().toString().trim();
        inputMsg.setText("");
        ToastUtil.toggleSoftInput(false, rl_bottom);
        if(!TextUtils.isEmpty(content)){
            // The first argument is true when the share has no groupid; the third argument is
            // always null here.
            UserManager.getInstance().commentBookShelf(TextUtils.isEmpty(shareInfo.groupid), shareInfo.shareid, null, content, new CommentCallback(this));
        }

    }


    /**
     * Fills the header from shareInfo: the title, a circular icon, the share time, counts, the
     * description, the follow or delete button and a grid of the shared books.
     */
    private void bindHeader(View head) {
        ImageView icon = (ImageView) head.findViewById(R.id.iv_group_icon);
        TextView name = (TextView) head.findViewById(R.id.tv_share_title);
        TextView shareTime = (TextView) head.findViewById(R.id.tv_share_time);
        TextView extra = (TextView) head.findViewById(R.id.tv_share_items);
        RecyclerView rvShareItems = (RecyclerView) head.findViewById(R.id.rv_share_items);
        TextView description = (TextView) head.findViewById(R.id.tv_share_desc);
        ImageView followBtn = (ImageView) head.findViewById(R.id.iv_follow_btn);
        // A four-column grid with auto-measure lets the nested list size itself to its content
        // inside the header.
        GridLayoutManager manager = new GridLayoutManager(this,4);
        manager.setAutoMeasureEnabled(true);
        final ShareMomentsActivity.ShareAdapter adapter = new ShareMomentsActivity.ShareAdapter(this, rvShareItems, manager);
        // This compares the share's owner with the current user. The onClick in
        // FollowButtonListener makes the same check when the button is pressed.
        if(shareInfo.userid!= ServiceLocator.getEngine().getUserId().intValue()) {
            // For another user's share the icon reflects the current isfollow value;
            // FollowCallback updates it after each successful toggle.
            followBtn.setImageResource(shareInfo.isfollow?R.drawable.userfocused:R.drawable.follow);
        }else{
            followBtn.setImageResource(R.drawable.delete_share);

        }
        // own share: delete it; someone else's: follow or unfollow
        followBtn.setOnClickListener(new FollowButtonListener(this, followBtn));
        // ShareAdapter takes MyBookResult.Book, so each Recommend is copied across with only
        // bookid, image, name and status. A null booklist would throw here.
        List<MyBookResult.Book> shareItems = new ArrayList<>();
        for (ShareListResult.Recommend bs:shareInfo.booklist){
            MyBookResult.Book b= new MyBookResult.Book();
            b.bookid = bs.bookid;
            b.image = bs.image;
            b.name = bs.name;
            b.status = bs.status;
            shareItems.add(b);
        }
        // All the books come from shareInfo as a single page, and this method never requests more.
        adapter.addPage(shareItems);
        adapter.pauseLoading();
        adapter.setFooterEndSilently();
        name.setText(shareInfo.name);
        // A fixed query string is appended to the icon URL. Glide center-crops the image, shows
        // header_cover_default on error and crops it to a circle using Glide's shared bitmap pool.
        ServiceLocator.getImageManager(this).load(shareInfo.image + "?imageView2/0/w/120")
                .centerCrop()
                .error(R.drawable.header_cover_default)
                .bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get((Context) this).getBitmapPool())})
                .into(icon);
        shareTime.setText(formatTime(shareInfo.sharetime));
        // "%1$,9d" adds grouping separators and pads to width 9, and trim removes the padding. For
        // example, 12345 becomes "   12,345" and then "12,345", with separators following the
        // default locale.
        extra.setText(String.format("共拥有图书（%s本）· 阅读（%s次）", String.format("%1$,9d", shareInfo.booknum).trim(), String.format("%1$,9d", shareInfo.readtimes).trim()));
        description.setText(shareInfo.desc);

    }

    /**
     * The current isfollow is sent so the server knows whether to add or remove the follow. The
     * local flag flips only once FollowCallback sees success.
     */
    public void toggleFollow(final ImageView followBtn) {
        UserManager.getInstance().addFollow(shareInfo.isfollow, TextUtils.isEmpty(shareInfo.groupid), shareInfo.userid, shareInfo.groupid, new FollowCallback(this, followBtn));

    }
    /**
     * The millis are first formatted with dateFormat, and that string is then handed, along with
     * the same pattern, to TimeUtils.formatRelativeDate, so the two must stay in step.
     */
    private String formatTime(long timeMillis) {
        String mFormat = (String) DateFormat.format(this.dateFormat, timeMillis);
        return TimeUtils.formatRelativeDate(mFormat, this.dateFormat);
    }

    /**
     * The position is stored alongside the share so a successful delete can send it back in the
     * result for request code 1001.
     */
    public static void start(Activity from, ShareListResult result,int position){
        Intent i = new Intent(from,PersonalShareActivity.class);
        IntentExtras.putData(i,result);
        IntentExtras.putPosition(i,position);
        from.startActivityForResult(i,1001);
    }

    /**
     * Parameters are ordered page then pageSize; the callback carries the append flag through to
     * refreshPage.
     */
    void loadComments(int page, int pageSize,final boolean append) {
        UserManager.getInstance().bookShelfComments(this.shareInfo.shareid, page, pageSize, new CommentsCallback(this, append));
    }

    static class LoadMoreComments implements LoadMoreListener {
        final PersonalShareActivity activity;

        LoadMoreComments(PersonalShareActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onLoadMore(int pagesize, int page) {
            // onLoadMore gives pagesize first, so the arguments are swapped here into
            // loadComments' page-first order.
            this.activity.loadComments(page, pagesize, false);
        }
    }

    static class CommentCallback implements TaskCallback {
        final PersonalShareActivity activity;

        CommentCallback(PersonalShareActivity activity) {
            this.activity = activity;
        }

        @Override
        public void taskOk(String callbackId, Object object) {
            // The result object is cast without checking, so taskOk expects a Response.
            this.onCommentDone(callbackId, (Response) object);
        }

        public void onCommentDone(String callbackId, Response<CommentsResult> object) {
            // A successful post reloads comments from page 0 so the new one appears. The toast is
            // shown either way, with either a success message or a retry-later message.
            if(object.isSuccess()) {
                this.activity.refreshComments();
            }

            ToastUtil.showToast( object.isSuccess()?"评论成功":"网络异常,稍后重试");
        }

        @Override
        public void taskFail(String callbackId, int error, Object object) {
            // A failed request shows a network-check message and leaves the list unchanged.
            ToastUtil.showToast("网络异常,请检查网络");
        }
    }

    /**
     * One click handler does two jobs, chosen on every click by comparing the share's owner with
     * the current user id.
     */
    static class FollowButtonListener implements View.OnClickListener {
        final PersonalShareActivity activity;
        final ImageView iconView;

        FollowButtonListener(PersonalShareActivity activity, ImageView iconView) {
            this.activity = activity;
            this.iconView = iconView;
        }

        @Override
        public void onClick(View v) {
            if(this.activity.shareInfo.userid== ServiceLocator.getEngine().getUserId().intValue()) {
                this.deleteShare();
            } else {
                this.activity.toggleFollow(this.iconView);
            }
        }

        private void deleteShare() {
            UserManager.getInstance().delShare(this.activity.shareInfo.shareid, new DeleteShareCallback(this));
        }

        static class DeleteShareCallback implements TaskCallback {
            final FollowButtonListener clickListener;

            DeleteShareCallback(FollowButtonListener clickListener) {
                this.clickListener = clickListener;
            }

            @Override
            public void taskOk(String callbackId, Object object) {
                this.onDeleteDone(callbackId, (Response) object);
            }

            /**
             * On success it sets result -1 (Activity.RESULT_OK) with the "position" extra from the
             * launching intent, then finishes, so the caller can drop that row.
             */
            public void onDeleteDone(String callbackId, Response response) {
                if(response.isSuccess())
                {
                    ToastUtil.showToast("删除成功");
                    Intent data = new Intent();
                    data.putExtra("position", IntentExtras.getPosition(this.clickListener.activity));
                    this.clickListener.activity.setResult(-1, data);
                    this.clickListener.activity.finish();
                } else {
                    // On failure the activity stays open and shareInfo is unchanged.
                    ToastUtil.showToast("删除失败");
                }
            }

            @Override
            public void taskFail(String callbackId, int error, Object object) {
                ToastUtil.showToast("网络异常,请重试..");
            }
        }
    }

    static class FollowCallback implements TaskCallback {
        final PersonalShareActivity activity;
        final ImageView iconView;

        FollowCallback(PersonalShareActivity activity, ImageView iconView) {
            this.activity = activity;
            this.iconView = iconView;
        }

        @Override
        public void taskOk(String callbackId, Object object) {
            this.onFollowDone(callbackId, (Response) object);
        }

        public void onFollowDone(String id, Response result) {
            if(result.isSuccess()) {
                // The toast is chosen before the flag flips, so it describes the action just done.
                // For example, with isfollow true it reports an unfollow, then sets the flag to
                // false and shows the follow icon.
                ToastUtil.showToast(this.activity.shareInfo.isfollow?"取消关注成功.":"关注成功.");
                this.activity.shareInfo.isfollow = !this.activity.shareInfo.isfollow;
                this.iconView.setImageResource(this.activity.shareInfo.isfollow?R.drawable.userfocused:R.drawable.follow);
            } else {
                // A failed toggle leaves isfollow and the icon as they were. taskFail below does
                // the same.
                ToastUtil.showToast(this.activity.shareInfo.isfollow?"取消关注失败,请稍后重试":"关注失败了.");
            }
        }

        @Override
        public void taskFail(String callbackId, int error, Object object) {
            ToastUtil.showToast(this.activity.shareInfo.isfollow?"取消关注失败,请稍后重试":"关注失败了.");
        }
    }

    static class CommentsCallback implements TaskCallback {
        final boolean append;
        final PersonalShareActivity activity;

        CommentsCallback(PersonalShareActivity activity, boolean append) {
            this.activity = activity;
            this.append = append;
        }

        @Override
        public void taskOk(String callbackId, Object object) {
            this.onCommentsLoaded(callbackId, (ResponseList) object);
        }

        public void onCommentsLoaded(String id, ResponseList result) {
            if(result.isSuccess()) {
                // Each raw element is turned into a CommentsResult by a round trip through JSON
                // with Gson and CommentTypeToken.
                ArrayList<CommentsResult> list = new ArrayList<>();

                for(int i = 0; i < result.result.size(); ++i) {
                    CommentsResult comment = (CommentsResult)GsonHelper.fromJsonType(GsonHelper.toJson(result.result.get(i)), new CommentTypeToken(this).getType());
                    list.add(comment);
                }

                // The loading dialog is dismissed only when the response succeeds.
                this.activity.listView.refreshPage(list,this.append);
                DialogHelper.getDialogFactory().dismissLoading();
            }

        }

        @Override
        public void taskFail(String callbackId, int error, Object object) {
            ToastUtil.showToast(this.activity.getString(R.string.tip_txt_netapi_error));
        }

        /**
         * A TypeToken subclass is what lets Gson read the CommentsResult type from its generic
         * superclass. The callback field is only stored.
         */
        static class CommentTypeToken extends TypeToken<CommentsResult> {
            final CommentsCallback callback;

            CommentTypeToken(CommentsCallback callback) {
                this.callback = callback;
            }
        }
    }

    /**
     * Supplies RecyclerViewWrapper with a way to create and fill comment rows; paging and header
     * handling come from the wrapper.
     */
    static class MyListView extends RecyclerViewWrapper<CommentsResult> {
        private Context viewContext;
        final PersonalShareActivity activity;

        public MyListView(PersonalShareActivity activity, Context context, RecyclerView recyclerView, RecyclerView.LayoutManager manager) {
            super(context, recyclerView, manager);
            this.activity=activity;
            this.viewContext = context;
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            // The view is inflated against the parent without attaching, so the parent's layout
            // params apply and the RecyclerView adds the row itself.
            View v = LayoutInflater.from(this.viewContext).inflate(R.layout.item_comment, parent, false);
            return new ViewHolder(this, v);
        }

        @Override
        protected void bindViewHolder(RecyclerView.ViewHolder holder, CommentsResult data) {
            ViewHolder vh = (ViewHolder)holder;
            vh.tvcomment.setText(data.content);
            vh.tvcommentuser.setText(data.name);
            vh.tvcommenttime.setText(DateUtils.formatMillis(data.time,"yyyy.MM.dd HH:mm"));
            // The second head image is hidden in every row.
            vh.anchorheadV.setVisibility(View.GONE);
            ServiceLocator.getImageManager(this.viewContext).load(data.image + "?imageView2/0/w/120").centerCrop().error(R.drawable.header_cover_default).bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get(this.viewContext).getBitmapPool())}).into(vh.anchorhead);
            // Clears any child views a recycled holder still carries; nothing is added back here.
            vh.commentlayout.removeAllViews();
            // Stores the comment on the row layout so code holding only the view can get back to
            // its data.
            vh.layout.setTag(data);

        }

        /**
         * ButterKnife.bind in the constructor runs the generated ViewHolder binder, which fills
         * the annotated fields.
         */
        static class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.tvcommentuser)
            TextView tvcommentuser;
            @Bind(R.id.tvcommenttime)
            TextView tvcommenttime;
            @Bind(R.id.tv_comment)
            TextView tvcomment;
            @Bind(R.id.anchor_head)
            ImageView anchorhead;
            @Bind(R.id.iv_head)
            ImageView anchorheadV;
            @Bind(R.id.commentlayout)
            LinearLayout commentlayout;
            @Bind(2131690687)
            RelativeLayout layout;
            final MyListView listView;

            ViewHolder(MyListView listView, View itemView) {
                super(itemView);
                this.listView = listView;
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
