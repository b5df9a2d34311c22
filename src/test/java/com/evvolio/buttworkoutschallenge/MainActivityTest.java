/*
 * Robolectric tests of the home screen. They check that launching it schedules a daily wake-up
 * alarm aimed at AlarmReceiver and enables that receiver, and that each button starts its screen.
 * They also check that feedback builds an email chooser, or shows a toast when no mail app exists,
 * that back asks for confirmation, and that the data has 18 exercises with images. ScreensTest
 * reuses the open and home helpers to reach screens the way a user would.
 */
package com.evvolio.buttworkoutschallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.evvolio.buttworkoutschallenge.Receiver.AlarmReceiver;
import com.evvolio.buttworkoutschallenge.model.ModelExercise;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Taps a home button, lets its blink end and returns what it opened. */
    static Intent open(MainActivity home, int buttonId) {
        home.findViewById(buttonId).performClick();
        // Two seconds of simulated time covers the delay. getNextStartedActivity then removes the
        // intent it returns, so each call sees only the newest start, and it returns null when
        // nothing was started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(home).getNextStartedActivity();
    }

    static MainActivity home() {
        // setupActivity takes the activity through create, start and resume, so the alarm
        // scheduling done at launch has already run.
        return Robolectric.setupActivity(MainActivity.class);
    }

    @Test
    public void launchSchedulesTheAlarmAndEnablesTheReceiver() {
        MainActivity home = home();
        ShadowAlarmManager.ScheduledAlarm alarm =
                shadowOf(home.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        assertEquals(AlarmReceiver.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, home.getPackageManager()
                .getComponentEnabledSetting(new ComponentName(home, AlarmReceiver.class)));
    }

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity home = home();
        // The buttons and screens arrays are parallel: index i pairs a button with the class it
        // must open. One home instance serves all five taps, because open consumes each start.
        int[] buttons = {R.id.btn_start, R.id.btn_exercise, R.id.btn_calander, R.id.btn_setting, R.id.btn_remind};
        Class<?>[] screens = {ActivityExerciseDetail.class, ActivityExercise.class, ActivityCalender.class,
                ActivitySetting.class, ActivityReminder.class};
        for (int i = 0; i < buttons.length; i++) {
            assertEquals(screens[i].getName(), open(home, buttons[i]).getComponent().getClassName());
        }
    }

    @Test
    public void feedbackOpensAMailChooser() {
        MainActivity home = home();
        Intent chooser = open(home, R.id.btn_feedback);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals(home.getString(R.string.mail_feedback_email), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The body is checked only for containing the version line, not for its full text.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("App Version: 1.0"));
    }

    @Test
    public void feedbackWithoutMailAppShowsToast() {
        MainActivity home = home();
        // With activity checking on, starting an intent that no installed activity handles throws
        // ActivityNotFoundException. The test expects MainActivity to show the toast instead and
        // start nothing.
        shadowOf(home.getApplication()).checkActivities(true);
        assertEquals(null, open(home, R.id.btn_feedback));
        assertEquals("There are no email clients installed.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAsksBeforeClosing() {
        MainActivity home = home();
        home.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Dialog button handlers are run through the main looper, so it is idled before the
        // finishing state is checked.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(home.isFinishing());

        home.onBackPressed();
        // A second dialog is opened, and its positive button must close the screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void exerciseDataHoldsEighteenExercisesWithImages() {
        MainActivity home = home();
        List<ModelExercise> data = MainActivity.getExerciseData(home);
        assertEquals(18, data.size());
        for (int i = 0; i < 18; i++) {
            // Ids run from "1" to "18" in list order, so each id is its index plus one.
            assertEquals(String.valueOf(i + 1), data.get(i).id);
            // This is the same drawable lookup ActivityExerciseDetail makes; 0 would mean no image
            // by that name.
            assertNotEquals(0, home.getResources().getIdentifier(data.get(i).image, "drawable", home.getPackageName()));
        }
    }

}
