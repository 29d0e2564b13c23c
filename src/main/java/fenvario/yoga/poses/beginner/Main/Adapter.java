/*
 * Feeds a list of Day30 records to a list or grid view, one cell per record. A cell shows a check
 * mark on a green background when the record's isTapLuyen flag is set, and an x on a transparent
 * one otherwise. Cells are reused through a ViewHolder kept as the view's tag, so findViewById
 * runs only when a new cell is inflated.
 */
package fenvario.yoga.poses.beginner.Main;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import fenvario.yoga.poses.beginner.R;
import fenvario.yoga.poses.beginner.Summary.Day30;

public class Adapter extends BaseAdapter {
    private Context context;
    /**
     * Held as given, not copied; getCount and getItem read it on every call.
     */
    private List<Day30> list;
    private LayoutInflater inflater = null;

    public Adapter(Context context, List<Day30> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means no recycled cell was offered, so one is inflated and its holder
        // stored as the tag for later reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_day30_main, null);
            viewHolder = new ViewHolder();
            viewHolder.txtDay = (TextView) convertView.findViewById(R.id.idT);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Day30 day30 = (Day30) getItem(position);
        // A null entry leaves a recycled cell with whatever text and background it last had.
        if (day30 != null) {
            viewHolder.txtDay.setText(day30.getS());
            if (day30.isTapLuyen()) {
                viewHolder.txtDay.setBackgroundResource(R.drawable.bg_green);
                viewHolder.txtDay.setText("√");
            } else {
                viewHolder.txtDay.setBackgroundResource(R.drawable.bg_tranparent);
                viewHolder.txtDay.setText("x");
            }
        }
        return convertView;
    }

    class ViewHolder {
        CardView card;
        TextView txtDay;
    }
}
