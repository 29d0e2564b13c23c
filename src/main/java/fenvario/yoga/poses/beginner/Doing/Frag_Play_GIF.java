/*
 * Runs one timed exercise of a workout. onCreateView reads the exercise, its zero-based position
 * and the exercise count from the arguments, then fills the views. It announces the name through
 * text-to-speech when the stored sound flag allows, and starts a countdown. When the countdown
 * ends or skip is pressed, one test picks what comes next: a break fragment for the next position,
 * or, after the last exercise, a row in the summer table and a completion dialog. Pause cancels
 * the timer and resume builds a new one from saveSeconded, and onPause/onResume reuse that button
 * path.
 */
package fenvario.yoga.poses.beginner.Doing;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import fenvario.yoga.poses.beginner.Main.ChoiNhacTheoYC;
import fenvario.yoga.poses.beginner.Main.Exercise;
import fenvario.yoga.poses.beginner.Main.HienTDate;
import fenvario.yoga.poses.beginner.R;

public class Frag_Play_GIF extends Fragment {

    private TextView txtTimeRemaining;
    private TextView txtDes, txtRep, txtPauseResume , txtNameDoing, txtSkipinDoing;
    private ImageView webView;

    private Context mContext;

    /**
     * True while the countdown is meant to run; the pause button flips it, and onResume and
     * Start_End set it false.
     */
    private boolean isPlaying = true ;
    /**
     * Set when onPause stopped the countdown, so onResume goes on with it.
     */
    private boolean stoppedInPause;

    private CountDownTimer countDownTimer;

    private Exercise exPlay;

    /**
     * Last rounded second drawn; starting at 0 makes the first tick redraw for any exercise of at
     * least one second.
     */
    private int secondsLeft;
    /**
     * Seconds the resumed timer starts from; the first timer copies each drawn second into it,
     * while a resumed timer lowers it by one per drawn second.
     */
    private int saveSeconded;

    /**
     * Zero-based position of this exercise, shown to the user as currentID + 1.
     */
    private int currentID ;
    /**
     * Number of exercises in the workout, read under the key name_SEND.
     */
    private int totalExercise;
    private SQLiteDatabase database;


    private boolean isSoundOn;
    private InterstitialAd mInterstitialAd;

