/*
 * Shows recommended picture books for a child's age in months, from 2 years 1 month up to 7 years.
 * onCreate binds the views, derives the age from the stored baby birthday and clamps it into that
 * range, adds a banner header and requests the plan data; on success, onPlansLoaded reads that
 * month's plan from JSON held by the engine and fills the list. The age picker and the banner
 * pages are addressed by the same index as ageOptions, and confirming the picker or swiping the
 * banner both end in selectMonth, which turns that index back into an age and shows its books.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.base.log.Logger;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.BabyPlanResult;
import com.fenvonor.robot.app.appbean.info.bean.BabyInfo;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.Age;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonDetailActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.bookshelf.view.BookshelfCallback;
import com.fenvonor.robot.phone.ui.cartoonbook.bookshelf.view.WheelView;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.util.DialogUtil;
import com.google.gson.reflect.TypeToken;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.Arrays;
import java.util.List;

public class BabyPlayActivity extends StatActivity {

    static final String TAG = BabyPlayActivity.class.getSimpleName();
    @Bind(R.id.title) TextView title;
    @Bind(R.id.babyAge) TextView babyAge;
    @Bind(R.id.list) RecyclerView list;
    MZBannerView banner;

    /**
     * Plan timestamp taken when the activity is built; onPlansLoaded compares it with the value
     * after loading to decide whether to rebuild the banner.
     */
    long planVersion = ServiceLocator.getEngine().getBabyPlansTime();
    /**
     * Current age; setupViews clamps years to 2..6, and months may reach 12, so 6 years 12 months
     * is the seven-year option.
     */
    Age age;

    PlansBookAdapter recyclerViewWrapper;
    PopupWindow popupWindow;
    View pickerView;
    WheelView wheelView;
    /**
     * Sixty labels where index i means 2 + i/12 years and i%12 + 1 months: index 0 is 2 years 1
     * month, 11 the three-year label, 59 the seven-year label. selectMonth and the index formulas
     * in selectAge and setBanner depend on this layout.
     */
    String[] ageOptions = {
            "2岁 1个月", "2岁 2个月", "2岁 3个月", "2岁 4个月", "2岁 5个月", "2岁 6个月", "2岁 7个月", "2岁 8个月", "2岁 9个月", "2岁 10个月", "2岁 11个月",
            "3岁", "3岁 1个月", "3岁 2个月", "3岁 3个月", "3岁 4个月", "3岁 5个月", "3岁 6个月", "3岁 7个月", "3岁 8个月", "3岁 9个月", "3岁 10个月", "3岁 11个月",
            "4岁", "4岁 1个月", "4岁 2个月", "4岁 3个月", "4岁 4个月", "4岁 5个月", "4岁 6个月", "4岁 7个月", "4岁 8个月", "4岁 9个月", "4岁 10个月", "4岁 11个月",
            "5岁", "5岁 1个月", "5岁 2个月", "5岁 3个月", "5岁 4个月", "5岁 5个月", "5岁 6个月", "5岁 7个月", "5岁 8个月", "5岁 9个月", "5岁 10个月", "5岁 11个月",
            "6岁", "6岁 1个月", "6岁 2个月", "6岁 3个月", "6岁 4个月", "6岁 5个月", "6岁 6个月", "6岁 7个月", "6岁 8个月", "6岁 9个月", "6岁 10个月", "6岁 11个月",
            "7岁"
    };

    // Lets the separate listener classes reach the private selectMonth
    static void selectMonthFor(BabyPlayActivity activity, int index) {
        activity.selectMonth(index);
    }

    /**
     * Views are bound before setupViews uses them, and the plans are requested last, so the
     * adapter and banner exist when the callback arrives.
     */
    @Override protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_play);
        ButterKnife.bind(this);
        setupViews();
        loadBabyPlans();
    }

    @OnClick(R.id.left) public void back() {
        finish();
    }

    private void setupViews() {
        title.setText("推荐宝宝读的书");
        BabyInfo baby = ServiceLocator.getAccountManager().getBabyInfo();
        // Without baby info the age starts at the first option, 2 years 1 month.
        if (baby == null) {
            age = new Age(2, 1, 0);
        } else {
            age = DateUtils.getAge(baby.birthday);
        }
        // Clamp into the options range: under 2 years 1 month becomes 2y1m, over 6 years becomes 6
        // years 12 months, the last option; an age of exactly 6 years keeps its months.
        if (age.years < 2 || (age.years == 2 && age.months == 0)) {
            age.years = 2;
            age.months = 1;
        }
        if (age.years > 6) {
            age.years = 6;
            age.months = 12;
        }
        babyAge.setText(" 选择年龄 ");

        recyclerViewWrapper = new PlansBookAdapter(this, this, list, new LinearLayoutManager(this));

        // The banner is added as a header row of the book list rather than placed in the activity
        // layout.
        View view = LayoutInflater.from(this).inflate(R.layout.item_play_banner, null);
        banner = (MZBannerView) view.findViewById(R.id.banner);
        banner.setIndicatorVisible(false);
        recyclerViewWrapper.addHeaderView(view);

        // With no banner JSON yet the banner stays empty; onPlansLoaded fills it only if the plan
        // timestamp has changed.
        if (!TextUtils.isEmpty(ServiceLocator.getEngine().getBannerJson())) {
            setBanner();
        }
    }

    @OnClick(R.id.babyAge) public void selectAge(View v) {
        // The picker view, wheel and buttons are built on the first tap only and reused for later
        // popups.
        if (pickerView == null) {
            pickerView = LayoutInflater.from(this).inflate(R.layout.widget_plan_picker, null);
            wheelView = (WheelView) pickerView.findViewById(R.id.wvSex);
            wheelView.setOffset(2);
            wheelView.setItems(Arrays.asList(ageOptions));
            wheelView.setCallback(new AgeWheelCallback(this));
            pickerView.findViewById(R.id.btn_dialog_cancel).setOnClickListener(new CancelClickListener(this));
            pickerView.findViewById(R.id.btn_dialog_ok).setOnClickListener(new ConfirmAgeClickListener(this));
        }

        // Index into ageOptions is (years - 2) * 12 + months - 1 with years capped at 6; e.g. 3
        // years 4 months gives 12 + 4 - 1 = 15, and 6 years 12 months gives 59.
        int years = age.years;
        int months = age.months;
        int sectedIndex;
        if (years <= 2) {
            sectedIndex = months - 1;
        } else if (years >= 6) {
            sectedIndex = months + 48 - 1;
        } else { // 2<age<6
            sectedIndex = (years - 2) * 12 + months - 1;
        }
        wheelView.setSelection(sectedIndex);
        // Kept so the cancel and confirm listeners can dismiss the popup.
        popupWindow = DialogUtil.getInstance().showBottomPopup(this, v, pickerView, true);
    }

    private void loadBabyPlans() {
        UserManager.getInstance().getBabyPlans(new BabyPlansCallback(this));
    }

    /**
     * Runs after a successful request; if no plan exists for the current age the screen shows an
     * error toast and closes.
     */
    final void onPlansLoaded() {
        BabyPlanResult.Recommend recommend = findPlan(age);
        if (recommend == null) {
            ToastUtil.show("数据异常,紧急修复中...");
            finish();
            return;
        }

        // refresh banner
        if (planVersion != ServiceLocator.getEngine().getBabyPlansTime()) {
            // The banner is rebuilt only when the stored plan timestamp differs from the one
            // captured at construction.
            setBanner();
        }
        showPlan(recommend);
    }

    private void setBanner() {
        Logger.debug(TAG, "setBanner ");
        // The banner JSON is parsed as a list of strings, one per page, which the holders from
        // BannerHolderCreator display.
        List<String> list = (List<String>) GsonHelper.fromJsonType(ServiceLocator.getEngine().getBannerJson(),
                new BannerListType(this).getType());
        banner.setPages(list, new BannerHolderCreator(this));
        // Jumps without animation to the page for the current age, using the same index formula as
        // selectAge.
        int sectedIndex;
        if (age.years <= 2) {
            sectedIndex = age.months - 1;
        } else if (age.years >= 6) {
            sectedIndex = age.months + 48 - 1;
        } else { // 2<age<6
            sectedIndex = (age.years - 2) * 12 + age.months - 1;
        }
        banner.getViewPager().setCurrentItem(sectedIndex,false);
        // Added after the jump, so that initial positioning is not reported to selectMonth.
        banner.addPageChangeLisnter(new BannerPageListener(this));
    }

    /**
     * Inverse of the index formula: 15 gives y = 1, m = 4, i.e. 3 years 4 months; 11 gives 2 years
     * 12 months, read from the twelfth entry of the year-2 list.
     */
    private void selectMonth(int index) {
        int y = index/12;
        int m = index%12 + 1;
        age = new Age(2+y, m, 0);
        showPlan(findPlan(age));
    }

    private void showPlan(BabyPlanResult.Recommend recommend) {
        // A missing month only shows a toast and leaves the previous books on screen.
        if (recommend == null) {
            ToastUtil.show("没有此月数据");
            return;
        }
        Logger.debug(TAG, recommend + "");
        recyclerViewWrapper.refreshPage(recommend.booklist, true);
        recyclerViewWrapper.pauseLoading();
    }

    private BabyPlanResult.Recommend findPlan(Age age) {
        // Plans are stored per year; the key year is clamped to 2..6, so any age beyond 6 years
        // reads the year-6 list.
        List<BabyPlanResult.Recommend> list = (List<BabyPlanResult.Recommend>) GsonHelper.fromJsonType(ServiceLocator.getEngine().getPlansJson(age.years >= 2 ? age.years > 6 ? 6 : age.years : 2),
                new PlanListType(this).getType());

        // The list must hold exactly twelve entries, one per month, and months above 12 give null;
        // month 0 reads the first entry, and e.g. 3 years 4 months reads entry 3 of the year-3
        // list.
        BabyPlanResult.Recommend recommend = null;
        if (age.months > 12) {
            Logger.error(TAG, "data error ... baby age is error ..");
        } else if (list.size() != 12) {
            Logger.error(TAG, "data error .. baby read plans'size is not 12 months ...please check ... " + list.size() + "  " + list);
        } else {
            recommend = list.get(age.months - 1 < 0 ? 0 : age.months - 1);
        }
        return recommend;
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, BabyPlayActivity.class));
    }

    /**
     * Wheel changes are only logged; the confirm button reads the chosen index straight from the
     * wheel.
     */
    static class AgeWheelCallback extends BookshelfCallback {
        final BabyPlayActivity activity;

        AgeWheelCallback(BabyPlayActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        public void handleResult(int selectedIndex, String item) {
            Logger.debug(BabyPlayActivity.TAG, "[Dialog]selectedIndex: " + selectedIndex + ", item: " + item);
        }
    }

    static class CancelClickListener implements View.OnClickListener {
        final BabyPlayActivity activity;

        CancelClickListener(BabyPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View v) {
            activity.popupWindow.dismiss();
        }
    }

    static class ConfirmAgeClickListener implements View.OnClickListener {
        final BabyPlayActivity activity;

        ConfirmAgeClickListener(BabyPlayActivity activity) {
            this.activity = activity;
        }

        /**
         * Closes the popup, moves the banner to the same index without animation, then shows that
         * month's plan.
         */
        @Override
        public void onClick(View v) {
            activity.popupWindow.dismiss();
            int sectedIndex = activity.wheelView.getSelectedIndex();
            activity.banner.getViewPager().setCurrentItem(sectedIndex, false);
            BabyPlayActivity.selectMonthFor(activity, sectedIndex);
        }
    }

    /**
     * A failed request does nothing here; on success the response body is not read, because
     * onPlansLoaded fetches the plans back from the engine.
     */
    static class BabyPlansCallback implements TaskCallback {
        final BabyPlayActivity activity;

        BabyPlansCallback(BabyPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void taskFail(String taskName, int errorid, Object message) {
        }

        @Override
        public void taskOk(String taskName, Object message) {
            Response<BabyPlanResult> resp = (Response) message;
            onBabyPlansLoaded(taskName, resp);
        }

        public void onBabyPlansLoaded(String taskName, Response<BabyPlanResult> message) {
            activity.onPlansLoaded();
        }
    }

    /**
     * TypeToken subclass that gives Gson the List<String> element type at runtime.
     */
    static class BannerListType extends TypeToken<List<String>> {
        final BabyPlayActivity activity;

        BannerListType(BabyPlayActivity activity) {
            this.activity = activity;
        }
    }

    static class BannerHolderCreator implements MZHolderCreator {
        final BabyPlayActivity activity;

        BannerHolderCreator(BabyPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public MZViewHolder createViewHolder() {
            return this.newViewHolder();
        }

        public BannerImageHolder newViewHolder() {
            return new BannerImageHolder(this.activity);
        }
    }

    /**
     * Swiping the banner changes the age: each selected page index goes through selectMonth like a
     * picker index.
     */
    static class BannerPageListener implements ViewPager.OnPageChangeListener {
        final BabyPlayActivity activity;

        BannerPageListener(BabyPlayActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            BabyPlayActivity.selectMonthFor(activity, position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * TypeToken subclass that lets Gson build a list of Recommend objects from the per-year JSON.
     */
    static class PlanListType extends TypeToken<List<BabyPlanResult.Recommend>> {
        final BabyPlayActivity activity;

        PlanListType(BabyPlayActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Adapter for one month's books; each row shows cover, name, read count and an owner badge,
     * and opens the book's detail screen when tapped.
     */
    static class PlansBookAdapter extends RecyclerViewWrapper<BabyPlanResult.BookRecommend> {
        final BabyPlayActivity activity;

        public PlansBookAdapter(BabyPlayActivity activity, Context context, RecyclerView recyclerView, RecyclerView.LayoutManager layoutManager) {
            super(context, recyclerView, layoutManager);
            this.activity = activity;
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.item_play_book_plans, parent, false);
            return new ViewHolder(this, view);
        }

        @Override
        protected void bindViewHolder(RecyclerView.ViewHolder h, BabyPlanResult.BookRecommend item) {
            ViewHolder holder = (ViewHolder) h;
            // Loads the cover with a fixed query suffix appended to its URL, showing a default
            // book image until it arrives.
            ServiceLocator.getImageManager(this.context).load(item.image + "?imageView2/0/w/120").placeholder(R.drawable.book_default).into(holder.image);
            holder.name.setText(item.name);
            // The owner badge is shown only for books with isadd set.
            holder.isOwner.setVisibility(item.isadd ? View.VISIBLE : View.GONE);
            holder.readTimes.setText(item.readtimes + "次");
            // A new listener is created on every bind so it carries this row's current item, not
            // one from a recycled row.
            holder.itemView.setOnClickListener(new BookClickListener(this, item));
        }

        static class BookClickListener implements View.OnClickListener {
            final PlansBookAdapter adapter;

            final BabyPlanResult.BookRecommend item;

            BookClickListener(PlansBookAdapter adapter, BabyPlanResult.BookRecommend item) {
                this.adapter = adapter;
                this.item = item;
            }

            @Override
            public void onClick(View v) {
                // Opens the detail screen with the book id and its unsuffixed image URL.
                CartoonDetailActivity.startWithId(adapter.context, item.bookid, item.image);
            }
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            final PlansBookAdapter adapter;

            @Bind(R.id.iv_img_item) ImageView image;

            @Bind(R.id.tv_name_item) TextView name;

            @Bind(R.id.is_owner) TextView isOwner;

            @Bind(R.id.read_times) TextView readTimes;

            /**
             * ButterKnife.bind fills the four annotated fields from the inflated row view.
             */
            public ViewHolder(PlansBookAdapter adapter, View itemView) {
                super(itemView);
                this.adapter = adapter;
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
