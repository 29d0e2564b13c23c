/*
 * Posts an exercise-reminder notification on each broadcast it receives, such as the weekly alarms
 * Frag_Reminder schedules. The notification plays the default notification sound, vibrates, and
 * opens MainActivity when tapped. Every post uses notification id 1000, so a new reminder replaces
 * one still on screen instead of stacking.
 */
package fenvario.yoga.poses.beginner.Reminder;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import fenvario.yoga.poses.beginner.Main.MainActivity;
import fenvario.yoga.poses.beginner.R;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    @SuppressWarnings("deprecation")
    public void onReceive(Context context, Intent intent) {
        long when = System.currentTimeMillis();
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        Intent intent1 = new Intent(context, MainActivity.class);
        // CLEAR_TOP brings an existing MainActivity forward and removes activities above it rather
        // than stacking another copy.
        intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for every notification.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(
                context, 0, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        // AutoCancel removes the notification once it is tapped.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context)
                .setSmallIcon(R.drawable.icon)
                .setContentTitle(context.getString(R.string.do_exercise))
                .setContentText(context.getString(R.string.tip_reminder_alert))
                .setSound(alarmSound).setAutoCancel(true).setWhen(when)
                .setContentIntent(pendingNotificationIntent)
                .setVibrate(new long[]{1000, 1000, 1000, 1000, 1000});
        mNotificationManager.notify(1000, builder.build());
    }

}
