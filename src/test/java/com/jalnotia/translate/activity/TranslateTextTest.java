/*
 * Robolectric tests of the main translation screen: open writes the language pair and both daily
 * counters to preferences and builds MainActivity, search types into the input and presses Done,
 * and waitFor polls until the asynchronous replies fill the result cards. WebStandIn.requests
 * counts hits on each service path, which lets tests tell a web answer from one served out of
 * history. History rows are read back through RealmWordHelper under ids of the form from,to,word,
 * such as en,vi,hello.
 */
package com.jalnotia.translate.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalnotia.translate.R;
import com.jalnotia.translate.common.Util;
import com.jalnotia.translate.entities.RealmHistoryModel;
import com.jalnotia.translate.entities.TranslateModel;
import com.jalnotia.translate.mvp.presenter.TranslatePresenter;
import com.jalnotia.translate.purchase.BillingProcessor;
import com.jalnotia.translate.realm.RealmWordHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.WebStandIn;

import static com.jalnotia.translate.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 2 to 5 and the clear button: typed text translated from history or the web services.
 */
@RunWith(RobolectricTestRunner.class)
public class TranslateTextTest {
    /**
     * Request paths of the four translation services, used only to count how often each was
     * called.
     */
    private static final String GOOGLE = "/translate_a/single", YANDEX = "/api/v1.5/tr.json/translate",
            GLOSBE = "/gapi/translate", NAVER = "/api/vn/search.nhn";
    private MainActivity activity;
    /**
     * Set in open and closed in tearDown, so every test has to call open.
     */
    private RealmWordHelper db;

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
    }

    @After
    public void tearDown() {
        BillingProcessor.setOwnedForTest(RuntimeEnvironment.getApplication().getString(R.string.product_id), false);
        db.close();
    }

    @Test
    public void newWordFillsCardsAndIsSavedThenHistoryAnswers() {
        open("en", "vi", "0", "0");
        // Naver's count is taken first because an English source is not expected to reach it at
        // all.
        int naver = WebStandIn.requests(NAVER);
        search("hello");
        waitFor(() -> text(R.id.tv_result_google).equals("xin chào") && text(R.id.tv_result_yandex).equals("xin chào")
                && text(R.id.tv_result_glosbe).contains("xin chào"));
        // A word never starred shows the star off.
        assertEquals(R.drawable.ic_star_off, star());
        assertEquals("xin chào", history("en,vi,hello").getResultYandexTranslate());

        // The second search of the same word must be answered from history: after settling, the
        // total of web requests is unchanged and the Naver card stays empty.
        int web = web();
        search("hello");
        waitFor(() -> text(R.id.tv_result_google).equals("xin chào"));
        settle();
        assertEquals(web, web());
        assertEquals(naver, WebStandIn.requests(NAVER));
        assertEquals("", text(R.id.tv_result_naver));
    }

    @Test
    public void emptyInputSavesNothingAndOfflineSaysSo() {
        open("en", "vi", "0", "0");
        int google = WebStandIn.requests(GOOGLE), yandex = WebStandIn.requests(YANDEX), glosbe = WebStandIn.requests(GLOSBE);
        // Empty input still queries Google, Yandex and Glosbe, which is awaited before checking
        // that no history row for the empty word, en,vi, was saved.
        search("");
        waitFor(() -> WebStandIn.requests(GOOGLE) > google && WebStandIn.requests(YANDEX) > yandex
                && WebStandIn.requests(GLOSBE) > glosbe);
        settle();
        assertNull(history("en,vi,"));

        // With no active network, the offline card must carry the network_not_connect message.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        search("hello");
        waitFor(() -> text(R.id.tv_result_offline).equals(activity.getString(R.string.network_not_connect)));
    }

    @Test
    public void searchByApiSkipsHistory() {
        open("en", "vi", "0", "0");
        // A history row with a different Google result is stored first, so seeing the web's xin
        // chào proves searchByApi ignores history.
        TranslateModel stored = new TranslateModel();
        stored.setId("en,vi,hello");
        stored.setResultGoogleTranslate("stored");
        db.saveWordHistory(stored);
        int naver = WebStandIn.requests(NAVER);

        TranslatePresenter presenter = new TranslatePresenter(activity, activity);
        presenter.searchByApi("hello", "en", "vi");
        waitFor(() -> text(R.id.tv_result_google).equals("xin chào") && text(R.id.tv_result_yandex).equals("xin chào")
                && text(R.id.tv_result_glosbe).contains("xin chào"));
        assertEquals(naver, WebStandIn.requests(NAVER));
        // A Korean source is what sends a request to Naver and fills its card.
        presenter.searchByApi("안녕하세요", "ko", "vi");
        waitFor(() -> text(R.id.tv_result_naver).equals("xin chào"));
    }

    @Test
    public void freeQuotaShowsFifteenThenWithholdsUntilTapped() {
        // Both counters start at 14: the first search raises them to 15, still within 15 a day, so
        // results show and read 15/15/day; the second makes 16, above the limit, so results are
        // withheld.
        open("vi", "ko", "14", "14");
        search("cảm ơn");
        waitFor(() -> text(R.id.tv_result_google).equals("감사합니다") && text(R.id.tv_result_naver).equals("감사합니다"));
        assertEquals("15/15/day", text(R.id.tv_max_num_translate_google));
        assertEquals("15/15/day", text(R.id.tv_max_num_translate_naver));

        search("nước");
        waitFor(() -> text(R.id.tv_max_num_translate_google).equals("16/15/day")
                && text(R.id.tv_max_num_translate_naver).equals("16/15/day"));
        // For each of Google and Naver, a withheld result leaves the text empty under the
        // show-translation hint, and tapping the card's layout reveals the translation of nước.
        for (int[] ids : new int[][]{{R.id.tv_result_google, R.id.layout_result_google}, {R.id.tv_result_naver, R.id.layout_result_naver}}) {
            TextView result = activity.findViewById(ids[0]);
            assertEquals("", text(ids[0]));
            assertEquals(activity.getString(R.string.btn_show_translate), result.getHint().toString());
            click(ids[1]);
            assertEquals("물", text(ids[0]));
        }
    }

    @Test
    public void buyerHasNoCounters() {
        // Owning the product hides the buy button and the counter, and the stored Google count
        // stays 20 after a search, so buyers are not counted.
        BillingProcessor.setOwnedForTest(RuntimeEnvironment.getApplication().getString(R.string.product_id), true);
        open("en", "vi", "20", "20");
        assertEquals(View.GONE, activity.findViewById(R.id.btn_layout_buy_time_search).getVisibility());
        search("dog");
        waitFor(() -> text(R.id.tv_result_google).equals("chó"));
        assertEquals("", text(R.id.tv_max_num_translate_google));
        assertEquals("20", Util.getFromPrefs(activity, "KEY_MAX_TRANSLATE_GOOGLE_A_DAY", ""));
    }

    @Test
    public void ownTranslationIsSavedWithTheWord() {
        open("en", "vi", "0", "0");
        search("cat");
        waitFor(() -> text(R.id.tv_result_google).equals("mèo") && text(R.id.tv_result_yandex).equals("mèo"));
        EditText own = activity.findViewById(R.id.edit_input_your_translate);
        // The own translation is submitted with Done and stored in the word's history row, which
        // keeps the Google result alongside it.
        own.setText("con mèo");
        own.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("con mèo", history("en,vi,cat").getResultYourTranslate());
        assertEquals("mèo", history("en,vi,cat").getResultGoogleTranslate());
    }

    @Test
    public void starAddsAndRemovesFavourite() {
        open("en", "vi", "0", "0");
        search("book");
        waitFor(() -> text(R.id.tv_result_google).equals("sách"));
        // Tapping the star adds the word to favourites together with its results.
        click(R.id.layout_btn_start_input);
        assertEquals(R.drawable.ic_star_on, star());
        assertEquals("sách", db.getFavorite().get(0).getResultGoogleTranslate());

        // A second search of a starred word shows the star on again; tapping it then removes the
        // favourite.
        search("book");
        waitFor(() -> text(R.id.tv_result_google).equals("sách"));
        assertEquals(R.drawable.ic_star_on, star());
        click(R.id.layout_btn_start_input);
        assertEquals(R.drawable.ic_star_off, star());
        assertTrue(db.getFavorite().isEmpty());
    }

    @Test
    public void clearEmptiesInputAndHidesCards() {
        open("en", "vi", "0", "0");
        search("water");
        waitFor(() -> text(R.id.tv_result_google).equals("nước") && text(R.id.tv_result_yandex).equals("nước")
                && !text(R.id.tv_result_glosbe).isEmpty());
        click(R.id.layout_btn_clear);
        // One second of looper time lets the cards' fade finish, so each card's alpha has reached
        // 0 when checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("", text(R.id.edit_input_search));
        assertEquals("", text(R.id.tv_result_google));
        for (int card : new int[]{R.id.card_view_result_google, R.id.card_view_result_yandex, R.id.card_view_result_glosbe,
                R.id.card_view_result_naver, R.id.card_view_result_your}) {
            assertEquals(0f, activity.findViewById(card).getAlpha(), 0f);
        }
    }

    private void open(String from, String to, String googleCount, String naverCount) {
        // Preferences are written before the activity is built so that it starts with this pair
        // and these counters; the counts are stored as strings.
        Context app = RuntimeEnvironment.getApplication();
        Util.saveToPrefs(app, "KEY_WORD_FROM", from);
        Util.saveToPrefs(app, "KEY_WORD_TO", to);
        Util.saveToPrefs(app, "KEY_MAX_TRANSLATE_GOOGLE_A_DAY", googleCount);
        Util.saveToPrefs(app, "KEY_MAX_TRANSLATE_NAVER_A_DAY", naverCount);
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        db = new RealmWordHelper(activity);
    }

    private void search(String word) {
        EditText input = activity.findViewById(R.id.edit_input_search);
        input.setText(word);
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private int star() {
        // Compares drawables by the resource they were created from, since ImageView exposes no
        // resource id.
        return shadowOf(((ImageView) activity.findViewById(R.id.img_start)).getDrawable()).getCreatedFromResId();
    }

    private RealmHistoryModel history(String id) {
        return db.searchHistories(id);
    }

    private static int web() {
        // Total requests across the four services, compared before and after a search to prove
        // nothing went to the web.
        return WebStandIn.requests(GOOGLE) + WebStandIn.requests(YANDEX) + WebStandIn.requests(GLOSBE)
                + WebStandIn.requests(NAVER);
    }

    /**
     * Gives late replies time to arrive before checking that nothing more happened.
     */
    private static void settle() {
        // A 300 ms deadline on the wall clock; waitFor keeps polling until it has passed.
        long end = System.currentTimeMillis() + 300;
        waitFor(() -> System.currentTimeMillis() > end);
    }
}
