package fenvario.yoga.poses.beginner.Doing;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;

import fenvario.yoga.poses.beginner.Main.LANGUAGE;
import fenvario.yoga.poses.beginner.R;

/**
 * Plays a workout: the plan id comes in the "id_SEND" extra, and the break and exercise
 * fragments take turns in R.id.Doingcontent.
 */
public class DoingActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new LANGUAGE().catDatLang(this);
        setContentView(R.layout.activity_doing);

        // Same setting as ChalengeActivi: an unset value counts as "true".
        SharedPreferences sp = getSharedPreferences("mysharepre", MODE_PRIVATE);
        String isScreen = sp.getString("isScreen", "true");
        if (isScreen.equals("true"))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Start with the break before the first exercise. Frag_Break_GIF reads the workout id
        // under "id_SEND" and the exercise index under "BUNDLE_SEND". Replacing on every create
        // also makes recreate() start the workout again.
        Frag_Break_GIF frag_break = new Frag_Break_GIF();
        Bundle bundle = new Bundle();
        bundle.putInt("id_SEND", getIntent().getIntExtra("id_SEND", 0));
        bundle.putInt("BUNDLE_SEND", 0);
        frag_break.setArguments(bundle);
        frag_break.setHasOptionsMenu(true);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.Doingcontent, frag_break);
        fragmentTransaction.commitAllowingStateLoss();
    }
}
