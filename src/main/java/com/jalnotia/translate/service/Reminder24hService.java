/*
 * Each start cancels any pending reminder and posts a fresh one a day later on a main-thread
 * Handler, so only the latest start counts. START_STICKY asks the system to recreate the service
 * if it is killed.
 */
package com.jalnotia.translate.service;

import android.app.AlarmManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.jalnotia.translate.R;
import com.jalnotia.translate.activity.MainActivity;

/**
 * Restarted on every exit: 24 hours after its last start it posts one notification that opens the
 * main screen, then stops.
 */
public class Reminder24hService extends Service {
    private final Handler handler = new Handler();
    /**
     * Id 0 keeps this apart from ReminderService's notifications, whose ids start at 1.
     */
    private final Runnable remind = () -> {
        ReminderService.notify(this, 0, getString(R.string.app_name), getString(R.string.reminder_24h),
                new Intent(this, MainActivity.class));
        stopSelf();
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Two starts an hour apart leave one pending reminder, due a day after the second start.
        handler.removeCallbacks(remind);
        handler.postDelayed(remind, AlarmManager.INTERVAL_DAY);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(remind);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
