/*
 * Startup screen. It applies the saved language, goes full screen and copies the bundled SQLite
 * database on first run. It then starts loading an interstitial ad, and after
 * SPLASH_DISPLAY_LENGTH milliseconds it either shows the ad or, if the ad is not loaded, opens
 * MainActivity. A shown ad opens MainActivity when it closes. A time-picker flow stores a reminder
 * row and schedules one weekly alarm for each weekday.
 */
package fenvario.yoga.poses.beginner.Main;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

import fenvario.yoga.poses.beginner.R;
import fenvario.yoga.poses.beginner.Reminder.AlarmReceiver;

public class Splash extends AppCompatActivity {
    /**
     * Delay in milliseconds before the ad-or-home decision; 1500 gives 1.5 seconds.
     */
    public static int SPLASH_DISPLAY_LENGTH = 1500;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Start time shown in the picker, 18:00 by default, then replaced by the picked time.
     */
    private int inHour = 18, inMin = 0;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //caidatlangu
        new LANGUAGE().catDatLang(this);

        // The language change above and this window feature both come before setContentView: the
        // layout then inflates in the chosen locale, and requesting a feature after content is set
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getSupportActionBar().hide();

        // Runs on the main thread before the layout is set, so the first start waits for the whole
        // copy.
        processCopy();

