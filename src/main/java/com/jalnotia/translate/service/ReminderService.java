package com.jalnotia.translate.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ReminderService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
