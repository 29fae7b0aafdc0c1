/*
 * Opens each of the three purchase dialogs from the main screen and presses its close or buy
 * button. A MainActivity subclass records which purchase method each buy button reached, then
 * passes the call on. Close buttons must leave the record empty. Buy buttons must record all three
 * in order and still leave nothing owned, so the upgrade card stays visible.
 */
package com.jalnotia.translate.activity;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.jalnotia.translate.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PurchaseDialogsTest {

    /** Records the purchases the dialogs ask for, then asks the billing stand-in. */
    public static class Buying extends MainActivity {
        /**
         * Appended in call order with trailing spaces, so "app google naver" matches only the
         * three buys made in exactly that order.
         */
        String asked = "";

        @Override
        public void purchaseApp() {
            asked += "app ";
            // The inherited purchase flow still runs, so the test also shows that asking does not
            // mark anything as bought.
            super.purchaseApp();
        }

        @Override
        public void purchaseBuyTimeSearch() {
            asked += "google ";
            super.purchaseBuyTimeSearch();
        }

        @Override
        public void purchaseBuyTimeSearchNaver() {
            asked += "naver";
            super.purchaseBuyTimeSearchNaver();
        }
    }

    /** Upgrade, more Google and more Naver searches: close asks nothing, buy asks and closes. */
    @Test
    public void buyButtonsAskTheBillingAndCloseAndTheUserStaysUnpaid() {
        Buying a = Robolectric.buildActivity(Buying.class).setup().get();
        press(a, R.id.layout_update_pro, R.id.btnCloseBuyApp);
        press(a, R.id.btn_layout_buy_time_search, R.id.btnCloseBuyTimeSeach);
        // The Naver dialog reuses the close and buy ids of the Google search dialog, so the same
        // press helper covers both.
        press(a, R.id.btn_layout_buy_time_search_naver, R.id.btnCloseBuyTimeSeach);
        assertEquals("", a.asked);

        press(a, R.id.layout_update_pro, R.id.btn_buy_app);
        press(a, R.id.btn_layout_buy_time_search, R.id.btn_buy_times_search);
        press(a, R.id.btn_layout_buy_time_search_naver, R.id.btn_buy_times_search);
        assertEquals("app google naver", a.asked);
        assertFalse(a.isPurchased() || a.isBuyTimeSearchPurchased() || a.isBuyTimeSearchNaverPurchased());
        assertEquals(View.VISIBLE, a.findViewById(R.id.card_view_update_pro).getVisibility());
    }

    /** Opens a dialog from the main screen and presses one of its buttons, which must close it. */
    private static void press(MainActivity a, int opener, int button) {
        a.findViewById(opener).performClick();
        // Idling lets the opener's dialog show before getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }
}
