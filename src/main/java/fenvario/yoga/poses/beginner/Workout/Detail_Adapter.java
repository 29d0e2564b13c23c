/*
 * Binds each Routine to a detail_adapter_card row, with a holder that finds its three views once.
 * The time text joins the routine's seconds with the localized td_seconds string, and the image is
 * loaded from the assets through Picasso.
 */
package fenvario.yoga.poses.beginner.Workout;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import fenvario.yoga.poses.beginner.R;

/**
 * Rows of Fragment_Detail: the exercise name (with its side), its time and its image
 * img/<urlImage>.png.
 */
public class Detail_Adapter extends RecyclerView.Adapter<Detail_Adapter.MyViewHolder> {

    private Context mContext;
    private List<Routine> routineList;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView txtName, txtTime;
        public ImageView imgEx;

        public MyViewHolder(View view) {
            super(view);
            txtName = (TextView) view.findViewById(R.id.txtName);
            txtTime = (TextView) view.findViewById(R.id.txtTime);
            imgEx = (ImageView) view.findViewById(R.id.imgEx);
        }
    }

    public Detail_Adapter(Context mContext, List<Routine> routineList, int type) {
        this.mContext = mContext;
        // Keeps the caller's list itself, so changes the caller makes show after it notifies the
        // adapter.
        this.routineList = routineList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.detail_adapter_card, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Routine routine = routineList.get(position);
        holder.txtName.setText(routine.getNameEx());
        // E.g. 45 shows as "45 " followed by the td_seconds text in the current language.
        holder.txtTime.setText(routine.getTimeEx() + " " + mContext.getString(R.string.td_seconds));
        // This adapter reads the img assets folder, unlike PlanAdapter's im; urlImage "x" loads
        // assets/img/x.png.
        Picasso.with(mContext).load("file:///android_asset/img/" + routine.getUrlImage() + ".png").into(holder.imgEx);
    }

    @Override
    public int getItemCount() {
        return routineList.size();
    }
}
