/*
 * Robolectric tests for AppActivity's static notification helpers. Each test schedules a daily or
 * one-shot reminder and checks the alarm the shadow AlarmManager recorded. deliver then fires that
 * alarm's PendingIntent and checks the notification that gets posted, and notification_Delete must
 * clear both alarms and notifications. start moves the default time zone so that local time reads
 * 12 o'clock, and restoreZone puts it back after each test.
 */
package com.JallaDex.SpecialForces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
	/**
	 * Read when the instance is built, before start moves the zone, so that restoreZone can bring
	 * back the JVM's own zone for later tests.
	 */
	private final TimeZone defaultZone = TimeZone.getDefault();
	private AppActivity activity;
	private ShadowAlarmManager alarms;
	private NotificationManager notifications;

	@Before
	public void start() {
		// A zone in which it is now 12 o'clock, so the daily cases hold whatever the hour.
		int utcHour = Calendar.getInstance(TimeZone.getTimeZone("GMT")).get(Calendar.HOUR_OF_DAY);
		// The offset is 12 minus the UTC hour, so it lies between -11 and +12. For example, at 03
		// UTC the offset is 9 and %+03d gives "GMT+09:00", so the local hour becomes 3 + 9 = 12.
		TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
		notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@After
	public void restoreZone() {
		TimeZone.setDefault(defaultZone);
	}

	@Test
	public void startsAndReportsTheManifestVersion() {
		assertFalse(activity.isFinishing());
		assertEquals("1.0", AppActivity.getCheckVersion());
	}

	@Test
	public void launchBroughtToFrontFinishesAndHelpersKeepTheFirstActivity() {
		// A second launch carrying FLAG_ACTIVITY_BROUGHT_TO_FRONT must finish at once. The helper
		// called afterwards must still build its PendingIntent on the first activity.
		Intent front = new Intent(activity, AppActivity.class).addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
		AppActivity second = Robolectric.buildActivity(AppActivity.class, front).setup().get();
		assertTrue(second.isFinishing());
		AppActivity.disposable_Notification_Setting_0("A", 600);
		assertSame(activity, shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedContext());
	}

	@Test
	public void dailyReminderPostsNotificationZeroEveryDay() throws Exception {
		AppActivity.everyday_Notification_Setting("daily", 14, 0);
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
		// Local time is 12:00, so 14:00 still lies ahead and the first trigger is today at
		// 14:00:00.000.
		assertEquals(at(14, 0, 0), alarm.triggerAtTime);

		Notification n = deliver(alarm, 0, "앱이름", "daily");
		assertEquals("앱이름\ndaily", ShadowToast.getTextOfLatestToast());
		Intent tap = shadowOf(n.contentIntent).getSavedIntent();
		assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
	}

	@Test
	public void dailyTimeAlreadyPassedOrUnderFiveMinutesAwayMovesToTomorrow() {
		AppActivity.everyday_Notification_Setting("earlier", 10, 30);
		// getNextScheduledAlarm takes the alarm out of the shadow's list, so the next read sees
		// only the "soon" alarm. Here 10:30 is already past at 12:00, so the trigger moves to
		// tomorrow.
		assertEquals(at(10, 30, 1), alarms.getNextScheduledAlarm().triggerAtTime);

		int minute = Calendar.getInstance().get(Calendar.MINUTE);
		AppActivity.everyday_Notification_Setting("soon", 12, minute + 4);
		// minute + 4 is four minutes from now, under the five-minute margin, so tomorrow is
		// expected. at rolls any minute over 59 into the next hour through Calendar's lenient
		// fields.
		assertEquals(at(12, minute + 4, 1), alarms.getNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void timerAPostsNotificationOneWithTheAppName() throws Exception {
		long before = System.currentTimeMillis();
		AppActivity.disposable_Notification_Setting_0("timer A", 600);
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertInSecondsFrom(before, 600, alarm.triggerAtTime);
		// An interval of 0 marks a one-shot alarm, unlike the daily INTERVAL_DAY.
		assertEquals(0, alarm.interval);

		deliver(alarm, 1, activity.getString(R.string.app_name), "timer A");
	}

	@Test
	public void timerBPostsNotificationTwo() throws Exception {
		long before = System.currentTimeMillis();
		AppActivity.disposable_Notification_Setting_1("timer B", 900);
		ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
		assertInSecondsFrom(before, 900, alarm.triggerAtTime);

		deliver(alarm, 2, "앱이름", "timer B");
	}

	@Test
	public void timersFireNoSoonerThanFiveMinutes() {
		long before = System.currentTimeMillis();
		AppActivity.disposable_Notification_Setting_0("A", 10);
		// A 10-second request is raised to 300 seconds, and the negative one below is raised the
		// same way.
		assertInSecondsFrom(before, 300, alarms.getNextScheduledAlarm().triggerAtTime);
		AppActivity.disposable_Notification_Setting_1("B", -5);
		assertInSecondsFrom(before, 300, alarms.getNextScheduledAlarm().triggerAtTime);
	}

	@Test
	public void deleteRemovesNotificationsAndCancelsAllAlarms() throws Exception {
		AppActivity.disposable_Notification_Setting_0("A", 600);
		// This takes the first A alarm out of the shadow list and posts notification 1, so the
		// three alarms counted below are only those set afterwards.
		deliver(alarms.getNextScheduledAlarm(), 1, activity.getString(R.string.app_name), "A");
		AppActivity.everyday_Notification_Setting("daily", 14, 0);
		AppActivity.disposable_Notification_Setting_0("A", 600);
		AppActivity.disposable_Notification_Setting_1("B", 600);
		assertEquals(3, alarms.getScheduledAlarms().size());

		AppActivity.notification_Delete();
		assertEquals(0, alarms.getScheduledAlarms().size());
		assertEquals(0, shadowOf(notifications).size());
	}

	/** Sends the alarm's own PendingIntent, as the system does, and returns the posted notification. */
	private Notification deliver(ScheduledAlarm alarm, int id, String title, String text) throws Exception {
		alarm.operation.send();
		// The broadcast reaches its receiver only once the main looper runs its queued work.
		shadowOf(Looper.getMainLooper()).idle();
		Notification n = shadowOf(notifications).getNotification(id);
		// Exactly one notification must be showing, so no other id was posted alongside this one.
		assertEquals(1, shadowOf(notifications).size());
		assertEquals(title, n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals(text, n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		return n;
	}

	/** Today's hour:minute in this zone, plus the given days. */
	private static long at(int hour, int minute, int days) {
		Calendar c = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		c.add(Calendar.DATE, days);
		return c.getTimeInMillis();
	}

	private static void assertInSecondsFrom(long before, int seconds, long trigger) {
		long after = System.currentTimeMillis();
		// The helper reads the clock somewhere between before and after, so the trigger must fall
		// inside that window shifted by the requested seconds.
		assertTrue(trigger >= before + seconds * 1000L && trigger <= after + seconds * 1000L);
	}
}
