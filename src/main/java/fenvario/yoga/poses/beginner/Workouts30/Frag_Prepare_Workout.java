/*
 * Shows one 30-day plan. It reads from the day30 table how far the plan has got, shows the days
 * left and the progress, and lists the thirty days in a grid. Tapping a day that has been reached
 * opens Frag_Detail_Day for it, and reset sets the stored day back to 1. The stored day_done value
 * is the furthest day that can be opened, and the days below it count as done. The database opened
 * in onCreateView stays open for the reset dialog until onDestroyView closes it.
 */
package fenvario.yoga.poses.beginner.Workouts30;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import fenvario.yoga.poses.beginner.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class Frag_Prepare_Workout extends Fragment {

    /**
     * khai báo các biến
     */
    private List<IT30WO> arraylist;
    /**
     * day holds this plan's stored day_done value, and id_base holds the plan's work_id taken from
     * the arguments.
     */
    private int day, id_base;
    private GridView gridView;
    private ShowDay_Adapter adapter;
    /**
     * Opened in onCreateView and closed in onDestroyView; the reset dialog writes through it in
     * between.
     */
    private SQLiteDatabase database;

    /**
     * constructor
     */

    public Frag_Prepare_Workout() {
        // Required empty public constructor
    }

    //hàm tạo view
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag__prepare__workout, container, false);

        //nhân dữ liêu tu fragment truoc
        id_base = getArguments().getInt("id_SEND");
        //nhận dữ liệu từ database
        database = getActivity().openOrCreateDatabase("data.sqlite", Context.MODE_PRIVATE, null);
        //thuc hien truy van
        Cursor cursor = database.query("day30", new String[]{"day_done"}, "work_id LIKE ?", new String[]{id_base + ""}, null, null, null);
        // A day30 row for this work_id must exist, because the first row's day_done is read
        // without checking what moveToFirst returns.
        cursor.moveToFirst();
        day = cursor.getInt(0);//lấy gía trị ngày làm việc
        cursor.close();
        //hiển thị tên workout
        ((TextView) view.findViewById(R.id.nameWorkout)).setText(getArguments().getString("name_send"));
        //hien thi level workout
        ((TextView) view.findViewById(R.id.levelWorkout)).setText(getArguments().getString("levellll_send"));
        //Hiển thị số ngày còn lại
        ((TextView) view.findViewById(R.id.txt_dayleft)).setText((31 - day) + "");
        //Progess hiện thị tiến độ
        TextView textViewProgess = (TextView) view.findViewById(R.id.txt_progess);
        // Gives the whole percent of the 30 days that are finished, using int arithmetic only: day
        // 16 gives 15*1000/30 = 500, then 500/10 = 50%; day 2 gives 1000/30 = 33, then 3%; day 31
        // gives 100%, and the days-left line above then shows 31 - 31 = 0.
        textViewProgess.setText(Math.round((day - 1) * 1000 / 30) / 10 + "%");

        //grid view hiển thị các ngày workout
        gridView = (GridView) view.findViewById(R.id.gridView_my);
        docDuLieu(day);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts from 0, so the day number is position + 1. Only days up to the
                // stored day can be opened; with day 4, tapping the fifth cell shows the toast.
                if (position + 1 > day) {
                    Toast.makeText(getActivity(), getString(R.string.td_toast_complete_pre_days), Toast.LENGTH_SHORT).show();
                } else {
                    Frag_Detail_Day frag_detail_day = new Frag_Detail_Day();
                    // Khoi tao bundle va gui id qua
                    Bundle bundle = new Bundle();
                    bundle.putInt("id_SEND", id_base);
                    // name_send carries the day number (1 to 30) as an int, not a name.
                    bundle.putInt("name_send", arraylist.get(position).getId_day());
                    frag_detail_day.setArguments(bundle);

                    FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();

                    fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);

                    // Added to the back stack so that back returns to this grid, where onResume
                    // refreshes the adapter and the title.
                    fragmentTransaction.replace(R.id.maincontent, frag_detail_day).addToBackStack(null);
                    fragmentTransaction.commit();

                }

            }
        });
        /*
        xu ly khi click vao reset all
         */
        TextView textViewReset = (TextView) view.findViewById(R.id.textViewReset);
        textViewReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showdialogReset();
            }

            /**
             * Hàm show dialog khi bam reset
             */
            private void showdialogReset() {
                new AlertDialog.Builder(getActivity())
                        .setTitle(R.string.td_reset_current_level)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                ContentValues values = new ContentValues();
                                // day_done 1 means no day is finished yet.
                                values.put("day_done", 1);
                                // Resets this plan to day 1 in the database, then rebuilds the
                                // grid and the days-left and progress texts.
                                database.update("day30", values, "work_id LIKE ?", new String[]{"" + id_base});
                                day = 1;
                                docDuLieu(1);
                                ((TextView) view.findViewById(R.id.txt_dayleft)).setText((31 - day) + "");
                                // Set directly because the progress formula gives 0 for day 1
                                // anyway.
                                textViewProgess.setText("0%");

                            }
                        })
                        .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .show();

            }
        });
        return view;
    }

    /**
     * ham doc du lieu truyen vao grid view
     */
    private void docDuLieu(int day) {
        // Builds a new list and adapter on each call and replaces arraylist, so the click listener
        // always reads the newest list. It adds thirty items for days 1 to 30, and day i is marked
        // done when day > i; day 4 marks days 1 to 3 as done.
        arraylist = new ArrayList<>();
        adapter = new ShowDay_Adapter(getActivity(), arraylist);
        gridView.setAdapter(adapter);
        for (int i = 1; i < 31; i++) {
            arraylist.add(new IT30WO(i, day > i));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only redraws the cells. The list is not read again from the database here, so the done
        // flags keep the values set in onCreateView or by reset.
        adapter.notifyDataSetChanged();
        getActivity().setTitle(getArguments().getString("levellll_send"));

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the database opened in onCreateView; a new one is opened the next time the view
        // is built.
        database.close();
    }
}
