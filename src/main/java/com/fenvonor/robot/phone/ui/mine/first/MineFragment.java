/*
 * Shows the "me" tab: the baby's age, name, sex icon and portrait, a scrolling status line and
 * animation for the bound robot, and entries that each open another screen, several of them after
 * logging a click event with time and phone number. The robot status is a round trip.
 * refreshTaStatus sets waitingTaStatus and sends a ReqTAStatus message. TaStatusListener clears
 * the flag when a TaStatusEvent arrives and posts ShowTaStatus to the main thread. TaStatusTimeout
 * shows an offline hint 30 seconds later if the flag is still set. The fragment and its two
 * listeners are registered on the engine bus in onCreateView and unregistered in onDestroyView,
 * and SyncSettingDot and TaStatusTimeout run later through postDelayed, so they check that views
 * or the activity still exist.
 */
package com.fenvonor.robot.phone.ui.mine.first;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.base.log.Logger;
import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.robot.app.appbean.info.bean.BabyInfo;
import com.fenvonor.robot.app.appbean.info.bean.MyInfo;
import com.fenvonor.robot.app.appbean.msg.SetReadingModeMsg;
import com.fenvonor.robot.app.enums.TaskStatus;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.business.data.doobaStatus.TaStatus;
import com.fenvonor.robot.phone.business.data.push.PushMsgExtras;
import com.fenvonor.robot.phone.ui.MainActivity;
import com.fenvonor.robot.phone.ui.account.loading.ChooseFunctionActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.bookshelf.BookShelfActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.draft.DraftItemListActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.shareexchang.FollowListActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.shareexchang.PersonalHomePageActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.AutoScrollTextView;
import com.fenvonor.robot.phone.ui.mainpage.main.base.LazyFragment;
import com.fenvonor.robot.phone.ui.mainpage.main.readreport.EditGoalActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.readreport.MyMedalActivity;
import com.fenvonor.robot.phone.ui.mainpage.main.readreport.ReadReportFragment;
import com.fenvonor.robot.phone.ui.mainpage.main.readreport.TaStatusEvent;
import com.fenvonor.robot.phone.ui.mine.second.AppMsgActivity;
import com.fenvonor.robot.phone.ui.mine.second.CollectionActivity;
import com.fenvonor.robot.phone.ui.mine.second.CollectionBookActivity;
import com.fenvonor.robot.phone.ui.mine.second.FamilyGroupActivity;
import com.fenvonor.robot.phone.ui.mine.second.HabitActivity;
import com.fenvonor.robot.phone.ui.mine.second.SettingAppActivity;
import com.fenvonor.robot.phone.ui.mine.second.SettingTAActivity;
import com.fenvonor.robot.phone.ui.mine.view.OptionItem;
import com.fenvonor.robot.phone.ui.mine.view.UpgradeEvent;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.sdk.stats.StatisticsManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.squareup.otto.Subscribe;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class MineFragment extends LazyFragment {
    /**
     * Bus subscriber for the unread app-message dot; see UnreadMsgListener.
     */
    MineCallback msgListener = new UnreadMsgListener(this);
    /**
     * The tab last selected on the bookshelf: its tag and position (getTabPose gives -1 for any
     * other tag).
     */
    private static String selectedTabTag;
    private static int selectedTabPos = -1;

    /**
     * Example: after recordTabPos("a", 3), getTabPose("a") gives 3, while getTabPose("b") and
     * getTabPose(null) give -1.
     */
    public static int getTabPose(String tag) {
        return tag != null && tag.equals(selectedTabTag) ? selectedTabPos : -1;
    }

    /**
     * Overwrites the single remembered pair, so only the latest tag has a position. The fields are
     * static, so the value outlives any one fragment instance.
     */
    public static void recordTabPos(String tag, int position) {
        selectedTabTag = tag;
        selectedTabPos = position;
    }
    @Bind({R.id.appMsg})
    OptionItem appMsg;
    /**
     * Not bound by ButterKnife: onCreateView looks it up itself, so unbind leaves it set and later
     * status updates or timeouts still reach the old view.
     */
    AutoScrollTextView autoScrollText;
    @Bind({R.id.baby_sex})
    ImageView babySex;
    @Bind({R.id.back})
    ImageView back;
    @Bind({R.id.iv_titlebar_right_icon})
    ImageView iv_titlebar_right_icon;
    @Bind({R.id.ta_status})
    ImageView mImIconBaby;
    @Bind({R.id.ta_info})
    ImageView mTaStatus;
    @Bind({R.id.tv_info_baby})
    TextView mTvNameBaby;
    @Bind({R.id.tv_info_me})
    TextView mTvNameMe;
    /**
     * Filled lazily; read it through getPresenter, which onCreate calls first.
     */
    private MinePresenter presenter;
    @Bind({R.id.setMechine})
    OptionItem setMechine;
    @Bind({R.id.tv_mine_title})
    TextView tvMineTitle;

    private boolean firstShow = true;
    /**
     * Log tag, also read by the nested listener classes.
     */
    String tag = "MineFragment";

    /**
     * birthday is epoch milliseconds. Date.getYear returns the year minus 1900, so the result
     * counts only calendar-year changes and ignores month and day. A baby born in the last month
     * of one year already reads as 1 a month later, in the next year.
     */
    public int getAge(long birthday) {
        Date now = new Date(System.currentTimeMillis());
        Date birthDate = new Date(birthday);
        return now.getYear() - birthDate.getYear();
    }

    /**
     * mTvNameMe shows the baby's age with the suffix 岁 (years). myInfo only gates that line: it is
     * set only when both arguments are non-null. A null babyInfo leaves every view unchanged. sex
     * 0 picks the male icon and any other value picks the female icon.
     */
    public void updateUserInfo(MyInfo myInfo, BabyInfo babyInfo) {
        if (myInfo != null && babyInfo != null) {
            mTvNameMe.setText(String.format("%s岁", getAge(babyInfo.birthday)));
        }
        if (babyInfo != null) {
            babySex.setImageResource(babyInfo.sex == 0 ? R.drawable.ic_baby_male : R.drawable.ic_baby_female);
            final String name = babyInfo.name;
            mTvNameBaby.setText(name);
            loadBabyIcon(babyInfo);
        }
    }

    private void loadBabyIcon(BabyInfo babyInfo) {
        // The null check covers calls made while the view is unbound.
        if (mImIconBaby != null) {
            // Appends a fixed processing suffix to the image URL. The placeholder shows while
            // loading and the error drawable shows on failure. The result is center-cropped, then
            // circle-cropped using Glide's shared bitmap pool.
            ServiceLocator.getImageManager(getActivity())
                    .load(babyInfo.image + "?imageView2/0/w/120")
                    .dontAnimate().placeholder(R.drawable.head_baby)
                    .error(R.drawable.baby_infinity)
                    .centerCrop()
                    .bitmapTransform(new Transformation[]{new CropCircleTransformation(Glide.get(getActivity()).getBitmapPool())})
                    .into(mImIconBaby);
        }
    }

    /**
     * Any result code other than 1 for request codes 0 or 1 triggers a presenter refresh. For
     * example, request 0 with RESULT_OK (-1) refreshes, while request 2 or result code 1 does
     * nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != 1) {
            switch (requestCode) {
                case 0:
                case 1:
                    getPresenter().refreshView();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Called because onCreateView registers the fragment itself on the bus; it only logs and hands
     * off to the main thread through postToMain.
     */
    @Subscribe
    public void refreshView(UpgradeEvent upgradeEvent) {

        Logger.log(tag, "refreshView...event:" + upgradeEvent);
        ServiceLocator.getEngine().postToMain(new RefreshOnUpgrade(this));
    }

    @OnClick({R.id.btn_my_medal})
    public void myMedal() {
        MyMedalActivity.start(getActivity());
    }


    @OnClick({R.id.btn_set_goal})
    public void editGoal() {
        EditGoalActivity.launch(getActivity());
    }


    /**
     * Hides the dot on this view, clears the engine's unread flag, then posts a PushMsgExtra built
     * with true on the bus before opening the message screen titled 绘读消息 (picture-book reading
     * messages).
     */
    @OnClick({R.id.appMsg})
    public void gotoAppMsg() {
        appMsg.setDotVisible(false);
        ServiceLocator.getEngine().setMsgUnread(false);
        PushMsgExtras.PushMsgExtra msgExtra = new PushMsgExtras.PushMsgExtra(true);
        ServiceLocator.getEngine().postBus(msgExtra);
        openActivityWithTitle(AppMsgActivity.class, "绘读消息");
    }

    @OnClick({R.id.recordbook})
    public void goCollectBook() {

        openActivityWithTitle(CollectionBookActivity.class, "");
    }


    @OnClick({R.id.show_guide})
    public void showGuide() {
        // The cast to Runnable makes the null argument select the overload that takes a Runnable.
        DialogHelper.getDialogFactory().showGuideDialog(getActivity(), (Runnable) null);

    }

    /**
     * Starts the family screen first, then logs the familycircle event with a compact click
     * timestamp and the account phone number.
     */
    @OnClick({R.id.familygroup})
    public void gotoFamily(View view) {
        FamilyGroupActivity.launch(getActivity());
        String timestamp = DateUtils.currentTimestampCompact();
        String accountName = ServiceLocator.getEngine().getUserPhone();
        HashMap<String, String> params = new HashMap<>();
        params.put("ClickTime", timestamp);
        params.put("PhoneNumber", accountName);
        StatisticsManager.getInstance().onEventWithParams(getActivity(), "familycircle", params);
    }

    /**
     * Both my_readed and dubastory land here; logs MyBookShelf before opening the bookshelf.
     */
    @OnClick({R.id.my_readed, R.id.dubastory})
    public void gotoDubaContent(View view) {

        String timestamp = DateUtils.currentTimestampCompact();
        String accountName = ServiceLocator.getEngine().getUserPhone();
        HashMap<String, String> params = new HashMap<>();
        params.put("ClickTime", timestamp);
        params.put("PhoneNumber", accountName);
        StatisticsManager.getInstance().onEventWithParams(getActivity(), "MyBookShelf", params);
        openActivity(BookShelfActivity.class);
    }

    @OnClick({R.id.minehomepage})
    public void homePage(View view) {

        // Passes the current user id as a string, with the flag set to false.
        PersonalHomePageActivity.start(getActivity(), String.valueOf(ServiceLocator.getEngine().getUserId()), false);
    }

    @OnClick({R.id.my_follow})
    public void mineFollow(View view) {
        FollowListActivity.launch(getActivity());
    }

    /**
     * Logs the habit event, then opens HabitActivity.
     */
    @OnClick({R.id.dubamessage_collection})
    public void baby_habit(View view) {
        String timestamp = DateUtils.currentTimestampCompact();
        String accountName = ServiceLocator.getEngine().getUserPhone();
        HashMap<String, String> params = new HashMap<>();
        params.put("ClickTime", timestamp);
        params.put("PhoneNumber", accountName);
        StatisticsManager.getInstance().onEventWithParams(getActivity(), "habit", params);
        openActivity(HabitActivity.class);
    }

    /**
     * Same steps as swichApp: starts the function chooser, clears the engine's selected app, then
     * finishes the host activity. startActivity is called before finish so the chooser is launched
     * from a live activity.
     */
    @OnClick({R.id.product_change})
    public void product_change() {
        Intent intent = new Intent(getActivity(), ChooseFunctionActivity.class);
        startActivity(intent);
        ServiceLocator.getEngine().setSelectApp("");
        getActivity().finish();

    }

    /**
     * Logs collectionmessage, then opens CollectionActivity.
     */
    @OnClick({R.id.msg_collection})
    public void msg_collection(View view) {
        String timestamp = DateUtils.currentTimestampCompact();
        String accountName = ServiceLocator.getEngine().getUserPhone();
        HashMap<String, String> params = new HashMap<>();
        params.put("ClickTime", timestamp);
        params.put("PhoneNumber", accountName);
        StatisticsManager.getInstance().onEventWithParams(getActivity(), "collectionmessage", params);
        openActivity(CollectionActivity.class);
    }

    /**
     * Logs recordbook, then opens the draft list.
     */
    @OnClick({R.id.cartoon_collection})
    public void cartoon_collection(View view) {
        String timestamp = DateUtils.currentTimestampCompact();
        String accountName = ServiceLocator.getEngine().getUserPhone();
        HashMap<String, String> params = new HashMap<>();
        params.put("ClickTime", timestamp);
        params.put("PhoneNumber", accountName);
        StatisticsManager.getInstance().onEventWithParams(getActivity(), "recordbook", params);
        DraftItemListActivity.start(getActivity());
    }

    @OnClick({R.id.fl_app})
    public void settingApp() {
        openActivity(SettingAppActivity.class);
    }

    @OnClick({R.id.iv_titlebar_right_icon})
    public void swichApp() {
        Intent intent = new Intent(getActivity(), ChooseFunctionActivity.class);
        startActivity(intent);
        ServiceLocator.getEngine().setSelectApp("");
        getActivity().finish();
    }

    @OnClick({R.id.setMechine})
    public void settingTA() {

        openActivity(SettingTAActivity.class);
    }


    /**
     * ButterKnife.bind must run before setMechine, appMsg and the other fields are used here. The
     * setMechine title formats a string resource with the bound device number. The right title
     * icon is shown with a refresh drawable and handled by swichApp.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mine, container, false);
        ButterKnife.bind(this, v);
        Logger.log(tag,"BoundHardWareType-->"+ ServiceLocator.getEngine().getBoundHardwareType());
        // Looked up by hand because it has no @Bind annotation.
        autoScrollText = (AutoScrollTextView) v.findViewById(R.id.ta_status_text);
        setMechine.setTitle(String.format(MineFragment.this.getString(R.string.MEG_USER_Bound_HdNO),ServiceLocator.getEngine().getDeviceNumber()));
        iv_titlebar_right_icon.setVisibility(View.VISIBLE);
        iv_titlebar_right_icon.setImageResource(R.drawable.refresh_new);
        // Three separate subscribers are registered: the fragment for UpgradeEvent, msgListener
        // for PushMsgExtra and taStatusListener for TaStatusEvent. onDestroyView unregisters the
        // same three.
        ServiceLocator.getEngine().getBus().register(this);
        ServiceLocator.getEngine().getBus().register(this.msgListener);
        ServiceLocator.getEngine().getBus().register(this.taStatusListener);
        boolean hasUnreadMsg=ServiceLocator.getEngine().hasUnreadAppMsg();
        Logger.log(tag,"now versionCode:"+hasUnreadMsg);
        // The dot starts from the engine's unread flag; later PushMsgExtra events update it
        // through UnreadMsgListener.
        appMsg.setDotVisible(ServiceLocator.getEngine().hasUnreadAppMsg());
        // Placeholder lines (fetching, please wait; battery unknown) stay until ShowTaStatus or
        // TaStatusTimeout replaces them.
        final ArrayList<String> list = new ArrayList<>();
        list.add("正在获取,请稍后");
        list.add("电量剩余,未知");
        autoScrollText.setTexts(list);
        autoScrollText.startScroll();
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ServiceLocator.getEngine().getBus().unregister(this);
        ServiceLocator.getEngine().getBus().unregister(msgListener);
        ServiceLocator.getEngine().getBus().unregister(taStatusListener);
        if (autoScrollText != null) {
            autoScrollText.stopScroll();
        }
        ButterKnife.unbind(this);
    }

    /**
     * Created with the fragment, so it exists before onCreateView registers it.
     */
    MineActionListener taStatusListener = new TaStatusListener(this);
    /**
     * True from construction and on each refreshTaStatus; TaStatusListener and ShowTaStatus set it
     * false. TaStatusTimeout shows the offline hint only while it is true. It is package-private
     * so the nested classes can write it.
     */
    boolean waitingTaStatus = true;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Sets the title to 我 (me) and hides the back button.
        tvMineTitle.setText("我");
        back.setVisibility(View.GONE);


    }

    @Override
    protected void loadData() {

    }

    /**
     * Runs before onCreateView, so the presenter is initialised with this fragment and starts
     * loading before any view exists; init has to come before loadAllInfo.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPresenter().init(this);
        getPresenter().loadAllInfo();
    }

    /**
     * LazyFragment hook: after the base class runs, requests a fresh robot status and, 100 ms
     * later, syncs the settings dot with MainActivity.
     */
    @Override
    public void loadIfReady() {
        super.loadIfReady();
        refreshTaStatus();
        ServiceLocator.getEngine().postDelayed(new SyncSettingDot(this), 100);

    }




    /**
     * The UI reset runs only after onCreateView has set autoScrollText; the request and its
     * timeout are sent in every case. Each call posts its own 30-second TaStatusTimeout, none are
     * removed, and all of them read the same flag. For example, with calls at 0 s and 20 s and no
     * reply, the first timeout fires at 30 s and shows the offline hint.
     */
    public void refreshTaStatus() {

        if (autoScrollText != null) {
            final ArrayList<String> list = new ArrayList<>();
            list.add("正在获取,请稍后");
            list.add("电量剩余,未知");
            autoScrollText.setTexts(list);
            autoScrollText.startScroll();
            // Loads resource id -1 as a GIF into the status image until a status arrives.
            ServiceLocator.getImageManager(getActivity())
                    .load(-1)
                    .asGif()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(mTaStatus);
        }
        // Set before the request goes out; the reply path clears it.
        waitingTaStatus = true;
        Logger.log(tag, "get Ta status .. now ... " + DateUtils.currentDateTime());
        // Sends a ReqTAStatus custom message carrying the user id as a string.
        IMAgent.getAgent().createCustomMsg(true, MsgBean.Type.ReqTAStatus, "  ", String.valueOf(ServiceLocator.getEngine().getUserId()), null);
        // Shows the offline hint if no status has arrived within 30 seconds
        ServiceLocator.getEngine().postDelayed(new TaStatusTimeout(this), 30000);
    }

    /**
     * Every resume asks the presenter for the robot status and a view refresh.
     */
    @Override
    public void onResume() {
        super.onResume();
        getPresenter().loadTAStatus();
        getPresenter().refreshView();
    }

    /**
     * Caches the MinePresenter singleton on first use.
     */
    public MinePresenter getPresenter() {
        if (presenter == null) {
            presenter = MinePresenter.getInstance();
        }
        return presenter;
    }

    /**
     * Uses the host activity as context and launcher, so the fragment must be attached.
     */
    public void openActivity(Class<?> cls) {
        getActivity().startActivity(new Intent(getActivity(), cls));
    }

    /**
     * Like openActivity, but stores the title in the intent through IntentExtras.putTitle.
     */
    public void openActivityWithTitle(Class<?> cls, String title) {
        Intent intent = new Intent(getActivity(), cls);
        IntentExtras.putTitle(intent, title);
        getActivity().startActivity(intent);
    }

    static class UnreadMsgListener implements MineCallback {
       final MineFragment fragment;

       UnreadMsgListener(MineFragment fragment)
       {
          this.fragment = fragment;
       }

       @Subscribe
       public void hasMsgNotRead(PushMsgExtras.PushMsgExtra extra)
       {
          // A null extra is ignored; otherwise the dot change is posted to the main thread.
          if (null != extra)
          {
             Logger.log(this.fragment.tag, "need refrash red point " + extra);
             ServiceLocator.getEngine().postToMain(new UpdateMsgDot(this, extra));
          }
       }

       /**
        * Carries one PushMsgExtra to the main thread.
        */
       static class UpdateMsgDot implements Runnable {
          final UnreadMsgListener listener;
          final PushMsgExtras.PushMsgExtra extra;

          UpdateMsgDot(UnreadMsgListener listener, PushMsgExtras.PushMsgExtra extra)
          {
             this.listener = listener;
             this.extra = extra;
          }

          @Override
          public void run()
          {

             // The dot is shown only while the event says the message is not read.
             this.listener.fragment.appMsg.setDotVisible(!this.extra.isRead());
          }
       }
    }

    /**
     * Bus subscriber for TaStatusEvent that parses the robot's JSON status and hands it to
     * ShowTaStatus on the main thread.
     */
    static class TaStatusListener implements MineActionListener {
       final MineFragment fragment;

       TaStatusListener(MineFragment fragment)
       {
          this.fragment = fragment;
       }

       @Subscribe
       public void hasMsgNotRead(TaStatusEvent taStatusEvent)
       {
          // A null response or empty content skips parsing and only reaches the log line. Content
          // that parses to null returns early and skips the log.
          if ((taStatusEvent.response != null) && (!TextUtils.isEmpty(taStatusEvent.response.getContent())))
          {
             TaStatus taStatus = GsonHelper.fromJson(taStatusEvent.response.getContent(), TaStatus.class);
             if (null==taStatus){
                 return;
             }
             SetReadingModeMsg.ReadingMode readingMode = taStatus.readingMode;
             // Stores the reported reading mode in the engine before any UI work.
             ServiceLocator.getEngine().setReadingMode(readingMode);

             // Cleared here, before posting, so a timeout that runs before ShowTaStatus does not
             // overwrite the result with the offline hint.
             this.fragment.waitingTaStatus = false;
             ServiceLocator.getEngine().postToMain(new ShowTaStatus(this, taStatus));
          }
          Logger.log(this.fragment.tag,"TaStatusEvent...event:"+(taStatusEvent.response != null ? taStatusEvent.response.getContent() : null));
       }

       /**
        * Rebuilds the whole scroll list: one or two lines for the current activity, then at most
        * one battery line. It also picks the status animation. An empty status leaves both the
        * text and the icon untouched.
        */
       static class ShowTaStatus implements Runnable {
          final TaStatusListener listener;
          final TaStatus taStatus;

          ShowTaStatus(TaStatusListener listener, TaStatus taStatus)
          {
             this.listener = listener;
             this.taStatus = taStatus;
          }

          @Override
          public void run()
          {
             ArrayList<String> list = new ArrayList<>();
             this.listener.fragment.waitingTaStatus = false;
             if (!TextUtils.isEmpty(this.taStatus.status))
             {
                // The name for the status acts as a format template in the audio and cartoon
                // branches.
                String message = TaskStatus.getNameFromTaskStatus(this.taStatus.status);
                if (isAudioStatus() || TextUtils.equals(this.taStatus.status, TaskStatus.play_cartoon.name()))
                {
                   // play_cartoon with no info shows a fixed line saying the baby is about to
                   // start reading.
                   if ((TextUtils.equals(this.taStatus.status, TaskStatus.play_cartoon.name())) && (TextUtils.isEmpty(this.taStatus.info))) {
                      message = String.format("宝宝马上就要开始读书喽");
                      list.add(message);
                   }
                   else
                   {
                      // The template is filled with info and split on the full-width colon. A
                      // result "X：Y" gives two lines X and Y; without a colon it gives one line.
                      message = String.format(message, this.taStatus.info);
                      String[] messageArray = message.split("：");
                      list.add(messageArray[0]);
                      if (messageArray.length > 1) {
                         list.add(messageArray[1]);
                      }
                   }
                }
                else {
                   list.add(message);
                }
                // The battery value must be 0 to 100 and is used directly as an index, so
                // ANGLE_STEPS needs at least 101 entries. Idle statuses pass the step times 15
                // with false; busy statuses pass the raw step with true.
                if (TaskStatus.checkIsIdel(this.taStatus.status))
                {
                   if ((this.taStatus.battery >= 0) && (this.taStatus.battery <= 100))
                   {
                      String durationText = DateUtils.formatDurationCn(ReadReportFragment.ANGLE_STEPS[this.taStatus.battery] * 15,false);
                      // formatDurationCn can return the robot's low-battery sentence. When it
                      // does, that sentence is shown alone; otherwise a "can stand by" prefix is
                      // added before the duration.
                      if (TextUtils.equals(durationText, String.format("%s快没电了,快去充电吧", ServiceLocator.getEngine().getContext().getResources().getString(R.string.robot_name)))) {
                         list.add(durationText);
                      } else {
                         list.add(String.format("%s可待机", ServiceLocator.getEngine().getContext().getResources().getString(R.string.robot_name)) + durationText);
                      }
                   }
                   else
                   {
                      list.add(String.format("%s电量未知..",ServiceLocator.getEngine().getContext().getResources().getString(R.string.robot_name)));
                   }
                }
                else
                {
                   // Busy branch: only chat, play_cartoon and the audio statuses get a battery
                   // line. Any other non-idle status with a valid battery adds none.
                   if ((this.taStatus.battery >= 0) && (this.taStatus.battery <= 100))
                   {
                      String durationText = DateUtils.formatDurationCn(ReadReportFragment.ANGLE_STEPS[this.taStatus.battery],true);
                      if (TextUtils.equals(durationText, String.format("%s快没电了,快去充电吧",ServiceLocator.getEngine().getContext().getResources().getString(R.string.robot_name)))) {
                         list.add(durationText);
                      } else if (TextUtils.equals(this.taStatus.status, TaskStatus.chat.name())) {
                         list.add(String.format("%s可陪宝宝聊天",ServiceLocator.getEngine().getContext().getResources().getString(R.string.robot_name)) + durationText);
                      } else if (TextUtils.equals(this.taStatus.status, TaskStatus.play_cartoon.name())) {
                         list.add(String.format("%s可读书",ServiceLocator.getEngine().getContext().getResources().getString(R.string.robot_name)) + durationText);
                      } else if (isAudioStatus()) {
                         list.add(String.format("%s可听",ServiceLocator.getEngine().getContext().getResources().getString(R.string.robot_name)) + durationText);
                      }
                   }
                   else
                   {
                      list.add(String.format("%s电量未知..",ServiceLocator.getEngine().getContext().getResources().getString(R.string.robot_name)));
                   }
                }
                // Replaces every line at once, then switches the animation to match the status.
                this.listener.fragment.autoScrollText.setTexts(list);
                updateTaStatusIcon(this.taStatus.status);
             }
          }

          // True while the robot is playing audio content
          public boolean isAudioStatus()
          {
             // TextUtils.equals treats a null status as matching none of these six names.
             return (TextUtils.equals(taStatus.status, TaskStatus.play_story.name())) ||
                     (TextUtils.equals(taStatus.status, TaskStatus.songs.name())) ||
                     (TextUtils.equals(taStatus.status, TaskStatus.english.name())) ||
                     (TextUtils.equals(taStatus.status, TaskStatus.chinese.name())) ||
                     (TextUtils.equals(taStatus.status, TaskStatus.night.name())) ||
                     (TextUtils.equals(taStatus.status, TaskStatus.morning.name()));
          }

          /**
           * Checks run in order: audio first, then idle, sleep, play_cartoon, then recording or
           * pre_read sharing one animation. Any other status loads resource id -1.
           */
          private void updateTaStatusIcon(String status)
          {
             if (isAudioStatus())
             {
                ServiceLocator.getImageManager(this.listener.fragment.getActivity()).load(Integer.valueOf(R.drawable.audio_anim)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this.listener.fragment.mTaStatus);
             }
             else if (TextUtils.equals(status, TaskStatus.idle.name()))
             {
                ServiceLocator.getImageManager(this.listener.fragment.getActivity()).load(Integer.valueOf(R.drawable.daiji_anim)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this.listener.fragment.mTaStatus);
             }
             else if (TextUtils.equals(status, TaskStatus.sleep.name()))
             {
                ServiceLocator.getImageManager(this.listener.fragment.getActivity()).load(Integer.valueOf(R.drawable.n_paomo_anim)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this.listener.fragment.mTaStatus);
             }
             else if (TextUtils.equals(status, TaskStatus.play_cartoon.name()))
             {
                ServiceLocator.getImageManager(this.listener.fragment.getActivity()).load(Integer.valueOf(R.drawable.read_anim)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this.listener.fragment.mTaStatus);
             }
             else if (TextUtils.equals(status, TaskStatus.recording.name()) || TextUtils.equals(status, TaskStatus.pre_read.name()))
             {
                ServiceLocator.getImageManager(this.listener.fragment.getActivity()).load(Integer.valueOf(R.drawable.recover_anim)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this.listener.fragment.mTaStatus);
             }
             else
             {
                ServiceLocator.getImageManager(this.listener.fragment.getActivity()).load(Integer.valueOf(-1)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this.listener.fragment.mTaStatus);
             }
          }
       }
    }

    /**
     * Posted 100 ms after loadIfReady; shows a dot on the setMechine item while MainActivity shows
     * its update banner.
     */
    static class SyncSettingDot implements Runnable {
       final MineFragment fragment;

       SyncSettingDot(MineFragment fragment)
       {
          this.fragment = fragment;
       }

       @Override
       public void run()
       {
          // The host must be MainActivity; the cast fails otherwise. The tab may have been left (view
          // unbound, fragment detached) by the time this runs, as TaStatusTimeout also allows for.
          if (this.fragment.setMechine != null && this.fragment.getActivity() != null) {
             this.fragment.setMechine.setDotVisible(((MainActivity)this.fragment.getActivity()).isUpdateBannerVisible());
          }
       }
    }

    /**
     * Posted 30 s after each status request; it acts only if no reply has cleared waitingTaStatus
     * in the meantime.
     */
    static class TaStatusTimeout implements Runnable {
       final MineFragment fragment;

       TaStatusTimeout(MineFragment fragment)
       {
          this.fragment = fragment;
       }

       @Override
       public void run()
       {

          if (this.fragment.waitingTaStatus)
          {
             // The offline lines say the robot is offline (no network, switched off or unused for
             // a long time) and explain which buttons on the robot show its battery level.
             ArrayList<String> list = new ArrayList<>();
             list.add("离线（未联网、关机、长时间未使用）");
             list.add(String.format(" 电量：按住%s“返回键”，再短按“下一个”按键查看电量", ServiceLocator.getEngine().getContext().getResources().getString(R.string.robot_name)));
             if (this.fragment.autoScrollText != null) {
                this.fragment.autoScrollText.setTexts(list);
             }
             // The activity check guards the getImageManager call, which needs a context.
             if (this.fragment.getActivity() != null)
             {
                ServiceLocator.getImageManager(this.fragment.getActivity()).load(Integer.valueOf(-1)).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(this.fragment.mTaStatus);
             }
          }
       }
    }

    static class RefreshOnUpgrade implements Runnable {
       final MineFragment fragment;

       RefreshOnUpgrade(MineFragment fragment)
       {
          this.fragment = fragment;
       }

       @Override
       public void run() {}
    }
}
