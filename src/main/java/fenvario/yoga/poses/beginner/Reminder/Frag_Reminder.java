/*
 * Lists the reminders stored in the "reminder" table and lets the user add one. The button opens a
 * 24-hour time picker and then a weekday choice. On OK it sets one weekly alarm per chosen day
 * that broadcasts to AlarmReceiver, and inserts a row. PreparelistSelect reloads listReminder in
 * place for the ReminderAdapter created once in addControl, and onResume reruns it. Each alarm's
 * request code is idReminder * 10 + day index (0 to 6). xuLyCancelAlarm rebuilds a PendingIntent
 * with that code to cancel a single day.
 */
package fenvario.yoga.poses.beginner.Reminder;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TimePicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import fenvario.yoga.poses.beginner.R;

public class Frag_Reminder extends Fragment {

    /**
     * Recomputed on every button tap and then read by the later dialog callbacks, which build
     * alarm codes and the new row from it.
     */
    private int idPlanCreate;
    private ListView listview;
    private List<Reminder> listReminder;
    private ReminderAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag__reminder, container,
                false);
        addControl(view);
        getActivity().setTitle(getString(R.string.set_reminder));
        PreparelistSelect();
        XyLyFloattingButton(view);

        return view;
    }

    private void addControl(View view) {
        listview = (ListView) view.findViewById(R.id.listReminder);
        listReminder = new ArrayList<Reminder>();
        adapter = new ReminderAdapter(listReminder, getActivity());
        listview.setAdapter(adapter);

    }

    /**
     * Columns are read by position, so the table layout must be: 0 id, 1 time text, 2 to 8 seven
     * day flags, 9 repeat flag, 10 hour and 11 minute. The flag columns must hold non-null text,
     * where "1" means on.
     */
    private void PreparelistSelect() {
        SQLiteDatabase database = getActivity().openOrCreateDatabase("data.sqlite", Context.MODE_PRIVATE, null);
        Cursor cursor = database.query("reminder", null, null, null, null,
                null, null);
        listReminder.clear();
        while (cursor.moveToNext()) {
            int id = cursor.getInt(0);
            String timeFromDB = cursor.getString(1);
            String repeat = cursor.getString(9);
            int houR = cursor.getInt(10);
            int minutE = cursor.getInt(11);

            boolean isrepeat = false;

            if (repeat.equalsIgnoreCase("1")) {
                isrepeat = true;
            }

            // Index 0 holds column day1 and index 6 holds day7, the same order as the dialog
            // checkboxes and the flags written on OK.
            List<Boolean> listState = new ArrayList<Boolean>();
            // cai nay b at dau tu cot so 2 cua day trong db
            for (int i = 2; i < 9; i++) {
                if (cursor.getString(i).equalsIgnoreCase("1")) {
                    listState.add(true);
                } else {
                    listState.add(false);
                }
            }

            listReminder.add(new Reminder(id, timeFromDB, listState, isrepeat,
                    houR, minutE));

        }// END WHILE

        cursor.close();
        database.close();
        adapter.notifyDataSetChanged();

    }

    private void XyLyFloattingButton(View v) {
        FloatingActionButton fab = (FloatingActionButton) v
                .findViewById(R.id.fab);
        // One seven-flag selection is shared by all dialogs of a tap. It is reset to all false at
        // each tap because the multi-choice dialog also starts with nothing checked.
        final List<Boolean> booleen = new ArrayList<Boolean>();


        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                booleen.clear();
                booleen.add(false);
                booleen.add(false);
                booleen.add(false);
                booleen.add(false);
                booleen.add(false);
                booleen.add(false);
                booleen.add(false);


                final SQLiteDatabase database = getActivity().openOrCreateDatabase("data.sqlite",
                        Context.MODE_PRIVATE, null);
                // The new id is the last returned row's idReminder plus 1, or 1 when the table is
                // empty. For example, rows 1, 2 and 3 give 4. No ordering is requested, so this
                // relies on SQLite's return order.
                Cursor cursor = database.query("reminder",
                        new String[]{"idReminder"}, null, null, null, null, null,
                        null);
                cursor.moveToLast();
                if (cursor.moveToLast()) {
                    idPlanCreate = cursor.getInt(0) + 1;
                } else {
                    idPlanCreate = 1;
                }
                cursor.close();


                // The picker opens at the current hour and minute in 24-hour mode, because of the
                // final true argument.
                Calendar mcurrentTime = Calendar.getInstance();
                int hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                int minute = mcurrentTime.get(Calendar.MINUTE);

                final TimePickerDialog mTimePicker = new TimePickerDialog(getActivity(), new TimePickerDialog.OnTimeSetListener() {

                    @Override
                    public void onTimeSet(final TimePicker view, final int hour, final int minute) {

                        // The week array needs at least seven names. Checkbox i sets flag i, which
                        // becomes column day(i+1) and Calendar day i+1.
                        final String[] array_week = getResources().getStringArray(R.array.week);

                        final CharSequence[] items = {array_week[0],
                                array_week[1], array_week[2], array_week[3],
                                array_week[4], array_week[5], array_week[6]};
                        AlertDialog alertDialog =
                                new AlertDialog.Builder(getActivity())
                                        .setTitle(R.string.td_repeat_title_text)
                                        .setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener() {
                                                    // Checking a day only records the flag, and the
                                                    // alarm is set on OK. Unchecking also cancels any
                                                    // alarm already set under that day's code.
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int indexSelected,
                                                                        boolean isChecked) {
                                                        if (isChecked) {
                                                            booleen.set(indexSelected, true);
                                                        } else {
                                                            booleen.set(indexSelected, false);
                                                            // => idplan: 1 | id available 1: 10,11,12,13,14,15,16
                                                            xuLyCancelAlarm(idPlanCreate * 10
                                                                    + indexSelected);
                                                        }
                                                    }
                                                })

                                                // Set the action buttons
                                        .setPositiveButton(getString(R.string.ok),
                                                new DialogInterface.OnClickListener() {
                                                    // On OK, each flagged day i (1 to 7, the Calendar
                                                    // DAY_OF_WEEK numbering where 1 is Sunday) gets a
                                                    // weekly alarm with code idPlanCreate * 10 + i - 1.
                                                    // Each flag is saved as "1" or "0" in column
                                                    // "day"+i. For example, reminder 4 with only the
                                                    // second box checked sets code 41 for Monday and
                                                    // writes day2 = "1".
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int id) {


                                                        ContentValues newRowValues = new ContentValues();

                                                        for (int i = 1; i < 8; i++) {

                                                            if (booleen.get(i - 1)) {

                                                                xuLyScheduleAlarm(
                                                                        idPlanCreate
                                                                                * 10 + i - 1,
                                                                        i, hour, minute);
                                                                newRowValues.put("day"+i, "1");
                                                            } else {
                                                                newRowValues.put("day"+i, "0");
                                                            }
                                                        }
                                                        String hourRe = hour + "";
                                                        String minuteRe = minute + "";
                                                        // Zero-pads the display time. For example, 7:05
                                                        // becomes "07:05", while the raw hour and minute are
                                                        // stored separately.
                                                        if (hour < 10) {
                                                            hourRe = "0" + hourRe;
                                                        }
                                                        if (minute < 10) {
                                                            minuteRe = "0" + minuteRe;
                                                        }

                                                        newRowValues.put("hour", hour);
                                                        newRowValues.put("minute", minute);
                                                        newRowValues.put("Time", hourRe + ":" + minuteRe);
                                                        newRowValues.put("idReminder", idPlanCreate);
                                                        newRowValues.put("isRepeatOn", "1");
                                                        database.insert("reminder", null, newRowValues);
                                                        // This closes the connection opened at the tap,
                                                        // which stayed open while the dialogs were up.
                                                        database.close();

                                                        // The new Reminder is appended to the in-memory list
                                                        // so the screen shows it without querying the table
                                                        // again.
                                                        listReminder.add(new Reminder(idPlanCreate, hourRe + ":" + minuteRe, booleen, true, hour, minute));
                                                        adapter.notifyDataSetChanged();
                                                        dialog.dismiss();

                                                    }
                                                })
                                        .setNegativeButton(R.string.cancel,
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(
                                                            DialogInterface dialog,
                                                            int which) {
                                                        dialog.dismiss();

                                                    }
                                                }).create();
                        alertDialog.show();

                    }
                }, hour, minute, true);
                // TimePickerDialog is itself a click listener that delivers onTimeSet for the
                // positive button, so passing the dialog keeps the normal time-set behaviour under
                // a localized label.
                mTimePicker.setButton(DialogInterface.BUTTON_POSITIVE,
                        getString(R.string.ok), mTimePicker);

                // Cancel only closes the picker, so no weekday dialog, alarm or row follows.
                mTimePicker.setButton(DialogInterface.BUTTON_NEGATIVE,
                        getString(R.string.cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                if (which == DialogInterface.BUTTON_NEGATIVE) {
                                    mTimePicker.dismiss();
                                }
                            }
                        });

                // show returns at once, so the reload below runs before any choice is made. The
                // new reminder reaches the screen through the list append on OK.
                mTimePicker.show();

                PreparelistSelect();
                listview.setAdapter(adapter); // gan adapter vao list view

                adapter.notifyDataSetChanged();

            }
        });
    }

    @Override
    public void onResume() {
        // Reloading on every return to the foreground keeps the list in step with the table.
        super.onResume();
        PreparelistSelect();
        listview.setAdapter(adapter); // gan adapter vao list view
        adapter.notifyDataSetChanged();

    }

    /**
     * The intent target and request code match those used in xuLyScheduleAlarm, which is what
     * AlarmManager.cancel compares to find the alarm. A code with no alarm set cancels nothing.
     */
    private void xuLyCancelAlarm (int id) {
        Intent intent = new Intent(getActivity(), AlarmReceiver.class);
        final PendingIntent pIntent = PendingIntent.getBroadcast(getActivity(), id,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

        try {
            alarm.cancel(pIntent);

        } catch (Exception e) {
            Log.e("Loi Cancel", "AlarmManager update was not canceled. " + e.toString());
        }
    }

    /**
     * The first trigger is the given weekday and time within the current week, with seconds at 0,
     * or a week later when that has passed. It then repeats every seven days. For example, day 2
     * at 7:30 gives Monday 07:30:00.
     */
    private void xuLyScheduleAlarm(int id, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.DAY_OF_WEEK, day);
        // For example, if today is Wednesday and day 2 is chosen, this week's Monday has passed.
        // Seven days are added, so the first alarm is next Monday.
        if (calendar.getTimeInMillis() < System.currentTimeMillis())
            calendar.add(Calendar.DAY_OF_YEAR, 7);


        Intent intent = new Intent(getActivity(), AlarmReceiver.class);
        // The request code keeps each day's alarm separate. Scheduling again with the same code
        // replaces that alarm instead of adding a second one.
        PendingIntent pIntent = PendingIntent.getBroadcast(
                getActivity(), id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarm = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);

        // Repeat every week
        alarm.setRepeating(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY * 7,

                pIntent);


    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Puts back the app title set in onCreateView. The exit animation delays this until after
        // the screen shown next (Settings on Back) has set its own title, which is then kept.
        if (getActivity().getTitle().toString().equals(getString(R.string.set_reminder)))
            getActivity().setTitle(getString(R.string.app_name));
    }
}// END CLASS
