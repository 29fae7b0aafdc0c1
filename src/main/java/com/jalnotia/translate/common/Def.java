/*
 * Holds more shared constants: intent extra and preference key names, two modes, and small numeric
 * limits and request codes.
 */
package com.jalnotia.translate.common;

public class Def {
    public final static String EXTRA_FROM_TRANSLATE = "EXTRA_FROM_TRANSLATE";
    public final static String EXTRA_TO_TRANSLATE = "EXTRA_TO_TRANSLATE";
    public final static String EXTRA_WORD_TRANSLATE = "EXTRA_WORD_TRANSLATE";
    public final static String EXTRA_PHRASE_ENTRY_POS = "EXTRA_PHRASE_ENTRY_POS";
    public final static String TYPE_MP3 = ".mp3";
    public static final long DUR = 300;
    public static final int MODE_INPUT = 1;
    public static final int MODE_OUTPUT = 2;
    public static final int LIMIT_SEARCH = 15;
    /**
     * Same string as Contants.NameExtra.WORDOBJECT, so an extra written under either key is read
     * back by the other.
     */
    public static final String WORDOBJECT = "WORDOBJECT";
    public static final String KEY_MAX_TRANSLATE_NAVER_A_DAY = "KEY_MAX_TRANSLATE_NAVER_A_DAY";
    public static final String KEY_MAX_TRANSLATE_GOOGLE_A_DAY = "KEY_MAX_TRANSLATE_GOOGLE_A_DAY";
    public static final String KEY_TODAY = "KEY_TODAY";
    /**
     * Both daily caps are 15, the same number as LIMIT_SEARCH; their matching preference keys are
     * declared just above.
     */
    public static final int NUM_MAX_TRANSLATE_NAVER_A_DAY = 15;
    public static final int NUM_MAX_TRANSLATE_GOOGLE_A_DAY = 15;

    public static final String KEY_WORD_FROM = "KEY_WORD_FROM";
    public static final String KEY_WORD_TO = "KEY_WORD_TO";



    public static final int MESS_ID_LOAD_TRAN_WORD = 1;

    /**
     * Bookmark codes 16 and 17 come right after the Contants.CODE result codes, which end at 15.
     */
    public final static int REQUEST_BOOKMARK = 16;
    public final static int RESULT_BOOKMARK = 17;


    public static final int NUM_RANDOM_ADS = 3;


    public static final int NUM_ADS_APP_TO_RATING = 2;
}
