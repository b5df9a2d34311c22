/*
 * Steps through the exercises one screen at a time, from the index passed in EXTRA_POSITION to the
 * end of the list. Each step shows the image, name and description, plus the amount for the level
 * ActivitySetting saved. The next button advances the index until the last exercise. There it adds
 * today to the workout-day set, which ActivityCalender reads back with the same key and pattern,
 * and closes the screen.
 */
package com.evvolio.buttworkoutschallenge;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evvolio.buttworkoutschallenge.model.ModelExercise;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ActivityExerciseDetail extends AppCompatActivity {

    /**
     * The value is a zero-based index into the exercise list; the list screen passes the tapped
     * row here.
     */
    public static final String EXTRA_POSITION = "position";
    // Days on which the last exercise was finished, each formatted with DATE_FORMAT.
    public static final String KEY_WORKOUT_DAYS = "workout_days";
    /**
     * The pattern holds the day only, so any number of finished workouts on one day form a single
     * entry.
     */
    public static final String DATE_FORMAT = "yyyy-MM-dd";

    ImageView img_exercise;
    TextView txt_name, txt_description, txt_amount, txt_count;
    Button btn_next;
    List<ModelExercise> exercises;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise_detail);

        exercises = MainActivity.getExerciseData(this);
        // Start workout passes no extra, so the workout begins at the first exercise.
        position = getIntent().getIntExtra(EXTRA_POSITION, 0);

        init();
        showExercise();

        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a list of 18, clicks at positions 0 to 16 show the next exercise, and a
                // click at 17 finishes the workout.
                if (position < exercises.size() - 1) {
                    position++;
                    showExercise();
                } else {
                    finishWorkout();
                }
            }
        });
    }

    private void init() {
        img_exercise = findViewById(R.id.img_exercise);
        txt_name = findViewById(R.id.txt_name);
        txt_description = findViewById(R.id.txt_description);
        txt_amount = findViewById(R.id.txt_amount);
        txt_count = findViewById(R.id.txt_count);
        btn_next = findViewById(R.id.btn_next);
    }

    private void showExercise() {
        ModelExercise data = exercises.get(position);
        // getIdentifier looks up the drawable by its name at runtime and returns 0 when no
        // drawable has that name.
        img_exercise.setImageResource(getResources().getIdentifier(data.image, "drawable", getPackageName()));
        txt_name.setText(data.name);
        txt_description.setText(data.description);
        // When no level has been saved, the default 0 selects the easy amount.
        int level = PreferenceManager.getDefaultSharedPreferences(this).getInt(ActivitySetting.KEY_LEVEL, 0);
        // The level indexes this three-element array (0 easy, 1 medium, 2 difficulty), so the
        // stored value must be 0, 1 or 2.
        txt_amount.setText(new String[]{data.easy, data.medium, data.difficulty}[level]);
        // The count is one-based over the list size. For example, position 2 of 18 exercises shows
        // as 3 and 18.
        txt_count.setText(getString(R.string.exercise_count, position + 1, exercises.size()));
    }

    private void finishWorkout() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // The stored set must not be changed in place, so a copy is written back.
        Set<String> days = new HashSet<String>(prefs.getStringSet(KEY_WORKOUT_DAYS, new HashSet<String>()));
        // Adding to a set means a second finish on the same day leaves one entry.
        days.add(new SimpleDateFormat(DATE_FORMAT, Locale.US).format(new Date()));
        // apply updates the in-memory preferences at once and writes to disk later, so the
        // calendar sees the new day straight away.
        prefs.edit().putStringSet(KEY_WORKOUT_DAYS, days).apply();
        Toast.makeText(this, R.string.workout_complete, Toast.LENGTH_SHORT).show();
        finish();
    }

}
