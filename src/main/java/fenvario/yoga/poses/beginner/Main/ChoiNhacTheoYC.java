/*
 * Plays short sound clips from raw resources through static methods: a clock tick, a clip or tick
 * chosen by index, and a clip from a second table. Each call creates a new MediaPlayer, stores it
 * in the shared field mp and starts it. The RELEASE listener frees each player when its clip ends,
 * so an earlier clip keeps playing while mp points only to the newest player.
 */
package fenvario.yoga.poses.beginner.Main;

import android.content.Context;
import android.media.MediaPlayer;

import fenvario.yoga.poses.beginner.R;

public class ChoiNhacTheoYC {

    private static int listSOUND[] = {
            R.raw.go,
            R.raw.a1,
            R.raw.a2,
            R.raw.a3,
    };
    private static int listSOUNDSpecital[] = {
            R.raw.next_exercise,
            R.raw.next_exercise,
            R.raw.tingting,
            R.raw.workout_completed,
    };
    private int thuTu;
    /**
     * Overwritten on each play call; a player it no longer points to is still freed by its own
     * listener.
     */
    private static MediaPlayer mp;
    /**
     * Each player frees itself once its clip has played.
     */
    private static final MediaPlayer.OnCompletionListener RELEASE = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer player) {
            player.release();
        }
    };
    private Context context;

    public ChoiNhacTheoYC(Context context, int thuTu) {
        this.context = context;
        this.thuTu = thuTu;
    }

    public ChoiNhacTheoYC() {
    }

    /**
     * Plays only when isChecked is true; with false the call does nothing.
     */
    public static void ticktac(Context context, boolean isChecked) {
        if (isChecked) {
            mp = MediaPlayer.create(context, R.raw.btclocktick);
            mp.setOnCompletionListener(RELEASE);
            mp.start();
        }
    }

    public static void startPlayingSound(Context c, int i, boolean isPlaying) {
        // Indexes below the array length play a clip from listSOUND. Indexes from the length on
        // play the clock tick.
        if (isPlaying && i < listSOUND.length) {
            mp = MediaPlayer.create(c, listSOUND[i]);
            mp.setOnCompletionListener(RELEASE);
            mp.start();
        }
        // The two tests are complementary, so at most one player starts per call.
        if (isPlaying && i >= listSOUND.length) {
            mp = MediaPlayer.create(c, R.raw.btclocktick);
            mp.setOnCompletionListener(RELEASE);
            mp.start();
        }
    }

    /**
     * Valid indexes are 0 to 3, and indexes 0 and 1 give the same clip; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void startSpecial(Context c, int i, boolean isPlaying) {
        if (isPlaying) {
            mp = MediaPlayer.create(c, listSOUNDSpecital[i]);
            mp.setOnCompletionListener(RELEASE);
            mp.start();
        }
    }
}
