/*
 * Builds the category screen as six fixed categories in a vertical list. Each category is titled
 * with an entry of the td_category_name array plus the localized word for exercises, and is paired
 * with a GIF asset name. LANGUAGE.catDatLang is called on the activity before any string is read.
 * MusAdapter then shows the list and opens each category's exercises.
 */
package fenvario.yoga.poses.beginner.Learn;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import fenvario.yoga.poses.beginner.Main.LANGUAGE;
import fenvario.yoga.poses.beginner.R;

public class Frag_Cate extends Fragment {
    private List<MuscleItem> list;
    private Context mContext;

    public Frag_Cate() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View V = inflater.inflate(R.layout.frag__cate, container, false);
        LANGUAGE lang = new LANGUAGE();
        // Runs before setTitle and addControl, so every string below is read only after catDatLang
        // has acted on the activity.
        lang.catDatLang(getActivity());
        // Must be set before addControl, which builds each title through it.
        mContext = getActivity();
        getActivity().setTitle(getString(R.string.exercises));
        addControl(V);
        return V;
    }

    private void addControl(View V) {
        RecyclerView recyclerView = (RecyclerView) V.findViewById(R.id.listView);
        list = new ArrayList<>();
        // At least six entries are needed, because indexes 0 to 5 are read below.
        String[] arrString = getActivity().getResources().getStringArray(R.array.td_category_name);
        MuscleItem category0 = new MuscleItem(1, arrString[0] + " " +mContext.getString(R.string.exercises),"c1.gif");
        MuscleItem category1 = new MuscleItem(2, arrString[1]+ " " +mContext.getString(R.string.exercises),"c2.gif" );
        MuscleItem category2 = new MuscleItem(3, arrString[2]+ " " +mContext.getString(R.string.exercises),"c3.gif" );
        MuscleItem category3 = new MuscleItem(4, arrString[3]+ " " +mContext.getString(R.string.exercises),"c4.gif" );
        // Ids 5 and 6 take array entries 5 and 4: id 5 is titled from arrString[5] with c5.gif,
        // and id 6 from arrString[4] with c6.gif.
        MuscleItem category5 = new MuscleItem(5, arrString[5]+ " " +mContext.getString(R.string.exercises),"c5.gif" );
        MuscleItem category4 = new MuscleItem(6, arrString[4]+ " " +mContext.getString(R.string.exercises),"c6.gif" );


        list.add(category0);
        list.add(category1);
        list.add(category2);
        list.add(category3);
        // The list order follows the ids, 1 to 6.
        list.add(category5);
        list.add(category4);


        // The id of each item becomes the category that Frag_Exercise queries when that card is
        // tapped.
        MusAdapter adapter = new MusAdapter(getActivity(), list);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

    }

}
