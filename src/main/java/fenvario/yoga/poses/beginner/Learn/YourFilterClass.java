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
    private List<Exercise> filteredContactList;
    private List<Exercise> contactList;

    public YourFilterClass(List<Exercise> list, ExerciseAdapter adapter) {
        super();
        this.adapter = adapter;
        this.contactList = list;
        this.filteredContactList = new ArrayList<>();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {

        // The same result list is reused on every run, so earlier matches are cleared first.
        filteredContactList.clear();
        final FilterResults results = new FilterResults();

        for (final Exercise exercise : contactList) {
            // Names are lowercased and trimmed before the substring test. An empty constraint
            // matches every exercise.
            if (exercise.getName().toLowerCase().trim().contains(constraint))
                filteredContactList.add(exercise);
        }

        results.values = filteredContactList;
        results.count = filteredContactList.size();

        return results;
    }
    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {

        // The list is set before the change notice so the redrawn rows read the filtered data.
        adapter.setList(filteredContactList);
        adapter.notifyDataSetChanged();


    }
}
