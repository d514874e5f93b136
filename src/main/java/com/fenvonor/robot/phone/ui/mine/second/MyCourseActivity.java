/*
 * Shows the baby's course page and opens the current month's course book when the matching item is
 * tapped. onCreate binds views, registers this activity as the scroll view's click filter, loads
 * seven sound effects into a SoundPool and requests up to 60 courses starting at 0. The success
 * callback stores the result and the age string, both of which accept needs. accept maps the age
 * to an adapter position; on a match, openSupportBook picks a content ID from the loaded courses
 * and starts the book screen. onDestroy releases the SoundPool.
 */
package com.fenvonor.robot.phone.ui.mine.second;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.common.util.Store;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.course.GetCourseResult;
import com.fenvonor.robot.app.biz.AccountManager;
import com.fenvonor.robot.app.util.StatusBarUtils;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.core.util.ToastUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.bookshelf.SupporbookActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.mine.view.IntFilter;
import com.fenvonor.robot.phone.ui.mine.view.MyScrollView;

public class MyCourseActivity extends StatActivity implements IntFilter {
    @Bind(R.id.tv_course_title)
    TextView title;
    Store store;
    private SoundPool soundPool;
    int soundOne;
    int soundTwo;
    int soundThree;
    int soundFour;
    int soundFive;
    int soundSix;
    int soundSeven;
    long birthdayMillis;
    String age;

    @Bind(R.id.scroll_view)
    MyScrollView scrollView;
    GetCourseResult courseResult = null;
    int defaultIndex = 1;
    int monthsThreshold = 11;


    @OnClick({R.id.im_title_leftbtn})
    public void back() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mycourse);
        ButterKnife.bind(this);
        StatusBarUtils.setStatusBarDarkMode(true, this);
        scrollView.setClickHandler(this);
        store = Store.open(this, "", Store.DEFAULT_MODE);
        // Up to 10 streams can play at once on the system stream. Each load returns the ID that
        // SoundPool needs in order to play that sound.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundOne = soundPool.load(this, R.raw.voice_choose_fish, 1);
        soundTwo = soundPool.load(this, R.raw.voice_touchfish_12, 1);
        soundThree = soundPool.load(this, R.raw.voice_comelyh_13, 1);
        soundFour = soundPool.load(this, R.raw.voice_find_princess, 1);
        soundFive = soundPool.load(this, R.raw.voice_watercar_14, 1);
        soundSix = soundPool.load(this, R.raw.voice_bread_group_11, 1);
        soundSeven = soundPool.load(this, R.raw.voice_sleep_20, 1);
        initBabyInfo();
    }

    @Override
    protected void onDestroy() {
        // Release frees the pool's resources. The null check skips the call if the pool was never
        // created or has already been released.
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        super.onDestroy();
    }


    private void initBabyInfo() {
        String first = IntentExtras.getCourseTitle(this);
        title.setText(first);
        birthdayMillis = ServiceLocator.getAccountManager().getBabyInfo().birthday;
        loadCourses(0);
    }

    private void loadCourses(final int start) {
        AccountManager.getInstance().getMycourse(start, 60, new TaskCallback() {
            @Override
            public void taskOk(String taskname, Object response) {
                onCoursesLoaded(taskname, (Response<GetCourseResult>) response);

            }

            public void onCoursesLoaded(String taskname, Response<GetCourseResult> response) {
                // age and courseResult are set only on success. accept ignores taps until this
                // has run.
                if (response.isSuccess()) {
                    courseResult = response.result;
                    age = courseResult.age;
                    scrollView.setAge(courseResult.age);
                } else {
                    ToastUtil.show("网络加载失败，请稍后重试");
                }
            }

            @Override
            public void taskFail(String taskname, int errorCode, Object response) {
                ToastUtil.show("网络加载失败，请稍后重试");
            }
        });

    }

    @Override
    public boolean accept(int adapterPosition) {
        // 按月龄确定本月课程所在的位置
        int defaultIndex = 5;
        int monthsThreshold = 2;
        if (age == null) {
            return false;
        }
        switch (age) {
            case "6岁11个月":
                monthsThreshold = 5;
                break;
            case "6岁10个月":
                break;
            case "6岁9个月":
                monthsThreshold = 6;
                break;
            case "6岁8个月":
                monthsThreshold = 7;

                break;
            default:
                monthsThreshold = 3;

                break;
        }
        // The text before 岁 is parsed as whole years. Ages of 6 or less use monthsThreshold and
        // older ages use 5. For example, "6岁9个月" gives 6, "6岁10个月" keeps 2, and "7岁2个月" gives 5. A
        // prefix that is not a number makes Integer.valueOf throw NumberFormatException.
        int index = Integer.valueOf(age.split("岁")[0]) <= 6 ? monthsThreshold : defaultIndex;

        if (adapterPosition == index) {
            openSupportBook();
        }
        // Returns false every time, whether or not the book was opened.
        return false;
    }


    private void openSupportBook() {
        Intent intent = new Intent(this, SupporbookActivity.class);
        String contentid = null;
        // If any part of the loaded result is missing, a reload hint is shown instead of the book
        // screen.
        if (courseResult == null || TextUtils.isEmpty(courseResult.age) || courseResult.courses == null || courseResult.courses.isEmpty()) {
            ToastUtil.show("暂无数据，请重新加载");
        } else {
            // Ages of 0 and 1 years take the first course and ages over 6 take the last. All other
            // ages take the last course whose age string exactly equals the baby's. If none
            // matches, contentid stays null and is still put in the intent.
            if (!TextUtils.isEmpty(age) && courseResult.courses != null && !courseResult.courses.isEmpty() && (age.startsWith("0岁") || age.startsWith("1岁"))) {
                contentid = courseResult.courses.get(0).contentid;
            } else if (Integer.valueOf(age.split("岁")[0]) > 6) {
                contentid = courseResult.courses.get(courseResult.courses.size() - 1).contentid;
            } else {
                String age = this.age;
                for (GetCourseResult.Recommend recommend : courseResult.courses) {
                    if (TextUtils.equals(recommend.age, age)) {
                        contentid = recommend.contentid;
                    }
                }
            }
            IntentExtras.putContentId(intent, contentid);
            IntentExtras.putTitle(intent, "本月课程");
            startActivity(intent);
        }
    }
}
