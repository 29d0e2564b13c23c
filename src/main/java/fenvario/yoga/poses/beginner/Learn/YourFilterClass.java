package fenvario.yoga.poses.beginner.Learn;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import fenvario.yoga.poses.beginner.Main.Exercise;

/**
 * Filters the adapter's exercises by name. The source list is never modified; matches go into a
 * separate list.
 */
public class YourFilterClass extends Filter {

    private ExerciseAdapter adapter;
    private List<Exercise> filteredList;
    private List<Exercise> exerciseList;

    public YourFilterClass(List<Exercise> list, ExerciseAdapter adapter) {
        super();
        this.adapter = adapter;
        this.exerciseList = list;
        this.filteredList = new ArrayList<>();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        // A new result list on every run, so the list that the adapter shows is never changed
        // while it is drawn.
        filteredList = new ArrayList<>();
        final FilterResults results = new FilterResults();

        for (final Exercise exercise : exerciseList) {
            // Names are lowercased and trimmed before the substring test, and the constraint is
            // lowercased. An empty constraint matches every exercise.
            if (exercise.getName().toLowerCase().trim().contains(constraint.toString().toLowerCase()))
                filteredList.add(exercise);
        }

        results.values = filteredList;
        results.count = filteredList.size();

        return results;
    }
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        // The list is set before the change notice so the redrawn rows read the filtered data.
        // It is this run's own list; the field may already hold a later run's.
        adapter.setList((List<Exercise>) results.values);
        adapter.notifyDataSetChanged();


    }
}
