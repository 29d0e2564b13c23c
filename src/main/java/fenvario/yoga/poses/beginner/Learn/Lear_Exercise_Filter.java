/*
 * Filters exercises by a case-insensitive substring match on the name and sends the matches to an
 * ExerciseAdapter. performFiltering refills a result list owned by this filter from the full list.
 * publishResults installs that list in the adapter and refreshes it.
 */
package fenvario.yoga.poses.beginner.Learn;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import fenvario.yoga.poses.beginner.Main.Exercise;

public class Lear_Exercise_Filter extends Filter {

    private List<Exercise> exerciseList;
    private List<Exercise> filteredList;
    private ExerciseAdapter adapter;

    public Lear_Exercise_Filter(List<Exercise> exerciseList, ExerciseAdapter adapter) {
        this.adapter = adapter;
        this.exerciseList = exerciseList;
        filteredList = new ArrayList<>();
    }


    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        filteredList.clear();
        final FilterResults results = new FilterResults();

        for (Exercise exercise : exerciseList) {
            // Only the name is trimmed, while the query is lowercased but not trimmed, so "cat "
            // does not match "Cat". An empty query keeps every exercise.
            if (exercise.getName().toLowerCase().trim().contains(constraint.toString().toLowerCase())  ) {
                    filteredList.add(exercise);
                }
        }

        results.values = filteredList;
        results.count = filteredList.size();

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        // Passes filteredList itself to the adapter; the next performFiltering on this
        // filter clears and refills that same list.
        adapter.setList(filteredList);
        adapter.notifyDataSetChanged();
    }
}
