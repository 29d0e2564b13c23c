/*
 * Completion screen shown after a day of the thirty-day workout. On creation it may speak a
 * completion message by text-to-speech, following the issoundon preference. It also starts loading
 * an interstitial ad, shows the workout's category and level derived from its id, and records the
 * finish in data.sqlite. Two buttons replace fragment_container_showplan with a reminder or
 * summary screen, and a third closes the hosting activity, after the ad if one is loaded.
 */
package fenvario.yoga.poses.beginner.Workouts30;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Calendar;

import fenvario.yoga.poses.beginner.Main.HienTDate;
import fenvario.yoga.poses.beginner.R;
import fenvario.yoga.poses.beginner.Reminder.Frag_Reminder;
import fenvario.yoga.poses.beginner.Summary.Frag_Sumary;

public class Frag_End30 extends Fragment {
    private boolean isScreen;
    private boolean isSoundOn;
    private TextToSpeech tts;
    private int workout_id;
    private Context mContext;
    private InterstitialAd mInterstitialAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag__end30, container, false);

        SharedPreferences sharedPre = getActivity().getSharedPreferences("mysharepre", Context.MODE_PRIVATE);
        // A missing key counts as 1, so speech stays on unless a different value was saved.
        if (sharedPre.getInt("issoundon", 1) == 1)
            isSoundOn = true;
        else
            isSoundOn = false;

        String urAWesome = getString(R.string.complete_workout_message);
        // The speech engine starts asynchronously and speaks only from its init callback, so the
        // steps below do not wait for it.
        playTTS(urAWesome);

        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ads_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);

        // setData reads workout_id and mContext, so both must be assigned before it runs.
        workout_id = getArguments().getInt("id_SEND");
        mContext = getActivity();
        getActivity().setTitle(getString(R.string.finish));
        setData(view);
        //Ghi dữ liệu vào cơ sở dữ liệu.
        ghiDuLieuVaoDatabase();
        xuLycacButton(view);
        return view;
    }

    private void xuLycacButton(View view) {
        TextView txtRemin = view.findViewById(R.id.button_reminder);
        txtRemin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Frag_Reminder frg = new Frag_Reminder();
                // The replace is not added to the back stack, and commitAllowingStateLoss lets the
                // commit go through even after the activity state was saved.
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                transaction.replace(R.id.fragment_container_showplan, frg);
                transaction.commitAllowingStateLoss();
            }
        });

        TextView txtShare = view.findViewById(R.id.button_share);
        txtShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A button_share tap leaves the activity, right away if no ad is loaded, or else
                // when the ad closes.
                xyLyFinish();
            }

            private void xyLyFinish() {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                            mInterstitialAd.show();
                        } else {
                            getActivity().finish();
                            getActivity().overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                        }
                        // Closing the ad finishes the activity with a slide to the right, the
                        // reverse of the entry animation.
                        mInterstitialAd.setAdListener(new AdListener() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();
                                getActivity().finish();
                                getActivity().overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);
                            }
                        });
                    }
                });
            }
        });

        TextView txtCal = view.findViewById(R.id.button_calendar);
        txtCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Frag_Sumary frgca = new Frag_Sumary();
                FragmentTransaction transaction = getFragmentManager().beginTransaction();
                transaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
                transaction.replace(R.id.fragment_container_showplan, frgca);
                transaction.commitAllowingStateLoss();
            }
        });
    }

    /**
     * day_done moves forward only when day_num is at or past it. For example, day_done 7 and day 7
     * give 8, while replaying day 3 leaves 7. Like Frag_Detail_Day's rest days, it stops at 30, so a
     * finished challenge stays at day 30. A summer row is added on every finish, replays included.
     */
    private void ghiDuLieuVaoDatabase() {
        // A local connection is opened and closed within this method.
        SQLiteDatabase database = getActivity().openOrCreateDatabase("data.sqlite",
                Context.MODE_PRIVATE,
                null);
        int workout_id = getArguments().getInt("id_SEND");
        int day_num = getArguments().getInt("name_send");
        Cursor c = database.query("day30", new String[]{
                "day_done"
        }, "work_id LIKE ?", new String[]{
                workout_id + ""
        }, null, null, null);
        // This read assumes day30 holds a row for this workout.
        c.moveToFirst();
        int dayDoneGet = c.getInt(0);
        c.close();
        if (day_num + 1 > dayDoneGet && dayDoneGet != 30) {
            ContentValues values = new ContentValues();
            values.put("day_done", dayDoneGet + 1);
            database.update("day30", values, "work_id LIKE ?", new String[]{
                    getArguments().getInt("id_SEND") + ""
            });
        }
        // Each summer row pairs the current time, formatted by HienTDate.getTimeStamp, with the
        // workout id.
        Calendar cal = Calendar.getInstance();
        String time = HienTDate.getTimeStamp(cal);
        ContentValues c2 = new ContentValues();
        c2.put("id_time", time);
        c2.put("WorkId", getArguments().getInt("id_SEND"));
        database.insert("summer", null, c2);
        database.close();
    }

    private void setData(View view) {
        // The id is split into a category and a level, with three levels per category counted from
        // 10001. For example, 10005 gives offset 4, so category 4/3 = 1 and level 4%3 = 1
        // (medium), while 10001 gives category 0 and easy. An offset past the category array
        // throws.
        String name = mContext.getResources().getStringArray(R.array.category_name)[(workout_id - 10001) / 3];
        String level = new String[]{getString(R.string.level_easy), getString(R.string.level_medium), getString(R.string.level_hard)}[(workout_id - 10001) % 3];
        ((TextView) view.findViewById(R.id.txt_Name)).setText(name);
        ((TextView) view.findViewById(R.id.txt_Level)).setText(level);
    }

    private void playTTS(String stringToPlay) {
        if (isSoundOn) {
            try {
                // Exceptions from creating the engine are swallowed, so the screen still shows
                // without speech.
                tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {

                    @Override
                    public void onInit(int status) {
                        if (status == TextToSpeech.SUCCESS) {
                            // onInit can arrive after the fragment is detached, when getResources
                            // is no longer usable, so in that case nothing is spoken.
                            if (isAdded()) {
                                // The engine uses the device configuration locale. Missing or
                                // unsupported language data is logged, and the message is skipped.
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
        // The four-argument speak with a null utterance id exists from API 21, and older devices
        // use the three-argument form. QUEUE_FLUSH drops anything already queued.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)  //check device
        {

            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, null);
        } else {

            tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);
        }
    }

    @Override
    public void onDestroy() {
        // The speech engine is let go with the screen.
        if (tts != null) tts.shutdown();
        super.onDestroy();
    }
}
