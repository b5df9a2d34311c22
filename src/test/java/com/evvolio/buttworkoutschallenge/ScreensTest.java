/*
 * Robolectric tests of the screens reached from home. They cover the list-to-detail hand-off, a
 * full workout run, the level setting feeding the shown amount, the calendar showing a finished
 * day, and the reminder alarm with its notification. Screens are built from the intent the home
 * button actually starts, so a wrong target class also fails here. Activities share state only
 * through default shared preferences, which Robolectric resets for each test, so every test starts
 * at the easy level with no workouts and no reminder.
 */
package com.evvolio.buttworkoutschallenge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    /** Opens a screen the way the home screen's button does. */
    static <T extends Activity> T screen(Class<T> type, int buttonId) {
        // Builds a new home screen, taps the button and takes the started intent through create,
        // start and resume.
        return Robolectric.buildActivity(type, MainActivityTest.open(MainActivityTest.home(), buttonId)).setup().get();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void exerciseListOpensTheTappedExercise() {
        ActivityExercise list = screen(ActivityExercise.class, R.id.btn_exercise);
        ListView rows = list.findViewById(R.id.list_exercise);
        assertEquals(18, rows.getAdapter().getCount());
        // Clicking index 2 (the third row) sends EXTRA_POSITION 2, so the detail screen counts "3
        // / 18".
        shadowOf(rows).performItemClick(2);
        Intent intent = shadowOf(list).getNextStartedActivity();
        ActivityExerciseDetail detail = Robolectric.buildActivity(ActivityExerciseDetail.class, intent).setup().get();
        assertEquals("3 / 18", text(detail, R.id.txt_count));
    }

    @Test
    public void workoutGoesThroughAllExercisesAndFinishes() {
        ActivityExerciseDetail detail = screen(ActivityExerciseDetail.class, R.id.btn_start);
        assertEquals("1 / 18", text(detail, R.id.txt_count));
        // With no level saved, the first exercise shows its easy amount.
        assertEquals(detail.getString(R.string.easy_1), text(detail, R.id.txt_amount));
        // Seventeen clicks move from position 0 to 17, the last, without finishing; the eighteenth
        // click finishes.
        for (int i = 1; i < 18; i++) {
            detail.findViewById(R.id.btn_next).performClick();
        }
        assertFalse(detail.isFinishing());
        detail.findViewById(R.id.btn_next).performClick();
        assertTrue(detail.isFinishing());
        assertEquals("Workout complete!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hardLevelShowsTheHardAmount() {
        ActivitySetting setting = screen(ActivitySetting.class, R.id.btn_setting);
        RadioGroup level = setting.findViewById(R.id.radio_level);
        // A fresh level of 0 checks the first child, the easy button.
        assertEquals(R.id.radio_easy, level.getCheckedRadioButtonId());
        // Clicking the radio button checks it and fires the listener, which stores index 2.
        setting.findViewById(R.id.radio_hard).performClick();

        ActivityExerciseDetail detail = screen(ActivityExerciseDetail.class, R.id.btn_start);
        assertEquals(detail.getString(R.string.difficulty_1), text(detail, R.id.txt_amount));
        // Reopening the settings screen confirms that the stored index restores the hard button.
        setting = screen(ActivitySetting.class, R.id.btn_setting);
        assertEquals(R.id.radio_hard, ((RadioGroup) setting.findViewById(R.id.radio_level)).getCheckedRadioButtonId());
    }

    @Test
    public void calendarShowsWhetherTodaysWorkoutIsDone() {
        assertEquals("No workout", text(screen(ActivityCalender.class, R.id.btn_calander), R.id.txt_status));
        // Index 17 is the last of 18, so a single click finishes the workout and records today.
        Intent last = new Intent().putExtra(ActivityExerciseDetail.EXTRA_POSITION, 17);
        Robolectric.buildActivity(ActivityExerciseDetail.class, last).setup().get().findViewById(R.id.btn_next).performClick();
        // The calendar opens on today, so its status reflects the entry just recorded.
        assertEquals("Workout done", text(screen(ActivityCalender.class, R.id.btn_calander), R.id.txt_status));
    }

    @Test
    public void alarmNotifiesDailyAtTheSavedTime() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        ShadowAlarmManager alarms = shadowOf(home.get().getSystemService(AlarmManager.class));
        // The saved intent is later sent directly as a broadcast, instead of waiting for the alarm
        // time.
        Intent alarm = shadowOf(alarms.getNextScheduledAlarm().operation).getSavedIntent();
        NotificationManager notifications = home.get().getSystemService(NotificationManager.class);
        deliver(home.get(), alarm);
        // No reminder has been saved yet, so the receiver returns before posting.
        assertEquals(0, shadowOf(notifications).size());

        ActivityReminder reminder = Robolectric.buildActivity(ActivityReminder.class,
                MainActivityTest.open(home.get(), R.id.btn_remind)).setup().get();
        TimePicker picker = reminder.findViewById(R.id.time_reminder);
        // Saving without touching the picker stores its starting value, the current hour and
        // minute.
        reminder.findViewById(R.id.btn_save).performClick();
        assertEquals(String.format("Reminder set for %02d:%02d", picker.getCurrentHour(), picker.getCurrentMinute()),
                ShadowToast.getTextOfLatestToast());
        // The trigger is expected to move to the saved hour and minute only after the home screen
        // goes through pause and resume.
        home.pause().resume();
        Calendar trigger = Calendar.getInstance();
        trigger.setTimeInMillis(alarms.getNextScheduledAlarm().triggerAtTime);
        assertEquals((int) picker.getCurrentHour(), trigger.get(Calendar.HOUR_OF_DAY));
        assertEquals((int) picker.getCurrentMinute(), trigger.get(Calendar.MINUTE));
        // The saved time is the current minute, which has normally begun already, so this check
        // requires a trigger moved forward to the next occurrence of that minute.
        assertTrue(trigger.getTimeInMillis() > System.currentTimeMillis());

        deliver(home.get(), alarm);
        // The second delivery happens after a time was saved, so exactly this notification is the
        // first and only one posted.
        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Time for your workout!", shadowOf(notification).getContentText());
        assertEquals(MainActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    private static void deliver(MainActivity home, Intent alarm) {
        home.sendBroadcast(alarm);
        // Idling the main looper runs the receiver's onReceive before the test checks the
        // notifications.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

}
