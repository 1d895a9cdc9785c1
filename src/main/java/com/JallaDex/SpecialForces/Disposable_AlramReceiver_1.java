/*
 * Receives the timer B broadcast and shows the MESSAGE_B text saved by
 * disposable_Notification_Setting_1, both as notification 2 and as a long toast. Both use the
 * fixed appName field as their title. Tapping the notification opens AppActivity and removes it.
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

public class Disposable_AlramReceiver_1 extends BroadcastReceiver {	
	@Override
    public void onReceive(Context context, Intent intent) {
		showNotification(context,R.drawable.icon);
	}
	
	// 엘리어스 변수
	private String appName = "앱이름";

	/**
	 * The title comes from the appName field rather than preferences, so it never changes with the
	 * setter's input; a missing MESSAGE_B shows as empty text.
	 */
	@SuppressWarnings("deprecation")
	private void showNotification(Context context, int statusBarIconID) {
		SharedPreferences mySavePreferences = PreferenceManager.getDefaultSharedPreferences(context);
		String messageB = mySavePreferences.getString("MESSAGE_B", "");		
		Intent contentIntent = new Intent(context, AppActivity.class);
		
		PendingIntent theappIntent = PendingIntent.getActivity(context, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		final Notification.Builder notif = new Notification.Builder(context);
		
		notif.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
		
		notif.setTicker(appName + " - " + messageB);
		notif.setAutoCancel(true);
		notif.setSmallIcon(R.drawable.icon);
		
		// 알람이 울리고 개별 타이머가 독립적으로 작동함.
		
		notif.setContentTitle(appName);
		notif.setContentText(messageB);
		notif.setContentIntent(theappIntent);

        // ID 2 keeps timer B apart from the daily notice (0) and timer A (1), so each replaces
        // only its own earlier notice.
        nm.notify(2, notif.build());
		Toast.makeText(context, appName + "\n" + messageB, Toast.LENGTH_LONG).show();

	}
	
}
