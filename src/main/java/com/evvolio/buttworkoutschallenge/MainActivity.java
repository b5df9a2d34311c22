/*
 * Home screen activity. On every create and resume it schedules a daily repeating reminder alarm,
 * using the time saved by ActivityReminder. It wires six menu buttons that play a shared blink
 * animation and then open another screen when the blink ends. It also builds the static exercise
 * list from string resources, composes a feedback email with device details, and asks for
 * confirmation before exiting on back. The one Animation object is state shared by all the
 * buttons: each click re-registers its listener, so the destination depends on which view was
 * clicked last. onCreate must call init before clickListeners, because the listeners dereference
 * the button fields.
 */
package com.evvolio.buttworkoutschallenge;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.evvolio.buttworkoutschallenge.Receiver.AlarmReceiver;
import com.evvolio.buttworkoutschallenge.model.ModelExercise;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MainActivity extends AppCompatActivity {

    /**
     * Menu buttons are looked up in init and stay null until then, so nothing may touch them
     * earlier in onCreate.
     */
    LinearLayout btn_start,btn_exercise,btn_calender,btn_setting, btn_remind,btn_feedback;
    RelativeLayout layout_start;
    /**
     * One blink animation is reused by all six buttons, so it can hold only one listener at a
     * time: whichever setAnimationListeners registered last.
     */
    Animation animation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);

        // Must be loaded before any click can arrive, because every onClick calls startAnimation
        // with this object.
        animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);

        setNotification();
        // init has to run before clickListeners, otherwise setOnClickListener would be called on
        // null fields.
        init();
        clickListeners();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Moves the alarm to a time just saved in ActivityReminder.
        setNotification();
    }

    /**
     * Runs on every onCreate and onResume, so also after rotation. It reschedules the repeating
     * alarm to AlarmReceiver and enables that receiver.
     */
    @SuppressLint("ShortAlarm")
    public void setNotification() {

        Intent intent = new Intent(this, AlarmReceiver.class);
        // The same component intent and request code 0 are used on every call, so this matches any
        // PendingIntent already created. setRepeating with a matching PendingIntent cancels the
        // earlier alarm before scheduling, so repeated calls keep a single alarm rather than
        // stacking them.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // This is the repeat period (24 hours, 86,400,000 ms), not the first trigger time.
        long timeInMilliseconds = AlarmManager.INTERVAL_DAY;
        Log.e("time==," , timeInMilliseconds+"");
        AlarmManager am=(AlarmManager)getSystemService(ALARM_SERVICE);
        // The first trigger is the next time of day saved by ActivityReminder (midnight if none is).
        // After that it repeats every timeInMilliseconds. RTC_WAKEUP wakes the device for each delivery.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Starts from the current date and time in the default time zone; only hour, minute and
        // second are overwritten below.
        Calendar trigger = Calendar.getInstance();
        trigger.set(Calendar.HOUR_OF_DAY, prefs.getInt(ActivityReminder.KEY_HOUR, 0));
        trigger.set(Calendar.MINUTE, prefs.getInt(ActivityReminder.KEY_MINUTE, 0));
        trigger.set(Calendar.SECOND, 0);
        // Example: at 20:15 with a saved time of 07:30, today's 07:30 is already past, so it moves
        // to tomorrow at 07:30. With a saved time of 21:00 it stays today. Without this step the
        // first trigger would be in the past.
        if (trigger.getTimeInMillis() < System.currentTimeMillis()) {
            // Adding to DATE rolls over month and year boundaries correctly, e.g. 31 December
            // becomes 1 January.
            trigger.add(Calendar.DATE, 1);
        }
        am.setRepeating(AlarmManager.RTC_WAKEUP, trigger.getTimeInMillis(), timeInMilliseconds, pendingIntent);

        PackageManager pm = this.getPackageManager();
        ComponentName componentName = new ComponentName(this, AlarmReceiver.class);
        // Turns on the receiver component so the alarm broadcast can be delivered. DONT_KILL_APP
        // stops the package manager from killing the running app when the state changes.
        pm.setComponentEnabledSetting(componentName,PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);

    }

    /**
     * Static, so other screens can get the catalogue without this activity; it only needs an
     * Activity for its resources. Each call builds a fresh list of 18 exercises in a fixed order
     * and reads the strings again, so they follow the current locale.
     */
    public static List<ModelExercise> getExerciseData(Activity act) {

        List<ModelExercise> childDataItems = new ArrayList<ModelExercise>();

        // Every block below repeats this pattern with the next resource suffix. data is reassigned
        // to a new object each time, so the list entries are distinct objects, not one object
        // added many times.
        ModelExercise data = new ModelExercise();
        data.description = act.getResources().getString(R.string.description_1);
        data.difficulty = act.getResources().getString(R.string.difficulty_1);
        data.easy = act.getResources().getString(R.string.easy_1);
        // Each id is the position in the list plus one, stored as a string, and matches the suffix
        // of the resources read in the same block.
        data.id = "1";
        data.image = act.getResources().getString(R.string.image_1);
        data.medium = act.getResources().getString(R.string.medium_1);
        data.name = act.getResources().getString(R.string.name_1);
        childDataItems.add(data);


        data = new ModelExercise();
        data.description = act.getResources().getString(R.string.description_2);
        data.difficulty = act.getResources().getString(R.string.difficulty_2);
        data.easy = act.getResources().getString(R.string.easy_2);
        data.id = "2";
        data.image = act.getResources().getString(R.string.image_2);
        data.medium = act.getResources().getString(R.string.medium_2);
        data.name = act.getResources().getString(R.string.name_2);
        childDataItems.add(data);


        data = new ModelExercise();
        data.description = act.getResources().getString(R.string.description_3);
        data.difficulty = act.getResources().getString(R.string.difficulty_3);
        data.easy = act.getResources().getString(R.string.easy_3);
        data.id = "3";
        data.image = act.getResources().getString(R.string.image_3);
        data.medium = act.getResources().getString(R.string.medium_3);
        data.name = act.getResources().getString(R.string.name_3);
        childDataItems.add(data);


        data = new ModelExercise();
        data.description = act.getResources().getString(R.string.description_4);
        data.difficulty = act.getResources().getString(R.string.difficulty_4);
        data.easy = act.getResources().getString(R.string.easy_4);
        data.id = "4";
        data.image = act.getResources().getString(R.string.image_4);
        data.medium = act.getResources().getString(R.string.medium_4);
        data.name = act.getResources().getString(R.string.name_4);
        childDataItems.add(data);


        data = new ModelExercise();
        data.description = act.getResources().getString(R.string.description_5);
        data.difficulty = act.getResources().getString(R.string.difficulty_5);
        data.easy = act.getResources().getString(R.string.easy_5);
        data.id = "5";
        data.image = act.getResources().getString(R.string.image_5);
        data.medium = act.getResources().getString(R.string.medium_5);
        data.name = act.getResources().getString(R.string.name_5);
        childDataItems.add(data);

        data = new ModelExercise();
        data.description = act.getResources().getString(R.string.description_6);
        data.difficulty = act.getResources().getString(R.string.difficulty_6);
        data.easy = act.getResources().getString(R.string.easy_6);
        data.id = "6";
        data.image = act.getResources().getString(R.string.image_6);
        data.medium = act.getResources().getString(R.string.medium_6);
        data.name = act.getResources().getString(R.string.name_6);
        childDataItems.add(data);

        data = new ModelExercise();
        data.description = act.getResources().getString(R.string.description_7);
        data.difficulty = act.getResources().getString(R.string.difficulty_7);
        data.easy = act.getResources().getString(R.string.easy_7);
        data.id = "7";
        data.image = act.getResources().getString(R.string.image_7);
        data.medium = act.getResources().getString(R.string.medium_7);
        data.name = act.getResources().getString(R.string.name_7);
        childDataItems.add(data);

        data = new ModelExercise();
        data.description = act.getResources().getString(R.string.description_8);
        data.difficulty = act.getResources().getString(R.string.difficulty_8);
        data.easy = act.getResources().getString(R.string.easy_8);
        data.id = "8";
        data.image = act.getResources().getString(R.string.image_8);
        data.medium = act.getResources().getString(R.string.medium_8);
        data.name = act.getResources().getString(R.string.name_8);
        childDataItems.add(data);

        data = new ModelExercise();
        data.description = act.getResources().getString(R.string.description_9);
        data.difficulty = act.getResources().getString(R.string.difficulty_9);
        data.easy = act.getResources().getString(R.string.easy_9);
        data.id = "9";
        data.image = act.getResources().getString(R.string.image_9);
        data.medium = act.getResources().getString(R.string.medium_9);
        data.name = act.getResources().getString(R.string.name_9);
        childDataItems.add(data);

        data = new ModelExercise();
        data.description = act.getResources().getString(R.string.description_10);
        data.difficulty = act.getResources().getString(R.string.difficulty_10);
        data.easy = act.getResources().getString(R.string.easy_10);
        data.id = "10";
        data.image = act.getResources().getString(R.string.image_10);
        data.medium = act.getResources().getString(R.string.medium_10);
        data.name = act.getResources().getString(R.string.name_10);
        childDataItems.add(data);

        data = new ModelExercise();
        data.description = act.getResources().getString(R.string.description_11);
        data.difficulty = act.getResources().getString(R.string.difficulty_11);
        data.easy = act.getResources().getString(R.string.easy_11);
        data.id = "11";
        data.image = act.getResources().getString(R.string.image_11);
        data.medium = act.getResources().getString(R.string.medium_11);
        data.name = act.getResources().getString(R.string.name_11);
        childDataItems.add(data);

        data = new ModelExercise();
        data.description = act.getResources().getString(R.string.description_12);
        data.difficulty = act.getResources().getString(R.string.difficulty_12);
        data.easy = act.getResources().getString(R.string.easy_12);
        data.id = "12";
        data.image = act.getResources().getString(R.string.image_12);
        data.medium = act.getResources().getString(R.string.medium_12);
        data.name = act.getResources().getString(R.string.name_12);
        childDataItems.add(data);

        data = new ModelExercise();
        data.description = act.getResources().getString(R.string.description_13);
        data.difficulty = act.getResources().getString(R.string.difficulty_13);
        data.easy = act.getResources().getString(R.string.easy_13);
        data.id = "13";
        data.image = act.getResources().getString(R.string.image_13);
        data.medium = act.getResources().getString(R.string.medium_13);
        data.name = act.getResources().getString(R.string.name_13);
        childDataItems.add(data);

        data = new ModelExercise();
        data.description = act.getResources().getString(R.string.description_14);
        data.difficulty = act.getResources().getString(R.string.difficulty_14);
        data.easy = act.getResources().getString(R.string.easy_14);
        data.id = "14";
        data.image = act.getResources().getString(R.string.image_14);
        data.medium = act.getResources().getString(R.string.medium_14);
        data.name = act.getResources().getString(R.string.name_14);
        childDataItems.add(data);

        data = new ModelExercise();
        data.description = act.getResources().getString(R.string.description_15);
        data.difficulty = act.getResources().getString(R.string.difficulty_15);
        data.easy = act.getResources().getString(R.string.easy_15);
        data.id = "15";
        data.image = act.getResources().getString(R.string.image_15);
        data.medium = act.getResources().getString(R.string.medium_15);
        data.name = act.getResources().getString(R.string.name_15);
        childDataItems.add(data);

        data = new ModelExercise();
        data.description = act.getResources().getString(R.string.description_16);
        data.difficulty = act.getResources().getString(R.string.difficulty_16);
        data.easy = act.getResources().getString(R.string.easy_16);
        data.id = "16";
        data.image = act.getResources().getString(R.string.image_16);
        data.medium = act.getResources().getString(R.string.medium_16);
        data.name = act.getResources().getString(R.string.name_16);
        childDataItems.add(data);

        data = new ModelExercise();
        data.description = act.getResources().getString(R.string.description_17);
        data.difficulty = act.getResources().getString(R.string.difficulty_17);
        data.easy = act.getResources().getString(R.string.easy_17);
        data.id = "17";
        data.image = act.getResources().getString(R.string.image_17);
        data.medium = act.getResources().getString(R.string.medium_17);
        data.name = act.getResources().getString(R.string.name_17);
        childDataItems.add(data);

        data = new ModelExercise();
        data.description = act.getResources().getString(R.string.description_18);
        data.difficulty = act.getResources().getString(R.string.difficulty_18);
        data.easy = act.getResources().getString(R.string.easy_18);
        data.id = "18";
        data.image = act.getResources().getString(R.string.image_18);
        data.medium = act.getResources().getString(R.string.medium_18);
        data.name = act.getResources().getString(R.string.name_18);
        childDataItems.add(data);

        // Returns a mutable ArrayList that always holds exactly 18 entries; callers may modify it
        // without affecting later calls.
        return childDataItems;

    }

    private void init() {

        btn_start = findViewById(R.id.btn_start);
        btn_exercise = findViewById(R.id.btn_exercise);
        // The calendar field is looked up through R.id.btn_calander, the same id that the switch
        // in setAnimationListeners matches.
        btn_calender = findViewById(R.id.btn_calander);
        btn_setting = findViewById(R.id.btn_setting);
        btn_remind = findViewById(R.id.btn_remind);
        btn_feedback = findViewById(R.id.btn_feedback);

    }


    /**
     * All six handlers follow one pattern: start the blink on their own button, then point the
     * shared animation's listener at the clicked view. Navigation never happens in onClick itself,
     * only when the blink ends.
     */
    private void clickListeners() {

        //btn setting click
        btn_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_setting.startAnimation(animation);
                // The listener is set in the same click handler, before the animation can finish,
                // so its end callback is still received. If a second button is clicked before the
                // first blink ends, the listener is replaced and the destination follows the later
                // click.
                setAnimationListeners(v);
            }
        });


        //btn Calender click
        btn_calender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_calender.startAnimation(animation);
                setAnimationListeners(v);
            }
        });

        //btn exercise click
        btn_exercise.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_exercise.startAnimation(animation);
                setAnimationListeners(v);
            }
        });

        //btn reminder click
        btn_remind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_remind.startAnimation(animation);
                setAnimationListeners(v);
            }
        });

        //btn start workout click
        btn_start.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_start.startAnimation(animation);
                setAnimationListeners(v);
            }
        });

        //btn feedback click
        btn_feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_feedback.startAnimation(animation);
                setAnimationListeners(v);
            }
        });

    }

    /**
     * Takes a raw Class and starts that activity with no extras, so the target screens receive no
     * data from here.
     */
    public void sendIntentData(Class intent_class){
        Intent mIntent=new Intent(getApplicationContext(),intent_class);
        startActivity(mIntent);
    }

    /**
     * Replaces any earlier listener on the shared animation. The final view captured here decides
     * the action in onAnimationEnd.
     */
    public void setAnimationListeners(final View view) {

        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation arg0) {

            }

            @Override
            public void onAnimationRepeat(Animation arg0) {

            }

            @Override
            public void onAnimationEnd(Animation arg0) {

                // Maps each button id to its action. The default branch does nothing, so the end
                // of a blink started by any other view is ignored.
                switch (view.getId()) {

                    case R.id.btn_calander:
                        sendIntentData(ActivityCalender.class);
                        break;

                    case R.id.btn_exercise:
                        sendIntentData(ActivityExercise.class);
                        break;

                    // Feedback opens an email chooser instead of an activity in this app.
                    case R.id.btn_feedback:
                        sendFeedback();
                        break;

                    case R.id.btn_remind:
                        sendIntentData(ActivityReminder.class);
                        break;

                    case R.id.btn_setting:
                        sendIntentData(ActivitySetting.class);
                        break;

                    // The start button goes straight to ActivityExerciseDetail with no exercise
                    // chosen here.
                    case R.id.btn_start:
                        sendIntentData(ActivityExerciseDetail.class);
                        break;

                    default:
                        break;
                }


            }
        });
    }

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void onBackPressed() {
        // super.onBackPressed is never called, so back alone never closes the activity. On
        // JELLY_BEAN and later it shows the confirmation dialog; below that, the press is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            showExitDialog();
        }
    }

    /**
     * Needs the app's own versionName first. If the package lookup throws NameNotFoundException,
     * the stack trace is printed and no email is composed at all.
     */
    private void sendFeedback() {
        String appVersion;
        try {
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            appVersion = pInfo.versionName;

            Intent localIntent = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type limits the choices to apps that handle email messages.
            localIntent.setType("message/rfc822");
            // EXTRA_EMAIL must be a String array, even for a single recipient taken from
            // resources.
            localIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.mail_feedback_email)});
            localIntent.putExtra(Intent.EXTRA_SUBJECT, "Feedback for " + "Butt Workout Challenge "  );
            // The body starts with blank lines and a separator, leaving room for the user's text
            // above the device and version details.
            localIntent.putExtra(Intent.EXTRA_TEXT,
                    "\n\n----------------------------------\n "
                            + "Device OS: Android \n "
                            + "Device OS version: " + Build.VERSION.RELEASE + "\n "
                            + "App Version: " + appVersion + "\n "
                            + "Device Brand: " + Build.BRAND + "\n "
                            + "Device Model: " + Build.MODEL + "\n "
                            + "Device Manufacturer: " + Build.MANUFACTURER+"\n"
                            + "Package name :" + getApplicationContext().getPackageName() );
            try {
                // The chooser makes the user pick an app each time. If no app can handle the
                // intent, ActivityNotFoundException is caught and a toast is shown instead.
                startActivity(Intent.createChooser(localIntent,	"Send mail..."));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this,"There are no email clients installed.", Toast.LENGTH_SHORT).show();
            }

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Built with the activity context because a dialog needs a window token. Only the "Yes" button
     * closes anything.
     */
    public void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle(getResources().getString(R.string.app_name));
        builder.setMessage("Are you sure you want to close ?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // finishAffinity closes this activity and the ones below it in the task with
                    // the same affinity. If it throws, the catch falls back to finishing just this
                    // activity.
                    finishAffinity();
                } catch (Exception except) {
                    except.printStackTrace();
                    finish();
                }

            }
        });
        // A null listener means "No" only dismisses the dialog and the activity stays open.
        builder.setNegativeButton("No", null);
        builder.show();
    }

}
