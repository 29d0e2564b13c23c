/*
 * A dialog fragment that shows one exercise's name, a scrollable description and a PNG picture
 * from the app's assets, all taken from the fragment's argument bundle. Tapping the videoGuide
 * view closes the dialog, and the lifecycle overrides only pass through to the superclass.
 */
package fenvario.yoga.poses.beginner.YourPlan;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import fenvario.yoga.poses.beginner.R;

public class Dialog_View_Ex_2 extends DialogFragment {

    private ImageView videoGuide;
    private TextView tv_name;
    private TextView tv_des;
    private ImageView img_Gif;
    private ImageView imgStart;
    private ImageView imgPause;
    private String duongdanExercise;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_view_ex_2, container);
        addControl(v);
        return v;
    }

    private void addControl(View v) {
        videoGuide = v.findViewById(R.id.videoGuide);
        // The videoGuide view acts only as a close button.
        videoGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog_View_Ex_2.this.dismiss();
            }
        });
        tv_name = v.findViewById(R.id.tv_name);
        tv_des = v.findViewById(R.id.tv_des);
        img_Gif = v.findViewById(R.id.img_Gif);
        // Arguments must be set before the dialog is shown, carrying the keys "des_exercise_send",
        // "name_exercise_send" and "url"; without them getArguments returns null and this method
        // throws.
        Bundle bd = getArguments();
        tv_des.setText(bd.getString("des_exercise_send"));
        // Lets a description longer than the TextView scroll inside it.
        tv_des.setMovementMethod(new ScrollingMovementMethod());
        tv_name.setText(bd.getString("name_exercise_send"));
        duongdanExercise = getArguments().getString("url");
        String imgPath = "file:///android_asset/img/" + duongdanExercise + ".png";
        Picasso.with(getActivity()).load(imgPath).into(img_Gif);
    }

    @Override
    public void onPause() {
        // These lifecycle overrides add nothing beyond the superclass behaviour.
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }
}
