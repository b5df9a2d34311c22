/*
 * Shows and saves the exercise difficulty as a radio choice. The checked button's position in
 * radio_level is stored under KEY_LEVEL. ActivityExerciseDetail uses that number to pick the easy,
 * medium or difficulty amount, so the order of the buttons in the layout gives each stored value
 * its meaning.
 */
package com.evvolio.buttworkoutschallenge;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

public class ActivitySetting extends AppCompatActivity {

    // The level is saved as the index of its button in radio_level: 0 easy, 1 medium, 2 hard.
    public static final String KEY_LEVEL = "level";

    RadioGroup radio_level;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);

        init();

        // The default 0 checks the first button on the first visit. The saved level is restored
        // before the listener is attached, so restoring it does not write the preference again.
        int level = PreferenceManager.getDefaultSharedPreferences(this).getInt(KEY_LEVEL, 0);
        ((RadioButton) radio_level.getChildAt(level)).setChecked(true);

        radio_level.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // checkedId is a view id. Converting it to the child's index stores the position
                // instead of the id.
                int level = group.indexOfChild(group.findViewById(checkedId));
                PreferenceManager.getDefaultSharedPreferences(ActivitySetting.this).edit().putInt(KEY_LEVEL, level).apply();
            }
        });
    }

    private void init() {
        radio_level = findViewById(R.id.radio_level);
    }

}
