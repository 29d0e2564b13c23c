/*
 * Shows the workout plans for the current language as a two-column grid and lets a tap open one
 * through WorkoutAdapter. onCreateView opens the local "data.sqlite" database. addControl then
 * creates the list and the adapter that shares it, and prePareList fills that list and closes the
 * database. The list object is created once and only refilled, which is how the adapter sees new
 * rows. onDetach puts the app name back as the activity title.
 */
package fenvario.yoga.poses.beginner.Plan;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import fenvario.yoga.poses.beginner.Main.LANGUAGE;
import fenvario.yoga.poses.beginner.R;

public class Frag_Workouts extends Fragment {
    private SQLiteDatabase database;
    private RecyclerView recyclerView;
    /**
     * The same list object is handed to WorkoutAdapter in addControl, so it must be cleared and
     * refilled in place, never reassigned.
     */
    private List<Workout> workoutList;
    private WorkoutAdapter adapter;
    private Context mContext;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag__workouts, container,
                false);
        mContext = getActivity();
        database = mContext.openOrCreateDatabase("data.sqlite",
                Context.MODE_PRIVATE, null);

        // addControl must run first because prePareList clears workoutList and notifies the adapter,
        // and addControl creates both.
        addControl(view);
        prePareList();
        getActivity().setTitle(mContext.getString(R.string.workout));

        return view;
    }// END ONCREATEVIEW

    /**
     * Reads the WorkId, Name, Image, Description and Type columns of each "plans" row whose
     * Language matches LANGUAGE.getLang. No wildcards are added, so LIKE works as a
     * case-insensitive equality here.
     */
    private void prePareList() {
        workoutList.clear();
        Cursor cursor = database.query("plans", new String[]{"WorkId",
                        "Name", "Image", "Description", "Type"}, "Language LIKE ?",
                new String[]{LANGUAGE.getLang(mContext)}, null, null, null);

        while (cursor.moveToNext()) {
            int workId = cursor.getInt(0);
            String name = cursor.getString(1);
            String image = cursor.getString(2);
            String des = cursor.getString(3);
            int type = cursor.getInt(4);

            // Only plans with WorkId below 100 are listed. For example, WorkId 99 appears in the
            // grid and WorkId 100 is skipped.
            if(workId<100)
            workoutList.add(new Workout(workId, name, image, des, type));
        }
        cursor.close();
        // The database is closed after one read, so a later prePareList needs the handle reopened,
        // as onCreateView does each time the view is built.
        database.close();
        // The adapter holds this same list, so one full refresh is enough to show the new rows.
        adapter.notifyDataSetChanged();
    }

    private void addControl(View view) {
        recyclerView = (RecyclerView) view
                .findViewById(R.id.recyclerDisPlayExercise);

        workoutList = new ArrayList<Workout>();
        adapter = new WorkoutAdapter(getActivity(), workoutList);
        // The span count is 2, so the cards fill two columns and wrap row by row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(adapter);


    }// END ADDCONTROL

    @Override
    public void onDetach() {
        super.onDetach();
        getActivity().setTitle(getActivity().getString(R.string.app_name));
    }
}// ENDCLASS
