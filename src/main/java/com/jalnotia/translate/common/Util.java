package com.jalnotia.translate.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;

import java.util.Locale;

/**
 * Small helpers shared by the screens and services: preferences, language codes, links.
 */
public class Util {

    /**
     * Page of the maker's apps on the store; the id is a placeholder, as in AboutHelper.
     */
    private static final String OTHER_APPS_URL = "https://play.google.com/store/apps/developer?id=DEVELOPER_ID_PLACEHOLDER";
    private static final String FANPAGE_URL = "https://www.facebook.com/FANPAGE_ID_PLACEHOLDER";
    private static final String DICTIONARY_URL = "https://en.wiktionary.org/wiki/";

    public static void saveToPrefs(Context context, String key, String value) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).apply();
    }

    public static String getFromPrefs(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    /**
     * The source language saved under KEY_WORD_FROM, English until one is picked.
     */
    public static String getLanguageCodeFrom(Context context) {
        return getFromPrefs(context, Def.KEY_WORD_FROM, "en");
    }

    /**
     * The target language saved under KEY_WORD_TO, Vietnamese until one is picked.
     */
    public static String getLanguageCodeTo(Context context) {
        return getFromPrefs(context, Def.KEY_WORD_TO, "vi");
    }

    /**
     * Joins both codes with CharSplit.A_Word, which no code contains ("zh-CN" holds a dash), so
     * "en" and "vi" give "en,vi".
     */
    public static String getLanguageType(String from, String to) {
        return from + Contants.CharSplit.A_Word + to;
    }

    public static String getLanguageTypeFrom(String languageType) {
        return languageType.split(Contants.CharSplit.A_Word)[0];
    }

    /**
     * The Locale of a language code such as "en" or "zh-CN" (Locale.forLanguageTag needs API 21).
     */
    public static Locale toLocale(String code) {
        String[] parts = code.split("-");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(code);
    }

    public static String getLanguageTypeTo(String languageType) {
        String[] codes = languageType.split(Contants.CharSplit.A_Word);
        return codes.length > 1 ? codes[1] : "";
    }

    /**
     * The stored id of a word: the same text in another language pair is another word.
     */
    public static String getPrimaryKey(String text, String languageType) {
        return languageType + Contants.CharSplit.A_Word + text;
    }

    public static boolean isConnectionAvailable(Context context) {
        return UtilNetwork.isConnected(context);
    }

    public static boolean isAppInstall(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    @SuppressWarnings("deprecation")
    public static boolean IsMyServiceRunning(Context context, Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Drops the last character; an empty text stays empty.
     */
    public static String removeLast(String text) {
        return text.isEmpty() ? text : text.substring(0, text.length() - 1);
    }

    public static void changeSystemStatusBar(int colorRes, Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    public static String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    /**
     * Opens the word's page in an English dictionary.
     */
    public static void transEnglishWithDict(Context context, String word) {
        openUrl(context, DICTIONARY_URL + Uri.encode(word.trim()));
    }

    public static void startOtherJalnotiaAppActivity(Context context) {
        openUrl(context, OTHER_APPS_URL);
    }

    public static void gotoJalnotiaFanpageFB(Context context) {
        openUrl(context, FANPAGE_URL);
    }

    private static void openUrl(Context context, String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
