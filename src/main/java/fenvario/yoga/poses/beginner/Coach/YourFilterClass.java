package fenvario.yoga.poses.beginner.Coach;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * Case-insensitive substring match on exercise names, feeding results back into the adapter's
 * shown list.
 */
public class YourFilterClass extends Filter {

    private List<Exercise> filteredList;
    private List<Exercise> exerciseList;
    private Exercise_Adapter adapter;

    public YourFilterClass(List<Exercise> exerciseList, Exercise_Adapter adapter) {
        super();
        this.adapter = adapter;
        this.exerciseList = exerciseList;
        filteredList = new ArrayList<>();
    }

    @Override
    protected FilterResults performFiltering(CharSequence charSequence) {
        // A new list each run, so the list that the adapter shows is never changed while it is
        // drawn.
        filteredList = new ArrayList<>();
        final FilterResults results = new FilterResults();

        for (final Exercise exercise : exerciseList) {
            // Only the name is trimmed, not the query. An empty query matches every exercise, and
            // "tree" matches "Tree Pose Left".
            if (exercise.getName().toLowerCase().trim().contains(charSequence.toString().toLowerCase())) {
                filteredList.add(exercise);
            }
        }
        results.values = filteredList;
        results.count = filteredList.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
        // Passes this run's own result list; the field may already hold a later run's list.
        adapter.setList((List<Exercise>) filterResults.values);
        adapter.notifyDataSetChanged();
    }
}
