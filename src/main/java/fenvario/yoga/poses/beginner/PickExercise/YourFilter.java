package fenvario.yoga.poses.beginner.PickExercise;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import fenvario.yoga.poses.beginner.Main.Exercise;

/**
 * Case-insensitive name substring filter that pushes its result straight into a Pick_Adapter.
 */
public class YourFilter extends Filter
{
    private List<Exercise> exerciseList, filteredList;
    private Pick_Adapter adapter;


    public YourFilter(List<Exercise> exerciseList, Pick_Adapter adapter)
    {
        this.adapter=adapter;
        this.exerciseList =exerciseList;
        filteredList=new ArrayList<>();
    }

    //FILTERING OCURS
    @Override
    protected FilterResults performFiltering(CharSequence constraint)
    {
        // A new result list on each call, so the list that the adapter shows is never changed
        // while it is drawn.
        filteredList = new ArrayList<>();
        FilterResults results=new FilterResults();

        //new list size,  not bigger than original size
        for(final Exercise exercise : exerciseList)
        {
            // Names are lowercased and trimmed, but the query is only lowercased. So "Tree"
            // matches " tree pose", and an empty query matches everything.
            if (exercise.getName().toLowerCase().trim().contains(constraint.toString().toLowerCase()))
            {
                filteredList.add(exercise);
            }
        }


        results.values=filteredList;
        results.count=filteredList.size();

        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results) {
        // The adapter is given this call's own list, results.values, and from then on displays
        // it; the field may already hold a later call's list.
        adapter.setList((List<Exercise>) results.values);
        adapter.notifyDataSetChanged();
    }
}
