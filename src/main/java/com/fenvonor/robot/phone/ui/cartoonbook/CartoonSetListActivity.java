/*
 * Shows a list of recommended books under a header, which is either a book-set description or a
 * topic with an audio clip, chosen by the type code in the launch intent. startWithId or
 * startWithName put that type plus an id or a name into the intent; onCreate binds views, builds
 * the adapter and the player, and then loadData picks the request. Each success callback stores
 * the response in the shared result field, calls refreshView to build the header and title for the
 * type, and then adds the response's booklist to the adapter. The casts of result to BookSetResust
 * or BookActivityResult elsewhere rely on the type code matching the request that filled it.
 */
package com.fenvonor.robot.phone.ui.cartoonbook;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenvonor.robot.app.appbean.base.Response;
import com.fenvonor.robot.app.appbean.base.Result;
import com.fenvonor.robot.app.appbean.cartoon.BookActivityResult;
import com.fenvonor.robot.app.appbean.cartoon.BookSetResust;
import com.fenvonor.robot.app.appbean.cartoon.CartoonSetRecommend;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.app.util.RecyclerViewWrapper;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.core.TaskCallback;
import com.fenvonor.robot.phone.util.DateUtils;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.PlayerState;
import com.fenvonor.robot.phone.util.ReadyCallback;
import com.fenvonor.robot.phone.util.SoundPlayer;
import com.fenvonor.robot.phone.util.ToastUtil;
import com.fenvonor.robot.phone.ui.mainpage.main.base.StatActivity;
import com.fenvonor.robot.phone.ui.pager.DialogHelper;

import java.util.Timer;
import java.util.TimerTask;

public class CartoonSetListActivity extends StatActivity {

    @Bind(R.id.root)
    View titleLayout;
    @Bind(R.id.text_title)
    TextView titleName;
    @Bind(R.id.cuteListContent)
    RecyclerView list;
    @Bind(R.id.back_b)
    ImageView backB;
    @Bind(R.id.back_w)
    ImageView backW;
    @Bind(R.id.bottom)
    View bottom;
    /**
     * Created in onCreate and destroyed in onDestroy; createActivityView loads the topic audio
     * into it, and togglePlay and the progress timer read it.
     */
    SoundPlayer audioPlayer;

    /**
     * Holds the last successful response: a BookSetResust after loadBookSet, a BookActivityResult
     * after loadActivityDetail, and null until the first response arrives.
     */
    Result result;

    CartoonSetAdapter adapter;
    /**
     * Scroll distance over which the title bar fades in.
     */
    int titleScrollRange;

