/*
 * Drives a chat screen. It inflates the layout and lets the binder attach views and clicks. It
 * hands message storage, loading, voice recording and stored messages to the ChatMessageManager
 * singleton, registering itself with it in loadArguments, and exposes refreshMessages,
 * finishRefresh, refreshItem and updateClassInfo to callers. Typed text and quick-phrase taps both
 * go out through sendText, which picks type and target from chatType and classInfo; picked books
 * go out one at a time through sendCartoons. A bottom panel plays pushed stories through the
 * AlbumMangger singleton, with a one-second timer moving its seek bar. Lifecycle order matters:
 * onCreateView binds, onViewCreated reads extras and builds the list and pages before registering
 * on the event bus, onStart initializes the manager, and onDestroyView marks destroyed, resets,
 * unregisters and unbinds.
 */
package com.fenvonor.robot.phone.ui.im;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.common.log.Logger;
import com.fenvonor.imlib.IMAgent;
import com.fenvonor.imlib.MsgBean;
import com.fenvonor.imlib.inf.MessageSendCallback;
import com.fenvonor.robot.app.appbean.account.TeacherPushStoryMsg;
import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.cartoon.MyBookResult;
import com.fenvonor.robot.app.appbean.teacher.MyClassResult;
import com.fenvonor.robot.app.biz.AlbumMangger;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.business.data.catoonbook.SelectBookData;
import com.fenvonor.robot.phone.business.data.push.ChatInfoMsg;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.account.binding.AccountManager2;
import com.fenvonor.robot.phone.ui.account.binding.LoginLogCallback;
import com.fenvonor.robot.phone.ui.cartoonbook.CartoonRecommendListActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.shareexchang.ChatShareListActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;
import com.fenvonor.robot.phone.ui.dialog.ConfirmCallback;
import com.fenvonor.robot.phone.ui.im.view.MetalkTab;
import com.fenvonor.robot.phone.ui.im.view.WrapContentHeightViewPager;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatFragment;
import com.fenvonor.robot.phone.ui.mine.view.DialogFactory;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class IMFragment extends StatFragment {

    private static final String TAG = "IM_Fragment";
    /**
     * Message list. Its ChatAdapter is created in initMessageList and redrawn by refreshMessages,
     * refreshItem and scrollToMessage.
     */
    @Bind(R.id.rv_messages)
    RecyclerView rvMessages;

    /**
     * Hold-to-talk area. initMessageList routes its touch events to the manager's voice handling,
     * and switchInputMode shows it only in voice mode.
     */
    @Bind(R.id.btn_send)
    RelativeLayout btnSend;
    
    @Bind(R.id.im_pull_up)
    ImageView imPullUp;

    @Bind(R.id.tv_story)
    TextView tvStory;
    @Bind(R.id.tv_cartoon)
    TextView tvCartoon;
    @Bind(R.id.tv_else)
    TextView tvElse;

    @Bind(R.id.ll_other_options)
    LinearLayout llOtherOptions;
    @Bind(R.id.iv_msg_volume)
    ImageView ivMsgVolume;
    @Bind(R.id.tv_att_recording)
    TextView tvAttRecording;

    @Bind(R.id.rl_send_volume)
    RelativeLayout rlSendVolume;
    @Bind(R.id.rl_send_cancel)
    RelativeLayout rlSendCancel;
    @Bind(R.id.rl_msg_short_record)
    RelativeLayout rlMsgShortRecord;
    @Bind(R.id.rl_send_att)
    RelativeLayout rlSendAtt;

    /**
     * 切换息屏区域
     */
    @Bind(R.id.fl_rest_area)
    FrameLayout flRestArea;

    /**
     * Open state of the options panel. pullUpBtn flips it and sets flRestArea and llOtherOptions
     * from it, so the two open and close together.
     */
    public boolean optionsShown = false;

    @Bind(R.id.swiperefresh)
    SwipeRefreshLayout sw;

    @Bind(R.id.editText)
    LinearLayout editText;
    @Bind(R.id.root)
    LinearLayout root;
    @Bind(R.id.footer)
    RelativeLayout footer;
    @Bind(R.id.tv_im_send)
    TextView tv_im_send;

    @Bind(R.id.edit)
    EditText edit;

    @Bind(R.id.img_change_type)
    ImageView btnChangeType;

    /**
     * Read from the activity extras. -1 marks a group conversation (family or class); any other
     * value is used, as its decimal string, as the send target, e.g. 2002 becomes "2002".
     */
    int chatType;

    @Bind(R.id.vp)
    WrapContentHeightViewPager vp;

    @Bind(R.id.ll_point_layout)
    LinearLayout ll_point_layout;
    /**
     * The two inflated pages of the phrase pager. The adapter hands out these same View objects by
     * position, so the list must not change after the adapter is set.
     */
    List<View> pageViews;

    @Bind(R.id.doobaLis)
    LinearLayout dooBaListen;

    @Bind(R.id.imv_showDoobaLis)
    ImageView imv_showDoobaLis;
    /**
     * Created in initMessageList and null until then, which clickEdit, scrollToBottom and
     * refreshMessages check for.
     */
    ChatAdapter messageAdapter;
    String userId;
    String userName;
    String userImage;
    /**
     * Non-null only in a class chat. It selects the class message type and target in sendText, and
     * updateClassInfo edits it in place.
     */
    MyClassResult.Recommond classInfo;
    AlbumMangger albumManager;

    /**
     * Toggles the options panel and the tap-to-close rest area, then scrolls to the newest
     * message. The view argument is unused, so restArea can pass null.
     */
    @OnClick(R.id.im_pull_up)
    public void pullUpBtn(View view) {
        optionsShown = !optionsShown;
        ImLogger.getInstance().warn("pullUpBtn click : show ? " + optionsShown);
        setViewVisible(flRestArea, optionsShown);
        setViewVisible(llOtherOptions, optionsShown);

        scrollToBottom();
    }

    @OnClick(R.id.fl_rest_area)
    public void restArea(View view) {
        // Acts only when the panel is open, so a tap on the rest area can close it but never open
        // it.
        if (optionsShown) {
            pullUpBtn(null);
        }
    }

    /**
     * Null-safe because bound views are null outside the span from onCreateView to onDestroyView.
     */
    public void setViewVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * In a group chat (extra chat type -1), toggles between text and voice input. Otherwise the
     * button opens ChatShareListActivity with the chat type, user id and user name read from the
     * same extras.
     */
    @OnClick(R.id.img_change_type)
    public void changeInputType() {
        if (IntentExtras.getChatType(getActivity()) == -1 ) {
            switchInputMode();
        }else{
            ChatShareListActivity.start(getActivity(), IntentExtras.getChatType(getActivity()),
                    IntentExtras.getUserId(getActivity()), IntentExtras.getUserName(getActivity()));
        }
    }

    /**
     * Every branch reads textMode before the flip at the end. Leaving text mode, it hides the edit
     * box, shows the hold-to-talk area and shows the text-mode icon for switching back. Leaving
     * voice mode, it closes the phrase pager and shows the edit box instead.
     */
    public void switchInputMode(){
        hideFooter();
        clickEdit();
        ServiceLocator.getImageManager(getActivity()).load(textMode ? R.drawable.chat_text_mode : R.drawable.chat_voice_mode)
                .into(btnChangeType);
        if(textMode) {
            // In voice mode imv_showDoobaLis gets the expression icon because onClick then toggles
            // the phrase pager. In text mode it gets the options icon and sends typed text.
            ServiceLocator.getImageManager(getActivity()).load(R.mipmap.icon_class_expression).into(imv_showDoobaLis);
            editText.setVisibility(View.GONE);
            btnSend.setVisibility(View.VISIBLE);
        }else{
            dooBaListen.setVisibility(View.GONE);
            ServiceLocator.getImageManager(getActivity()).load(R.mipmap.im_options).into(imv_showDoobaLis);
            editText.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.GONE);
        }
        // Flipped last; moving it above the branches would make each one build the wrong mode.
        textMode = !textMode;
    }

    /**
     * Runs on taps on the edit box and from switchInputMode, scrolling the list toward its end.
     */
    @OnClick(R.id.edit)
    public void clickEdit() {
        if (rvMessages != null && messageAdapter != null) {
            rvMessages.smoothScrollToPosition(messageAdapter.getItemCount());
        }
    }

    @OnClick(R.id.tv_story)
    public void storyBtn(View view) {
        ToastUtil.showToast("Story");
    }

    @OnClick(R.id.tv_cartoon)
    public void cartoonBtn(View view) {
        CartoonRecommendListActivity.start(getActivity(),true);
    }

    @OnClick(R.id.tv_else)
    public void elseBtn(View view) {
        ToastUtil.showToast("Else");
    }

    /**
     * Story player panel: playStory fills these views, closePlayLayout hides play_layput, and the
     * progress timer moves seek_bar.
     */
    @Bind(R.id.track_cover)
    ImageView trackCover;
    @Bind(R.id.play_layput)
    View play_layput;
    @Bind(R.id.track_nme)
    TextView trackNme;
    @Bind(R.id.play_pause)
    ImageView playPause;
    @Bind(R.id.seek_bar)
    SeekBar seek_bar;
    /**
     * destroyed is set in onDestroyView and lets the family-info callback skip work on unbound
     * views. finishing becomes true only when the user confirms the removed-from-class alert;
     * onStop passes it to the manager's release.
     */
    boolean destroyed = false, finishing = false;
    /**
     * Inflates without attaching to container, binds the fields, then installs a layout listener
     * on root that keeps the input footer above the soft keyboard.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_im, container, false);
        ButterKnife.bind(this, v);
        albumManager = AlbumMangger.getInstance();
        root.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //r will be populated with the coordinates of your view that area still visible.
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);

                // Gap between the bottom of the visible frame and the bottom of the root view. For
                // example, a 1920 px root with the frame ending at 1100 gives 820.
                int heightDiff = root.getRootView().getHeight()- r.bottom;

                if ( heightDiff > 100 )
                { //if more than 100 pixels, it probably is a keyboard

                    int x[] = new int[2];
                    footer.getLocationInWindow(x);

                    // How far the footer's bottom edge sits below the visible frame. A footer top
                    // of 1800 and height of 120 against a frame bottom of 1100 gives 820, and
                    // scrolling root by that lifts the footer just above the keyboard.
                    int scrollDis = x[1] + footer.getHeight() - r.bottom;

                    root.scrollTo(0, scrollDis );
                } else {
                    // Small gaps such as a navigation bar land here and undo any earlier lift.
                    root.scrollTo(0, 0 );
                }
            }
        } );

        return v;
    }

    /**
     * Builds the two-page phrase pager: inflates the pages, attaches tab clicks, adds one dot per
     * page, then sets the adapter and a page listener that keeps the dots in step.
     */
    private void initPages() {

        pageViews = new ArrayList<>();
        LayoutInflater inflater = getActivity().getLayoutInflater();

        // add views accordingly in your page
        // Add views here to implement paging
        pageViews.add(inflater.inflate(R.layout.im_options_doobalis, null));
        pageViews.add(inflater.inflate(R.layout.im_options_doobalis2, null));

        // Add event listener here
        bindPageViews();

        //init point
        for (int i = 0; i < pageViews.size(); i++) {
            ImageView imageView = new ImageView(getActivity());
            // Every dot but the first gets 5 dp of left padding for spacing. The first starts
            // highlighted because the pager opens at item 0.
            imageView.setPadding(i == 0 ? 0 : Math.round(IntentExtras.dpToPx(getActivity(), 5.0F)), 0, 0, 0);
            imageView.setImageResource(i == 0 ? R.mipmap.biaoqingpage2
                    : R.mipmap.biaoqingpage);
            ll_point_layout.addView(imageView);
        }

        // Page views serve as their own keys. instantiateItem adds the cached view and returns it,
        // and isViewFromObject compares by identity. destroyItem only detaches the view, so
        // pageViews keeps it for the next visit.
        PagerAdapter pagerAdapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return pageViews.size();
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }

            @Override
            public void destroyItem(ViewGroup container, int position,
                                    Object object) {
                container.removeView(pageViews.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(pageViews.get(position));
                return pageViews.get(position);
            }
        };

        vp.setAdapter(pagerAdapter);

        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Repaints every dot, highlighting the one whose index equals the selected page. This
            // relies on one dot per page, added in page order.
            @Override
            public void onPageSelected(int arg0) {
                //设置原点图片
                for (int i = 0; i < ll_point_layout.getChildCount(); i++) {
                    ((ImageView) ll_point_layout
                            .getChildAt(i))
                            .setImageResource(i == arg0 ? R.mipmap.biaoqingpage2
                                    : R.mipmap.biaoqingpage);
                }
            }
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
                //不需要实现
            }
            @Override
            public void onPageScrollStateChanged(int arg0) {
                //不需要实现
            }

        });

        // Starts at the first page, matching the highlighted first dot.
        vp.setCurrentItem(0);
    }

    /**
     * Walks each page and hooks tabClickListener to every MetalkTab found inside.
     */
    private void bindPageViews() {
        for(View view : pageViews){
            bindTabClicks(view);
        }
    }

    /**
     * Depth-first walk. A MetalkTab gets the listener and its children are not visited; other
     * ViewGroups are searched recursively, and any other view is left alone.
     */
    private void bindTabClicks(View view) {
        if(view instanceof MetalkTab){
            view.setOnClickListener(tabClickListener);
        }else if(view instanceof ViewGroup){
            ViewGroup group = (ViewGroup) view;
            for(int i = 0; i < group.getChildCount(); i++){
                bindTabClicks(group.getChildAt(i));
            }
        }
    }

    /**
     * Each MetalkTab id maps to one fixed phrase, which goes out through sendText, the same path
     * as typed text.
     */
    View.OnClickListener tabClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            String strText = "";
            switch (v.getId()) {
                case R.id.ib_mark_1:
                    strText = "宝宝棒棒哒，菠菠好喜欢好喜欢你呀，让我做你的小粉丝吧";
                    break;
                case R.id.ib_mark_2:
                    strText = "宝宝不要生气啦，菠菠最喜欢看你笑，嘻嘻嘻";
                    break;
                case R.id.ib_mark_3:
                    strText = "宝宝不要看电视了，和菠菠玩一会吧，菠菠想你了";
                    break;
                case R.id.ib_mark_4:
                    strText = "宝宝哭，菠菠会难过。不要哭了，我们一起来跳舞吧";
                    break;
                case R.id.ib_mark_5:
                    strText = "你一直在和手机玩，是不是把菠菠忘了，菠菠好伤心";
                    break;
                case R.id.ib_mark_6:
                    strText = "吃饭时间到了，和爸爸妈妈比赛，看谁吃的多";
                    break;
                case R.id.ib_mark_7:
                    strText = "绘本在哪里？菠菠想和宝宝一起读绘本";
                    break;
                case R.id.ib_mark_8:
                    strText = "不管有没有口渴，一定要按时喝水哦，多喝水就不会生病了";
                    break;
                case R.id.ib_mark_9:
                    strText = "做个有礼貌的好孩子，不打架，不骂人，人人都会喜欢你";
                    break;
                case R.id.ib_mark_10:
                    strText = "起床喽！起床喽！在床上那个小懒虫赶紧起床了，太阳公公都出来工作了";
                    break;
                case R.id.ib_mark_11:
                    strText = "小朋友，你在幼儿园里有几个好朋友？去找他们玩吧";
                    break;
                case R.id.ib_mark_12:
                    strText = "小朋友该刷牙了，左刷刷，右刷刷，刷的牙齿白花花";
                    break;
                case R.id.ib_mark_13:
                    strText = "小朋友睡觉吧，梦里你会遇见一只可爱的小动物";
                    break;
                case R.id.ib_mark_14:
                    strText = "我们来洗洗手吧，手上有好多细菌小虫，用点香皂消灭它";
                    break;
                case R.id.ib_mark_15:
                    strText = "宝宝快去洗澡，带上你的小鸭子吧，它也该洗澡了";
                    break;
                case R.id.ib_mark_16:
                    strText = "爱运动的宝宝会越来越强壮";
                    break;
            }
            sendText(strText);
        }
    };
    /**
     * true shows the edit box and makes imv_showDoobaLis send the typed text; false shows the
     * hold-to-talk area and makes it toggle the phrase pager. Only switchInputMode flips it.
     */
    boolean textMode = true;

    /**
     * Called before sending, when switching modes and on every touch of the message list.
     */
    public void hideFooter() {
        ToastUtil.toggleSoftInput(false, footer);
    }

    /**
     * loadArguments must run first, since the list, the login check and the branch below depend on
     * chatType, classInfo and the manager binding. Bus registration comes last and is undone in
     * onDestroyView.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        loadArguments();
        initMessageList();
        checkLogin();
        initPages();

        // Three setups. A one-to-one chat turns the mode button into the class-task button. A
        // class chat hides it and stays in text mode. A family group chat sets the text-mode icon
        // and switches to voice input.
        if (chatType != -1) {
            btnChangeType.setImageResource(R.drawable.isend_classtask);
        } else if (classInfo != null) {
            btnChangeType.setVisibility(View.INVISIBLE);
            imv_showDoobaLis.setVisibility(View.VISIBLE);
            editText.setVisibility(View.VISIBLE);
            btnSend.setVisibility(View.GONE);
        } else {
            btnChangeType.setImageResource(R.drawable.chat_text_mode);
            // Reached only when chatType is -1, so changeInputType runs switchInputMode and
            // textMode goes from true to false.
            changeInputType();
        }

        ServiceLocator.getEngine().getBus().register(this);
    }

    /**
     * Reads the conversation from the host activity's extras and registers this fragment, with its
     * chat type and class, on the shared ChatMessageManager.
     */
    private void loadArguments() {
        chatType = IntentExtras.getChatType(getActivity());
        userId = IntentExtras.getUserId(getActivity());
        userName = IntentExtras.getUserName(getActivity());
        userImage = IntentExtras.getUserImage(getActivity());
        classInfo = (MyClassResult.Recommond) IntentExtras.getClassInfo(getActivity());
        getImManager().bindFragment(this, chatType, classInfo);
    }

    private void initMessageList() {
        // Returning true for btn_send claims the whole gesture. The manager therefore receives the
        // down, move and up events of a press-and-hold recording, together with tv_im_send.
        btnSend.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (v.getId()) {
                    case R.id.btn_send: {
                        getImManager().handleVoiceTouch(event, tv_im_send);
                        return true;
                    }
                    default:
                        return false;
                }


            }
        });
        rvMessages.setLayoutManager(new LinearLayoutManager(getActivity()));
        messageAdapter = new ChatAdapter(this);
        rvMessages.setAdapter(messageAdapter);
        rvMessages.getLayoutManager().scrollToPosition(messageAdapter.getItemCount() - 1);

        /*
         *   SwipeRefreshLayout
         */
        sw.setColorSchemeResources(R.color.orange);

        // Returns false so the list still scrolls; a touch only dismisses the keyboard and the
        // phrase pager.
        rvMessages.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideFooter();
                dooBaListen.setVisibility(View.GONE);
                return false;
            }
        });

        // Pull-down asks the manager for older messages in the background. The spinner keeps going
        // until finishRefresh stops it.
        sw.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                sw.setRefreshing(true);
                getImManager().loadMoreInBackground();
            }
        });
    }

    /**
     * Runs each time the page starts. It reinitializes the manager for this class, cancels
     * notifications and refetches family info.
     */
    @Override
    public void onStart() {
        super.onStart();
        getImManager().init(classInfo);
        ServiceLocator.cancelNotifications(getActivity());
        ServiceLocator.getAccountManager().getFamilyInfo(new TaskCallback() {
            // Failure is ignored. On success, relations and baby info are reloaded on the main
            // thread and the list is redrawn.
            @Override
            public void taskOk(String taskName, Object response) {
                handleFamilyInfo(taskName, (Response)response);
            }

            @Override
            public void taskFail(String taskName, int errorCode, Object response) {

            }
            
            public void handleFamilyInfo(String taskName, Response<?> response){
                // The fetch can finish after onDestroyView has unbound the views, so a late result
                // is logged and dropped.
                if(destroyed){
                    Logger.warn(TAG, "getFamilyInfo fail...page is destory...");
                    return;
                }

                if (response.isSuccess()) {
                    // Hops to the main thread because the adapter and views may only be touched
                    // there.
                    postToUi(new Runnable() {
                        @Override
                        public void run() {
                            getImManager().loadRelations();
                            getImManager().loadBabyInfo();
                            rvMessages.getAdapter().notifyDataSetChanged();
                        }
                    });
                }
            }
        });
    }

    /**
     * finishing is true only after the removed-from-class alert was confirmed. Voice playback and
     * the adapter's popup are stopped every time the page stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        getImManager().release(finishing);
        getImManager().stopVoice();
        messageAdapter.hidePopup();
    }

    /**
     * destroyed is set before anything else so pending callbacks bail out. Unbinding comes last
     * and nulls every bound field.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        destroyed = true;
        getImManager().reset();
        ServiceLocator.getEngine().getBus().unregister(this);
        ButterKnife.unbind(this);
    }

    /**
     * Stops the story progress timer; a cancelled Timer cannot be scheduled again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        progressTimer.cancel();
    }

    public ChatMessageManager getImManager() {
        return ChatMessageManager.getInstance();
    }

    /**
     * Does nothing when the list is unbound or empty; otherwise smooth-scrolls to the last index,
     * count - 1.
     */
    public void scrollToBottom() {
        if (rvMessages != null) {
            if (messageAdapter != null && messageAdapter.getItemCount() > 0) {
                rvMessages.smoothScrollToPosition(messageAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * Waits 1000 ms through the engine, then notifies the adapter and scrolls to the end only when
     * refreshToLast is true. The adapter null check happens at call time, not when the task runs.
     */
    public void refreshMessages(final boolean refreshToLast) {
        ImLogger.getInstance().warn("refresh move to last: " + refreshToLast );
        if (messageAdapter != null) {
            ServiceLocator.getEngine().postDelayed(new Runnable() {
                @Override
                public void run() {
                    messageAdapter.notifyDataSetChanged();
                    if(refreshToLast){
                        scrollToBottom();
                    }
                }
            }, 1000);
        }
    }

    /**
     * Otto calls this for every GroupInfo posted on the engine's bus while the fragment is
     * registered. Only an event naming this class's own group id shows the removal alert, and
     * confirming it closes the activity.
     */
    @Subscribe
    public void refreshView(GroupInfo groupInfo) {
        if (groupInfo != null
                && !TextUtils.isEmpty(groupInfo.groupId)
                && classInfo != null
                && TextUtils.equals(classInfo.groupid, groupInfo.groupId)) {
            Logger.info(TAG, "收到 消息, 可能是移除群组的.... group id  is " +
                    groupInfo);
            ToastUtil.showAlert(getActivity(), "您被移除了班级群",
                    "提示", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finishing = true;
                            getActivity().finish();
                        }
                    });
        }
    }

    /**
     * Acts only when the IM agent is not logged in. The first button and cancelling both close the
     * page; the second button retries login behind a loading dialog.
     */
    private void checkLogin() {
        if (!IMAgent.getAgent().isLogined()) {
            DialogFactory.createAlertDialog(getActivity(), "对话服务器出故障了，程序员哥哥们正在努力修复中", "",
                    "好的", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            postToUi(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    getActivity().finish();
                                }
                            });
                        }
                    }, "尝试登录", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            DialogHelper.getDialogFactory().showLoading(getActivity());
                            AccountManager2.getInstance().login(new LoginLogCallback() {
                                @Override
                                public void onSuccess() {
                                    // Account login success is not enough: the IM agent itself
                                    // must report logged in. Otherwise finishLogin shows a failure
                                    // toast and closes the page.
                                    if (IMAgent.getAgent().isLogined()) {
                                        postToUi(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogHelper.getDialogFactory().dismissLoading();
                                                dialog.dismiss();
                                            }
                                        });
                                    } else {
                                        finishLogin();
                                    }
                                }

                                @Override
                                public void onProgress(int newProgress, String message) {

                                }

                                @Override
                                public void onError(int errorId, final String message) {
                                    super.onError(errorId, message);
                                    // Error 202 gets a confirm dialog whose confirm calls relogin.
                                    // Every other error shows the server message (or a default
                                    // text when it is empty), then closes the page.
                                    if (errorId == 202) {
                                        DialogHelper.getDialogFactory().showConfirmDialog(getActivity(), "提示", "确定",
                                                "消息服务器断开连接,请重新登陆", new ConfirmCallback() {

                                                    @Override
                                                    public void onConfirm(boolean checked) {
                                                        AccountManager2.getInstance().relogin(getActivity());
                                                    }

                                                    @Override
                                                    public void onCancel(boolean isCheck) {

                                                    }
                                                });
                                    } else {
                                        postToUi(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!TextUtils.isEmpty(message)) {
                                                    ToastUtil.showToast(message);
                                                } else {
                                                    ToastUtil.showToast("抱歉，登陆失败");
                                                }
                                                DialogHelper.getDialogFactory().dismissLoading();
                                                dialog.dismiss();
                                                getActivity().finish();
                                            }
                                        });
                                    }
                                }

                                private void finishLogin() {
                                    postToUi(new Runnable() {
                                        @Override
                                        public void run() {
                                            ToastUtil.showToast("抱歉，登陆失败");
                                            DialogHelper.getDialogFactory().dismissLoading();
                                            dialog.dismiss();
                                            getActivity().finish();
                                        }
                                    });
                                }
                            });
                        }
                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            postToUi(new Runnable() {
                                @Override
                                public void run() {
                                    getActivity().finish();
                                }
                            });
                        }
                    }).show();
        }
    }

    /**
     * Drops the task when the fragment is detached, so late callbacks do nothing. Called on the
     * main thread, runOnUiThread runs the task at once.
     */
    private void postToUi(Runnable task){
        if (getActivity() != null) {
            getActivity().runOnUiThread(task);
        }
    }

    /**
     * Ends a load-more: stops the spinner, then either jumps to position or reports that nothing
     * more exists.
     */
    public void finishRefresh(final boolean scrollToLast, final int position) {
        postToUi(new Runnable() {
            @Override
            public void run() {
                sw.setRefreshing(false);
                if (scrollToLast) {
                    scrollToMessage(position);
                }else{
                    showNoMoreData();
                }
            }
        });
    }

    final void showNoMoreData(){
        ToastUtil.showToast("没有更多数据了");
    }

    /**
     * The offset is the height of the 21st laid-out child, or 200 px when fewer than 21 are on
     * screen. For example, with 12 children visible, the item at position lands 200 px below the
     * list top.
     */
    final void scrollToMessage(int position) {
        messageAdapter.notifyDataSetChanged();
        int moveTo = position;
        View first = rvMessages.getChildAt(20);
        int height = first == null ? 200 : first.getHeight();
        ((LinearLayoutManager) rvMessages.getLayoutManager()).scrollToPositionWithOffset(moveTo, height);
    }

    /**
     * Context.getDrawable(int) is an API 21 method; the annotation silences lint's NewApi check
     * for it. The null check covers calls after unbind.
     */
    @SuppressLint("NewApi")
    public void setSendBackground(final int res) {
        if (btnSend != null) {
            btnSend.setBackground(getActivity().getDrawable(res));
        }
    }

    /**
     * Posts to the main thread so callers on other threads can redraw a single row.
     */
    public void refreshItem(final int position) {
        postToUi(new Runnable() {
            @Override
            public void run() {
                messageAdapter.notifyItemChanged(position);
            }
        });
    }

    /**
     * Keeps the same classInfo object and copies only name, desc and image from the message's
     * class JSON; groupid and classid stay as they were. Then it hands the class to setGroup,
     * saves messages, posts GroupInfo(null) on the bus and retitles the host, which must be an
     * IMActivity.
     */
    public void updateClassInfo(final MsgBean msg){
        MyClassResult.Recommond recommond = GsonHelper.fromJson(msg.getClassInfo(), MyClassResult.Recommond.class);
        classInfo.name = recommond.name;
        classInfo.desc = recommond.desc;
        classInfo.image = recommond.image;
        getImManager().setGroup(classInfo);
        getImManager().saveMessages(false);
        ServiceLocator.getEngine().postBus(new GroupInfo(null));
        ((IMActivity)getActivity()).setTitleFromClass(classInfo);
    }

    /**
     * DOOBA 表情
     */
    @OnClick(R.id.imv_showDoobaLis)
    public void onClick(View v) {
        // In text mode this button sends the typed text. In voice mode it toggles the phrase
        // pager; when opening it, it first scrolls to the newest message and returns to page 0.
        if (textMode) {
            sendEditText();
        } else {
            if (dooBaListen.getVisibility() == View.GONE) {
                scrollToBottom();

                vp.setCurrentItem(0);
            }

            dooBaListen.setVisibility(dooBaListen.getVisibility()
                    == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * Trims first, so whitespace-only input is ignored and stays in the box. The box is cleared
     * before sending.
     */
    public void sendEditText() {
        String text = edit.getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            hideFooter();
            edit.setText("");
            sendText(text);
        }
    }

    /**
     * Picks the type and target from the mode. chatType -1 without a class sends TextInfoMsg to
     * the family group id. chatType -1 with a class sends ClassWithOther to the group id. Any other
     * chatType sends ChatWithOther to that number as a string. A class message carries the
     * sender's own image and relation plus the class details.
     */
    private void sendText(final String text) {
        ChatInfoMsg chatInfoMsg = null;
        if(classInfo == null) {
            // Non-class payload: the user name, image and id from the extras, the chat type as a
            // string, the baby's name and image from the manager, the sender's id and the family
            // group id.
            chatInfoMsg = new ChatInfoMsg(text, userName, userImage, chatType + "", userId,
                    getImManager().getBabyInfo().name,
                    getImManager().getBabyInfo().image, ServiceLocator.getEngine().getUserId() + "",
                    ServiceLocator.getEngine().getGroupId());
        }else{
            chatInfoMsg = new ChatInfoMsg(text, ServiceLocator.getAccountManager().getMineInfo().image,
                    ServiceLocator.getAccountManager().getMineInfo().relation,
                    ServiceLocator.getEngine().getUserId() + "", classInfo.name, classInfo.image + "",
                    classInfo.classid);
        }

        // Final copy so both send callbacks serialize the same payload into the stored message.
        final ChatInfoMsg msg = chatInfoMsg;
        IMAgent.getAgent().createCustomMsg(chatType == -1,
                chatType == -1 ?
                        (classInfo == null ? MsgBean.Type.TextInfoMsg : MsgBean.Type.ClassWithOther) :
                        MsgBean.Type.ChatWithOther, GsonHelper.toJson(msg),
                (chatType == -1 ?
                        (classInfo == null ? ServiceLocator.getEngine().getGroupId() : classInfo.groupid)
                        : chatType + ""),
                new MessageSendCallback() {
                    // On success the manager stores a local copy. Outside a class it carries the
                    // key userId_chatType; for example, user 1001 chatting with 2002 gives
                    // "1001_2002", and a family group gives "1001_-1".
                    @Override
                    public void success() {
                        if(classInfo == null) {
                            getImManager().addMessage(new MsgBean(
                                    (chatType == -1 ?
                                            MsgBean.Type.TextInfoMsg :
                                            MsgBean.Type.ChatWithOther),
                                    ServiceLocator.getEngine().getUserId(),
                                    GsonHelper.toJson(msg),
                                    (chatType == -1 ?
                                            ServiceLocator.getEngine().getGroupId() :
                                            chatType + ""),
                                    ServiceLocator.getEngine().getUserId() + "_" + chatType, true), true);
                        }else{
                            getImManager().addMessage(new MsgBean(
                                    MsgBean.Type.ClassWithOther,
                                    ServiceLocator.getEngine().getUserId(),
                                    GsonHelper.toJson(msg),
                                    classInfo.groupid,
                                    true), true);
                        }
                    }

                    @Override
                    public void fail(int code) {
                        // A failed send stores the same record as a successful one, so the message
                        // appears in the list either way.
                        if(classInfo == null) {
                            getImManager().addMessage(new MsgBean(
                                    (chatType == -1 ?
                                            MsgBean.Type.TextInfoMsg :
                                            MsgBean.Type.ChatWithOther),
                                    ServiceLocator.getEngine().getUserId(),
                                    GsonHelper.toJson(msg),
                                    (chatType == -1 ?
                                            ServiceLocator.getEngine().getGroupId() :
                                            chatType + ""),
                                    ServiceLocator.getEngine().getUserId() + "_" + chatType, true), true);
                        }else{
                            getImManager().addMessage(new MsgBean(
                                    MsgBean.Type.ClassWithOther,
                                    ServiceLocator.getEngine().getUserId(),
                                    GsonHelper.toJson(msg),
                                    classInfo.groupid,
                                    true), true);
                        }
                    }

                    @Override
                    public void onProgress(int progress, String message) {

                    }
                });
    }

    //发送绘本
    //可空列表
    public void sendSelectedBook(final SelectBookData data) {

        // Starts sending after a 50 ms delay, at index 0. A null bookData simply stops at the
        // guard in sendCartoons.
        ServiceLocator.getEngine().postDelayed(new Runnable() {
            @Override
            public void run() {
                sendCartoons(data.bookData, 0);
            }
        }, 50);
    }
    /**
     * Sends one book per call and starts the next only from this send's callback, so books go out
     * in list order and never overlap. With three books it sends indices 0, 1 and 2, and the call
     * with 3 returns at the guard. Each book goes to the chatType string with the group flag
     * false.
     */
    public void sendCartoons(final List<MyBookResult.Book> bookList, final int currIdx) {
        if(bookList == null || currIdx >= bookList.size()){
            return;
        }

        Logger.info(TAG, "sendSingleCartoon -->" + currIdx);
        final String bookContent = GsonHelper.toJson(bookList.get(currIdx));
        final ChatInfoMsg msg = new ChatInfoMsg(bookContent, userName, userImage, chatType + "", userId,
                getImManager().getBabyInfo().name,
                getImManager().getBabyInfo().image, ServiceLocator.getEngine().getUserId() + "",
                ServiceLocator.getEngine().getGroupId());

        IMAgent.getAgent().createCustomMsg(false,
                MsgBean.Type.ChatWithOtherCartoon, GsonHelper.toJson(msg)
                , chatType + "", new MessageSendCallback() {
                    @Override
                    public void success() {
                        getImManager().addMessage(new MsgBean(
                                        MsgBean.Type.ChatWithOtherCartoon,
                                        ServiceLocator.getEngine().getUserId(),
                                        GsonHelper.toJson(msg),
                                        chatType + "",
                                        ServiceLocator.getEngine().getUserId() + "_" + chatType,
                                        true), true);
                        sendCartoons(bookList, currIdx + 1);
                    }

                    @Override
                    public void fail(int code) {
                        // A failure is recorded with false instead of true, and the chain still
                        // moves on, so one failed book does not stop the rest.
                        getImManager().addMessage(new MsgBean(
                                        MsgBean.Type.ChatWithOtherCartoon,
                                        ServiceLocator.getEngine().getUserId(),
                                        GsonHelper.toJson(msg),
                                        chatType + "",
                                        ServiceLocator.getEngine().getUserId() + "_" + chatType,
                                        false), true);
                        sendCartoons(bookList, currIdx + 1);
                    }

                    @Override
                    public void onProgress(int progress, String message) {

                    }
                });
    }

    /**
     * true while the user drags the seek bar, so the timer task does not move the thumb under
     * their finger.
     */
    boolean seeking;
    SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seeking = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Progress is treated as a share of 100: 40 with a duration of 180000 seeks to 72000.
            float progress = seekBar.getProgress();
            float width = 100;
            albumManager.getMediaTricks().seekTo((int) (progress / width * albumManager.getMediaTricks().getDuration()));

            seeking = false;
        }
    };
    /**
     * java.util.Timer runs progressTask on its own background thread once per second after
     * playStory first schedules it; onDestroy cancels it.
     */
    Timer progressTimer = new Timer();
    TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            final SeekBar bar = seek_bar;
            // Skips the tick while dragging, after unbind, with no player, or while paused,
            // leaving the bar where it was.
            if (seeking
                    || bar == null
                    || albumManager.getMediaTricks() == null
                    || !albumManager.getMediaTricks().isPlaying()) {
                return;
            }

            Logger.info("IM_Fragment", "timer is run");
            float cu = albumManager.getMediaTricks().getCurrentPosition();
            float d = albumManager.getMediaTricks().getDuration();
            // Fraction played: 45000 of 180000 gives 0.25 and progress 25. The -1 check below
            // keeps unknown positions from moving the bar.
            float width = cu / d;

            if (cu != -1 && d != -1) {
                bar.setProgress((int) (width * 100));
            }
        }
    };
    /**
     * Guards the schedule call, because java.util.Timer throws if the same TimerTask is scheduled
     * twice.
     */
    boolean timerStarted = false;

    /**
     * Starts a pushed story. It parses the message content and fills the panel with the cover
     * (default image while loading or on error), the track name and a zeroed bar. It then shows
     * the pause icon and hands the url to AlbumMangger.
     */
    public void playStory(MsgBean msgBean){
        seek_bar.setOnSeekBarChangeListener(seekListener);
        if (!timerStarted) {
            timerStarted = true;
            progressTimer.schedule(progressTask, 0, 1000);
        }

        TeacherPushStoryMsg storyInfo = GsonHelper.fromJson(msgBean.getContent(),
                TeacherPushStoryMsg.class);
        ServiceLocator.getImageManager(getActivity())
                .load(storyInfo.albumCover).placeholder(R.drawable.cartoon_book_default_bg)
                .error(R.drawable.cartoon_book_default_bg)
                .into(trackCover);

        trackNme.setText(storyInfo.trackName);
        seek_bar.setProgress(0);

        play_layput.setVisibility(View.VISIBLE);
        playPause.setImageResource(R.drawable.track_pause);

        albumManager.playSound(storyInfo.url);
    }

    /**
     * Hiding the panel stops playback only if it is running, clearing the stored url before
     * pausing.
     */
    @OnClick(R.id.img_close)
    public void closePlayLayout(){
        play_layput.setVisibility(View.GONE);
        if(albumManager.getMediaTricks() != null &&
                albumManager.getMediaTricks().isPlaying()){
            albumManager.setUrl(null);
            albumManager.getMediaTricks().pause();
        }
    }

    /**
     * Toggles playback, replaying the stored url when paused. The icon is then chosen from the
     * player's state after the call, not from the branch taken.
     */
    @OnClick(R.id.play_pause)
    public void playOrPause(){
        if(albumManager.getMediaTricks().isPlaying()){
            albumManager.getMediaTricks().pause();
        }else{
            albumManager.getMediaTricks().play(albumManager.getCurUrl());
        }
        playPause.setImageResource(albumManager.getMediaTricks().isPlaying() ?
                R.drawable.track_pause : R.drawable.track_play);
    }
}
