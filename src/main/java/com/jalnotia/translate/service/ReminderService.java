/*
 * onStartCommand clears any queued run and calls remind at once. remind checks the reminder
 * switch, the hour window and the day's count; when all pass and getWords finds a word, it picks
 * one at random and hands it to show, then queues itself through the handler. show posts the
 * notification through notify and may vibrate and speak the word. When a check fails, remind calls
 * stopSelf, which cancels the queue and releases the speech engine. notify is static and is also
 * used by Reminder24hService.
 */
package com.jalnotia.translate.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.jalnotia.translate.R;
import com.jalnotia.translate.activity.MainActivity;
import com.jalnotia.translate.common.Contants;
import com.jalnotia.translate.common.SharedPreferencesControl;
import com.jalnotia.translate.common.Util;
import com.jalnotia.translate.common.UtilRandom;
import com.jalnotia.translate.entities.RealmHistoryModel;
import com.jalnotia.translate.entities.TranslateModel;
import com.jalnotia.translate.realm.RealmWordHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Shows saved words as notifications within the set hours, at most the set number a day, spread
 * over those hours: each start shows one word at once and the next follows after (hours / number).
 * Outside the hours, past the day's number, with reminders off or nothing saved it stops; the daily
 * alarm starts it again.
 */
public class ReminderService extends Service {
    private static final String CHANNEL_ID = "reminder";
    /**
     * A preferences file of its own holds the day the count belongs to and the count itself.
     */
    private static final String PREFS = "REMINDER_SERVICE";
    private static final String KEY_DAY = "DAY";
    private static final String KEY_COUNT = "COUNT";
    private final Handler handler = new Handler();
    /**
     * The runnable is held in a field, so removeCallbacks removes exactly the queued run.
     */
    private final Runnable next = this::remind;
    private TextToSpeech textToSpeech;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without this, a new start during a running chain would add a second chain and double the
        // rate.
        handler.removeCallbacks(next);
        remind();
        return START_STICKY;
    }

    /**
     * The day's count is kept with its day, so a new day starts from 0.
     */
    private void remind() {
        Calendar now = Calendar.getInstance();
        // Minutes since midnight: 14:30 gives 870.
        int minute = now.get(Calendar.HOUR_OF_DAY) * 60 + now.get(Calendar.MINUTE);
        int[] start = SharedPreferencesControl.getStartTimeToArray(this);
        int[] end = SharedPreferencesControl.getEndTimeToArray(this);
        int from = start[0] * 60 + start[1];
        // The window is the half-open range [from, to): with 08:00 to 20:00, that is 480 to 1200,
        // and a minute of exactly 1200 is outside.
        int to = end[0] * 60 + end[1];
        int number = SharedPreferencesControl.getNumberReminder(this);
        // Day of year is at most 366, so the year times 1000 plus the day is unique for each day.
        int day = now.get(Calendar.YEAR) * 1000 + now.get(Calendar.DAY_OF_YEAR);
        SharedPreferences prefs = getSharedPreferences(PREFS, MODE_PRIVATE);
        int count = prefs.getInt(KEY_DAY, 0) == day ? prefs.getInt(KEY_COUNT, 0) : 0;
        // A number of 0 fails count < number, so the delay division below is never reached with
        // zero.
        if (SharedPreferencesControl.getStateReminder(this) && minute >= from && minute < to && count < number) {
            List<TranslateModel> words = getWords();
            if (!words.isEmpty()) {
                count++;
                // The count is saved before showing, and it also serves as the notification id, so
                // a day's notifications take ids 1, 2, 3 and the next day's first replaces id 1.
                prefs.edit().putInt(KEY_DAY, day).putInt(KEY_COUNT, count).apply();
                // UtilRandom.random is given index bounds 0 and size - 1.
                show(words.get(UtilRandom.random(0, words.size() - 1)), count);
                // With 08:00 to 20:00 and number 6, the delay is 720 * 60000 / 6 = 7,200,000 ms,
                // which is two hours.
                handler.postDelayed(next, (to - from) * 60000L / number);
                return;
            }
        }
        stopSelf();
    }

    /**
     * The history, the favourites or both, as the reminder type says.
     */
    private List<TranslateModel> getWords() {
        int type = SharedPreferencesControl.getReminderType(this);
        RealmWordHelper helper = new RealmWordHelper(this);
        List<RealmHistoryModel> rows = new ArrayList<>();
        // REMINDER_FAVORITE skips the history and REMINDER_HISTORY skips the favourites; any other
        // type reads both tables.
        if (type != Contants.REMINDER_FAVORITE) {
            rows.addAll(helper.getHistory());
        }
        if (type != Contants.REMINDER_HISTORY) {
            rows.addAll(helper.getFavorite());
        }
        // The rows are already copied into lists, so the helper can be closed before they are
        // converted.
        helper.close();
        List<TranslateModel> words = new ArrayList<>();
        for (RealmHistoryModel row : rows) {
            words.add(new TranslateModel(row));
        }
        return words;
    }

    /**
     * A tap opens the main screen on the word (WORDOBJECT).
     */
    @SuppressWarnings("deprecation")
    private void show(TranslateModel word, int id) {
        String result = word.getResultGoogleTranslate();
        if (TextUtils.isEmpty(result)) {
            // Text falls back from Google to Yandex to the user's own translation: with Google and
            // Yandex both empty, the user's own translation is shown.
            result = TextUtils.isEmpty(word.getResultYandexTranslate()) ? word.getResultYourTranslate() : word.getResultYandexTranslate();
        }
        notify(this, id, word.getTextTranslate(), result,
                new Intent(this, MainActivity.class).putExtra(Contants.NameExtra.WORDOBJECT, word));
        if (SharedPreferencesControl.getStateVibration(this)) {
            ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(500);
        }
        if (SharedPreferencesControl.getStatePronounced(this)) {
            // The earlier engine is shut down first, so only one engine is held at a time.
            if (textToSpeech != null) {
                textToSpeech.shutdown();
            }
            // Speaking waits for the engine's init callback, and nothing is spoken if the engine
            // fails to initialise.
            textToSpeech = new TextToSpeech(getApplicationContext(), status -> {
                if (status == TextToSpeech.SUCCESS) {
                    textToSpeech.setLanguage(Util.toLocale(Util.getLanguageTypeFrom(word.getLanguageType())));
                    textToSpeech.speak(word.getTextTranslate(), TextToSpeech.QUEUE_FLUSH, null);
                }
            });
        }
    }

    /**
     * Posts a notification with the app's icon; the id is also the tap's request code, so each
     * notification keeps its own intent.
     */
    static void notify(Context context, int id, String title, String text, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);
        // Notification channels exist from Android O onward; creating one that already exists is
        // allowed, so this runs on every post.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // NEW_TASK is needed to start an activity from a service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Posting again with the same id replaces that notification.
        manager.notify(id, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT))
                .build());
    }

    @Override
    public void onDestroy() {
        // Stops the queued chain and frees the speech engine when the service ends.
        handler.removeCallbacks(next);
        if (textToSpeech != null) {
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
