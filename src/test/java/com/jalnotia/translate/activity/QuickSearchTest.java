/*
 * Robolectric tests for the floating quick-search window run by SearchService, the clipboard
 * watcher CopySearch, and the MainActivity switch that either starts them for buyers or opens a
 * purchase dialog with a free-use counter. WebStandIn is started before each test, and results
 * that arrive asynchronously are polled with TestSupport.waitFor. Purchases are faked through
 * BillingProcessor.setOwnedForTest and reset in tearDown, together with any RxJava scheduler hook,
 * so no test passes ownership or a synchronous scheduler on to the next. The windows and started
 * helpers read what the service put on screen and which services were launched.
 */
package com.jalnotia.translate.activity;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.jalnotia.translate.R;
import com.jalnotia.translate.TestSupport;
import com.jalnotia.translate.common.Contants;
import com.jalnotia.translate.common.SharedPreferencesControl;
import com.jalnotia.translate.common.Util;
import com.jalnotia.translate.purchase.BillingProcessor;
import com.jalnotia.translate.service.CopySearch;
import com.jalnotia.translate.service.SearchService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import standin.WebStandIn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuickSearchTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        WebStandIn.start();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Both product ids are cleared because owning either one counts as a purchase in the
        // switch tests; leaving one set would make later tests see a buyer.
        BillingProcessor.setOwnedForTest(app.getString(R.string.product_id), false);
        BillingProcessor.setOwnedForTest(app.getString(R.string.product_id_quick_search), false);
        // Undoes the trampoline io scheduler that copySettingOffOrServiceStoppedLeavesCopiesAlone
        // installs, so other tests get background io again.
        RxJavaPlugins.reset();
    }

    @Test
    public void wordTypedInWindowShowsItsTranslation() {
        // The target language is stored before the service exists, so the word sent from its
        // window is translated into Korean, which the assertion expects.
        Util.saveToPrefs(app, "KEY_WORD_TO", "ko");
        Robolectric.buildService(SearchService.class).create();
        // Creating the service adds its window to the window manager; index 0 assumes it is the
        // only view added.
        View window = windows().get(0);
        TextView result = window.findViewById(R.id.tv_result_quick_search);
        send(window, "hello");
        // The reply comes back asynchronously, so the result text is polled rather than read once.
        TestSupport.waitFor(() -> "안녕하세요".equals(result.getText().toString()));
    }

    @Test
    public void copiedWordIsToastedWithItsTranslation() {
        Robolectric.buildService(CopySearch.class).create();
        // No language is saved in this test, so the Vietnamese text awaited relies on the app's
        // default language pair.
        clipboard().setPrimaryClip(ClipData.newPlainText("", "good morning"));
        TestSupport.waitFor(() -> "tốt buổi sáng".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void windowHasSizeAndOverlayTypeShowsErrorAndCloses() {
        // With SIZE_SMALL the window height must be a quarter of the display height by integer
        // division, so a display 1001 pixels high gives 250.
        SharedPreferencesControl.setSizeScreenQuickSearch(app, Contants.SIZE_SMALL);
        ServiceController<SearchService> controller = Robolectric.buildService(SearchService.class).create();
        View window = windows().get(0);
        WindowManager.LayoutParams params = (WindowManager.LayoutParams) window.getLayoutParams();
        // An overlay window needs this type on Android 8 and later to be drawn above other apps.
        assertEquals(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, params.type);
        assertEquals(app.getResources().getDisplayMetrics().heightPixels / 4, params.height);

        // Clearing the active network makes the next lookup fail, so the window must show
        // error_translate in place of a result.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TextView result = window.findViewById(R.id.tv_result_quick_search);
        send(window, "hello");
        TestSupport.waitFor(() -> app.getString(R.string.error_translate).equals(result.getText().toString()));

        window.findViewById(R.id.btn_close_quick_search).performClick();
        // isStoppedBySelf only records that the service called stopSelf; the test runs destroy
        // itself and only then expects the window to be gone.
        assertTrue(shadowOf(controller.get()).isStoppedBySelf());
        controller.destroy();
        assertTrue(windows().isEmpty());
    }

    @Test
    public void copySettingOffOrServiceStoppedLeavesCopiesAlone() {
        // A trampoline io scheduler runs the copy handling on the calling thread, so once the main
        // looper is idled any toast would already exist and a count of zero proves none was made.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ServiceController<CopySearch> controller = Robolectric.buildService(CopySearch.class).create();
        // The setting is switched off after the service is created, so the check is that it is
        // read when the clip changes, not only at start.
        SharedPreferencesControl.setStateCopy(app, false);
        clipboard().setPrimaryClip(ClipData.newPlainText("", "hello"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());

        SharedPreferencesControl.setStateCopy(app, true);
        // With copying allowed again, destroying the service must unregister its clipboard
        // listener, otherwise this second copy would produce a toast.
        controller.destroy();
        clipboard().setPrimaryClip(ClipData.newPlainText("", "hello"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void buyersGetCopyServiceAndSwitchStartsWindowAndClosesScreen() {
        // Without any purchase, setting up MainActivity must not start CopySearch; started also
        // drains this setup's starts so later checks see only new ones.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(started().contains(CopySearch.class.getName()));

        // Each product is tried alone: it is marked owned, a fresh activity is set up, and
        // ownership is cleared at the end of the pass.
        for (int product : new int[]{R.string.product_id, R.string.product_id_quick_search}) {
            BillingProcessor.setOwnedForTest(app.getString(product), true);
            Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertTrue(started().contains(CopySearch.class.getName()));
            Switch sw = activity.findViewById(R.id.sw_quick_search);
            // The first click turns the switch on, so the window service starts and the screen
            // finishes; the second click turns it off and must stop that same service.
            sw.performClick();
            assertTrue(started().contains(SearchService.class.getName()));
            assertTrue(activity.isFinishing());
            sw.performClick();
            assertEquals(SearchService.class.getName(), shadowOf(activity).getNextStoppedService().getComponent().getClassName());
            BillingProcessor.setOwnedForTest(app.getString(product), false);
        }
    }

    /**
     * Without a purchase the switch opens a dialog whose free button counts down from 15 by the
     * stored number of searches: 0 used reads 15, 15 used reads 0, and 16 hides the button
     * altogether.
     */
    @Test
    public void unpaidSwitchOffersPurchaseAndFifteenFreeUses() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Switch sw = activity.findViewById(R.id.sw_quick_search);
        sw.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_buy_quick_search).getVisibility());
        assertEquals("Use free (15)", ((Button) dialog.findViewById(R.id.btn_using_free)).getText().toString());
        // Closing the dialog must turn the switch back off and start no window.
        dialog.findViewById(R.id.btnCloseBuyQuickSearch).performClick();
        assertFalse(sw.isChecked());
        assertFalse(started().contains(SearchService.class.getName()));

        SharedPreferencesControl.setNumberSearch(activity, 15);
        sw.performClick();
        assertEquals("Use free (0)", ((Button) ShadowDialog.getLatestDialog().findViewById(R.id.btn_using_free)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btnCloseBuyQuickSearch).performClick();

        SharedPreferencesControl.setNumberSearch(activity, 16);
        sw.performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.btn_using_free).getVisibility());
    }

    /**
     * With overlay permission missing, using a free try still counts it and closes the screen, but
     * the window service waits until the permission screen returns; that result is delivered as
     * cancelled and the service still starts.
     */
    @Test
    public void freeUseIsCountedAndStartsWindowThroughOverlayPermission() {
        ShadowSettings.setCanDrawOverlays(false);
        Activity activity = useFree();
        assertEquals(1, SharedPreferencesControl.getNumberSearch(app));
        assertTrue(activity.isFinishing());
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        // Other activities may have been started for a result during setup, so requests are
        // skipped until the one with code 1220.
        while (request.requestCode != 1220)
            request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.intent.getAction());
        assertEquals(1220, request.requestCode);
        assertFalse(started().contains(SearchService.class.getName()));
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertTrue(started().contains(SearchService.class.getName()));

        ShadowSettings.setCanDrawOverlays(true);
        // Preferences persist within the test, so the second free use raises the count from 1 to
        // 2; with permission granted the service starts at once.
        useFree();
        assertEquals(2, SharedPreferencesControl.getNumberSearch(app));
        assertTrue(started().contains(SearchService.class.getName()));
    }

    private Activity useFree() {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.findViewById(R.id.sw_quick_search).performClick();
        // Opens the purchase dialog through the switch and taps its free-use button.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_using_free).performClick();
        return activity;
    }

    private void send(View window, String text) {
        EditText input = window.findViewById(R.id.edit_quick_search);
        input.setText(text);
        // The Done action submits the text, as the keyboard would.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    private List<View> windows() {
        // The shadow window manager keeps the views the app added, in the order added, and drops
        // those removed.
        ShadowWindowManagerImpl windowManager = Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE));
        return windowManager.getViews();
    }

    private ClipboardManager clipboard() {
        return (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Class names of the services started since the last call.
     */
    private List<String> started() {
        List<String> names = new ArrayList<>();
        // getNextStartedService removes each intent it returns, which is why a check after a click
        // sees only that click's starts.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; )
            names.add(intent.getComponent().getClassName());
        return names;
    }
}
