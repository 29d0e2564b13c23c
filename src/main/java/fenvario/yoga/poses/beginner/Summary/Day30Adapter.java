/*
 * Supplies a list of Day30 cells to a grid, one TextView per cell, with a green or transparent
 * background chosen by isTapLuyen. The adapter reads the list object it was given on every call,
 * so cells added to that list before the grid lays out are shown.
 */
package fenvario.yoga.poses.beginner.Summary;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import fenvario.yoga.poses.beginner.R;

public class Day30Adapter  extends BaseAdapter{
    private List<Day30> list;
    private LayoutInflater inflater=null;
    private Context context;
    public Day30Adapter(Context context, List<Day30> list) {
        this.context = context;
        this.list = list;
        inflater=LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every cell reports id 0, so ids cannot be used to tell cells apart.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new cell view is inflated only when there is none to reuse; a reused one already holds
        // its ViewHolder in its tag, so the findViewById lookup runs once per view.
        if(view==null){
            view=inflater.inflate(R.layout.item_day30,null);
            viewHolder=new ViewHolder();
            viewHolder.txtDay= (TextView) view.findViewById(R.id.idT);
            view.setTag(viewHolder);
        }else {
            viewHolder= (ViewHolder) view.getTag();
        }
        Day30 day30=(Day30) getItem(i);
        if(day30!=null){
            viewHolder.txtDay.setText(day30.getS());
            // Both branches set a background, so a reused view that was green for one day is reset
            // when it shows a day with no entries.
            if(day30.isTapLuyen()){
                viewHolder.txtDay.setBackgroundResource(R.drawable.bg_green);
            }else {
                viewHolder.txtDay.setBackgroundResource(R.drawable.bg_tranparent);
            }

        }
        return view;
    }
    class ViewHolder{
        CardView card;
        TextView txtDay;
    }
}
