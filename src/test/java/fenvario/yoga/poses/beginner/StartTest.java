/*
 * Starts the app through TestApp.start(). It checks that the database file exists with content,
 * and that MainActivity shows the right title on the poses screen, for drawer items, and after
 * going back from the reminder screen. The first test also prints the activity, its title and the
 * visible texts gathered by texts, without asserting on that output.
 */
package fenvario.yoga.poses.beginner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import fenvario.yoga.poses.beginner.Main.KEY_STRING;
import fenvario.yoga.poses.beginner.Main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J1 and J2: the app starts from Splash and opens MainActivity on the Yoga poses screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void splashCopiesTheDatabaseAndOpensYogaPoses() {
        MainActivity main = TestApp.start();

        // File.length() is 0 for a missing file, so this checks both that the copy exists and that
        // it has content.
        assertTrue(RuntimeEnvironment.getApplication().getDatabasePath(KEY_STRING.DATABASE_NAME).length() > 0);
        assertEquals(main.getString(R.string.yoga_poses), main.getTitle().toString());
        System.out.println("Opened: " + main.getClass().getName() + "\nTitle: " + main.getTitle()
                + "\nOn screen:" + texts(main.getWindow().getDecorView()));
    }

    @Test
    public void drawerScreensAndBackShowTheirOwnTitle() {
        MainActivity main = TestApp.start();
        TestApp.open(main, R.id.nav_warm_up);
        assertEquals(main.getString(R.string.warm_up), main.getTitle().toString());
        TestApp.open(main, R.id.nav_exercises);
        assertEquals(main.getString(R.string.exercises), main.getTitle().toString());
        // Reminder opens from Settings, and going back must restore the Settings title.
        TestApp.open(main, R.id.nav_setting);
        main.findViewById(R.id.txtReminder).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // lets the screen change animate
        main.onBackPressed();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(main.getString(R.string.setting), main.getTitle().toString());
    }

    /**
     * Walks the view tree depth first and puts each visible, non-empty TextView's text on its own
     * indented line. A view that is not VISIBLE returns empty, so its whole subtree is skipped.
     */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
