/*
 * Hosts one workout day's session. It keeps the screen awake when the stored preference allows,
 * and it loads a banner that is made visible once an ad arrives. It opens the session with a
 * Frag_Break30 at exercise index 0 and total time 0, passing on the id and day from the launching
 * intent. showAds lets a hosted fragment hide or show the banner later.
 */
package fenvario.yoga.poses.beginner.Workouts30;

import android.app.FragmentManager;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import fenvario.yoga.poses.beginner.R;

public class ChalengeActivi  extends AppCompatActivity {
    private AdView avBanner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chalenge);


        SharedPreferences sp = getSharedPreferences("mysharepre", MODE_PRIVATE);
        // The preference is stored as a string. A missing value counts as "true", and any string
        // other than "true" leaves the screen free to turn off.
        String isScreen = sp.getString("isScreen", "true");
        if(isScreen.equals("true"))
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        avBanner= (AdView) findViewById(R.id.av_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        avBanner.loadAd(adRequest);
        // The banner is made visible only from this callback, when an ad has actually loaded.
        avBanner.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                avBanner.setVisibility(View.VISIBLE);
            }
        });

        // Start with the break screen before the first exercise
        Frag_Break30 frag_break=new Frag_Break30();
        Bundle bundle=new Bundle();
        // The defaults 10001 and 1 apply when the intent carries no such extras. name_send holds
        // the day number as an int.
        bundle.putInt("id_SEND", getIntent().getIntExtra("id_SEND",10001));
        bundle.putInt("name_send", getIntent().getIntExtra("name_send", 1));
        bundle.putInt("stt_send", 0);
        bundle.putInt("totaltime_send",0);

        frag_break.setArguments(bundle);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right);
        fragmentTransaction.replace(R.id.fragment_container_showplan, frag_break);
        // commitAllowingStateLoss lets the transaction run even after the activity's state has
        // been saved, at the cost of the transaction being lost on restore.
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // Pops the framework fragment manager's back stack if it has entries. Otherwise the
        // activity closes with a left-to-right exit animation.
        FragmentManager fm = getFragmentManager();
        if (fm.getBackStackEntryCount() > 0) {
            fm.popBackStack();
        } else {
            super.onBackPressed();
            overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
        }
    }
    /**
     * GONE removes the banner and also frees its layout space. VISIBLE brings it back.
     */
    public void showAds(boolean isYes){
            if(isYes)
                avBanner.setVisibility(View.VISIBLE);
            else
                avBanner.setVisibility(View.GONE);
    }
}
