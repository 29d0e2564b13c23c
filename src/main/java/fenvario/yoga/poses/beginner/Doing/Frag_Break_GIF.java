/*
 * Shows the rest period before an exercise of a workout and then hands over to Frag_Play_GIF.
 * onCreateView reads the workout id and exercise index from its arguments, builds the next
 * Exercise from the SQLite tables, fills the views, speaks a prompt when sound is on, and starts a
 * countdown. When the countdown ends or Skip is tapped, this fragment is replaced by
 * Frag_Play_GIF. The lifecycle methods share countDownTimer, secondsLeft and progress, so a pause
 * resumes from the last second shown, and onDetach releases the speech engine.
 */
package fenvario.yoga.poses.beginner.Doing;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import fenvario.yoga.poses.beginner.Main.Exercise;
import fenvario.yoga.poses.beginner.R;

public class Frag_Break_GIF extends Fragment {

    /**
     * Built by prePareList, and read by addControl and demnguocthoigian, so it must be set before
     * either of them runs.
     */
    private Exercise exBreak;
    private int workout_id;
    /**
     * Zero-based index into the workout's exercise list, read from the "BUNDLE_SEND" argument.
     */
    private int current_exID;
    private int totalExercise;
    private TextView txt_cd_break;
    private int timeBreak;
    private SQLiteDatabase database;
    private Context mContext;
    private ProgressBar mProgressBar;
    /**
     * Rounded seconds last shown. A value of 0 makes demnguocthoigian start from the full break
     * time.
     */
    private int secondsLeft = 0;
    private TextToSpeech tts;
    /**
     * Counts each change of the shown second. It is never reset, so after a resume the bar
     * continues from where it stopped.
     */
    int progress = 0;
    private CountDownTimer countDownTimer;
    private boolean isSoundOn;
    /**
     * Set when onPause stopped the countdown, so onResume goes on with it.
     */
    private boolean stoppedInPause;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_break_gif, container, false);
        mContext = getActivity();
        database = mContext.openOrCreateDatabase("data.sqlite", Context.MODE_PRIVATE, null);
        workout_id = getArguments().getInt("id_SEND");
        current_exID = getArguments().getInt("BUNDLE_SEND");
        // Must run first: it sets exBreak and totalExercise and closes the database that was
        // opened above.
        prePareList();

        addControl(view);
        demnguocthoigian();
        TextView btnSkip = (TextView) view.findViewById(R.id.textButtonSkip);
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (tts != null) tts.stop();
                // Cancelling stops onFinish from starting the play fragment a second time.
                countDownTimer.cancel();
                StartDoingPlayFragment();
            }
        });
        getActivity().setTitle(exBreak.getName());
        //Set text of current exercise/total exercises
        TextView txtProgressbar = (TextView) view.findViewById(R.id.progressbar_txt);
        // The int addition runs before the string joins, so index 0 of 5 exercises shows "1/5".
        txtProgressbar.setText(current_exID + 1 + "/" + totalExercise);
        SharedPreferences pre = mContext.getSharedPreferences("mysharepre", Context.MODE_PRIVATE);
        // A default of 1 means sound counts as on when the preference has never been saved.
        int check = pre.getInt("issoundon", 1);
        if (check == 1) isSoundOn = true;
        else isSoundOn = false;
        String say = "", text = "";
        // Index 0 has no exercise before it, so it only asks to get ready. Later indexes announce
        // a rest and name the next exercise.
        if (current_exID == 0) {
            say = mContext.getString(R.string.ready_to_do);
            text = mContext.getString(R.string.ready_to_do);
        } else {
            text = getString(R.string.td_have_a_rest);
            say = getString(R.string.td_have_a_rest) + ". " + getString(R.string.td_the_next) + ": " + exBreak.getName();

        }

        // Must come after isSoundOn is set, because playTTS speaks only when that flag is true.
        playTTS(say);
        TextView txtTakeARest = (TextView) view.findViewById(R.id.take_a_rest);
        txtTakeARest.setText(text);

        return view;
    }

    @Override
    public void onPause() {
        if (countDownTimer != null) countDownTimer.cancel();
        stoppedInPause = true;
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Goes on from the second last shown.
        if (stoppedInPause) demnguocthoigian();
        // Cleared so a resume that did not follow this fragment's own pause does not start a
        // second timer.
        stoppedInPause = false;
    }

    @Override
    public void onStop() {
        if (countDownTimer != null) countDownTimer.cancel();
        super.onStop();
    }

    @Override
    public void onDetach() {
        if (countDownTimer != null)
            countDownTimer.cancel();
        if (tts != null) {
            tts.stop();
            // Releases the engine created in playTTS; stop alone would leave it allocated.
            tts.shutdown();
        }
        super.onDetach();
    }

    private void demnguocthoigian() {
        // Break time is in seconds; after a pause the countdown goes on from the second shown
        // last. Ticks every 100 ms so each change of the rounded second is seen within a tenth of
        // a second.
        countDownTimer = new CountDownTimer((secondsLeft > 0 ? secondsLeft : exBreak.getTimebreak()) * 1000, 100) {


            // With a 10 s break, the first tick at 9.95 s rounds to 10, which differs from 0, so
            // progress becomes 1 and "10" is shown. After a resume at 6, a new 6000 ms timer's
            // first tick rounds to 6, which equals secondsLeft, so progress is not counted twice.
            public void onTick(long millisUntilFinished) {
                float seconds = millisUntilFinished / 1000.0f;

                if (Math.round(seconds) != secondsLeft) {
                    progress++;
                    mProgressBar.setProgress(progress);
                    secondsLeft = Math.round(seconds);
                    txt_cd_break.setText(secondsLeft + " ");


                    // Once the rounded value reaches 0, the number is replaced by the start text.
                    if (secondsLeft < 0.5) txt_cd_break.setText(mContext.getString(R.string.start));

                }

            }


            public void onFinish() {
                progress++;
                mProgressBar.setProgress(progress);
                txt_cd_break.setText(mContext.getString(R.string.start));

                // Moves on without user input once the break runs out.
                StartDoingPlayFragment();

            }
        }.start();
    }


    /**
     * Hands over the exercise as a Parcelable, plus its index, the workout id and the exercise
     * count, under the keys Frag_Play_GIF reads.
     */
    private void StartDoingPlayFragment() {
        Frag_Play_GIF frag_play = new Frag_Play_GIF();
        Bundle bundle = new Bundle();
        bundle.putParcelable("BUNDLE_SEND", exBreak);
        bundle.putInt("id_SEND", current_exID);
        bundle.putInt("WORKOUTID", workout_id);
        bundle.putInt("name_SEND", totalExercise);
        frag_play.setArguments(bundle);
        frag_play.setHasOptionsMenu(true);
        FragmentManager manager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = manager.beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        fragmentTransaction.replace(R.id.Doingcontent, frag_play);
        // Allows the replace even after the activity has saved its state, for example when the
        // timer finishes in the background. That state change is then lost on restore.
        fragmentTransaction.commitAllowingStateLoss();

    }

    private void addControl(View view) {
        TextView txtEx = (TextView) view.findViewById(R.id.txtNameExercise_Break);
        ImageView imgEx = (ImageView) view.findViewById(R.id.img_IMGGIF);
        // The image name comes from prePareList as "ex_<id>" or "ex_s_<id>".
        String strName = "file:///android_asset/img/" + exBreak.getImage() + ".png";
        Log.d("HEHE", strName);
        Picasso.with(mContext).load(strName).into(imgEx);
        txtEx.setText(exBreak.getName());
        mProgressBar = (ProgressBar) view.findViewById(R.id.progressbar);
        // One step per shown second, plus one in onFinish, matching how progress is counted.
        mProgressBar.setMax(exBreak.getTimebreak());

        txt_cd_break = (TextView) view.findViewById(R.id.txt_cd_break);
    }

    /**
     * For each category row whose id matches the workout, reads every guides row with that id as
     * an ExItem carrying the category's rest. It then loads the item at current_exID from the
     * exercises table and builds exBreak from it.
     */
    private void prePareList() {
        List<ExItem> list = new ArrayList<>();

        list.clear();
        final Cursor tableCategory = database.query("cate_guides", new String[]{"_rest"}, "id LIKE ?", new String[]{workout_id + ""}, null, null, null);
        while (tableCategory.moveToNext()) {
            int rest = tableCategory.getInt(0);
            final Cursor tableGuides = database.query("guides", new String[]{"idexericse", "time_seconds", "repeatside"}, "id LIKE ?", new String[]{workout_id + ""}, null, null, null);
            while (tableGuides.moveToNext()) {
                int id_ex = tableGuides.getInt(0);
                int time = tableGuides.getInt(1);
                String repeat = tableGuides.getString(2);
                list.add(new ExItem(id_ex, time, rest, repeat));
            }
            tableGuides.close();
        }
        tableCategory.close();
        totalExercise = list.size();
        // current_exID must lie within the list; an empty list or an index past its end throws
        // here.
        final Cursor tableExercises = database.query("exercises", new String[]{"name", "des", "side"}, "stt LIKE ?", new String[]{String.valueOf(list.get(current_exID).getExID())}, null, null, null);
        tableExercises.moveToFirst();
        String name = tableExercises.getString(0);
        String des = tableExercises.getString(1);
        String side = tableExercises.getString(2);
        // The repeat-side code adds "Left" or "Right" to the displayed name; any other code leaves
        // the name unchanged.
        if (list.get(current_exID).getRepeatSide().equals("L")) name += " " + "Left";
        else if (list.get(current_exID).getRepeatSide().equals("R")) name += " " + "Right";
        tableExercises.close();
        String imgName;
        // Side "L" with repeat "L", or side "N", gives "ex_7" for id 7. Side "L" with repeat "R"
        // gives "ex_s_7".
        if (list.get(current_exID).getRepeatSide().equals(side) || side.equals("N")) {
            imgName = "ex_" + list.get(current_exID).getExID();
        } else {
            imgName = "ex_s_" + list.get(current_exID).getExID();
        }
        exBreak = new Exercise(list.get(current_exID).getExID(), name, des, imgName, 0, 0, 0, list.get(current_exID).getTime(), list.get(current_exID).getBreakTime());
        // Closed here, so no later method can query it.
        database.close();


    }

    /**
     * The engine starts asynchronously, so speech is queued from onInit. isAdded guards against
     * the fragment being detached before initialisation ends, since getResources would then fail.
     * Exceptions while creating the engine are swallowed, leaving the break silent.
     */
    private void playTTS(final String stringToPlay) {
        if (isSoundOn)
            try {
                tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status == TextToSpeech.SUCCESS) {
                            if (isAdded()) {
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

    private void speak(String say) {
        // API 21 and above need the overload with an utterance id. QUEUE_FLUSH drops anything
        // still being spoken.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            tts.speak(say, TextToSpeech.QUEUE_FLUSH, null, null);
        else
            tts.speak(say, TextToSpeech.QUEUE_FLUSH, null);

    }
}
