// Plain stand-in for the in-app billing library's processor: there is no store, so it always
// answers unpaid and every purchase fails with a billing error.
package com.jalnotia.translate.purchase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;
import java.util.Set;

/**
 * Nothing is owned, except what a test marks with {@link #setOwnedForTest}.
 */
public class BillingProcessor {
    /**
     * Error code reported for every purchase: billing is unavailable.
     */
    private static final int BILLING_UNAVAILABLE = 3;

    private static final Set<String> OWNED_FOR_TEST = new HashSet<>();

    private IBillingHandler handler;

    public BillingProcessor(Context context, String licenseKey, IBillingHandler handler) {
        this.handler = handler;
    }

    /**
     * For tests only: marks a product as owned (or not) for every processor. The app never calls
     * this, and no key, setting or date marks anything owned.
     */
    public static void setOwnedForTest(String productId, boolean owned) {
        synchronized (OWNED_FOR_TEST) {
            if (owned)
                OWNED_FOR_TEST.add(productId);
            else
                OWNED_FOR_TEST.remove(productId);
        }
    }

    public boolean isPurchased(String productId) {
        synchronized (OWNED_FOR_TEST) {
            return productId != null && OWNED_FOR_TEST.contains(productId);
        }
    }

    /**
     * Completes nothing: reports billing unavailable to the handler.
     *
     * @return always false
     */
    public boolean purchase(Activity activity, String productId) {
        if (handler != null)
            handler.onBillingError(BILLING_UNAVAILABLE,
                    new IllegalStateException("billing unavailable"));
        return false;
    }

    /**
     * No result belongs to billing here, so every result is passed on.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void release() {
        handler = null;
    }

    public interface IBillingHandler {
        void onProductPurchased(String productId, TransactionDetails details);

        void onPurchaseHistoryRestored();

        void onBillingError(int errorCode, Throwable error);

        void onBillingInitialized();
    }
}
