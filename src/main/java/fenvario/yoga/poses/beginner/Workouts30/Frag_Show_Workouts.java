/*
 * Lists the 30-day challenges. For each of five groups it reads three day_done values from the
 * day30 table and builds one WO row, shown in a vertical RecyclerView. onCreateView opens the
 * database, khaiBaoAnh binds an empty list to the adapter, and docDuLieuDatabase then fills that
 * list and closes the database. khaiBaoAnh must run first, because docDuLieuDatabase clears the
 * list and adds to it.
 */
package fenvario.yoga.poses.beginner.Workouts30;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import fenvario.yoga.poses.beginner.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class Frag_Show_Workouts extends Fragment {

    /**
     * khai báo các biến dùng để gọi dữ liệu
     */
    private Challenge_Adapter adapter;
    private RecyclerView recyclerView;
    /**
     * Shared with the adapter and filled in place, so the adapter only needs a notify after the
     * reads.
     */
    private List<WO> list;
    private SQLiteDatabase database;
    private Context mContext;

    public Frag_Show_Workouts() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag__show__workouts, container, false);
        mContext = getActivity();
        //dong co du lieu
        database = mContext.openOrCreateDatabase("data.sqlite", Context.MODE_PRIVATE, null);
        //khai bao anh xa
        khaiBaoAnh(view);
        //doc du lieu tu database
        docDuLieuDatabase();


        return view;
    }

    /**
     * ham lay du lieu tu databse
     */
    private void docDuLieuDatabase() {
        String[] categoryName = mContext.getResources().getStringArray(R.array.category_name);
        list.clear();
        Cursor cursor;
        int day1, day2, day3, item = 0;
        // i takes the values 10001, 10004, 10007, 10010 and 10013: five groups of three work_ids
        // in a row. For example, 10004 reads 10004, 10005 and 10006. categoryName needs at least
        // five entries, one for each group in this order.
        for (int i = 10001; i < 10014; i += 3) {
            //doc day 1
            cursor = database.query("day30", new String[]{"day_done"}, "work_id LIKE ?", new String[]{"" + i}, null, null, null);
            // Each work_id needs a day30 row; the first row's day_done is used.
            cursor.moveToFirst();
            day1 = cursor.getInt(0);
            cursor.close();
            //doc day2
            cursor = database.query("day30", new String[]{"day_done"}, "work_id LIKE ?", new String[]{"" + (i + 1)}, null, null, null);
            cursor.moveToFirst();
            day2 = cursor.getInt(0);
            cursor.close();
            //doc day3
            cursor = database.query("day30", new String[]{"day_done"}, "work_id LIKE ?", new String[]{"" + (i + 2)}, null, null, null);
            cursor.moveToFirst();
            day3 = cursor.getInt(0);
            cursor.close();
            list.add(new WO(i, categoryName[item++], day1, day2, day3));


        }
        // Closed once all fifteen reads are done; the database is opened again only when
        // onCreateView runs again.
        database.close();
        // Needed because the list was filled after the adapter was attached to the RecyclerView.
        adapter.notifyDataSetChanged();
    }

    /**
     * ham khai bao anh xa
     */
    private void khaiBaoAnh(View view) {
        //khai bao recycleview
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        list = new ArrayList<>();
        adapter = new Challenge_Adapter(mContext, list);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

    }

    @Override
    public void onResume() {
        super.onResume();
        getActivity().setTitle(getString(R.string.day_challenge));
    }
}
