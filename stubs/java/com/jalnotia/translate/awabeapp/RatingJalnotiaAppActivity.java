// Replacement for the rating module's "rate this app" screen: Rate opens this app's store page and
// marks the app as rated; Later closes.
package com.jalnotia.translate.awabeapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * A short prompt with Rate and Later. Only Rate sets the rated flag, so Later asks again at the
 * next exit.
 */
public class RatingJalnotiaAppActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = StandInScreen.build(this, "Enjoying the app? Rate it on the store.", "Later");
        Button rate = new Button(this);
        rate.setText("Rate");
        rate.setOnClickListener(v -> rate());
        screen.addView(rate, 1);
        setContentView(screen);
    }

    private void rate() {
        ReferenceControl.setRatedApp(this, true);
        startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
        finish();
    }
}
