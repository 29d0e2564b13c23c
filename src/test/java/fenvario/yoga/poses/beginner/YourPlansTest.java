/*
 * Robolectric tests of the Your plans screen, which setUp opens through the drawer before every
 * test. They cover adding, renaming, setting rest time and deleting plans, a plan's detail, and
 * picking exercises in SelectExerciseYourPlan. The ok helper fills the latest AlertDialog's edit
 * field and presses its positive button. The menu helper opens a row's threedot popup and picks an
 * entry by index. Results are checked on screen through row, which scrolls so the holder exists,
 * and in data.sqlite through query. Every click is followed by idling the main looper so posted
 * work finishes before the next assertion.
 */
package fenvario.yoga.poses.beginner;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import androidx.test.platform.app.InstrumentationRegistry;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import fenvario.yoga.poses.beginner.Doing.DoingActivity;
import fenvario.yoga.poses.beginner.Main.MainActivity;
import fenvario.yoga.poses.beginner.YourPlan.SelectExerciseYourPlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9 Your plans: list, create, rename, rest time, delete, detail, add exercises. */
@RunWith(RobolectricTestRunner.class)
public class YourPlansTest {
    /**
     * Set again before every test by openYourPlans.
     */
    private MainActivity a;
    private RecyclerView list;

    @Before
    public void openYourPlans() {
        a = TestApp.start();
        TestApp.open(a, R.id.nav_your_plans);
        list = a.findViewById(R.id.recycler_view);
    }

    @Test
    public void createPlanAddTwoExercisesSeeThemInDetailAndList() {
        assertEquals(a.getString(R.string.your_plans), a.getTitle().toString());
        // n is the count before adding, so the new plan is expected at index n, the end of the
        // list.
        int n = list.getAdapter().getItemCount();
        click(a.findViewById(R.id.fab));
        ok("Legs");
        View plan = row(list, n);
        assertEquals("Legs", text(plan, R.id.title));
        assertEquals("102", query("SELECT id FROM cate_guides WHERE _name = 'Legs'")); // last id + 1
        // Tapping the title opens the plan's detail, which is empty for a new plan.
        click(plan.findViewById(R.id.title));
        RecyclerView detail = a.findViewById(R.id.recycler_view_your_plan);
        assertEquals(0, detail.getAdapter().getItemCount());

        click(a.findViewById(R.id.fab2));
        // fab2 starts SelectExerciseYourPlan, which is built from the intent MainActivity asked
        // for.
        RecyclerView all = select(shadowOf(a).getNextStartedActivity());
        // Row 0 is added with 30 s and row 2 with 45 s; the detail lists them in that order.
        click(row(all, 0).findViewById(R.id.txtaddtobttn));
        ok("30");
        click(row(all, 2).findViewById(R.id.txtaddtobttn));
        ok("45");
        ((Activity) all.getContext()).finish();
        // A pause and resume on MainActivity makes the detail read the plan's exercises again
        // after the picker closes.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        idle();
        assertEquals("Mountain Pose", text(row(detail, 0), R.id.txtName));
        assertEquals("Tree Pose Left", text(row(detail, 1), R.id.txtName));
        assertEquals("45 seconds", text(row(detail, 1), R.id.txtTime));

        // Back returns to the plans list, which shows the new totals.
        a.onBackPressed();
        idle();
        plan = row((RecyclerView) a.findViewById(R.id.recycler_view), n);
        assertEquals("2 poses - Rest time: 10", text(plan, R.id.datecreate));
        // 30 s plus 45 s is 75 s, shown as 01 min, 15 sec.
        assertEquals("01 min, 15 sec", text(plan, R.id.totalTime));
    }

    @Test
    public void menuRenamesSetsRestAndDeletesTheUsersPlanAndTheAppsPlansStillPlay() {
        assertEquals(1, list.getAdapter().getItemCount()); // plan 1; the app's other plans are not listed
        // The row at position 0 has no menu, so that plan cannot be renamed or deleted.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.threedot).getVisibility());
        click(a.findViewById(R.id.fab));
        ok("Legs");
        SQLiteDatabase db = a.openOrCreateDatabase("data.sqlite", 0, null);
        // A guides row for plan 102 lets the rename and delete be checked in guides too.
        db.execSQL("INSERT INTO guides VALUES (102, 'Legs', 3, 30, 'N')");
        db.close();
        // Menu entry 0 renames, 1 sets the rest time and 2 deletes.
        menu(1, 0);
        ok("Strong");
        assertEquals("Strong", text(row(list, 1), R.id.title));
        assertEquals("Strong", query("SELECT _name FROM guides WHERE id = 102"));
        menu(1, 1);
        ok("500"); // out of 1..120: the filter drops it
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ok("30");
        assertEquals("30", query("SELECT _rest FROM cate_guides WHERE id = 102"));
        assertTrue(text(row(list, 1), R.id.datecreate).endsWith(": 30"));
        menu(1, 2);
        // In this dialog the negative button is the one that deletes, as the count that follows
        // shows.
        click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("0", query("SELECT count(*) FROM guides WHERE id = 102"));
        // Plan 3 still opens in the player after the user's plan is gone.
        DoingActivity doing = Robolectric.buildActivity(DoingActivity.class, new Intent().putExtra("id_SEND", 3)).setup().get();
        assertEquals("Seated Forward Bend", text(doing.getWindow().getDecorView(), R.id.txtNameExercise_Break));
    }

