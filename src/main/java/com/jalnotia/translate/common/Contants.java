/*
 * Groups constant values shared across the app, some at top level and the rest in nested static
 * classes: request and result codes, reminder and size options, intent extra keys, a preference
 * file name, a separator and error codes. Nothing is computed here; other classes read the fields
 * directly.
 */
package com.jalnotia.translate.common;

/**
 * Class defines constants used in Application
 */
public class Contants {

    public static final String STRING_NOTE_MEAN_LIMIT = "sdsc";
    public static final int VERSION_REALM = 1;
    /**
     * Request code
     */
    public static final int ACTIVITY_DICTIONARY_CODE = 1;

    /**
     * Bridge arguments
     */
    public static final String BRIDGE_ARG_ERROR_BUNDLE = "error";
    public static final int TARGET_NODE_NOT_CONNECTED = 4000;

    /**
     * The three reminder values are what SharedPreferencesControl.setReminderType stores, and
     * getReminderType returns REMINDER_DEFAULT (1) when nothing was saved.
     */
    public static final int REMINDER_DEFAULT = 1;
    public static final int REMINDER_FAVORITE = 2;
    public static final int REMINDER_HISTORY = 3;

    /**
     * Sizes stored under the quick-search size key;
     * SharedPreferencesControl.getSizeScreenQuickSearch falls back to SIZE_MEDIUM (1).
     */
    public static final int SIZE_SMALL = 0;
    public static final int SIZE_MEDIUM = 1;
    public static final int SIZE_LARGE = 2;

    public static class ActivityNameExtra {
        public static String ACTIVITY_DICTIONARY = "ACTIVITY_DICTIONARY";
    }

    public static class NameExtra {
        public static String WORDOBJECT = "WORDOBJECT";
        public static String WORD_SEARCH_OBJECT = "WORD_SEARCH_OBJECT";
        public static String LANGUAGEID = "LANGUAGEID";
        public static String WORDSUMIT = "WORDSUMIT";
        public static String WORDNAMESUMIT = "WORDNAMESUMIT";
        public static String URL_WEB_VIEW = "URL_WEB_VIEW";
        public static String TEXT = "TEXT";
    }

    public static class SharedPreferencesNames {
        public static String FAVORITE = "com.jalnotia.enfrdic.FAVORITE";
    }

    public static class CharSplit{
        public static String A_Word = ",";
    }

    /**
     * All ten codes differ (9 to 15, 30, 1220, 9003), and the bookmark codes 16 and 17 in Def sit
     * just above this run without clashing.
     */
    public static class CODE {
        public static final int REQUEST_CHANGELANGUAGE = 9;
        public static final int REQUEST_DOWNDATA = 10;
        public static final int RESULT_DOWN_LATE = 14;
        public static final int RESULT_DOWN_OK = 11;
        public static final int RESULT_SEARCH = 12;
        public static final int RESULT_SEARCH_FINISH = 15;
        public static final int RESULT_SENT_TO_DETAIL = 13;
        public static final int GCM_CODE = 30;
        public static final int MY_PERMISSIONS_REQUEST_SYSTEM_ALERT_WINDOW = 1220;
        public static final int RC_OCR_CAPTURE = 9003;
    }

    /**
     * Seven consecutive codes, 2222 to 2228; the fields are not final, so they are not
     * compile-time constants and can't be used as switch case labels.
     */
    public static class ErrorCode {
        public static  int DB = 2222;
        public static  int TEXT_EMPTY = 2223;
        public static  int API = 2224;
        public static  int NETWORK = 2225;
        public static  int NULL = 2226;
        public static  int TIMEOUT = 2227;
        public static  int GOOGLEAPI = 2228;
    }

}
