/*
 * Lets the user pick cards from an online list and hands the picks back to the caller. onCreate
 * sets up the two-column grid before starting the request, because the response callback fills
 * cardList and refreshes the adapter that initViews creates. A tap toggles a card's addCard and
 * showShade flags and keeps selectedCards in step. The close button and the back key both end in
 * saveAndFinish, which appends the picks to a local cardList.txt and returns them as the activity
 * result.
 */
package com.fenvonor.robot.phone.ui.cartoonbook.read;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.fenvonor.robot.app.appbean.readcard.MyCardResult;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IoUtil;
import com.fenvonor.robot.phone.ui.cartoonbook.read.adapter.CardListAdapter;
import com.fenvonor.robot.phone.ui.cartoonbook.read.adapter.OnCardClickListener;
import com.fenvonor.robot.phone.ui.cartoonbook.read.net.HttpHelper;
import com.fenvonor.robot.phone.ui.cartoonbook.read.net.callback.ResultCallback;
import com.fenvonor.robot.phone.ui.util.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectCardActivity extends BaseCardActivity {

    private RecyclerView recyclerView;
    CardListAdapter adapter;
    List<MyCardResult.BooklistBean> cardList;
    /**
     * Result code passed to setResult when at least one card was picked; with no picks the
     * activity finishes without setting a result.
     */
    public static int resultCode = 100001;
    /**
     * Stays null until the first card is tapped into the selection, so null and empty both mean
     * nothing was picked.
     */
    List<MyCardResult.BooklistBean> selectedCards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_card);
        initViews();
        loadCards();
    }

    private void loadCards() {
        // Cards the caller already has, passed as a serializable list under "addCard". It may be
        // null, and then nothing is filtered out.
        List<MyCardResult.BooklistBean> cards = (List<MyCardResult.BooklistBean>) getIntent().getSerializableExtra("addCard");
        showLoading();
        // The path segment is the read-book key when the engine's selected app is "readbook" and
        // the ZiMu key otherwise. The query adds the access token, the card tag and page index 1,
        // so only the first page is fetched.
        String url = "https://prod.robot.example:8888/o/book/" + (TextUtils.equals(ServiceLocator.getEngine().getSelectApp(), "readbook") ? ServiceLocator.getEngine().getReadBookKey() : ServiceLocator.getEngine().getReadZiMuKey()) + "?access_token=" + ServiceLocator.getEngine().getAccessToken() + "&maintag=卡片&pageindex="+1;
        HttpHelper.get(
                url, null, new ResultCallback() {
                    @Override
                    public void onSuccess(Object object) {
                        // The callback hands back an Object, and this cast relies on
                        // MyCardResult.class being passed as the response type below.
                        onCardsLoaded((MyCardResult) object);
                    }

                    public void onCardsLoaded(MyCardResult result) {
                        hideLoading();
                        // A null or empty response only hides the loading dialog and leaves the
                        // grid as it was.
                        if (result != null && result.getBooklist() != null && result.getBooklist().size() > 0) {
                            cardList.addAll(result.getBooklist());
                            // leave out the cards that were already added
                            if (cards != null && !cards.isEmpty()) {
                                for (int i = 0; i < cards.size(); i++) {
                                    for (int j = 0; j < result.getBooklist().size(); j++) {
                                        MyCardResult.BooklistBean user = cards.get(i);
                                        MyCardResult.BooklistBean online = result.getBooklist().get(j);
                                        if (user != null && online != null && TextUtils.equals(user.getName(), online.getName())) {
                                            // cardList received these same objects through addAll,
                                            // so online is in it. Matching is by name only, so two
                                            // online cards sharing the name of one owned card are
                                            // both removed.
                                            cardList.remove(online);
                                        }
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Object object) {
                        // The error object's toString becomes the toast text, and then the dialog
                        // is hidden.
                        ToastUtil.showToast(object.toString());
                        hideLoading();
                    }
                }
                , MyCardResult.class);
    }

    private void initViews() {
        // Created here, before loadCards runs, and shared by reference with the adapter, so later
        // addAll and remove calls show in the grid after a notify.
        cardList = new ArrayList();
        recyclerView = (RecyclerView) findViewById(R.id.rv_my_cards);
        findViewById(R.id.tv_close_cover).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveAndFinish();
            }
        });
        final GridLayoutManager manager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(manager);
        // "SelectCard" puts the adapter in the mode that draws a selected mark from each card's
        // addCard flag.
        adapter = new CardListAdapter(cardList, "SelectCard", this);
        adapter.setCardClickListener(new OnCardClickListener() {
            @Override
            public void onCardClick(String name, int position) {
                // A second tap undoes the first: the flags go back to false and the card leaves
                // selectedCards, so tapping a card twice leaves nothing selected.
                if (cardList.get(position).isAddCard()) {
                    cardList.get(position).setAddCard(false);
                    cardList.get(position).setShowShade(false);
                    if (selectedCards != null && selectedCards.contains(cardList.get(position))) {
                        selectedCards.remove(cardList.get(position));
                    }
                } else {
                    if (selectedCards == null) {
                        selectedCards = new ArrayList<>();
                    }
                    cardList.get(position).setAddCard(true);
                    cardList.get(position).setShowShade(true);
                    selectedCards.add(cardList.get(position));
                }
                // Only this cell is rebound, which redraws its selected mark.
                adapter.notifyItemChanged(position);
            }

            @Override
            public void onCardLongClick(String name, int position) {

            }


        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        // Back is handled on key-up and consumed, so leaving by back saves the picks the same way
        // the close button does.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            saveAndFinish();
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }
        return result;
    }

    void saveAndFinish() {
        if (selectedCards != null && !selectedCards.isEmpty()) {
            // append the selection to the locally stored card list
            String cardListFile = IoUtil.getStorageDir(this, "demoData") + "cardList.txt";
            File file = new File(cardListFile);
            // An existing non-empty file is read, extended and rewritten, while a missing or empty
            // one is replaced by a new result holding only the picks. If reading throws
            // FileNotFoundException, the stack trace is printed and the file is left unchanged,
            // but the picks are still returned below.
            if (file.exists() && file.length() > 0) {
                try {
                    MyCardResult result = GsonHelper.loadJsonFile(file, MyCardResult.class);
                    result.getBooklist().addAll(selectedCards);
                    GsonHelper.saveJson(result, file);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                MyCardResult result = new MyCardResult();
                result.setBooklist(selectedCards);
                GsonHelper.saveJson(result, file);
            }
            Intent intent = new Intent();
            // The picks go back under the "seletCard" key, so callers must read that exact key.
            intent.putExtra("seletCard", (Serializable) selectedCards);
            setResult(resultCode, intent);
            finish();
        } else {
            finish();
        }
    }
}