    @Test
    public void emptyInputShowsBlanckAndKeepsTheDialog() {
        click(a.findViewById(R.id.fab));
        // Each dialog is tested with empty input: create, rename, rest time, and an exercise's
        // time.
        assertBlanckKept(ok(""));
        click(a.findViewById(R.id.fab));
        ok("Legs");
        menu(1, 0);
        assertBlanckKept(ok(""));
        menu(1, 1);
        assertBlanckKept(ok(""));
        // The picker adds to the plan whose id is in id_exercise_send, here plan 2.
        RecyclerView all = select(new Intent().putExtra("id_exercise_send", 2));
        click(row(all, 3).findViewById(R.id.txtaddtobttn));
        assertBlanckKept(ok(""));
        // Plan 2 still has 4 guides rows, so the empty time added nothing.
        assertEquals("4", query("SELECT count(*) FROM guides WHERE id = 2"));
    }

    @Test
    public void scrolledRowsKeepTheirMenuAndRemovingOneSideKeepsTheOther() {
        // Eight more plans make the list long enough to scroll.
        for (int i = 0; i < 8; i++) {
            click(a.findViewById(R.id.fab));
            ok("Plan " + i);
        }
        for (int i = 0; i < 12; i++) {
            list.scrollBy(0, 200);
            idle();
            // Each row on screen, recycled or not, must hide the menu only at position 0.
            for (int c = 0; c < list.getChildCount(); c++) {
                View r = list.getChildAt(c);
                int visible = list.getChildAdapterPosition(r) == 0 ? View.GONE : View.VISIBLE;
                assertEquals(visible, r.findViewById(R.id.threedot).getVisibility());
            }
        }
        RecyclerView all = select(new Intent().putExtra("id_exercise_send", 2));
        click(row(all, 1).findViewById(R.id.txtaddtobttn)); // Tree Pose Right is in plan 2
        // Removing Tree Pose Right leaves the row at position 2 showing Tree Pose Left.
        assertEquals("Tree Pose Left", text(row(all, 2), R.id.tv_nameExercise));
    }

    @Test
    public void searchWithACapitalAndRemovingOneSideKeepsTheOtherSidesRow() {
        RecyclerView all = select(new Intent().putExtra("id_exercise_send", 2));
        click(row(all, 2).findViewById(R.id.txtaddtobttn)); // Tree Pose Left; Right is in plan 2
        ok("35");
        // A second tap on the same row removes Left again, so only Right (R) stays in plan 2.
        click(row(all, 2).findViewById(R.id.txtaddtobttn));
        assertEquals("R", query("SELECT group_concat(repeatside) FROM guides WHERE id = 2 AND idexericse = 2"));
        assertEquals("0 1", query("SELECT _L || ' ' || _R FROM exercises WHERE stt = 2"));
        Toolbar toolbar = ((Activity) all.getContext()).findViewById(R.id.toolbar);
        MenuItem search = toolbar.getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("Tree", false);
        idle();
        assertEquals(2, all.getAdapter().getItemCount());
        SQLiteDatabase db = a.openOrCreateDatabase("data.sqlite", 0, null);
        db.execSQL("INSERT INTO guides VALUES (1, 'Morning flow', 10, 30, 'R')"); // stored side L
        // Only exercise 10 is left in plan 1, so the player opens on it and shows its Right name.
        db.execSQL("DELETE FROM guides WHERE id = 1 AND idexericse <> 10");
        db.close();
        DoingActivity doing = Robolectric.buildActivity(DoingActivity.class, new Intent().putExtra("id_SEND", 1)).setup().get();
        assertEquals("Revolved Triangle Right", text(doing.getWindow().getDecorView(), R.id.txtNameExercise_Break));
    }

    private static RecyclerView select(Intent intent) {
        SelectExerciseYourPlan s = Robolectric.buildActivity(SelectExerciseYourPlan.class, intent).setup().get();
        // The picker's list is in the view of its first fragment.
        return s.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerDisPlayExercises);
    }

    private void assertBlanckKept(AlertDialog d) {
        assertEquals(a.getString(R.string.blanck), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        d.dismiss();
    }

    private void menu(int pos, int item) {
        click(row(list, pos).findViewById(R.id.threedot));
        // The popup's content is a ListView, and item is the position clicked in it.
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(null, item, 0);
        idle();
    }

    private String query(String sql) {
        SQLiteDatabase db = a.openOrCreateDatabase("data.sqlite", 0, null);
        // stringForQuery returns the first column of the first row.
        String s = DatabaseUtils.stringForQuery(db, sql, null);
        db.close();
        return s;
    }

    private static AlertDialog ok(String input) {
        AlertDialog d = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) d.findViewById(R.id.edit)).setText(input);
        click(d.getButton(AlertDialog.BUTTON_POSITIVE));
        return d;
    }

    private static View row(RecyclerView rv, int pos) {
        // The holder exists only after the scroll is laid out; without the idle,
        // findViewHolderForAdapterPosition can return null.
        rv.scrollToPosition(pos);
        idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        v.performClick();
        idle();
    }

    private static void idle() {
        // Runs the tasks that are due now without moving the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
