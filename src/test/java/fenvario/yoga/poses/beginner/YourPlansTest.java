package fenvario.yoga.poses.beginner;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import androidx.test.platform.app.InstrumentationRegistry;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import fenvario.yoga.poses.beginner.Main.MainActivity;
import fenvario.yoga.poses.beginner.YourPlan.SelectExerciseYourPlan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J9 Your plans: list, create, rename, rest time, delete, detail, add exercises. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class YourPlansTest {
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
        int n = list.getAdapter().getItemCount();
        click(a.findViewById(R.id.fab));
        ok("Legs");
        View plan = row(list, n);
        assertEquals("Legs", text(plan, R.id.title));
        click(plan.findViewById(R.id.title));
        RecyclerView detail = a.findViewById(R.id.recycler_view_your_plan);
        assertEquals(0, detail.getAdapter().getItemCount());

        click(a.findViewById(R.id.fab2));
        Intent intent = shadowOf(a).getNextStartedActivity();
        SelectExerciseYourPlan s = Robolectric.buildActivity(SelectExerciseYourPlan.class, intent).setup().get();
        RecyclerView all = s.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerDisPlayExercises);
        click(row(all, 0).findViewById(R.id.txtaddtobttn));
        ok("30");
        click(row(all, 2).findViewById(R.id.txtaddtobttn));
        ok("45");
        s.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(a);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(a);
        idle();
        assertEquals("Mountain Pose", text(row(detail, 0), R.id.txtName));
        assertEquals("Tree Pose Left", text(row(detail, 1), R.id.txtName));
        assertEquals("45 seconds", text(row(detail, 1), R.id.txtTime));

        a.onBackPressed();
        idle();
        plan = row((RecyclerView) a.findViewById(R.id.recycler_view), n);
        assertEquals("2 poses - Rest time: 10", text(plan, R.id.datecreate));
        assertEquals("01 min, 15 sec", text(plan, R.id.totalTime));
    }

    @Test
    public void menuRenamesSetsRestAndDeletesButNotPlanOne() {
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.threedot).getVisibility());
        menu(1, 0);
        ok("Strong");
        assertEquals("Strong", text(row(list, 1), R.id.title));
        assertEquals("Strong", query("SELECT _name FROM guides WHERE id = 2 LIMIT 1"));
        menu(1, 1);
        ok("500"); // out of 1..120: the filter drops it
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ok("30");
        assertEquals("30", query("SELECT _rest FROM cate_guides WHERE id = 2"));
        assertTrue(text(row(list, 1), R.id.datecreate).endsWith(": 30"));
        menu(1, 2);
        click(((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_NEGATIVE));
        assertEquals("Evening stretch", text(row(list, 1), R.id.title));
        assertEquals("0", query("SELECT count(*) FROM guides WHERE id = 2"));
    }

    @Test
    public void emptyInputShowsBlanckAndKeepsTheDialog() {
        click(a.findViewById(R.id.fab));
        assertBlanckKept(ok(""));
        menu(1, 0);
        assertBlanckKept(ok(""));
        menu(1, 1);
        assertBlanckKept(ok(""));
        SelectExerciseYourPlan s = Robolectric.buildActivity(SelectExerciseYourPlan.class,
                new Intent().putExtra("id_exercise_send", 2)).setup().get();
        RecyclerView all = s.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerDisPlayExercises);
        click(row(all, 3).findViewById(R.id.txtaddtobttn));
        assertBlanckKept(ok(""));
        assertEquals("4", query("SELECT count(*) FROM guides WHERE id = 2"));
    }

    private void assertBlanckKept(AlertDialog d) {
        assertEquals(a.getString(R.string.blanck), ShadowToast.getTextOfLatestToast());
        assertTrue(d.isShowing());
        d.dismiss();
    }

    private void menu(int pos, int item) {
        click(row(list, pos).findViewById(R.id.threedot));
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(null, item, 0);
        idle();
    }

    private String query(String sql) {
        SQLiteDatabase db = a.openOrCreateDatabase("data.sqlite", 0, null);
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
        shadowOf(Looper.getMainLooper()).idle();
    }
}
