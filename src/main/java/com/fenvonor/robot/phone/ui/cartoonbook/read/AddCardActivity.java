/*
 * Runs the card shelf screen: a two-column grid whose first tile opens card selection and whose
 * other tiles are cards that are downloaded, opened in a reader or deleted. On creation it
 * requests a client-credentials access token, and only after that succeeds does it load the saved
 * card list from storage. The shared bookList drives the adapter, and every card loop starts at
 * index 1 to skip the add tile. Downloads are chained one at a time: downloadFirstMissing starts a
 * download, downLoadProgress detects completion, and DownloadDoneTask clears that card's flags and
 * starts the next missing card. Each nested callback class holds this activity and reads or
 * changes its fields directly.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.read;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvonor.robot.app.appbean.readcard.MyCardResult;
import com.fenvonor.robot.app.appbean.readcard.User;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IntentExtras;
import com.fenvonor.robot.phone.util.IoUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.read.adapter.CardListAdapter;
import com.fenvonor.robot.phone.ui.cartoonbook.read.adapter.OnCardClickListener;
import com.fenvonor.robot.phone.ui.cartoonbook.read.adapter.PercentageRingListener;
import com.fenvonor.robot.phone.ui.cartoonbook.read.net.HttpHelper;
import com.fenvonor.robot.phone.ui.cartoonbook.read.net.callback.ResultCallback;
import com.fenvonor.robot.phone.ui.cartoonbook.read.view.PercentageRing;
import com.fenvonor.robot.phone.ui.util.BottomDialog;
import com.fenvonor.robot.phone.ui.util.ToastUtil;
import com.lannezo.robot.sdk.ReadBookInterface;
import com.lannezo.robot.sdk.app.appbean.cartoon.BookQueryResult;
import com.lannezo.robot.sdk.interfac.DownLoadProgressCallBack;
import com.lannezo.robot.sdk.interfac.HttpCallBackListener;
import com.lannezo.robot.sdk.interfac.ReadBookErrCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AddCardActivity extends BaseCardActivity implements View.OnClickListener, PercentageRingListener, DownLoadProgressCallBack {
    /**
     * Log tag, also used by ReadBookErrorCallback.
     */
    String tag = AddCardActivity.class.getSimpleName();
    /**
     * Request codes that onActivityResult uses to tell a return from card selection apart from a
     * return from the reader.
     */
    public static int addCardRequestCode = 10000;
    public static int readCardRequestCode = 10001;
    private RecyclerView recyclerView;

    /**
     * Index 0 always holds the "添加卡片" add tile, which has no download state, so file indexes are
     * shifted by one against this list.
     */
    List<MyCardResult.BooklistBean> bookList;
    //卡片列表适配器
    CardListAdapter cardAdapter;
    /**
     * Delete-confirmation dialog, built on the first long press and reused afterwards.
     */
    BottomDialog popup;
    /**
     * Card position set by onCardLongClick and read by the delete button in onClick.
     */
    int selectedPosition;
    /**
     * The last ring the adapter reported; progress from any download is drawn on this one ring.
     */
    PercentageRing progressRing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addcard_activity);
        // Must run before requestToken, because handleToken appends to bookList and notifies
        // cardAdapter, and both are created here.
        initViews();
        // The card list is loaded only after the token request succeeds (see AccessTokenCallback).
        requestToken();
    }


    private void requestToken() {
        // The loading indicator is hidden by AccessTokenCallback on both success and error.
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "client_credentials");
        params.put("client_id", ServiceLocator.getEngine().getClientId());
        params.put("client_secret", ServiceLocator.getEngine().getClientSecret());
        HttpHelper.post("https://prod.service.example:8888/o/oauth/token", params, new AccessTokenCallback(this), User.class);
    }

    private void initViews() {
        bookList = new ArrayList<>();
        // Placeholder bean that occupies index 0 and is shown as the add tile.
        MyCardResult.BooklistBean addBean = new MyCardResult.BooklistBean();
        addBean.setName("添加卡片");
        bookList.add(addBean);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // These registrations are cleared again in exit so the library stops calling into a
        // finished activity.
        ReadBookInterface.setDownLoadProgressCallBack(this);
        ReadBookInterface.setErrCallBack(new ReadBookErrorCallback(this));
        findViewById(R.id.addcard_back).setOnClickListener(this);

        // Two cards per row.
        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        cardAdapter = new CardListAdapter(bookList, "AddCard", this);
        cardAdapter.setCardClickListener(new CardClickListener(this));
        cardAdapter.setRingListener(this);
        recyclerView.setAdapter(cardAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and the result code must both match before anything is read from data.
        if (requestCode == addCardRequestCode && resultCode == SelectCardActivity.resultCode) {
            if (data != null) {
                // A null or empty selection returns early and leaves the list and any running
                // download untouched.
                List<MyCardResult.BooklistBean> newList = (List<MyCardResult.BooklistBean>) data.getSerializableExtra("seletCard");
                if (newList == null || newList.isEmpty()) {
                    return;
                }
                // New cards go right after the add tile, ahead of existing cards: [add, A] plus
                // [B, C] becomes [add, B, C, A].
                bookList.addAll(1, newList);
                //判断如果包含正在下载了，就不用再次去下载，否则就下载第一个未下载的
                // Only one card downloads at a time; further downloads are chained from
                // DownloadDoneTask when one completes.
                if (isDownloading(bookList)) {
                    cardAdapter.notifyDataSetChanged();
                } else {
                    downloadFirstMissing(bookList);
                    cardAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == readCardRequestCode && resultCode == ReadCardActivity.resultCode) {
            // Registers this activity again so download progress is delivered here after the
            // reader closes.
            ReadBookInterface.setDownLoadProgressCallBack(this);
            refreshBookStates(bookList);
            if (!isDownloading(bookList))
                downloadFirstMissing(bookList);
            cardAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Recomputes flags for every non-null card after the add tile. A card with an empty name or an
     * existing book loses both its shade and its ring. A missing book gets the shade only, and its
     * ring flag is left unchanged.
     */
    void refreshBookStates(List<MyCardResult.BooklistBean> bookList) {
        for (int i = 1; i < bookList.size(); i++) {
            if (bookList.get(i) == null)
                continue;
            if (TextUtils.isEmpty(bookList.get(i).getName()) || ReadBookInterface.isBookExist(bookList.get(i).getName())) {
                bookList.get(i).setShowShade(false);
                bookList.get(i).setShowCircle(false);
            } else {
                bookList.get(i).setShowShade(true);
            }
        }
    }

    /**
     * True while a card after the add tile shows its download ring.
     */
    private boolean isDownloading(List<MyCardResult.BooklistBean> bookList) {
        for (int i = 1; i < bookList.size(); i++) {
            if (bookList.get(i) != null && bookList.get(i).isShowCircle()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Starts at most one download, for the first non-null card whose name is non-empty and whose
     * book does not exist. For example, with [add, A present, B missing, C missing], only B gets
     * its ring and a download.
     */
    void downloadFirstMissing(List<MyCardResult.BooklistBean> bookList) {
        for (int i = 1; i < bookList.size(); i++) {
            if (bookList.get(i) == null)
                continue;
            if (TextUtils.isEmpty(bookList.get(i).getName()) || ReadBookInterface.isBookExist(bookList.get(i).getName()))
                continue;
            else {
                bookList.get(i).setShowCircle(true);
                downloadCard(bookList.get(i).getName());
                break;
            }
        }
    }

    void downloadCard(String bookName) {
        ReadBookInterface.downLoadCard(bookName, new DownloadCardCallback(this));
    }


    @Override
    public void onClick(View v) {
        // Handles the back button, the dialog's cancel button and the dialog's delete button; the
        // last two are wired in onCardLongClick.
        switch (v.getId()) {
            case R.id.addcard_back:
                exit();
                break;
            case R.id.tv_cancel:
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
                break;
            case R.id.tv_del_card:
                // Same storage file that handleToken reads at startup.
                String dirPath = IoUtil.getStorageDir(this, "demoData") + "cardList.txt";
                File cardListFile = new File(dirPath);
                try {
                    MyCardResult cardResult = GsonHelper.loadJsonFile(cardListFile, MyCardResult.class);
                    // The file list has no add tile, so grid position 3 removes file entry 2. If
                    // the file is missing, the exception is only printed and the card is still
                    // removed below.
                    cardResult.getBooklist().remove(selectedPosition - 1);
                    GsonHelper.saveJson(cardResult, cardListFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // The name is read before the entry is removed from bookList.
                ReadBookInterface.deletBook(bookList.get(selectedPosition).getName());
                bookList.remove(selectedPosition);
                cardAdapter.notifyItemRemoved(selectedPosition);
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
                break;
        }
    }

    /**
     * Each ring the adapter reports replaces the previous one and starts at 0.
     */
    @Override
    public void onRingReady(PercentageRing ring) {
        this.progressRing = ring;
        final int defaultProgress = 0;
        progressRing.setProgress(defaultProgress);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Hardware back goes through exit like the back button does, and returning true consumes
        // the event.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Clears both library callbacks before finishing, matching the registrations made in
     * initViews.
     */
    void exit() {
        ReadBookInterface.setDownLoadProgressCallBack(null);
        ReadBookInterface.setErrCallBack(null);
        finish();
    }


    @Override
    public void downLoadProgress(int progress, String bookName) {
        // The ring may not be reported yet, so progress is dropped until it is.
        if (progressRing != null)
            progressRing.setProgress(progress);
        Log.e("task", "bookName==" + bookName + "   progress==" + progress + "    CartoonBookManager.isBookExist(bookName)==" + ReadBookInterface.isBookExist(bookName));
        // Completion needs both checks: progress 100 while the book is not yet reported as
        // existing does nothing. The 200 ms delay runs DownloadDoneTask on the RecyclerView's
        // main-thread queue.
        if (ReadBookInterface.isBookExist(bookName) && progress >= 100) {
            recyclerView.postDelayed(new DownloadDoneTask(this, bookName), 200);
        }
    }

    /**
     * Handles the token response posted by requestToken.
     */
    static class AccessTokenCallback implements ResultCallback {
        final AddCardActivity activity ;
        AccessTokenCallback(AddCardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onSuccess(Object result) {
            // HttpHelper.post was given User.class, so the result is cast to User.
            handleToken((User)result);
        }

        @Override
        public void onError(Object error) {
            // On failure the list keeps only the add tile, because the saved cards are loaded only
            // in handleToken.
            ToastUtil.showToast(error.toString());
            activity.hideLoading();
        }

        /**
         * Stores the access token, then restores saved cards if cardList.txt exists and is
         * non-empty; a missing or zero-length file leaves only the add tile.
         */
        public void handleToken(User user) {
            activity.hideLoading();
            ServiceLocator.getEngine().setAccessToken(user.getAccess_token());
            String dirPath = IoUtil.getStorageDir(activity, "demoData") + "cardList.txt";
            File cardListFile = new File(dirPath);
            if (cardListFile.exists() && cardListFile.length() > 0) {
                //已经下载过一部分书籍
                try {
                    MyCardResult cardResult = GsonHelper.loadJsonFile(cardListFile, MyCardResult.class);
                    // Saved cards are appended after the add tile, then their flags are recomputed
                    // and the first missing card starts downloading.
                    activity.bookList.addAll(cardResult.getBooklist());
                    activity.refreshBookStates(activity.bookList);
                    activity.downloadFirstMissing(activity.bookList);
                    activity.cardAdapter.notifyDataSetChanged();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reports library read errors as a toast and a log line; each overload adds the error code to
     * the message.
     */
    static class ReadBookErrorCallback implements ReadBookErrCallBack {
        final AddCardActivity activity ;
        ReadBookErrorCallback(AddCardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void readBookErr(int errCode) {
            Log.e(activity.tag, "错误==" + errCode);
            ToastUtil.showToast("网络请求失败" + errCode);
        }

        @Override
        public void readBookErr(int errCode, String errMsg) {
            ToastUtil.showToast(errMsg + errCode);
            Log.e(activity.tag, "code==" + errCode + "   错误errMsg==" + errMsg);
        }
    }

    static class CardClickListener implements OnCardClickListener {
        final AddCardActivity activity ;
        CardClickListener(AddCardActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onCardClick(String bookName, int position) {
            // Position 0 opens SelectCardActivity. The current list is passed only when it holds
            // real cards beyond the add tile.
            if (position == 0) {
                //去选择卡片
                Intent intent = new Intent(activity, SelectCardActivity.class);
                if (activity.bookList.size() > 1) {
                    intent.putExtra("addCard", (Serializable) activity.bookList);
                }
                activity.startActivityForResult(intent, AddCardActivity.addCardRequestCode);
            } else {
                //可能打开卡片、可能正在下载，点击也没用、可以下载
                if (activity.bookList.get(position).isShowShade()) {
                    Toast.makeText(activity, "正在等待资源下载中，请稍后", Toast.LENGTH_SHORT).show();
                } else {
                    // Cards with an empty name or an existing book open in the reader, and the
                    // return is handled by the readCardRequestCode branch.
                    if (TextUtils.isEmpty(activity.bookList.get(position).getName()) || ReadBookInterface.isBookExist(activity.bookList.get(position).getName())) {
                        Intent intent = new Intent(activity, ReadCardActivity.class);
                        intent.putExtra("bookname", activity.bookList.get(position).getName());
                        activity.startActivityForResult(intent, AddCardActivity.readCardRequestCode);
                    } else {
                        // Otherwise the card is marked as downloading (ring and shade) and its
                        // download starts right away.
                        activity.bookList.get(position).setShowCircle(true);
                        activity.bookList.get(position).setShowShade(true);
                        activity.cardAdapter.notifyDataSetChanged();
                        activity.downloadCard(activity.bookList.get(position).getName());
                    }
                }
            }
        }

        @Override
        public void onCardLongClick(String bookName, int postion) {
            // Long presses on the add tile are ignored. The dialog uses this activity as click
            // listener for both buttons and is sized to the screen width minus 10 dp.
            if (postion != 0) {
                activity.selectedPosition = postion;
                if (activity.popup == null) {
                    View customView = LayoutInflater.from(activity).inflate(R.layout.popup_del_card, null);
                    customView.findViewById(R.id.tv_del_card).setOnClickListener(activity);
                    ((TextView) customView.findViewById(R.id.del_card_tv)).setText("确定删除此卡片吗");
                    customView.findViewById(R.id.tv_cancel).setOnClickListener(activity);
                    activity.popup = BottomDialog.createBottomDialog(activity, customView, IntentExtras.getScreenWidth((Context) activity) - IntentExtras.dp2px(activity, 10.0F));
                }
                if (activity.popup != null) {
                    activity.popup.show();
                }
            }
        }
    }

    /**
     * Passed to each ReadBookInterface.downLoadCard call. Failures show the error text as a toast.
     */
    static class DownloadCardCallback implements HttpCallBackListener {
        final AddCardActivity activity;
        DownloadCardCallback(AddCardActivity activity) {
            this.activity = activity;
        }
        @Override
        public void taskOk(Object result) {
            onBookLoaded((BookQueryResult.Book) result);
        }

        public void onBookLoaded(BookQueryResult.Book book) {

        }

        @Override
        public void taskFail(int code, Object err) {
            Toast.makeText(activity, err.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs after a download finishes. It fills the ring to 100 and clears both flags on the first
     * card whose name matches. Then it starts the next missing card and refreshes the grid.
     */
    static class DownloadDoneTask implements Runnable {
        final AddCardActivity activity ;
        final String bookName;
        DownloadDoneTask(AddCardActivity activity, String bookName) {
            this.activity = activity;
            this.bookName = bookName;
        }

        @Override
        public void run() {
            if (activity.progressRing != null)
                activity.progressRing.setProgress(100);
            for (int i = 1; i < activity.bookList.size(); i++) {
                MyCardResult.BooklistBean temp = activity.bookList.get(i);
                if (temp != null && TextUtils.equals(bookName, temp.getName())) {
                    activity.bookList.get(i).setShowCircle(false);
                    activity.bookList.get(i).setShowShade(false);
                    break;
                }
            }
            activity.downloadFirstMissing(activity.bookList);
            activity.cardAdapter.notifyDataSetChanged();
        }
    }
}
