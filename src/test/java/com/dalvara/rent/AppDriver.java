package com.dalvara.rent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dalvara.rent.stub.WebServiceStandIn;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Drives the app as a person would, against the web service's stand-in. */
public abstract class AppDriver {

    @Before
    public void startService() throws Exception {
        WebServiceStandIn.start();
    }

    /** runs the main looper until the condition holds, or fails after ten seconds */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    public static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** types the pair on the login screen and taps button_login */
    public static MainActivity typeLogin(String name, String password) {
        MainActivity login = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edittext_username)).setText(name);
        ((EditText) login.findViewById(R.id.edittext_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        return login;
    }

    /** logs in through the login screen and opens the home screen the app starts */
    public static FacilityHomeActivity logIn(String name, String password) throws Exception {
        return homeAfterLogIn(name, password).get();
    }

    public static ActivityController<FacilityHomeActivity> homeAfterLogIn(String name, String password) throws Exception {
        MainActivity login = typeLogin(name, password);
        Intent[] home = new Intent[1];
        waitFor(() -> (home[0] = shadowOf(login).getNextStartedActivity()) != null);
        assertEquals(FacilityHomeActivity.class.getName(), home[0].getComponent().getClassName());
        return Robolectric.buildActivity(FacilityHomeActivity.class, home[0]).setup();
    }

    /** a row of a list, laid out so that it can be tapped */
    public static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }
}
