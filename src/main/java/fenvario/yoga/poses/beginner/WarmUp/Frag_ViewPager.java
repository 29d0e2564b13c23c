/*
 * Shows two tabs, warm-up and stretching, as pages of a ViewPager, and the pager's page titles
 * become the TabLayout's tab labels. The pager adapter uses the child fragment manager, so the
 * page fragments belong to this fragment and not to the activity.
 */
package fenvario.yoga.poses.beginner.WarmUp;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fenvario.yoga.poses.beginner.R;

public class Frag_ViewPager extends Fragment {
    TabLayout tabLayout;
    ViewPager pager;

    public Frag_ViewPager() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag__view_pager, container, false);
        getActivity().setTitle(getString(R.string.warm_up));
        pager = (ViewPager) v.findViewById(R.id.view_pager);
        tabLayout = (TabLayout) v.findViewById(R.id.tab_layout);
        FragmentManager fm = getChildFragmentManager();
        PagerAdapter adapter = new PagerAdapter(fm);
        pager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from getPageTitle. The page listener keeps the
        // selected tab in step as the user swipes between pages.
        tabLayout.setupWithViewPager(pager);
        pager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        return v;
    }

    class PagerAdapter extends FragmentStatePagerAdapter {
        public PagerAdapter(FragmentManager supportFragmentManager) {
            super(supportFragmentManager);
        }


        @Override
        public Fragment getItem(int position) {
            // Position 0 creates Frag_WarmUp and position 1 creates Frag_Sketching; any other
            // position returns null.
            Fragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new Frag_WarmUp();
                    break;
                case 1:
                    fragment = new Frag_Sketching();
                    break;
            }
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            // Any position other than 0 or 1 gets an empty title.
            String s = "";

            switch (position) {
                case 0:
                    s = getString(R.string.warm_up);
                    break;
                case 1:
                    s = getString(R.string.stretching);
                    break;
            }
            return s;
        }


        @Override
        public int getCount() {
            // This must match the cases handled in getItem and getPageTitle, or the pager would
            // ask for a page that returns null.
            return 2;
        }
    }
}
