/*
 * Shows a fixed layout with no logic of its own: onCreateView only inflates frag__end into the
 * container without attaching it.
 */
package fenvario.yoga.poses.beginner.Doing;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fenvario.yoga.poses.beginner.R;

public class Frag_End extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.frag__end, container, false);
    }

}
