/*
 * Drives the My workout screen of MainActivity through Robolectric. Each test starts with the
 * screen open and its "All" list laid out. It then taps a row's add/delete icon, fills in the time
 * dialog, and checks the result on other screens and in the SQLite file. The helpers share the
 * activity a and the list all, which openMyWorkout sets before every test from a new
 * TestApp.start(). tap re-lays out that list before each click, and count reads the tables the
 * screens write.
 */
package fenvario.yoga.poses.beginner;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import fenvario.yoga.poses.beginner.Doing.DoingActivity;
import fenvario.yoga.poses.beginner.Main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J8: My workout, opened from the navigation; seed: picks Mountain Pose (0) and Bridge Pose (4). */
@RunWith(RobolectricTestRunner.class)
public class MyWorkoutTest {
    private MainActivity a;
    private RecyclerView all;

    @Before
    public void openMyWorkout() {
        a = TestApp.start();
        // commit() writes synchronously, so the flag is stored before the navigation below opens
        // any screen.
        a.getSharedPreferences("mysharepre", 0).edit().putInt("issoundon", 0).commit();
        TestApp.open(a, R.id.nav_my_workout);
        all = laidOut(a.findViewById(R.id.recyclerDisPlayExercises));
        // The All tab lists 14 exercises, and the positions tapped later (0, 1, 2, 4) index into
        // this list.
        assertEquals(14, all.getAdapter().getItemCount());
    }

    /**
     * findViewHolderForAdapterPosition only finds rows that were laid out. Without this fixed 1000
     * by 4000 measure and layout, row() would fail with a NullPointerException.
     */
    private static RecyclerView laidOut(View v) {
        RecyclerView rv = (RecyclerView) v;
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 4000);
        return rv;
    }

    private static View row(RecyclerView rv, int pos) {
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String name(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Taps the add/delete icon of a row of the "All" tab; returns the time dialog if one opened. */
    private AlertDialog tap(int pos) {
        // Laying out again before each click binds any rows that changed since the last layout.
        row(laidOut(all), pos).findViewById(R.id.txtaddtobttn).performClick();
        ShadowLooper.idleMainLooper();
        // If the tap opened no dialog, this still returns the last dialog shown, so the result
        // only means something for a tap that adds.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /**
     * A blank or refused time leaves the dialog open, as timeIsAskedAndRemoveUndoesTheAdd shows.
     */
    private static void ok(AlertDialog d, String time) {
        ((EditText) d.findViewById(R.id.edit)).setText(time);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * longForQuery returns the first column of the first row, so this serves count(*) and single
     * values such as Time alike. A query with no row throws SQLiteDoneException.
     */
    private int count(String sql) {
        SQLiteDatabase db = a.openOrCreateDatabase("data.sqlite", 0, null);
        int n = (int) android.database.DatabaseUtils.longForQuery(db, sql, null);
        db.close();
        return n;
    }

    @Test
    public void picksPlayInMyWorkout() {
        // Positions 0 and 4 are the seeded picks, so these taps remove them, leaving Staff Pose as
        // the only pick after the add below.
        tap(0);
        tap(4);
        assertEquals("Staff Pose", name(row(all, 2), R.id.tv_nameExercise));
        ok(tap(2), "45");

        TestApp.open(a, R.id.nav_workouts);
        // Row 3 of the Workouts list is the user's plan, and clicking its name opens the plan's
        // exercise list.
        View plan = row(laidOut(a.findViewById(R.id.recyclerDisPlayExercise)), 3);
        assertEquals("My workout", name(plan, R.id.tv_nameExercise));
        plan.findViewById(R.id.tv_nameExercise).performClick();
        ShadowLooper.idleMainLooper();
        RecyclerView picks = laidOut(a.findViewById(R.id.recyclerView));
        assertEquals(1, picks.getAdapter().getItemCount());
        assertEquals("Staff Pose", name(row(picks, 0), R.id.txt_plan_name));

        // The view f starts the player. Its Intent is fed to a newly built DoingActivity, which
        // must show the single pick first.
        a.findViewById(R.id.f).performClick();
        Intent start = shadowOf(a).getNextStartedActivity();
        DoingActivity doing = Robolectric.buildActivity(DoingActivity.class, start).setup().get();
        assertEquals("Staff Pose", ((TextView) doing.findViewById(R.id.txtNameExercise_Break)).getText().toString());
    }

    @Test
    public void aPickInOneTabShowsInTheOthers() {
        // Tree Pose is the row the later queries find under ExIndex 2.
        ok(tap(1), "60"); // Tree Pose, in All
        ViewPager pager = a.findViewById(R.id.view_pager);
        assertEquals("Arm and leg", pager.getAdapter().getPageTitle(5)); // lists Plank Pose, as in Exercises
        pager.setCurrentItem(1); // Standing
        ShadowLooper.idleMainLooper();
        // instantiateItem hands back the fragment of page 1, so its own list can be laid out and
        // read.
        RecyclerView standing = laidOut(((Fragment) pager.getAdapter().instantiateItem(pager, 1)).getView()
                .findViewById(R.id.recyclerDisPlayExercises));
        assertEquals("Tree Pose", name(row(standing, 1), R.id.tv_nameExercise));
        row(standing, 1).findViewById(R.id.txtaddtobttn).performClick(); // shows delete: removes it
        ShadowLooper.idleMainLooper();
        // Removing the pick from the Standing tab deletes the same plan_detail row that the All
        // tab added.
        assertEquals(0, count("SELECT count(*) FROM plan_detail WHERE WorkId=50 AND ExIndex=2"));
        pager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        ok(tap(1), "30"); // shows add again
        assertEquals(1, count("SELECT count(*) FROM plan_detail WHERE WorkId=50 AND ExIndex=2"));
    }

    @Test
    public void timeIsAskedAndRemoveUndoesTheAdd() {
        // Position 2 is Staff Pose, which is stored as ExIndex 3 in every table checked below.
        AlertDialog d = tap(2);
        EditText time = (EditText) d.findViewById(R.id.edit);
        time.setText("181");
        // The field refuses 181, so it stays empty.
        assertEquals("", time.getText().toString());
        ok(d, "");
        // A blank time only shows this toast: the dialog stays open and no row is written.
        assertEquals(a.getString(R.string.exercise_time_not_blank), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        assertEquals(0, count("SELECT count(*) FROM plan_detail WHERE WorkId=50 AND ExIndex=3"));

        ok(d, "40");
        // One OK writes three tables: plan_detail with Break 10, guides with repeatside 'N', and
        // Favorite 1 in ex.
        assertEquals(40, count("SELECT Time FROM plan_detail WHERE WorkId=50 AND ExIndex=3 AND Break=10"));
        assertEquals(40, count("SELECT time_seconds FROM guides WHERE id=50 AND idexericse=3 AND repeatside='N'"));
        assertEquals(1, count("SELECT Favorite FROM ex WHERE ExIndex=3"));

        // A second tap on the same row takes the pick out of all three tables.
        tap(2);
        assertEquals(0, count("SELECT count(*) FROM plan_detail WHERE WorkId=50 AND ExIndex=3"));
        assertEquals(0, count("SELECT count(*) FROM guides WHERE id=50 AND idexericse=3"));
        assertEquals(0, count("SELECT Favorite FROM ex WHERE ExIndex=3"));
    }
}
