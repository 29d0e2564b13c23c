/*
 * Exercise_Adapter fills a RecyclerView grid with one coach_card per Exercise, loading its image
 * from app assets with Picasso and its name into a TextView. A tap replaces the main content with
 * a Frag_Show carrying the tapped Exercise. Searches swap the shown list through setList, after
 * which the caller must call notifyDataSetChanged.
 */
package fenvario.yoga.poses.beginner.Coach;

import android.content.Context;
import android.os.Bundle;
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

/**
 * Grid adapter. filteredList is the list actually shown and clicked. exerciseList is the source list
 * handed to the filter.
 */
public class Exercise_Adapter extends RecyclerView.Adapter<Exercise_Adapter.ExerciseViewHolder> {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    private List<Exercise> exerciseList;
    private List<Exercise> filteredList;
    /**
     * Built once over the source list; filterList runs through it, while Frag_Cate2's search
     * builds its own filter instead.
     */
    private YourFilterClass filter;


    public Exercise_Adapter(Context mContext, List<Exercise> exerciseList) {
        this.mContext = mContext;
        this.exerciseList = exerciseList;
        // Both fields start as the same list object, so rows the fragment adds to exerciseList
        // show up here until setList replaces filteredList.
        this.filteredList = exerciseList;
        this.filter = new YourFilterClass(exerciseList,Exercise_Adapter.this);
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public ExerciseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = mLayoutInflater.inflate(R.layout.coach_card, parent, false);
        ExerciseViewHolder holder = new ExerciseViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(ExerciseViewHolder holder, int position) {

        final Exercise exercise = filteredList.get(position);

        Picasso.with(mContext).load("file:///android_asset/img/"+exercise.getUrlImage() + ".png").into(holder.imgThumbnail);
        holder.tvTitle.setText(exercise.getName());
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    class ExerciseViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView imgThumbnail;
        private TextView tvTitle;


        public ExerciseViewHolder(final View itemView) {
            super(itemView);
            imgThumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
            tvTitle = (TextView) itemView.findViewById(R.id.count);
            itemView.setOnClickListener(this);
            // The image gets the listener too, so a tap on it opens the detail screen like a tap
            // elsewhere on the card.
            imgThumbnail.setOnClickListener(this);
            tvTitle.setClickable(true);

        }

        @Override
        public void onClick(View v) {
            // Index into filteredList, the list shown now, so a tap during a search opens the
            // matching search result.
            int position=getAdapterPosition();
            // Relies on the adapter having been given a MainActivity as its Context; the cast
            // fails for any other Context.
            MainActivity mainActivity= (MainActivity) mContext;
            Frag_Show frag_show=new Frag_Show();
            Bundle bundle=new Bundle();
            // Key must match the one Frag_Show reads in addControl.
            bundle.putParcelable("name_exercise_send",filteredList.get(position));
            frag_show.setArguments(bundle);
            FragmentTransaction trans=mainActivity.getSupportFragmentManager().beginTransaction();
            trans.setCustomAnimations(R.anim.enter_from_right,R.anim.exit_to_left,R.anim.enter_from_left,R.anim.exit_to_right);
            trans.replace(R.id.maincontent,frag_show);
            // The back stack entry lets Back return to the grid, using the pop animations given
            // above.
            trans.addToBackStack(null);
            trans.commit();
        }
    }
    /**
     * Only swaps the reference; it does not notify the RecyclerView.
     */
    public void setList(List<Exercise> list){
        this.filteredList = list;
    }

    public void filterList(String text)
    {
        // Filter.filter runs performFiltering off the main thread and publishResults back on it,
        // so the grid changes after this returns.
        filter.filter(text);
    }
}
