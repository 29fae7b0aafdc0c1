// Stand-in for the promotion and rating module's settings: values kept in one private
// SharedPreferences file.
package com.jalnotia.translate.awabeapp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Promotion counters and the rated flag.
 */
public class ReferenceControl {
    private static final String PREFS = "com.jalnotia.translate.awabeapp.REFERENCE";
    private static final String NUM_ADS_APP = "NUM_ADS_APP";
    private static final String RATED_APP = "RATED_APP";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Number of promotion screens shown so far.
     */
    public static int getNumAdsApp(Context context) {
        return prefs(context).getInt(NUM_ADS_APP, 0);
    }

    public static void setNumAdsApp(Context context, int value) {
        prefs(context).edit().putInt(NUM_ADS_APP, value).apply();
    }

    /**
     * Set by the rating screen's Rate.
     */
    public static boolean isRatedApp(Context context) {
        return prefs(context).getBoolean(RATED_APP, false);
    }

    public static void setRatedApp(Context context, boolean value) {
        prefs(context).edit().putBoolean(RATED_APP, value).apply();
    }

    /**
     * @return the int stored under key, or 0
     */
    public static int getIntValue(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void setIntValue(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}
