/*
 * Covers the push opt-in dialog on the home screen and the handling of a received push message.
 * optInDialog waits for the category list, then takes the latest alert dialog, which the tests
 * answer No or Yes. A Yes posts a registration to the service, keeps the registration id in the
 * login screen's shared preferences and restarts home; a No or a stored id stops the dialog from
 * returning. The last test broadcasts a GCM message, runs the GcmIntentService it hands off by
 * hand, and follows the posted notification into a new home activity.
 */
package com.dalvara.rent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvara.rent.stub.WebServiceStandIn;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The push opt-in, and a push message received. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends AppDriver {

    static AlertDialog optInDialog(FacilityHomeActivity home) throws Exception {
        // The dialog is read only after the category list has an adapter; the result is null when
        // no dialog has been shown since the last reset.
        waitFor(() -> ((ListView) home.findViewById(R.id.facilitylistview)).getAdapter() != null);
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void noIsNeverAskedAgain() throws Exception {
        AlertDialog dialog = optInDialog(logIn("tenant", "harbour2"));
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.gcmviewnobtn).performClick();
        // Resetting the shadow's record means a null below shows the second login asked nothing.
        ShadowAlertDialog.reset();
        assertNull(optInDialog(logIn("tenant", "harbour2")));
    }

    @Test
    public void yesRegistersWithTheServiceAndIsNeverAskedAgain() throws Exception {
        FacilityHomeActivity home = logIn("owner", "harbour1");
        // The count taken before the tap gives the index at which the new registration must
        // appear.
        int before = WebServiceStandIn.registrations().length();
        optInDialog(home).findViewById(R.id.gcmviewyesbtn).performClick();
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the started intent for use after the wait.
        waitFor(() -> (next[0] = shadowOf(home).getNextStartedActivity()) != null);
        assertEquals(FacilityHomeActivity.class.getName(), next[0].getComponent().getClassName());
        JSONArray registrations = WebServiceStandIn.registrations();
        assertEquals(before + 1, registrations.length());
        JSONObject stored = registrations.getJSONObject(before);
        assertEquals("1", stored.getString("UserId"));
        // The stored registration id must begin with the app's package name followed by a colon.
        assertTrue(stored.getString("RegistrationId").startsWith("com.dalvara.rent:"));
        // ScreensTest.logged needs an exact match of the whole log message.
        assertTrue(ScreensTest.logged("url  < === >  https://api.condominium-rent.example/api/GCM"));
        // the id is kept once the service has it
        assertEquals(stored.getString("RegistrationId"), home.getSharedPreferences(
                MainActivity.class.getSimpleName(), Context.MODE_PRIVATE).getString("registration_id", ""));
        ShadowAlertDialog.reset();
        // The home rebuilt from the intent that Yes started must not ask again.
        assertNull(optInDialog(Robolectric.buildActivity(FacilityHomeActivity.class, next[0]).setup().get()));
    }

    @Test
    public void yesWithoutANetworkIsToldAndKeepsNoRegistrationId() throws Exception {
        FacilityHomeActivity home = logIn("owner", "harbour1");
        AlertDialog dialog = optInDialog(home);
        // With no active network, the Yes tap finds no connection.
        shadowOf((ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        dialog.findViewById(R.id.gcmviewyesbtn).performClick();
        waitForToast(home.getString(R.string.no_internet));
        // The empty default comes back, so no registration id was kept.
        assertEquals("", home.getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE)
                .getString("registration_id", ""));
    }

    @Test
    public void aPushMessageIsNotifiedReloadsTheListAndOpensInTheMessageCenter() throws Exception {
        FacilityHomeActivity home = logIn("owner", "harbour1");
        ListView messages = ScreensTest.list(home, 4, R.id.pushmessagelistview);
        // The first adapter is kept so that a reload shows up as a different adapter instance.
        ListAdapter first = messages.getAdapter();

        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message", "The pool is closed today.");
        // Grants the SEND permission so that a receiver requiring it accepts the broadcast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("com.google.android.c2dm.permission.SEND");
        RuntimeEnvironment.getApplication().sendBroadcast(gcm);
        // Idling delivers the broadcast; the intent the receiver starts must target
        // GcmIntentService, which is then handled directly.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent handed = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(GcmIntentService.class.getName(), handed.getComponent().getClassName());
        Robolectric.buildIntentService(GcmIntentService.class, handed).handleIntent();

        // the message center shown reloads its list on the "notification_status" broadcast
        waitFor(() -> messages.getAdapter() != first);
        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first posted notification's content intent must open FacilityHomeActivity.
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        Intent open = shadowOf(posted.contentIntent).getSavedIntent();
        assertEquals(FacilityHomeActivity.class.getName(), open.getComponent().getClassName());

        ShadowAlertDialog.reset();
        // The opened home must show the NOTIFICATION screen and put the pushed message in a
        // dialog.
        FacilityHomeActivity opened = Robolectric.buildActivity(FacilityHomeActivity.class, open).setup().get();
        assertEquals("NOTIFICATION", HomeTest.title(opened));
        AlertDialog pushed = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("The pool is closed today.", ((TextView) pushed.findViewById(R.id.pushrecid)).getText().toString());
    }
}
