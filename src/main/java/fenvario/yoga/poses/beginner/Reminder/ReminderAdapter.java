/*
 * Feeds a ListView from a list of Reminder objects, reusing recycled row views and filling each
 * with the time and a comma-joined list of the reminder's set weekdays. Item ids are simply the
 * row positions.
 */
package fenvario.yoga.poses.beginner.Reminder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import fenvario.yoga.poses.beginner.R;

/**
 * Shows each reminder's time and the names of its chosen weekdays. Flag i matches entry i of
 * R.array.week, which starts on Sunday.
 */
public class ReminderAdapter extends BaseAdapter {
    private List<Reminder> list;
    private Context context;

    public ReminderAdapter(List<Reminder> list, Context context) {
        this.list = list;
        this.context = context;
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_reminder, parent, false);
        }
        Reminder reminder = list.get(position);
        // Read again on every getView call. The loop below reads seven entries, so the array needs
        // at least seven names and each listState at least seven flags, or the index or get
        // throws.
        String[] week = context.getResources().getStringArray(R.array.week);
        String days = "";
        for (int i = 0; i < 7; i++) {
            if (reminder.getListState().get(i)) {
                // The separator goes before every name but the first: flags 0 and 3 set give
                // week[0] + ", " + week[3]. With no flag set the days text stays empty.
                days += (days.isEmpty() ? "" : ", ") + week[i];
            }
        }
        ((TextView) convertView.findViewById(R.id.txtTime)).setText(reminder.getTime());
        ((TextView) convertView.findViewById(R.id.txtDays)).setText(days);
        return convertView;
    }
}