        MobileAds.initialize(this, getString(R.string.appid));
        mInterstitialAd = new InterstitialAd(getApplicationContext());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ads_id));
        // The ad loads in the background during the delay; whether it has loaded is checked only
        // once, when the delay ends.
        requestNewInterstitial();
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        setContentView(R.layout.activity_splash);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    startHOMEAC();
                }
                // onAdClosed opens MainActivity once the user dismisses the shown ad.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        startHOMEAC();
                    }
                });
            }

        }, SPLASH_DISPLAY_LENGTH);
    }

    public void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }

    /**
     * Finishing the splash keeps Back on the home screen from returning here.
     */
    private void startHOMEAC() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Opens a 24-hour picker preset to inHour:inMin; choosing a time saves the reminder, schedules
     * the alarms and goes home.
     */
    private void showDialogPickTime() {
        TimePickerDialog mTimePicker = new TimePickerDialog(this, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                inHour = selectedHour;
                inMin = selectedMinute;
                ghiDuLieuVaoDatabase(inHour, inMin);
            }

            // Stores one reminder row: hour and minute as ints, and Time as zero-padded text, so 7
            // and 5 give "07:05". Repeat is on and all seven day flags are set to 1.
            private void ghiDuLieuVaoDatabase(int selectedHour, int selectedMinute) {
                ContentValues cv = new ContentValues();
                cv.put("hour", selectedHour);
                cv.put("minute", selectedMinute);

                cv.put("Time", String.format("%02d:%02d", selectedHour, selectedMinute));
                cv.put("idReminder", 0);
                cv.put("isRepeatOn", String.valueOf(1));
                cv.put("day1", 1);
                cv.put("day2", 1);
                cv.put("day3", 1);
                cv.put("day4", 1);
                cv.put("day5", 1);
                cv.put("day6", 1);
                cv.put("day7", 1);
                // Opens data.sqlite by literal name, the same file as KEY_STRING.DATABASE_NAME,
                // and closes it right after the insert.
                SQLiteDatabase database = openOrCreateDatabase("data.sqlite", MODE_PRIVATE, null);
                database.insert(KEY_STRING.TABLE_REMINDER, null, cv);
                database.close();
                // sharepre
                SharedPreferences sharedPre = getSharedPreferences(KEY_STRING.SHAREPRE, MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPre.edit();
                // commit writes synchronously, so the reset is on disk before the alarms are set.
                editor.putInt("check1time", 0);
                editor.commit();
                // i runs 1 to 7, matching Calendar.SUNDAY to Calendar.SATURDAY; request codes 0 to
                // 6 keep seven separate PendingIntents so no alarm replaces another.
                for (int i = 1; i < 8; i++) {
                    xuLyScheduleAlarm(i - 1, i, selectedHour, selectedMinute);
                }

                startHOMEAC();
            }
        }, inHour, inMin, true);//Yes 24 hour time
        mTimePicker.setTitle(getString(R.string.td_set_reminder));
        mTimePicker.show();
    }

    private String returnS(String hh) {
        return hh;
    }


    /**
     * Copies assets/data.sqlite into the databases folder only when the file is absent, so a
     * database the app has since changed is kept across starts.
     */
    private void processCopy() {

        File dbFile = getDatabasePath(KEY_STRING.DATABASE_NAME);
        // check if the database exists
        if (!dbFile.exists()) {
            try {
                // open the asset folder
                InputStream myInput = getAssets().open(KEY_STRING.DATABASE_NAME);
                // create location for database file
                String outFileName = getApplicationInfo().dataDir + KEY_STRING.DB_PATH_SUFFIX
                        + KEY_STRING.DATABASE_NAME;
                // check if the databases directory exists
                File d = new File(getApplicationInfo().dataDir + KEY_STRING.DB_PATH_SUFFIX);
                // mkdir creates a single level, which is enough here because the app's data
                // directory already exists.
                if (!d.exists()) d.mkdir();
                OutputStream myOutput = new FileOutputStream(outFileName);

                // copy the input data to the output stream
                byte[] buffer = new byte[1024];
                int length;
                // Only the count actually read is written, so a last chunk shorter than 1024 bytes
                // is not padded.
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                // Close the streams
                myOutput.flush();
                myOutput.close();
                myInput.close();

            } catch (Exception e) {

                // Any failure is shown as a toast and startup continues. A part-copied file is
                // removed, so the next start copies again.
                dbFile.delete();
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Does the same as processCopy for DATABASE_NAME2.
     */
    private void processCopy2() {

        File dbFile = getDatabasePath(KEY_STRING.DATABASE_NAME2);
        // check if the database exists
        if (!dbFile.exists()) {
            try {
                // open the asset folder
                InputStream myInput = getAssets().open(KEY_STRING.DATABASE_NAME2);
                // create location for database file
                String outFileName = getApplicationInfo().dataDir + KEY_STRING.DB_PATH_SUFFIX + KEY_STRING.DATABASE_NAME2;
                // check if the databases directory exists
                File d = new File(getApplicationInfo().dataDir + KEY_STRING.DB_PATH_SUFFIX);
                if (!d.exists()) d.mkdir();
                OutputStream myOutput = new FileOutputStream(outFileName);

                // copy the input data to the output stream
                byte[] buffer = new byte[1024];
                int length;
                while ((length = myInput.read(buffer)) > 0) {
                    myOutput.write(buffer, 0, length);
                }
                // Close the streams
                myOutput.flush();
                myOutput.close();
                myInput.close();

            } catch (Exception e) {

                // A part-copied file is deleted so the next call copies again.
                dbFile.delete();
                Toast.makeText(this, e.toString(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sets the calendar to the given weekday at hour:minute:00 in the current week. If that moment
     * has already passed, it moves seven days ahead: picking Monday 08:00 on a Wednesday gives
     * next Monday. The alarm then repeats weekly.
     */
    private void xuLyScheduleAlarm(int RID, int day, int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.DAY_OF_WEEK, day);
        if (c.getTimeInMillis() < System.currentTimeMillis())
            c.add(Calendar.DAY_OF_YEAR, 7);
        Intent intent = new Intent(this, AlarmReceiver.class);
        // An equal PendingIntent, with the same request code and intent, replaces the earlier
        // alarm in AlarmManager instead of adding a second one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, RID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
        // RTC_WAKEUP fires even while the device sleeps; INTERVAL_DAY * 7 is one week.
        am.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pendingIntent);
    }


}
