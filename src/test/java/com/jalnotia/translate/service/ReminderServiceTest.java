/*
 * Robolectric tests of the word reminders: an alarm scheduled by MainActivity starts
 * ReminderService, which notifies a stored word with its translation, vibrates and speaks it, and
 * a tap on the notification reopens the word in MainActivity. Other tests check that nothing is
 * shown with no words, with reminders off or outside the allowed hours, that the daily number is
 * spread across the hours, that the reminder type picks favourites or history, and that
 * Reminder24hService notifies a day after its latest start. Words are written straight to Realm
 * through the word helper, and setUp opens the time window to the whole day.
 */
package com.jalnotia.translate.service;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Vibrator;
import android.speech.tts.TextToSpeech;
import android.widget.TextView;

import com.jalnotia.translate.R;
import com.jalnotia.translate.activity.MainActivity;
import com.jalnotia.translate.common.Contants;
import com.jalnotia.translate.common.SharedPreferencesControl;
import com.jalnotia.translate.entities.TranslateModel;
import com.jalnotia.translate.realm.RealmWordHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReminderServiceTest {
    private Application app;
    private NotificationManager manager;
    private RealmWordHelper words;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manager = app.getSystemService(NotificationManager.class);
        words = new RealmWordHelper(app);
        // the whole day, so the time of the run does not matter
        SharedPreferencesControl.setStartTime(app, 0, 0);
        SharedPreferencesControl.setEndTime(app, 24, 0);
    }

    @Test
    public void alarmShowsStoredWordAndTapOpensIt() {
        words.saveWordHistory(word("hello", "en,ko", "안녕하세요"));
        // Schedules the reminder alarm; started services are cleared afterwards so the next one
        // read is the one the alarm starts.
        MainActivity.setNotificationScheduler(app);
        shadowOf(app).clearStartedServices();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // Firing the alarm sends its pending intent, and idling the looper lets its receiver run
        // and start the service.
        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(ReminderService.class.getName(), started.getComponent().getClassName());
        // The service is built from that very intent, so whatever the alarm put in it reaches the
        // start command.
        Robolectric.buildService(ReminderService.class, started).create().startCommand(0, 1);

        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("hello", title(notification));
        assertEquals("안녕하세요", shadowOf(notification).getContentText().toString());
        assertTrue(shadowOf(app.getSystemService(Vibrator.class)).isVibrating());
        TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // The test delivers the init callback by hand, then checks the spoken text.
        shadowOf(tts).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals("hello", shadowOf(tts).getLastSpokenText());

        // The notification's saved intent opens MainActivity as a tap would.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, tap).setup().get();
        assertEquals("hello", text(activity, R.id.edit_input_search));
        assertEquals("안녕하세요", text(activity, R.id.tv_result_google));
        // The word's language type en,ko makes the offline card's hint name the target language,
        // Korean.
        assertEquals("Korean", ((TextView) activity.findViewById(R.id.tv_result_offline)).getHint().toString());
    }

    @Test
    public void nothingWithNothingSavedWhileOffOrOutsideTheHours() {
        // With no stored words the service stops itself.
        assertTrue(shadowOf(remind()).isStoppedBySelf());
        words.saveWordHistory(word("hello", "en,vi", "xin chào"));
        SharedPreferencesControl.setStateReminder(app, false);
        // With reminders off, AutoStartService's receiver starts no service.
        new AutoStartService().onReceive(app, new Intent());
        assertNull(shadowOf(app).getNextStartedService());
        remind();
        SharedPreferencesControl.setStateReminder(app, true);
        // Chooses a one-hour window that excludes the current hour: before noon it is 20 to 21,
        // otherwise 1 to 2, so a run at 09:00 uses 20:00 to 21:00.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) < 12 ? 20 : 1;
        SharedPreferencesControl.setStartTime(app, hour, 0);
        SharedPreferencesControl.setEndTime(app, hour + 1, 0);
        assertTrue(shadowOf(remind()).isStoppedBySelf());
        // Zero notifications covers both the run with reminders off and the run outside the hours.
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void theDaysNumberIsSpreadOverTheHours() {
        words.saveWordHistory(word("hello", "en,vi", "xin chào"));
        // Two reminders over the 24-hour window are 12 hours apart: the first shows at once, 11
        // hours bring no second, and the 12th hour does.
        SharedPreferencesControl.setNumberReminder(app, 2);
        ReminderService service = remind();
        assertEquals(1, shadowOf(manager).size());
        ShadowLooper.idleMainLooper(11, TimeUnit.HOURS);
        assertEquals(1, shadowOf(manager).size());
        ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
        assertEquals(2, shadowOf(manager).size());
        ShadowLooper.idleMainLooper(12, TimeUnit.HOURS);
        // After another 12 hours the service stops itself, and a new start leaves the total at 2.
        assertTrue(shadowOf(service).isStoppedBySelf());
        remind();
        assertEquals(2, shadowOf(manager).size());
    }

    @Test
    public void theTypeChoosesTheList() {
        words.saveWordHistory(word("hello", "en,vi", "xin chào"));
        words.saveWordFavorite(word("good", "en,vi", "tốt"));
        // With both lists filled, the type decides which word is shown; REMINDER_DEFAULT uses
        // whichever list is not empty, favourites once history is cleared and history once
        // favourites are cleared.
        SharedPreferencesControl.setReminderType(app, Contants.REMINDER_FAVORITE);
        assertEquals("good", lastTitle());
        SharedPreferencesControl.setReminderType(app, Contants.REMINDER_HISTORY);
        assertEquals("hello", lastTitle());
        SharedPreferencesControl.setReminderType(app, Contants.REMINDER_DEFAULT);
        words.deleteAllHistory();
        assertEquals("good", lastTitle());
        words.deleteAllFavorite();
        words.saveWordHistory(word("hello", "en,vi", "xin chào"));
        assertEquals("hello", lastTitle());
    }

    @Test
    public void reminder24hNotifiesADayAfterTheLastStart() {
        Reminder24hService service = Robolectric.buildService(Reminder24hService.class).create().get();
        // A null intent is passed to each start; the second start, 23 hours after the first, must
        // restart the 24-hour wait.
        service.onStartCommand(null, 0, 1);
        ShadowLooper.idleMainLooper(23, TimeUnit.HOURS);
        service.onStartCommand(null, 0, 2);
        ShadowLooper.idleMainLooper(23, TimeUnit.HOURS);
        assertEquals(0, shadowOf(manager).size());
        // Nothing has appeared after 46 hours in total; the notification comes at hour 47, 24
        // hours after the latest start, opens MainActivity, and the service then stops itself.
        ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    private ReminderService remind() {
        return Robolectric.buildService(ReminderService.class).create().startCommand(0, 1).get();
    }

    private String lastTitle() {
        // Earlier notifications are cancelled so get(0) is the one just posted.
        manager.cancelAll();
        remind();
        return title(shadowOf(manager).getAllNotifications().get(0));
    }

    private static String title(Notification notification) {
        return shadowOf(notification).getContentTitle().toString();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static TranslateModel word(String text, String languageType, String result) {
        TranslateModel word = new TranslateModel();
        // The id joins language type and word, giving en,ko,hello in the first test.
        word.setId(languageType + "," + text);
        word.setTextTranslate(text);
        word.setLanguageType(languageType);
        word.setResultGoogleTranslate(result);
        return word;
    }
}
