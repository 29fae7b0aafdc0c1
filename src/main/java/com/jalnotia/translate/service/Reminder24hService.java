package com.jalnotia.translate.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class Reminder24hService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
