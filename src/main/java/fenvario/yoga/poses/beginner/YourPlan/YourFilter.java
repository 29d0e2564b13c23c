package fenvario.yoga.poses.beginner.YourPlan;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import fenvario.yoga.poses.beginner.Coach.Exercise;

public class YourFilter extends Filter
{
    private ThemHoacXoaBaiTapAdapter adapter;
    /**
     * This is the same list the adapter got as exerciseList, so entries replaced there are seen on
     * the next pass.
     */
    private List<Exercise> exerciseList;
    private List<Exercise> filteredList;

    public YourFilter(List<Exercise> originalList, ThemHoacXoaBaiTapAdapter adapter)
    {
        this.adapter = adapter;
        this.exerciseList=originalList;
        filteredList= new ArrayList<>();
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint)
    {
        // A new list on every pass, so the list that the adapter shows is never changed while it
        // is drawn.
        filteredList = new ArrayList<>();
        final FilterResults results = new FilterResults();

        for(Exercise e:exerciseList)
        {
            // Both the name and the constraint are lower-cased, so "Tree" matches "tree pose".
            if(e.getName().toLowerCase().trim().contains(constraint.toString().toLowerCase()))
                filteredList.add(e);
        }
        results.values=filteredList;
        results.count = filteredList.size();
        return results;
    }

    @Override
    protected void publishResults(CharSequence constraint, FilterResults results)
    {
        // Uses this pass's own list; the field may already hold a later pass's list.
        adapter.setList((List<Exercise>) results.values);
        adapter.notifyDataSetChanged();
    }
}
