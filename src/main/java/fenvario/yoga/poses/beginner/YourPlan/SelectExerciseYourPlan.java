/*
 * Lets the user choose exercises for one plan, whose id comes from the intent extra
 * "id_exercise_send". Four tabs are shown: tab 0 lists every exercise, and tabs 1 to 3 filter by
 * the Level column. Each tab's fragment opens the local SQLite database and resets the selection
 * flags in the exercises table. It then sets the flags for the rows the guides table lists under
 * this plan and loads the tab's exercises into a list for ThemHoacXoaBaiTapAdapter, closing the
 * database before returning its view. A search action in the options menu filters that list as the
 * query text changes.
 */
package fenvario.yoga.poses.beginner.YourPlan;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;

import fenvario.yoga.poses.beginner.Coach.Exercise;
import fenvario.yoga.poses.beginner.R;

public class SelectExerciseYourPlan extends AppCompatActivity {

    private int plandangXuly;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_your_plan);
        setTitle("");
        // If the extra is missing, plan 1 is used.
        plandangXuly = getIntent().getIntExtra("id_exercise_send", 1);
        final AdView avBanner = (AdView) findViewById(R.id.av_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        avBanner.loadAd(adRequest);
        // The banner is made visible only after an ad has loaded.
        avBanner.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                avBanner.setVisibility(View.VISIBLE);
            }
        });

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The cast requires the toolbar to sit inside an AppBarLayout; clearing the flags keeps it
        // fixed while the content scrolls.
        AppBarLayout.LayoutParams p = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        p.setScrollFlags(0); // disable all scroll flags
        setSupportActionBar(toolbar);
        // Create the adapter that will return a fragment for each of the
        // primary sections of the activity.
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager(), plandangXuly);
        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Builds one PlaceholderFragment per tab, passing each the same plan id.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        private int idPlan;

        public SectionsPagerAdapter(FragmentManager fm, int idplan) {
            super(fm);
            this.idPlan = idplan;
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when it holds no fragment for the position, so
            // the position becomes the fragment's section number.
            return PlaceholderFragment.newInstance(position, idPlan);
        }

        public int getIdPlan() {
            return idPlan;
        }

        @Override
        public int getCount() {
            // Positions 0 to 3 pick indices 0 to 3 of the filter tables in prePareList, meaning
            // "all" and the three Level values.
            return 4;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Position p above 0 reads element p - 1 of the exercise_category array, so that array
            // needs at least three entries.
            if (position == 0)
                return getString(R.string.abc_activity_chooser_view_see_all);
            else
                return getResources().getStringArray(R.array.exercise_category)[position - 1];
        }
    }

    /**
     * A single tab's exercise list. Its state is rebuilt from the database each time its view is
     * created.
     */
    public static class PlaceholderFragment extends Fragment {
        private static final String ARG_SECTION_NUMBER = "section_number";
        private SQLiteDatabase database;
        private int idPlan;
        private List<Exercise> exerciseList;
        private ThemHoacXoaBaiTapAdapter adapter;
        private String workoutselect;

        public PlaceholderFragment() {
        }

        /**
         * The section and plan id go into the arguments so they survive fragment recreation;
         * setHasOptionsMenu makes the system call onCreateOptionsMenu for this fragment.
         */
        public static PlaceholderFragment newInstance(int sectionNumber, int idexer) {
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            args.putInt("id_exercise_send", idexer);
            fragment.setArguments(args);
            fragment.setHasOptionsMenu(true);
            return fragment;

        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // The database is opened here and closed again at the end of this method once the list
            // has been built.
            database = getActivity().openOrCreateDatabase("data.sqlite", Context.MODE_PRIVATE, null);
            idPlan = getArguments().getInt("id_exercise_send");
            View rootView = inflater.inflate(R.layout.fragment_frag__create_your_plan, container, false);
            exerciseList = new ArrayList<>();
            // Must run before prePareList, because the add or delete icons are read from the flags
            // it writes.
            setSeleted();
            adapter = new ThemHoacXoaBaiTapAdapter(getContext(), exerciseList, idPlan);
            RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerDisPlayExercises);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(llm);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            // The adapter is attached first, so prePareList's notifyDataSetChanged updates a
            // RecyclerView that is already bound.
            prePareList();
            database.close();
            return rootView;
        }

        /**
         * Clears selected, _L and _R on every exercises row, then for each guides row of this plan
         * sets one flag on the exercises row whose stt equals idexericse. For example, a guides
         * row (idexericse 12, repeatside "L") sets _L to "1" on stt 12. Other repeatside values
         * change nothing.
         */
        private void setSeleted() {
            ContentValues values = new ContentValues();
            values.put("selected", "0");
            values.put("_L", "0");
            values.put("_R", "0");
            database.update("exercises", values, null, null);
            String[] colum = new String[]{"idexericse", "repeatside"};
            // With no wildcard in the argument, LIKE matches the whole value, here the plan id as
            // text.
            String whereclause = "id LIKE ?";
            String[] keycal = new String[]{idPlan + ""};
            Cursor cursor = database.query("guides", colum, whereclause, keycal, null, null, null);
            while (cursor.moveToNext()) {
                int key = cursor.getInt(0);
                String side = cursor.getString(1);
                if (side.equals("N")) {
                    ContentValues msideN = new ContentValues();
                    msideN.put("selected", "1");
                    whereclause = "stt LIKE ?";
                    keycal = new String[]{key + ""};
                    database.update("exercises", msideN, whereclause, keycal);
                } else if (side.equals("L")) {
                    ContentValues msideL = new ContentValues();
                    msideL.put("_L", "1");
                    whereclause = "stt LIKE ?";
                    keycal = new String[]{key + ""};
                    database.update("exercises", msideL, whereclause, keycal);
                } else if (side.equals("R")) {
                    ContentValues msideR = new ContentValues();
                    msideR.put("_R", "1");
                    whereclause = "stt LIKE ?";
                    keycal = new String[]{key + ""};
                    database.update("exercises", msideR, whereclause, keycal);
                }
            }
            cursor.close();
        }

        /**
         * Rebuilds exerciseList from the exercises table for this tab. levelarr and value are
         * parallel tables indexed by the section number. For example, section 2 gives "Level LIKE
         * ?" with "Intermediate", while section 0 hits "all" and queries without a where clause.
         */
        private void prePareList() {
            String[] levelarr = new String[]{"all", "Level LIKE ?", "Level LIKE ?", "Level LIKE ?", "pt1 LIKE ?", "pt1 LIKE ?",
                    "pt1 LIKE ?", "pt1 LIKE ?", "pt1 LIKE ?", "pt1 LIKE ?"};
            String value[] = new String[]{"", "Beginner", "Intermediate", "Expert", "1", "2", "3", "4", "5", "6"};
            workoutselect = levelarr[getArguments().getInt(ARG_SECTION_NUMBER)];
            String valuearg = value[getArguments().getInt(ARG_SECTION_NUMBER)].toString();
            String colum[] = new String[]{"stt", "name", "des", "selected", "side", "_R", "_L"};
            Cursor cursor = null;
            if (workoutselect.equals("all")) {
                cursor = database.query("exercises", colum, null, null, null, null, null);
            } else {
                cursor = database.query("exercises", colum, workoutselect, new String[]{valuearg}, null, null, null);
            }
            exerciseList.clear();
            while (cursor.moveToNext()) {
                int stt = cursor.getInt(0);
                String name = cursor.getString(1);
                String des = cursor.getString(2);
                String selected = cursor.getString(3);
                String side = cursor.getString(4);
                String isR = cursor.getString(5);
                String isL = cursor.getString(6);
                // A non-"0" flag means the side is already in the plan, so it shows the delete
                // icon; otherwise it shows the add icon.
                int selectedR = R.drawable.btn_add;
                if (!isR.equals("0")) {
                    selectedR = R.drawable.btn_delete;
                }
                int selectedL = R.drawable.btn_add;
                if (!isL.equals("0")) {
                    selectedL = R.drawable.btn_delete;
                }
                Exercise i;
                // Side N adds one entry. R or L adds two: first the exercise's own side with image
                // "ex_" + stt, then the opposite side with "ex_s_" + stt. For example, stt 7 with
                // side R gives "name Right" (ex_7), then "name Left" (ex_s_7). Any other side adds
                // nothing.
                if (side.equals("N")) {
                    int m = R.drawable.btn_add;
                    if (!selected.equals("0")) {
                        m = R.drawable.btn_delete;
                    }
                    i = new Exercise(stt, name, des, m, side, "ex_" + stt);
                    exerciseList.add(i);
                } else if (side.equals("R")) {
                    i = new Exercise(stt, name + " Right", des, selectedR, "R", "ex_" + stt);
                    exerciseList.add(i);
                    i = new Exercise(stt, name + " Left", des, selectedL, "L", "ex_s_" + stt);
                    exerciseList.add(i);
                } else if (side.equals("L")) {
                    i = new Exercise(stt, name + " Left", des, selectedL, "L", "ex_" + stt);
                    exerciseList.add(i);
                    i = new Exercise(stt, name + " Right", des, selectedR, "R", "ex_s_" + stt);
                    exerciseList.add(i);
                }

            }
            cursor.close();
            // The list was cleared and refilled in place, which the adapter holds, so only a
            // refresh is needed.
            adapter.notifyDataSetChanged();
        }

        @Override
        public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
            inflater.inflate(R.menu.menu_food, menu);
            // Get the search menu.
            final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
            // Get the SearchView.
            final SearchView searchView = (SearchView) myActionMenuItem.getActionView();

            searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {

                    // On submit the search view is iconified and collapsed; returning false leaves
                    // the submit to SearchView's default handling.
                    if (!searchView.isIconified()) {
                        searchView.setIconified(true);
                    }
                    myActionMenuItem.collapseActionView();
                    return false;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    // Filtering runs over exerciseList on every keystroke, on the UI thread.
                    YourFilter filter = new YourFilter(exerciseList, adapter);
                    // The result of performFiltering is handed straight to publishResults on the
                    // same filter, with the original list and the adapter given to YourFilter.
                    filter.publishResults(newText, filter.performFiltering(newText));
                    return true;
                }
            });
            MenuItemCompat.setOnActionExpandListener(myActionMenuItem, new MenuItemCompat.OnActionExpandListener() {
                @Override
                public boolean onMenuItemActionExpand(MenuItem item) {
                    // Returning true lets the search item expand and collapse normally.
                    return true;
                }

                @Override
                public boolean onMenuItemActionCollapse(MenuItem item) {
                    return true;
                }
            });
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Menu item handling is left entirely to the superclass.
            return super.onOptionsItemSelected(item);
        }


    }


}
