// Stand-in for the promotion module's app promotion screen: says what it stands for and closes.
package com.jalnotia.translate.awabeapp;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows the app from the "EXTRA_APP_ENTRY" extra. On create it counts that app as shown (its
 * package's int value +1) so it is not promoted again, and counts one more promotion shown.
 */
public class AdmodJalnotiaAppActivity extends Activity {
    private static final String EXTRA_APP_ENTRY = "EXTRA_APP_ENTRY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppEntry entry = (AppEntry) getIntent().getSerializableExtra(EXTRA_APP_ENTRY);
        String text = "Promotion screen (stand-in): no ad server, nothing is promoted.";
        if (entry != null && entry.getStrpackage() != null) {
            String key = entry.getStrpackage();
            if (savedInstanceState == null) {
                ReferenceControl.setIntValue(this, key, ReferenceControl.getIntValue(this, key) + 1);
                ReferenceControl.setNumAdsApp(this, ReferenceControl.getNumAdsApp(this) + 1);
            }
            text = "Promotion screen (stand-in) for " + (entry.getName() != null ? entry.getName() : key);
        }
        setContentView(StandInScreen.build(this, text, "Close"));
    }
}
