/*
 * Shows whether a workout was recorded for the day picked on a calendar, starting with today. Each
 * selected day is formatted with ActivityExerciseDetail.DATE_FORMAT and looked up in the string
 * set that ActivityExerciseDetail.finishWorkout writes to the default shared preferences. Both
 * screens must keep the same key and pattern, or a finished day will never match.
 */
package com.evvolio.buttworkoutschallenge;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CalendarView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashSet;
import java.util.Locale;

public class ActivityCalender extends AppCompatActivity {

    CalendarView calendar_workout;
    TextView txt_status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calender);

        init();

        // The calendar opens on today.
        Date today = new Date();
        // showDay is also called directly because the listener is only registered below, so it
        // cannot react to this setDate.
        calendar_workout.setDate(today.getTime());
        showDay(today);

        calendar_workout.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                // The month arrives zero-based (0 for January), as GregorianCalendar expects, so
                // it is passed on unchanged. The time of day is midnight, which the day-only key
                // ignores.
                showDay(new GregorianCalendar(year, month, dayOfMonth).getTime());
            }
        });
    }

    private void init() {
        calendar_workout = findViewById(R.id.calendar_workout);
        txt_status = findViewById(R.id.txt_status);
    }

    private void showDay(Date day) {
        // The key uses the same pattern and locale as the one finishWorkout writes, so equal days
        // give equal strings.
        String key = new SimpleDateFormat(ActivityExerciseDetail.DATE_FORMAT, Locale.US).format(day);
        // A missing set falls back to an empty one, so a fresh install shows no workout.
        boolean done = PreferenceManager.getDefaultSharedPreferences(this)
                .getStringSet(ActivityExerciseDetail.KEY_WORKOUT_DAYS, new HashSet<String>()).contains(key);
        txt_status.setText(done ? R.string.workout_done : R.string.no_workout);
    }

}
