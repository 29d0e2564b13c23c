/*
 * Shows the workout history: a calendar, a thirty-day grid marking days that have rows in the
 * summer table, and the list of workouts recorded on a chosen day. onCreateView opens data.sqlite,
 * builds the grid in xuly30Days, finds the views in addControl, and then loads today's entries
 * through docDuLieu. After that, tapping a calendar day reloads the list for that date and
 * scrolling to another month retitles the activity. The database handle is shared by all queries
 * and stays open until onDestroyView. The share menu item passes the linSum layout to ShareIMG.
 */
package fenvario.yoga.poses.beginner.Summary;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.sundeepk.compactcalendarview.CompactCalendarView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import fenvario.yoga.poses.beginner.Main.HienTDate;
import fenvario.yoga.poses.beginner.Main.ShareIMG;
import fenvario.yoga.poses.beginner.R;

public class Frag_Sumary extends Fragment {
    private CompactCalendarView compactCalendarView;
    private List<SumItem> listSummary;
    private NonScrollListView listView;
    private SumAdapter adapter;
    private SQLiteDatabase database;
    private Context mContext;
    private CardView txtNodata;
    private TextView txtNgayTHang;
    private CardView cardViewTngKet;

    public Frag_Sumary() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.frag__sumary, container, false);
        // The handle is kept in a field for every later query in this fragment and is closed in
        // onDestroyView.
        database = this.getActivity().openOrCreateDatabase("data.sqlite", Context.MODE_PRIVATE, null);
        mContext = this.getActivity();
        // The title is the current month as an abbreviated month name and year in US English, the
        // same format onMonthScroll uses.
        SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy", Locale.US);
        String currentMonth = sdf.format(Calendar.getInstance().getTime());
        getActivity().setTitle(currentMonth);
        // The share item of onCreateOptionsMenu shows only with this set.
        setHasOptionsMenu(true);
        xuly30Days(v);
        // addControl must run before the listener is set and before docDuLieu, because it assigns
        // compactCalendarView, listSummary and the adapter that those lines use.
        addControl(v);
        compactCalendarView.setListener(new CompactCalendarView.CompactCalendarViewListener() {
            @Override
            public void onDayClick(Date dateClicked) {
                docDuLieu(dateClicked);
            }

            @Override
            public void onMonthScroll(Date firstDayOfNewMonth) {
                SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy", Locale.US);
                String currentMonth = sdf.format(firstDayOfNewMonth);
                getActivity().setTitle(currentMonth);
            }
        });
        // Fills the list for today before the user taps any day.
        docDuLieu(Calendar.getInstance().getTime());
        return v;
    }

    /**
     * Rebuilds listSummary from the summer rows whose id_time matches the key that
     * HienTDate.getTimeStamp gives for dateClicked, with one SumItem per row. It then shows the
     * summary card if there is at least one entry, or the no-data card if there is none.
     */
    private void docDuLieu(Date dateClicked) {
        HienTDate hienTDate = new HienTDate();
        Calendar today = hienTDate.getToday();
        // The Calendar from getToday is set to the tapped date, so the key computed below is for
        // that date and not for today.
        today.setTime(dateClicked);
        hienTDate = new HienTDate();
        String cdate = hienTDate.getTimeStamp(today);
        Cursor cursor = database.query("summer", null, "id_time LIKE ?", new String[]{cdate}, null, null, null, null);
        // Clearing the list first makes a new tap replace the previous day's entries instead of
        // adding to them.
        listSummary.clear();
        while (cursor.moveToNext()) {
            // Column index 1 of the summer row is read as the workout id, so this depends on the
            // column order of that table.
            int workID = cursor.getInt(1);
            String name;
            // Ids above 9999 are not looked up; their names come from the category array and a
            // level. Example: 10005 gives challengeIndex 4, then category index 1 and level index 1
            // (medium). The id must be at least 10001, and (id - 10001) / 3 must be below the
            // length of category_name.
            if (workID > 9999) {
                String[] cate_names = mContext.getResources().getStringArray(R.array.category_name);
                String[] difficult = new String[]{getString(R.string.level_easy), getString(R.string.level_medium), getString(R.string.level_hard)};
                int challengeIndex = workID - 10001;
                name = cate_names[challengeIndex / 3] + " - " + difficult[(challengeIndex % 3)];
            } else {
                // Ids of 9999 or below take their name from the _name column of the first
                // cate_guides row whose id matches.
                Cursor c = database.query("cate_guides", new String[]{"_name"}, "id LIKE ?", new String[]{workID + ""}, null, null, null);
                c.moveToFirst();

                name = c.getString(0);
                c.close();
            }

            listSummary.add(new SumItem(
                    workID,
                    name
            ));
        }
        cursor.close();
        // The adapter holds this same listSummary object, so notifying it is enough for the list
        // to redraw.
        adapter.notifyDataSetChanged();
        if (listSummary.size() > 0) {
            txtNodata.setVisibility(View.GONE);
            cardViewTngKet.setVisibility(View.VISIBLE);
            // The date heading is formatted as abbreviated month, two-digit day and year, in US
            // English.
            SimpleDateFormat sdf = new SimpleDateFormat("MMM dd, yyyy", Locale.US);
            String day = sdf.format(dateClicked);
            txtNgayTHang.setText(day);
        } else {
            txtNodata.setVisibility(View.VISIBLE);
            cardViewTngKet.setVisibility(View.GONE);
        }


    }

    /**
     * Finds the views and sets up the calendar so weeks start on Monday and the day header uses
     * three-letter names. It also creates listSummary and binds it to a SumAdapter, which
     * docDuLieu then clears and fills.
     */
    private void addControl(View v) {
        listView = (NonScrollListView) v.findViewById(R.id.listPlanofDay);
        txtNodata = (CardView) v.findViewById(R.id.txtNodata);
        txtNgayTHang = (TextView) v.findViewById(R.id.ngayThang);
        cardViewTngKet = (CardView) v.findViewById(R.id.cardTongKet);
        compactCalendarView = (CompactCalendarView) v.findViewById(R.id.compactcalendar_view);
        compactCalendarView = (CompactCalendarView) v.findViewById(R.id.compactcalendar_view);
        compactCalendarView.setFirstDayOfWeek(Calendar.MONDAY);
        compactCalendarView.setShouldDrawDaysHeader(true);
        compactCalendarView.setUseThreeLetterAbbreviation(true);

        listSummary = new ArrayList<>();
        adapter = new SumAdapter(getActivity(), listSummary);
        listView.setAdapter(adapter);

    }

    /**
     * Builds thirty Day30 cells, from 29 days ago through today. Each cell is marked true when the
     * summer table has at least one row whose id_time matches that day's key.
     */
    private void xuly30Days(View v) {
        List<Day30> day30List = new ArrayList<Day30>();
        ExpandableHeightGridView gridView = (ExpandableHeightGridView) v.findViewById(R.id.gridView);
        gridView.setExpanded(true);
        Day30Adapter adapter = new Day30Adapter(getActivity(), day30List);
        // i runs from -29 to 0, so i + 30 gives positions 1 to 30: 29 days ago is position 1 and
        // today is position 30.
        for (int i = -29; i < 1; i++) {
            Calendar temp = Calendar.getInstance();
            temp.add(Calendar.DAY_OF_YEAR, i);
            HienTDate hienTDate = new HienTDate();
            String cdate = hienTDate.getTimeStamp(temp);
            // The cell text is the day of the month as two digits in the default locale, for
            // example 05.
            SimpleDateFormat formatter = new SimpleDateFormat("dd");
            String s = formatter.format(temp.getTime());
            Cursor cursor = database.query("summer", null, "id_time LIKE ?", new String[]{cdate}, null, null, null, null);
            if (cursor.getCount() > 0) {
                day30List.add(new Day30(s, true, i + 30));
            } else {
                day30List.add(new Day30(s, false, i + 30));
            }
            cursor.close();

        }
        // The adapter is attached only after all thirty cells have been added, so the grid's first
        // layout already sees the full list.
        gridView.setAdapter(adapter);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Puts back the app name in place of the month title that onCreateView and onMonthScroll
        // set.
        getActivity().setTitle(getString(R.string.app_name));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.share_img, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Holds only the result of the latest check; both storage checks write to it.
     */
    private int permission;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_item_share:
                LinearLayout linImg = (LinearLayout) getView().findViewById(R.id.linSum);
                // requestPermissions does not wait for the user's answer, so the shareIMG call
                // below runs right after the requests are made. Both requests use request code 1.
                permission= ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1
                    );
                }
                permission= ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(getActivity(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            1
                    );
                }
                // Hands the activity and the linSum layout to ShareIMG and reports the item as
                // handled.
                new ShareIMG().shareIMG(getActivity(), linImg);
                return true;
            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the handle opened in onCreateView; no query in this fragment can run after this.
        database.close();
    }
}
