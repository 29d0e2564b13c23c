/*
 * Shows each SumItem's name in the platform's simple_list_item_1 row, keeping the text view in a
 * ViewHolder stored as the view's tag so recycled rows skip findViewById. Item ids come from each
 * item's work id, not its position.
 */
package fenvario.yoga.poses.beginner.Summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One row per SumItem: the name of a workout done on the picked day. It reads the caller's list
 * directly, so the caller calls notifyDataSetChanged after refilling it.
 */
public class SumAdapter extends BaseAdapter {
    private List<SumItem> list;
    private LayoutInflater inflater = null;
    private Context context;

    public SumAdapter(Context context, List<SumItem> list) {
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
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
        // The same workout listed twice gives two rows the same id.
        return list.get(i).getWorkID();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // A new row gets its holder here; a recycled view already carries one in its tag, so the
        // cast below relies on every row having been built by this branch.
        if (view == null) {
            view = inflater.inflate(android.R.layout.simple_list_item_1, viewGroup, false);
            viewHolder = new ViewHolder();
            viewHolder.txtName = (TextView) view.findViewById(android.R.id.text1);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.txtName.setText(list.get(i).getName());
        return view;
    }

    class ViewHolder {
        TextView txtName;
    }
}
