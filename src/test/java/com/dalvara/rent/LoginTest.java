/*
 * Drives the login screen against the booking service. A good pair stores the user and opens home.
 * A service failure or a wrong pair ends in the signin_failed toast, and an empty field is refused
 * before anything is sent. WebServiceStandIn.down makes the service fail for one test and is reset
 * in a finally block, so a failing assertion cannot leave it down for later tests.
 */
package com.dalvara.rent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.dalvara.rent.stub.WebServiceStandIn;
import com.dalvara.rent.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** Logging in. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppDriver {

    @Test
    public void goodPairStoresTheUserAndOpensHome() throws Exception {
        FacilityHomeActivity home = logIn("owner", "harbour1");
        PreferenceHelper prefs = new PreferenceHelper(home);
        // The id and the user id are separate stored values that come from the login answer.
        assertEquals("1", prefs.getId());
        assertEquals("R-0101", prefs.getUserId());
        assertEquals("Alice Tan", prefs.getName());
        assertTrue(prefs.getIsOwner());
        // the password travels in the request's body, never in its logged url
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Every captured log message is scanned; any message containing the password fails the
            // test and is shown as the assertion message.
            assertFalse(item.msg, item.msg.contains("harbour1"));
        }
    }

    @Test
    public void aServiceErrorStopsTheSpinnerAndSaysSigninFailed() throws Exception {
        WebServiceStandIn.down(true);
        try {
            MainActivity login = typeLogin("owner", "harbour1");
            waitForToast(login.getString(R.string.signin_failed));
            // After the failure, the progress bar must be hidden again.
            assertEquals(View.INVISIBLE, login.findViewById(R.id.progressBarmain).getVisibility());
        } finally {
            WebServiceStandIn.down(false);
        }
    }

    @Test
    public void wrongPairShowsTheServiceErrorAndSigninFailed() throws Exception {
        MainActivity login = typeLogin("owner", "wrong");
        waitForToast(login.getString(R.string.signin_failed));
        // Exactly two toasts appear: the service's own message, then signin_failed.
        assertEquals(2, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("The user name or password is incorrect."));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEmptyFieldIsToldAndNothingIsSent() throws Exception {
        MainActivity login = typeLogin("owner", "");
        // An empty password gets its own prompt, and an empty user name gets another.
        assertEquals(login.getString(R.string.text_enter_password), ShadowToast.getTextOfLatestToast());
        login = typeLogin("", "harbour1");
        assertEquals(login.getString(R.string.text_enter_email), ShadowToast.getTextOfLatestToast());
        // The sleep and the idle give any stray request time to complete; still no activity
        // starts, and only the two prompts have been shown.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
