/*
 * Shows the rest screen before an exercise of a 30-day workout. It reads the workout id, day and
 * current index from its arguments and loads that day's exercises from the local SQLite file into
 * a list with a progress icon. If sound is on, it announces the next exercise by speech, and it
 * loops that exercise's clip. The skip button hands the same id, day and index, plus the exercise
 * itself, to Frag_Play30 in the same container. Back opens a quit dialog that shows an
 * interstitial ad, if one has loaded, before finishing the activity. The database handle is
 * opened, replaced, queried and closed in a fixed order, so these steps must keep it.
 */
package fenvario.yoga.poses.beginner.Workouts30;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Parcelable;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.List;

import fenvario.yoga.poses.beginner.Main.LANGUAGE;
import fenvario.yoga.poses.beginner.R;
import fenvario.yoga.poses.beginner.Summary.NonScrollListView;

public class Frag_Break30 extends Fragment {

    private NonScrollListView listView;
    private TextView txt_cd_break,txt_nameExercise;
    private TextView txtButton;


    private SQLiteDatabase database;
    private List<ItemPlay30> listExPlay;
    private VideoView imgGIF;

    /**
     * stt is the index of the upcoming exercise in listExPlay. workoutID and workoutDay select the
     * rows of the workout30 table.
     */
    private int stt,workoutID,workoutDay;
    private Context mContext;
    private TextToSpeech tts;
    private boolean isSoundOn;
   /**
    * True when the next back key event should open the quit dialog. Each back event flips it.
    */
   private boolean chuaTaoDialog=true;
    AlertDialog myAlertDialog	;
    private InterstitialAd mInterstitialAd;
    private boolean isScreen;

