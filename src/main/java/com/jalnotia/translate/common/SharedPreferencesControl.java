/*
 * Persists the app's user settings in one private preference file named by MY_SERVICE, with a
 * static setter and getter pair per setting, each taking a Context. Every setter opens an editor,
 * puts one value (or an hour and minute pair) and calls commit, which writes synchronously, so a
 * getter called afterwards sees the new value. Getters pass a default for keys never written, so
 * those defaults decide first-run behavior. Public key names let other code reach the same
 * entries.
 */
package com.jalnotia.translate.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferencesControl {
	public static final String TRANSLATOR = "com.jalnotia.TRANSLATOR";
	/**
	 * Every method here opens this one file; renaming it would leave all previously saved settings
	 * behind under the old name.
	 */
	private static final String MY_SERVICE = "com.jalnotia.TRANSLATOR.COPY_SERVICE";
	private static final String WORD_SERVICE = "WORD_SERVICE";
	private static final String OPEN_WINDOW = "OPEN_WINDOW";
	public static final String TYPE_COPY = "TYPE_COPY";
	public static final String TYPE_REMINDER = "TYPE_REMINDER";
	public static final String TYPE_PRONOUNCED = "TYPE_PRONOUNCED";
	public static final String TYPE_VIBRATION = "TYPE_VIBRATION";
	public static final String START_HOUR = "START_HOUR";
	public static final String START_MINUTE = "START_MINUTE";
	public static final String END_HOUR = "END_HOUR";
	public static final String END_MINUTE = "END_MINUTE";
	public static final String TYPE_REMINDER_WORD_ANYWHERE = "TYPE_REMINDER_WORD_ANYWHERE";
	public static final String LANGUAGETYPECURRENT = "LANGUAGETYPECURRENT";
	public static final String NUMBERSHOWCLICKWORD = "NUMBERSHOWCLICKWORD";
	public static final String TIME_CHANGE_REMINDER = "TIME_CHANGE_REMINDER";
    public static final String NUMBER_REMINDER = "NUMBER_REMINDER";
	public static final String ISRUNNING_APP = "ISRUNNING_APP";
    /**
     * The field name differs from the stored key string; the string is what is persisted, so
     * changing it orphans saved sizes.
     */
    public static final String NAME_SIZE_SCREEN = "SIZE_SCREEN_QUICK_SEARCH";
    public static final String REMINDER_TYPE = "REMINDER_TYPE";
	private static final String QUICKSEARCHNUMBER = "QUICKSEARCHNUMBER";
	private static final String CAMERANUMBER = "CAMERANUMBER";
    private static final String IS_SHOW_TUTORIAL = "IS_SHOW_TUTORIAL";
	/**
	 * Keys are case-sensitive, and this one is stored in mixed case unlike the others.
	 */
	private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";
    private static final String IS_OPEN_CAMERA = "ISOPENCAMERA";
    public static final String IS_SHOW_CONFIRM_REMINDER = "IS_SHOW_CONFIRM_REMINDER";

	public static void setWordService(Context context,String value) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putString(WORD_SERVICE, value);
		editor.commit();
	}

	public static String getWordService(Context context) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		// Returns an empty string when nothing was saved, so an unset value and a saved empty one
		// look the same.
		return mySharedPreferences.getString(WORD_SERVICE, "");
	}

	public static void setOpenSearchWindows(Context context,boolean value) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean(OPEN_WINDOW, value);
		editor.commit();
	}

	public static boolean isOpenSearchWindows(Context context) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		// False until setOpenSearchWindows(true) has been committed.
		return mySharedPreferences.getBoolean(OPEN_WINDOW, false);
	}

	public static void setStateCopy(Context context,boolean open) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean(TYPE_COPY, open);
		editor.commit();
	}

	public static boolean getStateCopy(Context context) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		// Defaults to true, as do the reminder, pronunciation and vibration states below, so these
		// features count as on until switched off.
		return mySharedPreferences.getBoolean(TYPE_COPY, true);
	}

    public static void setSizeScreenQuickSearch(Context context,int size) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        // The getter falls back to Contants.SIZE_MEDIUM; any int is stored here without a range
        // check, so keeping to the 0 to 2 size values is up to callers.
        editor.putInt(NAME_SIZE_SCREEN, size);
        editor.commit();
    }

    public static int getReminderType(Context context) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
        // With no saved type this gives Contants.REMINDER_DEFAULT (1); setReminderType stores any
        // int unchecked.
        return mySharedPreferences.getInt(REMINDER_TYPE, Contants.REMINDER_DEFAULT);
    }

	public static void setReminderType(Context context,int type) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt(REMINDER_TYPE, type);
        editor.commit();
    }

    public static int getSizeScreenQuickSearch(Context context) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
        return mySharedPreferences.getInt(NAME_SIZE_SCREEN, Contants.SIZE_MEDIUM);
    }

	public static void setStateReminder(Context context,boolean open) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean(TYPE_REMINDER, open);
		editor.commit();
	}

	public static boolean getStateReminder(Context context) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		return mySharedPreferences.getBoolean(TYPE_REMINDER, true);
	}

	public static void setStatePronounced(Context context,boolean open) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean(TYPE_PRONOUNCED, open);
		editor.commit();
	}

	public static boolean getStatePronounced(Context context) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		return mySharedPreferences.getBoolean(TYPE_PRONOUNCED, true);
	}

	public static void setStateVibration(Context context,boolean open) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean(TYPE_VIBRATION, open);
		editor.commit();
	}

	public static boolean getStateVibration(Context context) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		return mySharedPreferences.getBoolean(TYPE_VIBRATION, true);
	}



	public static void setStartTime(Context context, int h, int m) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		// Hour and minute go into one editor and one commit, so both values change together;
		// neither is range-checked.
		editor.putInt(START_HOUR, h);
		editor.putInt(START_MINUTE, m);
		editor.commit();
	}

	public static String getStartTime(Context context) {

		// Defaults of 7 and 30 must match getStartTimeToArray so both views of an unset start time
		// agree.
		int h = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE).getInt(START_HOUR, 7);
		int m = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE).getInt(START_MINUTE, 30);

		// %02d pads to two digits: the defaults give "07:30", and a saved 9 and 5 give "09:05"; a
		// value over 99 prints in full.
		String hString = String.format("%02d", h);
		String mString = String.format("%02d", m);

		return hString + ":" + mString;

	}

	public static int [] getStartTimeToArray(Context context){
		int h = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE).getInt(START_HOUR, 7);
		int m = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE).getInt(START_MINUTE, 30);

		// Index 0 is the hour and index 1 the minute; a new array is built on each call, so
		// callers may change it.
		int [] time = {h,m} ;

		return time;
	}

	public static void setEndTime(Context context, int h, int m) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putInt(END_HOUR, h);
		editor.putInt(END_MINUTE, m);
		editor.commit();
	}

	public static String getEndTime(Context context) {

		// An unset end time defaults to 22 and 0, formatted as "22:00"; keep these defaults in
		// step with getEndTimeToArray.
		int h = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE).getInt(END_HOUR, 22);
		int m = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE).getInt(END_MINUTE, 0);

		String hString = String.format("%02d", h);
		String mString = String.format("%02d", m);

		return hString + ":" + mString;

	}

	public static int [] getEndTimeToArray(Context context){

		int h = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE).getInt(END_HOUR, 22);
		int m = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE).getInt(END_MINUTE, 0);

		// Same [hour, minute] layout as getStartTimeToArray, defaulting to {22, 0}.
		int [] time = {h,m};

		return time;
	}

    public static void setNumberReminder(Context context,int number) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putInt(NUMBER_REMINDER, number);
        editor.commit();
    }

    public static int getNumberReminder(Context context) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
        // Defaults to 15 when no count was saved.
        return mySharedPreferences.getInt(NUMBER_REMINDER, 15);
    }

	public static void setStateReminderWordAnyWhere(Context context,boolean state) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean(TYPE_REMINDER_WORD_ANYWHERE, state);
		editor.commit();
	}

	public static boolean getStateReminderWordAnyWhere(Context context) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		// Unlike the other reminder flags, this one defaults to false.
		return mySharedPreferences.getBoolean(TYPE_REMINDER_WORD_ANYWHERE, false);
	}

	public static void setTimeChangeReminder(Context context, int time) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putInt(TIME_CHANGE_REMINDER, time);
		editor.commit();
	}

	public static int getTimeChangeReminder(Context context) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		// Defaults to 10; the unit is whatever callers of setTimeChangeReminder use.
		return mySharedPreferences.getInt(TIME_CHANGE_REMINDER, 10);
	}

	public static void setIsRunningApp(Context context, boolean value) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean(ISRUNNING_APP, value);
		editor.commit();
	}

	public static boolean getIsRunningApp(Context context) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		// False until setIsRunningApp(true) is committed; the value persists across process
		// restarts until set again.
		return mySharedPreferences.getBoolean(ISRUNNING_APP, false);
	}

	public static int getNumberSearch(Context context){
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		// Counter starting at 0; there is no increment method, so a change is a read here followed
		// by setNumberSearch.
		return mySharedPreferences.getInt(QUICKSEARCHNUMBER, 0);
	}

	public static void setNumberSearch(Context context,int number) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putInt(QUICKSEARCHNUMBER, number);
		editor.commit();
	}


	public static int getNumberCamera(Context context){
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		// Same counter pattern as the quick-search number, also starting at 0.
		return mySharedPreferences.getInt(CAMERANUMBER, 0);
	}

	public static void setNumberCamera(Context context,int number) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putInt(CAMERANUMBER, number);
		editor.commit();
	}




	/**
	 * Set true if application is launching first time
	 * @param isFirstTime
	 */
	public static void setFirstTimeLaunch(Context context, boolean isFirstTime) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        // Shares the file with every other setting, so clearing that file makes isFirstTimeLaunch
        // report true again.
        editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
        editor.commit();
    }

	/**
	 * Get true if application is launching first time
	 */
	public static boolean isFirstTimeLaunch(Context context) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
        // Defaults to true, so a fresh install reads as a first launch until false is saved.
        return mySharedPreferences.getBoolean(IS_FIRST_TIME_LAUNCH, true);
    }



    /**
     * Set whether the camera is open
     * @param isOpen
     */
    public static void setOpenCamera(Context context, boolean isOpen) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mySharedPreferences.edit();
        editor.putBoolean(IS_OPEN_CAMERA, isOpen);
        editor.commit();
    }

    /**
     * Get whether the camera is open
     */
    public static boolean isOpenCamera(Context context) {
        SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
        // False when never saved.
        return mySharedPreferences.getBoolean(IS_OPEN_CAMERA, false);
    }

	/**
	 * config check box of popup reminder
	 * @param value is state
	 */
	public static void setShowConfirmReminder(Context context,boolean value) {
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = mySharedPreferences.edit();
		editor.putBoolean(IS_SHOW_CONFIRM_REMINDER, value);
		editor.commit();
	}

	/**
	 * check state of checkbox of popup reminder
	 * @return state of checkbox of popup reminder
	 */
	public static boolean getShowConfirmReminder (Context context){
		SharedPreferences mySharedPreferences = context.getSharedPreferences(MY_SERVICE,Context.MODE_PRIVATE);
		// Defaults to false when the checkbox state was never saved.
		return mySharedPreferences.getBoolean(IS_SHOW_CONFIRM_REMINDER, false);
	}
}
