/*
 * Walks the poses grid and the exercise categories of MainActivity, starting from TestApp.start(),
 * and checks list contents, spinner and search filters, detail screens and the share action. Every
 * read goes through names or text. Every step that changes the screen goes through settle, which
 * lays out the whole window at 1080 by 1920 and runs the main looper, so fragment changes and
 * filtering finish before views are looked up. tap and names depend on that layout: a row that was
 * never laid out has no view holder, and the lookup throws a NullPointerException.
 */
package fenvario.yoga.poses.beginner;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import fenvario.yoga.poses.beginner.Main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J3 Yoga poses and J4 Exercises by category, tapped through from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class PosesAndExercisesTest {

    @Test
    public void poseGridOpensPoseDetailAndBackReturns() {
        MainActivity main = TestApp.start();
        TestApp.open(main, R.id.nav_poses);
        assertEquals(17, names(main, R.id.recyclerView, R.id.count).size());

        tap(main, R.id.recyclerView, 0);
        assertEquals("Mountain Pose", main.getTitle().toString());
        assertEquals("Tadasana", text(main, R.id.nameIndia));
        assertEquals("Category:  Standing / Balance", text(main, R.id.cate_exericse));
        assertEquals("Level:  Beginner", text(main, R.id.level_exericse));
        assertTrue(text(main, R.id.benefit_exercise).endsWith("Mountain Pose builds strength and calm."));

        // Going back from the detail must restore both the screen title and the full grid of 17.
        main.onBackPressed();
        settle(main);
        assertEquals(main.getString(R.string.yoga_poses), main.getTitle().toString());
        assertEquals(17, names(main, R.id.recyclerView, R.id.count).size());
    }

    @Test
    public void poseSpinnersSearchAndSides() {
        MainActivity main = TestApp.start();
        TestApp.open(main, R.id.nav_poses);
        List<String> all = names(main, R.id.recyclerView, R.id.count);
        // A two-sided pose appears as two entries, and the side order differs: Tree Pose lists
        // Right first, Revolved Triangle lists Left first.
        assertEquals(Arrays.asList("Tree Pose Right", "Tree Pose Left"), all.subList(1, 3));
        assertEquals(Arrays.asList("Revolved Triangle Left", "Revolved Triangle Right"), all.subList(11, 13));

        // The spinners combine. spinner2 at 1 keeps five Standing entries, and spinner3 at 1 on
        // top of it leaves none.
        select(main, R.id.spinner2, 1);   // Standing
        assertEquals(Arrays.asList("Mountain Pose", "Tree Pose Right", "Tree Pose Left",
                "Revolved Triangle Left", "Revolved Triangle Right"), names(main, R.id.recyclerView, R.id.count));
        select(main, R.id.spinner3, 1);   // Standing and Forward bend: no pose
        assertEquals(0, names(main, R.id.recyclerView, R.id.count).size());

        select(main, R.id.spinner3, 0);
        // Search ignores case: "TREE" finds both Tree Pose entries.
        search(main, "TREE");
        assertEquals(Arrays.asList("Tree Pose Right", "Tree Pose Left"), names(main, R.id.recyclerView, R.id.count));
        select(main, R.id.spinner1, 3);   // a spinner after a search lists by the spinners again
        assertEquals(Arrays.asList("Revolved Triangle Left", "Revolved Triangle Right"),
                names(main, R.id.recyclerView, R.id.count));
    }

    @Test
    public void categoryOpensExercisesThenClipAndShare() {
        MainActivity main = TestApp.start();
        TestApp.open(main, R.id.nav_exercises);
        // The six categories come in this fixed order: position 0 opens Standing Exercises and
        // position 5 opens Arm and leg.
        assertEquals(Arrays.asList("Standing Exercises", "Seated Exercises", "Supine Exercises", "Prone Exercises",
                "Twist Exercises", "Arm and leg Exercises"), names(main, R.id.listView, R.id.title));

        tap(main, R.id.listView, 0);
        assertEquals("Standing Exercises", main.getTitle().toString());
        assertEquals(Arrays.asList("Mountain Pose", "Tree Pose"), names(main, R.id.recyclerDisPlayExercise, R.id.tv_nameExercise));

        tap(main, R.id.recyclerDisPlayExercise, 0);
        assertEquals("Mountain Pose", text(main, R.id.tv_name));
        assertEquals("How to do Mountain Pose.", text(main, R.id.tv_des));
        // Mountain Pose plays its clip in the VideoView from a raw resource.
        assertEquals("android.resource://fenvario.yoga.poses.beginner/raw/g101",
                shadowOf((VideoView) main.findViewById(R.id.img_Gif)).getVideoURIString());

        // The share item starts a chooser, so the actual send intent is read from the chooser's
        // EXTRA_INTENT extra.
        toolbar(main).getMenu().performIdentifierAction(R.id.menu_item_share, 0);
        Intent send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
    }

    @Test
    public void exerciseSearchAndGifAboveId999() {
        MainActivity main = TestApp.start();
        TestApp.open(main, R.id.nav_exercises);
        tap(main, R.id.listView, 5);   // id 6
        assertEquals(Arrays.asList("Plank Pose", "Headstand", "Downward Dog", "Crow Pose"),
                names(main, R.id.recyclerDisPlayExercise, R.id.tv_nameExercise));
        // Lower-case "dog" still matches "Downward Dog", and the search covers only the opened
        // category's exercises.
        search(main, "dog");
        assertEquals(Arrays.asList("Downward Dog"), names(main, R.id.recyclerDisPlayExercise, R.id.tv_nameExercise));

        tap(main, R.id.recyclerDisPlayExercise, 0);
        assertEquals("Downward Dog", text(main, R.id.tv_name));
        // For this exercise the VideoView is hidden and the WebView loads an asset GIF instead.
        assertEquals(View.GONE, main.findViewById(R.id.img_Gif).getVisibility());
        assertEquals("file:///android_asset/im/g1101.gif",
                shadowOf((WebView) main.findViewById(R.id.web_Gif)).getLastLoadedUrl());
    }

    private static void settle(MainActivity main) {
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Settling before the click gives the row a view holder; settling after it lays out the screen
     * the click opens.
     */
    private static void tap(MainActivity main, int listId, int position) {
        settle(main);
        ((RecyclerView) main.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView.performClick();
        settle(main);
    }

    private static void select(MainActivity main, int spinnerId, int position) {
        ((Spinner) main.findViewById(spinnerId)).setSelection(position);
        settle(main);
    }

    private static Toolbar toolbar(MainActivity main) {
        // The appcompat action bar view holds the menu with the share and search items.
        return (Toolbar) main.findViewById(android.support.v7.appcompat.R.id.action_bar);
    }

    private static void search(MainActivity main, String text) {
        MenuItem item = toolbar(main).getMenu().findItem(R.id.action_search);
        // The search box is expanded first, as a user would open it. Submit is false, so filtering
        // follows the typed text alone.
        item.expandActionView();
        ((SearchView) item.getActionView()).setQuery(text, false);
        settle(main);
    }

    private static List<String> names(MainActivity main, int listId, int textId) {
        settle(main);
        RecyclerView list = (RecyclerView) main.findViewById(listId);
        List<String> names = new ArrayList<>();
        // Reads textId at every adapter position, so every row must have been bound by settle.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            names.add(((TextView) list.findViewHolderForAdapterPosition(i).itemView.findViewById(textId)).getText().toString());
        }
        return names;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }
}
