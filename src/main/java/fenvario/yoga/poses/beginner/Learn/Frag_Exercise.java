/*
 * Lists the exercises of one category in a two-column grid with a search box. onCreateView opens
 * the app's private SQLite file and reads the category id and title that MusAdapter put into the
 * arguments. It then builds the adapter over an empty list and fills that list from the database.
 * For each ExIndex row of table cate matching the category, it reads one row of table ex for that
 * index and the current language and turns it into an Exercise. On each change of the search text,
 * a new Lear_Exercise_Filter narrows the full list and swaps the list the adapter shows.
 */
package fenvario.yoga.poses.beginner.Learn;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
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

public class Frag_Exercise extends Fragment {

    private RecyclerView recyclerView;
    private ExerciseAdapter adapter;
    private List<Exercise> exerciseList;
    private SQLiteDatabase database;
    private int cat_id;
    private Context mContext;

    public Frag_Exercise() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.frag__exercise, container, false);
        mContext = getActivity();
        // Opened on every view creation and closed at the end of prePareList.
        database = mContext.openOrCreateDatabase("data.sqlite", Context.MODE_PRIVATE,null);
        // "id_SEND" holds the category id from MusAdapter; the arguments must be set, or this call
        // throws.
        cat_id = getArguments().getInt("id_SEND");
        // addControl must run before prePareList, which fills exerciseList and notifies the adapter
        // that addControl creates.
        addControl(v);
        prePareList();

        String title = getArguments().getString("BUNDLE_SEND");
        getActivity().setTitle(title);

        return v;
    }

    private void prePareList() {
        // Clears in place rather than making a new list, because the adapter holds this same
        // object.
        exerciseList.clear();
        // The category id is bound as text and matched with LIKE, e.g. cat_id 3 selects rows whose
        // CatId is "3".
        Cursor cs = database.query("cate",new String[]{"ExIndex"},"CatId LIKE ?",new String[]{cat_id+""},null,null,null);
        while (cs.moveToNext()){
            int id = cs.getInt(0);
            // The Language value from LANGUAGE.getLang picks one translation of each exercise.
            Cursor c = database.query("ex",
                    new String[]{"Name","Description","Image","Switch","Favorite","Type"},
                    "ExIndex LIKE ? AND Language LIKE ?",
                    new String[]{id+"",LANGUAGE.getLang(mContext)},
                    null,null,null);
            // Only the first matching row is read.
            c.moveToFirst();

            String name = c.getString(0);
            String des =  c.getString(1);
            String ex_image = c.getString(2);
            int so_lan = c.getInt(3);
            int yeu_thich = c.getInt(4);
            int the_loai = c.getInt(5);

            c.close();

            // The id is the ExIndex from cate; Frag_View_Ex later shows a GIF when this id is
            // above 999 and a video otherwise.
            Exercise ac = new Exercise(id,name,des,ex_image,so_lan,yeu_thich,the_loai,0,0);
            exerciseList.add(ac);
        }cs.close();
        // Closed once the loop ends; any later query would have to reopen the file.
        database.close();



        // Needed because the list was filled after setAdapter, so the grid would otherwise stay
        // empty.
        adapter.notifyDataSetChanged();
    }

    private void addControl(View v) {
        //Find control
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerDisPlayExercise);
        exerciseList = new ArrayList<>();
        adapter = new ExerciseAdapter(getActivity(), exerciseList);


        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);


    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Puts back the generic title, replacing the category name set in onCreateView.
        getActivity().setTitle(getActivity().getString(R.string.exercises));
    }


    /**************************************************************************************************************
     * Tạo menu và thực hiện trong menu
     *************************************************************************************************************/

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_food, menu);

        final MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        final SearchView searchView = (SearchView) myActionMenuItem.getActionView();

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                if (!searchView.isIconified()) {
                    searchView.setIconified(true);
                }
                // Submitting the query closes the search box. The text already filtered the grid
                // through onQueryTextChange.
                myActionMenuItem.collapseActionView();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // filter recycler view when text is changed
                Lear_Exercise_Filter filter = new Lear_Exercise_Filter(exerciseList, adapter);
                // Both filter stages are called directly, so the grid updates at once on this
                // thread. Each new filter starts from the full exerciseList, so deleting
                // characters widens the results again.
                filter.publishResults(newText, filter.performFiltering(newText));
                return true;
            }
        });

        MenuItemCompat.setOnActionExpandListener(myActionMenuItem,
                new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        return true; // Return true to collapse action view
                    }

                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        return true; // Return true to expand action view
                    }
                });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }
}
