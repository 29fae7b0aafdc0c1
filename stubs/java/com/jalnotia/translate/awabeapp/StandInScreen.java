// Helper of the promotion and rating screens: their view, built in code.
package com.jalnotia.translate.awabeapp;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A TextView with the given text and a button with the given label that finishes the activity.
 */
final class StandInScreen {
    private StandInScreen() {
    }

    static LinearLayout build(Activity activity, String text, String closeLabel) {
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(activity);
        message.setText(text);
        root.addView(message);
        Button close = new Button(activity);
        close.setText(closeLabel);
        close.setOnClickListener(v -> activity.finish());
        root.addView(close);
        return root;
    }
}
