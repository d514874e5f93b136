package com.fenvonor.robot.phone.ui.cartoonbook;

import android.content.Intent;
import android.widget.TextView;

import com.fenvonor.robot.app.appbean.cartoon.BookRecommendResult;
import com.fenvonor.robot.app.appbean.info.bean.BabyInfo;
import com.fenvonor.robot.app.biz.AccountManager;
import com.fenvonor.robot.app.biz.CartoonManager;
import com.fenvonor.robot.phone.R;
import com.fenvonor.robot.phone.core.ServiceLocator;
import com.fenvonor.robot.phone.ui.Screens;
import com.fenvonor.robot.phone.ui.Session;
import com.fenvonor.robot.phone.ui.cartoonbook.booklist.BookListActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.bookshelf.SupporbookActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.bookstore.BookStoreActivity;
import com.fenvonor.robot.phone.ui.cartoonbook.search.SearchCartoonActivity;
import com.fenvonor.robot.phone.util.GsonHelper;
import com.fenvonor.robot.phone.util.IntentExtras;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.fenvonor.robot.phone.ui.Screens.tap;
import static org.robolectric.Shadows.shadowOf;

/**
 * Book discovery (tab 1 and the screens it opens): the supported-book list by tag and age, the
 * search by name, and a series list.
 */
@RunWith(RobolectricTestRunner.class)
public class BookDiscoveryTest {

    @Before
    public void freshScreens() {
        ScreenState.reset();
    }

    /** What the login chain does after signing in: caches the book tags (SUPPORT_GETTAGS). */
    public static void cacheTags() {
        Session.Answer tags = new Session.Answer();
        CartoonManager.getInstance().getBookTags(tags);
        ServiceLocator.getEngine().setBookTags(GsonHelper.toJson(tags.await().result));
    }

    /** A baby of three and a half, so the age filter of the book list is 3. */
    public static void babyOfThree() {
        BabyInfo baby = AccountManager.getInstance().getBabyInfo();
        baby.birthday = System.currentTimeMillis() - (long) (3.5 * 365 * 24 * 3600 * 1000L);
        Session.Answer update = new Session.Answer();
        AccountManager.getInstance().updateBabyInfoToServer(baby, update);
        assertTrue(update.await().isSuccess());
    }

    @SuppressWarnings("unchecked")
    static List<BookRecommendResult.Recommend> items(com.fenvonor.robot.app.util.RecyclerViewWrapper<?> wrapper) {
        return (List<BookRecommendResult.Recommend>) wrapper.getAdapter().getItems();
    }

    @Test
    public void supportedListShowsTheBooksOfTheFirstTagForTheBabysAge() {
        Session.signUp();
        babyOfThree();
        cacheTags();
        SupporbookActivity activity = Robolectric.buildActivity(SupporbookActivity.class).setup().get();
        final CartoonRecommendListFragment list = (CartoonRecommendListFragment)
                activity.getSupportFragmentManager().findFragmentById(R.id.id_0235);
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return list.bookAdapter != null && !items(list.bookAdapter).isEmpty();
            }
        });
        // The first main tag of the library is 情感 (小熊的生日, for 3 to 4 year olds).
        assertEquals("情感", list.mainTag);
        assertEquals("3岁", list.bookTagAge.getText().toString());
        assertEquals("小熊的生日", items(list.bookAdapter).get(0).name);
        // Its row opens the book's detail.
        tap(Screens.firstRow(list.rvBaseItemList, CartoonRecommendListFragment.SelecBookAdapter.ViewHolder.class).layout);
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("bookid", -1));
    }

    @Test
    public void searchByNameListsTheMatchingBooks() {
        Session.signUp();
        cacheTags();
        final SearchCartoonActivity activity = Robolectric.buildActivity(SearchCartoonActivity.class).setup().get();
        activity.search("小熊", "name");
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                BaseItemListFragment results = resultList(activity);
                return results != null && results.listAdapter != null && !results.listAdapter.isEmpty();
            }
        });
        List<BookRecommendResult.Recommend> found = items(resultList(activity).listAdapter);
        assertEquals(2, found.size());
        assertTrue(found.get(0).name.startsWith("小熊"));
        tap(Screens.firstRow(resultList(activity).rvBaseItemList, BaseItemListFragment.MyListView.ViewHolder.class).layout);
        assertEquals(found.get(0).bookid, shadowOf(activity).getNextStartedActivity().getIntExtra("bookid", -1));

        // The results are left (the clear icon) before a search answers: the answer only closes
        // the loading dialog.
        activity.search("小熊", "name");
        activity.setResultMode(false, null, "name");
        activity.getSupportFragmentManager().executePendingTransactions();
        Session.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    static BaseItemListFragment resultList(SearchCartoonActivity activity) {
        android.support.v4.app.Fragment result = activity.getSupportFragmentManager().findFragmentById(R.id.searchFragmentPlaceHolder);
        return result == null ? null : (BaseItemListFragment) result.getChildFragmentManager().findFragmentById(R.id.fr_search_result);
    }

    @Test
    public void seriesListShowsTheBooksOfTheSeries() {
        Session.signUp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CartoonSetListActivity.class);
        IntentExtras.putType(intent, CartoonCategory.cartoontype.getTypeCode());
        IntentExtras.putId(intent, 1);
        final CartoonSetListActivity activity = Robolectric.buildActivity(CartoonSetListActivity.class, intent).setup().get();
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return activity.result != null;
            }
        });
        assertEquals("小熊系列", ((TextView) activity.findViewById(R.id.text_title)).getText().toString());
        assertEquals(2, activity.adapter.getAdapter().getItems().size());
    }

    @Test
    public void bookStoreShowsRecommendedBooksAndOpensTheBookList() {
        Session.signUp();
        BookStoreActivity store = Robolectric.buildActivity(BookStoreActivity.class).setup().get();
        final android.support.v7.widget.RecyclerView hot = (android.support.v7.widget.RecyclerView) store.findViewById(2131690266);
        Session.idleUntil(new Session.Condition() {
            public boolean done() {
                return hot.getAdapter() != null && hot.getAdapter().getItemCount() > 0;
            }
        });
        assertEquals(4, hot.getAdapter().getItemCount());
        tap(store.findViewById(2131690264));
        Intent list = shadowOf(store).getNextStartedActivity();
        assertEquals(BookListActivity.class.getName(), list.getComponent().getClassName());
    }
}
