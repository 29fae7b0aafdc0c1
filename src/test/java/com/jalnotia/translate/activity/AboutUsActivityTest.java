/*
 * Robolectric tests that build the about screen or the main screen, find views by the text they
 * show, click them, and read the next started intent from the shadow activity to check its action
 * and data. Buying counts purchase requests while still calling the real purchase code.
 * assertOpens and find are shared by all three tests.
 */
package com.jalnotia.translate.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalnotia.translate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    private static final String PAGE = "https://play.google.com/store/apps/details?id=com.jalnotia.translate";

    /** Counts the purchases that remove ads asks for, then asks the billing stand-in. */
    public static class Buying extends AboutUsActivity {
        /**
         * Number of purchaseApp calls made on this activity.
         */
        int asked;

        @Override
        public void purchaseApp() {
            asked++;
            // The real purchase still runs, so the test can check what it leaves in isPurchased.
            super.purchaseApp();
        }
    }

    @Test
    public void aboutShowsTheAppAndALinkOpensItsPageAndRemoveAdsLeavesTheUserUnpaid() {
        // setup drives the activity through create, start and resume, so its views exist.
        Buying a = Robolectric.buildActivity(Buying.class).setup().get();
        find(a, "Translate");
        find(a, "1.0");
        assertOpens(a, "YouTube", "https://www.youtube.com/channel/CHANNEL_ID_PLACEHOLDER");
        find(a, "Remove ads").performClick();
        assertEquals(1, a.asked);
        // After the request, the activity still reports the app as not purchased.
        assertFalse(a.isPurchased());
    }

    /** Rate opens this app's page, feedback mails, share shares. */
    @Test
    public void actionsOpenTheirIntents() {
        AboutUsActivity a = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        assertOpens(a, "Rate", PAGE);
        find(a, "Feedback").performClick();
        // getNextStartedActivity takes started intents in order, so each check reads the intent
        // from the click just made.
        Intent mail = shadowOf(a).getNextStartedActivity();
        assertEquals("mailto:contact@studio.example", mail.getDataString());
        assertEquals("Translate - Android 1.0", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        find(a, "Share").performClick();
        // Share starts a chooser, and the share intent itself is carried in its EXTRA_INTENT.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Translate: " + PAGE, share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void otherAppsFromTheMenuAndTheAboutActionOpenTheMakersStorePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Clicking the menu item on the shadow calls the activity's options item handling.
        shadowOf(main).clickMenuItem(R.id.itemOtherApp);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://play.google.com/store/apps/developer?id=DEVELOPER_ID_PLACEHOLDER", intent.getDataString());
        // The about screen's Other apps entry must open the same address as the menu item.
        assertOpens(Robolectric.buildActivity(AboutUsActivity.class).setup().get(), "Other apps", intent.getDataString());
    }

    private static void assertOpens(Activity a, String label, String url) {
        find(a, label).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /** The first view in the about view whose text holds the given text. */
    private static View find(Activity a, String text) {
        ArrayList<View> views = new ArrayList<>();
        // The text match is a case-insensitive contains, so "1.0" finds a view that shows a longer
        // version line.
        a.findViewById(R.id.about).findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        // Fails with the searched text as its message when no view matches.
        assertFalse(text, views.isEmpty());
        return views.get(0);
    }
}
