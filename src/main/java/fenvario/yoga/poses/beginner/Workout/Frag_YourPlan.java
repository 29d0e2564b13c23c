/*
 * Lists plans from the local SQLite database in a RecyclerView and lets the user add one by name.
 * prePareList rebuilds the shared planList in place, counting each plan's guides rows and summing
 * their time_seconds, then notifies the adapter. The database opened in onCreateView is kept in a
 * field and used both by the list query and by the dialog's insert. A new plan shows up because
 * the insert is followed by another prePareList call.
 */
package fenvario.yoga.poses.beginner.Workout;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import fenvario.yoga.poses.beginner.R;

/**
 * Your plans: plan 1 and the user's own cate_guides plans (those not in plans) with their exercise
 * count, rest and total time counted from guides, and a button that creates an empty plan
 * (id = highest cate_guides id + 1, rest DEFAULT_REST).
 */
public class Frag_YourPlan extends Fragment {
    /**
     * Value stored in _rest for each plan the dialog creates.
     */
    private static final int DEFAULT_REST = 10;
    private SQLiteDatabase database;
    private List<PlanWorkout> planList;
    private WorkoutPlan_Adapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag__your_plan, container, false);
        // Opened once per view and kept in the field; prePareList and the dialog's click handler
        // both need it open.
        database = getActivity().openOrCreateDatabase("data.sqlite", Context.MODE_PRIVATE, null);
        // The adapter receives this same list object, so prePareList must clear and refill it
        // rather than assign a new one.
        planList = new ArrayList<>();
        // The adapter casts its context to MainActivity to open Fragment_Detail.
        adapter = new WorkoutPlan_Adapter(getActivity(), planList);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        prePareList();
        FloatingActionButton fab = (FloatingActionButton) view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNewPlanDialog();
            }
        });
        getActivity().setTitle(R.string.your_plans);
        return view;
    }

    private void prePareList() {
        planList.clear();
        // Plan 1 always, plus each cate_guides row whose id is not a WorkId in plans; ordered by
        // id, so a new plan (highest id) comes last.
        Cursor cursor = database.query("cate_guides", new String[]{"id", "_name", "_rest"},
                "id = 1 OR id NOT IN (SELECT WorkId FROM plans)", null, null, null, "id");
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            int number = 0, tong = 0;
            // A plan's guides rows share its id; LIKE with a plain number compares it as text.
            // Rows with time_seconds 30, 30 and 45 give 3 exercises and 105 seconds; a plan with
            // no rows gets 0 and 0.
            Cursor guides = database.query("guides", new String[]{"time_seconds"}, "id LIKE ?", new String[]{id + ""}, null, null, null);
            while (guides.moveToNext()) {
                number++;
                tong += guides.getInt(0);
            }
            guides.close();
            planList.add(new PlanWorkout(id, cursor.getString(1), number, cursor.getInt(2), tong));
        }
        cursor.close();
        adapter.notifyDataSetChanged();
    }

    private void showNewPlanDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View namedialog = LayoutInflater.from(getActivity()).inflate(R.layout.newnamedialog, null);
        builder.setView(namedialog);
        final EditText edt = (EditText) namedialog.findViewById(R.id.edit);
        builder.setTitle(R.string.your_plans);
        // Set after show() so that an empty name keeps the dialog open.
        builder.setPositiveButton("OK", null);
        builder.setNegativeButton(R.string.cancel, null);
        final AlertDialog dialog = builder.create();
        dialog.show();
        // With this listener set after show(), the dialog no longer closes on its own; it is
        // dismissed only after a successful insert.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any text of length above zero is accepted, including only spaces.
                if (edt.getText().toString().length() > 0) {
                    ContentValues values = new ContentValues();
                    // Highest id over all cate_guides rows plus one, read at click time: with ids
                    // up to 50 the new plan gets 51.
                    values.put("id", DatabaseUtils.longForQuery(database, "SELECT MAX(id) + 1 FROM cate_guides", null));
                    values.put("_name", edt.getText().toString());
                    values.put("_rest", DEFAULT_REST);
                    database.insert("cate_guides", null, values);
                    prePareList();
                    dialog.dismiss();
                } else {
                    Toast.makeText(getActivity(), R.string.blanck, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
