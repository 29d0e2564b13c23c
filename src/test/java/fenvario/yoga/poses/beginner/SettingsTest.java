/*
 * Covers the Settings screen and reminders. It checks switches stored in the "mysharepre"
 * preferences and their effect on DoingActivity, and the language choice surviving a restart and a
 * rotation. It also checks the reset of user data, reminder rows with their weekly alarms, and the
 * notification AlarmReceiver posts. Most tests reach Settings through settings(), click views, and
 * confirm dialogs found with ShadowDialog.getLatestDialog(), so each step relies on the dialog
 * just opened being the latest one. Effects are read after idle() drains the main looper, on a
 * newly built DoingActivity, in the SQLite file, in the preferences, or on the shadow AlarmManager
 * and NotificationManager.
 */
package fenvario.yoga.poses.beginner;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

import fenvario.yoga.poses.beginner.Doing.DoingActivity;
import fenvario.yoga.poses.beginner.Main.MainActivity;
import fenvario.yoga.poses.beginner.Main.Splash;
import fenvario.yoga.poses.beginner.Reminder.AlarmReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12 Settings and J13 Reminders, from the drawer's Settings item. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static MainActivity settings() {
        MainActivity main = TestApp.start();
        TestApp.open(main, R.id.nav_setting);
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds a new player on each call, so its window flag reflects the setting stored at that
     * moment.
     */
    private static boolean keepsScreenOn() {
        DoingActivity doing = Robolectric.buildActivity(DoingActivity.class,
                new Intent().putExtra("id_SEND", 1)).setup().get();
        return (doing.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
    }

    @Test
    public void switchesAreStoredAndThePlayerHonoursKeepScreenOn() {
        MainActivity main = settings();
        SharedPreferences p = main.getSharedPreferences("mysharepre", 0);
        ((SwitchCompat) main.findViewById(R.id.swichcompatSound)).performClick();
        // The default of 1 in this read means the 0 must have been written by the click.
        assertEquals(0, p.getInt("issoundon", 1));
        SwitchCompat screen = main.findViewById(R.id.swichCompatScreenOn);
        // Screen-on starts checked and the player honours it. After the click the setting is
        // stored as the string "false", not as a boolean.
        assertTrue(screen.isChecked());
        assertTrue(keepsScreenOn());
        screen.performClick();
        assertEquals("false", p.getString("isScreen", null));
        assertFalse(keepsScreenOn());
        main.findViewById(R.id.txtShareApp).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT)
                .startsWith("Try " + main.getString(R.string.app_name)));
    }

    @Test
    public void spanishChosenShowsSpanishAfterTheRestartThroughSplash() {
        MainActivity main = settings();
        main.findViewById(R.id.linearLanguage).performClick();
        RadioGroup rg = ShadowDialog.getLatestDialog().findViewById(R.id.rg);
        // Child 1 of the radio group picks Spanish. Choosing it finishes MainActivity and starts
        // Splash.
        rg.getChildAt(1).performClick();
        assertTrue(main.isFinishing());
        assertEquals(Splash.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The device stays English: Splash has to apply the stored choice itself.
        RuntimeEnvironment.setQualifiers("en");
        main = TestApp.start();
        assertEquals("Posturas de yoga", main.getTitle().toString());
        TestApp.open(main, R.id.nav_setting);
        assertEquals("Spanish", ((TextView) main.findViewById(R.id.txt_nameLanguage)).getText().toString());
        // A rotation brings back the device's configuration.
        RuntimeEnvironment.setQualifiers("en-land");
        main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        assertEquals("Posturas de yoga", main.getTitle().toString());
        RuntimeEnvironment.setQualifiers("en");
        DoingActivity doing = Robolectric.buildActivity(DoingActivity.class, new Intent().putExtra("id_SEND", 1)).setup().get();
        // The player also resolves its strings in the chosen language.
        assertEquals("Empezar", doing.getString(R.string.start));
    }

    @Test
    public void resetEmptiesProgressRemindersAndUserPlansAndKeepsTheAppsPlans() {
        // TestApp.start() runs here only for its setup; its activity is not used.
        TestApp.start();
        // Kept to reach the activity that the reset recreates.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TestApp.open(main, R.id.nav_setting);
        SQLiteDatabase db = main.openOrCreateDatabase("data.sqlite", 0, null);
        // Seeds user data in each table the reset clears: progress, a reminder, selected
        // exercises, and a user plan with id 102 in both cate_guides and guides.
        db.execSQL("INSERT INTO summer VALUES ('2024-01-01', 1)");
        db.execSQL("INSERT INTO reminder VALUES (1, '07:00', '1','1','1','1','1','1','1', '1', 7, 0)");
        db.execSQL("UPDATE exercises SET selected = '1'");
        db.execSQL("INSERT INTO cate_guides VALUES (102, 'Legs', 10)");
        db.execSQL("INSERT INTO guides VALUES (102, 'Legs', 3, 30, 'N')");
        // guides is counted after the insert, so a reset that keeps the app's own rows leaves
        // exactly one fewer.
        long guides = DatabaseUtils.queryNumEntries(db, "guides");
        // Both switches are turned off here, so the checks below can see the reset turn them back
        // on.
        main.findViewById(R.id.swichcompatSound).performClick();
        main.findViewById(R.id.swichCompatScreenOn).performClick();
        main.findViewById(R.id.txtResetData).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        main = controller.get();
        db = main.openOrCreateDatabase("data.sqlite", 0, null);
        // Counts are never negative, so a sum of 0 proves that each of the four is 0.
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "summer") + DatabaseUtils.queryNumEntries(db, "reminder")
                + DatabaseUtils.queryNumEntries(db, "exercises", "selected <> '0'")
                + DatabaseUtils.queryNumEntries(db, "cate_guides", "id = 102"));
        // Six cate_guides rows remain while id 102 is gone, so the app's plans survive the reset.
        assertEquals(6, DatabaseUtils.queryNumEntries(db, "cate_guides"));
        assertEquals(guides - 1, DatabaseUtils.queryNumEntries(db, "guides"));
        // The preferences are emptied entirely, and both switches read as on again.
        assertTrue(main.getSharedPreferences("mysharepre", 0).getAll().isEmpty());
        assertTrue(((SwitchCompat) main.findViewById(R.id.swichcompatSound)).isChecked());
        assertTrue(((SwitchCompat) main.findViewById(R.id.swichCompatScreenOn)).isChecked());
        DoingActivity warmUp = Robolectric.buildActivity(DoingActivity.class, new Intent().putExtra("id_SEND", 101)).setup().get();
        // Plan 101 still opens in the player, at step 1 of 3.
        assertEquals("1/3", ((TextView) warmUp.findViewById(R.id.progressbar_txt)).getText().toString());
    }

    @Test
    public void aReminderAddedIsListedWithAWeeklyAlarmPerChosenDay() {
        MainActivity main = settings();
        main.findViewById(R.id.txtReminder).performClick();
        idle();
        assertEquals(main.getString(R.string.set_reminder), main.getTitle().toString());
        // Cancel at the weekday choice writes nothing.
        pickDays(main, DialogInterface.BUTTON_NEGATIVE, 7, 5, 1, 3);
        ListView list = main.findViewById(R.id.listReminder);
        // The cancelled pick added no row to the list.
        assertEquals(0, list.getAdapter().getCount());
        // This sets 07:05 with ticked positions 1 and 3, which are Monday and Wednesday when 0 is
        // Sunday.
        pickDays(main, DialogInterface.BUTTON_POSITIVE, 7, 5, 1, 3);
        // Back and in again: the list is read from the table.
        main.onBackPressed();
        idle();
        main.findViewById(R.id.txtReminder).performClick();
        idle();
        list = main.findViewById(R.id.listReminder);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("07:05", ((TextView) row.findViewById(R.id.txtTime)).getText().toString());
        assertEquals("Monday, Wednesday", ((TextView) row.findViewById(R.id.txtDays)).getText().toString());
        List<ShadowAlarmManager.ScheduledAlarm> alarms =
                shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // Two chosen days give two alarms, one per day.
        assertEquals(2, alarms.size());
        Calendar c = Calendar.getInstance();
        int days = 0;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            c.setTimeInMillis(alarm.triggerAtTime);
            // Each alarm repeats every INTERVAL_DAY * 7 ms and rings at hour 7 in the default time
            // zone.
            assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.interval);
            assertEquals(7, c.get(Calendar.HOUR_OF_DAY));
            days += c.get(Calendar.DAY_OF_WEEK);
        }
        // Calendar.MONDAY is 2 and Calendar.WEDNESDAY is 4, so the two trigger days must sum to 6.
        assertEquals(Calendar.MONDAY + Calendar.WEDNESDAY, days);
        // Sunday 00:00 of this week has always passed: the first ring is a week on, not at once.
        pickDays(main, DialogInterface.BUTTON_POSITIVE, 0, 0, 0);
        for (ShadowAlarmManager.ScheduledAlarm alarm :
                shadowOf((AlarmManager) main.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Every scheduled alarm is checked, the Monday and Wednesday ones included.
            assertTrue(alarm.triggerAtTime > System.currentTimeMillis());
        }
    }

    /** Add button, the time, the days (0 is Sunday) ticked, then the given button. */
    private static void pickDays(MainActivity main, int button, int hour, int minute, int... ticked) {
        main.findViewById(R.id.fab).performClick();
        // The time picker opens first. Its positive button then opens the weekday list, which
        // becomes the latest dialog.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AlertDialog days = (AlertDialog) ShadowDialog.getLatestDialog();
        // performItemClick ticks each listed position of the multi-choice list.
        for (int day : ticked) shadowOf(days.getListView()).performItemClick(day);
        days.getButton(button).performClick();
        idle();
    }

    @Test
    public void theReminderAlarmPostsANotificationOpeningMainActivity() {
        Context app = RuntimeEnvironment.getApplication();
        // The explicit intent goes straight to AlarmReceiver, and idle() lets its onReceive run.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        idle();
        // The receiver posts under notification id 1000. getNotification returns null for an id
        // that was not used, so a wrong id fails on the next line.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1000);
        assertEquals(app.getString(R.string.do_exercise), shadowOf(n).getContentTitle().toString());
        assertEquals(MainActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
