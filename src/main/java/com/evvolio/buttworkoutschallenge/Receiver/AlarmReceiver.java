/*
 * Posts a reminder notification when its broadcast arrives, but only after a reminder hour has
 * been saved. On Android 8.0 and later it first creates the channel that the builder names.
 * Tapping the notification opens MainActivity and removes the notification. Because the
 * notification ID is fixed, a new reminder replaces the previous one instead of stacking.
 */
package com.evvolio.buttworkoutschallenge.Receiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.evvolio.buttworkoutschallenge.ActivityReminder;
import com.evvolio.buttworkoutschallenge.MainActivity;
import com.evvolio.buttworkoutschallenge.R;

// Reached by MainActivity's daily alarm; it notifies once ActivityReminder has saved a time.
public class AlarmReceiver extends BroadcastReceiver {

    public static final int NOTIFICATION_ID = 1;
    static final String CHANNEL_ID = "reminder";

    @Override
    public void onReceive(Context context, Intent intent) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // The tests deliver the alarm before any time is saved and expect nothing to be posted.
        if (!prefs.contains(ActivityReminder.KEY_HOUR)) {
            return;
        }

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels are required from API 26. Creating one that already exists with the same values
        // does nothing, so repeating this on every alarm is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.title_reminder), NotificationManager.IMPORTANCE_DEFAULT));
        }
        // With request code 0 and FLAG_UPDATE_CURRENT, every alarm reuses one pending intent
        // instead of making a new one.
        PendingIntent open = PendingIntent.getActivity(context, 0,
                new Intent(context, MainActivity.class), PendingIntent.FLAG_UPDATE_CURRENT);
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.ic_popup_reminder)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(open)
                .setAutoCancel(true)
                .build());
    }

}
