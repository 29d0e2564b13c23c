/*
 * Frag_Cate2 shows exercises from the bundled SQLite database in a three-column grid, narrowed by
 * three spinners and a search box. The level spinner has fixed entries, and the other two take
 * theirs from the postype1 and postype2 tables. Any spinner change runs getSelectSpin, which turns
 * the three positions into column names and values and has setDataALL query the exercises table,
 * refill listExercise and refresh the adapter. Typing in the search box filters listExercise by
 * name into a new list shown by the same adapter, without touching the database.
 */
package fenvario.yoga.poses.beginner.Coach;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.ArrayList;
import java.util.List;

import fenvario.yoga.poses.beginner.R;

public class Frag_Cate2 extends Fragment {

    private RecyclerView recyclerView;
    private List<Exercise> listExercise;
    private Exercise_Adapter adapter;
    private Spinner spinner1;
    private List<String> list1;
    private Spinner spinner2;
    private List<String> list2;
    private Spinner spinner3;
    private List<String> list3;
    /**
     * Open only during onCreateView, to load the spinner entries; closed before the view is
     * returned.
     */
    private SQLiteDatabase database;

    public Frag_Cate2() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag__cate2, container, false);
        getActivity().setTitle(getString(R.string.yoga_poses));
        // Must be open before xulySpinner2 and xulySpinner3, which query it.
        database = getActivity().openOrCreateDatabase("data.sqlite", Context.MODE_PRIVATE, null);
        // Creates listExercise and adapter first, since getSelectSpin and setDataALL use both.
        khoitaoViewRecyler(view);
        xulySpinner1(view);
        xulySpinner2(view);
        xulySpinner3(view);
        // Runs after all three spinners exist, since it reads each selected position; at this
        // point each is at position 0.
        getSelectSpin();
        // Only the spinners read it; setDataALL opens its own.
        database.close();
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Restores the title that this fragment and Frag_Show replace.
        getActivity().setTitle(getActivity().getString(R.string.app_name));
    }

    private void getSelectSpin(){
        // Level column names in the same order as list1's entries, so spinner1's position picks
        // the column.
        List<String> list=new ArrayList<>();
        list.add("alll");
        list.add("beginner");
        list.add("intermediate");
        list.add("expert");
        String sp1=list.get(spinner1.getSelectedItemPosition());
        int sp2=spinner2.getSelectedItemPosition();
        int sp3=spinner3.getSelectedItemPosition();
        String sql1,sql2,sql3,sql4;
        // Position 0 in a category spinner tests column alll against "1" instead of pt1 or pt2;
        // otherwise the position itself is the compared value, so spinner2 at position 3 gives pt1
        // LIKE "3".
        if (sp2==0){
            sql1="alll";
            sql2="1";
        }else {
            sql1="pt1";
            sql2=""+sp2;
        }
        if (sp3==0){
            sql3="alll";
            sql4="1";
        }else {
            sql3="pt2";
            sql4=""+sp3;
        }
        // For example, level at intermediate, spinner2 at 2 and spinner3 at 0 give the clause pt1
        // LIKE ? AND intermediate LIKE ? AND alll LIKE ? with values 2, 1 and 1.
        setDataALL(sp1,sql1,sql2,sql3,sql4);
    }

    private void setDataALL(String levelColumn,String pt1Column,String pt1Value,String pt2Column,String pt2Value){
        SQLiteDatabase database=getActivity().openOrCreateDatabase("data.sqlite", Context.MODE_PRIVATE,null);
        // Column names are joined into the text and come only from the fixed strings in
        // getSelectSpin; the values go in as arguments. The level column is always compared with
        // "1".
        String sql=pt1Column+" LIKE ? AND "+levelColumn+" LIKE ? AND "+pt2Column+" LIKE ?";
        String[] where={pt1Value,"1",pt2Value};
        // The order of this column array fixes the cursor indexes 0 to 16 read below.
        Cursor cursor=database.query("exercises",new String[]{"stt", "side",  "name",  "des",  "benefits",  "Level",  "pt1", "pt2",  "posttype1",  "posttype2",  "standing",  "seated",  "supine",  "prone",  "armleg",  "arminv", "indianame"},sql,where,null,null,null,null);
        // Clears the same list object the adapter was built on, so refilled rows show without
        // building a new adapter.
        listExercise.clear();
        while (cursor.moveToNext()){
            int id=cursor.getInt(0);
            String side=cursor.getString(1);
            String name=cursor.getString(2);
            String des=cursor.getString(3);
            String benifits=cursor.getString(4);
            String level=cursor.getString(5);
            int pt1=cursor.getInt(6);
            int pt2=cursor.getInt(7);
            String postype1=cursor.getString(8);
            String postype2=cursor.getString(9);
            String standing=cursor.getString(10);
            String seated=cursor.getString(11);
            String supine=cursor.getString(12);
            String prone=cursor.getString(13);
            String armleg=cursor.getString(14);
            String arminv=cursor.getString(15);
            String indianame=cursor.getString(16);

            // A side of N gives one grid item; R and L each give two items sharing one id, the
            // first with image ex_<id> and the second with ex_s_<id>. For row 7 named Tree with
            // side R: "Tree Right" with ex_7, then "Tree Left" with ex_s_7. Any other side value
            // adds nothing.
            if (side.equals("N")){

                Exercise ex=new Exercise(id,side,name,des,benifits,level,postype1,postype2,pt1,pt2,0,"ex_" + id,indianame);
                listExercise.add(ex);
            }else if (side.equals("R")){
                Exercise exR=new Exercise(id,side,name+" Right",des,benifits,level,postype1,postype2,pt1,pt2,0,"ex_" + id,indianame);
                listExercise.add(exR);
                Exercise exL=new Exercise(id,side,name+" Left",des,benifits,level,postype1,postype2,pt1,pt2,0,"ex_s_" + id,indianame);
                listExercise.add(exL);
            }else if (side.equals("L")){
                Exercise exLe=new Exercise(id,side,name+" Left",des,benifits,level,postype1,postype2,pt1,pt2,0,"ex_" + id,indianame);
                listExercise.add(exLe);
                Exercise exRi=new Exercise(id,side,name+" Right",des,benifits,level,postype1,postype2,pt1,pt2,0,"ex_s_" + id,indianame);
                listExercise.add(exRi);
            }
        }
        cursor.close();
        // The adapter was built on listExercise itself, but a search hands it another list, so it
        // gets listExercise back before notifying.
        adapter.setList(listExercise);
        adapter.notifyDataSetChanged();
        database.close();
    }

    /**
     * Three-column grid over listExercise, which stays empty until getSelectSpin fills it.
     */
    private void khoitaoViewRecyler(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        listExercise = new ArrayList<>();
        adapter = new Exercise_Adapter(getActivity(),listExercise);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
    }

    private void xulySpinner2(View view) {
        spinner2 = (Spinner) view.findViewById(R.id.spinner2);
        list2 = new ArrayList<>();
        list2.clear();
        list2.add(getString(R.string.all));
        // Rows come in table order after the All entry at position 0, so the table's nth row sits
        // at position n, and that position is what getSelectSpin compares with pt1.
        Cursor cursor = database.query("postype1", new String[]{"id", "_name"}, null, null, null, null, null, null);

        while (cursor.moveToNext()) {
            String name = cursor.getString(1);
            list2.add(name);
        }
        cursor.close();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list2);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner2.setAdapter(adapter);
        spinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Any change re-queries with all three current selections, not just this
                // spinner's.
                getSelectSpin();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void xulySpinner3(View view) {
        spinner3 = (Spinner) view.findViewById(R.id.spinner3);
        list3 = new ArrayList<>();
        list3.clear();
        list3.add(getString(R.string.all));
        Cursor cursor = database.query("postype2", new String[]{"id", "_name2"}, null, null, null, null, null, null);

        while (cursor.moveToNext()) {
            String name = cursor.getString(1);
            list3.add(name);
        }
        cursor.close();
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list3);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner3.setAdapter(adapter);
        spinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getSelectSpin();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void xulySpinner1(View view) {
        spinner1 = (Spinner) view.findViewById(R.id.spinner1);
        list1 = new ArrayList<>();
        // Order must match the column list in getSelectSpin, which is picked by the same position.
        list1.add(getString(R.string.all));
        list1.add(getString(R.string.beginner));
        list1.add(getString(R.string.intermediate));
        list1.add(getString(R.string.expert));

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, list1);
        adapter.setDropDownViewResource(android.R.layout.simple_list_item_single_choice);
        spinner1.setAdapter(adapter);
        spinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getSelectSpin();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

    }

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
                myActionMenuItem.collapseActionView();
                // Collapses the search after submit; returning false leaves the submit to
                // SearchView's default handling.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // A fresh filter over listExercise on each keystroke, run directly on the main
                // thread rather than through filter(), so the grid updates before this returns.
                // Names are lowercased and trimmed but the query is only lowercased; an empty
                // query matches every exercise and shows the full list again.
                YourFilterClass yfc = new YourFilterClass(listExercise, adapter);
                yfc.publishResults(newText, yfc.performFiltering(newText));
                return true;
            }
        });

        // Both return true so the search item is allowed to expand and collapse.
        MenuItemCompat.setOnActionExpandListener(myActionMenuItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                return true;
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                return true;
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);

    }
}
