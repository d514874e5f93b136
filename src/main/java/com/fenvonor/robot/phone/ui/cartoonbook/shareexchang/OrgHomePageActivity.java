/*
 * Shows one organisation's home page: a header above a list of the organisation's share records.
 * The header holds name, address and distance, description, counts, follow and call buttons, rule
 * rows and a horizontal book picker. The adapter's load-more callback triggers loadOrgHomePage,
 * which reads the organisation id from the intent and requests the page. A successful response
 * appends the share records; the result is then stored in orgHomePage before bindHeader fills the
 * header from it. bindHeader also runs again after a successful follow toggle, so every header
 * widget is rebuilt from the current orgHomePage state.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.shareexchang;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.OrgHomePageResult;
import com.fenvonor.robot.app.appbean.cartoon.ShareListResult;
import com.fenvonor.robot.app.appbean.orgbean.OrgInfoResult;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.app.util.LoadMoreListener;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.core.util.Logger;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonDetailActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.view.HorizontalPickerView;
import com.fenvonor.robot.phone.ui.cartoonbook.view.OnIndexSelectedListener;
import com.fenvonor.robot.phone.ui.cartoonbook.view.adapter.TemplateAdapter;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.util.List;

/**
 * Views are bound in onCreate before initViews uses them. The page data arrives asynchronously, so
 * headerView exists well before orgHomePage is set.
 */
public class OrgHomePageActivity extends StatActivity {


    @Bind(R.id.toolbar_title)
    TextView tvTitle;
    @Bind(R.id.toolbar_iv_back)
    ImageView ivBack;
    @Bind(R.id.list)
    RecyclerView list;

