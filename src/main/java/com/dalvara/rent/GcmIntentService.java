/*
 * Handles GCM intents on a background worker thread. Each intent is classified by GCM message
 * type, and a notification is posted for send errors, deleted messages and ordinary messages. The
 * wake lock held by GcmBroadcastReceiver is then released. Tapping the notification opens
 * FacilityHomeActivity on its message center with the message text.
 */
package com.dalvara.rent;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.dalvara.rent.utils.PreferenceHelper;
import com.google.android.gms.gcm.GoogleCloudMessaging;

/*
 * GCM Notifications
 * 
 */
public class GcmIntentService extends IntentService {

	/**
	 * A single fixed id, so each new notification replaces the one before it.
	 */
	public static final int NOTIFICATION_ID = 1;
	private NotificationManager mNotificationManager;
	NotificationCompat.Builder builder;
	PreferenceHelper preferenceHelper;
	Context context;

	public static final String TAG = "GCM Demo";

	public GcmIntentService() {
		super("GcmIntentService");
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		Bundle intentExtras = intent.getExtras();
		String getMsg = intent.getStringExtra("message");
		GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(this);
		// The getMessageType() intent parameter must be the intent you
		// received in your BroadcastReceiver.
		String messageType = gcm.getMessageType(intent);

		// Intents with no extras post nothing, but the wake lock is still released below.
		if (!intentExtras.isEmpty()) { 
			if (GoogleCloudMessaging.MESSAGE_TYPE_SEND_ERROR.equals(messageType)) {
				sendNotification("Send error: " + intentExtras.toString());
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_DELETED.equals(messageType)) {
				sendNotification("Deleted messages on server: " + intentExtras.toString());
			// If it's a regular GCM message, do some work.
			} else if (GoogleCloudMessaging.MESSAGE_TYPE_MESSAGE.equals(messageType)) {
				// This loop represents the service doing some work. 
				for (int i=0; i<5; i++) {
					Log.i(TAG, "Working... " + (i+1) + "/5 @ " + SystemClock.elapsedRealtime());
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
					}
				}
				Log.i(TAG, "Completed work @ " + SystemClock.elapsedRealtime());
				// Post notification of received message.

				sendNotification(getMsg);
				 
				Log.i(TAG, "Received: " + intentExtras.toString()); 
			}
		}
		// Release the wake lock provided by the WakefulBroadcastReceiver.
		GcmBroadcastReceiver.completeWakefulIntent(intent);
	}

	// Put the message into a notification and post it.
	private void sendNotification(String msg) {
		preferenceHelper = new PreferenceHelper(this);
		mNotificationManager = (NotificationManager) this
				.getSystemService(Context.NOTIFICATION_SERVICE); 
		Intent intentNotification = new Intent("notification_status");
		intentNotification.putExtra("notification_status_extra","CONTENTRECEIVED");

		// The local broadcast lets any receiver in this process registered for
		// "notification_status" react before the notification is built.
		LocalBroadcastManager.getInstance(this).sendBroadcast(intentNotification);
 
		Intent intent = new Intent(this, FacilityHomeActivity.class);
		intent.putExtra("message", "Messagecenter");
		intent.putExtra("messagecontent", msg);
		// FLAG_CANCEL_CURRENT drops the earlier pending intent, so a tap opens with this msg
		// rather than a stale one.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				intent, PendingIntent.FLAG_CANCEL_CURRENT);
		NotificationCompat.Builder mBuilder;
		mBuilder = new NotificationCompat.Builder(this);
		mBuilder.setSmallIcon(getNotificationIcon(mBuilder))
		.setContentTitle("Harbourview Residences")
				.setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
				.setContentText(msg)
				.setContentIntent(contentIntent)
				.setAutoCancel(true);
		// FacilityHomeActivity reads this when its drawer opens to decide which NotificationId
		// value to set.
		preferenceHelper.putReceivePush(true);
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
	}

	private int getNotificationIcon(NotificationCompat.Builder notificationBuilder) {
		// From Lollipop on, the accent color tints the notification and one small icon is used;
		// older versions get the other icon with no tint.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			int color = getResources().getColor(R.color.colorAccent);
			notificationBuilder.setColor(color);
			return R.drawable.push_loicon;
			} else {
					return R.drawable.ic_stat_gcm;
				}

		}

  }
