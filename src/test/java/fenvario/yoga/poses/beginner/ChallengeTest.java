/*
 * Robolectric tests that drive the 30-day challenge through the real screens. Each test starts the
 * app with issoundon set to 0, opens the challenge list from the drawer, taps Easy on the first
 * row and then works the day grid, the ChalengeActivi player and its end screen. Helpers share the
 * MainActivity in main and read progress from day30 and summer in data.sqlite. After each click
 * idle() runs pending main-looper work, so fragment transactions have finished before anything is
 * asserted.
 */
package fenvario.yoga.poses.beginner;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import fenvario.yoga.poses.beginner.Main.HienTDate;
import fenvario.yoga.poses.beginner.Main.MainActivity;
import fenvario.yoga.poses.beginner.Summary.Frag_Sumary;
import fenvario.yoga.poses.beginner.Workouts30.ChalengeActivi;
import fenvario.yoga.poses.beginner.Workouts30.Frag_Detail_Day;
import fenvario.yoga.poses.beginner.Workouts30.Frag_End30;
import fenvario.yoga.poses.beginner.Workouts30.Frag_Play30;
import fenvario.yoga.poses.beginner.Workouts30.Frag_Prepare_Workout;
import fenvario.yoga.poses.beginner.Workouts30.IT30WO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Issue 7: the 30 day challenge (J10). */
@RunWith(RobolectricTestRunner.class)
public class ChallengeTest {

    /**
     * Set by openFirstEasy; every helper that touches views or the database needs it, so each test
     * calls openFirstEasy first.
     */
    private MainActivity main;

    /** Starts the app with sound off, opens the challenge list and taps Easy of the first row. */
    private GridView openFirstEasy(int dayDone) {
        RuntimeEnvironment.getApplication().getSharedPreferences("mysharepre", Context.MODE_PRIVATE)
                .edit().putInt("issoundon", 0).commit();
        main = TestApp.start();
        // Done before the list opens, so the grid is built from the new day_done; for 1 or less
        // the stored value is left as it is.
        if (dayDone > 1) db().execSQL("UPDATE day30 SET day_done=? WHERE work_id=10001", new Object[]{dayDone});
        TestApp.open(main, R.id.nav_challenge);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        // The click goes through the row's own handler; idle() then lets the fragment transaction
        // finish before the screen is checked.
        list.getChildAt(0).findViewById(R.id.lin_easy).performClick();
        idle();
        assertTrue(current() instanceof Frag_Prepare_Workout);
        return main.findViewById(R.id.gridView_my);
    }

    private void tapDay(GridView grid, int day) {
        // Day n sits at grid position n - 1 and that is also passed as its id, so day 6 taps child
        // 5.
        grid.performItemClick(grid.getChildAt(day - 1), day - 1, day - 1);
        idle();
    }

    private SQLiteDatabase db() {
        // Same file name the app opens, so the test reads and writes the app's own tables.
        return main.openOrCreateDatabase("data.sqlite", Context.MODE_PRIVATE, null);
    }

    private int dayDone() {
        Cursor c = db().rawQuery("SELECT day_done FROM day30 WHERE work_id=10001", null);
        // Assumes the row for 10001 exists; without it getInt would throw.
        c.moveToFirst();
        int day = c.getInt(0);
        c.close();
        return day;
    }

    private Fragment current() {
        return main.getSupportFragmentManager().findFragmentById(R.id.maincontent);
    }

