/*
 * Robolectric tests of the Workouts list, the workout player DoingActivity and the Warm up and
 * stretching tabs. Tests reach the player either by tapping through MainActivity (fromWorkouts,
 * press) or by building it straight from an intent whose "id_SEND" extra names the plan (play).
 * Time moves only when idle advances the main looper's clock, so each countdown value asserted
 * follows from the milliseconds idled before it. The sound helper writes the preference the player
 * reads when it is built, and the summer helper counts today's rows for a plan, which the player
 * writes when a workout ends.
 */
package fenvario.yoga.poses.beginner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.speech.tts.TextToSpeech;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import fenvario.yoga.poses.beginner.Doing.DoingActivity;
import fenvario.yoga.poses.beginner.Main.HienTDate;
import fenvario.yoga.poses.beginner.Main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J5 Workouts, J6 the workout player, J7 Warm up and stretching (issue 4). */
@RunWith(RobolectricTestRunner.class)
public class WorkoutsTest {
    /**
     * Holds every ShadowMediaPlayer in the order it is created. JUnit makes a new test instance
     * for each test, so the list starts empty each time.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // The host's set-up: clips play and the default locale can be spoken.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // The shadow engine must report the default locale as available for the app to speak in
        // it.
        ShadowTextToSpeech.addLanguageAvailability(Locale.getDefault());
    }

    @Test
    public void j5_workoutsListPlansAndStartTheTappedOne() {
        MainActivity main = TestApp.start();
        TestApp.open(main, R.id.nav_workouts);
        RecyclerView grid = main.findViewById(R.id.recyclerDisPlayExercise);
        assertEquals(4, grid.getAdapter().getItemCount()); // 1, 2, 3, My workout; not 100, 101
        // Position 1 is the second plan; the intent checked below carries its id, 2.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        idle(0);
        assertEquals("Balance and strength", text(main, R.id.txttitle));
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        // R.id.f is the plan's start button; press returns the intent it starts.
        Intent start = press(main, main.findViewById(R.id.f));
        assertEquals(DoingActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(2, start.getIntExtra("id_SEND", 0));
    }

    @Test
    public void j6_playerGoesThroughBreaksAndExercisesToTheEnd() {
        sound(false);
        DoingActivity doing = fromWorkouts(0); // plan 1
        // The player keeps the screen on for as long as it runs.
        assertTrue((doing.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals("1/4", text(doing, R.id.progressbar_txt));
        assertEquals("Mountain Pose", text(doing, R.id.txtNameExercise_Break));
        // After plan 1's 10 s rest, the first exercise starts at its full 00:30.
        idle(10_000); // plan 1's rest
        assertEquals("00:30", text(doing, R.id.txtTimeRemaining));
        // Each round skips the running exercise, which brings up the next one's break at i/4, and
        // then skips that break. After the loop the fourth and last exercise is running.
        for (int i = 2; i <= 4; i++) {
            doing.findViewById(R.id.txtSkipinDoing).performClick();
            idle(0);
            assertEquals(i + "/4", text(doing, R.id.progressbar_txt));
            doing.findViewById(R.id.textButtonSkip).performClick();
            idle(0);
        }
        assertEquals("Downward Dog", text(doing, R.id.txtnameDoingPlay));
        // Skipping the last exercise ends the workout and shows the end dialog.
        doing.findViewById(R.id.txtSkipinDoing).performClick();
        idle(0);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        // The day's record is written when the dialog shows, before Finish is pressed.
        assertEquals(1, summer(1));
        done.getButton(Dialog.BUTTON_NEUTRAL).performClick(); // Finish
        idle(0);
        assertTrue(doing.isFinishing());
    }

    @Test
    public void j7_warmUpAndStretchingTabsStartTheirPlans() {
        sound(false);
        MainActivity main = TestApp.start();
        TestApp.open(main, R.id.nav_warm_up);
        ViewPager pager = main.findViewById(R.id.view_pager);
        assertEquals("Warm up", pager.getAdapter().getPageTitle(0));
        Intent warmUp = press(main, pager.getChildAt(0).findViewById(R.id.float_warm_up));
        assertEquals(3, ((RecyclerView) pager.getChildAt(0).findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(101, warmUp.getIntExtra("id_SEND", 0));
        pager.setCurrentItem(1);
        idle(0);
        Intent stretching = press(main, pager.getChildAt(1).findViewById(R.id.float_warm_up));
        assertEquals(100, stretching.getIntExtra("id_SEND", 0));
        DoingActivity doing = Robolectric.buildActivity(DoingActivity.class, stretching).setup().get();
        assertEquals("1/3", text(doing, R.id.progressbar_txt));
        assertEquals("Seated Forward Bend", text(doing, R.id.txtNameExercise_Break));
    }

    @Test
    public void lastExerciseRunningOutEndsTheWorkoutAndRepeatStartsAgain() {
        sound(false);
        ActivityController<DoingActivity> player = play(101); // three exercises of 20 s, rest 5 s
        // Three rounds of 5 s rest plus 20 s of exercise make 75 000 ms; the extra second lets the
        // last tick run out.
        idle(3 * 25_000 + 1_000);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertEquals(1, summer(101));
        player.pause().resume(); // away and back while the dialog shows: no second end
        idle(1_000);
        // Still one row after the pause and resume, so resuming did not record the workout again.
        assertEquals(1, summer(101));
        done.getButton(Dialog.BUTTON_POSITIVE).performClick(); // Repeat
        idle(0);
        assertEquals("1/3", text(player.get(), R.id.progressbar_txt)); // the recreated activity
    }

    @Test
    public void pauseKeepsTheRemainingTime() {
        sound(false);
        DoingActivity doing = play(101).get();
        idle(10_000); // 5 s rest, then 00:15 of 20 s left
        assertEquals("00:15", text(doing, R.id.txtTimeRemaining));
        doing.findViewById(R.id.txtPauseResumeDoing).performClick();
        // While paused, a minute passes; the time field shows the pause text instead of a time.
        idle(60_000);
        assertEquals(doing.getString(R.string.pause_low), text(doing, R.id.txtTimeRemaining));
        doing.findViewById(R.id.txtPauseResumeDoing).performClick();
        idle(1_000);
        // One second after resuming, 00:15 becomes 00:14, so the paused minute was not counted.
        assertEquals("00:14", text(doing, R.id.txtTimeRemaining));
        // The remaining 14 s end the first exercise and move on to the second of three.
        idle(14_000);
        assertEquals("2/3", text(doing, R.id.progressbar_txt));
    }

    @Test
    public void leavingTheAppAndComingBackGoesOnWithTheCountdown() {
        sound(false);
        ActivityController<DoingActivity> player = play(101);
        idle(2_000); // 3 s of the 5 s rest left
        // The player is stopped in the rest's 3rd second and left for a minute, then restarted.
        player.pause().stop();
        idle(60_000);
        player.restart().resume();
        idle(8_000); // the rest's 3 s, then 5 s of the 20 s exercise
        // 00:15 means the minute spent away was not counted against the countdown.
        assertEquals("00:15", text(player.get(), R.id.txtTimeRemaining));
        player.pause().stop();
        idle(60_000);
        player.restart().resume();
        idle(1_000);
        assertEquals("00:14", text(player.get(), R.id.txtTimeRemaining));
    }

    @Test
    public void soundOnSpeaksAndTicksSoundOffStaysSilent() {
        sound(false);
        // With sound off, no speech engine and no media player are ever created.
        play(101);
        idle(10_000);
        assertNull(ShadowTextToSpeech.getLastTextToSpeechInstance());
        assertEquals(0, players.size());

        sound(true);
        DoingActivity doing = play(101).get();
        // The rest screen speaks the ready text once its engine reports it is ready.
        assertEquals(doing.getString(R.string.ready_to_do), spoken());
        TextToSpeech rest = ShadowTextToSpeech.getLastTextToSpeechInstance();
        // Six seconds take the player past the 5 s rest into the first exercise, which has its own
        // engine.
        idle(6_000);
        assertEquals(doing.getString(R.string.do_exercise) + ": Mountain Pose", spoken());
        assertTrue(shadowOf(rest).isShutdown()); // each screen lets its engine go
        TextToSpeech exercise = ShadowTextToSpeech.getLastTextToSpeechInstance();
        idle(3_000);
        // More than three players means ticks were played during the exercise.
        assertTrue(players.size() > 3);
        for (ShadowMediaPlayer tick : players.subList(0, players.size() - 2)) {
            assertEquals(ShadowMediaPlayer.State.END, tick.getState()); // released once played
        }
        doing.findViewById(R.id.txtSkipinDoing).performClick();
        idle(0);
        // Skipping the exercise shuts down that screen's engine as well.
        assertTrue(shadowOf(exercise).isShutdown());
    }

    /** Workouts, a plan, its start button: the player it opens. */
    private static DoingActivity fromWorkouts(int position) {
        // Goes through the drawer and the plan's detail just as a user would; position picks the
        // plan in the Workouts grid.
        MainActivity main = TestApp.start();
        TestApp.open(main, R.id.nav_workouts);
        ((RecyclerView) main.findViewById(R.id.recyclerDisPlayExercise)).findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(0);
        Intent start = press(main, main.findViewById(R.id.f));
        return Robolectric.buildActivity(DoingActivity.class, start).setup().get();
    }

