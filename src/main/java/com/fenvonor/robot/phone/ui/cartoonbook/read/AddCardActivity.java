package com.fenvonor.robot.phone.ui.cartoonbook.read;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.fenvonor.robot.app.appbean.readcard.MyCardResult;
import com.fenvonor.robot.app.appbean.readcard.User;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IoUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.read.adapter.CardListAdapter;
import com.fenvonor.robot.phone.ui.cartoonbook.read.adapter.PercentageRingListener;
import com.fenvonor.robot.phone.ui.cartoonbook.read.net.HttpHelper;
import com.fenvonor.robot.phone.ui.cartoonbook.read.view.PercentageRing;
import com.fenvonor.robot.phone.ui.util.BottomDialog;
import com.lannezo.robot.sdk.ReadBookInterface;
import com.lannezo.robot.sdk.interfac.DownLoadProgressCallBack;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Grid of reading cards. Index 0 of bookList is always the "add card" tile and real cards start at
 * 1, so every loop over cards begins at 1.
 */
public class AddCardActivity extends BaseCardActivity implements View.OnClickListener, PercentageRingListener, DownLoadProgressCallBack {
    String tag = AddCardActivity.class.getSimpleName();
    public static int addCardRequestCode = 10000;
    public static int readCardRequestCode = 10001;
    private RecyclerView recyclerView;

    List<MyCardResult.BooklistBean> bookList;
    //卡片列表适配器
    CardListAdapter cardAdapter;
    BottomDialog popup;
    /**
     * Adapter position of the card last long-pressed; the delete button reads it.
     */
    int selectedPosition;
    /**
     * Ring most recently reported by the adapter; only this ring receives download progress.
     */
    PercentageRing progressRing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addcard_activity);
        initViews();
        // The card list is loaded only after the token request succeeds (see AddCardActivity$1).
        requestToken();
    }


    private void requestToken() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("grant_type", "client_credentials");
        params.put("client_id", ServiceLocator.getEngine().getClientId());
        params.put("client_secret", ServiceLocator.getEngine().getClientSecret());
        HttpHelper.post2("https://prod.service.example:8888/o/oauth/token", params, new AddCardActivity$1(this), User.class);
    }

    private void initViews() {
        bookList = new ArrayList<>();
        MyCardResult.BooklistBean addBean = new MyCardResult.BooklistBean();
        addBean.setName("添加卡片");
        bookList.add(addBean);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        ReadBookInterface.setDownLoadProgressCallBack(this);
        ReadBookInterface.setErrCallBack(new AddCardActivity$2(this));
        findViewById(R.id.addcard_back).setOnClickListener(this);

        GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        cardAdapter = new CardListAdapter(bookList, "AddCard", this);
        cardAdapter.setCardClickListener(new AddCardActivity$3(this));
        cardAdapter.setRingListener(this);
        recyclerView.setAdapter(cardAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == addCardRequestCode && resultCode == SelectCardActivity.resultCode) {
            if (data != null) {
                List<MyCardResult.BooklistBean> newList = (List<MyCardResult.BooklistBean>) data.getSerializableExtra("seletCard");
                if (newList == null || newList.isEmpty()) {
                    return;
                }
                // Inserted at index 1 so new cards sit right after the add tile.
                bookList.addAll(1, newList);
                //判断如果包含正在下载了，就不用再次去下载，否则就下载第一个未下载的
                // Only one card downloads at a time; further downloads are chained from
                // AddCardActivity$5 when one completes.
                if (isDownloading(bookList)) {
                    cardAdapter.notifyDataSetChanged();
                } else {
                    downloadFirstMissing(bookList);
                    cardAdapter.notifyDataSetChanged();
                }
            }
        } else if (requestCode == readCardRequestCode && resultCode == ReadCardActivity.resultCode) {
            // Set again on return so download progress reaches this screen.
            ReadBookInterface.setDownLoadProgressCallBack(this);
            refreshBookStates(bookList);
            if (!isDownloading(bookList))
                downloadFirstMissing(bookList);
            cardAdapter.notifyDataSetChanged();
        }
    }


    /**
     * A card with an empty name or one already stored gets no shade and no ring. Otherwise it only
     * gets the shade; showCircle is left unchanged so a running download keeps its ring.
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
     * Starts at most one download: the first card whose name is not yet stored. If every card is
     * present, it does nothing.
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
        ReadBookInterface.downLoadCard(bookName, new AddCardActivity$4(this));
    }


    @Override
    public void onClick(View v) {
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
                String dirPath = IoUtil.getStorageDir(this, "demoData") + "cardList.txt";
                File cardListFile = new File(dirPath);
                try {
                    MyCardResult cardResult = GsonHelper.loadJsonFile(cardListFile, MyCardResult.class);
                    // The saved file has no add tile, so list position p is file index p-1, e.g.
                    // position 3 is file entry 2.
                    cardResult.getBooklist().remove(selectedPosition - 1);
                    GsonHelper.saveJson(cardResult, cardListFile);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                ReadBookInterface.deletBook(bookList.get(selectedPosition).getName());
                bookList.remove(selectedPosition);
                cardAdapter.notifyItemRemoved(selectedPosition);
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
                break;
        }
    }

    @Override
    public void onRingReady(PercentageRing ring) {
        // Each ring starts at 0 when the adapter reports it.
        this.progressRing = ring;
        final int defaultProgress = 0;
        progressRing.setProgress(defaultProgress);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    void exit() {
        // Callbacks are cleared before finishing so the SDK stops calling into this screen.
        ReadBookInterface.setDownLoadProgressCallBack(null);
        ReadBookInterface.setErrCallBack(null);
        finish();
    }


    @Override
    public void downLoadProgress(int i, String bookName) {
        if (progressRing != null)
            progressRing.setProgress(i);
        Log.e("task", "bookName==" + bookName + "   progress==" + i + "    CartoonBookManager.isBookExist(bookName)==" + ReadBookInterface.isBookExist(bookName));
        // A book counts as done only when it is stored and progress has reached 100. The finish
        // step runs 200 ms later on the UI thread through the view.
        if (ReadBookInterface.isBookExist(bookName) && i >= 100) {
            recyclerView.postDelayed(new AddCardActivity$5(this, bookName), 200);
        }
    }
}
