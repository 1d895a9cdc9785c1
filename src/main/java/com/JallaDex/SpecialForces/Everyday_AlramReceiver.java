/*
 * Handles the daily alarm broadcast by reading MESSAGE, written by everyday_Notification_Setting,
 * from the default shared preferences. It posts that text as notification 0 with lights, vibration
 * and sound, then shows it in a long toast. Because the alarm repeats, each day's notice replaces
 * the previous one under the same ID.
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

public class Everyday_AlramReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		showNotification(context,R.drawable.icon);
	}
	
	// 엘리어스 변수
	private String appName = "앱이름";

	/**
	 * The message is read on each firing, so the text shown is whatever
	 * everyday_Notification_Setting saved last, or empty if nothing was saved.
	 */
	@SuppressWarnings("deprecation")
	private void showNotification(Context context, int statusBarIconID) {
		SharedPreferences mySavePreferences = PreferenceManager.getDefaultSharedPreferences(context);
	    String message = mySavePreferences.getString("MESSAGE", "");
	    		
	    Intent contentIntent = new Intent(context, AppActivity.class);
	    
	    // FLAG_UPDATE_CURRENT reuses the launch PendingIntent for AppActivity, and setAutoCancel
	    // removes the notice once it is tapped.
	    PendingIntent theappIntent = PendingIntent.getActivity(context, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	    NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	    
	    final Notification.Builder notif = new Notification.Builder(context);
	    
	    notif.setDefaults(Notification.DEFAULT_LIGHTS | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND);
	    notif.setTicker(appName + " - " + message);
	    notif.setAutoCancel(true);
	    notif.setSmallIcon(R.drawable.icon);
	    notif.setContentTitle(appName);
	    notif.setContentText(message);
	    notif.setContentIntent(theappIntent);

        nm.notify(0, notif.build());
        Toast.makeText(context, appName + "\n" + message, Toast.LENGTH_LONG).show();


	}
	
}
