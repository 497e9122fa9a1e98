/*
 * Checks the app's start under Robolectric. The package's launch intent must resolve to
 * SplashActivity, which waits before starting MainActivity and then finishes. MainActivity shows a
 * welcome dialog on its first setup but not on a second one in the same test, and Robolectric
 * gives each test a fresh application, so the first setup is a true first start.
 */
package com.dalvara.rent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The launcher's splash, then the login screen with its first-open welcome. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherSplashShowsItsLayoutThenOpensLogin() throws Exception {
        // The launch intent comes from the manifest; if SplashActivity had no launcher filter,
        // launch would be null and the next line would throw.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dalvara.rent");
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertNotNull(splash.findViewById(android.R.id.content));
        // Four seconds in, the splash must not yet have started another activity, so its delay has
        // to be longer than that.
        Thread.sleep(4000);
        assertNull(shadowOf(splash).getNextStartedActivity());
        Intent[] next = new Intent[1];
        // The one-slot array keeps the polled intent, because getNextStartedActivity removes it
        // from the queue and a second call would not return it.
        AppDriver.waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        // Starting the login screen is not enough: the splash must also finish itself.
        AppDriver.waitFor(splash::isFinishing);
    }

    @Test
    public void welcomeShowsOnTheFirstStartOnly() {
        Robolectric.buildActivity(MainActivity.class).setup();
        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(welcome.isShowing());
        TextView message = (TextView) welcome.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Dear Resident"));
        // Reset drops the recorded dialog, so a null after the second setup means that start
        // showed no dialog at all.
        ShadowAlertDialog.reset();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
