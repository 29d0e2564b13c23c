/*
 * Supplies the picker's seven tabs. Each page is a new Frag_Load_Exercise for one category,
 * carrying the workout id and break time under the keys that fragment reads. getPageTitle names
 * each tab from the category name array. Because this is a FragmentStatePagerAdapter, pages away
 * from the current one may be destroyed and later rebuilt from their saved state.
 */
package fenvario.yoga.poses.beginner.PickExercise;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import fenvario.yoga.poses.beginner.R;

public class PagerAdapter extends FragmentStatePagerAdapter {
    private Context mContext;
    private int workoutID, breaktime;

    public PagerAdapter(FragmentManager fm, Context mContext, int workoutID, int breaktime) {
        super(fm);

        this.mContext = mContext;
        this.workoutID = workoutID;
        this.breaktime = breaktime;
    }

    @Override
    public Fragment getItem(int position) {
        // position= 1 : fragment 1 show cate 1
        Frag_Load_Exercise f = new Frag_Load_Exercise();
        Bundle data = new Bundle();
        // Turns the tab position into a category id. Tab 0 gives 0, which the page reads as all
        // categories, and tabs 1 to 4 keep their own number. Tabs 5 and 6 swap, so tab 5 loads
        // category 6.
        if (position == 5)
            position = 6;
        else if (position == 6)
            position = 5;
        else if (position == 7)
            position = 101;
        else if (position == 8)
            position = 100;

        data.putInt("cate", position);
        data.putInt("id_SEND", workoutID);
        data.putInt("BUNDLE_SEND", breaktime);
        // Without this the page's search menu is never created.
        f.setHasOptionsMenu(true);
        f.setArguments(data);
        return f;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        String title = "";
        String[] catName = mContext.getResources().getStringArray(R.array.td_category_name);
        // Titles name the category each tab lists, as Learn.Frag_Cate does. Tab 1 shows
        // catName[0], tab 5 (category 6) catName[4] and tab 6 (category 5) catName[5]; tab 0 is "all".
        switch (position) {
            case 0:
                title = mContext.getString(R.string.all);
                break;
            case 1:
                title =catName[0] ;
                break;
            case 2:
                title = catName[1];
                break;
            case 3:
                title = catName[2];
                break;
            case 4:
                title = catName[3];
                break;
            case 5:
                title =catName[4];
                break;
            case 6:
                title = catName[5];
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        return 7;
    }
}
