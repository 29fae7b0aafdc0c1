/*
 * Exercises the main screen's input tools through Robolectric: language flags picked from a popup,
 * swapping languages, text-to-speech, voice recognition, handwriting, camera capture and the
 * dictionary link. setUp calls WebStandIn.start() and builds a focused main screen before each
 * test. Search results arrive asynchronously, so they are polled with waitText. Helpers type and
 * submit a search, click a view and then drain the main looper, pick a language by its row text,
 * and feed touch strokes to the handwriting pad.
 */
package com.jalnotia.translate.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.tts.TextToSpeech;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jalnotia.translate.R;
import com.jalnotia.translate.TestSupport;
import com.jalnotia.translate.common.SharedPreferencesControl;
import com.jalnotia.translate.common.Util;
import com.jalnotia.translate.dialog.HandWriteDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import standin.WebStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs 6 to 11: languages, speak, voice, handwriting, camera text and the dictionary link.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityInputTest {
    /**
     * A fresh activity is built for each test in setUp.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Focus is reported to the activity by hand, so any window-focus handling has run before a
        // test starts.
        activity.onWindowFocusChanged(true);
    }

    @Test
    public void flagPickSetsTheLanguageTheNextSearchReadsAndBackCloses() {
        // Picking Korean for output changes the output flag and hint, and the next search is made
        // into that language.
        pick(R.id.layout_logo_output, "Korean");
        assertEquals(R.drawable.flag_ko, shadowOf(((ImageView) activity.findViewById(R.id.img_icon_output)).getDrawable()).getCreatedFromResId());
        assertEquals("Korean", ((TextView) activity.findViewById(R.id.tv_result_offline)).getHint().toString());
        search("hello");
        waitText(R.id.tv_result_google, "안녕하세요");

        click(activity.findViewById(R.id.layout_logo_input));
        // The input flag opens a language popup, read as the latest popup window from the
        // application shadow.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        click(popup.getContentView().findViewById(R.id.btn_back));
        assertFalse(popup.isShowing());
    }

    @Test
    public void exchangeSwapsLanguagesAndSearchesThePreviousResult() {
        search("hello");
        waitText(R.id.tv_result_google, "xin chào");
        // The swap moves the previous result into the input, exchanges the stored from and to
        // codes, and searches again, so "xin chào" comes back as "hello".
        click(activity.findViewById(R.id.layout_btn_exchange));
        assertEquals("xin chào", text(R.id.edit_input_search));
        assertEquals("Vietnamese", ((TextView) activity.findViewById(R.id.edit_input_search)).getHint().toString());
        assertEquals("vi", Util.getLanguageCodeFrom(activity));
        assertEquals("en", Util.getLanguageCodeTo(activity));
        waitText(R.id.tv_result_google, "hello");
    }

    @Test
    public void speakReadsTheInputUkUsForEnglishElseInItsLanguage() {
        search("hello");
        // For English input, the UK and US speak buttons sit in layout_speak_en and the single
        // speak button is hidden.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_speak_en).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.btn_speak_input).getVisibility());
        click(activity.findViewById(R.id.btn_speak_input_uk));
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The test itself reports SUCCESS to the init listener before checking what was spoken and
        // in which locale.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("hello", tts.getLastSpokenText());
        assertEquals(Locale.UK, tts.getCurrentLanguage());

        // With French as input, the English buttons hide and the single button speaks on the same
        // TextToSpeech shadow, now set to French.
        pick(R.id.layout_logo_input, "French");
        assertEquals(View.GONE, activity.findViewById(R.id.layout_speak_en).getVisibility());
        click(activity.findViewById(R.id.btn_speak_input));
        assertEquals(Locale.FRENCH, tts.getCurrentLanguage());
    }

    @Test
    public void voiceInputSearchesTheRecognizersFirstResult() {
        // With RECORD_AUDIO granted, the voice button starts the recognizer for a result and
        // passes the input language code as EXTRA_LANGUAGE.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        click(activity.findViewById(R.id.layout_btn_voice_input));
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.intent.getAction());
        assertEquals("en", asked.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        // The reply carries two candidates; only the first, "hello", becomes the input and is
        // searched.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                RecognizerIntent.EXTRA_RESULTS, new ArrayList<>(Arrays.asList("hello", "yellow"))));
        assertEquals("hello", text(R.id.edit_input_search));
        waitText(R.id.tv_result_google, "xin chào");
    }

    @Test
    public void voiceInputWithoutPermissionRequestsIt() {
        click(activity.findViewById(R.id.layout_btn_voice_input));
        // Without the permission, RECORD_AUDIO is requested, and whatever activity is started next
        // is not the recognizer.
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        assertNotEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void handwritingCandidateIsAppendedAndSearched() {
        pick(R.id.layout_logo_input, "Japanese");
        click(activity.findViewById(R.id.layout_btn_hand_write));
        Dialog dialog = ShadowDialog.getLatestDialog();
        View pad = dialog.findViewById(R.id.pad_hand_write);
        ViewGroup row = dialog.findViewById(R.id.layout_candidates);
        // The first stroke is a closed loop of five points starting at time 0; recognition is
        // awaited until the first candidate shows the expected text.
        stroke(pad, 0, 100, 60, 140, 100, 100, 140, 60, 100, 100, 60);
        TestSupport.waitFor(() -> row.getChildCount() > 0 && "〇".equals(((TextView) row.getChildAt(0)).getText().toString()));
        // A second stroke, a vertical line at x 180 starting at time 1000, joins the same ink, so
        // the top candidate grows to two characters.
        stroke(pad, 1000, 180, 40, 180, 120, 180, 200);
        TestSupport.waitFor(() -> "〇丨".equals(((TextView) row.getChildAt(0)).getText().toString()));
        // Choosing a candidate empties the candidate row, appends its text to the input and
        // searches it; here the expected result equals the input.
        click(row.getChildAt(0));
        assertEquals(0, row.getChildCount());
        assertEquals("〇丨", text(R.id.edit_input_search));
        waitText(R.id.tv_result_google, "〇丨");
    }

    @Test
    public void handwritingBackspaceSpaceAndCloseButtonsAndOffline() {
        click(activity.findViewById(R.id.layout_btn_hand_write));
        HandWriteDialog dialog = (HandWriteDialog) ShadowDialog.getLatestDialog();
        ((EditText) activity.findViewById(R.id.edit_input_search)).setText("good");
        // Space and backspace act on the main input directly: "good" gains a trailing space, loses
        // it again, and the restored text is searched.
        click(dialog.findViewById(R.id.btn_hand_space));
        assertEquals("good ", text(R.id.edit_input_search));
        click(dialog.findViewById(R.id.btn_hand_backspace));
        assertEquals("good", text(R.id.edit_input_search));
        waitText(R.id.tv_result_google, "tốt");
        click(dialog.findViewById(R.id.btn_hand_close));
        assertFalse(dialog.isShowing());

        // Once the network is cut, the handwriting button only shows a toast, and the dialog stays
        // closed.
        shadowOf((ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        click(activity.findViewById(R.id.layout_btn_hand_write));
        assertEquals("The network is not connected", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void cameraFreeUseSearchesTheCapturedText() {
        click(activity.findViewById(R.id.layout_btn_camera));
        // The label counts down the free uses from 15: one use raises the stored count to 1, and a
        // stored count of 15 reads "Use free (0)" in the next test.
        TextView free = ShadowDialog.getLatestDialog().findViewById(R.id.btn_using_free);
        assertEquals("Use free (15)", free.getText().toString());
        click(free);
        assertEquals(1, SharedPreferencesControl.getNumberCamera(activity));
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(OcrCaptureActivity.class.getName(), camera.intent.getComponent().getClassName());
        // Request code 9003 is pinned here. The reply's result code is 0, the same value as
        // RESULT_CANCELED, yet the "String" extra is still searched; the next test shows a null
        // reply gives the no-text toast instead.
        assertEquals(9003, camera.requestCode);
        shadowOf(activity).receiveResult(camera.intent, 0, new Intent().putExtra("String", "hello"));
        waitText(R.id.tv_result_google, "xin chào");
    }

    @Test
    public void cameraFreeUsesEndAfterFifteenPurchaseStaysUnpaidNoDataFails() {
        // With the count preset to 15 the label shows 0, yet this press still opens the camera
        // once.
        SharedPreferencesControl.setNumberCamera(activity, 15);
        click(activity.findViewById(R.id.layout_btn_camera));
        TextView free = ShadowDialog.getLatestDialog().findViewById(R.id.btn_using_free);
        assertEquals("Use free (0)", free.getText().toString());
        click(free);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals("No text was captured", ShadowToast.getTextOfLatestToast());

        // After that use, the free button is gone; pressing buy closes the dialog and starts no
        // activity, so nothing is bought.
        click(activity.findViewById(R.id.layout_btn_camera));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.findViewById(R.id.btn_using_free).getVisibility());
        click(dialog.findViewById(R.id.btn_buy_camera));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void dictionaryLinkOpensASingleEnglishWord() {
        // A single English word shows the dictionary link, which opens an ACTION_VIEW whose
        // address ends in that word.
        search("hello");
        click(activity.findViewById(R.id.layout_link_translate));
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertTrue(view.getDataString().endsWith("/hello"));
        // Input of more than one word hides the link, and French input hides it even for a single
        // word.
        search("good morning");
        assertEquals(View.GONE, activity.findViewById(R.id.layout_link_translate).getVisibility());
        search("book");
        pick(R.id.layout_logo_input, "French");
        search("livre");
        assertEquals(View.GONE, activity.findViewById(R.id.layout_link_translate).getVisibility());
    }

    /**
     * Opens the flag's popup, lets the looper bind the language list, then clicks the row with the
     * matching name. Only rows already laid out are scanned, so a name outside them leaves the
     * popup open and the final assertion fails.
     */
    private void pick(int flag, String name) {
        click(activity.findViewById(flag));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView list = popup.getContentView().findViewById(R.id.rv_flag);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.tv_language_name)).getText().toString())) {
                click(item);
            }
        }
        assertFalse(popup.isShowing());
    }

    private void stroke(View pad, long time, int... xy) {
        for (int i = 0; i < xy.length; i += 2) {
            // The first pair becomes ACTION_DOWN, the last ACTION_UP and the rest ACTION_MOVE,
            // while a single pair gives only ACTION_DOWN. Event time rises by i * 10 with i
            // stepping by 2, so the third point of a stroke at time 0 lands at 40 ms.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time + i * 10, action, xy[i], xy[i + 1], 0));
        }
    }

    private void search(String input) {
        EditText edit = activity.findViewById(R.id.edit_input_search);
        edit.setText(input);
        // The Done editor action submits the text the way a keyboard's done key would.
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private void click(View view) {
        view.performClick();
        // Draining the main looper runs the work a click posts, such as popups, dialogs and
        // started activities, before the test checks them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void waitText(int id, String expected) {
        // Results arrive after the submit, so the view's text is polled until it matches.
        TestSupport.waitFor(() -> expected.equals(text(id)));
    }
}
