package com.jalnotia.translate.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.jalnotia.translate.common.SharedPreferencesControl;

/**
 * Receives the daily alarm that MainActivity.setNotificationScheduler arms and starts the
 * reminders while they are on. The alarm repeats by itself, so it is not armed again here: a trigger
 * time already past would fire at once.
 */
public class AutoStartService extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (SharedPreferencesControl.getStateReminder(context)) {
            context.startService(new Intent(context, ReminderService.class));
        }
    }
}
