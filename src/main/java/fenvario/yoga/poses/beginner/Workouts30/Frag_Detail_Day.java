/*
 * Shows one day of a thirty-day workout. The workout id and day number come from the fragment
 * arguments. The exercises for that pair are read from the local data.sqlite tables workout30 and
 * ex into a list whose first entry is a header row, and Detail_Adapter renders that list. The
 * floating button starts ChalengeActivi with the same two values, after an interstitial ad closes
 * if one is loaded. A day with no exercises instead shows a rest-day panel that advances day_done
 * in day30 and leaves the screen, using the database connection that stays open until
 * onDestroyView.
 */
package fenvario.yoga.poses.beginner.Workouts30;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import fenvario.yoga.poses.beginner.Main.LANGUAGE;
import fenvario.yoga.poses.beginner.R;

public class Frag_Detail_Day extends Fragment {
    private FloatingActionButton floatingA;
    private ListView listView;
    /**
     * Opened in onCreateView and closed in onDestroyView; the rest-day click handler reads and
     * writes through it, so it is usable only while this view exists.
     */
    private SQLiteDatabase database;
    private RelativeLayout relativeLayout;
    private InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag__detail__day, container, false);
        // The ad starts loading as soon as the view is made, so it may be ready by the time the
        // floating button is tapped.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ads_id));
        requestNewInterstitial();
        listView = view.findViewById(R.id.listExericse);
        // Both arguments must be set by the caller; name_send holds the int day number used in the
        // title and in the queries.
        final int workoutId = getArguments().getInt("id_SEND");
        final int dayNumber = getArguments().getInt("name_send");
        getActivity().setTitle(getString(R.string.dayx, "" + dayNumber));
        List<DayIT> mList = new ArrayList<>();
        // The header row is built from the column titles, and side 0 keeps its text free of the
        // seconds suffix. The rest-day check below relies on this row always being first, so a
        // list of size 1 means the day has no exercises.
        mList.add(new DayIT(getString(R.string.exercises), getString(R.string.repetitions), 0));
        database = getActivity().openOrCreateDatabase("data.sqlite",
                Context.MODE_PRIVATE,
                null);
        // Each matching workout30 row gives one exercise id and its repetition text, in the
        // table's row order because no ordering is requested. The numbers are passed as strings
        // with no wildcard, so LIKE matches the whole value and day 1 does not match day 11.
        Cursor c = database.query("workout30", new String[]{
                "ex_id",
                "rep"
        },"work_id LIKE ? AND day LIKE ?", new String[]{
                workoutId + "", dayNumber + ""}, null, null, null);
        while(c.moveToNext()){
            int ex_id = c.getInt(0);
            // One extra query runs per exercise, looking up its name and Switch flag in the
            // language returned by LANGUAGE.getLang.
            Cursor c2 = database.query("ex",new String[]{
                    "Name","Switch"
            },"ExIndex LIKE ? AND Language LIKE ?",new String[]{
                    ex_id+"",LANGUAGE.getLang(getActivity())
            },null,null,null);
            c2.moveToFirst();//Phải dùng lệnh này trước khi sử dụng c2.
            // With no ex row for that id and language the cursor is empty and reading column 0
            // throws, so every listed exercise needs a row in each language the app uses.
            String nameEx = c2.getString(0);
            int sideOrSec = c2.getInt(1);
            c2.close();
            // Switch becomes the row's side value, while reps stays the raw text from workout30.
            mList.add(new DayIT(nameEx, c.getString(1), sideOrSec));
        }
        c.close();
        Detail_Adapter detail_adapter = new Detail_Adapter(getActivity(), mList);
        listView.setAdapter(detail_adapter);

        floatingA = view.findViewById(R.id.float_go);
        floatingA.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A loaded ad is shown and the challenge starts only from onAdClosed; without one
                // the challenge starts right away.
                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                } else {
                    starNewEA(workoutId,dayNumber);
                }
                // Each tap replaces the previous listener with one carrying this fragment's
                // workout and day.
                mInterstitialAd.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        starNewEA(workoutId,dayNumber);
                    }
                });
            }
        });
        // Only the header row: this is a rest day
        if (mList.size() == 1) {
            relativeLayout = view.findViewById(R.id.relative_restday);
            relativeLayout.setVisibility(View.VISIBLE);
            ImageView imgRest = view.findViewById(R.id.imgRestDay);
            imgRest.setImageResource(R.drawable.bg_green);
            TextView txt_done = view.findViewById(R.id.txtDoneRestDay);
            txt_done.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    setThisDaycompleted();
                }

                private void setThisDaycompleted() {
                    Cursor c = database.query("day30",new String[]{
                            "day_done"
                    },"work_id LIKE ?",new String[]{
                            workoutId+""
                    },null,null,null);
                    // This read assumes day30 already holds a row for the workout.
                    c.moveToFirst();
                    int dayDoneGet = c.getInt(0);
                    c.close();
                    // day_done grows only when this rest day is at or past it and it is not yet
                    // 30. For example, day_done 12 with rest day 14 gives 13, while day_done 20
                    // with rest day 14 stays 20.
                    if (dayNumber + 1 > dayDoneGet) {
                        if (dayDoneGet != 30) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("day_done", dayDoneGet + 1);
                            database.update("day30", contentValues, "work_id LIKE ?",
                                    new String[]{getArguments().getInt("id_SEND") + ""});
                        }
                    }
                    // The fragment in maincontent is removed first, and then one back-stack entry
                    // is popped if there is any, returning the user to the previous screen.
                    getActivity().getSupportFragmentManager().beginTransaction().
                            remove(getActivity().getSupportFragmentManager().
                                    findFragmentById(R.id.maincontent)).commit();
                    FragmentManager mgr = getActivity().getSupportFragmentManager();
                    if (mgr.getBackStackEntryCount() > 0) {
                        mgr.popBackStack();
                        return;
                    }
                }
            });
            // On a rest day only the rest panel stays visible, since there is nothing to start.
            floatingA.setVisibility(View.GONE);
            listView.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Passes the same two extras under the same keys this fragment reads, and slides the new
     * activity in from the right.
     */
    private void starNewEA(int workout_id,int day_num) {
        Intent intent = new Intent(getActivity(), ChalengeActivi.class);
        intent.putExtra("id_SEND", workout_id);
        intent.putExtra("name_send", day_num);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the title again here restores it whenever the fragment comes back into view, not
        // only when its view is first made.
        getActivity().setTitle(getString(R.string.dayx, "" + getArguments().getInt("name_send")));
    }

    /**
     * Loads a default request into mInterstitialAd, which must already be created with its ad unit
     * id.
     */
    public void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * Binds DayIT rows to dayit_layout, using each row's position as its item id.
     */
    class Detail_Adapter extends BaseAdapter{
        private List<DayIT> list;
        private Context mContext;
        private LayoutInflater inflater;

        //tạo constructor cho adapter
        public Detail_Adapter(Context mContext, List<DayIT> list) {
            this.mContext = mContext;
            this.list = list;
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder viewHolder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.dayit_layout, null);
                viewHolder = new ViewHolder();
                viewHolder.txtName=convertView.findViewById(R.id.txtN);
                viewHolder.txtRep=convertView.findViewById(R.id.txtR);
                // Read once at inflation, before any header tint, this is the color set the
                // non-header branch puts back.
                viewHolder.textColor=viewHolder.txtName.getTextColors();
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            DayIT t = list.get(position);
            if (t != null) {
                viewHolder.txtName.setText(t.getNameEx());
                // Side value 2 marks an exercise measured in seconds
                if(t.getSide()==2) {
                    // For example, reps "30" becomes "30 " followed by the seconds string; any
                    // other side value shows reps unchanged.
                    viewHolder.txtRep.setText(t.getReps() + " " + mContext.getString(R.string.td_seconds));
                } else {
                    viewHolder.txtRep.setText(t.getReps());
                }
                // First row is the header
                if(position==0){
                    viewHolder.txtName.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    viewHolder.txtRep.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
                    viewHolder.txtName.setTypeface(null, Typeface.BOLD);
                    viewHolder.txtRep.setTypeface(null, Typeface.BOLD);
                } else {
                    // A reused view of the header row gets the layout's look back.
                    viewHolder.txtName.setTextColor(viewHolder.textColor);
                    viewHolder.txtRep.setTextColor(viewHolder.textColor);
                    viewHolder.txtName.setTypeface(null, Typeface.NORMAL);
                    viewHolder.txtRep.setTypeface(null, Typeface.NORMAL);
                }
            }
            return convertView;
        }

        class ViewHolder {
            TextView txtName,txtRep;
            ColorStateList textColor;
        }
    }

    /**
     * Holds one list row: the exercise name, its repetition text and the Switch value as side.
     */
    class DayIT {
        private String nameEx;
        private String reps;
        private int side;

        public DayIT(String nameEx, String reps, int side) {
            this.nameEx = nameEx;
            this.reps = reps;
            this.side = side;
        }

        public String getNameEx() {
            return nameEx;
        }

        public void setNameEx(String nameEx) {
            this.nameEx = nameEx;
        }

        public String getReps() {
            return reps;
        }

        public void setReps(String reps) {
            this.reps = reps;
        }

        public int getSide() {
            return side;
        }

        public void setSide(int side) {
            this.side = side;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the open in onCreateView, so a newly made view opens a fresh connection.
        database.close();
    }
}
