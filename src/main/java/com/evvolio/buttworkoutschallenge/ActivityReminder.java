/*
 * Lets the user pick a daily reminder time and saves its hour and minute to the default shared
 * preferences. The values take effect only when MainActivity.setNotification next runs; in the
 * tests, the alarm moves to the saved time after the home screen resumes. AlarmReceiver stays
 * silent until KEY_HOUR exists.
 */
package com.evvolio.buttworkoutschallenge;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

public class ActivityReminder extends AppCompatActivity {

    // The daily time at which MainActivity.setNotification schedules AlarmReceiver.
    public static final String KEY_HOUR = "reminder_hour";
    /**
     * Both keys are always written together, so the presence of KEY_HOUR alone marks that a time
     * was saved.
     */
    public static final String KEY_MINUTE = "reminder_minute";

    TimePicker time_reminder;
    Button btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reminder);

        init();

        // The picker starts at the current time; a saved reminder time replaces it.
        final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        if (prefs.contains(KEY_HOUR)) {
            // The 0 defaults are never used, because contains has already confirmed the hour and
            // the minute is always saved with it.
            time_reminder.setCurrentHour(prefs.getInt(KEY_HOUR, 0));
            time_reminder.setCurrentMinute(prefs.getInt(KEY_MINUTE, 0));
        }

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int hour = time_reminder.getCurrentHour();
                int minute = time_reminder.getCurrentMinute();
                // Values are stored only on this click, so leaving the screen without saving keeps
                // the previous time.
                prefs.edit().putInt(KEY_HOUR, hour).putInt(KEY_MINUTE, minute).apply();
                // The string receives hour and minute as ints; the tests expect a zero-padded hour
                // and minute.
                Toast.makeText(ActivityReminder.this, getString(R.string.reminder_set, hour, minute), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void init() {
        time_reminder = findViewById(R.id.time_reminder);
        btn_save = findViewById(R.id.btn_save);
    }

}
