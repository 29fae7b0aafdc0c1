package com.jalnotia.translate.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.google.android.gms.ads.AdView;
import com.jalnotia.translate.R;
import com.jalnotia.translate.base.BaseActivity;
import com.jalnotia.translate.common.AboutHelper;

/**
 * The about view that AboutHelper builds; its remove-ads action buys the app.
 */
public class AboutUsActivity extends BaseActivity implements AboutHelper.OnClickRemoveAds {
    private AboutHelper aboutHelper;

    @Override
    protected void setContentView() {
        // init sets the theme, so it comes before the layout; loadAbout needs the layout.
        aboutHelper = AboutHelper.with(this, this).init();
        setContentView(R.layout.activity_about_us);
    }

    @Override
    protected void initViews() {
        aboutHelper.loadAbout();
    }

    @Override
    protected AdView setAdModView() {
        return null;
    }

    @Override
    protected void setListeners(@Nullable Bundle savedInstanceState) {
    }

    @Override
    protected void bind() {
    }

    @Override
    public void removeAds() {
        purchaseApp();
    }
}
