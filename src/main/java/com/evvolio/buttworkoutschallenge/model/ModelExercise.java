package com.evvolio.buttworkoutschallenge.model;

// One exercise as MainActivity.getExerciseData builds it from string resources.
public class ModelExercise {

    /**
     * easy, medium and difficulty are the amounts shown for levels 0, 1 and 2.
     */
    public String id, name, description, image, easy, medium, difficulty;

}
