/*
 * Shows one exercise's name, description and animation, taken from the Parcelable Exercise under
 * "BUNDLE_SEND". Ids above 999 load a GIF asset in a WebView. Other ids play a looping raw video
 * in a VideoView, which starts and appears after a 700 ms timer; onResume restarts it the same way
 * when it is not playing. onPause hides the video view and onDetach stops playback. The share menu
 * item asks for storage permissions and passes the layout to ShareIMG.
 */
package fenvario.yoga.poses.beginner.Learn;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import fenvario.yoga.poses.beginner.Main.Exercise;
import fenvario.yoga.poses.beginner.Main.ShareIMG;
import fenvario.yoga.poses.beginner.R;

public class Frag_View_Ex extends Fragment {

    private TextView tv_name;
    private TextView tv_des;

    private String duongdanExercise;

    /**
     * The VideoView for raw video; in GIF mode it is set to GONE.
     */
    private VideoView img_Gif;
    private WebView web_Gif;

    private Exercise item;

    /**
     * Holds the result of the latest checkSelfPermission call; both checks reuse it.
     */
    private int permission;

    public Frag_View_Ex() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.frag__view__ex, container, false);
        // The key must match the one ExerciseAdapter uses when it opens this fragment.
        item = getArguments().getParcelable("BUNDLE_SEND");
        addControl(v);
        return v;
    }

    private void addControl(View v) {


        tv_name = (TextView) v.findViewById(R.id.tv_name);
        tv_des = (TextView) v.findViewById(R.id.tv_des);

        tv_des.setText(item.getDes());
        tv_name.setText(item.getName());

        // Id 999 itself goes to showVideo here, and onResume restarts video for it too.
        if(item.getId() > 999){
            showGIF(v);
        }else{
            showVideo(v);
        }

    }

    private void showGIF(View v) {
        img_Gif = (VideoView)v.findViewById(R.id.img_Gif);
        web_Gif = (WebView) v.findViewById(R.id.web_Gif);

        img_Gif.setVisibility(View.GONE);

        String url = "file:///android_asset/im/g" + item.getImage() + ".gif";

        WebSettings webSettings = web_Gif.getSettings();
        web_Gif.setBackgroundColor(Color.WHITE);

        webSettings.setUseWideViewPort(true);
        // Together, these two settings scale the GIF page down to the width of the view.
        webSettings.setLoadWithOverviewMode(true);

        web_Gif.loadUrl(url);
    }

    private void showVideo(View v) {

        img_Gif = (VideoView)v.findViewById(R.id.img_Gif);
        web_Gif = (WebView) v.findViewById(R.id.web_Gif);

        web_Gif.setVisibility(View.GONE);
        // Draws the video surface above the window so it is not hidden behind other views.
        img_Gif.setZOrderOnTop(true);

        // For example, image "7" resolves to the res/raw resource g7 of this package.
        String path = "android.resource://" + getActivity().getPackageName() + "/raw/g"+ item.getImage();
        Uri uri = Uri.parse(path);
        img_Gif.setVideoURI(uri);

        img_Gif.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Sets looping once the player is prepared, so the clip repeats.
                mp.setLooping(true);
            }
        });

        // The interval equals the duration, so the timer only waits 700 ms and then calls
        // onFinish; onTick does nothing.
        CountDownTimer countDownTimer = new CountDownTimer(700, 700) {
            @Override
            public void onTick(long l) {
            }

            @Override
            public void onFinish() {
                img_Gif.start();
                img_Gif.setVisibility(View.VISIBLE);
            }
        };
        countDownTimer.start();

    }

    /******************************************************************************************************
     * Tạo menu và toolbar
     *****************************************************************************************************/

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.share_img, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.menu_item_share:

                LinearLayout linearL = (LinearLayout) getView().findViewById(R.id.linV);


                permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {

                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(
                            getActivity(),
                            new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            1
                    );
                }


                permission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {

                    // We don't have permission so prompt the user
                    ActivityCompat.requestPermissions(
                            getActivity(),
                            new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            1
                    );
                }



                // Passes the linV layout found above to ShareIMG.
                new ShareIMG().shareIMG(getActivity(),linearL);

                return true;

            default:
                break;
        }


        // Other items fall through to the default handling.
        return super.onOptionsItemSelected(item);

    }


    @Override
    public void onPause() {
        super.onPause();
        // Hides the video while paused, and onResume shows it again. In GIF mode the view is
        // already GONE and stays so, since onResume handles only ids up to 999.
        if (img_Gif != null) {
            img_Gif.setVisibility(View.GONE);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Only video mode restarts here. The URI is set again and started after the same 700 ms
        // delay as in showVideo.
        if(item.getId()  <= 999) {
            if (img_Gif != null && !img_Gif.isPlaying()) {
                String path = "android.resource://" + getActivity().getPackageName() + "/raw/g" + item.getImage();
                Uri uri = Uri.parse(path);
                img_Gif.setVideoURI(uri);

                CountDownTimer countDownTimer = new CountDownTimer(700, 700) {
                    @Override
                    public void onTick(long l) {
                    }

                    @Override
                    public void onFinish() {
                        img_Gif.start();
                        img_Gif.setVisibility(View.VISIBLE);
                    }
                };
                countDownTimer.start();

            }
        }

    }

    @Override
    public void onDetach() {
        if (img_Gif != null) {
            // Stops playback and releases the player before the fragment leaves its activity.
            img_Gif.stopPlayback();
        }
        super.onDetach();
    }



}
