package fenvario.yoga.poses.beginner.Main;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.GridView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import fenvario.yoga.poses.beginner.Coach.Frag_Cate2;
import fenvario.yoga.poses.beginner.Learn.Frag_Cate;
import fenvario.yoga.poses.beginner.PickExercise.Frag_Pick_Exericse;
import fenvario.yoga.poses.beginner.Plan.Frag_Workouts;
import fenvario.yoga.poses.beginner.R;
import fenvario.yoga.poses.beginner.Setting.Frag_Setting;
import fenvario.yoga.poses.beginner.Summary.Day30;
import fenvario.yoga.poses.beginner.Summary.Frag_Sumary;
import fenvario.yoga.poses.beginner.WarmUp.Frag_ViewPager;
import fenvario.yoga.poses.beginner.Workout.Frag_YourPlan;
import fenvario.yoga.poses.beginner.Workouts30.Frag_Show_Workouts;

/**
 * Home screen: the last 30 days as check marks above R.id.maincontent, where the screens chosen
 * in the navigation drawer are shown. Yoga poses is shown first.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {
    /**
     * WorkId of the app's own plan "My workout" in plans and cate_guides.
     */
    public static final int MY_WORKOUT_ID = 50;
    private DrawerLayout drawer;
    private ActionBarDrawerToggle toggle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // As in Splash: a rotation brings back the device language otherwise.
        new LANGUAGE().catDatLang(this);
        setContentView(R.layout.activity_main);
        drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        toggle = new ActionBarDrawerToggle(this, drawer, R.string.nav_open, R.string.nav_close);
        drawer.addDrawerListener(toggle);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toggle.syncState();
        ((NavigationView) findViewById(R.id.nav_view)).setNavigationItemSelectedListener(this);
        if (savedInstanceState == null) {
            showScreen(new Frag_Cate2());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every return, so a workout just finished shows at once.
        show30Days();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return toggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Screens that set no title of their own show the item's.
        setTitle(item.getTitle());
        switch (item.getItemId()) {
            case R.id.nav_exercises:
                showScreen(new Frag_Cate());
                break;
            case R.id.nav_workouts:
                showScreen(new Frag_Workouts());
                break;
            case R.id.nav_warm_up:
                showScreen(new Frag_ViewPager());
                break;
            case R.id.nav_my_workout:
                showScreen(myWorkout());
                break;
            case R.id.nav_your_plans:
                showScreen(new Frag_YourPlan());
                break;
            case R.id.nav_challenge:
                showScreen(new Frag_Show_Workouts());
                break;
            case R.id.nav_summary:
                showScreen(new Frag_Sumary());
                break;
            case R.id.nav_setting:
                showScreen(new Frag_Setting());
                break;
            default:
                showScreen(new Frag_Cate2());
        }
        drawer.closeDrawers();
        return true;
    }

    /**
     * Shows a top-level screen; the detail screens opened on top of the previous one are dropped.
     */
    private void showScreen(Fragment fragment) {
        // The screens' own menus (search, share) show only when the caller turns them on.
        fragment.setHasOptionsMenu(true);
        getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        getSupportFragmentManager().beginTransaction().replace(R.id.maincontent, fragment).commit();
    }

    private Fragment myWorkout() {
        SQLiteDatabase database = openOrCreateDatabase(KEY_STRING.DATABASE_NAME, MODE_PRIVATE, null);
        Cursor cursor = database.query("cate_guides", new String[]{"_rest"}, "id = ?",
                new String[]{MY_WORKOUT_ID + ""}, null, null, null);
        int rest = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        database.close();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_STRING.ID_SEND, MY_WORKOUT_ID);
        bundle.putInt(KEY_STRING.BUNDLE_SEND, rest);
        Frag_Pick_Exericse fragment = new Frag_Pick_Exericse();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Fills the strip with the last 30 days, today last, as Frag_Sumary's grid does.
     */
    private void show30Days() {
        SQLiteDatabase database = openOrCreateDatabase(KEY_STRING.DATABASE_NAME, MODE_PRIVATE, null);
        List<Day30> days = new ArrayList<>();
        for (int i = -29; i < 1; i++) {
            Calendar day = Calendar.getInstance();
            day.add(Calendar.DAY_OF_YEAR, i);
            Cursor cursor = database.query("summer", null, "id_time LIKE ?",
                    new String[]{HienTDate.getTimeStamp(day)}, null, null, null);
            days.add(new Day30(new SimpleDateFormat("dd").format(day.getTime()), cursor.getCount() > 0, i + 30));
            cursor.close();
        }
        database.close();
        ((GridView) findViewById(R.id.gridView30main)).setAdapter(new Adapter(this, days));
    }
}
