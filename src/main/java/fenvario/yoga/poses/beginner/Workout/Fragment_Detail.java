/*
 * Shows the exercises of one workout plan in a vertical list and starts either the workout or the
 * exercise picker for that plan. onCreateView first wires the views through khoiTaoAnhXa, which
 * reads the plan id from the "categorytype" argument and creates the shared planList and adapter.
 * Only then does it fill the list with prepareYourPlanList, which reads each step of the plan from
 * the local data.sqlite guides table, joins it to its exercises row and turns it into a Routine.
 * onResume runs the load again and refreshes the adapter. The add button is hidden for plan 1, and
 * both buttons forward the plan id to the next activity.
 */
package fenvario.yoga.poses.beginner.Workout;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fenvario.yoga.poses.beginner.Doing.DoingActivity;
import fenvario.yoga.poses.beginner.R;
import fenvario.yoga.poses.beginner.YourPlan.SelectExerciseYourPlan;

public class Fragment_Detail extends Fragment {

    private TextView txt_YourPlan_Go;
    private RecyclerView recyclerView;
    private List<Routine> planList;
    private Detail_Adapter adapter;
    /**
     * Plan id taken from the "categorytype" argument; it selects which guides rows
     * prepareYourPlanList loads.
     */
    private int idPlan;
    private SQLiteDatabase database;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View myFragmentView = inflater.inflate(R.layout.frag_detail, container, false);
        // Must run before prepareYourPlanList, because it creates planList and sets idPlan, which
        // the query reads.
        khoiTaoAnhXa(myFragmentView);
        prepareYourPlanList();
        FloatingActionButton fab2 = (FloatingActionButton) myFragmentView.findViewById(R.id.fab2);
        // Plan 1 gets no add button, so the exercise picker cannot be opened from this screen for
        // it.
        if (getArguments().getInt("categorytype") == 1) {
            fab2.setVisibility(View.GONE);
        }
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), SelectExerciseYourPlan.class);
                intent.putExtra("id_exercise_send", getArguments().getInt("categorytype"));
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });

        return myFragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the database each time the fragment comes back to the front, then redraws.
        // onCreateView has already filled the list once, and the clear inside the load keeps this
        // second pass from doubling the rows.
        prepareYourPlanList();
        adapter.notifyDataSetChanged();
    }

    private void prepareYourPlanList() {
        database = getActivity().openOrCreateDatabase("data.sqlite", Context.MODE_PRIVATE, null);
        // Selects the steps of the plan: guides rows whose id matches idPlan, with columns in the
        // order the getters below index them (0 to 4).
        Cursor cur = database.query("guides", new String[]{"id","_name","idexericse", "time_seconds", "repeatside"}, "id LIKE ?", new String[]{String.valueOf(idPlan)}, null, null, null);
        // Cleared before refilling so that repeated calls replace the rows rather than append to
        // them.
        planList.clear();
        while (cur.moveToNext()) {
            int id = cur.getInt(0);
            String name_plans = cur.getString(1);
            int id_Loaibaitap = cur.getInt(2);
            int time_seconds = cur.getInt(3);
            String repeatside = cur.getString(4);
            // For each step, looks up its exercise in exercises where stt matches the step's
            // idexericse value; the name, des and side columns fill the Routine.
            Cursor cur1 = database.query("exercises", new String[]{"name", "des", "side"}, "stt LIKE ?", new String[]{String.valueOf(id_Loaibaitap)}, null, null, null);
            while (cur1.moveToNext()) {
                String content_plans = cur1.getString(0);
                String des_plans = cur1.getString(1);
                String side = cur1.getString(2);
                // Side N adds the exercise unchanged with image key ex_<id>. Any other side is
                // compared with the step's repeatside. When they are equal the side is kept (L
                // gives Left, anything else gives Right) with ex_<id>. When they differ the side
                // is flipped and the key becomes ex_s_<id>. Example: side L, repeatside R and
                // exercise 7 give "<name> Right" and ex_s_7.
                if(side.equals("N")){
                    // The plan's _name goes into the Routine's level slot; this branch stores the
                    // exercise's own side, the others store repeatside.
                    planList.add(new Routine(id, content_plans, id_Loaibaitap, des_plans, name_plans, time_seconds, side, "ex_"+id_Loaibaitap));
                }
                else{
                    if(side.equals(repeatside)){
                        if(side.equals("L")){
                            planList.add(new Routine(id, content_plans +" Left", id_Loaibaitap, des_plans, name_plans, time_seconds, repeatside, "ex_"+id_Loaibaitap));
                        }
                        else{ planList.add(new Routine(id, content_plans +" Right", id_Loaibaitap, des_plans, name_plans, time_seconds, repeatside, "ex_"+id_Loaibaitap));}
                    }
                    else{
                        if(side.equals("L")) {
                            planList.add(new Routine(id, content_plans + " Right", id_Loaibaitap, des_plans, name_plans, time_seconds, repeatside, "ex_s_" + id_Loaibaitap));
                        }
                        else{planList.add(new Routine(id, content_plans+ " Left", id_Loaibaitap, des_plans, name_plans, time_seconds, repeatside, "ex_s_"+id_Loaibaitap));}
                    }
                }
                Log.d("HEHE", side);

            }
            // Each inner cursor is closed before moving on to the next step.
            cur1.close();
        }
        cur.close();
        // Closed after each load; the next call reopens it.
        database.close();
    }

    /**
     * The adapter holds the same planList object that prepareYourPlanList later clears and fills,
     * so notifyDataSetChanged is enough to show new rows.
     */
    private void khoiTaoAnhXa(View myFragmentView) {
        txt_YourPlan_Go = (TextView) myFragmentView.findViewById(R.id.txt_YourPlan_Go);
        txt_YourPlan_Go.setText(getString(R.string.start));
        txt_YourPlan_Go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), DoingActivity.class);
                intent.putExtra("id_SEND", getArguments().getInt("categorytype"));
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
        idPlan = getArguments().getInt("categorytype");
        recyclerView = (RecyclerView) myFragmentView.findViewById(R.id.recycler_view_your_plan);
        planList = new ArrayList<>();
        adapter = new Detail_Adapter(getActivity(), planList,0);
        recyclerView.setAdapter(adapter);
        // One column with 6 dp of spacing around each item.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, dpToPx(6), true));
        LinearLayoutManager gridLayoutLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutLayoutManager);
    }

    /**
     * RecyclerView item decoration - give equal margin around grid item
     */
    private class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

        private int spanCount;
        private int spacing;
        private boolean includeEdge;

        public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
            this.spanCount = spanCount;
            this.spacing = spacing;
            this.includeEdge = includeEdge;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // getChildAdapterPosition gives the item's position in the adapter data; column is its
            // index within a row of spanCount items.
            int position = parent.getChildAdapterPosition(view); // item position
            int column = position % spanCount; // item column

            if (includeEdge) {
                // With edges, the offsets of neighbouring items add up to spacing and the outer
                // sides get full spacing. Example with spanCount 3 and spacing 30: column 0 gets
                // left 30 and right 10, column 1 gets 20 and 20, column 2 gets 10 and 30. Here
                // spanCount is 1, so each item gets full spacing on both sides.
                outRect.left = spacing - column * spacing / spanCount; // spacing - column * ((1f / spanCount) * spacing)
                outRect.right = (column + 1) * spacing / spanCount; // (column + 1) * ((1f / spanCount) * spacing)

                // Only the first row gets top spacing; later rows rely on the bottom spacing of
                // the row above.
                if (position < spanCount) { // top edge
                    outRect.top = spacing;
                }
                outRect.bottom = spacing; // item bottom
            } else {
                // Without edges the outer sides get 0 and the gaps between items add up to
                // spacing; top spacing starts from the second row.
                outRect.left = column * spacing / spanCount; // column * ((1f / spanCount) * spacing)
                outRect.right = spacing - (column + 1) * spacing / spanCount; // spacing - (column + 1) * ((1f /    spanCount) * spacing)
                if (position >= spanCount) {
                    outRect.top = spacing; // item top
                }
            }
        }
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        // Scales by the display density and rounds, e.g. 6 dp at density 2.0 gives 12 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }
}
