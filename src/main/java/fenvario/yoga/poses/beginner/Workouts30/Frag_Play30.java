package fenvario.yoga.poses.beginner.Workouts30;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.concurrent.TimeUnit;

import fenvario.yoga.poses.beginner.R;

/**
 * A simple {@link Fragment} subclass.
 */
public class Frag_Play30 extends Fragment {
    /**
     * nhận giữ liêu
     */
    private int totalTime, so_thu_tu;
    /**
     * Fields filled from the fragment arguments in layDataTuFragment. isLast decides whether
     * skipping or finishing leads to the end screen or to a break.
     */
    private boolean isLast;
    private ItemPlay30 itemPlay30;
    /**
     * dùng để khai báo ánh xạ
     */
    private TextView txtDes, txtRep, txtNameDoing, txtPauseResume, txtTimeRemaining, txtSkipinDoing;
    private VideoView imgDoing;
    private CountDownTimer countDownTimer;//dùng để đếm giờ
    private boolean isPlaying = true;
    /**
     * Every back key event flips this flag. A dialog is built and shown only while it is true.
     * onKey does not check the event action, so a press and its release each count as one event.
     */
    private boolean chuaTaoDialog = true;//dùng để nhiều lần vào dialog khi nhấn back điện thoại
    private boolean isSoundOn, isScreen;
    private TextToSpeech tts;
    private InterstitialAd mInterstitialAd;//quảng cao của google
    AlertDialog myAlertDialog;

    public Frag_Play30() {
        // Required empty public constructor
    }

