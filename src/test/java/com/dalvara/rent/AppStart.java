/*
 * Launches the app's launcher activity under Robolectric and waits for it to start another
 * activity. It builds that activity as MainActivity and prints its view tree, where print walks
 * the tree depth first.
 */
package com.dalvara.rent;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as its launcher does, with the web service's stand-in, and prints the screen
 * it comes to: the README's start command. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends AppDriver {

    @Test
    public void start() throws Exception {
        // The launch intent comes from the package manager, as a launcher would get it.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        System.out.println("Started " + launch.getComponent().getShortClassName() + ", waiting for the login screen");
        Intent[] next = new Intent[1];
        // The fixed five-second sleep comes before the polling, so the run takes at least that
        // long even if the next activity starts sooner.
        Thread.sleep(5000);
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        // The next intent is built as MainActivity whatever its component names.
        Activity login = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        System.out.println("Now showing " + login.getClass().getSimpleName() + ":");
        print(login.getWindow().getDecorView(), "  ");
    }

    private static void print(View view, String indent) {
        // App resource ids start at 0x7f000000, above the framework's, so only views with the
        // app's own ids are printed.
        if (view.getId() != View.NO_ID && view.getId() > 0x7f000000) {
            // Text is printed only for TextView and its subclasses, such as Button and EditText.
            String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
            System.out.println(indent + view.getClass().getSimpleName() + " "
                    + view.getResources().getResourceEntryName(view.getId()) + text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Children get the same indent, so the printed list is flat rather than nested.
                print(((ViewGroup) view).getChildAt(i), indent);
            }
        }
    }
}
