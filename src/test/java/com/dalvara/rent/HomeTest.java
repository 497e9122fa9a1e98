/*
 * Checks the home activity after login: the drawer's rows, titles and icons, the screen each row
 * opens, the categories and their per-category bar, logging out, and the back key. Its static
 * helpers title, shown, tapDrawerRow and categories are also used by BookingTest, PushTest and
 * ScreensTest, so changing them affects those tests. Stored user state is read through
 * PreferenceHelper, which some tests also write before acting. Windows outside the activity, such
 * as the logout popup, are found by searching every root view registered with WindowManagerGlobal.
 */
package com.dalvara.rent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvara.rent.fragments.AboutusFragment;
import com.dalvara.rent.fragments.ContactsFragment;
import com.dalvara.rent.fragments.FacilityFragment;
import com.dalvara.rent.fragments.FacilitybookingFragment;
import com.dalvara.rent.fragments.MessagecenterFragment;
import com.dalvara.rent.fragments.MybookingsFragment_New;
import com.dalvara.rent.fragments.NoticesFragment;
import com.dalvara.rent.fragments.UsefulGuideFragement;
import com.dalvara.rent.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;

/** The home screen, its drawer, the categories, about us, log out, back. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends AppDriver {

    static String title(FacilityHomeActivity home) {
        // Reads the mytext view inside the action bar's custom view, so it throws if no custom
        // view is set.
        return ((TextView) home.getSupportActionBar().getCustomView().findViewById(R.id.mytext)).getText().toString();
    }

    static Fragment shown(FacilityHomeActivity home) {
        // Returns the fragment now in content_frame, or null when none is attached.
        return home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** taps a drawer row and returns the fragment it shows */
    static Fragment tapDrawerRow(FacilityHomeActivity home, int position) {
        ListView drawer = (ListView) home.findViewById(R.id.drawer_list);
        drawer.performItemClick(row(drawer, position), position, position);
        // Idling the main looper runs the fragment change the click posted, so shown returns the
        // new fragment.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return shown(home);
    }

    /** the category list once the service's answer is shown; the push dialog is answered No */
    static ListView categories(FacilityHomeActivity home) throws Exception {
        ListView list = (ListView) home.findViewById(R.id.facilitylistview);
        // The adapter is set only once the service's answer arrives.
        waitFor(() -> list.getAdapter() != null);
        AlertDialog push = ShadowAlertDialog.getLatestAlertDialog();
        // getLatestAlertDialog may return null or a dialog already closed, so No is tapped only on
        // one still showing.
        if (push != null && push.isShowing()) {
            push.findViewById(R.id.gcmviewnobtn).performClick();
        }
        return list;
    }

    @Test
    public void homeShowsTheUserTheRowsAndATitlePerRow() throws Exception {
        FacilityHomeActivity home = logIn("owner", "harbour1");
        // The drawer header is expected to show the user's name and, on the next line, the role.
        assertEquals("Alice Tan", ((TextView) home.findViewById(R.id.subTituloDrawer)).getText().toString());
        assertEquals("Owner", ((TextView) home.findViewById(R.id.subupdateprofile)).getText().toString());
        assertEquals("FACILITY BOOKING", title(home));
        ListView drawer = (ListView) home.findViewById(R.id.drawer_list);
        // There are eight rows: the loop below covers the first seven, and row 7 logs out.
        assertEquals(8, drawer.getAdapter().getCount());
        assertEquals("Notification", ((TextView) row(drawer, 4).findViewById(R.id.title)).getText().toString());
        // the owner's safety deposit is done: the success icon on My Bookings
        assertEquals(View.VISIBLE, row(drawer, 0).findViewById(R.id.bookingsuccessimage).getVisibility());
        // Only the My Bookings row shows the icon; row 1 keeps it hidden.
        assertEquals(View.GONE, row(drawer, 1).findViewById(R.id.bookingsuccessimage).getVisibility());

        // Parallel arrays: index i is the drawer row tapped, the fragment class it must show and
        // the action bar title it must set, so the arrays must stay the same length.
        Class<?>[] screens = {MybookingsFragment_New.class, AboutusFragment.class, FacilityFragment.class,
                UsefulGuideFragement.class, MessagecenterFragment.class, NoticesFragment.class, ContactsFragment.class};
        String[] titles = {"MY BOOKINGS", "ABOUT US", "FACILITY BOOKING", "USEFUL GUIDELINES", "NOTIFICATION", "NOTICES", "CONTACTS"};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(screens[i], tapDrawerRow(home, i).getClass());
            assertEquals(titles[i], title(home));
        }
        // Row 1 again shows About us, whose text must equal the aboutus_text string resource.
        tapDrawerRow(home, 1);
        assertEquals(home.getString(R.string.aboutus_text),
                ((TextView) home.findViewById(R.id.aboutustext)).getText().toString());
    }

    @Test
    public void aPushReceivedShowsTheBadgeWhenTheDrawerOpens() throws Exception {
        FacilityHomeActivity home = logIn("tenant", "harbour2");
        assertEquals("Tenant", ((TextView) home.findViewById(R.id.subupdateprofile)).getText().toString());
        // Sets the received-push flag before the drawer opens; the badge is expected to follow
        // that flag.
        new PreferenceHelper(home).putReceivePush(true);
        DrawerLayout drawerLayout = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        // Opening without animation and idling lets the drawer's open callback run before the row
        // is read.
        drawerLayout.openDrawer(Gravity.LEFT, false);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView drawer = (ListView) home.findViewById(R.id.drawer_list);
        assertEquals(View.VISIBLE, row(drawer, 4).findViewById(R.id.badge_notification_1).getVisibility());
        // no safety deposit: no success icon
        assertEquals(View.GONE, row(drawer, 0).findViewById(R.id.bookingsuccessimage).getVisibility());
    }

    @Test
    public void categoriesListOneRowEachAndABarredOneIsRefused() throws Exception {
        FacilityHomeActivity home = logIn("tenant", "harbour2");
        ListView list = categories(home);
        assertEquals(4, list.getAdapter().getCount());
        // the tenant is barred from the barbeque pavilion, category 2
        list.performItemClick(row(list, 1), 1, 1);
        // A barred tap shows a toast and leaves the category list screen in place.
        assertEquals("You are Barred for this Facility Service",
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(FacilityFragment.class, shown(home).getClass());
        list.performItemClick(row(list, 2), 2, 2);
        // Row 2 opens the booking screen once the posted fragment change runs.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(FacilitybookingFragment.class, shown(home).getClass());
        assertEquals("TENNIS COURT", title(home));
    }

    @Test
    public void eachCategoryChecksItsOwnBar() throws Exception {
        FacilityHomeActivity home = logIn("owner", "harbour1");
        ListView list = categories(home);
        PreferenceHelper prefs = new PreferenceHelper(home);
        // The flags are set after the list has loaded, so each tap must read its flag at the time
        // of the tap.
        prefs.putIsBarfromMezz(true);
        prefs.putIsBarfromBBQ(true);
        prefs.putIsBarfromTC(true);
        for (int row = 0; row < 3; row++) {
            // Toasts are reset for each row so that every assertion sees that row's toast and not
            // the previous one.
            org.robolectric.shadows.ShadowToast.reset();
            list.performItemClick(row(list, row), row, row);
            assertEquals("You are Barred for this Facility Service",
                    org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
        // no bar is kept for category 4
        list.performItemClick(row(list, 3), 3, 3);
        // Idling runs the fragment change, so the booking screen is shown for category 4.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(FacilitybookingFragment.class, shown(home).getClass());
    }

    @Test
    public void logOutFromTheDrawerClearsTheUserAndOpensLogin() throws Exception {
        FacilityHomeActivity home = logIn("owner", "harbour1");
        // Row 7 is the log out row.
        tapDrawerRow(home, 7);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(home.isFinishing());
        // Logging out clears the stored id, name and password, so each getter returns null.
        assertNull(new PreferenceHelper(home).getId());
        assertNull(new PreferenceHelper(home).getName());
        assertNull(new PreferenceHelper(home).getPassword());
    }

    @Test
    public void logOutFromTheActionBarMenuPopup() throws Exception {
        FacilityHomeActivity home = logIn("owner", "harbour1");
        MenuItem logout = new RoboMenuItem(R.id.action_logout);
        // A RoboMenuItem with the logout id goes straight to onOptionsItemSelected, which is
        // expected to show a one-row popup instead of logging out at once.
        home.onOptionsItemSelected(logout);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView popup = null;
        // The popup lives in its own window, so every registered root view is searched; across
        // roots, the last match wins.
        for (String name : WindowManagerGlobal.getInstance().getViewRootNames()) {
            View root = WindowManagerGlobal.getInstance().getRootView(name);
            popup = find(root, popup);
        }
        assertNotNull(popup);
        // The popup's single row is taken as the log out choice.
        popup.performItemClick(row(popup, 0), 0, 0);
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertNull(new PreferenceHelper(home).getId());
    }

    /**
     * Depth-first search for a ListView whose adapter has exactly one item. The argument found
     * carries the latest match, and any later match replaces it. A matching list's own children
     * are not searched.
     */
    private static ListView find(View view, ListView found) {
        if (view instanceof ListView && ((ListView) view).getAdapter() != null
                && ((ListView) view).getAdapter().getCount() == 1) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                found = find(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void backClosesTheDrawerLeavesFromFacilitiesAndElsewhereReturnsHome() throws Exception {
        // The controller is kept so that pause, stop and destroy can be driven by hand later.
        ActivityController<FacilityHomeActivity> leaving = homeAfterLogIn("owner", "harbour1");
        FacilityHomeActivity home = leaving.get();
        // Loads the category list, answering any push dialog, so back acts from the facilities
        // screen.
        categories(home);
        DrawerLayout drawerLayout = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        drawerLayout.openDrawer(Gravity.LEFT, false);
        // With the drawer open, back only closes it: home keeps running and nothing is started.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        assertNull(shadowOf(home).getNextStartedActivity());
        drawerLayout.closeDrawer(Gravity.LEFT, false);
        // With the drawer closed on the facilities screen, back finishes the activity.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // Destroying the finished home must clear the stored user id.
        leaving.pause().stop().destroy();
        assertNull(new PreferenceHelper(home).getId());

        ActivityController<FacilityHomeActivity> returning = homeAfterLogIn("owner", "harbour1");
        FacilityHomeActivity other = returning.get();
        // From contacts (row 6), back starts a fresh home activity instead of finishing.
        tapDrawerRow(other, 6);
        other.onBackPressed();
        assertEquals(FacilityHomeActivity.class.getName(),
                shadowOf(other).getNextStartedActivity().getComponent().getClassName());
        // the home screen left for the new one keeps the user logged in
        returning.pause().stop().destroy();
        // The id is still stored as 1, unlike after leaving from the facilities screen above.
        assertEquals("1", new PreferenceHelper(other).getId());
    }
}
