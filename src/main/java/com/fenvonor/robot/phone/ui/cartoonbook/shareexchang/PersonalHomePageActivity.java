/*
 * Shows a user's home page: a profile header above a list of that user's shared books. The
 * adapter's load-more callback calls loadData, which fetches the profile for the user id in the
 * launch intent. loadData stamps each shared item with the owner's id, name and image, gives the
 * items to the adapter, and stores the response in result before bindHeader fills the header.
 * bindHeader reads result throughout, so it may only run after a successful load, and it reruns
 * itself after a follow toggle. Several header behaviours depend on whether result.groupid equals
 * the engine's group id.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.PersonalHomePageResult;
import com.fenvonor.robot.app.appbean.cartoon.ShareListResult;
import com.fenvonor.robot.app.appbean.info.bean.BabyInfo;
import com.fenvonor.robot.app.biz.AccountManager;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.app.util.LoadMoreListener;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonDetailActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.shareexchang.ShareExchangBookActivity.ShareAdapter;
import com.fenvonor.robot.phone.ui.cartoonbook.view.HorizontalPickerView;
import com.fenvonor.robot.phone.ui.cartoonbook.view.OnIndexSelectedListener;
import com.fenvonor.robot.phone.ui.cartoonbook.view.adapter.TemplateAdapter;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.StringCallback;
import com.fenvonor.robot.phone.ui.im.IMActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * The Bind fields are package-visible because the view binder assigns them directly.
 */
public class PersonalHomePageActivity extends StatActivity {

    @Bind(R.id.tvTitle)
    TextView tvTitle;
    @Bind(R.id.ivBack)
    ImageView ivBack;
    @Bind(R.id.list)
    RecyclerView list;


    /**
     * Inflated once in initViews and added to the adapter as a header. bindHeader looks up its
     * child views again on every run.
     */
    View headerView;

    ShareAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cartoon_personal_homepage);
        // Binding must come before ivBack is used, because the bound fields are null until then.
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        initViews();
    }

    @OnClick(R.id.ivBack)
    public void back() {
        finish();
    }

    private void initViews() {
        tvTitle.setText("个人主页");
        // The adapter drives the RecyclerView with a LinearLayoutManager, which is vertical by
        // default.
        adapter = new ShareAdapter(this, list, new LinearLayoutManager(this));
        headerView = LayoutInflater.from(this).inflate(R.layout.activity_personal_head_layout, null);
        adapter.addHeaderView(headerView);
        // page and pageSize are ignored, and every callback refetches the whole profile. Within
        // this class the listener is the only caller of loadData, so data arrives only when the
        // adapter asks for more.
        adapter.setLoadListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(int page, int pageSize) {
                loadData();
            }
        });
    }


    /**
     * When isOrg is true, OrgHomePageActivity opens instead of this activity. Either way the
     * intent carries userId, which loadData later reads back with IntentExtras.getUserId.
     */
    public static void start(Context context, String userId, boolean isOrg) {
        if (isOrg) {
            Intent intent = new Intent(context, OrgHomePageActivity.class);
            IntentExtras.putUserId(intent, userId);
            context.startActivity(intent);
        } else {
            Intent intent = new Intent(context, PersonalHomePageActivity.class);
            IntentExtras.putUserId(intent, userId);
            context.startActivity(intent);
        }
    }

    /**
     * Requires result to be non-null; loadData sets it just before the first call. Each run
     * re-finds the header views and re-sets their listeners with setOnClickListener, which
     * replaces the old ones. Calling it again after a state change therefore refreshes the texts
     * and icons without stacking handlers.
     */
    final void bindHeader() {
        HorizontalPickerView booklistPicker = (HorizontalPickerView) headerView.findViewById(R.id.booklistPicker);
        ImageView coverImage = (ImageView) headerView.findViewById(R.id.coverImage);
        TextView nameText = (TextView) headerView.findViewById(R.id.childText);
        TextView ageNumber = (TextView) headerView.findViewById(R.id.ageNumber);
        TextView ageLabel = (TextView) headerView.findViewById(R.id.ageLabel);
        TextView addressText = (TextView) headerView.findViewById(R.id.addressText);
        final TextView descText = (TextView) headerView.findViewById(R.id.descText);
        TextView followeesText = (TextView) headerView.findViewById(R.id.followeesText);
        TextView bookNumText = (TextView) headerView.findViewById(R.id.bookNumText);
        TextView shareNumText = (TextView) headerView.findViewById(R.id.shareNumText);
        TextView readTimesText = (TextView) headerView.findViewById(R.id.readTimesText);
        ImageView followButton = (ImageView) headerView.findViewById(R.id.followTopic);
        ImageView messageButton = (ImageView) headerView.findViewById(R.id.messageButton);

        long birthDay = result.birthday;
        // ageNumber and ageLabel both get the same year count with the 岁 suffix; for example, 5
        // becomes 5岁.
        int age = DateUtils.yearsSince(birthDay);
        ageNumber.setText(new StringBuilder().append(age).append("岁").toString());
        ageLabel.setText(age+"岁");
        followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current isfollow is sent along with the user and group ids. The callbacks
                // below treat the call as a toggle of that state.
                UserManager.getInstance().addFollow(result.isfollow, false, result.userid, result.groupid,
                        new TaskCallback() {
                            @Override
                            public void taskOk(String taskId, Object response) {
                                handleFollowResult(taskId, (Response) response);
                            }

                            /**
                             * 关注/取消关注结果
                             * @param response
                             */
                            public void handleFollowResult(String taskId, Response response) {
                                if (response.isSuccess()) {
                                    // Local state flips only after the server reports success. The
                                    // rebind then updates the follow icon to match, and the toast
                                    // already reflects the new state.
                                    result.isfollow = !result.isfollow;
                                    ToastUtil.show(result.isfollow ? "关注成功" : "取消关注成功");
                                    bindHeader();
                                } else {
                                    // The message is chosen from the unchanged isfollow: true
                                    // means an unfollow was attempted, false means a follow.
                                    ToastUtil.show(result.isfollow ? "取消关注失败,请稍后重试" : "关注失败");
                                }
                            }

                            @Override
                            public void taskFail(String taskId, int errCode, Object errorMsg) {
                                ToastUtil.show(result.isfollow ? "取消关注失败,请稍后重试" : "关注失败");
                            }
                        });
            }
        });
        // The mask is hidden when the profile's group id equals the engine's group id, and shown
        // otherwise. TextUtils.equals counts two nulls as equal.
        headerView.findViewById(R.id.AuthenticationMask_).setVisibility(
                TextUtils.equals(result.groupid, ServiceLocator.getEngine().getGroupId()) ?
                        View.GONE :
                        View.VISIBLE
        );
        messageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IMActivity.startWithExtras(PersonalHomePageActivity.this, result.name, result.userid,
                        result.groupid, result.image);
                overridePendingTransition(R.anim.anim_from_right, R.anim.anim_to_right);
            }
        });
        nameText.setText(result.name);
        // An empty address shows a fixed placeholder. Otherwise the distance is appended, in
        // kilometres when distance/1000 is nonzero and in metres when it is not. For an integer
        // distance, 2500 gives 2公里 and 800 gives 800米.
        addressText.setText(TextUtils.isEmpty(result.address)? "未知领域" : new StringBuilder().append(result.address).append(",距您")
                .append((result.distance/1000) != 0 ? result.distance/1000+"公里":result.distance+"米").toString());
        descText.setText(TextUtils.isEmpty(result.desc) ? "这家伙很懒,什么都没说.." : result.desc);
        // When the group ids match, this branch swaps in a different empty-text prompt, adds a
        // bordered background and makes the description tappable. Otherwise the text is only
        // centred.
        if(TextUtils.equals(ServiceLocator.getEngine().getGroupId(), result.groupid)){
            descText.setText(TextUtils.isEmpty(result.desc) ? "在这里写上几句话,简单给朋友们介绍一下自己吧。" : result.desc);
            descText.setBackgroundResource(R.drawable.border_personnal_desc);
            descText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only admins get the input dialog, prefilled with the current desc; everyone
                    // else gets a toast.
                    if(ServiceLocator.getAccountManager().isAdmin()){
                        DialogHelper.getDialogFactory().showInputDialog(PersonalHomePageActivity.this, 2130903256, R.id.dialog_input_hint,
                                R.id.dialog_input_edit, R.id.dialog_input_confirm, R.id.dialog_input_cancel,
                                "设置个人签名", null, result.desc, new StringCallback() {
                                    @Override
                                    public void onResult(final String desc) {
                                        // The new text goes into the account's BabyInfo and is
                                        // sent to the server. The header text and result.desc
                                        // change only after the server reports success.
                                        BabyInfo babyInfo = ServiceLocator.getAccountManager().getBabyInfo();
                                        babyInfo.desc = desc;
                                        AccountManager.getInstance().updateBabyInfoToServer(babyInfo, new TaskCallback() {
                                            @Override
                                            public void taskOk(String taskId, Object response) {
                                                handleUpdateResult(taskId, (Response) response);
                                            }

                                            public void handleUpdateResult(String taskId, Response<?> response) {
                                                if(response.isSuccess()){
                                                    ToastUtil.show("修改成功");
                                                    descText.setText(desc);
                                                    result.desc = desc;
                                                } else {
                                                    ToastUtil.show("更新失败");
                                                }
                                            }

                                            @Override
                                            public void taskFail(String taskId, int errCode, Object errorMsg) {
                                                ToastUtil.show("网络异常请重试");
                                            }
                                        });
                                    }
                                });
                    } else {
                        ToastUtil.show("仅限管理员修改说明,快去联系管理员吧");
                    }
                }
            });
        }else{
            descText.setGravity(Gravity.CENTER);
        }
        followeesText.setText("已被" + result.followees + "人关注");
        // booknum and readtimes become text by appending them to an empty string. A null
        // sharebooks shows 0.
        bookNumText.setText(result.booknum + "");
        shareNumText.setText(result.sharebooks ==null ?"0":result.sharebooks +"");
        readTimesText.setText(result.readtimes +"");
        followeesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The follower list opens only when the group ids match; otherwise a tap does
                // nothing.
                if(TextUtils.equals(result.groupid, ServiceLocator.getEngine().getGroupId())) {
                    FollowListActivity.launch(PersonalHomePageActivity.this);
                }
            }
        });

        followButton.setImageResource(result.isfollow ? R.drawable.ic_follow_def :
                R.drawable.ic_follow_set);
        // The avatar is cropped to a circle using Glide's shared bitmap pool, and the face
        // placeholder appears if the load fails.
        ServiceLocator.getImageManager(this)
                .load(result.image)
                .error(R.drawable.place_holder_face)
                .bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get((Context) this).getBitmapPool())})
                .into(coverImage);

        // Items come from result.booklist, and getItemView indexes that same list directly rather
        // than the adapter's copy. The two must stay in step while the picker is shown.
        booklistPicker.setAdapter(new TemplateAdapter<ShareListResult.Recommend>(this, result.booklist, R.layout.picker_content_layout) {
            @Override
            @NonNull
            public View getItemView(int index, View contentView) {
                ImageView bookCover = (ImageView) contentView.findViewById(R.id.bookCover);
                TextView bookName = (TextView) contentView.findViewById(R.id.bookName);
                bookName.setText(result.booklist.get(index).name);
                bookName.setVisibility(View.VISIBLE);
                ServiceLocator.getImageManager(PersonalHomePageActivity.this)
                        .load((result.booklist.get(index).image) + "?imageView2/0/w/240")
                        .error(R.drawable.place_holder_square_cover)
                        .into(bookCover);
                return contentView;
            }

        });

        booklistPicker.setOnIndexSelectedListener(new OnIndexSelectedListener() {
            @Override
            public void onIndexSelected(int index) {

                // An entry with a bookid of zero or below cannot be opened: a toast is shown and
                // the detail screen is not launched.
                if (result.booklist.get(index).bookid <= 0) {
                    ToastUtil.show("这本是嘟吧暂不支持的哟..");
                    return;
                }
                CartoonDetailActivity.startWithId(PersonalHomePageActivity.this, result.booklist.get(index)
                        .bookid, result.booklist.get(index).image);
            }
        });
    }

    PersonalHomePageResult result;

    public void loadData() {
        // Reads the user id that start put into this activity's intent.
        String userId = IntentExtras.getUserId(this);
        UserManager.getInstance().getPersonalHomePage(userId, new TaskCallback() {
            @Override
            public void taskOk(String taskId, Object response) {
                handleHomePage(taskId, (Response<PersonalHomePageResult>) response);
            }

            // The parameter named result shadows the field, so the field is assigned further down
            // through PersonalHomePageActivity.this.
            public void handleHomePage(String taskId, Response<PersonalHomePageResult> result) {
                if (result.isSuccess() && result.result != null) {
                    adapter.setImageOverride
                            (result.result.image);


                    // 数据load完之后再载入Adapter
                    if(result.result!=null && result.result.sharelist!=null){

                        // Each shared item gets the intent's user id as its groupid, plus the
                        // profile's image and name, so the rows carry the owner's identity rather
                        // than their own.
                        for(ShareListResult shareListResult :result.result.sharelist){
                            shareListResult.groupid =IntentExtras.getUserId(PersonalHomePageActivity.this);
                            shareListResult.image = result.result.image;
                            shareListResult.name = result.result.name;
                        }
                        adapter.addPageWithHeaders(result.result.sharelist);

                        // The whole share list arrives in this one response, so the footer is
                        // ended right after the page is added.
                        adapter.setFooterEndSilently();
                    }
                    // Stored before bindHeader runs, because bindHeader reads this field. A failed
                    // or empty response leaves both result and the header untouched.
                    PersonalHomePageActivity.this.result = result.result;
                    bindHeader();
                }
            }

            @Override
            public void taskFail(String taskId, int errCode, Object errorMsg) {
                ToastUtil.show("网络异常请重试");
                // On failure the footer is ended in the same way as on success, and the header
                // stays unbound.
                adapter.setFooterEndSilently();
            }
        });
    }

}
