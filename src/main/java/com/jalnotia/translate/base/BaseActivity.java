/*
 * Base screen that runs a fixed setup order in onCreate, then wires ads and in-app purchases
 * around it. Subclasses supply the layout, views, banner view, listeners and presenter binding
 * through abstract hooks, called in that order. Product ids and the license key are read from
 * resources into static fields, and one billing processor is then created lazily and shared by
 * every purchase and check method. Banner visibility depends on whether PRODUCT_ID is purchased
 * and on connectivity, and is checked again on each resume. The interstitial is reloaded after
 * each close so that a later call can show it.
 */
package com.jalnotia.translate.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.jalnotia.translate.R;
import com.jalnotia.translate.common.Util;
import com.jalnotia.translate.common.UtilNetwork;
import com.jalnotia.translate.purchase.BillingProcessor;
import com.jalnotia.translate.purchase.TransactionDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Static, so every screen writes the same resource values here on each onCreate; they must be
     * set before the billing processor is built or queried.
     */
    private static String PRODUCT_ID;
    private static String PRODUCT_ID_QUICK_SEARCH;
    private static String PRODUCT_ID_TIMES_SEARCH;
    private static String PRODUCT_ID_CAMERA_TRANSLATE;
    private static String PRODUCT_ID_TIMES_SEARCH_NAVER;
    private static String LICENSE_KEY;
    /**
     * Created once by getBillingProcessor and released in onDestroy; every purchase and check
     * method goes through it.
     */
    private BillingProcessor bp;
    /**
     * Banner returned by the subclass; when it is null, showing or hiding the banner does nothing.
     */
    private AdView adView;
    private InterstitialAd mInterstitialAd;
    /**
     * Banner request built once in initAdMod and reused for every banner load.
     */
    private AdRequest adRequest;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set first so that initViews and setAdModView can find their views.
        setContentView();
        // Data
        PRODUCT_ID = getResources().getString(R.string.product_id);
        PRODUCT_ID_QUICK_SEARCH = getResources().getString(R.string.product_id_quick_search);
        PRODUCT_ID_TIMES_SEARCH = getResources().getString(R.string.product_id_time_search);
        PRODUCT_ID_TIMES_SEARCH_NAVER = getResources().getString(R.string.product_id_time_search_naver);
        PRODUCT_ID_CAMERA_TRANSLATE = getResources().getString(R.string.product_id_camera_translate);
        LICENSE_KEY = getResources().getString(R.string.license_key);

        // Change color status bar
        Util.changeSystemStatusBar(R.color.colorPrimaryDark, this);

        initViews();
        // Kept so that removeAdMod and showAdModBanner act on the subclass's banner.
        adView = setAdModView();
        setListeners(savedInstanceState);
        bind();

        // Ads & In-App Purchase
        initAdMod();
        // Creates the billing processor before showAdModBanner runs, since the banner is hidden
        // while bp is null.
        getBillingProcessor();
        showAdModBanner();
    }

    protected abstract void setContentView();

    /**
     * Setup UIs
     */
    protected abstract void initViews();

    /**
     * Ad view of this screen
     */
    protected abstract AdView setAdModView();

    /**
     * Setup listeners
     */
    protected abstract void setListeners(@Nullable Bundle savedInstanceState);

    /**
     * Bind presenter
     */
    protected abstract void bind();

    @Override
    protected void onDestroy() {
        if (bp != null)
            bp.release();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing processor gets the purchase flow's result first; only results it does not
        // handle go to the superclass.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        // Checked again on each resume, so a purchase or a change in connectivity updates the
        // banner.
        showAdModBanner();
        super.onResume();
    }

    ////////////////
    // Admod & IAP
    ////////////////
    public BillingProcessor getBillingProcessor() {
        // Built only on the first call. The handler reacts only to a purchase of PRODUCT_ID,
        // compared ignoring case, by hiding the banner and showing a toast; other products and the
        // other callbacks do nothing here.
        if (bp == null)
            bp = new BillingProcessor(this, LICENSE_KEY, new BillingProcessor.IBillingHandler() {
                @Override
                public void onProductPurchased(String productId, TransactionDetails details) {
                    // Purchased
                    if (productId.equalsIgnoreCase(PRODUCT_ID)) {
                        removeAdMod();
                        showToast(getResources().getString(R.string.string_app_purchased));
                    }
                }

                @Override
                public void onPurchaseHistoryRestored() {
                }

                @Override
                public void onBillingError(int errorCode, Throwable error) {
                }

                @Override
                public void onBillingInitialized() {
                }
            });
        return bp;
    }

    /**
     * showAdMod Fullscreen
     */
    public void showAdModFullScreen() {
        // Buyers of PRODUCT_ID get no interstitial, and none is shown before billing exists.
        if (bp != null && !bp.isPurchased(PRODUCT_ID)) {
            // The else belongs to the isLoaded check: when online with no ad loaded yet, this call
            // only starts a load and shows nothing.
            if (UtilNetwork.isConnected(this))
                if (mInterstitialAd.isLoaded())
                    mInterstitialAd.show();
                else
                    requestNewInterstitial();
        }
    }

    /**
     * Buy times search naver
     */
    public void purchaseBuyTimeSearchNaver() {
        // Each purchase and check method first creates the billing processor through
        // getBillingProcessor when it is missing, then uses it.
        if (bp == null) bp = getBillingProcessor();
        bp.purchase(this, PRODUCT_ID_TIMES_SEARCH_NAVER);
    }

    /**
     * Check if buy timesearch using naver
     *
     * @return true if purchased
     */
    public boolean isBuyTimeSearchNaverPurchased() {
        if (bp == null) bp = getBillingProcessor();
        return bp.isPurchased(PRODUCT_ID_TIMES_SEARCH_NAVER);
    }

    /**
     * Buy times search using google translate
     */
    public void purchaseBuyTimeSearch() {
        if (bp == null) bp = getBillingProcessor();
        bp.purchase(this, PRODUCT_ID_TIMES_SEARCH);
    }

    /**
     * Check if timesearch using google translate is purchased
     *
     * @return true if purchased
     */
    public boolean isBuyTimeSearchPurchased() {
        if (bp == null) bp = getBillingProcessor();
        return bp.isPurchased(PRODUCT_ID_TIMES_SEARCH);
    }

    /**
     * Buy camera translate
     */
    public void purchaseCameraTranslate() {
        if (bp == null) bp = getBillingProcessor();
        bp.purchase(this, PRODUCT_ID_CAMERA_TRANSLATE);
    }

    /**
     * Check if camera translate is purchased
     *
     * @return true if purchased
     */
    public boolean ispCameraTranslatePurchased() {
        if (bp == null) bp = getBillingProcessor();
        return bp.isPurchased(PRODUCT_ID_CAMERA_TRANSLATE);
    }

    /**
     * Buy quick search
     */
    public void purchaseQuickSearch() {
        if (bp == null) bp = getBillingProcessor();
        bp.purchase(this, PRODUCT_ID_QUICK_SEARCH);
    }

    /**
     * Check if quick search is purchased
     *
     * @return true if purchased
     */
    public boolean isQuickSearchPurchased() {
        if (bp == null) bp = getBillingProcessor();
        return bp.isPurchased(PRODUCT_ID_QUICK_SEARCH);
    }

    /**
     * Buy app
     */
    public void purchaseApp() {
        if (bp == null) bp = getBillingProcessor();
        bp.purchase(this, PRODUCT_ID);
    }

    /**
     * Check if app is purchased
     *
     * @return true if purchased
     */
    public boolean isPurchased() {
        if (bp == null) bp = getBillingProcessor();
        return bp.isPurchased(PRODUCT_ID);
    }

    /**
     * Remove AdMod
     */
    private void removeAdMod() {
        // GONE also frees the space the banner took in the layout.
        if (adView != null) adView.setVisibility(View.GONE);
    }

    /**
     * Show Admod banner
     */
    private void showAdModBanner() {
        // The banner is hidden when billing is not ready, when PRODUCT_ID is bought or when the
        // device is offline; otherwise the shared request is loaded into the banner.
        if (bp == null || bp.isPurchased(PRODUCT_ID))
            removeAdMod();
        else {
            if (!UtilNetwork.isConnected(this))
                removeAdMod();
            else {
                // init Adview
                if (adRequest == null)
                    adRequest = new AdRequest.Builder()
                            .build();

                if (adView != null)
                    adView.loadAd(adRequest);
            }
        }
    }

    /**
     * Init Admod
     */
    private void initAdMod() {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_unit_id));

        // Loading a new ad whenever one closes keeps one ready for the next showAdModFullScreen
        // call.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestNewInterstitial();
            }
        });


        requestNewInterstitial();

        // Built here so that showAdModBanner can reuse it instead of building its own.
        adRequest = new AdRequest.Builder()
                .build();
    }

    private void requestNewInterstitial() {
        // A local request, apart from the banner's field; each interstitial load gets a new one.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * show toast
     */
    private void showToast(String mes) {
        Toast.makeText(this, mes, Toast.LENGTH_LONG).show();
    }
}
