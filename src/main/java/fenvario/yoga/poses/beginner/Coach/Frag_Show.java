/*
 * Frag_Show displays one Exercise in detail: its image from app assets, both names, description,
 * category pair, benefits and level, and sets the activity title to the pose name. The Exercise
 * comes from the argument Bundle that Exercise_Adapter builds, so this fragment needs those
 * arguments when it is created.
 */
package fenvario.yoga.poses.beginner.Coach;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fenvario.yoga.poses.beginner.R;

public class Frag_Show extends Fragment {

    private ViewPager pager;
    private TextView cate_exericse;
    private TextView level_ex;
    private TextView name_exercise;
    private TextView des_exercise;
    private TextView benefit_ex;
    /**
     * Set in addControl from the arguments; setView reads it.
     */
    Exercise exercise;
    private ImageView imageView;
    private TextView txtNameIndia;

    public Frag_Show() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.frag__show, container,
                false);
        // addControl must run first, since it loads exercise and finds the views that setView
        // fills.
        addControl(view);
        setView(view);
        return view;
    }

    private void setView(View v){
        String url="file:///android_asset/img/" + exercise.getUrlImage()
                + ".png";
        Picasso.with(getActivity()).load(url)
                .into(imageView);

        name_exercise.setText(exercise.getName());
        txtNameIndia.setText(exercise.getNameIndia());
        des_exercise.setText(getString(R.string.description)+"\n\n"+exercise.getDes());
        // Shows the two category names as "first / second" after the category label.
        cate_exericse.setText(getString(R.string.category)+"  "+exercise.getPosttype1()+ " / "+exercise.getPosttype2());
        benefit_ex.setText(getString(R.string.benefits)+"\n\n"+exercise.getBenifits());
        level_ex.setText(getString(R.string.level)+"  "+exercise.getLevel());
        // Nothing in this fragment sets the title back when it closes.
        getActivity().setTitle(exercise.getName());
    }

    private void addControl(View v) {
        Bundle bundle = getArguments();
        // Key matches Exercise_Adapter's onClick; without arguments getArguments returns null and
        // this line fails.
        exercise= bundle.getParcelable("name_exercise_send");
        name_exercise = (TextView) v.findViewById(R.id.name_exercise);
        benefit_ex = (TextView) v.findViewById(R.id.benefit_exercise);
        cate_exericse = (TextView) v.findViewById(R.id.cate_exericse);
        imageView = (ImageView) v.findViewById(R.id.view_pager);
        des_exercise = (TextView) v.findViewById(R.id.des_exercise);
        level_ex = (TextView) v.findViewById(R.id.level_exericse);
        txtNameIndia=(TextView)v.findViewById(R.id.nameIndia);
    }

}
