/*
 * Shows one workout passed in the fragment arguments: its name, its description and its exercises
 * in a vertical list, plus a button that starts DoingActivity for it. onCreateView starts loading
 * an interstitial ad and opens the database, then reads the Workout. After that, addControl sets
 * the texts and creates the list and adapter, and prePareList fills the list. The button goes
 * through showAdIntertitial. That method either shows the loaded ad and launches the activity when
 * the ad closes, or launches the activity at once. Both paths send the workout id as "id_SEND".
 */
package fenvario.yoga.poses.beginner.Plan;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import fenvario.yoga.poses.beginner.Doing.DoingActivity;
import fenvario.yoga.poses.beginner.Main.Exercise;
import fenvario.yoga.poses.beginner.Main.LANGUAGE;
import fenvario.yoga.poses.beginner.R;
import fenvario.yoga.poses.beginner.WarmUp.PlanAdapter;

public class Frag_Workouts_Detail extends Fragment {
    private SQLiteDatabase database;
    private RecyclerView reclyView;
    private List<Exercise> listExercse;
    private Context mContext;
    /**
     * Set from the arguments before addControl, prePareList and the title call, which all read it.
     */
    private Workout workoutSend = null;
    private PlanAdapter adapter;
    private InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_workouts_detail,
                container, false);

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ads_id));
        requestNewInterstitial();
        mContext = getActivity();
        database = mContext.openOrCreateDatabase("data.sqlite",
                Context.MODE_PRIVATE, null);

        // The arguments must hold a Parcelable Workout under "BUNDLE_SEND", as WorkoutAdapter's
        // click handler puts there.
        workoutSend = getArguments().getParcelable("BUNDLE_SEND");

        addControl(view);
        prePareList();
        getActivity().setTitle(workoutSend.getNameW());
        setOnClick(view);
        return view;
    }

    /**
     * loadAd returns at once and loads in the background. isLoaded becomes true only when the load
     * finishes, so a tap before then goes straight to DoingActivity.
     */
    public void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
    }



    /**
     * In the loaded case the ad is shown and the launch waits for onAdClosed. Otherwise the launch
     * happens here. The listener is attached on every call, whichever branch ran.
     */
    private void showAdIntertitial()
    {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded())
        {
            mInterstitialAd.show();
        } else {
            Intent intent = new Intent(getActivity(),
                    DoingActivity.class);
            intent.putExtra("id_SEND", workoutSend.getwId());
            startActivity(intent);
            // Slides the new activity in from the right, matching the fragment transitions used by
            // WorkoutAdapter.
            getActivity().overridePendingTransition(
                    R.anim.enter_from_right, R.anim.exit_to_left);
        }
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed()
            {
            super.onAdClosed();
                // The screen may be gone by the time the ad is closed.
                if (!isAdded()) return;
                Intent intent = new Intent(getActivity(),
                        DoingActivity.class);
                intent.putExtra("id_SEND", workoutSend.getwId());
                startActivity(intent);
                getActivity().overridePendingTransition(
                        R.anim.enter_from_right, R.anim.exit_to_left);

        }
    });

    }



    private void setOnClick(View v) {

        FloatingActionButton f = (FloatingActionButton) v.findViewById(R.id.f);
        f.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Each tap goes through the ad check, so the ad is shown only while one is loaded.
                showAdIntertitial();
            }
        });

    }
    /**
     * For each "plan_detail" row of this workout (exercise index, time and break), a second query
     * on "ex" fetches that exercise's texts and flags in the current language. The two are merged
     * into one Exercise. Rows come in the order SQLite returns them, as no ordering is given.
     */
    private void prePareList() {
        // lay cac bai tap cua workout
        Cursor cursor = database.query("plan_detail",
                new String[]{"ExIndex", "Time", "Break"},
                "WorkId LIKE ?", new String[]{workoutSend.getwId() + ""},
                null, null, null);
        listExercse.clear();
        while (cursor.moveToNext()) {

            int exIndex = cursor.getInt(0);// ExIndex
            int time2 = cursor.getInt(1);
            int breaktime = cursor.getInt(2);


            // lay thuoc tinh cua exercise from exindex
            Cursor resultInEx = database.query(
                    "ex",
                    new String[]{"Name", "Description", "Image",
                            "Switch", "Favorite", "Type"},
                    "ExIndex LIKE ? AND Language LIKE ?",
                    new String[]{"" + exIndex,
                            LANGUAGE.getLang(mContext)}, null, null, null);

            // Each ExIndex in plan_detail needs a matching "ex" row in the current language; the
            // getters below read that first row.
            resultInEx.moveToFirst();
            String nameEx = resultInEx.getString(0);
            String dis = resultInEx.getString(1);
            String icon = resultInEx.getString(2);
            // The columns go in the order the Exercise constructor takes them; "Switch" is the
            // intensity.
            int intensity = resultInEx.getInt(3);
            int favorite = resultInEx.getInt(4);
            int type = resultInEx.getInt(5);

            // Closing the inner cursor inside the loop keeps only one per-exercise cursor open at
            // a time.
            resultInEx.close();
            listExercse.add(new Exercise(exIndex, nameEx, dis, icon, intensity,
                    favorite, type, time2, breaktime));

        }// ENDWHILE

        cursor.close();
        // The database is closed only after the loop, because every iteration runs another query
        // on it.
        database.close();
        adapter.notifyDataSetChanged();
    }// ENDPREPARLIST

    private void addControl(View view) {
        TextView txtTitle = (TextView) view
                .findViewById(R.id.txttitle);
        TextView txtDes = (TextView) view
                .findViewById(R.id.txtDes);

        txtTitle.setText(workoutSend.getNameW());
        txtDes.setText(workoutSend.getDes());

        reclyView = (RecyclerView) view.findViewById(R.id.recyclerView);
        listExercse = new ArrayList<Exercise>();

        // PlanAdapter gets mContext, so addControl has to run after onCreateView sets mContext.
        // The adapter also gets the same list that prePareList fills afterwards.
        adapter = new PlanAdapter(mContext, listExercse);
        reclyView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext,
                LinearLayoutManager.VERTICAL, false);
        reclyView.setLayoutManager(layoutManager);

    }// END ADDCONTROL

    @Override
    public void onDetach() {
        super.onDetach();
        // Leaving restores the title that Frag_Workouts sets for the grid this screen was opened
        // from.
        getActivity().setTitle(getActivity().getString(R.string.workout));
    }
}// END CLASS