    private TextToSpeech tts;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rt = inflater.inflate(R.layout.frag__play, container, false);
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ads_id));
        requestNewInterstitial();
        mContext = getActivity();
        database = mContext.openOrCreateDatabase("data.sqlite", Context.MODE_PRIVATE, null);
        SharedPreferences sharedPre = mContext.getSharedPreferences("mysharepre", Activity.MODE_PRIVATE);
        // A missing key counts as 1, so sound is on unless another value was stored.
        int flag = sharedPre.getInt("issoundon", 1);

        if (flag == 1) {
            isSoundOn = true;
        } else isSoundOn = false;


        // getArguments() and the parcelable must both be non-null here, since getName is called on
        // the result right away.
        exPlay = getArguments().getParcelable("BUNDLE_SEND");
        String stringToPlay = mContext.getString(R.string.do_exercise) + ": " + exPlay.getName();
        // The engine initialises asynchronously, so the name is spoken later from onInit and the
        // countdown below is not held up.
        playTTS(stringToPlay);
        currentID = getArguments().getInt("id_SEND");
        totalExercise = getArguments().getInt("name_SEND");
        // addcontrol builds the counter text from currentID and totalExercise, so it must run
        // after both are read.
        addcontrol(rt);

        // MA CODE XU LY
        xulyCountDown();
        xulyPause();
        xulySkipp();


        getActivity().setTitle(exPlay.getName());
        return rt;
    }
    /**
     * Loads an ad in the background; showAdIntertitial shows it only if loading has finished by
     * then.
     */
    public void requestNewInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
    }
    /**
     * With a loaded ad it shows the ad and finishes the activity when the ad is closed; with none
     * it finishes the activity at once with the slide animation.
     */
    private void showAdIntertitial() {

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            getActivity().finish();
            getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
        }
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.enter_from_right, R.anim.exit_to_left);
            }
        });
    }

    private void playTTS(final String stringToPlay) {
        if (isSoundOn){
            try {
                // Each call shuts the earlier engine down, builds a new one and overwrites tts.
                // onInit reads the field, so it speaks through the most recently created engine.
                if (tts != null) tts.shutdown();
                tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {

                    @Override
                    public void onInit(int status) {
                        if (status == TextToSpeech.SUCCESS) {
                            // onInit runs later; if the fragment has been detached in the meantime
                            // nothing is spoken, as getResources needs an attached fragment.
                            if (isAdded()) {
                                // Speaks in the device locale; missing or unsupported voice data
                                // only logs an error, so nothing is heard.
                                int result = tts.setLanguage(getResources().getConfiguration().locale);
                                if (result == TextToSpeech.LANG_MISSING_DATA
                                        || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                    Log.e("TTS", "This Language is not supported");
                                } else {
                                    speak(stringToPlay);

                                }
                            }
                        } else {
                            Log.e("TTS", "Initilization Failed!");
                        }
                    }
                });
            } catch (Exception e) {

            }
        }
    }

    private void speak(String text) {
        // QUEUE_FLUSH drops any utterance still queued or playing; from API 21 the overload with
        // an utterance id is used, here given null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    // XU LY NUT SKIPP
    private void xulySkipp() {
        txtSkipinDoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Silences the announcement, and cancelling the timer keeps its onFinish from
                // starting a second transition.
                if (tts != null) {
                    tts.stop();
                }
                countDownTimer.cancel();

                // With 5 exercises, positions 0 to 3 lead to a break, and position 4 (shown 5/5)
                // ends the workout because 4 > 3.
                if (currentID > totalExercise - 2) {
                    Start_End();
                } else {
                    StartBreak();
                }


            }
        });
    }

    // XU LY PAUSE
    private void xulyPause() {

        txtPauseResume.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Pausing cancels the timer but keeps saveSeconded, which the resume branch starts
                // from.
                if (isPlaying) {
                    Toast.makeText(getActivity(), mContext.getString(R.string.pause_low), Toast.LENGTH_SHORT).show();
                    txtTimeRemaining.setText(mContext.getString(R.string.pause_low));
                    txtPauseResume.setText("\u25BA");
                    isPlaying = false;
                    try{
                    countDownTimer.cancel();}
                    catch (Exception exe){
                        Log.e("Exexepcion", exe.toString());
                    }
                } else {
                    Toast.makeText(getActivity(), mContext.getString(R.string.start), Toast.LENGTH_SHORT).show();
                    txtPauseResume.setText("||");
                    isPlaying = true;
                    continueDemNguocThoiGian();
                }
            }

            private void continueDemNguocThoiGian() {

                // A fresh timer for the remaining whole seconds: saveSeconded 12 gives 12000 ms,
                // ticking every 100 ms.
                countDownTimer = new CountDownTimer(saveSeconded * 1000, 100) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                        float seconds = millisUntilFinished / 1000f;

                        // Redraws only when the rounded second changes, so the 100 ms ticks give
                        // one display update, one tick call and one decrement per second.
                        if (Math.round(seconds) != secondsLeft) {
                            secondsLeft = Math.round(seconds);
                            // Formats as mm:ss, so secondsLeft 75 gives 1 minute and 75 - 60 = 15
                            // seconds, shown as 01:15.
                            String str = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(secondsLeft * 1000),

                                    TimeUnit.MILLISECONDS.toSeconds(secondsLeft * 1000) -

                                            TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(secondsLeft * 1000)

                                            )

                            );

                            txtTimeRemaining.setText(str);

                            new ChoiNhacTheoYC(mContext, 0);
                            ChoiNhacTheoYC.ticktac(mContext, isSoundOn);
                            saveSeconded--;
                        }

                    }

                    @Override
                    public void onFinish() {
                        // Same end-or-break choice as the skip button.
                        if (currentID > totalExercise - 2) {
                            Start_End();
                        } else {
                            StartBreak();
                        }
                    }
                }.start();
            }
        });
    }

    /**
     * Passes the workout id on under id_SEND and the next position under BUNDLE_SEND, then swaps
     * the break fragment into Doingcontent. State loss is allowed because this can run from a
     * timer callback after state has been saved.
     */
    private void StartBreak() {
        Frag_Break_GIF frag_break = new Frag_Break_GIF();

        Bundle bundle = new Bundle();
        bundle.putInt("id_SEND", getArguments().getInt("WORKOUTID"));
        bundle.putInt("BUNDLE_SEND",currentID + 1 ); //Put giá trị vào gửi đi

        frag_break.setArguments(bundle);//Sếp vào cho biến nhận
        frag_break.setHasOptionsMenu(true);

        FragmentTransaction fm = getActivity().getSupportFragmentManager().beginTransaction();
        fm.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        fm.replace(R.id.Doingcontent, frag_break);
        fm.commitAllowingStateLoss();

    }

    @Override
    public void onPause() {
        // Only an existing timer marks stoppedInPause; onResume then decides whether the countdown
        // goes on.
        if(countDownTimer!= null) {
            countDownTimer.cancel();
            stoppedInPause = true;
        }

        super.onPause();
    }

    /**
     * A countdown that onPause stopped while playing goes on from the time left, as the resume
     * button does it.
     */
    @Override
    public void onResume() {
        super.onResume();
        // If the user had not paused, isPlaying is set false first so that performClick takes the
        // resume branch, which sets it back to true and builds a timer from saveSeconded.
        if (stoppedInPause && isPlaying) {
            isPlaying = false;
            txtPauseResume.performClick();
        }
        // Cleared so that a later resume without a preceding stop restarts nothing.
        stoppedInPause = false;
    }

    @Override
    public void onStop() {
        if(countDownTimer!= null) {
            countDownTimer.cancel();
        }

        super.onStop();
    }
    @Override
    public void onDetach() {
        // Besides the timer, the speech engine is released here; playTTS builds a new one on its
        // next call.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if(tts!= null){
            tts.stop();
            tts.shutdown();
        }
        super.onDetach();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes the handle opened in onCreateView; Start_End inserts through it, so that insert
        // needs the view still alive.
        database.close();
    }


    /**
     * Records the finished workout and offers two choices: repeat recreates the activity, and
     * finish goes through the interstitial ad.
     */
    private void Start_End() {

        // The timestamp and the workout id from the arguments make up the row stored in summer.
        Calendar c = Calendar.getInstance();
        HienTDate hienTDate = new HienTDate();
        String strDate = hienTDate.getTimeStamp(c);

        ContentValues value = new ContentValues();
        value.put("id_time", strDate);
        value.put("WorkId", getArguments().getInt("WORKOUTID"));
        // insert reports failure by returning -1 instead of throwing, and that result is not read,
        // so the dialog appears either way.
        database.insert("summer", null, value);
        // The workout is over: no countdown goes on when the screen comes back.
        isPlaying = false;
        String strToSeak = getString(R.string.complete_workout_message);
        playTTS(strToSeak);

        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
        dialog.setTitle(mContext.getString(R.string.complete_workout));
        dialog.setMessage(mContext.getString(R.string.complete_workout_message));
        dialog.setPositiveButton(mContext.getString(R.string.repeat),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        getActivity().recreate();
                    }
                });

        dialog.setNeutralButton(mContext.getString(R.string.finish), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                showAdIntertitial();
            }
        });

        // Back cannot close it, so the skip button below cannot record the workout again.
        dialog.setCancelable(false);
        AlertDialog alertDialog = dialog.create();

        alertDialog.show();
    }

    private void xulyCountDown() {
        // Reset so that the first tick always draws the starting time.
        secondsLeft = 0;
        // Sets the resume point in case pause is pressed before the first tick lands.
        saveSeconded = exPlay.getTime();
        // Exercise time is in seconds: 30 gives 30000 ms, and the first tick near 29.9 s rounds to
        // 30, showing 00:30.
        countDownTimer = new CountDownTimer(exPlay.getTime() * 1000, 100) {

            @Override
            public void onTick(long millisUntilFinished) {
                float seconds = millisUntilFinished / 1000f;
                if (Math.round(seconds) != secondsLeft) {
                    secondsLeft = Math.round(seconds);
                    String str = String.format("%02d:%02d", TimeUnit.MILLISECONDS.toMinutes(secondsLeft * 1000),
                            TimeUnit.MILLISECONDS.toSeconds(secondsLeft * 1000) -
                                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(secondsLeft * 1000)
                                    )
                    );
                    txtTimeRemaining.setText(str);
                    Log.d("HEHE", "DAVAODAY_ FRAGPlay:" + isSoundOn);
                    new ChoiNhacTheoYC();
                    ChoiNhacTheoYC.ticktac(mContext, isSoundOn);
                    // Copies the drawn second, so a pause resumes from the second that is on
                    // screen.
                    saveSeconded = secondsLeft;
                }
            }

            @Override
            public void onFinish() {

                if (currentID > totalExercise - 2) {
                    Start_End();
                } else {
                    StartBreak();
                }
            }

        }.start();
    }

    /**
     * Binds the views and fills the counter, name and description, then has Picasso load the
     * exercise image from the img asset folder using its image name plus .png.
     */
    private void addcontrol(View v) {
        txtDes = (TextView) v.findViewById(R.id.desCriptxt);
        txtRep = (TextView) v.findViewById(R.id.txtRepTotal);
        txtNameDoing = (TextView) v.findViewById(R.id.txtnameDoingPlay);
        txtPauseResume = (TextView) v.findViewById(R.id.txtPauseResumeDoing);
        txtTimeRemaining = (TextView) v.findViewById(R.id.txtTimeRemaining);
        txtSkipinDoing = (TextView) v.findViewById(R.id.txtSkipinDoing);
        String strTotalRepRead = (currentID + 1) + "/" + totalExercise;
        txtRep.setText(strTotalRepRead);

        txtNameDoing.setText(exPlay.getName());

        txtDes.setText(exPlay.getDes());

        webView= (ImageView) v.findViewById(R.id.webDoingPlay);

        String url = "file:///android_asset/img/" + exPlay.getImage()+".png";
        Picasso.with(mContext).load(url).into(webView);



    }
}
