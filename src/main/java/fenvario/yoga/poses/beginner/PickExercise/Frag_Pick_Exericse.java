/*
 * Hosts the tabbed exercise picker for one workout. It reads the workout id and break time from
 * its arguments and gives them to PagerAdapter, whose pages each list one category. The TabLayout
 * takes its tabs and their titles from the pager.
 */
package fenvario.yoga.poses.beginner.PickExercise;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fenvario.yoga.poses.beginner.R;

public class Frag_Pick_Exericse extends Fragment {

    private TabLayout tabLayout;
    private ViewPager pager;
    private int idWorkout;
    private int breakTime;


    public Frag_Pick_Exericse() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        idWorkout = getArguments().getInt("id_SEND");
        breakTime = getArguments().getInt("BUNDLE_SEND");

        // Inflate the layout for this fragment
        View rootview = inflater.inflate(R.layout.frag__pick__exericse, container, false);
        pager = (ViewPager) rootview.findViewById(R.id.view_pager);
        tabLayout = (TabLayout) rootview.findViewById(R.id.tab_layout);
        // The pages are nested fragments, so they go through the child fragment manager and follow
        // this fragment's lifecycle.
        FragmentManager manager = getChildFragmentManager();
        PagerAdapter adapter = new PagerAdapter(manager, getActivity(), idWorkout, breakTime);
        pager.setAdapter(adapter);
        tabLayout.setupWithViewPager(pager);

        return rootview;
    }
}