    /** The player as a plan's start button opens it, after the app's start. */
    private static ActivityController<DoingActivity> play(int plan) {
        // The launch path runs first so whatever the app prepares at start exists before the
        // player is built on its own. The MainActivity it returns is not used.
        TestApp.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DoingActivity.class).putExtra("id_SEND", plan);
        return Robolectric.buildActivity(DoingActivity.class, intent).setup();
    }

    private static Intent press(MainActivity main, View button) {
        // The looper is idled after the click so the start request is recorded.
        // getNextStartedActivity then takes that intent out, so a later call sees the next one.
        button.performClick();
        idle(0);
        return shadowOf(main).getNextStartedActivity();
    }

    private static void idle(long ms) {
        // Advances the virtual clock by ms and runs every task due by then; 0 runs only what is
        // already due.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The engine reports it is ready (the host's part), then the app speaks. */
    private static String spoken() {
        ShadowTextToSpeech tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
        // The init listener is fired with SUCCESS and the looper idled, so whatever the app does
        // on init has run before the last spoken text is read.
        tts.getOnInitListener().onInit(TextToSpeech.SUCCESS);
        idle(0);
        return tts.getLastSpokenText();
    }

    private static void sound(boolean on) {
        RuntimeEnvironment.getApplication().getSharedPreferences("mysharepre", Context.MODE_PRIVATE)
                .edit().putInt("issoundon", on ? 1 : 0).commit();
    }

    private static int summer(int workId) {
        Context c = RuntimeEnvironment.getApplication();
        SQLiteDatabase db = c.openOrCreateDatabase("data.sqlite", Context.MODE_PRIVATE, null);
        // Counts the rows whose id_time matches the app's stamp for today and whose WorkId is the
        // given plan.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM summer WHERE id_time LIKE ? AND WorkId = ?",
                new String[]{HienTDate.getTimeStamp(Calendar.getInstance()), workId + ""});
        cursor.moveToFirst();
        int n = cursor.getInt(0);
        cursor.close();
        return n;
    }
}
