/*
 * Shows one exercise in a dialog with its name, its description, and either a looping video or an
 * animated GIF. The Exercise comes from the "BUNDLE_SEND" parcelable argument read in
 * onCreateView, so the caller must set it before showing the dialog. addControl then binds the
 * views and chooses the media by the exercise id. showVideo plays the raw resource, and onDetach
 * stops any playback when the dialog leaves.
 */
package fenvario.yoga.poses.beginner.PickExercise;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;

import fenvario.yoga.poses.beginner.Main.Exercise;
import fenvario.yoga.poses.beginner.R;

public class Dialog_View_Ex extends DialogFragment {

    private ImageView videoGuide;
    private ImageView img_Gif;
    private String duongdanExercise;
    private TextView tv_name;
    private TextView tv_des;
    private VideoView videoView;
    /**
     * Set from the arguments in onCreateView, and both addControl and showVideo need it to be
     * non-null before they run.
     */
    private Exercise item;

    public Dialog_View_Ex() {
        super();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        final View rootview = inflater.inflate(R.layout.dialog_view_ex, container);
        item = getArguments().getParcelable("BUNDLE_SEND");


        addControl(rootview);
        return rootview;
    }

    private void addControl(View rootview) {
        videoGuide = rootview.findViewById(R.id.videoGuide);
        // Tapping the videoGuide view closes the dialog.
        videoGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_name = rootview.findViewById(R.id.tv_name);
        tv_des = rootview.findViewById(R.id.tv_des);
        videoView = rootview.findViewById(R.id.video_View);
        img_Gif = rootview.findViewById(R.id.img_Gif);
        tv_des.setText(item.getDes());
        tv_name.setText(item.getName());
        if (item.getId() > 999) {
            videoView.setVisibility(View.GONE);
            String url = "file:///android_asset/im/g" + item.getImage() + ".gif";
            Glide.with(getActivity()).load(url).into(img_Gif);
        } else {
            showVideo();
        }
    }

    private void showVideo() {
        // Puts the video surface above the window, so the dialog's own window does not cover it.
        videoView.setZOrderOnTop(true);
        String uriPath = "android.resource://" + getActivity().getPackageName() + "/raw/g" + item.getImage();
        Uri uri = Uri.parse(uriPath);
        videoView.setVideoURI(uri);
        // Looping is set here because the MediaPlayer is only handed over once it is prepared.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
            }
        });
        videoView.start();
        videoView.setVisibility(View.VISIBLE);
        img_Gif.setVisibility(View.GONE);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // videoView stays null if onCreateView never ran. Otherwise playback is stopped so the
        // video does not outlive the dialog.
        if (videoView != null)
            videoView.stopPlayback();
    }

}