    public Frag_Break30() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag__break30, container, false);

        ChalengeActivi main = (ChalengeActivi)getActivity();


        mContext=getActivity();
        database = mContext.openOrCreateDatabase("data.sqlite", Context.MODE_PRIVATE, null);
        SharedPreferences sp = mContext.getSharedPreferences("mysharepre", Context.MODE_PRIVATE);
        // The sound setting is stored as an int. A value of 1, or no value, turns speech on, and
        // any other value turns it off.
        int i = sp.getInt("issoundon", 1);
        if (i == 1)
            isSoundOn = true;
        else
            isSoundOn = false;
        // The interstitial is requested as the screen opens so that it can be loaded by the time
        // the user quits.
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ads_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // The query below needs the database handle and the arguments from the first call and the
        // list view from the second. Only after it fills listExPlay can the item at stt be read.
        layDulieuTuFragment();
        addControl(view);
        getDataFromDatabase();

        ItemPlay30 item=listExPlay.get(stt);
        String stringToPlay;
        // The first exercise is introduced with the "ready" phrase and later ones with the "have a
        // rest" phrase. Both end with the next exercise's name.
        if(stt==0)
            stringToPlay= getString(R.string.ready_to_do)+". "+getString(R.string.td_the_next)+": "+item.getNameEx();
        else
            stringToPlay=getString(R.string.td_have_a_rest)+". "+getString(R.string.td_the_next)+": "+item.getNameEx();

        playTTS(stringToPlay);

        setViewAfterData();

        xulyButtonClickNext();
        xuLyKhiNhanPhimBack(view);
        return view;
    }

    private void playTTS(final String stringToPlay) {
        if (isSoundOn) {
            try {

                // A new engine is created for each view. Speech starts only after its asynchronous
                // initialisation reports success.
                tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status == TextToSpeech.SUCCESS) {
                            // getResources throws once the fragment is detached, so speech is
                            // dropped if initialisation finishes after the user has left.
                            if (!isAdded()) return;
                            int result = tts.setLanguage(getResources().getConfiguration().locale);
                            // An unsupported language is only logged, and speak is still called.
                            if (result == TextToSpeech.LANG_MISSING_DATA || result ==TextToSpeech.LANG_NOT_SUPPORTED) {
                                Log.e("TTS", "This Language is not supported");
                            }
                            speak(stringToPlay);
                        } else {
                            Log.e("TTS", "Initilization Failed!");
                        }
                    }
                });

            } catch (Exception e) {
            }
        }
    }
    private void speak(String stringToPlay) {
        // Lollipop added the four-argument speak with an utterance id. QUEUE_FLUSH drops any
        // speech still pending.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            tts.speak(stringToPlay, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {
            tts.speak(stringToPlay, TextToSpeech.QUEUE_FLUSH, null);
        }
    }
    private void xuLyKhiNhanPhimBack(View view) {
        // The root view must be focusable and focused for its key listener to receive the back
        // key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK ) {
                    if(tts!=null)
                        tts.stop();
                    // The key event arrives twice (down and up), so only every other one opens the dialog
                    if(chuaTaoDialog)
                    {
                        myAlertDialog= taoMotAlertDialog();
                        myAlertDialog.show();
                        chuaTaoDialog=false;
                    }else{
                        chuaTaoDialog=true;
                    }
                    // Returning true consumes both back events, so the activity's own back
                    // handling does not run.
                    return true;
                }

                return false;
            }

            private AlertDialog taoMotAlertDialog() {

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.finish));
                builder.setMessage(R.string.alert_finish_workout);
                // With cancelling turned off, only the buttons close the dialog. A null listener
                // on cancel just dismisses it.
                builder.setCancelable(false);
                builder.setNegativeButton(R.string.cancel, null);
                builder.setPositiveButton(R.string.quit, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        try {
                            if(myAlertDialog!=null&&myAlertDialog.isShowing()){
                                myAlertDialog.dismiss();
                            }} catch (Exception e) {
                            e.printStackTrace();
                        }
                        arg0.dismiss();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If the ad shows, the activity finishes when it is closed,
                                // through the listener set below. Otherwise the activity finishes
                                // at once.
                                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                } else {
                                    getActivity().finish();
                                    getActivity().overridePendingTransition(R.anim.enter_from_left,
                                            R.anim.exit_to_right);
                                }
                                mInterstitialAd.setAdListener(new AdListener() {

                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        getActivity().finish();
                                        getActivity().overridePendingTransition(R.anim.enter_from_left,
                                                R.anim.exit_to_right);
                                    }
                                });
                            }
                        });
                    }

                });

                return builder.create();
            }
        });
    }
    private void xulyButtonClickNext() {
        txtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(imgGIF!=null)
                    imgGIF.setVisibility(View.GONE);
                if(tts!=null){
                    try {
                        tts.stop();
                    }catch (Exception e){
                    }
                }

                // FragExercise
                Frag_Play30 frag_play=new Frag_Play30();
                Bundle bundle=new Bundle();
                bundle.putInt("id_SEND", workoutID);
                bundle.putInt("name_send", workoutDay);
                bundle.putInt("stt_send", stt);
                // True only at the last index. With 5 exercises, it is true at stt 4.
                bundle.putBoolean("BOOLEAN_SEND",stt==listExPlay.size()-1);
                // The cast requires ItemPlay30 to be Parcelable, or it throws a
                // ClassCastException.
                bundle.putParcelable("EXERCISE_SEND",(Parcelable) listExPlay.get(stt));
                frag_play.setArguments(bundle);
                FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
                fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left,
                        R.anim.enter_from_left, R.anim.exit_to_right);
                fragmentTransaction.replace(R.id.fragment_container_showplan, frag_play);
                fragmentTransaction.commitAllowingStateLoss();

            }
        });
    }




    private void setViewAfterData() {
        ItemPlay30 item=listExPlay.get(stt);
        txt_nameExercise.setText(item.getNameEx());
        // Places the video surface above the window so the clip is not hidden behind other views.
        imgGIF.setZOrderOnTop(true);
        // Builds a raw resource URI from "g" plus the item's image value, so an image value of 12
        // points to raw/g12.
        String  data="android.resource://"+getActivity().getPackageName()+"/raw/g"+item.getPathImage();
        imgGIF.setVideoURI( Uri.parse(data));
        imgGIF.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer)
            {
                mediaPlayer.setLooping(true);
            }
        });
        (new CountDownTimer(700, 700)
        {
            public void onTick(long millisUntilFinished)
            {

            }

            public void onFinish()
            {
                // Playback starts once the single 700 ms interval of the timer ends. onTick does
                // nothing.
                imgGIF.start();
            }
        }).start();
    }

    private void getDataFromDatabase() {

        //0. QUERY EXERCISES FOR WORKOUT ID AND DAY
        String[] columns={"ex_id","rep"};
        // LIKE with no wildcards matches text equal to the value. Workout 3, day 2 selects rows
        // whose work_id is "3" and whose day is "2".
        String[] conditions={""+workoutID, ""+workoutDay};
        Cursor cursorEx = database.query("workout30", columns
                , "work_id LIKE ? AND day LIKE ?"
                ,conditions, null, null, null);
        //================================================
        //1.  ADD to LIST
        listExPlay.clear();
        while (cursorEx.moveToNext()) {
            int exid=cursorEx.getInt(0);
            int repex=cursorEx.getInt(1);


            String[] columnsw={"Name","Description","Image","Switch"};
            String[] wherw={""+exid, LANGUAGE.getLang(getActivity())};
            // Each exercise row triggers a second query for its name, description, image and side
            // in the app's language. If no row matches, moveToFirst returns false and the reads
            // below throw.
            Cursor cursorEx2 = database.query("ex", columnsw, "ExIndex LIKE ? AND Language LIKE ?",
                    wherw, null, null, null);
            cursorEx2.moveToFirst();

            String  name =cursorEx2.getString(0);
            String des=cursorEx2.getString(1);
            String img=cursorEx2.getString(2);
            // The Switch column becomes the item's side, which BreakAdapter checks for its "s"
            // suffix.
            int side=cursorEx2.getInt(3);
           ItemPlay30 item= new ItemPlay30(exid,name,
                    des,repex,img,side);
            listExPlay.add(item);
            cursorEx2.close();

        }
        cursorEx.close();
        // The handle is closed here, so any later query needs the database opened again.
        database.close();
        //2.  SET
        BreakAdapter mAdapter = new BreakAdapter(mContext, listExPlay,stt);
        listView.setAdapter(mAdapter);

        //set current exercise name as activity title
        getActivity().setTitle(listExPlay.get(stt).getNameEx());
        //=====================================
    }

    private void layDulieuTuFragment() {

        Bundle bundle=getArguments();
        // name_send carries the day number as an int, as ChalengeActivi puts it.
        workoutDay =bundle.getInt("name_send");
        workoutID =bundle.getInt("id_SEND");
        stt=bundle.getInt("stt_send");

        listExPlay=new ArrayList<>();
        mContext=getActivity();
        // The handle opened in onCreateView is closed before this one takes its place.
        database.close();
        database = mContext.openOrCreateDatabase("data.sqlite", Context.MODE_PRIVATE, null);
    }
    private void addControl(View view) {

        listView= view.findViewById(R.id.listView30);
        txt_cd_break= view.findViewById(R.id.txt_cd_break);
        txt_nameExercise=view.findViewById(R.id.txtNameExercise_Break);
        imgGIF= view.findViewById(R.id.img_IMGGIF);
        txtButton=view.findViewById(R.id.textButtonSkip);


    }


    @Override
    public void onDetach() {
        // Stops the looping clip. shutdown after stop releases the speech engine, which stop alone
        // would leave bound.
        if(imgGIF!=null)
            imgGIF.stopPlayback();
        if(tts!=null){
            try {
                tts.stop();
                tts.shutdown();
            }catch (Exception e){
            }
        }


        super.onDetach();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // State is deliberately not saved
    }


}
