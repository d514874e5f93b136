/*
 * Shows a reading-habit report screen: a parenting score with an animated progress bar,
 * liked-versus-read pie charts, the top book, and a five-category radar chart with a text summary.
 * onCreate binds views, draws a QR code and invite code, then asks UserManager for the habit
 * report. On success, showHabitReport fills the texts and charts, then calls showReadReport, which
 * turns the engine's read report into radar weights, animates them and picks a summary text. A
 * handler message repeatedly drives updateProgress towards rearIndexScore. share temporarily swaps
 * two views, captures the scroll content as a bitmap and hands the saved file to WXEntryActivity.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.bookshelf;

import com.fenvonor.robot.phone.R;
import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.common.log.Logger;
import com.fenvonor.huidu.wxapi.WXEntryActivity;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.HabitAnasResult;
import com.fenvonor.robot.app.appbean.cartoon.ReadReportResult;
import com.fenvonor.robot.app.biz.UserManager;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.AvatarPicker;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.core.util.ToastUtil;
import com.fenvonor.robot.phone.ui.account.qrcode.zxing.QrCodeEncoder;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonRecommendListActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonRecordActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.readreport.RadarEntry;
import com.fenvonor.robot.phone.ui.mainpage.main.readreport.RadarView;
import com.fenvonor.robot.phone.ui.mainpage.main.readreport.ReadHabitAnalysisActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.view.BGAProgressBar;
import com.fenvonor.robot.phone.ui.util.PermissionUtil;
import com.fenvonor.robot.phone.ui.util.ToastHelper;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.google.zxing.WriterException;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BookAnalysisActivity extends StatActivity {
    @Bind(R.id.mychart1)
    PieChart mChart1;
    @Bind(R.id.mychart2)
    PieChart mChart2;
    @Bind(R.id.BGAP)
    BGAProgressBar BGAP;
    @Bind(R.id.text)
    TextView centertext;

    @Bind(R.id.title)
    TextView title;

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    /**
     * Hidden views are not drawn, so sahre is made visible in onCreate before the user can start a
     * share.
     */
    @Bind(R.id.action_iv)
    View sahre;

    @Bind(R.id.scrollview)
    ScrollView scrollView;

    @Bind(R.id.tv_inviteCode)
    TextView inviteCode;

    /**
     * share shows shareVisiable and hides shareGone just before the capture, and onResume reverses
     * that, so the two are never visible together outside a share.
     */
    @Bind(R.id.share_visiable)
    View shareVisiable;
    @Bind(R.id.iv_img)
    ImageView qrCode;

    @Bind(R.id.share_gone)
    View shareGone;

    @Bind(R.id.tv_book_sum)
    TextView bookSum;
    @Bind(R.id.tv_book_like1)
    TextView bookLike;
    @Bind(R.id.tv_df_parent)
    TextView dfParent;
    @Bind(R.id.tv_book_like2)
    TextView bookLike2;
    @Bind(R.id.tv_book_unlike)
    TextView bookunLike;

    @Bind(R.id.radar)
    RadarView radarView;
    @Bind(R.id.likes_cover)
    ImageView likes_cover;

    @Bind(R.id.likes_name)
    TextView likes_name;

    @Bind(R.id.likes_des)
    TextView likes_desc;
    @Bind(R.id.tv_art)
    TextView tv_art;
    @Bind(R.id.tv_life_habit)
    TextView tv_life_habit;
    @Bind(R.id.tv_life_bk)
    TextView tv_life_bk;
    @Bind(R.id.tv_social)
    TextView tv_social;
    @Bind(R.id.tv_character)
    TextView tv_character;

    @Bind(R.id.radar_des)
    TextView radar_desc;


    /**
     * The order matters: scroll to the top, swap the two views, then capture after a delay.
     */
    @OnClick(R.id.action_iv)
    public void share() {
        // fullScroll with any direction other than View.FOCUS_DOWN scrolls to the top, so the
        // capture starts from the first child.
        scrollView.fullScroll(0);
        // Hiding shareGone and showing shareVisiable makes the captured image contain the invite
        // code and QR code in place of the on-screen-only part.
        shareGone.setVisibility(View.GONE);
        shareVisiable.setVisibility(View.VISIBLE);
        // The 150 ms delay lets the scroll and visibility changes be laid out and drawn before
        // captureView reads the view.
        ServiceLocator.getEngine().postDelayed(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = IntentExtras.captureView(scrollView);
                String filePath = AvatarPicker.saveBitmap(bitmap, 50);
                // An empty path means the bitmap could not be saved, so the share is abandoned
                // with a toast and the swapped views stay as they are until onResume.
                if (TextUtils.isEmpty(filePath)) {
                    ToastUtil.showToast("分享失败。。。");
                    return;
                }
                WXEntryActivity.launchImageShare(BookAnalysisActivity.this, filePath);
            }
        }, 150);

    }

    /**
     * Built by showReadReport and read on every animateRadar frame. It stays null until the read
     * report arrives, and the update listener guards against that.
     */
    List<RadarEntry> radarItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView must come before ButterKnife.bind, since bind looks the ids up in the
        // inflated layout.
        setContentView(R.layout.book_analysis);
        ButterKnife.bind(this);
        title.setText("绘本分析");
        sahre.setVisibility(View.VISIBLE);
        String business = ServiceLocator.getEngine().getBuyUrl();
        if (!TextUtils.isEmpty(business)) {
            try{
                // The QR code is generated at 92 dp converted to pixels. On WriterException, or a
                // null bitmap, the image view keeps whatever the layout gave it.
                Bitmap qrcode = QrCodeEncoder.createQrBitmap(business, IntentExtras.dpToPx(this, 92));
                if (qrcode != null) {
                    qrCode.setImageBitmap(qrcode);
                }
            }catch (WriterException ee){
                ee.printStackTrace();
            }
        }
        String cod = ServiceLocator.getEngine().getBuyInvitatedCode();
        inviteCode.setText(cod);
        // The loading dialog shown here is dismissed either at the end of showHabitReport or in
        // onHabitLoadFailed.
        loadHabitReport();
    }

    private void loadHabitReport() {
        DialogHelper.getDialogFactory().showLoading(this);
        UserManager.getInstance().getHabitReport(new TaskCallback() {
            @Override
            public void taskOk(String s, Object o) {
                // The result object is cast unchecked to Response<HabitAnasResult>, so a different
                // result type would throw ClassCastException inside onHabitResponse.
                onHabitResponse(s, (Response<HabitAnasResult>) o);
            }

            @Override
            public void taskFail(String s, int i, Object o) {
                onHabitLoadFailed();
            }

            // An unsuccessful response takes the same exit as a network failure: dismiss loading,
            // toast and finish.
            public void onHabitResponse(String s, Response<HabitAnasResult> response) {
                if (response.isSuccess())
                    showHabitReport(response.result);
                else
                    onHabitLoadFailed();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restores the normal layout after returning from a share, undoing the swap that share
        // made before capturing.
        shareGone.setVisibility(View.VISIBLE);
        shareVisiable.setVisibility(View.GONE);
    }

    /**
     * The first book of the last report. goRecord reads its url and id, so it is only set once a
     * non-empty report has arrived.
     */
    HabitAnasResult.Book currentBook;

    public void showHabitReport(HabitAnasResult habit) {
        // A missing result, a missing book list or an empty book list all close the screen with a
        // toast.
        if (habit == null || habit.booklist == null || habit.booklist.isEmpty()) {
            ToastUtil.showToast("暂无记录,无法进行分析");
            finish();
        } else {
            // Stored before the progress message is posted at the end, so updateProgress climbs to
            // the real score and not the default 50.
            rearIndexScore = habit.rearindex;
            currentBook = habit.booklist.get(0);
            NumberFormat format = NumberFormat.getPercentInstance();
            bookSum.setText(habit.readbooks + "");
            bookLike.setText(habit.likebooks + "");
            bookLike2.setText(habit.likebooks + "");
            String dfRant = format.format(habit.dfparentratio);
            // The percent format output has its last character dropped. In a locale that puts the
            // sign last, 0.35 formats as "35%" and shows as "35".
            dfParent.setText(dfRant.substring(0, dfRant.length() - 1));
            // The unliked count is derived, not received. For example, 12 read and 3 liked shows
            // 9.
            bookunLike.setText((habit.readbooks - habit.likebooks + ""));

            // With likes 1 and sum 1, the slices are 1.0 and 0.0 in the same color, so the first
            // chart is always a full single-color ring.
            setupPieChart(mChart1, -678365, -678365, 1, 1);
            // The second color has alpha 0, so only the liked share is painted. For example, 3
            // liked of 12 read paints a quarter starting at the -90° rotation set in
            // setupPieChart.
            setupPieChart(mChart2, Color.argb(230, 80, 227, 194), Color.argb(0, 255, 255, 255), habit.likebooks, habit.readbooks);

            mChart2.animateY(400, Easing.EasingOption.EaseInOutQuad);
            String level;
            // Score bands: below 50, 50 to 70, above 70 up to 85, and anything higher. A score of
            // 75 falls in the third band.
            if (habit.rearindex < 50) {
                level = "急需提升";
            } else if (50 <= habit.rearindex && habit.rearindex <= 70) {
                level = "有待提高";
            } else if (70 < habit.rearindex && habit.rearindex <= 85) {
                level = "很专业";
            } else {
                level = "堪称专家";
            }
            // s1 already ends in a newline and buildCenterText adds another, so the label and the
            // enlarged score are separated by an empty line.
            centertext.setText(buildCenterText("育儿专业指数\n", habit.rearindex + "", "分\n", level, 5));
            ServiceLocator.getImageManager(this).load(habit.booklist.get(0).image).into(likes_cover);
            likes_name.setText(habit.booklist.get(0).name);
            // The text is two characters, the own-days value, six characters, the read count, and
            // one final character. The span offsets below depend on exactly that layout.
            SpannableString spannableString = new SpannableString("拥有" + habit.booklist.get(0).owndays + "天  共读了" + habit.booklist.get(0).readtimes + "次");
            ForegroundColorSpan day = new ForegroundColorSpan(Color.parseColor("#f5a623"));
            ForegroundColorSpan time = new ForegroundColorSpan(Color.parseColor("#f5a623"));
            // Colors the own-days value. With owndays "12" and readtimes 3, the string is 12
            // characters long, this span covers 2 to 4 and the next covers 10 to 11.
            spannableString.setSpan(day, 2, habit.booklist.get(0).owndays.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Starts six characters past the days value and stops before the final character, so
            // it colors exactly the read count.
            spannableString.setSpan(time, habit.booklist.get(0).owndays.length() + 2 + 6, spannableString.length() - 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            likes_desc.setText(spannableString);
            // The read report comes from the engine and not from this request, so the radar
            // reflects whatever report the engine holds at this moment.
            showReadReport(ServiceLocator.getEngine().getReadReport());
            DialogHelper.getDialogFactory().dismissLoading();
            // Message 1 starts the progress steps after 400 ms; updateProgress keeps reposting the
            // same message until the bar reaches rearIndexScore.
            handler.sendEmptyMessageDelayed(1,400);
        }

    }

    private void showReadReport(ReadReportResult report) {
        if (report == null) {
            ToastUtil.showToast("数据异常");
            finish();
            return;
        }
        // Sets an empty list on the report object itself, so the loop below can iterate without a
        // null check.
        if (report.likesubject == null) report.likesubject = new ArrayList<>();
        radarItems = new ArrayList<>();
        // All five categories start at 0, so a category missing from the report shows 0 and still
        // gets a radar point.
        HashMap<String, Integer> map = new HashMap<>();
        String[] category = {"性格培养", "科普百科", "艺术启蒙", "生活习惯", "社会交往"};
        for (String c : category) {
            map.put(c, 0);
        }

        for (ReadReportResult.LikeSubject sub : report.likesubject) {
            // A subject reported with zero reads is counted as one. Subjects outside the five
            // categories are ignored, and a repeated subject keeps only its last count.
            if (sub.times == 0) sub.times = 1;
            if (map.containsKey(sub.subject))
                map.put(sub.subject, sub.times);
        }
        tv_art.setText(map.get("艺术启蒙") + "");
        tv_life_bk.setText(map.get("科普百科") + "");
        tv_life_habit.setText(map.get("生活习惯") + "");
        tv_social.setText(map.get("社会交往") + "");
        tv_character.setText(map.get("性格培养") + "");
        int i = 0;
        // Keyed by weight, so categories with equal weights overwrite each other. The key set can
        // hold fewer than five entries, and each weight maps to the category written last.
        HashMap<Double, String> weightMap = new HashMap<>();

        for (String c : category) {
            Integer count = map.get(c);
            double caofficent = ReadHabitAnalysisActivity.weightForCount(count);
            double number;
            if (caofficent >= 15.0) {
                number = 100.0;
            } else {
                // Weights of 15 or more map to 100, and anything lower scales linearly. For
                // example, a weight of 6 gives 40.
                number = (caofficent / 15) * 100;
            }
            Logger.debug("sssssss", "领域：" + c + ";读书次数：" + count + ";计算读书权值:" + caofficent + ";权值百分比:" + number + ";计算耗时:");
            // The loop index is appended to the category name to form the entry's label.
            radarItems.add(new RadarEntry(c + i, number));
            weightMap.put(caofficent, c);
            i++;
        }
        radarView.setData(radarItems);
        // reverse is true, so the scale overshoots to 1.2 and settles at 1.0 over 1.5 s, and no
        // end action runs.
        animateRadar(radarView, true, null, 1500);
        showRadarDescription(weightMap);
    }

    /**
     * Placeholders only. average overwrites both with the real maximum and minimum before
     * showRadarDescription reads them.
     */
    private Double maxWeight = 1.5;
    private Double minWeight = 1.5;

    private void showRadarDescription(HashMap<Double, String> weightMap) {
        String des;
        Object[] weights = weightMap.keySet().toArray(new Double[0]);
        // deviation must run before maxWeight and minWeight are read below, since average sets
        // them as a side effect.
        double deviation = deviation((Double[]) weights);
        // A mean absolute deviation above 1 counts as uneven. The text then praises the
        // maximum-weight category and names the minimum-weight one through %s.
        if (deviation > 1) {
            // Both weights came from this map's own keys, so both lookups find a category.
            String max = weightMap.get(maxWeight);
            String min = weightMap.get(minWeight);
            switch (max) {
                case "艺术启蒙":
                    des = String.format("宝宝在<font color=\"#ff5533\">“艺术启蒙”</font>主题方面的阅读量突出，这可以帮助宝宝充分开发右脑潜能，提升宝宝的艺术审美和艺术创造能力，而且，如果宝宝更喜欢“艺术启蒙”方面的绘本，说明宝宝有小小艺术家的天赋哦；但是，宝宝最近在<font color=\"#ff5533\">“%s”</font>主题方面的阅读量偏少，爸爸妈妈要逐渐引导宝宝建立起多元+均衡阅读的习惯才更好哦！", min);
                    break;
                case "科普百科":
                    des = String.format("宝宝在<font color=\"#ff5533\">“科普百科”</font>主题方面的阅读量突出，这可以帮助宝宝充分开发左脑潜能，帮助宝宝更好地认知世界、探索未知，而且如果宝宝更喜欢“科普百科”方面的绘本，说明宝宝有小小科学家的天赋哦；但是，宝宝最近在<font color=\"#ff5533\">“%s”</font>主题方面的阅读量偏少，爸爸妈妈要逐渐引导宝宝建立起多元+均衡阅读的习惯才更好哦！", min);
                    break;
                case "生活习惯":
                    des = String.format("宝宝在<font color=\"#ff5533\">“生活习惯”</font>主题方面的阅读量突出，这可以帮助宝宝建立起更好更有规律的生活习惯，提升宝宝的自理能力，从而让宝宝更加自信；而且，如果宝宝在“生活习惯”方面的发展优于同龄宝宝，说明宝宝的整体发展都是不错的；但是，宝宝最近在<font color=\"#ff5533\">“%s”</font>主题方面的阅读量偏少，爸爸妈妈要逐渐引导宝宝建立起多元+均衡阅读的习惯才更好哦！", min);
                    break;
                case "社会交往":
                    des = String.format("宝宝在<font color=\"#ff5533\">“社会交往”</font>主题方面的阅读量突出，这可以帮助宝宝更好地认识自己与别人，帮助宝宝更顺利地脱离以自我为中心，建立起更有效的人际交往关系；而且，如果宝宝表现出对“社会交往”方面的偏好，说明宝宝有人际交往的意愿和天赋哦；但是，宝宝最近在<font color=\"#ff5533\">“%s”</font>主题方面的阅读量偏少，爸爸妈妈要逐渐引导宝宝建立起多元+均衡阅读的习惯才更好哦！", min);
                    break;
                case "性格培养":
                    des = String.format("宝宝在<font color=\"#ff5533\">“性格培养”</font>主题方面的阅读量突出，这可以帮助宝宝更好地认识自己的情感、情绪，并很好地感受别人的情绪表达，这可以帮助宝宝更顺利地脱离自我中心，更好地融入群体、团队，给宝宝好性格，好未来；但是，宝宝最近在<font color=\"#ff5533\">“%s”</font>主题方面的阅读量偏少，爸爸妈妈要逐渐引导宝宝建立起多元+均衡阅读的习惯才更好哦！", min);
                    break;
                default:
                    des = "宝宝的阅读主题分布非常均衡，这对宝宝的语言能力、学习能力、逻辑思维能力都会有非常好的帮助，爸爸妈妈要继续引导宝宝坚持多元+均衡阅读的良好习惯哦！";
                    break;
            }
        } else {
            // Even reading with every weight at most 1.5 shows a prompt that includes the baby's
            // name from the account manager. Even reading with higher weights shows the
            // balanced-reading text.
            if (maxWeight <= 1.5) {
                des = String.format("我们提倡宝宝进行多元+均衡的早期阅读，多元+均衡阅读记录会直观反映宝宝的主题阅读分布情况，%s喊你读绘本噻！", ServiceLocator.getAccountManager().getBabyInfo().name);
            } else {
                des = "宝宝的阅读主题分布非常均衡，这对宝宝的语言能力、学习能力、逻辑思维能力都会有非常好的帮助，爸爸妈妈要继续引导宝宝坚持多元+均衡阅读的良好习惯哦！";
            }

        }
        // The texts carry font color tags, so Html.fromHtml is needed to show the highlighted
        // category names in color.
        radar_desc.setText(Html.fromHtml(des));
    }

    // Also records the largest and smallest weight.
    public double average(Double[] m) {
        // For an empty array, the result is 0.0 divided by 0, which is NaN, and maxWeight and
        // minWeight keep their previous values.
        double re = 0;
        for (int i = 0; i < m.length; i++) {
            re = re + m[i];
            if (i == 0) {
                maxWeight = m[i];
                minWeight = m[i];
            } else {
                maxWeight = Math.max(maxWeight, m[i]);
                minWeight = Math.min(minWeight, m[i]);
            }
        }
        return re / m.length;
    }

    public double deviation(Double[] data) {
        double sum = 0;
        double avg = average(data);
        for (int i = 0; i < data.length; i++) {
            // Uses absolute differences, not squares. For weights {0, 5}, the mean is 2.5 and the
            // result is 2.5, while {1, 2, 3} gives about 0.67.
            sum += Math.abs(data[i] - avg);
        }
        return sum / (data.length);

    }


    public void animateRadar(final View v, final boolean reverse, final Runnable onEnd, int duration) {
        // Runs from 0 to 1.4 when reverse is true and from 1 to 0 otherwise. The update listener
        // below, not the named property, is what applies the value to the entries.
        ObjectAnimator a = ObjectAnimator.ofFloat(v, "heheda", reverse ? 0f : 1f, reverse ? 1.4f : 0f).setDuration(duration);
        a.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (radarItems == null || radarItems.isEmpty()) return;
                for (RadarEntry en : radarItems) {
                    float i = (float) animation.getAnimatedValue();
                    // Mirrors values above 1.2 back down: 1.3 becomes 1.1 and 1.4 becomes 1.0, so
                    // the chart overshoots to 1.2 and ends at full size.
                    if (reverse && i > 1.2f) {
                        i = 2.4f - i;
                    }
                    // Every entry gets the same scale, so the whole radar shape grows and shrinks
                    // together.
                    en.setScale(i);
                }
                // RadarView redraws from the entries' scale, so it must be invalidated after each
                // frame's update.
                v.postInvalidate();
                v.invalidate();
            }
        });

        a.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEnd != null) {
                    onEnd.run();
                }
            }
        });
        a.start();
    }

    private SpannableString buildCenterText(String s1, String s2, String s3, String s4, float ratio) {
        SpannableString s = new SpannableString(s1 + "\n" + s2 + s3 + "\n" + s4);
        // The span skips s1 and the newline added after it, and covers s2 only. With the score
        // "75", it scales characters 8 to 10 by the given ratio.
        s.setSpan(new RelativeSizeSpan(ratio), s1.length() + 1, s1.length() + 1 + s2.length(), 0);
        return s;
    }

    /**
     * Also the exit for an unsuccessful response, so it has to dismiss the loading dialog shown by
     * loadHabitReport.
     */
    public void onHabitLoadFailed() {
        DialogHelper.getDialogFactory().dismissLoading();
        ToastUtil.showToast(getString(R.string.net_error));
        finish();
    }

    @OnClick(R.id.iv_go_record)
    public void goRecord() {
        // Both branches pass currentBook's url and id, so recording needs a loaded report as well
        // as the microphone permission.
        if (PermissionUtil.hasPermission(this, Manifest.permission.RECORD_AUDIO)) {
            CartoonRecordActivity.start(BookAnalysisActivity.this, currentBook.url, currentBook.id);
        } else {
            com.yanzhenjie.permission.AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.RECORD_AUDIO)
                    .onGranted(new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            CartoonRecordActivity.start(BookAnalysisActivity.this, currentBook.url, currentBook.id);
                        }
                    })
                    .onDenied(new com.yanzhenjie.permission.Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            // Joins the permission display names with "、" and then drops the
                            // trailing separator, so two names become "A、B". No toast appears if
                            // the list is empty.
                            List<String> permissionNames = com.yanzhenjie.permission.runtime.Permission.transformText(BookAnalysisActivity.this, permissions);
                            String message = "";
                            for (String name : permissionNames) {
                                message += name + "、";
                            }

                            if (!TextUtils.isEmpty(message)) {
                                message = message.substring(0, message.length() - 1);
                                ToastHelper.show(getString(R.string.permission_silencedly,
                                        message));
                            }
                        }
                    })
                    .start();
        }
    }


    /**
     * Turns off the description, legend, labels, center text, rotation and tap highlighting, so
     * the chart is a fixed decorative ring. The -90° rotation starts the first slice at the top.
     */
    private void setupPieChart(PieChart pieChart, int color1, int color2, int likes, int sum) {
        pieChart.setUsePercentValues(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setCenterTextSize(4f);
        pieChart.setDrawHoleEnabled(false);
        pieChart.setHoleColor(Color.WHITE);
        pieChart.setDrawEntryLabels(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setDrawCenterText(false);
        pieChart.setRotationAngle(-90f);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.setOnChartValueSelectedListener(new com.github.mikephil.charting.listener.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
            }

            @Override
            public void onNothingSelected() {
            }
        });
        fillPieChart(pieChart, likes, sum, color1, color2);


    }

    /**
     * Slices are fractions of sum, liked first and then the rest. color1 paints the first slice
     * and color2 the second.
     */
    private void fillPieChart(PieChart pieChart, int likes, int sum, int color1, int color2) {

        ArrayList<PieEntry> entries = new ArrayList<>();
        if (sum == 0) {
            // nothing read yet: the whole ring takes the second color
            entries.add(new PieEntry(0, ""));
            entries.add(new PieEntry(1, ""));
        } else {
            // Float division keeps the fraction. With likes 3 and sum 12, the slices are 0.25 and
            // 0.75.
            entries.add(new PieEntry((float) likes / sum, ""));
            entries.add(new PieEntry((float) (sum - likes) / sum, ""));

        }
        com.github.mikephil.charting.data.PieDataSet dataSet = new com.github.mikephil.charting.data.PieDataSet(entries, "Electiocom.github.mikephil.charting.data.PieData Results");

        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new com.github.mikephil.charting.utils.MPPointF(0f, 40f));
        dataSet.setSelectionShift(5f);

        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(color1);
        colors.add(color2);

        dataSet.setColors(colors);
        com.github.mikephil.charting.data.PieData data = new com.github.mikephil.charting.data.PieData(dataSet);
        // Values are not drawn, so the formatter, text size and text color have no visible effect
        // while setDrawValues stays false.
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        data.setValueTextSize(11f);
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);
        pieChart.setData(data);

        // Clears any highlight, so the selection shift set above is never shown.
        pieChart.highlightValue((Highlight) null);

        pieChart.invalidate();
    }

    public static void startBookAnalysis(Context context) {
        context.startActivity(new Intent(context, BookAnalysisActivity.class));
    }

    /**
     * All three entries open the same list screen and pass the tapped view's id.
     */
    @OnClick({R.id.go_book_list, R.id.go_book_list_012c, R.id.go_book_list_012d})
    public void goBookList(View v) {
        CartoonRecommendListActivity.start(this, v.getId());
    }


    /**
     * Message 1 on this handler drives the progress animation, and onDestroy removes it.
     */
    AnalysisHandler handler = new AnalysisHandler(this);

    /**
     * Keeps 50 until a report arrives and showHabitReport overwrites it.
     */
    private int rearIndexScore = 50;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops any pending progress tick, so updateProgress is not called again after the
            // activity is destroyed.
            handler.removeMessages(1);
        }
    }

    // Steps the progress bar towards the parenting score, one tick every 30 ms.
    final void updateProgress() {
        // While BGAP is unbound, the whole check is retried after 400 ms.
        if (BGAP != null) {
            if(BGAP.getProgress()<rearIndexScore){
                // The next tick is scheduled before this step. Once the target is reached, the
                // following call takes the else branch and removes the message.
                handler.sendEmptyMessageDelayed(1,30);
                // The step grows with the score. For a score of 75, the step is 4, so the bar goes
                // 0, 4, … 72, and the last step is capped at 3 to land exactly on 75.
                int count = rearIndexScore / 20 + 1;
                if (BGAP.getProgress()+count > rearIndexScore)
                    count= rearIndexScore - BGAP.getProgress();
                BGAP.setProgress(BGAP.getProgress() + count);
            }else{
                handler.removeMessages(1);
            }
        }else {
            handler.sendEmptyMessageDelayed(1,400);
        }
    }
}
