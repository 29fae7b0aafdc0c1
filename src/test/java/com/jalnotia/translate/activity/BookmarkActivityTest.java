/*
 * Drives the bookmark screen through Robolectric against a real RealmWordHelper store. Each test
 * saves words first, builds the screen, then reads its lists back through rows that have been laid
 * out. The first test starts from the main screen's favorite menu, deletes a history row in edit
 * mode and sends a picked row back to the main screen as a result. The second test exercises
 * selection mode on the favorite page. Helpers find rows, page roots and action-bar items by
 * title, and the store field holds the records both the tests and the screen work from.
 */
package com.jalnotia.translate.activity;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.jalnotia.translate.R;
import com.jalnotia.translate.common.Util;
import com.jalnotia.translate.entities.TranslateModel;
import com.jalnotia.translate.realm.RealmWordHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;

import static com.jalnotia.translate.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BookmarkActivityTest {

    /**
     * Built on the Robolectric application, so words saved here are the ones the activities load;
     * each test saves its rows before building a screen.
     */
    private final RealmWordHelper store = new RealmWordHelper(RuntimeEnvironment.getApplication());

    @Test
    public void savedWordsShowOneIsDeletedAndAPickedOneShowsOnTheMainScreen() {
        // Kept in a variable so its id can be looked up in the store after the delete.
        TranslateModel morning = word("good morning", "tốt buổi sáng", "en,vi");
        store.saveWordHistory(morning);
        // Saved second, yet shown at position 0 below: the history list puts the later-saved word
        // first.
        store.saveWordHistory(word("hello", "안녕하세요", "en,ko"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The favorite item opens the bookmark screen for a result, and the test pins the request
        // code the main screen uses.
        shadowOf(main).clickMenuItem(R.id.itemfavorite);
        ShadowActivity.IntentForResult open = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(16, open.requestCode);
        // Built from the exact intent the main screen started, so the bookmark screen receives the
        // same extras it would in the app.
        BookmarkActivity bookmark = Robolectric.buildActivity(BookmarkActivity.class, open.intent).setup().get();
        RecyclerView list = bookmark.findViewById(R.id.rv_history);
        // Rows may reach the adapter after setup, so the count is polled before any row is laid
        // out or read.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("hello", text(row(list, 0), R.id.tv_input_translate));
        assertEquals("안녕하세요", text(row(list, 0), R.id.tv_translate));
        assertEquals("good morning", text(row(list, 1), R.id.tv_input_translate));

        // Edit mode is entered first so that pressing the row's trash icon removes that row.
        clickBar(bookmark, "Edit");
        row(list, 1).findViewById(R.id.iv_trash).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The delete reaches the store as well: searching by the removed word's id now gives null.
        assertNull(store.searchHistories(morning.getId()));

        // After the delete, "hello" is the only row, at position 0; clicking it finishes the
        // bookmark screen with result code 17.
        row(list, 0).performClick();
        assertTrue(bookmark.isFinishing());
        assertEquals(17, shadowOf(bookmark).getResultCode());
        // The two activities were built separately, so the result is handed to the main screen by
        // hand. The main screen then fills the input and the translation, and the saved "en,ko"
        // pair gives the output field its Korean hint.
        shadowOf(main).receiveResult(open.intent, 17, shadowOf(bookmark).getResultIntent());
        assertEquals("hello", text(main.getWindow().getDecorView(), R.id.edit_input_search));
        assertEquals("안녕하세요", text(main.getWindow().getDecorView(), R.id.tv_result_google));
        assertEquals("Korean", ((TextView) main.findViewById(R.id.tv_result_offline)).getHint().toString());
    }

    @Test
    public void selectionModeRulesSelectAllDeleteAndPlaceholders() {
        store.saveWordFavorite(word("hello", "xin chào", "en,vi"));
        store.saveWordFavorite(word("good morning", "tốt buổi sáng", "en,vi"));
        BookmarkActivity bookmark = Robolectric.buildActivity(BookmarkActivity.class).setup().get();
        View history = page(bookmark, R.id.rv_history);
        waitFor(() -> history.findViewById(R.id.no_resources).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, history.findViewById(R.id.view_data).getVisibility());

        ((ViewPager) bookmark.findViewById(R.id.view_pager_bookmark)).setCurrentItem(1);
        RecyclerView list = bookmark.findViewById(R.id.rv_favorite);
        View page = page(bookmark, R.id.rv_favorite);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        View selectAll = page.findViewById(R.id.btn_select_all);
        View delete = page.findViewById(R.id.btn_delete);

        // Edit: check boxes, select all, no delete until a box is checked
        clickBar(bookmark, "Edit");
        assertEquals(View.VISIBLE, page.findViewById(R.id.ln_delete).getVisibility());
        CheckBox box = row(list, 0).findViewById(R.id.cb_selected);
        assertEquals(View.VISIBLE, box.getVisibility());
        // Delete stays hidden while no box is checked, appears with the first check and hides
        // again once that box is cleared.
        assertEquals(View.GONE, delete.getVisibility());
        box.performClick();
        assertEquals(View.VISIBLE, delete.getVisibility());
        box.performClick();
        assertEquals(View.GONE, delete.getVisibility());
        // a long press while already in it checks that row's box too
        row(list, 1).performLongClick();
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.cb_selected)).isChecked());
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Done leaves selection mode, which removes the delete bar and every row's check box.
        clickBar(bookmark, "Done");
        assertEquals(View.GONE, page.findViewById(R.id.ln_delete).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.cb_selected).getVisibility());

        // a long press enters it with the pressed row checked
        row(list, 1).performLongClick();
        // Exactly one action-bar view reads Done, which shows the long press alone switched the
        // bar out of its Edit state.
        assertEquals(1, bar(bookmark, "Done").size());
        assertTrue(((CheckBox) row(list, 1).findViewById(R.id.cb_selected)).isChecked());
        assertEquals(View.VISIBLE, delete.getVisibility());
        // Select all checks the rows that were not yet checked, then hides its own button.
        selectAll.performClick();
        assertTrue(((CheckBox) row(list, 0).findViewById(R.id.cb_selected)).isChecked());
        assertEquals(View.GONE, selectAll.getVisibility());
        waitFor(() -> true); // ButterKnife takes one click a frame
        // Deleting every selected favorite empties the store, and the page falls back to its
        // placeholder.
        delete.performClick();
        waitFor(() -> store.getFavorite().isEmpty());
        assertEquals(View.VISIBLE, page.findViewById(R.id.no_resources).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.view_data).getVisibility());
    }

    /**
     * Builds an unsaved TranslateModel whose id comes from Util.getPrimaryKey over the text and
     * the language pair, the same id the store is later searched by. The pair is written source
     * first, so "en,ko" gives the Korean output hint.
     */
    private static TranslateModel word(String text, String google, String languages) {
        TranslateModel t = new TranslateModel();
        t.setId(Util.getPrimaryKey(text, languages));
        t.setTextTranslate(text);
        t.setResultGoogleTranslate(google);
        t.setLanguageType(languages);
        return t;
    }

    /** The page's root, holding its list and placeholder. */
    private static View page(BookmarkActivity activity, int listId) {
        // The page root is taken as the list's grandparent, which relies on the layout nesting
        // each list exactly two levels below the view that also holds no_resources and view_data.
        return (View) activity.findViewById(listId).getParent().getParent();
    }

    /** Lays the list out, as the screen would, and returns the row. */
    private static View row(RecyclerView list, int position) {
        // A fixed 480 by 800 measure and layout makes the RecyclerView bind its visible rows.
        // Without it the position has no view holder and itemView would be read from null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The views of the action bar reading this title. */
    private static ArrayList<View> bar(BookmarkActivity activity, String title) {
        // The condition is already true, so the wait is kept only for its side effect: it gives
        // the action bar a chance to refresh before it is searched.
        waitFor(() -> true);
        ArrayList<View> views = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the title, ignoring case, so more
        // than one view can be returned.
        activity.getWindow().getDecorView().findViewsWithText(views, title, View.FIND_VIEWS_WITH_TEXT);
        return views;
    }

    private static void clickBar(BookmarkActivity activity, String title) {
        ArrayList<View> views = bar(activity, title);
        // Exactly one match is required, so a title that shows twice or not at all fails the test
        // instead of clicking the wrong view.
        assertEquals(1, views.size());
        views.get(0).performClick();
    }
}
