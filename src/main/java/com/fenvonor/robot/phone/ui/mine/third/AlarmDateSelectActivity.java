/*
 * Screen for choosing which weekdays an alarm repeats on, shown as seven check items indexed 0 to
 * 6 for Monday through Sunday. onCreate binds the views, collects the items into a list, then
 * reads the caller's repeat text and checks the matching days. On leaving by title-bar back or the
 * system back key, the current checks are turned into a repeat text and returned to the caller.
 * applyWeekText parses the same texts that buildRepeatText produces, so the two must stay in step.
 */
package com.fenvonor.robot.phone.ui.mine.third;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.util.StatusBarUtils;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.ui.mainpage.main.base.BaseActivity;
import com.fenvonor.robot.phone.ui.mine.view.UglyCheckItem;

import java.util.ArrayList;
import java.util.List;

public class AlarmDateSelectActivity extends BaseActivity {

    @Bind(R.id.iv_titlebar_back)
    ImageView ivTitlebarBack;

    @Bind(R.id.iv_titlebar_rightIcon)
    ImageView ivTitlebarRightIcon;

    @Bind(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;

    @Bind(R.id.ugly_0)
    UglyCheckItem ugly0;
    @Bind(R.id.ugly_1)
    UglyCheckItem ugly1;
    @Bind(R.id.ugly_2)
    UglyCheckItem ugly2;
    @Bind(R.id.ugly_3)
    UglyCheckItem ugly3;
    @Bind(R.id.ugly_4)
    UglyCheckItem ugly4;
    @Bind(R.id.ugly_5)
    UglyCheckItem ugly5;
    @Bind(R.id.ugly_6)
    UglyCheckItem ugly6;

    /**
     * Holds the day items in index order (0 = Monday … 6 = Sunday); every index lookup in this
     * class depends on that order.
     */
    private ArrayList<UglyCheckItem> uglyCheckItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_alarm_week_select);
        // Must come before initCheckItems, or the list would be filled with unbound null fields.
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarDarkMode(true, this);
        initTitleBar();
        initCheckItems();
        // Runs last because applyWeekText reads uglyCheckItems, which initCheckItems has to create
        // first.
        loadWeekFromIntent();
    }

    /**
     * 返回，并带回选中的重复周期
     *
     * @param view the view
     */
    @OnClick(R.id.iv_titlebar_back)
    public void back(View view) {
        Intent intent =new Intent();
        intent.putExtra("return_extra",buildRepeatText());
        // The chosen text travels under "return_extra" with RESULT_CANCELED; the caller reads it
        // from that extra rather than from the result code.
        setResult(Activity.RESULT_CANCELED,intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        //    给返回键添加行为
        back(null);
    }

    /**
     * 根据是否选中的日期，构建 ‘每天/不重复/工作日/周末/星期……’ 的时候
     *
     * @return the string
     */
    private String buildRepeatText() {
        String text;
        boolean allWeekend = true;//判断是否是周末
        boolean allWorkdays = true;//判断是否是工作日

        List<Integer> checkedWeekDaysIndex = new ArrayList<>();//勾选的 工作日index
        List<Integer> checkedWeekendsIndex = new ArrayList<>();//勾选的 周末index

        // Indexes 0–4 feed the workday flags and list, and 5–6 feed the weekend ones. Each flag
        // stays true only while every item in its range is checked.
        for (int i = 0; i < 7; i++) {
            UglyCheckItem weekItem = uglyCheckItems.get(i);
            if (i >= 5) {
                if (!weekItem.isChecked()) {
                    allWeekend = false;
                } else {
                    checkedWeekendsIndex.add(i);
                }
            } else {
                if (!weekItem.isChecked()) {
                    allWorkdays = false;
                } else {
                    checkedWeekDaysIndex.add(i);
                }
            }
        }

        // Example: Monday, Wednesday and Saturday checked gives weekday list [0,2] and weekend
        // list [5], with both flags false, so the branch that builds the list is taken.
        if (allWeekend && allWorkdays) text = "每天";//是周末・是工作日
        else if (allWeekend && checkedWeekDaysIndex.size() <= 0) text = "周末";//是周末・不是工作日（满足条件的情况来只有星期六日）
        else if (allWorkdays && checkedWeekendsIndex.size() <= 0) text = "工作日";//是工作日・不是周末（满足条件的情况来只有星期一二三四五）
        else if (checkedWeekendsIndex.size() > 0 || checkedWeekDaysIndex.size() > 0) {//并非全部选中・周末部分选中 工作日部分选中
            StringBuilder weekDaysStr = new StringBuilder("星期");
            for (int i : checkedWeekDaysIndex) {//遍历工作日选中日期index表
                switch (i) {
                    //依次添加 选中日期
                    case 0:
                        weekDaysStr.append("一/");
                        break;
                    case 1:
                        weekDaysStr.append("二/");
                        break;
                    case 2:
                        weekDaysStr.append("三/");
                        break;
                    case 3:
                        weekDaysStr.append("四/");
                        break;
                    case 4:
                        weekDaysStr.append("五/");
                        break;
                    default:
                        break;
                }
            }

            for (int i : checkedWeekendsIndex) {//遍历周末选中日期index表
                switch (i) {
                    //依次添加 选中日期
                    case 5:
                        weekDaysStr.append("六/");
                        break;
                    case 6:
                        weekDaysStr.append("日/");
                        break;
                    default:
                        break;
                }
            }
            //删除末尾的分隔符号
            weekDaysStr.deleteCharAt(weekDaysStr.lastIndexOf("/"));
            text = weekDaysStr.toString();
        } else {
            //注意表达式顺序
            text = "不重复";
        }
        return text;
    }

    private void initTitleBar() {
        tvTitlebarTitle.setText("重复周期");
        ivTitlebarRightIcon.setVisibility(View.GONE);
    }

    private void loadWeekFromIntent() {
        String weekText = getIntent().getStringExtra("week_extra");
        applyWeekText(weekText);
    }

    /**
     * Apply week text.
     * 设置选中，依据选中日期字符串
     *
     * @param weekText the week text,选中日期字符串
     */
    private void applyWeekText(String weekText) {
        // A missing or empty extra sets result code 1 and finishes the screen without changing any
        // item.
        if (TextUtils.isEmpty(weekText)) {
            //没有接收到选中日期参数
            AlarmDateSelectActivity.this.setResult(1);
            AlarmDateSelectActivity.this.finish();
        } else {
            //根据选中日期字符串，切换选中日期
            switch (weekText) {
                case "每天":
                    setAllItems(true);
                    break;

                case "不重复":
                    setAllItems(false);
                    break;

                case "工作日":
                    checkItemsByIndex(0, 1, 2, 3, 4);
                    break;

                case "周末":
                    checkItemsByIndex(5, 6);
                    break;

                // Any other text is scanned character by character. Each day character found
                // checks its index, so "星期二/日" checks indexes 1 and 6.
                default:
                    List<Integer> indexList = new ArrayList<>();
                    if (weekText.contains("一")) indexList.add(0);
                    if (weekText.contains("二")) indexList.add(1);
                    if (weekText.contains("三")) indexList.add(2);
                    if (weekText.contains("四")) indexList.add(3);
                    if (weekText.contains("五")) indexList.add(4);
                    if (weekText.contains("六")) indexList.add(5);
                    if (weekText.contains("日")) indexList.add(6);
                    Integer[] indexArr = indexList.toArray(new Integer[indexList.size()]);
                    // Only sets the listed items to checked; items not listed keep whatever state
                    // they already had.
                    checkItemsByIndex(indexArr);
                    break;
            }
        }
    }

    /**
     * Sets all checkItems as the paramed value(boolean isChecked).
     *
     * @param isChecked the is checked
     *                  设置所有日期选中或未选中
     */
    private void setAllItems(boolean isChecked) {
        // Walks the list, so it affects only items already added by initCheckItems.
        for (UglyCheckItem checkItem : uglyCheckItems) {
            checkItem.setChecked(isChecked);
        }
    }

    /**
     * Sets checkItem by index
     *
     * @param indexes the indexes
     *                设置对应的日期为选中状态-根据传来的日期index进行设置
     */
    private void checkItemsByIndex(Integer... indexes) {
        // An index outside 0–6 would make get throw, and every caller here passes values within
        // that range.
        for (int i : indexes) {
            uglyCheckItems.get(i).setChecked(true);
        }
    }

    /**
     * 将实际的UglyCheckItem对象，添加进列表当中（方便统一设置状态和读取）
     * Init check items.初始化
     */
    private void initCheckItems() {
        // A fresh list is built on each call, with element i taken from field ugly i.
        uglyCheckItems = new ArrayList<>();
        uglyCheckItems.add(ugly0);
        uglyCheckItems.add(ugly1);
        uglyCheckItems.add(ugly2);
        uglyCheckItems.add(ugly3);
        uglyCheckItems.add(ugly4);
        uglyCheckItems.add(ugly5);
        uglyCheckItems.add(ugly6);
    }
}
