/*
 * Schedules local notifications through AlarmManager: each public setter saves its message in the
 * default shared preferences, then sets an alarm that broadcasts to one of three receivers, which
 * read that message back and post a notification. One alarm repeats daily and two fire once each.
 * notification_Delete clears posted notifications and cancels all three alarms, and
 * getCheckVersion reports the installed version name. Every static method reads its context from
 * appActivity, so each can run only after onCreate has stored an instance.
 */
package com.JallaDex.SpecialForces;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import sonar.systems.framework.SonarFrameworkActivity;

public class AppActivity extends SonarFrameworkActivity {
		    
	/**
	 * Gives every static method its context; while it is still null, those methods throw
	 * NullPointerException before reaching their try blocks.
	 */
	private static Activity appActivity = null;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		// When an existing task is only brought to the front, this instance closes so that
		// appActivity keeps pointing at the first one.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {			
			finish();
		}
		else {
			appActivity = this;		
		}			
	} 	    
	
	/**
	 * Returns versionName from PackageManager for this package, or "-" when the package lookup
	 * throws NameNotFoundException.
	 */
	public static String getCheckVersion() 
	{ 
		String version = "-"; 
		try 
		{ 
			PackageInfo i = appActivity.getPackageManager().getPackageInfo(appActivity.getPackageName(), 0); 
			version=i.versionName; 
		} 
		catch(PackageManager.NameNotFoundException e) 
		{ 
			version = "-"; 
		}  
		return version; 
	}
	

	// "단말기" 설정 - 매일 알림
	public static void everyday_Notification_Setting(String message, int setHour, int setMinute) {
		// Saves the message under MESSAGE for Everyday_AlramReceiver, then schedules the daily
		// alarm; commit writes synchronously, so the text is stored before the alarm can fire.
		AlarmManager alarmManager = (AlarmManager) appActivity.getSystemService(Context.ALARM_SERVICE);
		try {
			SharedPreferences myPreferences = PreferenceManager.getDefaultSharedPreferences(appActivity);
			SharedPreferences.Editor myEditor = myPreferences.edit();
			myEditor.putString("MESSAGE", message);
			myEditor.commit();
			
	    	// "메인시각" 생성
			Calendar oCalendar = Calendar.getInstance( );
			int mainY = oCalendar.get(Calendar.YEAR);
			int mainM = oCalendar.get(Calendar.MONTH) + 1;
			int mainD = oCalendar.get(Calendar.DATE);
			int mainHour = oCalendar.get(Calendar.HOUR_OF_DAY);
			int mainMinute = oCalendar.get(Calendar.MINUTE);
	    	  	    	
	    	// "설정시각" 생성
	    	int h = setHour;
	    	int m = setMinute;
	    	
	    	// "설정시각"이 "메인시각"과 앞서는 경우 - 다음날로 24시간 연장
	    	if (h < mainHour)									h += 24;
	    	else if (h == mainHour && m <= mainMinute)			h += 24;
	    	else if (h == mainHour && m - mainMinute < 5)		h += 24;
	    	
	    	// Builds today's date with the possibly pushed hour, and lenient parsing rolls an hour
	    	// past 23 into the next day. For example, at 14:20 a 09:00 target gives h = 33, which
	    	// parses to 09:00 tomorrow. A 14:23 target is also pushed a day, because targets less
	    	// than five minutes ahead fall into the third branch.
	    	String time = mainY + "-" + mainM + "-" + mainD + " " + h + ":" + m + ":00";
	    	Date everyDay = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
	    	Log.i("FromC++", time);
	    	Log.i("FromC++", "목표시각 = " + everyDay.toString());
	    	
	    	// First fires at everyDay, then every INTERVAL_DAY; setting it again with an equal
	    	// PendingIntent replaces the earlier alarm.
	    	alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, everyDay.getTime(), AlarmManager.INTERVAL_DAY, everyday_pendingIntent());			
		
		} catch (Exception e) {
	    	e.printStackTrace();
	    	Log.i("FromC++", "에러0");
	    }
	}
	
	// "단말기" 설정 - 1회성 타이머A
	public static void disposable_Notification_Setting_0(String message, int setNumber)	{
		// Enforces a minimum delay of 300 seconds, so a request of 60 still fires five minutes
		// from now.
		if (setNumber <= 300) setNumber = 300;
		AlarmManager alarmManager = (AlarmManager) appActivity.getSystemService(Context.ALARM_SERVICE);    	
    	try {
	    	SharedPreferences myPreferences = PreferenceManager.getDefaultSharedPreferences(appActivity);
			SharedPreferences.Editor myEditor = myPreferences.edit();
	    	myEditor.putString("MESSAGE_A", message);
	    	// The app name is stored as well, because Disposable_AlramReceiver_0 takes its title
	    	// from APP_NAME.
	    	String appName = appActivity.getString(R.string.app_name);
	    	myEditor.putString("APP_NAME", appName);
	    	myEditor.commit();			
    		
    		GregorianCalendar calendar = new GregorianCalendar();
    		Log.i("FromC++", "A 현재시각 = " + calendar.getTime().toString());
			
			// Resets the calendar to the current instant before adding setNumber seconds, so the
			// alarm fires at now plus the delay.
			calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.add(Calendar.SECOND, setNumber);
               
    		// One-shot alarm; calling again before it fires replaces the pending one, since the
    		// PendingIntent is equal.
    		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), disposable_pendingIntent_0());    		
			
	   	} catch (Exception e) {
	    	e.printStackTrace();
	    	Log.i("FromC++", "에러A");
	    }    		
	}
	
	// "단말기" 설정 - 1회성 타이머B
	public static void disposable_Notification_Setting_1(String message, int setNumber) {
		// Same 300-second minimum as timer A; only MESSAGE_B is saved, because
		// Disposable_AlramReceiver_1 uses its own fixed title.
		if (setNumber <= 300) setNumber = 300;
		AlarmManager alarmManager = (AlarmManager) appActivity.getSystemService(Context.ALARM_SERVICE);    	
   		try {
	    	SharedPreferences myPreferences = PreferenceManager.getDefaultSharedPreferences(appActivity);
			SharedPreferences.Editor myEditor = myPreferences.edit();
	    	myEditor.putString("MESSAGE_B", message);
	    	myEditor.commit();			
    		
    		GregorianCalendar calendar = new GregorianCalendar();
    		Log.i("FromC++", message + "B 현재시각 = " + calendar.getTime().toString());
			
			calendar.setTimeInMillis(System.currentTimeMillis());
            calendar.add(Calendar.SECOND, setNumber);
               
    		alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), disposable_pendingIntent_1());    		
	   	} catch (Exception e) {
	    	e.printStackTrace();
	    	Log.i("FromC++", "에러B");
	    }
	}
	
	// pendingIntent (중복 사용)
	
	private static PendingIntent everyday_pendingIntent()
	{
		// All three helpers use request code 0 and no flags, but each targets a different receiver
		// class, so they yield distinct PendingIntents. Asking again returns one equal to the one
		// already scheduled, which lets notification_Delete cancel the right alarm.
		Intent i = new Intent(appActivity, Everyday_AlramReceiver.class);
        return PendingIntent.getBroadcast(appActivity, 0, i, 0);
	}
		
	private static PendingIntent disposable_pendingIntent_0()
	{
		Intent i = new Intent(appActivity, Disposable_AlramReceiver_0.class);
        return PendingIntent.getBroadcast(appActivity, 0, i, 0);
	}
	
	private static PendingIntent disposable_pendingIntent_1()
	{
		Intent i = new Intent(appActivity, Disposable_AlramReceiver_1.class);
        return PendingIntent.getBroadcast(appActivity, 0, i, 0);
	}
	
	public static void notification_Delete()
	{
		// Removes every notification this app has posted, then cancels each of the three alarms by
		// its matching PendingIntent.
		NotificationManager notificationManager = (NotificationManager)appActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.cancelAll(); // 상태바에 모든 이미지를 삭제합니다.
		
		AlarmManager alarmManager = (AlarmManager) appActivity.getSystemService(Context.ALARM_SERVICE);   
		alarmManager.cancel(everyday_pendingIntent());
		alarmManager.cancel(disposable_pendingIntent_0());
		alarmManager.cancel(disposable_pendingIntent_1());
	}
}
