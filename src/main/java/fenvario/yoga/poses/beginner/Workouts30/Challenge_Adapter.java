/*
 * Binds a recycler list of challenge workouts, each row showing a title and the day reached at the
 * easy, medium and hard levels. Tapping a level's area opens Frag_Prepare_Workout in
 * MainActivity's main content. The workout id it receives is the row's initial start id plus a
 * level offset. The context passed in must be a MainActivity, because the click handler casts it
 * to one to reach its fragment manager.
 */
package fenvario.yoga.poses.beginner.Workouts30;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import fenvario.yoga.poses.beginner.Main.MainActivity;
import fenvario.yoga.poses.beginner.R;

public class Challenge_Adapter extends  RecyclerView.Adapter<Challenge_Adapter.ExViewHolder> {

    private Context mContext;
    private List<WO> exerciseList;


    public Challenge_Adapter(Context mContext, List<WO> exerciseList) {
        this.mContext = mContext;
        this.exerciseList = exerciseList;
    }

    @Override
    public ExViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.challenge_day_item, parent, false);
        return new ExViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ExViewHolder holder, int position) {
        WO exercise = exerciseList.get(position);

        holder.title_Workouts.setText(exercise.getNameWorkouts());
        // The day number is formatted through the dayx string as text, so day 3 is passed as the
        // argument "3".
        holder.level_easy.setText(mContext.getString ( R.string.dayx,exercise.getDay_easy()+""));
        holder.level_medium.setText(mContext.getString ( R.string.dayx,exercise.getDay_medium()+""));
        holder.level_hard.setText(mContext.getString ( R.string.dayx,exercise.getDay_hard()+""));
        // A level whose day counter is above 1 is drawn in the accent colour. Day 1 gets the
        // colour set in the layout, also in a reused row.
        if(exercise.getDay_easy()>1){
            holder.level_easy.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        }
        else holder.level_easy.setTextColor(holder.dayColor);

        // For example, a day_medium of 1 keeps the layout colour, while 2 turns the label to the
        // accent colour.
        if(exercise.getDay_medium()>1){
            holder.level_medium.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        }
        else holder.level_medium.setTextColor(holder.dayColor);
        if(exercise.getDay_hard()>1){
            holder.level_hard.setTextColor(ContextCompat.getColor(mContext, R.color.colorAccent));
        }
        else holder.level_hard.setTextColor(holder.dayColor);




    }

    @Override
    public int getItemCount() {
        return exerciseList.size();
    }

    public class ExViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
    {
        public TextView title_Workouts,level_easy,level_medium,level_hard;
        public ImageView imgICON;
        public LinearLayout lin_eaz,lin_med,lin_har;
        /**
         * Text colours of the easy label as inflated, read before any bind changes them. Binding
         * uses them to restore rows that are not at the accent colour when a holder is reused.
         */
        public ColorStateList dayColor;



        public ExViewHolder(final View view)
        {
            super(view);

            imgICON = (ImageView) view.findViewById(R.id.img_iconExercise);
            title_Workouts = (TextView) view.findViewById(R.id.title_workout);
            level_easy = (TextView) view.findViewById(R.id.day_easy);
            level_medium = (TextView) view.findViewById(R.id.day_medium);
            level_hard = (TextView) view.findViewById(R.id.day_hard);
            // This read must come right after the lookup and before any bind, so it captures the
            // layout's colour and not an accent colour left over from a reuse.
            dayColor = level_easy.getTextColors();
            lin_eaz = (LinearLayout) view.findViewById(R.id.lin_easy);
            lin_med = (LinearLayout) view.findViewById(R.id.lin_medium);
            lin_har = (LinearLayout) view.findViewById(R.id.lin_hard);
            // One listener serves all three level areas, and onClick tells them apart by view id.
            lin_eaz.setOnClickListener(this);
            lin_med.setOnClickListener(this);
            lin_har.setOnClickListener(this);
        }


        @Override
        public void onClick(View view)
        {
            // The position is read at click time, so it follows the row's current place in the
            // adapter.
            int adapterPosition = getAdapterPosition();
            String nameWorkout = exerciseList.get(adapterPosition).getNameWorkouts();
            if(view.getId()==lin_eaz.getId()){
                // The level offsets are 0 for easy, 1 for medium and 2 for hard. With init_start
                // 7, a tap on hard opens workout 9.
                showNextFragment(nameWorkout,mContext.getString(R.string.level_easy),exerciseList.get(adapterPosition).getInit_start());
            }else if(view.getId()==lin_med.getId()){
                showNextFragment(nameWorkout,mContext.getString(R.string.level_medium),exerciseList.get(adapterPosition).getInit_start()+1);
            }else if(view.getId()==lin_har.getId()){
                showNextFragment(nameWorkout,mContext.getString(R.string.level_hard),exerciseList.get(adapterPosition).getInit_start()+2);
            }
        }

        /**
         * Passes the workout id, the row title and the localized level name under the keys the
         * prepare screen reads.
         */
        private void showNextFragment(final String name,final String level,final int workoutId ){
            // FragPrpare
            Frag_Prepare_Workout frag_prepare=new Frag_Prepare_Workout();
            Bundle bundle=new Bundle();
            bundle.putInt("id_SEND", workoutId);
            bundle.putString("name_send", name);
            bundle.putString("levellll_send", level);

            final MainActivity main = (MainActivity)mContext;

            frag_prepare.setArguments(bundle);
            FragmentTransaction fragmentTransaction = main.getSupportFragmentManager().beginTransaction();
            fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                    R.anim.enter_from_left, R.anim.exit_to_right);
            // Adding the transaction to the back stack makes the back key pop the prepare screen
            // and return to this list.
            fragmentTransaction.replace(R.id.maincontent,frag_prepare).addToBackStack(null);
            fragmentTransaction.commit();
        }

    }
}
