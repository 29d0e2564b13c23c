package fenvario.yoga.poses.beginner;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import fenvario.yoga.poses.beginner.Main.MainActivity;
import fenvario.yoga.poses.beginner.Main.Splash;

import static org.robolectric.Shadows.shadowOf;

/** Starts the app as the launcher does and taps through its navigation. */
public class TestApp {

    /** Launches Splash, lets its delay pass and returns the MainActivity it opens. */
    public static MainActivity start() {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowLooper.idleMainLooper(Splash.SPLASH_DISPLAY_LENGTH, TimeUnit.MILLISECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Taps a navigation drawer item of MainActivity. */
    public static void open(MainActivity activity, int navId) {
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(navId, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