    OrgShareAdapter shareAdapter;
    View headerView;
    /**
     * Latest page result; null until the first result arrives. bindHeader and all of its click
     * handlers read the page through this field.
     */
    OrgHomePageResult orgHomePage;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_org_homepage);
        // Binding must come before initViews, which writes to tvTitle and hands list to the
        // adapter.
        ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        initViews();

    }

    @OnClick(R.id.toolbar_iv_back)
    public void back() {
        finish();
    }

    private void initViews() {
        tvTitle.setText("机构主页");
        // The adapter is given the RecyclerView and a vertical linear layout manager; share
        // records are appended to it page by page in loadOrgHomePage.
        shareAdapter = new OrgShareAdapter(this, list, new LinearLayoutManager(this));

        // Inflated once here without a parent and filled later by bindHeader, which looks up all
        // its child views through this reference.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_orghomepage, null);//绘制headerview

        shareAdapter.addHeaderView(headerView);//添加headerview
        // Page data is fetched from this callback; page and pageSize are ignored because the
        // request always asks for the whole organisation page by id.
        shareAdapter.setLoadListener(new LoadMoreListener() {
            @Override
            public void onLoadMore(int page, int pageSize) {
                loadOrgHomePage();
            }
        });

    }

    /**
     * 绘制header
     */
    final void bindHeader() {
        // Precondition: orgHomePage and headerView are non-null. Every call re-queries the
        // header's child views and reassigns their text, images, adapters and listeners, so
        // repeated calls after a follow toggle refresh the header in place.
        HorizontalPickerView pickerView = (HorizontalPickerView) headerView.findViewById(R.id
                .orghomepage_header_hpv);
        final View rulesDivier = headerView.findViewById(R.id.view_divider);
        final LinearLayout rulesLayout = (LinearLayout) headerView.findViewById(R.id
                .orghomepage_header_rules);
        final ImageView imageView = (ImageView) headerView.findViewById(R.id
                .orghomepage_header_imageView);
        final TextView titleText = (TextView) headerView.findViewById(R.id
                .orghomepage_header_title);
        final TextView subTtile = (TextView) headerView.findViewById(R.id
                .item_bookshelf_profile_subtitle);
        final TextView descText = (TextView) headerView.findViewById(R.id
                .item_bookshelf_profile_desc);
        final TextView favouriteTv = (TextView) headerView.findViewById(R.id
                .item_bookshelf_profile_favorite);
        final TextView followeesTv = (TextView) headerView.findViewById(R.id
                .item_bookshelf_profile_followees);
        final ImageView followIV = (ImageView) headerView.findViewById(R.id.icon_add);
        final ImageView orghomepage_phone = (ImageView) headerView.findViewById(R.id
                .orghomepage_phone);

        // A null or empty rule list hides both the divider and the rule container.
        if (orgHomePage.rules == null ||
                orgHomePage.rules.isEmpty()) {//没有规则时隐藏规则区域
            rulesDivier.setVisibility(View.GONE);
            rulesLayout.setVisibility(View.GONE);
        }


        // Clearing first keeps rows from piling up when bindHeader runs again, since each call
        // inflates one row per rule.
        rulesLayout.removeAllViews();
        if (orgHomePage.rules != null) {
            for (OrgInfoResult.Rule rule : orgHomePage.rules) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_share_books, null);
                TextView tv = (TextView) view.findViewById(R.id.textView_rules);
                // The unit suffix depends on the rule name. For example, a 最少绘本数 rule with value 5
                // becomes 最少绘本数:5本, and a 收书折扣 rule gets 折. Any other name shows name:value with
                // no suffix.
                if (TextUtils.equals(rule.name, "最少绘本数")) {
                    tv.setText(rule.name + ":" + rule.value + "本");
                } else if (TextUtils.equals(rule.name, "收书折扣")) {
                    tv.setText(rule.name + ":" + rule.value + "折");
                } else {
                    tv.setText(rule.name + ":" + rule.value);
                }
                rulesLayout.addView(view);
            }
        }

        //关注
        followIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current isfollow flag is sent with the organisation's userid. The messages
                // treat a true flag as an unfollow request and false as a follow.
                UserManager.getInstance().addFollow(orgHomePage.isfollow, true, orgHomePage
                        .userid, null, new TaskCallback() {
                    @Override
                    public void taskOk(String tag, Object data) {
                        handleFollowResult(tag, (Response) data);
                    }

                    @Override
                    public void taskFail(String tag, int code, Object data) {
                        Logger.showToast(orgHomePage.isfollow ? "取消关注失败,请稍后重试" : "关注失败");
                    }

                    public void handleFollowResult(String method, Response response) {
                        if (response.isSuccess()) {
                            // The flag is flipped only on success, so the toast reads the new
                            // state (false now means the unfollow succeeded). bindHeader then
                            // redraws the heart icon and reattaches the listeners.
                            orgHomePage.isfollow = !orgHomePage.isfollow;
                            Logger.showToast(!orgHomePage.isfollow ? "取消关注成功" : "关注成功");
                            bindHeader();
                        } else {
                            Logger.showToast(orgHomePage.isfollow ? "取消关注失败,请稍后重试" : "关注失败");
                        }
                    }
                });
            }
        });

        //打电话
        headerView.findViewById(R.id.icon_phone).setVisibility(View.VISIBLE);
        orghomepage_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A blank number or a single dash counts as no telephone and only shows a toast;
                // otherwise a confirm dialog comes before the call.
                if (TextUtils.isEmpty(orgHomePage.telephone) || TextUtils.equals(orgHomePage
                        .telephone, "-")) {
                    Logger.showToast("此机构没有留下电话..");
                } else {
                    Logger.showConfirmDialog(OrgHomePageActivity.this, "确定要拨出 " + orgHomePage.telephone, null, new
                            DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // ACTION_CALL dials directly rather than opening the dialer,
                                    // so the user confirms in the dialog first; it needs the
                                    // CALL_PHONE permission.
                                    Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +
                                            orgHomePage.telephone));
                                    startActivity(intent);
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                }
                            });
                }

            }
        });

        titleText.setText(orgHomePage.name);
        // Without an address the subtitle is a fixed placeholder. Otherwise the distance is shown
        // in whole kilometres when its integer value divided by 1000 is non-zero. For example,
        // 2500 gives 2 and reads 2公里, while 800 gives 0 and falls back to the raw distance
        // followed by 米.
        subTtile.setText(TextUtils.isEmpty(orgHomePage.address) ? "未知领域" : orgHomePage.address +
                ",距您" +
                (orgHomePage.distance.intValue() / 1000 != 0 ? orgHomePage.distance.intValue() / 1000 + "公里" :
                        orgHomePage.distance + "米"));
        //desc
        descText.setText(TextUtils.isEmpty(orgHomePage.desc) ? "这家伙很懒,什么都没说.." : orgHomePage
                .desc);
        descText.setGravity(Gravity.CENTER);
        //bookstore num

        favouriteTv.setText("" + orgHomePage.booknum);//藏书数量
        //关注数量
        followeesTv.setText("" + orgHomePage.followees);
        // Selected heart when followed, normal heart otherwise; this is what changes when
        // bindHeader reruns after a toggle.
        followIV.setImageResource(orgHomePage.isfollow ? R.mipmap.booktypedetail_heart_selected :
                R.mipmap
                        .booktypedetail_heart_normal);

        //画头像
        ServiceLocator.getImageManager(this)
                .load(orgHomePage.image)
                .error(R.mipmap.service_suggest_type_detail_infos_item_ic_logo_bear_transformer1)
                .bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get((Context) this).getBitmapPool())})
                .into(imageView);
        //pick of more than one book(picker)show 3 book per time
        pickerView.setAdapter(new TemplateAdapter<ShareListResult.Recommend>(this, orgHomePage
                .booklist, R.layout.item_simple_imageview) {
            // The picker asks for one view per index into orgHomePage.booklist. Each view gets its
            // book name and a cover loaded from the image URL with a fixed query suffix appended,
            // falling back to the launcher icon on error.
            @Override
            @NonNull
            public View getItemView(int index, View view) {
                ImageView imageView = (ImageView) view.findViewById(R.id.imageview_book);
                final TextView textView = (TextView) view.findViewById(R.id.textView_bookname);
                textView.setText(orgHomePage.booklist.get(index).name);
                textView.setVisibility(View.VISIBLE);
                ServiceLocator.getImageManager(OrgHomePageActivity.this)
                        .load(orgHomePage.booklist.get(index).image + "?imageView2/0/w/240")
                        .error(R.mipmap.ic_launcher3)
                        .into(imageView);

                return view;
            }
        });

        //一张图片，一个点击事件
        pickerView.setOnIndexSelectedListener(new OnIndexSelectedListener() {
            @Override
            public void onIndexSelected(int position) {
                // A book whose id is zero or negative cannot be opened and only shows a toast; any
                // other book opens the detail screen with its id and cover image.
                if (orgHomePage.booklist.get(position).bookid <= 0) {
                    Logger.showToast("这本是嘟吧暂不支持的哟..");
                } else {
                    CartoonDetailActivity.startWithId(OrgHomePageActivity.this, (orgHomePage
                            .booklist.get(position).bookid), orgHomePage.booklist.get(position)
                            .image);
                }
            }
        });
    }

    /**
     * orghPage加载  请求数据
     */
    public void loadOrgHomePage() {
        // The organisation id comes from the launching intent, so the activity must be started
        // with it.
        String orgId = IntentExtras.getOrgId(this);

        UserManager.getInstance().getOrgHomePage(orgId, new TaskCallback() {
            @Override
            public void taskOk(String tag, Object data) {
                handleResult(tag, (Response<OrgHomePageResult>) data);
            }

            @Override
            public void taskFail(String tag, int code, Object data) {

            }


            public void handleResult(String method, Response<OrgHomePageResult> response) {
                // On success the share records are appended to the adapter and the footer is
                // switched to its end state. The header is bound whenever a result object is
                // present, even when isSuccess is false.
                if (response.isSuccess()) {

                    shareAdapter.addPageWithHeaders(response.result.sharelist);
                    shareAdapter.setFooterEndSilently();

                }

                // orgHomePage must be assigned before bindHeader runs, since bindHeader and every
                // header listener read the page through that field.
                if (response.result != null) {
                    orgHomePage = response.result;
                    bindHeader();//绑定头部
                }

            }
        });
    }

    /**
     * Each row is one share record: a date and a horizontal picker of that record's books. The
     * read-count view is hidden on every row.
     */
    class OrgShareAdapter extends RecyclerViewWrapper<OrgHomePageResult.Recommend> {
        /**
         * Kept for inflating rows, loading images and starting the detail screen from row clicks.
         */
        private Context context4;

        public OrgShareAdapter(Context context, RecyclerView recyclerView, RecyclerView.LayoutManager
                layoutManager) {
            super(context, recyclerView, layoutManager);
            this.context4 = context;
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            // Inflated against the parent without attaching, so the RecyclerView adds it itself
            // and its layout params match the parent.
            final View x = LayoutInflater.from(context4).inflate(R.layout.item_share_shareitem,
                    parent, false);
            return new ViewHolder(x);
        }

        @Override
        protected void bindViewHolder(RecyclerView.ViewHolder holder, OrgHomePageResult
                .Recommend recommend) {//绘制RV
            ViewHolder viewHolder = (ViewHolder) holder;
            // The record time is formatted as four-digit year, month and day separated by dots.
            viewHolder.readDate.setText(DateUtils.formatMillis(recommend.time, "yyyy.MM.dd"));
            viewHolder.readSum.setVisibility(View.GONE);
            bindBooks(viewHolder.list, recommend.booklist);
        }

        /**
         * Replaces the picker's adapter on every bind, so a recycled row shows only the new
         * record's books.
         */
        private void bindBooks(HorizontalPickerView barChart, final List<ShareListResult
                .Recommend> list) {
            barChart.setAdapter(new TemplateAdapter<ShareListResult.Recommend>(context4, list, R.layout
                    .item_simple_imageview2) {
                @NonNull
                @Override
                public View getItemView(final int index, View convertView) {
                    ImageView imageView = (ImageView) convertView.findViewById(R.id
                            .imageview_book);
                    ServiceLocator.getImageManager(context4)
                            .load(list.get(index).image + "?imageView2/0/w/240")
                            .error(R.mipmap.ic_launcher3)
                            .into(imageView);
                    // Row covers open the detail screen directly with the book's id and cover
                    // image; each item view captures its own index.
                    imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CartoonDetailActivity.startWithId(context4, list.get(index).bookid,
                                    list.get(index).image);
                        }
                    });
                    return convertView;
                }
            });
        }

        /**
         * Holds one row's views; its fields are bound from the row view in the constructor.
         */
        class ViewHolder extends RecyclerView.ViewHolder {

            @Bind(R.id.orghomepage_header_hpv)
            HorizontalPickerView list;
            @Bind(R.id.share_item_tv_read)
            TextView readSum;
            @Bind(R.id.textView_date)
            TextView readDate;

            ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // setupForListItem runs once per holder, when it is created, not on each bind.
                list.setupForListItem();
            }
        }
    }
}
