/*
 * Feeds a list widget with one cell per IT30WO entry, showing the day number and painting a green
 * background with white text on days marked done. Cells are recycled: a new view is inflated only
 * when none is passed in, and its looked-up TextView and original text colours are kept in a
 * ViewHolder stored as the view's tag. The list is held by reference, so changes to it show only
 * after the adapter is told to refresh.
 */
package fenvario.yoga.poses.beginner.Workouts30;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import fenvario.yoga.poses.beginner.R;

public class ShowDay_Adapter extends BaseAdapter {
    private List<IT30WO> list;
    private LayoutInflater inflater = null;
    private Context mContext;

    public ShowDay_Adapter(Context context, List<IT30WO> list) {
        this.mContext = context;
        this.list = list;
        this.inflater = LayoutInflater.from(this.mContext);
    }

    /**
     * Caches the day TextView and its layout-defined colours, captured once at inflation, so
     * recycled cells can restore them.
     */
    class ViewHolder {
        TextView txtDay;
        ColorStateList textColor;
    }

    public int getCount() {
        // The list must not be null; the count follows its current size.
        return this.list.size();
    }

    public Object getItem(int position) {
        return this.list.get(position);
    }

    public long getItemId(int position) {
        // The row id is simply the position.
        return position;
    }

    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.item_workout30_day, null);
            holder = new ViewHolder();
            holder.txtDay = (TextView) convertView.findViewById(R.id.idT);
            // Captured before any change; once a cell has been set to white, its original colours
            // could no longer be read from it.
            holder.textColor = holder.txtDay.getTextColors();
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IT30WO item = (IT30WO) getItem(position);
        // A null entry leaves a reused cell showing the content of its previous row.
        if (item != null) {
            // Concatenating with an empty string hands setText a piece of text whatever type the
            // day value has.
            holder.txtDay.setText(item.getId_day() + "");
            if (item.isDone()) {
                holder.txtDay.setBackgroundResource(R.drawable.bg_green);
                holder.txtDay.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            } else {
                holder.txtDay.setBackgroundResource(R.drawable.bg_tranparent);
                // A reused view of a done day gets the layout's colour back.
                holder.txtDay.setTextColor(holder.textColor);
            }
        }
        return convertView;
    }
}
