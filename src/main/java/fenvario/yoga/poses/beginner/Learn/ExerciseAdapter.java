/*
 * Shows exercises as cards in a grid and opens a detail screen when one is tapped. The constructor
 * keeps the caller's list and points the shown list at that same object. A filter can later swap
 * the shown list through setList and then call notifyDataSetChanged. A tap puts the chosen
 * Exercise, as a Parcelable, into a Bundle under "BUNDLE_SEND" and replaces the main content with
 * Frag_View_Ex on the back stack.
 */
package fenvario.yoga.poses.beginner.Learn;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import fenvario.yoga.poses.beginner.Main.Exercise;
import fenvario.yoga.poses.beginner.Main.MainActivity;
import fenvario.yoga.poses.beginner.R;

/**
 * Grid adapter for exercises. Binding, counting and taps all read filteredList, which starts as the
 * same list object passed in and is replaced through setList.
 */
public class ExerciseAdapter extends RecyclerView.Adapter<ExerciseAdapter.ExViewHolder> {

    /**
     * Must be a MainActivity, because onClick casts it to reach the support FragmentManager;
     * Picasso also loads images through it.
     */
    private Context mContext;
    private List<Exercise> exerciseList;
    YourFilterClass filter;

    /**
     * Until setList is called this is the caller's own list, so when the caller clears or refills
     * that list the grid changes too, once it is notified.
     */
    List<Exercise> filteredList ;
    public class ExViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {

        public TextView tvnameEx;
        public ImageView imgICON;


        public ExViewHolder(View itemView) {

            super(itemView);
            tvnameEx = (TextView) itemView.findViewById(R.id.tv_nameExercise);
            imgICON = (ImageView) itemView.findViewById(R.id.img_iconExercise);

            // All three views share one listener, so a tap on the name, the icon or the card opens
            // the same item.
            tvnameEx.setOnClickListener(this);
            itemView.setOnClickListener(this);
            imgICON.setOnClickListener(this);


        }

        @Override
        public void onClick(View v) {
            // The position indexes filteredList, the list currently shown, so a tap after filtering
            // opens the filtered item rather than the full list's item at that index.
            int position =getAdapterPosition();
            Frag_View_Ex fx = new Frag_View_Ex();
            // Lets the detail fragment add its share menu to the toolbar.
            fx.setHasOptionsMenu(true);
            FragmentManager fm = ((MainActivity) mContext).getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Bundle arguments = new Bundle();
            // The key must match the one Frag_View_Ex reads in onCreateView.
            arguments.putParcelable("BUNDLE_SEND",filteredList.get(position));
            fx.setArguments(arguments);
            ft.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
            // With the back stack entry, Back returns to this grid with the reverse animations.
            ft.replace(R.id.maincontent,fx).addToBackStack(null);
            ft.commit();


        }
    }


    public ExerciseAdapter(Context mContext, List<Exercise> exerciseList) {
        this.mContext = mContext;
        this.exerciseList = exerciseList;
        this.filteredList = exerciseList;
        filter = new YourFilterClass(exerciseList,this);
    }

    @Override
    public ExViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exercise_card, parent, false);

        return new ExViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ExViewHolder holder, int position) {

        Exercise exercise = filteredList.get(position);
        holder.tvnameEx.setText(exercise.getName());

        //Load them anh bang thu vien Picasso
        String url = "file:///android_asset/im/" + exercise.getImage()+ ".png";
        Picasso.with(mContext).load(url).into(holder.imgICON);

    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    /**
     * Swaps the list by reference and does not refresh the view, so the caller must call
     * notifyDataSetChanged afterwards, as Lear_Exercise_Filter.publishResults does.
     */
    public void setList(List<Exercise> filteredList){
        this.filteredList = filteredList;
    }

    /**
     * Passes the text to the filter built in the constructor over the original list; the search in
     * Frag_Exercise builds a Lear_Exercise_Filter instead.
     */
    public void filterList(String text){
        filter.filter(text);
    }
}
