/*
 * Lists the exercises of plan 100 and opens DoingActivity for that plan, showing an interstitial
 * ad first when one is loaded. onCreateView starts loading an ad, opens data.sqlite, binds an
 * empty exercise list to a PlanAdapter in startinit, and fills it in getDatabase. Each plan_detail
 * row for WorkId 100 gives an exercise index, time and break, and the matching ex row in the
 * current language gives the remaining fields. The database is closed as soon as the list is
 * loaded.
 */
package fenvario.yoga.poses.beginner.WarmUp;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import fenvario.yoga.poses.beginner.Doing.DoingActivity;
import fenvario.yoga.poses.beginner.Main.Exercise;
import fenvario.yoga.poses.beginner.Main.LANGUAGE;
import fenvario.yoga.poses.beginner.R;

public class Frag_Sketching extends Fragment {
    private List<Exercise> listExercse;

    private RecyclerView reclyView;
    private PlanAdapter adapter;

    private SQLiteDatabase database;
    private SharedPreferences sharedPre;
    private Context mContext;
    private InterstitialAd mInterstitialAd;

    public Frag_Sketching() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag__warm_up, container, false);
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ads_id));
        // Loading starts when the view is created, so an ad may be ready by the time the button is
        // tapped.
        requestNewInterstitial();
        mContext = getActivity();
        database = mContext.openOrCreateDatabase("data.sqlite", Context.MODE_PRIVATE, null);
        startinit(v);
        getDatabase();
        FloatingActionButton floatingActionButton = (FloatingActionButton) v.findViewById(R.id.float_warm_up);
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAdIntertitial();
            }
        });
        return v;
    }
    /**
     * Each request loads one ad. onAdClosed calls this again so that a new ad is loading for the
     * next tap.
     */
    public void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * If an ad is loaded, it is shown and DoingActivity starts only when the ad is closed.
     * Otherwise DoingActivity starts at once. In both cases the extra id_SEND is 100, the plan
     * this fragment lists.
     */
    private void showAdIntertitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            Intent intent = new Intent(getActivity(), DoingActivity.class);
            intent.putExtra("id_SEND", 100);
            startActivity(intent);
            // The slide animation applies to the activity that was just started, so it has to
            // follow startActivity directly.
            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        }
        // The listener is set again on each tap, after show, and replaces the previous one, so
        // each time an ad closes it starts DoingActivity once.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                requestNewInterstitial();
                Intent intent = new Intent(getActivity(), DoingActivity.class);
                intent.putExtra("id_SEND", 100);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
    }

    /**
     * For each plan_detail row with WorkId 100, finds the exercise in ex by ExIndex and by the
     * language that LANGUAGE.getLang returns, and builds an Exercise from both rows. The time and
     * break come from plan_detail.
     */
    private void getDatabase() {
        Cursor cursor = database.query("plan_detail", new String[]{"ExIndex", "Time", "Break"}, "WorkId LIKE ?", new String[]{100+""}, null, null, null);
        listExercse.clear();
        while (cursor.moveToNext()) {
            int exIndex = cursor.getInt(0);
            int Time = cursor.getInt(1);
            int Break = cursor.getInt(2);

            Cursor cursor1 = database.query("ex", new String[]{"Name", "Description", "Image", "Switch", "Favorite", "Type"}, "ExIndex LIKE ? AND Language LIKE ?", new String[]{exIndex + "", LANGUAGE.getLang(mContext)}, null, null, null);
            // Only the first matching ex row is read; each exercise index needs a row in the
            // current language.
            cursor1.moveToFirst();
            String Name = cursor1.getString(0);
            String Description = cursor1.getString(1);
            String Image = cursor1.getString(2);
            int Switch = cursor1.getInt(3);
            int Favorite = cursor1.getInt(4);
            int Type = cursor1.getInt(5);
            cursor1.close();
            listExercse.add(new Exercise(exIndex,
                    Name,
                    Description,
                    Image,
                    Switch,
                    Favorite,
                    Type,
                    Time,
                    Break
            ));
        }
        cursor.close();
        // Once this runs, the fragment makes no further queries; any new query would need the
        // database opened again.
        database.close();
        // The adapter holds listExercse itself, so notifying it shows the rows just added.
        adapter.notifyDataSetChanged();
    }

    /**
     * Creates the list and its adapter and sets a vertical layout. getDatabase clears and fills
     * this same list, so startinit must run before it.
     */
    private void startinit(View v) {
        reclyView = (RecyclerView) v.findViewById(R.id.recyclerView);
        listExercse = new ArrayList<>();
        adapter = new PlanAdapter(mContext, listExercse);
        reclyView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        reclyView.setLayoutManager(layoutManager);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Sets the activity title back to the app name when the fragment leaves its activity.
        getActivity().setTitle(getActivity().getString(R.string.app_name));
    }
}
