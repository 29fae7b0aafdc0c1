/*
 * Checks what leaving the main screen sets off, what a start from a reminder asks, and when the
 * banner and interstitial ads appear. Tests set app state through SharedPreferencesControl,
 * ReferenceControl, the static DefJalnotiaApp.appList and BillingProcessor's test ownership
 * switch. They read the outcome back from Robolectric shadows of the application, alarm manager,
 * dialogs and toasts. Because appList and the owned flag are static, tearDown resets both after
 * each test. exit() is the shared probe: it builds and finishes a new main screen and reports
 * which screen was started.
 */
package com.jalnotia.translate.activity;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.jalnotia.translate.R;
import com.jalnotia.translate.awabeapp.AdmodJalnotiaAppActivity;
import com.jalnotia.translate.awabeapp.AppEntry;
import com.jalnotia.translate.awabeapp.DefJalnotiaApp;
import com.jalnotia.translate.awabeapp.RatingJalnotiaAppActivity;
import com.jalnotia.translate.awabeapp.ReferenceControl;
import com.jalnotia.translate.common.Contants;
import com.jalnotia.translate.common.SharedPreferencesControl;
import com.jalnotia.translate.common.Util;
import com.jalnotia.translate.entities.TranslateModel;
import com.jalnotia.translate.purchase.BillingProcessor;
import com.jalnotia.translate.service.Reminder24hService;
import com.jalnotia.translate.service.ReminderService;
import com.google.android.gms.ads.InterstitialAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityExitTest {
    /**
     * Preferences, services and alarms are all read through the Robolectric application, which is
     * rebuilt for each test.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // Static fields outlive a single test in the same JVM, unlike the application, so the
        // promoted-app list and ownership are put back by hand.
        DefJalnotiaApp.appList = null;
        BillingProcessor.setOwnedForTest(app.getString(R.string.product_id), false);
    }

    @Test
    public void exitMarksNotRunningRestartsRemindersAndArmsTheAlarm() {
        SharedPreferencesControl.setIsRunningApp(app, true);
        // The stored start time of 8:15 is what the armed alarm must fire at below.
        SharedPreferencesControl.setStartTime(app, 8, 15);
        // With no promoted apps listed, finishing opens the rating screen.
        assertEquals(RatingJalnotiaAppActivity.class.getName(), exit());

        assertFalse(SharedPreferencesControl.getIsRunningApp(app));
        // Exit starts two services, the 24-hour reminder first and then ReminderService;
        // getNextStartedService returns them in that order.
        assertEquals(Reminder24hService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(ReminderService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Calendar at = Calendar.getInstance();
        // The trigger time is turned back into a local Calendar so that only hour and minute are
        // compared, not the day.
        at.setTimeInMillis(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm().getTriggerAtMs());
        assertEquals(8, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(15, at.get(Calendar.MINUTE));
    }

    @Test
    public void exitPromotesAnAppThenRatesAfterThreeAndOfflineOpensNothing() {
        // One entry in appList makes exit promote that app instead of asking for a rating.
        DefJalnotiaApp.appList = new ArrayList<>();
        DefJalnotiaApp.appList.add(new AppEntry("com.example.other", "Other"));
        assertEquals(AdmodJalnotiaAppActivity.class.getName(), exit());
        // With the promoted-ads count at 3, exit goes back to the rating screen.
        ReferenceControl.setNumAdsApp(app, 3);
        assertEquals(RatingJalnotiaAppActivity.class.getName(), exit());
        // With no active network, exit opens no screen at all.
        offline();
        assertNull(exit());
    }

    @Test
    public void rateOnTheScreenAnExitOpensShowsTheStorePageAndTheNextExitAsksNoMore() {
        assertEquals(RatingJalnotiaAppActivity.class.getName(), exit());
        RatingJalnotiaAppActivity rating = Robolectric.buildActivity(RatingJalnotiaAppActivity.class).setup().get();
        ArrayList<View> views = new ArrayList<>();
        // The text search also matches views that merely contain "Rate", so the stream keeps only
        // the view whose text is exactly "Rate".
        rating.getWindow().getDecorView().findViewsWithText(views, "Rate", View.FIND_VIEWS_WITH_TEXT);
        views.stream().filter(v -> ((TextView) v).getText().toString().equals("Rate")).findFirst().get().performClick();

        // Rating launches an ACTION_VIEW intent to the app's store page and finishes the rating
        // screen; after that, a later exit asks for nothing.
        Intent store = shadowOf(rating).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.jalnotia.translate", store.getDataString());
        assertTrue(rating.isFinishing());
        assertNull(exit());
    }

    @Test
    public void openingFromAReminderAsksOnceToReduceReminders() {
        // The count starts at 60: the left button keeps it, and the right button, further down,
        // lowers it to 15.
        SharedPreferencesControl.setNumberReminder(app, 60);
        openFromReminder();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnLeft).performClick();
        assertEquals(60, SharedPreferencesControl.getNumberReminder(app));
        // The dialog is kept so the next start can be shown to raise no new one; the question is
        // asked once until the confirm flag is cleared.
        Dialog asked = ShadowDialog.getLatestDialog();
        openFromReminder();
        assertSame(asked, ShadowDialog.getLatestDialog());

        // Clearing the show-confirm flag brings the question back, and answering with the right
        // button sets the flag to true again.
        SharedPreferencesControl.setShowConfirmReminder(app, false);
        openFromReminder();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnRight).performClick();
        assertEquals(15, SharedPreferencesControl.getNumberReminder(app));
        assertTrue(SharedPreferencesControl.getShowConfirmReminder(app));
    }

    @Test
    public void adsReachTheStandInAndTheBannerHidesWhenOwnedOrOffline() {
        // The daily Google limit is stored as text through Util.saveToPrefs before the activity is
        // built.
        Util.saveToPrefs(app, "KEY_MAX_TRANSLATE_GOOGLE_A_DAY", "16");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.aDViewMain).getVisibility());
        // shownCount is a static counter, so the test compares against its value before the click
        // rather than against a fixed number.
        int shown = InterstitialAd.shownCount;
        activity.findViewById(R.id.layout_result_google).performClick();
        assertEquals(shown + 1, InterstitialAd.shownCount);

        BillingProcessor.setOwnedForTest(app.getString(R.string.product_id), true);
        // banner() builds a new main screen each time, so the banner reflects the ownership and
        // connectivity in force when that screen is created.
        assertEquals(View.GONE, banner());
        BillingProcessor.setOwnedForTest(app.getString(R.string.product_id), false);
        offline();
        assertEquals(View.GONE, banner());
    }

    private int banner() {
        return Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.aDViewMain).getVisibility();
    }

    /**
     * Leaves the main screen (Robolectric's back press skips the app's finish); the class name of
     * the screen opened then, or null.
     */
    private String exit() {
        // The started activity is read from this activity's shadow, so only what its own finish
        // launched is seen; null means nothing was launched.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.finish();
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    private void openFromReminder() {
        TranslateModel word = new TranslateModel();
        word.setTextTranslate("hello");
        word.setLanguageType("en,vi");
        // Putting a TranslateModel under WORDOBJECT is what makes this start take the reminder
        // path these tests check.
        Intent intent = new Intent(app, MainActivity.class).putExtra(Contants.NameExtra.WORDOBJECT, word);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    private void offline() {
        // A null active network is how the app is made to see no connection.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
    }
}
