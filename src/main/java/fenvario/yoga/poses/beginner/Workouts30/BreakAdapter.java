/*
 * Fills a list view with the exercises of one workout day, one row per ItemPlay30, showing its
 * name, its rep count and a progress icon measured against a current index fixed at construction.
 * Rows reuse their inflated views through a ViewHolder stored as the view's tag. Each bind of a
 * non-null item therefore rewrites all three views, so no value carries over from an earlier row.
 */
package fenvario.yoga.poses.beginner.Workouts30;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import fenvario.yoga.poses.beginner.R;

public class BreakAdapter extends BaseAdapter {

   private List<ItemPlay30> list;
    private LayoutInflater inflater=null;

    private Context mContext;
    /**
     * Index of the current exercise in the list. Rows before it count as done and the row at it as
     * next.
     */
    private int sttAdapder;


    public BreakAdapter( Context mContext, List<ItemPlay30> list,int intD) {
        this.mContext = mContext;
        this.list = list;
        this.sttAdapder = intD;
        inflater =LayoutInflater.from(mContext);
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
        // The id is the row position, so it changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if(convertView==null){
            // Inflation and view lookup run only for a fresh row. A recycled row skips both and
            // takes its holder from the tag.
            convertView=inflater.inflate(R.layout.rest_30_item,null);
            holder=new ViewHolder();
            holder.txtName= convertView.findViewById(R.id.nameExercise);
            holder.txtRep= convertView.findViewById(R.id.repExercise);
            holder.imgDoneCurrent= convertView.findViewById(R.id.imgDoneOrCurrent);
            convertView.setTag(holder);
        }else{
            holder= (ViewHolder) convertView.getTag();
        }


        ItemPlay30 item=list.get(position);
        if(item!=null){
            holder.txtName.setText(item.getNameEx());
            // Items whose side value is 2 get an "s" suffix, so reps 30 shows as "30s". Any other
            // side value shows the bare number "30".
            if(item.getSide()==2)
                holder.txtRep.setText(item.getRepsEx()+"s");
            else
                holder.txtRep.setText(""+item.getRepsEx());

            // Only rows up to the current index get an icon. Later rows show none, also in a
            // reused view.
            if(position<sttAdapder){
                // With sttAdapder at 2, rows 0 and 1 reach this branch and row 2 takes the next
                // branch.
                holder.imgDoneCurrent.setImageResource(R.drawable.img_done);
            }else if(position==sttAdapder){
                holder.imgDoneCurrent.setImageResource(R.drawable.img_next);
            }else{
                holder.imgDoneCurrent.setImageDrawable(null);
            }
        }
        return convertView;
    }

    /**
     * Caches the three looked-up views so findViewById runs once per inflated row, not once per
     * bind.
     */
    class ViewHolder{
        TextView  txtName,txtRep;
        ImageView imgDoneCurrent;


    }
}
