/*
 * RecyclerView adapter that binds each Exercise to a plan_item row. Each holder finds its name,
 * time and image views once; binding sets the text and asks Picasso to load the exercise's PNG
 * from the app's assets.
 */
package fenvario.yoga.poses.beginner.WarmUp;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import fenvario.yoga.poses.beginner.Main.Exercise;
import fenvario.yoga.poses.beginner.R;

/**
 * List of a plan's exercises: name, image and time in seconds. It keeps the caller's list, so
 * the caller fills it and calls notifyDataSetChanged.
 */
public class PlanAdapter extends RecyclerView.Adapter<PlanAdapter.PlanViewHolder> {
    private Context mContext;
    private List<Exercise> exerciseList;

    public PlanAdapter(Context mContext, List<Exercise> exerciseList) {
        this.mContext = mContext;
        this.exerciseList = exerciseList;
    }

    @Override
    public PlanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.plan_item, parent, false);
        return new PlanViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(PlanViewHolder holder, int position) {
        Exercise exercise = exerciseList.get(position);
        holder.txtName.setText(exercise.getName());
        // Only the exercise time is shown, e.g. 30 gives "30s"; timebreak is not used here.
        holder.txtTime.setText(exercise.getTime() + "s");
        String url = "file:///android_asset/im/" + exercise.getImage() + ".png";
        Picasso.with(mContext).load(url).into(holder.imgEx);
    }

    @Override
    public int getItemCount() {
        return exerciseList.size();
    }

    public class PlanViewHolder extends RecyclerView.ViewHolder {
        public TextView txtName, txtTime;
        public ImageView imgEx;

        public PlanViewHolder(View itemView) {
            super(itemView);
            txtName = (TextView) itemView.findViewById(R.id.txt_plan_name);
            txtTime = (TextView) itemView.findViewById(R.id.txt_plan_time);
            imgEx = (ImageView) itemView.findViewById(R.id.img_plan_ex);
        }
    }
}
