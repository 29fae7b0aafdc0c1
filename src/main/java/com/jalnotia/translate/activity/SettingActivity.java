/*
 * Binds the settings screen to the stored preferences. initViews reads each saved value into its
 * widget, and setListeners then attaches handlers that write each change straight back. The
 * reminder switch, reminder type, reminder count and the start and end times also call
 * MainActivity.setNotificationScheduler after saving. The copy, vibration, pronounce and size
 * settings only save. Radio buttons carry their stored value as a string tag, which both check and
 * the shared radio listener rely on.
 */
package com.jalnotia.translate.activity;

import android.app.TimePickerDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.jalnotia.translate.R;
import com.jalnotia.translate.base.BaseActivity;
import com.jalnotia.translate.common.SharedPreferencesControl;

/**
 * The settings that SharedPreferencesControl keeps: each view shows its saved value and saves a
 * change at once. A change of a reminder setting re-arms the daily alarm.
 */
public class SettingActivity extends BaseActivity {
    private Switch swCopy, swReminder, swVibration, swPronounced;
    private RadioGroup rgReminderType, rgNumberReminder, rgSize;
    private TextView tvStartTime, tvEndTime;

    @Override
    protected void setContentView() {
        setContentView(R.layout.activity_setting);
    }

    @Override
    protected void initViews() {
        swCopy = findViewById(R.id.sw_copy);
        swReminder = findViewById(R.id.sw_reminder);
        swVibration = findViewById(R.id.sw_vibration);
        swPronounced = findViewById(R.id.sw_pronounced);
        rgReminderType = findViewById(R.id.rg_reminder_type);
        rgNumberReminder = findViewById(R.id.rg_number_reminder);
        rgSize = findViewById(R.id.rg_size);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        // Shown before the listeners are set, so showing saves nothing.
        swCopy.setChecked(SharedPreferencesControl.getStateCopy(this));
        swReminder.setChecked(SharedPreferencesControl.getStateReminder(this));
        swVibration.setChecked(SharedPreferencesControl.getStateVibration(this));
        swPronounced.setChecked(SharedPreferencesControl.getStatePronounced(this));
        check(rgReminderType, SharedPreferencesControl.getReminderType(this));
        check(rgNumberReminder, SharedPreferencesControl.getNumberReminder(this));
        check(rgSize, SharedPreferencesControl.getSizeScreenQuickSearch(this));
        // The time labels go through showTimes, the same path a picked time takes later.
        showTimes();
    }

    @Override
    protected AdView setAdModView() {
        return null;
    }

    @Override
    protected void setListeners(@Nullable Bundle savedInstanceState) {
        swCopy.setOnCheckedChangeListener((view, on) -> SharedPreferencesControl.setStateCopy(this, on));
        swVibration.setOnCheckedChangeListener((view, on) -> SharedPreferencesControl.setStateVibration(this, on));
        swPronounced.setOnCheckedChangeListener((view, on) -> SharedPreferencesControl.setStatePronounced(this, on));
        swReminder.setOnCheckedChangeListener((view, on) -> {
            SharedPreferencesControl.setStateReminder(this, on);
            // The state is saved before rescheduling, since the scheduler is given only the
            // context.
            MainActivity.setNotificationScheduler(this);
        });
        // One listener serves all three groups and tells them apart by identity. Each button in
        // these groups needs a tag holding an integer string, or the parse throws.
        RadioGroup.OnCheckedChangeListener onChecked = (group, checkedId) -> {
            // For example, a button tagged "3" stores 3.
            int value = Integer.parseInt((String) group.findViewById(checkedId).getTag());
            // The size choice is saved without rescheduling the reminder.
            if (group == rgSize) {
                SharedPreferencesControl.setSizeScreenQuickSearch(this, value);
                return;
            }
            if (group == rgReminderType)
                SharedPreferencesControl.setReminderType(this, value);
            else
                SharedPreferencesControl.setNumberReminder(this, value);
            MainActivity.setNotificationScheduler(this);
        };
        rgReminderType.setOnCheckedChangeListener(onChecked);
        rgNumberReminder.setOnCheckedChangeListener(onChecked);
        rgSize.setOnCheckedChangeListener(onChecked);
        tvStartTime.setOnClickListener(view -> pickTime(true));
        tvEndTime.setOnClickListener(view -> pickTime(false));
    }

    @Override
    protected void bind() {
    }

    /**
     * Opens a 24-hour picker on the saved start or end time; a pick saves it and re-arms the alarm.
     */
    private void pickTime(boolean start) {
        // Each array is read as hour then minute, and the pair seeds the dialog.
        int[] time = start ? SharedPreferencesControl.getStartTimeToArray(this)
                : SharedPreferencesControl.getEndTimeToArray(this);
        new TimePickerDialog(this, (picker, h, m) -> {
            if (start)
                SharedPreferencesControl.setStartTime(this, h, m);
            else
                SharedPreferencesControl.setEndTime(this, h, m);
            // The labels are refreshed from storage rather than from h and m, so they show the
            // saved value in its formatted form.
            showTimes();
            MainActivity.setNotificationScheduler(this);
        }, time[0], time[1], true).show();
    }

    private void showTimes() {
        tvStartTime.setText(getString(R.string.setting_start_time, SharedPreferencesControl.getStartTime(this)));
        tvEndTime.setText(getString(R.string.setting_end_time, SharedPreferencesControl.getEndTime(this)));
    }

    /**
     * Checks the button whose tag is the saved value; none if the value is not offered.
     */
    private static void check(RadioGroup group, int value) {
        // Tags are compared as strings, so a saved 2 finds the button tagged "2". If nothing
        // matches, the group is left unchanged.
        View button = group.findViewWithTag(String.valueOf(value));
        if (button != null)
            group.check(button.getId());
    }
}
