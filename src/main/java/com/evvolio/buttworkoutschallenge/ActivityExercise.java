/*
 * Lists every exercise by name and opens the detail screen at the tapped one. Names come from
 * MainActivity.getExerciseData in list order. The tapped row's position is passed as
 * EXTRA_POSITION, which ActivityExerciseDetail uses as an index into the same list, so both
 * screens must get that list in the same order.
 */
package com.evvolio.buttworkoutschallenge;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.evvolio.buttworkoutschallenge.model.ModelExercise;

import java.util.ArrayList;
import java.util.List;

public class ActivityExercise extends AppCompatActivity {

    ListView list_exercise;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);

        init();

        // Names are added in list order, so a row's position equals its exercise's index.
        List<String> names = new ArrayList<String>();
        for (ModelExercise data : MainActivity.getExerciseData(this)) {
            names.add(data.name);
        }
        list_exercise.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));

        list_exercise.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent mIntent = new Intent(getApplicationContext(), ActivityExerciseDetail.class);
                // The position is zero-based. Tapping the third row passes 2, and the detail
                // screen then shows it as "3 / 18".
                mIntent.putExtra(ActivityExerciseDetail.EXTRA_POSITION, position);
                startActivity(mIntent);
            }
        });
    }

    private void init() {
        list_exercise = findViewById(R.id.list_exercise);
    }

}