    /**
     * Running sum of vertical scroll deltas in pixels, used as the list's distance from the top
     * for the title fade.
     */
    int scrollOffset = 0;
    /**
     * Created with the activity and cancelled in onDestroy; bindProgressBar schedules the progress
     * updates on it.
     */
    Timer progressTimer = new Timer();
    private int bookId;
    /**
     * Only set by createActivityView, so it stays null for book-set screens, which is why onPause
     * checks it.
     */
    ImageView playButton;
    /**
     * While true, the timer task leaves the seek bar alone.
     */
    boolean userSeeking;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cartoon_set_list_activity);
        ButterKnife.bind(this);
        // The activity is passed both as the owner from which row clicks start
        // CartoonDetailActivity and as the Context used to inflate rows.
        adapter = new CartoonSetAdapter(this, this, list, new LinearLayoutManager(this));

        audioPlayer = SoundPlayer.init(this);
        loadData();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing only when playing leaves other player states unchanged; the play icon is reset
        // either way so it matches a paused player on return.
        if (audioPlayer != null && audioPlayer.getState() == PlayerState.playing)
            audioPlayer.pause();

        if (playButton != null)
            playButton.setImageResource(R.drawable.activity_play);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The timer is cancelled before the player is destroyed so no further scheduled progress
        // update queries it.
        progressTimer.cancel();
        audioPlayer.destroy();
    }

    final void refreshView() {
        View header = null;
        // The cartoon and author branches differ only in whether the bottom bar is shown. Every
        // other type code falls to the topic layout, whose white back button starts fully
        // transparent and is faded in by the scroll listener.
        if (IntentExtras.getType(this) == CartoonCategory.cartoontype.getTypeCode()) {
            titleLayout.setVisibility(View.VISIBLE);
            titleName.setText("宝宝选书");
            backB.setVisibility(View.GONE);
            backW.setVisibility(View.VISIBLE);
            titleName.setTextColor(Color.rgb(255, 255, 255));
            bottom.setVisibility(View.VISIBLE);
            header = createBookSetView();
        } else if (IntentExtras.getType(this) == CartoonCategory.authortype.getTypeCode()) {
            titleLayout.setVisibility(View.VISIBLE);
            titleName.setText("宝宝选书");
            backB.setVisibility(View.GONE);
            backW.setVisibility(View.VISIBLE);
            titleName.setTextColor(Color.rgb(255, 255, 255));
            bottom.setVisibility(View.GONE);
            header = createBookSetView();
        } else {
            titleName.setText("专题详情");
            titleLayout.setVisibility(View.VISIBLE);
            titleName.setTextColor(Color.rgb(110, 110, 110));
            backB.setVisibility(View.VISIBLE);
            backW.setVisibility(View.VISIBLE);
            backW.setAlpha(0f);
            header = createActivityView();
        }
        // The header view built above is handed to the adapter, and then the scroll listener is
        // attached. refreshView must run after result is set because both header builders cast and
        // read it.
        adapter.addFooterView(header);
        initScrollListener();
    }

    private void initScrollListener() {
        // 279 dp converted to pixels for this screen's density.
        titleScrollRange = IntentExtras.dpToPx(this, 279f);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Accumulating dy, rather than asking the list for its offset, makes the value
                // track every scroll since the listener was added.
                scrollOffset += dy;
                // Fades the title bar only for the topic type. At or above the top it is
                // transparent with grey text, beyond titleScrollRange it is opaque with white
                // text, and in between it interpolates.
                if (scrollOffset <= 0) {
                    if (IntentExtras.getType(CartoonSetListActivity.this) == CartoonCategory.activitytype.getTypeCode()) {
                        titleName.setTextColor(Color.rgb(110, 110, 110));
                        titleLayout.setBackgroundColor(Color.argb(0, 255, 210, 81));
                        backW.setAlpha(0f);
                        backB.setAlpha(1f);
                    }
                } else if (scrollOffset > 0 && scrollOffset <= titleScrollRange) {
                    // Worked example with titleScrollRange 558 px and scrollOffset 279: per is
                    // 0.5, alpha 127.5 becomes 127, colorOffset 72.5 gives a text grey of 182, and
                    // each back button sits at half opacity.
                    float per = (float)scrollOffset / titleScrollRange;
                    float alpha = per * 255;
                    float colorOffset = per * (255 - 110);

                    if (IntentExtras.getType(CartoonSetListActivity.this) == CartoonCategory.activitytype.getTypeCode()) {
                        titleName.setTextColor(Color.rgb((int) colorOffset + 110, (int) colorOffset + 110, (int) colorOffset + 110));
                        titleLayout.setBackgroundColor(Color.argb((int) alpha, 255, 210, 81));
                        backW.setAlpha(per);
                        backB.setAlpha(1f - per);
                    }
                } else {
                    if (IntentExtras.getType(CartoonSetListActivity.this) == CartoonCategory.activitytype.getTypeCode()) {
                        titleName.setTextColor(Color.rgb(255, 255, 255));
                        titleLayout.setBackgroundColor(Color.argb(255, 255, 210, 81));
                        backW.setAlpha(1f);
                        backB.setAlpha(0f);
                    }
                }
            }
        });
    }

    /**
     * Builds the topic header from result as a BookActivityResult: duration text, audio player
     * setup, seek bar, play button, names, intro and image.
     */
    private View createActivityView() {
        View content = LayoutInflater.from(this).inflate(R.layout.cartoon_activity_content, null);

        BookActivityResult activity = (BookActivityResult) result;

        TextView timeText = (TextView) content.findViewById(R.id.audio_time);
        timeText.setText(DateUtils.formatDuration((int) activity.duration));

        // With an audio URL the player is given the source and started, and the ready callback
        // pauses it, so the clip is loaded but left paused until the play button is pressed.
        if (!TextUtils.isEmpty(activity.audio)) {
            audioPlayer.setDataSource(activity.audio);
            audioPlayer.play(activity.audio);
            audioPlayer.setReadyCallback(new ReadyCallback() {
                @Override
                public void onReady() {
                    audioPlayer.pause();
                }
            });
        }

        // Bound after play(); the timer is scheduled whenever the topic has an audio URL.
        bindProgressBar((SeekBar) content.findViewById(R.id.audio_progress));

        ImageView image = (ImageView) content.findViewById(R.id.activity_icon);
        playButton = (ImageView) content.findViewById(R.id.play);
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay(v);
            }
        });
        TextView activityName = (TextView) content.findViewById(R.id.activity_name);
        TextView briefintro = (TextView) content.findViewById(R.id.brief_intro);
        TextView activitySubtitle = (TextView) content.findViewById(R.id.activity_subtitle);

        // The topic name holds two parts separated by a pipe: the first is the heading, and the
        // second is both the subtitle and the title bar text.
        String[] split = activity.name.split("\\|");

        activityName.setText(split[0]);
        activitySubtitle.setText(split[1]);
        titleName.setText(split[1]);
        briefintro.setText(activity.briefintro);
        ServiceLocator.getImageManager(this).load(activity.image + "?imageView2/0/w/800").placeholder(R.drawable.default_img).into(image);
        return content;
    }

    /**
     * The CartoonSeekBarListener is attached in every case, but progress polling is scheduled only
     * when the topic has audio.
     */
    private void bindProgressBar(final SeekBar bar) {
        bar.setOnSeekBarChangeListener(new CartoonSeekBarListener(this));
        if (!TextUtils.isEmpty(((BookActivityResult) result).audio)) {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's thread once a second, starting immediately, and sets the
                    // bar to the played percentage.
                    if (!userSeeking) {
                        float currentPosition = audioPlayer.getCurrentPosition();
                        float duration = audioPlayer.getDuration();

                        // For example, position 30000 and duration 120000 give 0.25, so the bar is
                        // set to 25.
                        float proess = (currentPosition / duration);

                        // The update is skipped only when both position and duration are -1.
                        if (currentPosition != -1 || duration != -1)
                            bar.setProgress((int) (proess * 100));
                    }
                }
            };
            progressTimer.schedule(task, 0, 1000);
        }
    }

    /**
     * Acts only on the playing and pauseing states and swaps the icon to match the new state; any
     * other player state leaves both the icon and the player untouched.
     */
    private void togglePlay(View v) {
        final ImageView image = (ImageView) v;
        final PlayerState preState = audioPlayer.getState();
        if (preState == PlayerState.playing) {
            image.setImageResource(R.drawable.activity_play);
            audioPlayer.pause();

        } else if (preState == PlayerState.pauseing) {
            image.setImageResource(R.drawable.activity_pause);
            BookActivityResult activity = (BookActivityResult) result;
            audioPlayer.play(activity.audio);
        }
    }

    /**
     * Builds the book-set header from result as a BookSetResust, first placing the list below the
     * title bar, and also updates the bottom bar's collect label and icon from iscollected.
     */
    private View createBookSetView() {
        ((RelativeLayout.LayoutParams) list.getLayoutParams()).addRule(RelativeLayout.BELOW, R.id.root);
        View content = LayoutInflater.from(this).inflate(R.layout.cartoon_bookset_content, null);
        BookSetResust bookSetResust = (BookSetResust) this.result;

        TextView name = (TextView) content.findViewById(R.id.item_text_title);
        TextView desc = (TextView) content.findViewById(R.id.item_text_desc);
        if (IntentExtras.getType(this) == CartoonCategory.cartoontype.getTypeCode()) {
            titleName.setText(bookSetResust.name);
        } else if (IntentExtras.getType(this) == CartoonCategory.authortype.getTypeCode()) {
            titleName.setText("作者相关作品推荐");
        }

        name.setText(bookSetResust.name);
        desc.setText(Html.fromHtml(bookSetResust.briefintro));

        TextView collect = (TextView) bottom.findViewById(R.id.collect_text);
        Drawable topDrawable = null;
        if (bookSetResust.iscollected)
            topDrawable = getResources().getDrawable(R.drawable.titlebar_iscollected);
        else
            topDrawable = getResources().getDrawable(R.drawable.titlebar_collected);
        // setCompoundDrawables uses each drawable's own bounds, so the bounds are set to the
        // minimum size; the drawable goes in the left slot despite the name topDrawable.
        topDrawable.setBounds(0, 0, topDrawable.getMinimumWidth(), topDrawable.getMinimumHeight());
        collect.setCompoundDrawables(topDrawable, null, null, null);
        collect.setText(bookSetResust.iscollected ? "已收藏" : "收藏");

        // An empty intro hides the description view after its empty text has been set.
        if (TextUtils.isEmpty(bookSetResust.briefintro))
            desc.setVisibility(View.GONE);

        return content;
    }

    /**
     * Also called after a collect or uncollect succeeds, to refetch the set and its iscollected
     * flag.
     */
    final void loadData() {
        bottom.setVisibility(View.GONE);
        bookId = IntentExtras.getId(this);
        // An id of -1 means none was given. With an id, the cartoon type loads a book set and
        // every other type loads topic detail.
        if (bookId != -1) {
            DialogHelper.getDialogFactory().showLoading(this);

            if (IntentExtras.getType(this) == CartoonCategory.cartoontype.getTypeCode()) {
                titleLayout.setBackgroundColor(Color.argb(255, 255, 210, 81));
                loadBookSet(bookId, null);
            } else {
                bottom.setVisibility(View.GONE);
                loadActivityDetail();
            }
        } else if (!TextUtils.isEmpty(IntentExtras.getName(this))) {
            titleLayout.setBackgroundColor(Color.argb(255, 255, 210, 81));
            bottom.setVisibility(View.GONE);
            loadBookSet(null, IntentExtras.getName(this));
        } else {
            ToastUtil.show(this, "数据异常");
            finish();
        }
    }

    /**
     * Exactly one of bookid and name is non-null in the calls from loadData.
     */
    private void loadBookSet(Integer bookid, String name) {
        CartoonManager.getInstance().getBookSet(bookid, name, new TaskCallback() {
            @Override
            public void taskOk(String taskName, Object result) {
                handleBookSet(taskName, (Response<BookSetResust>) result);
            }

            public void handleBookSet(String taskName, Response<BookSetResust> result) {
                // refreshView runs before the books are added because it reads the new result. An
                // unsuccessful response only shows its desc, and the loading dialog is hidden in
                // both cases.
                if (result.isSuccess()) {
                    CartoonSetListActivity.this.result = result.result;
                    refreshView();
                    adapter.addPageWithHeaders(result.result.booklist);
                    adapter.pauseLoading();
                } else
                    ToastUtil.show(result.desc);
                DialogHelper.getDialogFactory().hideLoading();
            }

            @Override
            public void taskFail(String taskName, int code, Object msg) {
                // A transport failure hides the dialog and closes the screen, unlike an
                // unsuccessful response, which leaves the screen open.
                DialogHelper.getDialogFactory().hideLoading();
                finish();
                ToastUtil.show("网络连接异常, 请检查网络");
            }
        });
    }

    /**
     * Same flow as loadBookSet, using the bookId field and a BookActivityResult response.
     */
    private void loadActivityDetail() {
        CartoonManager.getInstance().getActivityDetail(bookId, new TaskCallback() {
            @Override
            public void taskOk(String taskName, Object result) {
                handleActivityDetail(taskName, (Response<BookActivityResult>) result);

            }

            public void handleActivityDetail(String taskName, Response<BookActivityResult> result) {
                if (result.isSuccess()) {
                    CartoonSetListActivity.this.result = result.result;
                    refreshView();
                    adapter.addPageWithHeaders(result.result.booklist);
                    adapter.pauseLoading();
                } else
                    ToastUtil.show(result.desc);
                DialogHelper.getDialogFactory().hideLoading();
            }

            @Override
            public void taskFail(String taskName, int code, Object msg) {
                DialogHelper.getDialogFactory().hideLoading();
                finish();
                ToastUtil.show("网络连接异常, 请检查网络");
            }
        });
    }

    @OnClick({R.id.back_w, R.id.back_b})
    public void back() {
        finish();
    }

    /**
     * Chooses uncollect or collect from the iscollected flag of the current result, so it assumes
     * a BookSetResust is loaded.
     */
    @OnClick(R.id.collect)
    public void collectBook(View v) {
        if (((BookSetResust) result).iscollected) {
            CartoonManager.getInstance().delCollectBook(bookId, new TaskCallback() {
                @Override
                public void taskOk(String taskName, Object result) {
                    handleUncollectResult(taskName, (Response<Result>) result);
                }

                public void handleUncollectResult(String taskName, Response result) {
                    if (result.isSuccess()) {
                        ToastUtil.show("成功取消收藏");
                        // Reloading fetches the updated flag so the label and icon are redrawn; a
                        // response that is not a success shows nothing.
                        loadData();
                    }
                }

                @Override
                public void taskFail(String taskName, int code, Object msg) {
                    ToastUtil.show("取消收藏失败");
                }
            });
        } else {
            CartoonManager.getInstance().collectBook(bookId, new TaskCallback() {
                @Override
                public void taskOk(String taskName, Object result) {
                    handleCollectResult(taskName, (Response<Result>) result);
                }

                public void handleCollectResult(String taskName, Response result) {
                    if (result.isSuccess()) {
                        ToastUtil.show("收藏成功");
                        loadData();
                    }
                }

                @Override
                public void taskFail(String taskName, int code, Object msg) {
                    ToastUtil.show("收藏失败");
                }
            });
        }
    }

    @OnClick(R.id.buy)
    public void buyBook() {
        BookSetResust bookSetResust = (BookSetResust) result;
    }

    /**
     * Launches the screen by id; loadData later chooses book-set or topic loading from the type
     * code given here.
     */
    public static void startWithId(Context context, CartoonCategory type, int bookId) {
        Intent intent = new Intent(context, CartoonSetListActivity.class);

        IntentExtras.putType(intent, type.getTypeCode());
        IntentExtras.putId(intent, bookId);

        context.startActivity(intent);
    }

    /**
     * Launches the screen by name; loadData takes the name path when getId returns -1 and then
     * always loads a book set.
     */
    public static void startWithName(Context context, CartoonCategory type, String name) {
        Intent intent = new Intent(context, CartoonSetListActivity.class);

        IntentExtras.putType(intent, type.getTypeCode());
        IntentExtras.putName(intent, name);

        context.startActivity(intent);
    }

    /**
     * Adapter over CartoonSetRecommend items; these two overrides supply the base
     * RecyclerViewWrapper with the row view and its data.
     */
    static class CartoonSetAdapter extends RecyclerViewWrapper<CartoonSetRecommend> {
        final CartoonSetListActivity activity;

        public CartoonSetAdapter(CartoonSetListActivity activity, Context context, RecyclerView view, RecyclerView.LayoutManager layoutManager) {
            super(context, view, layoutManager);
            this.activity = activity;
        }

        @Override
        protected RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
            // Inflated with attachToRoot false so the RecyclerView attaches the row itself.
            final View content = LayoutInflater.from(context).inflate(R.layout.cartoon_set_item_content, parent, false);
            return new ViewHolder(this, content);
        }

        @Override
        protected void bindViewHolder(RecyclerView.ViewHolder holder, final CartoonSetRecommend item) {
            ViewHolder vh = (ViewHolder) holder;
            vh.name.setText(item.name);
            // The recommend image shows only for recommended books, and a readtimes of -1 hides
            // the read count; for example, readtimes 12 fills the %s in the count text with 12.
            vh.recommend.setVisibility(item.isrecommend ? View.VISIBLE : View.GONE);
            if (item.readtimes != -1) {
                vh.readTimes.setVisibility(View.VISIBLE);
                vh.readTimes.setText(String.format("这本书已被小朋友阅读%s次", item.readtimes));
            } else
                vh.readTimes.setVisibility(View.GONE);
            vh.desc.setText(item.briefintro);
            ServiceLocator.getImageManager(context).load(item.image + "?imageView2/0/w/800").placeholder(R.drawable.icon_default_rectangle_image).error(R.drawable.icon_default_rectangle_image).into(vh.image);

            // The listener is replaced on every bind, so a recycled row opens the book it
            // currently shows.
            vh.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CartoonDetailActivity.startWithId(activity, item.bookid, item.image);
                }
            });
        }

        static class ViewHolder extends RecyclerView.ViewHolder {
            @Bind(R.id.image)
            ImageView image;

            @Bind(R.id.title)
            TextView name;

            @Bind(R.id.bottomLayout)
            ImageView recommend;

            @Bind(R.id.readTimes)
            TextView readTimes;

            @Bind(R.id.desc)
            TextView desc;

            final CartoonSetAdapter adapter;

            ViewHolder(CartoonSetAdapter adapter, View itemView) {
                super(itemView);
                this.adapter = adapter;
                // Fills the @Bind fields through the generated ViewHolder binder.
                ButterKnife.bind(this, itemView);
            }

        }
    }
}
