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
    private List<Exercise> contactList, filteredContactList;
    private Pick_Adapter adapter;


    public YourFilter(List<Exercise> contactList, Pick_Adapter adapter)
    {
        this.adapter=adapter;
        this.contactList =contactList;
        filteredContactList=new ArrayList<>();
    }

    //FILTERING OCURS
    @Override
    protected FilterResults performFiltering(CharSequence constraint)
    {
        // A new result list on each call, so the list that the adapter shows is never changed
        // while it is drawn.
        filteredContactList = new ArrayList<>();
        FilterResults results=new FilterResults();

        //new list size,  not bigger than original size
        for(final Exercise contact : contactList)
        {
            // Names are lowercased and trimmed, but the query is only lowercased. So "Tree"
            // matches " tree pose", and an empty query matches everything.
            if (contact.getName().toLowerCase().trim().contains(constraint.toString().toLowerCase()))
            {
                filteredContactList.add(contact);
            }
        }


        results.values=filteredContactList;
        results.count=filteredContactList.size();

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
