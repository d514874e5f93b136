/*
 * Shows a reading-habit report built from two results carried in the launching intent. start()
 * puts both results into the Intent, and onCreate reads them back, copies the attention score into
 * attentionIndex and hands everything to bindData. bindData fills the text views, draws two ring
 * charts, builds the five-subject radar and its description, and requests the current year's
 * appended-book figures for the line chart. The attention bar fills in small steps: updateProgress
 * keeps message 1 queued on handler every 30 ms until the bar reaches attentionIndex, and
 * onDestroy drops any message still pending. Yearly figures are cached per year string, and
 * lastMonth and nextMonth move the year in curMonth by one and reload it.
 */
package com.fenvonor.robot.phone.ui.mainpage.main.readreport;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.AppendBookResult;
import com.fenvonor.robot.app.appbean.cartoon.AppendBookResult.AppendBook;
import com.fenvonor.robot.app.appbean.cartoon.HabitReportResult;
import com.fenvonor.robot.app.appbean.cartoon.ReadReportResult;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.view.BGAProgressBar;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.util.log.Logger;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieEntry;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ReadHabitAnalysisActivity extends StatActivity {

    @Bind(R.id.hex_chart)
    BGAProgressBar mChart1;

    @Bind(R.id.chart_read_books)
    PieChart mChart2;
    @Bind(R.id.chart_unread_num)
    PieChart mChart3;
    @Bind(R.id.line_chart)
    LineChart mLineChart;
    @Bind(R.id.radar)
    RadarView radarView;
    @Bind(R.id.radar_desc)
    TextView radar_desc;

    @Bind(R.id.centertext)
    TextView centertext;

    @Bind(R.id.habit_num)
    TextView habitNum;
    @Bind(R.id.read_rank)
    TextView readRank;
    @Bind(R.id.read_100_percent)
    TextView read100;
    @Bind(R.id.book_100_percent)
    TextView book100;
    @Bind(R.id.read_days)
    TextView read_days;
    @Bind(R.id.unread_days)
    TextView unread_days;
    @Bind(R.id.readover_days)
    TextView readover_days;
    @Bind(R.id.unreadover_days)
    TextView unreadover_days;

    @Bind(R.id.cur_month_append)
    TextView cur_month_append;
    @Bind(R.id.cur_month_status)
    TextView cur_month_status;
    @Bind(R.id.total_book)
    TextView total_book;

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
    @Bind(R.id.title)
    TextView title;

    @Bind(R.id.cur_month)
    TextView curMonth;


    /**
     * Target value for the attention bar; the starting 39 is replaced in onCreate by the report's
     * attentionindex before any progress message is sent.
     */
    private int attentionIndex = 39;
    /**
     * Built with this activity; the only message this class puts on it is 1, which onDestroy
     * removes.
     */
    ProgressHandler handler = new ProgressHandler(this);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_read_habit_report);
        // Must follow setContentView, because binding looks up the ids in the layout that call
        // inflated.
        ButterKnife.bind(this);
        // Both reports are required, as start() stores them; habitResult is dereferenced on the
        // very next line.
        ReadReportResult result = (ReadReportResult) IntentExtras.getReadReport(this);
        HabitReportResult habitResult = (HabitReportResult) IntentExtras.getHabitReport(this);
        // Assigned before bindData, because bindData queues the first progress step and that step
        // reads attentionIndex.
        attentionIndex = habitResult.attentionindex;
        bindData(result, habitResult);
    }

    @OnClick(R.id.iv_back)
    public void back() {
        // Only finishes the activity; no result is set for the caller.
        this.finish();
    }


    private void bindData(ReadReportResult result, HabitReportResult habitResult) {
        title.setText("习惯分析");
        // Shifts the social-subject label by margins given in dp and converted to pixels; the
        // params object is changed in place, and because this runs in onCreate before the first
        // layout pass it needs no requestLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tv_social.getLayoutParams();
        params.setMargins(IntentExtras.dip2px(this, 90f), 0, 0, IntentExtras.dip2px(this, 23f));
        // The percent format rounds to whole percents by default: 7 read days out of 30 gives
        // 0.2333 and shows as 23%.
        NumberFormat numberFormat = NumberFormat.getPercentInstance();

        // First attention-bar step comes after 400 ms, so the bar starts moving shortly after the
        // screen appears.
        handler.sendEmptyMessageDelayed(1, 400);
        String desc = "";
        // Score bands: up to 59, 60 to 75, 76 to 85, and anything above 85 map to the four
        // descriptions; a score of 80 takes the third branch.
        if (habitResult.attentionindex <= 59) {
            desc = "专注力不足";
        } else if (60<=habitResult.attentionindex&&habitResult.attentionindex<=75) {
            desc = "专注力一般";
        } else if (75<habitResult.attentionindex&&habitResult.attentionindex<=85) {
            desc = "专注力较好";
        } else {
            desc = "专注力极好";
        }
        // valueStr already ends in a newline and buildCenterText adds another, so an empty line
        // separates the score from its description; the score is drawn at twice the size.
        centertext.setText(buildCenterText(habitResult.attentionindex + "\n", String.format("%s", desc), 2));
        habitNum.setText(result.habitindex + "");
        total_book.setText(habitResult.booknum + "");
        double r1 = 0;
        // Guards the ratio against zero owned days, where the division would yield NaN or
        // Infinity; the text then shows 0%.
        if (habitResult.owndays == 0) {
            r1 = 0;
        } else {
            r1 = habitResult.readdays / (double) habitResult.owndays;
        }
        String _r1 = numberFormat.format(r1);
        read100.setText(_r1);
        double r2 = 0;
        if (habitResult.booknum == 0) {
            r2 = 0;
        } else {
            // Same guard for an empty bookshelf: zero books gives 0% instead of a division by
            // zero.
            r2 = habitResult.readoverxnum / (double) habitResult.booknum;
        }
        String _r2 = numberFormat.format(r2);
        book100.setText(_r2);
        read_days.setText(String.format("已阅读  %s天", habitResult.readdays + ""));
        // Unread days are the difference of the two counts, for example 30 owned and 7 read gives
        // 23.
        unread_days.setText(String.format("未阅读  %s天", (habitResult.owndays - habitResult.readdays) + ""));
        readover_days.setText(String.format("阅读超3次  %s本", habitResult.readoverxnum + ""));
        unreadover_days.setText(String.format("阅读未超3次  %s本", (habitResult.booknum - habitResult.readoverxnum) + ""));
        // The pattern rounds habitrank to at most two decimals, and US symbols force '.' as the
        // separator so Double.valueOf can parse the result in any locale: 0.8567 becomes "0.86"
        // and then shows as 86%.
        DecimalFormat df = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.US));
        Double rank = Double.valueOf(df.format(result.habitrank));
        readRank.setText(numberFormat.format(rank));
        // The first colour marks the read share and the second the rest; 60 serves as both hole
        // and transparent-circle radius, and the centre shows the total above its caption.
        setupPieChart(mChart2, 0xffa669ff, 0xffceacff,
                habitResult.readdays, habitResult.owndays, 60, habitResult.owndays + "天", "您已拥有菠菠");
        setupPieChart(mChart3, 0xfff76c1c, 0xfff9bb4e,
                habitResult.readoverxnum, habitResult.booknum, 60, habitResult.booknum + "册", "您现拥有绘本");
        bindLikeSubjects(result.likesubject);
        // Starts with the current year; curMonth gets the same year plus a suffix, and yearOf
        // later reads its first four characters back.
        loadAppendBooks(DateUtils.currentYear());
        curMonth.setText(DateUtils.currentYear() + "年");
    }

    /**
     * Shared with the update listener in animateRadar, which rescales these entries on every
     * frame; replaced wholesale each time bindLikeSubjects runs.
     */
    List<RadarEntry> radarEntries;

    private void bindLikeSubjects(List<ReadReportResult.LikeSubject> likeSubjects) {
        // A missing list counts as no reading at all, so every subject stays at 0.
        if (likeSubjects == null) {
            likeSubjects = new ArrayList<ReadReportResult.LikeSubject>();
        }
        radarEntries = new ArrayList<>();
        HashMap<String, Integer> subject2order = new HashMap<>();
        String[] label = new String[]{"性格培养", "科普百科", "艺术启蒙", "生活习惯", "社会交往"};
        // Seeds all five subjects with 0, so a subject absent from the reply still shows a count
        // and takes the lowest weight.
        for (String key : label) {
            subject2order.put(key, 0);
        }
        for (ReadReportResult.LikeSubject likeSubject : likeSubjects) {
            // A reported subject with zero times counts as 1, so it weighs 3.5 instead of 1.5;
            // this writes back into the caller's object.
            if (likeSubject.times == 0) {
                likeSubject.times = 1;
            }
            // Subjects outside the five labels are ignored, and when a subject appears twice the
            // later entry overwrites the earlier one.
            if (subject2order.containsKey(likeSubject.subject)) {
                subject2order.put(likeSubject.subject, likeSubject.times);
            }
        }
        tv_art.setText(subject2order.get("艺术启蒙") + "");
        tv_life_bk.setText(subject2order.get("科普百科") + "");
        tv_life_habit.setText(subject2order.get("生活习惯") + "");
        tv_social.setText(subject2order.get("社会交往") + "");
        tv_character.setText(subject2order.get("性格培养") + "");
        HashMap<Double, String> weight2subjectmap = new HashMap<>();
        int i = 0;
        for (String labelStr : label) {
            // Converts each count to a weight and then to a share of the 15 cap: 5 reads weighs
            // 5.25 and plots at 35%, and anything from 252 reads up plots at 100%.
            int times = subject2order.get(labelStr);
            double weight = weightForCount(times);
            double percent = weight >= 15 ? 100 : weight / 15 * 100;
            Logger.logDebug("sssssss", "领域：" + labelStr + ";读书次数：" + times + ";计算读书权值:" + weight + ";权值百分比:" + percent + ";计算耗时:");
            // The entry name is the label followed by its index, so the third entry is named
            // 艺术启蒙2.
            radarEntries.add(new RadarEntry(labelStr + i, percent));
            // Keyed by weight, so subjects with equal weights collapse to one key held by the
            // later label; with no reading at all the map has the single entry 1.5 mapped to 社会交往.
            weight2subjectmap.put(weight, labelStr);
            i++;
        }
        radarView.setData(radarEntries);
        // Plays the grow-and-settle animation over 1.5 s with no follow-up action.
        animateRadar(radarView, true, null, 1500);
        // Runs after the map is complete; the description depends only on the distinct weights in
        // it.
        updateRadarDesc(weight2subjectmap);
    }

    /**
     * Mean absolute deviation of x. It relies on mean() to also record maxValue and minValue,
     * which updateRadarDesc reads right afterwards; an empty array divides 0 by 0 and yields NaN.
     */
    public double averageDeviation(Double[] x) {
        double total = 0;
        /*计算平均数*/
        double average = mean(x);
        /*总偏差*/
        for (int i = 0; i < x.length; i++) {
            total += Math.abs(x[i] - average);
        }
        /*返回平均偏差*/
        return total / x.length;
    }

    /**
     * Extremes of the last array passed to mean(); the 1.5 matches the lowest possible weight and
     * lasts only until mean() sees a non-empty array.
     */
    private Double maxValue = 1.5;
    private Double minValue = 1.5;

    public double mean(Double[] x) {
        double total = 0;
        for (int i = 0; i < x.length; i++) {
            total += x[i];
            if (i == 0) {
                // The first element seeds both extremes, so values from an earlier call don't
                // carry into this one.
                maxValue = minValue = x[i];
            } else {
                maxValue = Math.max(maxValue, x[i]);
                minValue = Math.min(minValue, x[i]);
            }
        }
        return total / x.length;
    }

    /**
     * Picks a description from how uneven the distinct weights are. Example: weights 1.5, 3.5 and
     * 5.25 have mean 3.4167 and deviations 1.9167, 0.0833 and 1.8333, which average 1.278. That is
     * above 1, so the strongest subject (5.25) is praised and the weakest (1.5) is named as
     * lacking.
     */
    private void updateRadarDesc(HashMap<Double, String> weight2subjectmap) {
        String subject = "";
        Set<Double> weightSet = weight2subjectmap.keySet();
        double average = averageDeviation(weightSet.toArray(new Double[]{}));
        if (average > 1) {
            // minValue and maxValue came from this map's own keys, so both lookups find a label;
            // equal boxed Doubles match under equals.
            String minSubject = weight2subjectmap.get(minValue);
            String maxSubject = weight2subjectmap.get(maxValue);
            // maxSubject is always one of the five labels, because every map value comes from the
            // label array; each text carries font tags for Html.fromHtml, and %s receives the
            // weakest subject.
            switch (maxSubject) {
                case "性格培养":
                    subject = String.format("宝宝在<font color=\"#ff5533\">“性格培养”</font>主题方面的阅读量突出，这可以帮助宝宝更好地认识自己的情感、情绪，并很好地感受别人的情绪表达，这可以帮助宝宝更顺利地脱离自我中心，更好地融入群体、团队，给宝宝好性格，好未来；但是，宝宝最近在<font color=\"#ff5533\">“%s”</font>主题方面的阅读量偏少，爸爸妈妈要逐渐引导宝宝建立起多元+均衡阅读的习惯才更好哦！",
                            minSubject);
                    break;
                case "科普百科":
                    subject = String.format("宝宝在<font color=\"#ff5533\">“科普百科”</font>主题方面的阅读量突出，这可以帮助宝宝充分开发左脑潜能，帮助宝宝更好地认知世界、探索未知，而且如果宝宝更喜欢“科普百科”方面的绘本，说明宝宝有小小科学家的天赋哦；但是，宝宝最近在<font color=\"#ff5533\">“%s”</font>主题方面的阅读量偏少，爸爸妈妈要逐渐引导宝宝建立起多元+均衡阅读的习惯才更好哦！",
                            minSubject);
                    break;
                case "艺术启蒙":
                    subject = String.format("宝宝在<font color=\"#ff5533\">“艺术启蒙”</font>主题方面的阅读量突出，这可以帮助宝宝充分开发右脑潜能，提升宝宝的艺术审美和艺术创造能力，而且，如果宝宝更喜欢“艺术启蒙”方面的绘本，说明宝宝有小小艺术家的天赋哦；但是，宝宝最近在<font color=\"#ff5533\">“%s”</font>主题方面的阅读量偏少，爸爸妈妈要逐渐引导宝宝建立起多元+均衡阅读的习惯才更好哦！",
                            minSubject);
                    break;
                case "生活习惯":
                    subject = String.format("宝宝在<font color=\"#ff5533\">“生活习惯”</font>主题方面的阅读量突出，这可以帮助宝宝建立起更好更有规律的生活习惯，提升宝宝的自理能力，从而让宝宝更加自信；而且，如果宝宝在“生活习惯”方面的发展优于同龄宝宝，说明宝宝的整体发展都是不错的；但是，宝宝最近在<font color=\"#ff5533\">“%s”</font>主题方面的阅读量偏少，爸爸妈妈要逐渐引导宝宝建立起多元+均衡阅读的习惯才更好哦！",
                            minSubject);
                    break;
                case "社会交往":
                    subject = String.format("宝宝在<font color=\"#ff5533\">“社会交往”</font>主题方面的阅读量突出，这可以帮助宝宝更好地认识自己与别人，帮助宝宝更顺利地脱离以自我为中心，建立起更有效的人际交往关系；而且，如果宝宝表现出对“社会交往”方面的偏好，说明宝宝有人际交往的意愿和天赋哦；但是，宝宝最近在<font color=\"#ff5533\">“%s”</font>主题方面的阅读量偏少，爸爸妈妈要逐渐引导宝宝建立起多元+均衡阅读的习惯才更好哦！",
                            minSubject);
                    break;
                default:
                    subject = "宝宝的阅读主题分布非常均衡，这对宝宝的语言能力、学习能力、逻辑思维能力都会有非常好的帮助，爸爸妈妈要继续引导宝宝坚持多元+均衡阅读的良好习惯哦！";
                    break;
            }
        } else {
            // With low spread, a top weight of 1.5 means no subject has a positive count, so the
            // text invites reading and includes the engine's display name; otherwise the spread is
            // small and the reading counts as balanced.
            if (maxValue <= 1.5) {
                subject = String.format("我们提倡宝宝进行多元+均衡的早期阅读，多元+均衡阅读记录会直观反映宝宝的主题阅读分布情况，%s喊你读绘本喔！", ServiceLocator.getEngine().getDisplayName());
            } else {
                //宝宝阅读均匀
                subject = "宝宝的阅读主题分布非常均衡，这对宝宝的语言能力、学习能力、逻辑思维能力都会有非常好的帮助，爸爸妈妈要继续引导宝宝坚持多元+均衡阅读的良好习惯哦！";
            }
        }
        // Html.fromHtml renders the font tags as coloured text.
        radar_desc.setText(Html.fromHtml(subject));
    }

    /**
     * Animates the entries' scale, not the view: the property name goes to ObjectAnimator, but the
     * values reach the chart only through the update listener. With reverse set the value runs
     * from 0 to 1.4; otherwise it runs from 1 down to 0.
     */
    public void animateRadar(final View view, final boolean reverse, final Runnable runnable, int duration) {
        ObjectAnimator radarAnim = ObjectAnimator.ofFloat(view, "heheda", reverse ? 0f : 1f, reverse ? 1.4f : 0f).setDuration(duration);
        radarAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                if (radarEntries == null || radarEntries.isEmpty()) {
                    return;
                }
                for (final RadarEntry radarEntry : radarEntries) {
                    float value = (float) valueAnimator.getAnimatedValue();
                    // Folds the overshoot back: 1.3 becomes 1.1 and the final 1.4 becomes 1.0, so
                    // the entries grow to 1.2 times and settle at full size.
                    if (reverse && value > 1.2f) {
                        value = 2.4f - value;
                    }
                    // Every entry gets the same scale, so the whole radar shape grows and shrinks
                    // together.
                    radarEntry.setScale(value);
                }
                // Redraws so the new scales are painted.
                view.postInvalidate();
                view.invalidate();
            }
        });
        radarAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Optional follow-up once the animation ends; callers may pass null.
                if (runnable != null) {
                    runnable.run();
                }
            }
        });
        radarAnim.start();
    }

    /**
     * 阅读次数对应的权值，范围 1.5 到 15，次数越多每次的增幅越小
     */
    public static double weightForCount(int num) {
        // Bands end at 4, 12, 28, 60, 124 and 252 reads with weights 5, 7, 9, 11, 13 and 15. Each
        // band is twice as wide as the last at half the slope, so the curve has no jumps.
        double weight = 1.5;
        if (num <= 0) {
            weight = 1.5;
        } else if (num == 1) {
            weight = 3.5;
        } else if (num <= 4) {
            // Adds to the starting 1.5: 2 reads gives 1.5 + 0.5 + 2 = 4.0, and 4 reads gives 5.0,
            // where the next band starts.
            weight += (num - 1) * 0.5 + 2;
        } else if (num <= 12) {
            weight = 5.0 + 0.25 * (num - 4);
        } else if (num <= 28) {
            weight = 7.0 + (num - 12) * 0.125;
        } else if (num <= 60) {
            // Dividing by 16.0 keeps the fraction; 44 reads gives 9 + 16/16 = 10.0.
            weight = 9.0 + (num - 28) / 16.0;
        } else if (num <= 124) {
            weight = 11.0 + (num - 60) / 32.0;
        } else if (num <= 252) {
            weight = 13.0 + (num - 124) / 64.0;
        } else {
            // Counts above 252 stay at the 15 cap.
            weight = 15.0;
        }
        return weight;
    }

    /**
     * Configures the line chart for one year of appended-book counts and sets its data. The chart
     * object is reused between years, so axis settings are reapplied on each call, while the data
     * set's styling is built only the first time.
     */
    private void drawAppendChart(LineChart mChart, List<AppendBook> appendBooks) {
        mChart.getDescription().setEnabled(false);
        mChart.setDrawGridBackground(true);
        mChart.setGridBackgroundColor(getResources().getColor(R.color.colorPrimary));

        // Touch is off, so the chart is display-only.
        mChart.setTouchEnabled(false);

        mChart.setDragEnabled(true);
        mChart.setScaleEnabled(true);
        mChart.setPinchZoom(false);
        mChart.setViewPortOffsets(70,40, 35, 40);
        mChart.getLegend().setEnabled(false);
        mChart.getAxisRight().setEnabled(false);

        YAxis yAxis = mChart.getAxisLeft();
        yAxis.setEnabled(true);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setTextSize(10f);
        yAxis.setSpaceTop(0f);
        yAxis.setDrawGridLines(false);
        yAxis.setGridColor(Color.WHITE);
        yAxis.setTextColor(getResources().getColor(R.color.line_chart_bg));
        // Dashed orange reference line at y = 5 with an empty label.
        LimitLine ll = new LimitLine(5, "");
        ll.setLineWidth(1f);
        ll.enableDashedLine(5f, 2f, 0f);
        ll.setLineColor(0xFFFF5500);
        ll.setTextColor(Color.WHITE);
        ll.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_BOTTOM);
        ll.setTextSize(10f);
        yAxis.addLimitLine(ll);
        XAxis xAxis = mChart.getXAxis();
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(true);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(true);
        xAxis.setTextSize(10f);
        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setGridColor(Color.WHITE);
        xAxis.setTextColor(getResources().getColor(R.color.line_chart_bg));
        mChart.animateX(360);
        ArrayList<Entry> values = new ArrayList<Entry>();
        // Y labels are cut to whole numbers, and negative positions get no label.
        yAxis.setValueFormatter(new com.github.mikephil.charting.formatter.IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
                return value < 0 ? "" : "" + (int) value;
            }
        });
        // A non-empty list plots its entries at x = 1 to n; the other branch plots 12 zero points.
        if (appendBooks != null&&!appendBooks.isEmpty()) {
            // Fewer x labels than points: 12 entries ask for 10 labels.
            xAxis.setLabelCount(appendBooks.size() - 2);
            // Clears the fixed maximum of 6 that an earlier empty year may have set, so the axis
            // follows the data again.
            yAxis.resetAxisMaximum();
            // max starts at 2 and tracks the largest count; it only decides the y label count.
            int max = 2;
            for (int i = 0; i < appendBooks.size(); i++) {
                if (appendBooks != null && i < appendBooks.size()) {
                    values.add(new Entry(i + 1, appendBooks.get(i).appendnum));
                }
                if (appendBooks.get(i).appendnum >= max) {
                    max = appendBooks.get(i).appendnum;
                }
            }
            // Examples: a largest count of 2 gives 1 label, 5 gives 4, 8 gives 7, and 9 or more is
            // capped at 6.
            yAxis.setLabelCount(max - 2 > 6 ? 6 : max - 1);
        } else {
            // With no data, the y axis maximum is fixed at 6 with two labels, so the flat line
            // sits in a fixed frame.
            yAxis.setLabelCount(2);
            xAxis.setLabelCount(10);
            yAxis.setAxisMaximum(6f);
            for (int i = 0; i < 12; i++) {
                values.add(new Entry(i + 1, 0));
            }
        }
        // When the chart already holds a data set, its values are swapped and the chart notified;
        // the styling below is applied only when the first data set is created.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            com.github.mikephil.charting.data.LineDataSet set1 = (com.github.mikephil.charting.data.LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(values);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            com.github.mikephil.charting.data.LineDataSet set1 = new com.github.mikephil.charting.data.LineDataSet(values, "DataSet 1");

            set1.setValueFormatter(new com.github.mikephil.charting.formatter.IValueFormatter() {
                @Override
                public String getFormattedValue(float value, Entry entry, int dataSetIndex, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
                    // Point values are shown as whole numbers.
                    return "" + (int) value;
                }
            });
            set1.setDrawIcons(false);
            // A zero gap makes the dashed line draw as a solid one.
            set1.enableDashedLine(10f, 0f, 0f);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setColor(getResources().getColor(R.color.line_stroke));
            set1.setCircleColor(Color.TRANSPARENT);
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setValueTextSize(9f);
            set1.setDrawFilled(true);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10, 5}, 0));
            set1.setFormSize(15f);
            set1.setValueTextColor(Color.WHITE);
            // gradient fill drawable needs API 18
            if (com.github.mikephil.charting.utils.Utils.getSDKInt() >= 18) {
                set1.setFillDrawable(ContextCompat.getDrawable(this, R.drawable.shape_fill_gradient_chart));
            } else {
                set1.setFillColor(Color.WHITE);
            }

            ArrayList<com.github.mikephil.charting.interfaces.datasets.ILineDataSet> dataSets = new ArrayList<com.github.mikephil.charting.interfaces.datasets.ILineDataSet>();
            dataSets.add(set1);

            com.github.mikephil.charting.data.LineData data = new com.github.mikephil.charting.data.LineData(dataSets);

            mChart.setData(data);
        }
    }


    /**
     * 填充饼状图
     */
    private void setupPieChart(PieChart pieChart, int lck, int rck, int value, int total, float size, String valueStr, String desc) {
        // lck colours the value slice and rck the remainder; size is the percentage of the chart
        // radius used for both the hole and the transparent circle.
        pieChart.setUsePercentValues(false);
        pieChart.getDescription().setEnabled(false);
        pieChart.setExtraOffsets(5, 10, 5, 5);
        pieChart.setDragDecelerationFrictionCoef(0.95f);
        // The centre shows valueStr at 4 times and desc at 2 times relative size, on top of a base
        // text size of 4.
        pieChart.setCenterText(buildCenterText(valueStr + "\n", desc, 4, 2));
        pieChart.setCenterTextSize(4f);
        pieChart.setDrawHoleEnabled(true);
        pieChart.setHoleColor(0xffffffff);
        pieChart.setTransparentCircleColor(0xffffffff);
        pieChart.setTransparentCircleAlpha(110);
        pieChart.setHoleRadius(size);
        pieChart.setTransparentCircleRadius(size);
        pieChart.setDrawEntryLabels(false);
        pieChart.getLegend().setEnabled(false);
        pieChart.setDrawCenterText(true);
        // Rotation and tap highlighting are off, so the slices are static; the selection listener
        // below is empty.
        pieChart.setRotationAngle(-90f);
        pieChart.setRotationEnabled(false);
        pieChart.setHighlightPerTapEnabled(false);
        pieChart.setOnChartValueSelectedListener(new com.github.mikephil.charting.listener.OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, com.github.mikephil.charting.highlight.Highlight h) {
            }

            @Override
            public void onNothingSelected() {

            }
        });
        // Data is set before the animation, so the Y animation runs over the new slices.
        fillPieChart(pieChart, value, total, lck, rck);
        pieChart.animateY(1400, com.github.mikephil.charting.animation.Easing.EasingOption.EaseInOutQuad);
    }

    /**
     * The short form keeps the description at normal size, factor 1.
     */
    private SpannableString buildCenterText(String valueStr, String desc, float prominence) {
        return buildCenterText(valueStr, desc, prominence, 1.f);
    }

    private SpannableString buildCenterText(String valueStr, String desc, float prominence, float promiscence2) {
        // The joining newline belongs to the description part. Example: valueStr "30天\n" has
        // length 4, so the first two spans cover indices 0 to 3 and the grey scaled span runs from
        // 4 to the end.
        SpannableString s = new SpannableString(valueStr + "\n" + desc);
        s.setSpan(new RelativeSizeSpan(prominence), 0, valueStr.length(), 0);
        s.setSpan(new StyleSpan(Typeface.NORMAL), 0, valueStr.length(), 0);
        s.setSpan(new RelativeSizeSpan(promiscence2), valueStr.length(), s.length(), 0);
        s.setSpan(new ForegroundColorSpan(Color.GRAY), valueStr.length(), s.length(), 0);
        return s;
    }

    private void fillPieChart(PieChart mChart, int readNum, int totalNum, int lc, int rc) {
        // Slices are shares of totalNum: 7 of 30 gives 0.2333 and 0.7667.
        ArrayList<PieEntry> entries = new ArrayList<PieEntry>();
        // With nothing owned, the ring is a single full slice in the remainder colour instead of a
        // division by zero.
        if (totalNum == 0) {
            entries.add(new PieEntry(0, ""));
            entries.add(new PieEntry(1, ""));
        } else {
            entries.add(new PieEntry(readNum / (float) totalNum, ""));
            entries.add(new PieEntry((totalNum - readNum) / (float) totalNum, ""));
        }

        com.github.mikephil.charting.data.PieDataSet dataSet = new com.github.mikephil.charting.data.PieDataSet(entries, "Election Results");
        dataSet.setDrawIcons(false);
        dataSet.setSliceSpace(0f);
        dataSet.setIconsOffset(new com.github.mikephil.charting.utils.MPPointF(0f, 40f));
        dataSet.setSelectionShift(5f);
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // Colour order follows entry order: first the read share, then the rest.
        colors.add(lc);
        colors.add(rc);

        dataSet.setColors(colors);

        com.github.mikephil.charting.data.PieData data = new com.github.mikephil.charting.data.PieData(dataSet);
        data.setValueFormatter(new com.github.mikephil.charting.formatter.PercentFormatter());
        data.setValueTextSize(11f);
        // Values are not drawn, so the formatter, size and text colour set here never appear on
        // screen.
        data.setDrawValues(false);
        data.setValueTextColor(Color.WHITE);
        mChart.setData(data);
        // Clears any highlight left from earlier data before redrawing.
        mChart.highlightValue(null);
        mChart.invalidate();

    }

    /**
     * Launch helper; the two results it stores are the ones onCreate reads back.
     */
    public static void start(FragmentActivity activity, ReadReportResult result, HabitReportResult habitReportResult) {
        Intent intent = new Intent(activity, ReadHabitAnalysisActivity.class);
        IntentExtras.putReadReport(intent, result);
        IntentExtras.putHabitReport(intent, habitReportResult);
        activity.startActivity(intent);
    }

    /**
     * Keyed by year string; the whole reply is kept, so a cached year shows its own count and
     * status. Empty replies are cached with empty lists and not fetched again. Failed calls are not
     * cached, so revisiting the year retries.
     */
    HashMap<String, AppendBookResult> appendBookCache = new HashMap<>();

    /**
     * The argument is a year string, as passed from bindData, lastMonth and nextMonth, and it is
     * the cache key. A cached year is shown at once without the loading dialog; otherwise the
     * dialog stays up until one of the callbacks dismisses it.
     */
    public void loadAppendBooks(final String month) {
        AppendBookResult cached = appendBookCache.get(month);
        if (cached != null) {
            // The cached path redraws the chart and shows the year's count and status again.
            drawAppendChart(mLineChart, cached.appendbooks);
            cur_month_append.setText(cached.appendnum + "");
            cur_month_status.setText(cached.desc);
        } else {
            DialogHelper.getDialogFactory().showLoading(this);
            CartoonManager.getInstance().getAppendbookreport(month, new TaskCallback() {
                @Override
                public void taskOk(String featureName, Object result) {
                    // The reply is cast unchecked to a response carrying AppendBookResult, and the
                    // helper below handles it.
                    onAppendBookResult(featureName, (Response<AppendBookResult>) result);
                }

                public void onAppendBookResult(String featureName, Response<AppendBookResult> result) {
                    DialogHelper.getDialogFactory().dismissLoading();
                    // A reply that arrives but is not successful only shows a server-error toast.
                    if (result.isSuccess()) {
                        // A null list becomes empty before caching, so a cached empty year redraws
                        // as 12 zero points.
                        if (result.result.appendbooks == null) {
                            result.result.appendbooks = new ArrayList<AppendBookResult.AppendBook>();
                        }
                        // The callback captures month, so the reply is stored under the year it
                        // was requested for even if another year is now shown.
                        appendBookCache.put(month, result.result);
                        drawAppendChart(mLineChart, result.result.appendbooks);
                        cur_month_append.setText(result.result.appendnum + "");
                        cur_month_status.setText(result.result.desc);
                    } else {
                        ToastUtil.show("服务器异常,请稍后重试");
                    }
                }

                @Override
                public void taskFail(String featureName, int errorCode, Object errorData) {
                    // Transport failures dismiss the dialog and show a network toast; nothing else
                    // changes.
                    DialogHelper.getDialogFactory().dismissLoading();
                    ToastUtil.show("网络异常,请稍后重试");
                }
            });
        }
    }

    @OnClick(R.id.tv_pre)
    public void lastMonth() {
        // The year comes from curMonth's text, not from a field, so that label is the only record
        // of which year is shown.
        String year = yearOf(curMonth.getText().toString());
        year = "" + (Integer.valueOf(year) - 1);
        // 2016 is the earliest reachable year: from 2016 the step to 2015 is refused and curMonth
        // keeps its text.
        if (TextUtils.equals("2015", year)) {
            ToastUtil.show("没有更早的数据了");
            return;
        }
        curMonth.setText(year + "年");
        loadAppendBooks(year);
    }


    @OnClick(R.id.tv_next)
    public void nextMonth() {
        String month = curMonth.getText().toString();
        // Forward stepping stops when the shown year equals DateUtils.currentYear(), compared as
        // strings.
        String year = yearOf(month);
        String nowYear = DateUtils.currentYear();
        if (TextUtils.equals(nowYear, year)) {
            ToastUtil.show("已经是最后一年了");
        } else {
            // The label is updated before loading, so a failed load still leaves the new year
            // shown.
            year = "" + (Integer.valueOf(year) + 1);
            curMonth.setText(year + "年");
            loadAppendBooks(year);
        }
    }

    private String yearOf(String month) {
        // Takes the first four characters; every assignment to curMonth in this class is a year
        // followed by 年, and shorter text would throw.
        return month.substring(0, 4);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any queued progress step, so updateProgress does not run after the activity is
        // gone.
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    /**
     * One step of the attention bar. The next message is queued before the bar advances, and the
     * step is attentionIndex / 20 + 1, clipped to the target. For 39 the step is 2, so after 19
     * steps the bar is at 38, the last step is cut to 1, and it ends on 39 about 20 × 30 ms after
     * starting.
     */
    final void updateProgress() {
        if (mChart1 != null) {
            if (mChart1.getProgress() < attentionIndex) {
                handler.sendEmptyMessageDelayed(1, 30);
                int detal = attentionIndex / 20 + 1;
                if (mChart1.getProgress() + detal > attentionIndex) {
                    detal = attentionIndex - mChart1.getProgress();
                }
                mChart1.setProgress(mChart1.getProgress() + detal);
            } else {
                // The bar has reached or passed the target: drop any pending step, which ends the
                // loop.
                handler.removeMessages(1);
            }
        } else {
            // Views are not bound yet, so the step is retried in 400 ms.
            handler.sendEmptyMessageDelayed(1, 400);
        }
    }
}
