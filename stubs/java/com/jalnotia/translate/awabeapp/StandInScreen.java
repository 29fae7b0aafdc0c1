// Helper of the promotion and rating screen stand-ins: their view, built in code.
package com.jalnotia.translate.awabeapp;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A TextView with the given text and a Close button that finishes the activity.
 */
final class StandInScreen {
    private StandInScreen() {
    }

    static View build(Activity activity, String text) {
        int pad = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView message = new TextView(activity);
        message.setText(text);
        root.addView(message);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> activity.finish());
        root.addView(close);
        return root;
    }
}
