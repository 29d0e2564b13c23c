/*
 * Binds each Workout of a list owned by Frag_Workouts to an exercise_card showing its name and its
 * PNG image from the app assets. A tap on the card, name or image replaces the main content with a
 * Frag_Workouts_Detail for that workout. The replacement is added to the back stack, so Back
 * returns to the grid. The owner changes the shared list and then calls notifyDataSetChanged.
 */
package fenvario.yoga.poses.beginner.Plan;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import fenvario.yoga.poses.beginner.Main.MainActivity;
import fenvario.yoga.poses.beginner.R;

public class WorkoutAdapter extends
        RecyclerView.Adapter<WorkoutAdapter.ExViewHolder> {
    private Context mContext;
    /**
     * Stored as given, not copied, so rows added by the owner appear once it notifies the adapter.
     */
    private List<Workout> exerciseList;

    public WorkoutAdapter(Context mContext, List<Workout> exerciseList) {
        this.mContext = mContext;
        this.exerciseList = exerciseList;
    }

    @Override
    public ExViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.exercise_card, parent, false);
        return new ExViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ExViewHolder holder, int position) {
        Workout workout = exerciseList.get(position);
        holder.tvnameEx.setText(workout.getNameW());

        String link = "file:///android_asset/c/" + workout.getImage() + ".png";

        Picasso.with(mContext).load(link).into(holder.imgICON);
    }// end onbindview holder

    @Override
    public int getItemCount() {

        return exerciseList.size();
    }

    public class ExViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        public ImageView imgICON;
        public TextView tvnameEx;

        public ExViewHolder(View itemView) {
            super(itemView);

            tvnameEx = (TextView) itemView.findViewById(R.id.tv_nameExercise);
            imgICON = (ImageView) itemView.findViewById(R.id.img_iconExercise);

            // All three views share one listener, so a tap anywhere on the card opens the same
            // workout.
            tvnameEx.setOnClickListener(this);
            itemView.setOnClickListener(this);
            imgICON.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The position is read at tap time, so it matches the row as currently bound.
            int index = getAdapterPosition();
            Frag_Workouts_Detail childFragment = new Frag_Workouts_Detail();

            // The cast means the adapter must be built with a MainActivity context. The detail
            // screen goes into that activity's R.id.maincontent container.
            FragmentTransaction transaction = ((MainActivity) mContext)
                    .getSupportFragmentManager().beginTransaction();
            Bundle b = new Bundle();
            // The Workout is sent as a Parcelable under the key that Frag_Workouts_Detail reads
            // back.
            b.putParcelable("BUNDLE_SEND", (Parcelable) exerciseList.get(index));
            childFragment.setArguments(b);
            // The first pair animates the forward replace and the second pair animates the pop
            // when Back is pressed.
            transaction.setCustomAnimations(R.anim.enter_from_right,
                    R.anim.exit_to_left, R.anim.enter_from_left,
                    R.anim.exit_to_right);
            transaction.replace(R.id.maincontent, childFragment).addToBackStack(
                    null);
            transaction.commit();

        }

    }
}