    /*
    hàm tạo view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag__play30, container, false);
        //lấy dữ liệu từ fragment cha
        layDataTuFragment();
        /*
        khởi tạo quảng cáo
         */
        mInterstitialAd = new InterstitialAd(getActivity());
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.interstitial_ads_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        mInterstitialAd.loadAd(adRequest);
        //nhan gia tri tu shareprefers có bật âm thanh hay không
        SharedPreferences sharedPreferences = getActivity().getSharedPreferences("mysharepre", Context.MODE_PRIVATE);
        // A missing key reads as 1, so sound is on until the preference is stored as something
        // else.
        if (sharedPreferences.getInt("issoundon", 1) == 1) {
            isSoundOn = true;
        } else {
            isSoundOn = false;
        }
        //đọc chữ đích vào
        final String stringToPlay;
        // Side 2 is announced as a number of seconds. Every other side is announced as
        // repetitions.
        if (itemPlay30.getSide() == 2) {
            stringToPlay = itemPlay30.getNameEx() + ". " + itemPlay30.getRepsEx() + " ." + getString(R.string.td_seconds);
        } else {

            stringToPlay = itemPlay30.getNameEx() + " .\n" + getString(R.string.repetitions) + ": " + itemPlay30.getRepsEx();
        }
        // Speech starts only after the engine reports init, so it may begin after the views are
        // bound below.
        playTTS(stringToPlay);
        //ánh xạ
        khaiBaoAnhxa(view);
        //xu ly sau khi khai bao
        xulySauKhaiBao();
        //xu ly dem ngươc
        xulyCountDownTimer();
        //xu ly pause
        xulyPause();
        //xu ly bam skip
        xuLyNextorEnd();
        //xu ly khi nhấn nút back dt
        xuLyKhiNhanPhimBack(view);
        return view;
    }

    /**
     * Does nothing when sound is off. Any exception from creating the engine is swallowed, leaving
     * tts null.
     */
    private void playTTS(final String stringToPlay) {
        if (isSoundOn) {
            try {
                tts = new TextToSpeech(getActivity(), new TextToSpeech.OnInitListener() {
                    @Override
                    public void onInit(int status) {
                        if (status == TextToSpeech.SUCCESS) {
                            // getResources needs the fragment attached, and init may finish after
                            // it is gone.
                            if (!isAdded()) return;
                            // The tts field is already assigned when onInit runs, because the
                            // callback arrives after the constructor returns. The language follows
                            // the device locale.
                            int result = tts.setLanguage(getResources().getConfiguration().locale);
                            if (result == TextToSpeech.LANG_MISSING_DATA
                                    || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                                Log.e("TTS", "This Language is not supported");
                            } else {
                                speak(stringToPlay);
                            }
                        } else {
                            Log.e("TTS", "Initilization Failed!");
                        }
                    }
                });
            } catch (Exception exception) {

            }
        }

    }

    /**
     * API 21 and later take the four-argument speak. Older devices use the deprecated overload.
     */
    @SuppressWarnings("deprecation")
    private void speak(String stringToPlay) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            tts.speak(stringToPlay, TextToSpeech.QUEUE_FLUSH, null, null);
        else
            tts.speak(stringToPlay, TextToSpeech.QUEUE_FLUSH, null);
    }


    /**
     * ham xu ly khi nhan nut back
     *
     * @param view
     */
    private void xuLyKhiNhanPhimBack(View view) {
        // The root view must be focusable and focused, or it never receives the back key.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (tts != null) {
                        tts.stop();
                    }
                    if (chuaTaoDialog) {
                        myAlertDialog = taoMotAlertDialog();
                        myAlertDialog.show();
                        chuaTaoDialog = false;
                    } else {
                        chuaTaoDialog = true;
                    }
                    // Consuming back keeps the activity from popping until the user confirms in
                    // the dialog.
                    return true;
                }
                return false;
            }

            /**
             * ham tao ra mot Alertdialog
             */
            private AlertDialog taoMotAlertDialog() {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(getString(R.string.finish));
                builder.setMessage(R.string.alert_finish_workout);
                builder.setCancelable(false);

                builder.setNegativeButton(R.string.cancel, null);
                builder.setPositiveButton(R.string.quit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Both the stored dialog and the clicked one are dismissed before
                            // leaving.
                            if (myAlertDialog != null && myAlertDialog.isShowing()) {
                                myAlertDialog.dismiss();
                            }
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                        dialog.dismiss();
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // With a loaded ad, the activity finishes only from onAdClosed.
                                // Without one, it finishes right away.
                                if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
                                    mInterstitialAd.show();
                                } else {
                                    getActivity().finish();
                                    getActivity().overridePendingTransition(R.anim.enter_from_left, R.anim.exit_to_right);

                                }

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
                // This local shadows the field. The caller stores the result in the field.
                AlertDialog myAlertDialog = builder.create();
                return myAlertDialog;
            }
        });
    }

    /*
        ham xu ly khi bam skip kết thúc workout
    */
    private void xuLyNextorEnd() {
        txtSkipinDoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //tạm ngưng gif và âm thanh
                if (imgDoing != null) {
                    // The video is hidden before the screen is replaced, so it stops showing
                    // during the transition.
                    imgDoing.setVisibility(View.GONE);
                }
                if (tts != null) {
                    tts.stop();
                }
                //goi fragment khác dựa vào điều kiện
                StartFragBreak_or_End();
            }
        });
    }


    /*
    ham bat dau goi fragment khác dựa vào điều kiện
    */
    private void StartFragBreak_or_End() {
        // Used by both skip and the timer's onFinish, so both paths lead to the same next screen.
        if (isLast) {
            //goi fragment ket thuc
            endFragMent();
        } else {
            //goi fragment break
            starPlayFragment();
        }
    }

    /*
  ham bat dau goi fragment Break
   */
    private void starPlayFragment() {
        //tao fragment
        Frag_Break30 frag_break30 = new Frag_Break30();
        //tao bundle de chuyen du lieu
        Bundle bundle = new Bundle();
        //them du lieu
        bundle.putInt("id_SEND", getArguments().getInt("id_SEND"));
        bundle.putInt("name_send", getArguments().getInt("name_send"));
        // Passes the next exercise index to the break screen, for example 3 becomes 4.
        bundle.putInt("stt_send", (so_thu_tu + 1));
        frag_break30.setArguments(bundle);
        //bat dau goi
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        fragmentTransaction.replace(R.id.fragment_container_showplan, frag_break30);
        // Allows the switch even after state is saved, since the timer can fire while the activity
        // is in the background.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /*
  ham bat dau goi endfragment
   */
    private void endFragMent() {
        //tao fragment
        Frag_End30 frag_end30 = new Frag_End30();
        //tao bundle de chuyen du lieu
        Bundle bundle = new Bundle();
        //them du lieu
        bundle.putInt("id_SEND", getArguments().getInt("id_SEND"));
        bundle.putInt("name_send", getArguments().getInt("name_send"));
        frag_end30.setArguments(bundle);
        //bat dau goi
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right);
        fragmentTransaction.replace(R.id.fragment_container_showplan, frag_end30);
        fragmentTransaction.commitAllowingStateLoss();
    }

    /*
      ham xu ly khi bam vao pause
    */
    private void xulyPause() {
        txtPauseResume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //kiem tra xem textto có đang nói hay không
                if (tts != null && tts.isSpeaking()) {
                    tts.stop();
                }
                //sau do xu ly khi bam pause
                if (isPlaying) {
                    Toast.makeText(getActivity(), getString(R.string.pause_low), Toast.LENGTH_SHORT).show();
                    txtTimeRemaining.setText(getString(R.string.pause_low));
                    // The play glyph shows that tapping again resumes.
                    txtPauseResume.setText("\u25BA");
                    //thay doi trang thai isplaying va dung gio va tam ngung anh
                    isPlaying = false;
                    imgDoing.pause();
                    try {
                        countDownTimer.cancel();
                    } catch (Exception e) {
                        Log.e("Exexepcion", e.toString());
                    }

                } else {
                    imgDoing.start();
                    xulyCountDownTimer();
                    Toast.makeText(getActivity(), getString(R.string.start), Toast.LENGTH_SHORT).show();
                    txtPauseResume.setText("||");
                    isPlaying = true;
                }

            }
        });
    }

    /*
    ham xu ly count time down
     */
    private void xulyCountDownTimer() {
        // Duration in ms by side. Side 2 is reps seconds (30 gives 30000). Side 4 is reps × 20 s
        // (3 gives 60000). Any other side is reps × 10 s (5 gives 50000). Only the first start
        // sets it; a resumed countdown goes on from the totalTime left.
        if (countDownTimer == null) {
            if (itemPlay30.getSide() == 2) {
                totalTime = itemPlay30.getRepsEx() * 1000;
            } else if (itemPlay30.getSide() == 4) {
                totalTime = itemPlay30.getRepsEx() * 20 * 1000;
            } else {
                totalTime = itemPlay30.getRepsEx() * 10 * 1000;
            }
        }

        // Ticks every second. The display counts down totalTime itself rather than using
        // millisUntilFinished. For example, 65000 becomes 64000 on the first tick and shows
        // "01:04".
        countDownTimer = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                //cap nhap giay
                totalTime = totalTime - 1000;
                //chuyen doi thoi gian sang định dạng
                String timeFormat = String.format("%02d:%02d",

                        TimeUnit.MILLISECONDS.toMinutes(totalTime), TimeUnit.MILLISECONDS.toSeconds(totalTime) -
                                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(totalTime)));
                //dua vao textview
                txtTimeRemaining.setText(timeFormat);


            }

            @Override
            public void onFinish() {
                StartFragBreak_or_End();
            }
        }.start();
    }

    /*
    ham xu ly sau khi khai bao
     */
    private void xulySauKhaiBao() {
        // Fills the texts and title from itemPlay30, then loads the looping exercise video.
        txtNameDoing.setText(itemPlay30.getNameEx());
        txtDes.setText(itemPlay30.getDesEx());
        getActivity().setTitle(itemPlay30.getNameEx());
        // Side 2 labels the count as seconds. Every other side labels it as reps.
        if (itemPlay30.getSide() == 2) {
            txtRep.setText(itemPlay30.getRepsEx() + " " + getString(R.string.td_seconds));
        } else {

            txtRep.setText(itemPlay30.getRepsEx() + " " + getString(R.string.td_reps));
        }
        //set hiển thị video
        imgDoing.setZOrderOnTop(true);
        //dia chi video
        String path = "android.resource://" + getActivity().getPackageName() + "/raw/g" + itemPlay30.getPathImage();
        //dua vao
        imgDoing.setVideoURI(Uri.parse(path));
        //set lap lai
        imgDoing.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The clip repeats until playback is paused or stopped.
                mp.setLooping(true);
            }
        });
        //lenh delay 700ms truoc khi bat dau chay video
        CountDownTimer countDownTimer = new CountDownTimer(700, 700) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                imgDoing.start();
            }
        };
        countDownTimer.start();
    }

    /*
    ham khai bao anh xa
     */
    private void khaiBaoAnhxa(View view) {
        txtDes = (TextView) view.findViewById(R.id.desCriptxt);
        imgDoing = (VideoView) view.findViewById(R.id.imgDoingPlay);
        txtRep = (TextView) view.findViewById(R.id.txtRepTotal);
        txtNameDoing = (TextView) view.findViewById(R.id.txtnameDoingPlay);
        txtPauseResume = (TextView) view.findViewById(R.id.txtPauseResumeDoing);
        txtTimeRemaining = (TextView) view.findViewById(R.id.txtTimeRemaining);
        txtSkipinDoing = (TextView) view.findViewById(R.id.txtSkipinDoing);
    }

    /*
    ham lay du lieu tu fragment cha
     */
    private void layDataTuFragment() {
        // Expects all four keys set by the caller. totaltime_send is replaced once
        // xulyCountDownTimer runs.
        Bundle bundle = getArguments();
        //lay id
        totalTime = bundle.getInt("totaltime_send");
        so_thu_tu = bundle.getInt("stt_send");
        isLast = bundle.getBoolean("BOOLEAN_SEND");
        itemPlay30 = (ItemPlay30) bundle.getParcelable("EXERCISE_SEND");
    }

    @Override
    public void onDetach() {
        // Stops video, countdown and speech so none keep running once the fragment leaves its
        // activity.
        if (imgDoing != null)
            imgDoing.stopPlayback();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (tts != null) {
            try {
                tts.stop();
                tts.shutdown();
            } catch (Exception e) {
            }
        }

        super.onDetach();
    }
}