    private static void idle() {
        // Runs the tasks already due on the main looper without moving the clock, so delayed
        // countdown ticks stay pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the day and its start button; returns the challenge player that opens. */
    private ChalengeActivi startDay(GridView grid, int day) {
        tapDay(grid, day);
        assertTrue(current() instanceof Frag_Detail_Day);
        main.findViewById(R.id.float_go).performClick();
        // Under Robolectric the click only records the Intent; building the activity from it
        // passes the day's extras, and setup() takes it through create, start and resume.
        return Robolectric.buildActivity(ChalengeActivi.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static Fragment shown(ChalengeActivi ch) {
        return ch.getSupportFragmentManager().findFragmentById(R.id.fragment_container_showplan);
    }

    @Test
    public void dayFromListToEnd() {
        ChalengeActivi ch = startDay(openFirstEasy(1), 1);
        Fragment f;
        boolean waited = false;
        // Clicks through breaks and exercises until the end screen appears; the break's skip is
        // textButtonSkip and the exercise's is txtSkipinDoing.
        while (!((f = shown(ch)) instanceof Frag_End30)) {
            if (f instanceof Frag_Play30 && !waited) {
                // Moving the clock 5 minutes lets the first exercise end by its own countdown
                // instead of a skip; waited asserts below that this path was taken.
                ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES); // first exercise: its countdown runs out
                waited = true;
            } else {
                ch.findViewById(f instanceof Frag_Play30 ? R.id.txtSkipinDoing : R.id.textButtonSkip).performClick();
                idle();
            }
        }
        assertTrue(waited);
        assertEquals("Full body", ((TextView) ch.findViewById(R.id.txt_Name)).getText().toString());
        // Finishing day 1 moves day_done to 2, and exactly one summer row for work 10001 carries
        // today's day stamp.
        assertEquals(2, dayDone());
        Cursor c = db().rawQuery("SELECT count(*) FROM summer WHERE WorkId=10001 AND id_time LIKE ?",
                new String[]{HienTDate.getTimeStamp(Calendar.getInstance())});
        c.moveToFirst();
        assertEquals(1, c.getInt(0));
        c.close();
        ch.findViewById(R.id.button_calendar).performClick();
        idle();
        assertTrue(ch.getSupportFragmentManager().findFragmentById(R.id.fragment_container_showplan) instanceof Frag_Sumary);
    }

    @Test
    public void laterDayIsGatedAndResetGoesBackToDayOne() {
        GridView grid = openFirstEasy(5);
        // Days left is 31 - day_done: 5 gives 26, and after the reset 1 gives 30.
        assertEquals("26", ((TextView) main.findViewById(R.id.txt_dayleft)).getText().toString());
        // Day 6 lies after the current day 5, so the tap shows the toast and the list screen
        // stays.
        tapDay(grid, 6);
        assertEquals(main.getString(R.string.td_toast_complete_pre_days), ShadowToast.getTextOfLatestToast());
        assertTrue(current() instanceof Frag_Prepare_Workout);

        main.findViewById(R.id.textViewReset).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1, dayDone());
        // After the reset day 1 is no longer done, 30 days are left and progress reads 0%.
        assertTrue(!((IT30WO) grid.getAdapter().getItem(0)).isDone());
        assertEquals("30", ((TextView) main.findViewById(R.id.txt_dayleft)).getText().toString());
        assertEquals("0%", ((TextView) main.findViewById(R.id.txt_progess)).getText().toString());
    }

    @Test
    public void resumeGoesOnFromTheTimeLeft() {
        ChalengeActivi ch = startDay(openFirstEasy(1), 1);
        while (!(shown(ch) instanceof Frag_Play30)) {
            ch.findViewById(R.id.textButtonSkip).performClick();
            idle();
        }
        // Three seconds into the first exercise; the text read next is taken before the pause.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        TextView left = ch.findViewById(R.id.txtTimeRemaining);
        String paused = left.getText().toString();
        ch.findViewById(R.id.txtPauseResumeDoing).performClick();
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        ch.findViewById(R.id.txtPauseResumeDoing).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("00:11", paused);
        // The ten paused seconds must not count: one second after resuming the clock reads 00:09,
        // not a value about ten seconds lower.
        assertEquals("00:09", left.getText().toString());
    }

    @Test
    public void laterRowsShowNoIconAndALeftExercisesSpeechIsLetGo() {
        GridView grid = openFirstEasy(1);
        // Sound is turned on only now, after the list is open, so the player built next reads
        // issoundon 1 and creates a TextToSpeech.
        RuntimeEnvironment.getApplication().getSharedPreferences("mysharepre", Context.MODE_PRIVATE)
                .edit().putInt("issoundon", 1).commit();
        ChalengeActivi ch = startDay(grid, 1);
        ListView rows = ch.findViewById(R.id.listView30);
        View next = rows.getAdapter().getView(0, null, rows);
        // Passing row 0's view as convertView checks that a reused row loses the icon row 0 set.
        View later = rows.getAdapter().getView(1, next, rows); // the row reused further down
        assertNull(((ImageView) later.findViewById(R.id.imgDoneOrCurrent)).getDrawable());
        while (!(shown(ch) instanceof Frag_Play30)) {
            ch.findViewById(R.id.textButtonSkip).performClick();
            idle();
        }
        TextToSpeech exercise = ShadowTextToSpeech.getLastTextToSpeechInstance();
        ch.findViewById(R.id.txtSkipinDoing).performClick();
        idle();
        // Skipping must shut down the exercise's speech engine; calling onInit afterwards checks
        // that a late init callback on it does not throw.
        assertTrue(shadowOf(exercise).isShutdown());
        shadowOf(exercise).getOnInitListener().onInit(TextToSpeech.SUCCESS); // ready after the skip
    }

    @Test
    public void finishingDayThirtyStaysAtDayThirty() {
        ChalengeActivi ch = startDay(openFirstEasy(30), 30);
        Fragment f;
        while (!((f = shown(ch)) instanceof Frag_End30)) {
            ch.findViewById(f instanceof Frag_Play30 ? R.id.txtSkipinDoing : R.id.textButtonSkip).performClick();
            idle();
        }
        // Finishing the last day leaves day_done at 30 instead of moving past it.
        assertEquals(30, dayDone());
    }

    @Test
    public void restDayDoneMovesOnOnlyFromTheCurrentDay() {
        GridView grid = openFirstEasy(7); // day 7 has no exercises
        tapDay(grid, 7);
        // A rest day shows no start button; txtDoneRestDay marks it done instead.
        assertEquals(View.GONE, main.findViewById(R.id.float_go).getVisibility());
        main.findViewById(R.id.txtDoneRestDay).performClick();
        idle();
        assertEquals(8, dayDone());
        assertTrue(current() instanceof Frag_Prepare_Workout);
        tapDay((GridView) main.findViewById(R.id.gridView_my), 7); // revisiting it leaves day 8
        main.findViewById(R.id.txtDoneRestDay).performClick();
        idle();
        // Marking the earlier rest day done again leaves day_done at 8.
        assertEquals(8, dayDone());
    }
}
