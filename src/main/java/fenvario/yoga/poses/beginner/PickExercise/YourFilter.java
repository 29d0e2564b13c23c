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
        // The same result list is cleared and reused on each call.
        filteredContactList.clear();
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
        // The adapter is given the field list rather than results.values, and from then on
        // displays it.
        adapter.setList(filteredContactList);
        adapter.notifyDataSetChanged();
    }
}
