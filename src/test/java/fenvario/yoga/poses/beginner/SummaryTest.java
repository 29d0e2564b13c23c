/*
 * Drives the app under Robolectric to check that a workout record reaches the Summary screen and
 * the main screen's thirty-cell strip on the right day. The first test plays a warm up to its end
 * in DoingActivity, then resumes MainActivity so it reads the data again. It then checks the
 * strip, the Summary calendar grid, the day's plan list and the share action. The second test
 * writes a "summer" row for another day of this month, sees that today has no data, then taps that
 * day on the calendar by computing where its cell is drawn.
 */
package fenvario.yoga.poses.beginner;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import fenvario.yoga.poses.beginner.Doing.DoingActivity;
import fenvario.yoga.poses.beginner.Main.HienTDate;
import fenvario.yoga.poses.beginner.Main.KEY_STRING;
import fenvario.yoga.poses.beginner.Main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11 Summary, and J2's last-30-days strip. */
@RunWith(RobolectricTestRunner.class)
public class SummaryTest {

    /** A warm up played to its end shows on today in Summary and as √ on the main screen. */
    @Test
    public void finishedWorkoutShowsInSummaryAndOnMainStrip() {
        MainActivity main = TestApp.start();
        // Sound is turned off with the same preference WorkoutsTest.sound writes, so the player
        // runs without speech or tick players.
        main.getSharedPreferences("mysharepre", 0).edit().putInt("issoundon", 0).commit();
        TestApp.open(main, R.id.nav_warm_up);
        main.findViewById(R.id.float_warm_up).performClick();
        DoingActivity doing = Robolectric.buildActivity(DoingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // An hour of virtual time is far more than the warm up's three 20 s exercises with 5 s
        // rests, so the countdown runs out and the end dialog is showing.
        ShadowLooper.idleMainLooper(1, TimeUnit.HOURS);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(doing.isFinishing());
        // The player was built on its own, so MainActivity never went through a pause and resume;
        // calling onResume makes it refresh the strip from the new record.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        ShadowLooper.idleMainLooper();

        GridView strip = (GridView) main.findViewById(R.id.gridView30main);
        // The strip holds 30 cells, indexes 0 to 29, and the last one is today; index 28 is
        // yesterday, which has no record.
        assertEquals("√", ((TextView) strip.getChildAt(29)).getText().toString());
        assertEquals("x", ((TextView) strip.getChildAt(28)).getText().toString());
        TestApp.open(main, R.id.nav_summary);
        GridView grid = (GridView) main.findViewById(R.id.gridView);
        // Summary's grid marks today's cell with bg_green because it has a record, while yesterday
        // keeps bg_tranparent.
        assertEquals(R.drawable.bg_green, shadowOf(grid.getChildAt(29).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bg_tranparent, shadowOf(grid.getChildAt(28).getBackground()).getCreatedFromResId());
        ListView list = (ListView) main.findViewById(R.id.listPlanofDay);
        assertEquals(1, list.getCount());
        assertEquals("Warm up", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.txtNodata).getVisibility());
        Toolbar bar = main.findViewById(android.support.v7.appcompat.R.id.action_bar);
        bar.getMenu().performIdentifierAction(R.id.menu_item_share, 0);
        // The share action starts a chooser, and the send intent it wraps is in EXTRA_INTENT.
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType()); // the month's picture is shared
    }

    /** A row stamped for another day shows on that day only, once the user picks it. */
    @Test
    public void rowShowsOnItsOwnDayOnly() {
        Calendar other = Calendar.getInstance();
        // Day 1 is used, or day 2 when today is the 1st, so the row is always in the current month
        // and never today.
        other.set(Calendar.DAY_OF_MONTH, other.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1);
        MainActivity main = TestApp.start();
        SQLiteDatabase db = main.openOrCreateDatabase(KEY_STRING.DATABASE_NAME, 0, null);
        ContentValues row = new ContentValues();
        // The stamp comes from the app's own helper, so it matches what Summary looks up for that
        // day.
        row.put("id_time", HienTDate.getTimeStamp(other));
        row.put("WorkId", 10005);
        db.insert("summer", null, row);
        TestApp.open(main, R.id.nav_summary);
        // Summary opens on today, which has no row, so the no-data text shows and the day card is
        // hidden.
        assertEquals(View.VISIBLE, main.findViewById(R.id.txtNodata).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.cardTongKet).getVisibility());

        CompactCalendarView calendar = (CompactCalendarView) main.findViewById(R.id.compactcalendar_view);
        // The user taps that day: weeks start on Monday, the first row holds the day names.
        Calendar first = (Calendar) other.clone();
        first.set(Calendar.DAY_OF_MONTH, 1);
        // The expression (DAY_OF_WEEK + 5) % 7 maps Monday (2) to 0 and Sunday (1) to 6, giving
        // the number of blank cells before day 1. For a month that starts on Wednesday (4), the
        // offset is 2, so day 2 falls in cell 1 + 2 = 3.
        int cell = other.get(Calendar.DAY_OF_MONTH) - 1 + (first.get(Calendar.DAY_OF_WEEK) + 5) % 7;
        // The tap lands in the middle of the cell. For cell 3 that is x = 3.5 × width / 7 and y =
        // 1.5 × heightPerDay, one row down to skip the day names.
        float x = (cell % 7 + 0.5f) * calendar.getWidth() / 7, y = (cell / 7 + 1.5f) * calendar.getHeightPerDay();
        // Robolectric does not draw; the calendar places its cells when drawn, as on a screen.
        calendar.draw(new Canvas(Bitmap.createBitmap(calendar.getWidth(), calendar.getHeight(), Bitmap.Config.ARGB_8888)));
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart are read as a tap on that day.
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        calendar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        ShadowLooper.idleMainLooper();

        // Once that day is picked, the day card appears, because the row exists for that date.
        assertEquals(View.VISIBLE, main.findViewById(R.id.cardTongKet).getVisibility());
        ListView list = (ListView) main.findViewById(R.id.listPlanofDay);
        // The expected title is built from the app's resources, so the check does not depend on
        // the English text.
        String name = main.getResources().getStringArray(R.array.category_name)[1] + " - " + main.getString(R.string.level_medium);
        assertEquals(name, ((TextView) list.getChildAt(0)).getText().toString());
    }
}
