/*
 * Lists the exercises of one category so they can be added to a workout, with a search box in the
 * options menu. onCreateView reads the category, workout id and break time from its arguments,
 * opens data.sqlite, sets up the RecyclerView with a Pick_Adapter and loads the rows. The same
 * exerciseList and adapter are shared by prePareList, the search listener and the visibility
 * callback. Searching hands the adapter a filtered copy and leaves exerciseList whole.
 */
package fenvario.yoga.poses.beginner.PickExercise;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import fenvario.yoga.poses.beginner.Main.Exercise;
import fenvario.yoga.poses.beginner.Main.LANGUAGE;
import fenvario.yoga.poses.beginner.R;

public class Frag_Load_Exercise extends Fragment {
    private RecyclerView recyclerView;

    /**
     * The single list object the adapter was built with. prePareList clears and refills it in
     * place rather than replacing it, so the adapter keeps seeing the same list.
     */
    private List<Exercise> exerciseList;
    private Pick_Adapter adapter;
    /**
     * Category to show, where 0 stands for every category.
     */
    private int id_cate;
    private SQLiteDatabase database;
    private Context mContext;
    /**
     * Workout being edited and its break length, passed unchanged to Pick_Adapter, which stores
     * them with each exercise picked.
     */
    private int idWorkout;
    private int breakTime;


    public Frag_Load_Exercise() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.fragment_load_exercise, container, false);
        id_cate = getArguments().getInt("cate");
        // Break time and workout id arrive under the same keys that PagerAdapter writes.
        breakTime = getArguments().getInt("BUNDLE_SEND");
        idWorkout = getArguments().getInt("id_SEND");
        mContext = getActivity();
        database = mContext.openOrCreateDatabase("data.sqlite", android.content.Context.MODE_PRIVATE, null);
        // addControl must run before prePareList, because it creates exerciseList and the adapter
        // that prePareList fills and notifies.
        addControl(rootview);
        prePareList();

        return rootview;
    }

    /**
     * Rebuilds exerciseList. Each ExIndex from "cate" is looked up in "ex" for the current app
     * language.
     */
    private void prePareList() {

        exerciseList.clear();
        Cursor c;
        // With category 0 every row of "cate" is read, so an ExIndex filed under several
        // categories is listed once per row.
        if (id_cate == 0) {
            c = database.query("cate", new String[]{"ExIndex"},
                    null, null,
                    null, null, null);
        } else {
            // The pattern is a plain number with no wildcards, so LIKE matches only the same
            // value: id_cate 3 matches CatId 3.
            c = database.query("cate", new String[]{"ExIndex"},
                    "CatId LIKE ?",
                    new String[]{id_cate + ""}, null, null, null);

        }
        while (c.moveToNext()) {
            int id = c.getInt(0);
            // Only the row in the current app language is read. Its Favorite column tells the
            // adapter whether the exercise is already in the plan.
            Cursor cEx = database.query("ex", new String[]{"Name", "Description", "Image", "Switch", "Favorite", "Type"},
                    "ExIndex LIKE ? AND Language LIKE ?",
                    new String[]{id + "",LANGUAGE.getLang(mContext)}, null, null, null);

            // The first matching row is used, and the code expects one to exist for every ExIndex
            // found in "cate".
            cEx.moveToFirst();
            String name = cEx.getString(0);
            String des = cEx.getString(1);
            String image = cEx.getString(2);
            int sw = cEx.getInt(3);
            int fav = cEx.getInt(4);
            int type = cEx.getInt(5);


            cEx.close();

            // The ExIndex becomes the Exercise id, which Pick_Adapter later uses as the key for
            // its database writes.
            exerciseList.add(new Exercise(id, name, des, image, sw, fav, type, 0, 0));
        }
        c.close();
        // Needed because the list was changed in place. Without it the RecyclerView keeps drawing
        // the old rows.
        adapter.notifyDataSetChanged();
    }

    private void addControl(View rootview) {
        recyclerView = (RecyclerView) rootview.findViewById(R.id.recyclerDisPlayExercises);
        exerciseList = new ArrayList<>();
        // The context must be a MainActivity, because Pick_Adapter casts it to open the detail
        // dialog.
        adapter = new Pick_Adapter(getContext(), exerciseList, idWorkout, breakTime);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);


    }


    /**
     * Runs because PagerAdapter enables the options menu for each page. The search view and its
     * listeners are set up again each time the menu is built.
     */
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_food, menu);
        MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) myActionMenuItem.getActionView();
        final MenuItem finalMyActionMenuItem = myActionMenuItem;
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting closes and collapses the search view. Returning false leaves the
                // default submit handling to the SearchView.
                if (!searchView.isIconified()) {
                    searchView.setIconified(true);
                }
                finalMyActionMenuItem.collapseActionView();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // A new filter runs on every keystroke against the full exerciseList, so clearing the
                // text shows every exercise again.
                YourFilter yourFilter = new YourFilter(exerciseList, adapter);
                yourFilter.publishResults(newText, yourFilter.performFiltering(newText));
                return true;
            }
        });
        MenuItemCompat.OnActionExpandListener onActionExpandListener = new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(android.view.MenuItem item) {
                return true;  // Return true to collapse action view
            }

            @Override
            public boolean onMenuItemActionExpand(android.view.MenuItem item) {
                return true;  // Return true to expand action view
            }
        };
        MenuItemCompat.setOnActionExpandListener(myActionMenuItem, onActionExpandListener);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);

    }

    /**
     * The pager keeps the neighbouring tabs alive, so the picks are read again each time this tab
     * comes into view.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // adapter is still null before onCreateView, and the pager can set the hint that early.
        // The check keeps prePareList from running before its list exists.
        if (isVisibleToUser && adapter != null) {
            prePareList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each page sets the activity title again when it resumes.
        getActivity().setTitle(getString(R.string.exercises));
    }
}
