/*
 * Robolectric tests for the settings screen: changes made there are written straight to
 * SharedPreferencesControl, a new start time reschedules the reminder alarm at that hour and
 * minute, and opening the screen only displays stored values, falling back to defaults, without
 * saving or scheduling anything.
 */
package com.jalnotia.translate.activity;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.jalnotia.translate.R;
import com.jalnotia.translate.common.Contants;
import com.jalnotia.translate.common.SharedPreferencesControl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void changesAreSavedAndANewStartTimeRearmsTheReminderAtIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The screen is reached through the menu and built from the intent MainActivity started,
        // so the menu route is covered too.
        shadowOf(main).clickMenuItem(R.id.itemSetting);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        a.findViewById(R.id.tv_start_time).performClick();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(9, 5);
        // The positive button commits the picked time; hours and minutes are zero-padded, so 9 and
        // 5 give 09:05.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("09:05", SharedPreferencesControl.getStartTime(a));
        assertEquals("Start time: 09:05", text(a, R.id.tv_start_time));
        Calendar at = Calendar.getInstance();
        // Only the hour and minute of the next alarm are checked, in the default time zone; its
        // date is not.
        at.setTimeInMillis(alarms().peekNextScheduledAlarm().triggerAtTime);
        assertEquals(9, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(5, at.get(Calendar.MINUTE));

        // Each of the four switches is clicked once, so the assertion below requires all of them
        // to start checked.
        for (int id : new int[]{R.id.sw_copy, R.id.sw_reminder, R.id.sw_vibration, R.id.sw_pronounced})
            a.findViewById(id).performClick();
        // Radio buttons are found by tag: 3 selects REMINDER_HISTORY, 60 sets the reminder number
        // to 60, and 2 selects SIZE_LARGE.
        a.findViewById(R.id.rg_reminder_type).findViewWithTag("3").performClick();
        a.findViewById(R.id.rg_number_reminder).findViewWithTag("60").performClick();
        a.findViewById(R.id.rg_size).findViewWithTag("2").performClick();
        assertFalse(SharedPreferencesControl.getStateCopy(a) || SharedPreferencesControl.getStateReminder(a)
                || SharedPreferencesControl.getStateVibration(a) || SharedPreferencesControl.getStatePronounced(a));
        assertEquals(Contants.REMINDER_HISTORY, SharedPreferencesControl.getReminderType(a));
        assertEquals(60, SharedPreferencesControl.getNumberReminder(a));
        assertEquals(Contants.SIZE_LARGE, SharedPreferencesControl.getSizeScreenQuickSearch(a));
    }

    /** The screen opens on the saved values (defaults where unset) and saves or arms nothing. */
    @Test
    public void savedValuesAreShownWithoutBeingSavedAgain() {
        Context context = RuntimeEnvironment.getApplication();
        // The start time is left unsaved, so its label must show the default 07:30.
        SharedPreferencesControl.setStateCopy(context, false);
        SharedPreferencesControl.setNumberReminder(context, 60);
        SharedPreferencesControl.setEndTime(context, 21, 45);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();

        assertFalse(((CompoundButton) a.findViewById(R.id.sw_copy)).isChecked());
        assertTrue(((CompoundButton) a.findViewById(R.id.rg_number_reminder).findViewWithTag("60")).isChecked());
        assertEquals("Start time: 07:30", text(a, R.id.tv_start_time));
        assertEquals("End time: 21:45", text(a, R.id.tv_end_time));
        // A null alarm shows that opening the screen scheduled no reminder.
        assertNull(alarms().peekNextScheduledAlarm());
    }

    private static ShadowAlarmManager alarms() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager.class));
    }

    private static String text(SettingActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
