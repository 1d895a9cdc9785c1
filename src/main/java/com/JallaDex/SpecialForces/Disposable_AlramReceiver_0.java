/*
 * Receives the timer A broadcast and posts notification 1 with the message and app name that
 * disposable_Notification_Setting_0 saved in shared preferences, plus a long toast with the same
 * text. Tapping the notification opens AppActivity and dismisses it.
 */
package com.JallaDex.SpecialForces;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Toast;

public class Disposable_AlramReceiver_0 extends BroadcastReceiver {
   @Override
   public void onReceive(Context context, Intent intent) {
		showNotification(context,R.drawable.icon);
	}

	/**
	 * Missing keys read as empty strings, so with no saved name the ticker becomes " - " followed
	 * by the message. FLAG_UPDATE_CURRENT keeps one launch PendingIntent for AppActivity rather
	 * than creating another.
	 */
	@SuppressWarnings("deprecation")
	private void showNotification(Context context, int statusBarIconID) {
		
		SharedPreferences mySavePreferences = PreferenceManager.getDefaultSharedPreferences(context);
		String messageA = mySavePreferences.getString("MESSAGE_A", "");
		String appName = mySavePreferences.getString("APP_NAME", "");
		
		Intent contentIntent = new Intent(context, AppActivity.class);
		
		PendingIntent theappIntent = PendingIntent.getActivity(context,
				0, contentIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		final Notification.Builder notif = new Notification.Builder(context);

		notif.setDefaults(Notification.DEFAULT_LIGHTS
				| Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
		notif.setTicker(appName + " - " + messageA);
		notif.setAutoCancel(true);
		notif.setSmallIcon(R.drawable.icon);
		
		// 알람이 울리고 개별 타이머가 독립적으로 작동함.
		
		notif.setContentTitle(appName);
		notif.setContentText(messageA);
		notif.setContentIntent(theappIntent);

		// ID 1 is this timer's own slot: a later firing replaces its notice without touching the
		// daily (0) or timer B (2) ones.
		nm.notify(1, notif.build());
		Toast.makeText(context, appName + "\n" + messageA, Toast.LENGTH_LONG).show();
	}
}
