// Stand-in for the rating module's "rate this app" screen: says what it stands for and closes.
package com.jalnotia.translate.awabeapp;

import android.app.Activity;
import android.os.Bundle;

/**
 * Rating screen placeholder; it cannot rate, so it leaves the rated flag unchanged.
 */
public class RatingJalnotiaAppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(StandInScreen.build(this, "Rating screen (stand-in): there is no store to rate on."));
    }
}
