/*
 * Shows the splash layout, then opens MainActivity and closes itself after about five seconds. A
 * background thread waits in 100 ms steps, and its finally block does the hand-off, so the
 * hand-off runs even if the wait ends early through an exception.
 */
package com.dalvara.rent;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.dalvara.rent.db.DbHelper;
import com.dalvara.rent.utils.PreferenceHelper;

public class SplashActivity extends Activity {

	DbHelper handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		Thread welcomeThread = new Thread() {
			int wait = 0;

			@Override
			public void run() {
				try {
					super.run();

					// Fifty sleeps of 100 ms each make the 5000 ms wait.
					while (wait < 5000) {
						sleep(100);
						wait += 100;
					}

				} catch (Exception e) {
					System.out.println("EXc=" + e);
				} finally {
					// This logs the user id stored in preferences before MainActivity starts.
					Log.i("SPLASH", "Log USeerid"
							+ new PreferenceHelper(SplashActivity.this)
									.getUserId());
					Intent intent = new Intent(SplashActivity.this,
							MainActivity.class);

					startActivityForResult(intent, 0);
					SplashActivity.this.finish();

				}
			}
		};
		welcomeThread.start();
	}

}
