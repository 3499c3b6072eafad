/*
 * Turns a push message into a system notification. The custom content JSON is split into a type
 * value and string extras, and the type or the target activity name picks an intent action under
 * the app's package. The activity class named by the message, when it loads, makes the intent
 * explicit, and the result is posted as an auto-cancelling notification with default sound,
 * vibration and lights.
 */
package com.evnedor.base.xinge;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evnedor.base.baselibrary.R;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageNotification{
	
	
	/**
	 * The parsed type is written back with setType, so the caller's XGNotification carries it
	 * after this returns.
	 */
	public static void showNotifycation(Context mContext,
			final XGNotification xgNotification){
		NotificationManager manager = (NotificationManager) mContext
				.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
		Intent intent = new Intent();
		String type = "";
		Bundle bundle = new Bundle();
		try {
			// A null custom content is parsed as "{}", so no extras are added and type stays empty.
			JSONObject jobj = new JSONObject(
					xgNotification.getCustomContent() == null ? "{}"
							: xgNotification.getCustomContent());
			// Every key except "type" becomes a string extra, and "type" is kept only in the local
			// variable. A JSONException stops the loop, but extras read before it stay and the
			// notification is still built.
			Iterator it=jobj.keys();  
			while(it.hasNext()){  
			String key=it.next().toString();   
		    if(key!=null&&key.equals("type")){
		    	type = jobj.getString(key);
		    }else {
				intent.putExtra(key, jobj.getString(key));
				bundle.putString(key, jobj.getString(key));
			}
			} 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		xgNotification.setType(type);
			if (xgNotification.getActivity()!=null) {
				// Branches test the activity name or the type in this order, so the first match
				// wins: an activity containing "NewsWebView" with type "1" gets .NewsDetail. Type
				// "6" is matched by value only, and a null activity always gets .NewsDetail.
				if (xgNotification.getActivity().contains("TestNewsDetailActivity")||"1".equals(type)) {
					intent.setAction(mContext.getPackageName() + ".NewsDetail");
				}else if(xgNotification.getActivity().contains("NewsWebView")||"2".equals(type)){
					intent.setAction(mContext.getPackageName() + ".NewsWeb");
				}else if(xgNotification.getActivity().contains("ImageDetailActivity")||"3".equals(type)){
					intent.setAction(mContext.getPackageName() + ".images");
				}else if(xgNotification.getActivity().contains("NewsTheme")||"4".equals(type)){
					intent.setAction(mContext.getPackageName() + ".newsTheme");
				}else if(xgNotification.getActivity().contains("BaoliaoDetailActivity")||"5".equals(type)){
					intent.setAction(mContext.getPackageName() + ".baoliaoDetail");
				}else if("6".equals(type)){
					intent.setAction(mContext.getPackageName() + ".liveVideo");					
				}else {
					intent.setAction(mContext.getPackageName() + ".NewsDetail");
				}
			}else {
				intent.setAction(mContext.getPackageName() + ".NewsDetail");
			}
			intent.putExtra("isPush", true);
			Class<?> activityClass = null;
			try {
				if (xgNotification.getActivity() != null) {
					activityClass = Class.forName(xgNotification.getActivity());
				}
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
			if (activityClass!=null) {
				intent.setClass(mContext, activityClass);
			}
			intent.putExtra("isPush", true);
			// Request code falls in 1 to 10000.
			PendingIntent contentIntent = PendingIntent.getActivity(mContext,
					(int)(Math.random()*10000)+1, intent, 0);
			Notification.Builder builder = new Notification.Builder(mContext)
					.setContentIntent(contentIntent)
					.setSmallIcon(R.drawable.ic_launcher)
					.setWhen(System.currentTimeMillis())
					.setTicker(xgNotification.getTitle())
					.setAutoCancel(true).setContentTitle(xgNotification.getTitle())
					.setContentText(xgNotification.getContent())
			.setDefaults(Notification.DEFAULT_ALL);
			Notification notification = builder.build();
			// Posting under the fixed id 110 replaces any notification this method showed before.
			manager.notify(110, notification);
	}
}
