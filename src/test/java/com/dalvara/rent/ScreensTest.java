/*
 * Exercises the drawer screens after login: My Bookings with cancelling, useful guidelines,
 * notifications, notices and contacts. It also checks service failure handling and the cleanup of
 * request threads. The helpers list, myBookings and booking open a screen through HomeTest's
 * drawer helpers and then locate rows. logged scans Robolectric's captured log for an exact
 * message and is shared with PushTest. Screens fill in asynchronously, so each check follows a
 * wait for an adapter, a visible view or a toast.
 */
package com.dalvara.rent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.android.volley.NetworkDispatcher;
import com.dalvara.rent.fragments.NoticesFragment;
import com.dalvara.rent.stub.WebServiceStandIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** My bookings, cancelling, guidelines, notifications, notices, contacts. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppDriver {

    static ListView list(FacilityHomeActivity home, int drawerRow, int listId) throws Exception {
        // Loads the category list first, answering any push dialog, before the drawer tap.
        HomeTest.categories(home);
        HomeTest.tapDrawerRow(home, drawerRow);
        ListView list = (ListView) home.findViewById(listId);
        // The screen's list counts as loaded once it has an adapter.
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    static String text(View row, int id) {
        // Reads the shown text of a TextView inside a row view.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** the booking's row of My Bookings, found by its id */
    static View booking(ExpandableListView list, String id) {
        // Scans groups in order, then the children of each, building every child view fresh with
        // no convertView. The first row whose booking id text matches is returned, or null if none
        // matches.
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                View row = adapter.getChildView(g, c, false, null, list);
                if (text(row, R.id.bookid_textview).equals(id)) {
                    return row;
                }
            }
        }
        return null;
    }

    static ExpandableListView myBookings(FacilityHomeActivity home) throws Exception {
        HomeTest.categories(home);
        // Row 0 opens My Bookings.
        HomeTest.tapDrawerRow(home, 0);
        // The wait ends when the list has an adapter or the no-history text is visible, so the
        // returned list may have no adapter.
        waitFor(() -> {
            ExpandableListView list = (ExpandableListView) home.findViewById(R.id.expandable_list);
            return list != null && (list.getExpandableListAdapter() != null
                    || home.findViewById(R.id.nohistorytext).getVisibility() == View.VISIBLE);
        });
        return (ExpandableListView) home.findViewById(R.id.expandable_list);
    }

    @Test
    public void myBookingsGroupsByCategoryOrSaysThereAreNone() throws Exception {
        ExpandableListView list = myBookings(logIn("owner", "harbour1"));
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Three category groups, the first headed by the mezzanine.
        assertEquals(3, adapter.getGroupCount());
        View header = adapter.getGroupView(0, false, null, list);
        assertEquals("THE MEZZANINE", text(header, R.id.lblListHeader));
        View mezzanine = booking(list, "1");
        // Booking 1 shows its place, amount, deposit, status and time as formatted text.
        assertEquals("Mezzanine Hall", text(mezzanine, R.id.bookaddr_textview));
        assertEquals("S$50.00", text(mezzanine, R.id.bookamt_textview));
        assertEquals("S$200.00", text(mezzanine, R.id.bookdep_textview));
        assertEquals("Pending Deposit", text(mezzanine, R.id.bookstatsus_textview));
        assertEquals("2pm - 6pm", text(mezzanine, R.id.booktime_textview));

        FacilityHomeActivity newcomer = logIn("newcomer", "harbour3");
        myBookings(newcomer);
        // A user with no bookings sees the no-history text.
        assertEquals(View.VISIBLE, newcomer.findViewById(R.id.nohistorytext).getVisibility());
    }

    @Test
    public void cancellingABookingReloadsTheListWithItCancelled() throws Exception {
        FacilityHomeActivity home = logIn("owner", "harbour1");
        ExpandableListView list = myBookings(home);
        View barbeque = booking(list, "2");
        assertEquals(View.VISIBLE, barbeque.findViewById(R.id.cancelbtn).getVisibility());
        // The cancel button opens a confirmation dialog, and its done button sends the
        // cancellation.
        barbeque.findViewById(R.id.cancelbtn).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.canceldonebtn).performClick();
        // A reload is detected as a new ExpandableListView instance in the layout, not merely a
        // new adapter.
        waitFor(() -> {
            ExpandableListView reloaded = (ExpandableListView) home.findViewById(R.id.expandable_list);
            return reloaded != list && reloaded.getExpandableListAdapter() != null;
        });
        View cancelled = booking((ExpandableListView) home.findViewById(R.id.expandable_list), "2");
        assertEquals("Cancelled", text(cancelled, R.id.bookstatsus_textview));
        // A cancelled booking hides its cancel button.
        assertEquals(View.GONE, cancelled.findViewById(R.id.cancelbtn).getVisibility());
    }

    @Test
    public void guidelinesOpenTheirLinksAbsoluteOrRelative() throws Exception {
        FacilityHomeActivity home = logIn("owner", "harbour1");
        // Drawer row 3 is the guidelines, with two items.
        ListView guides = list(home, 3, R.id.usefulguidelistview);
        assertEquals(2, guides.getCount());
        assertEquals("Renovation Application Form", text(row(guides, 0), R.id.guidetexttitle));
        // Each tap starts ACTION_VIEW with the item's full link.
        guides.performItemClick(row(guides, 0), 0, 0);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://residence.example/forms/renovation.pdf", view.getDataString());
        guides.performItemClick(row(guides, 1), 1, 1);
        assertEquals("https://residence.example/guides/carpark.pdf", shadowOf(home).getNextStartedActivity().getDataString());
    }

    @Test
    public void noticesOpenTheirLinksAndShowOneInTheWebDialog() throws Exception {
        FacilityHomeActivity home = logIn("owner", "harbour1");
        ListView notices = list(home, 5, R.id.noticelistview);
        assertEquals(2, notices.getCount());
        assertEquals("Water Supply Interruption", text(row(notices, 0), R.id.noticetexttitle));
        notices.performItemClick(row(notices, 0), 0, 0);
        assertEquals("https://residence.example/notices/water.pdf", shadowOf(home).getNextStartedActivity().getDataString());
        notices.performItemClick(row(notices, 1), 1, 1);
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://residence.example/files/bylaws.pdf", view.getDataString());

        ((NoticesFragment) HomeTest.shown(home)).ShowDialogweb("https://residence.example/files/bylaws.pdf", "By-laws");
        WebView web = (WebView) ShadowDialog.getLatestDialog().findViewById(R.id.webview);
        assertEquals("https://residence.example/files/bylaws.pdf", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void notificationsListTheUsersMessagesAndATapShowsOne() throws Exception {
        FacilityHomeActivity home = logIn("owner", "harbour1");
        ListView messages = list(home, 4, R.id.pushmessagelistview);
        // the owner's own message and the one to all owners, not the tenants'
        assertEquals(2, messages.getCount());
        // Tapping the second message shows its title and body in an alert dialog.
        messages.performItemClick(row(messages, 1), 1, 1);
        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Deposit Received", ((TextView) shown.findViewById(R.id.pushrecidlist)).getText().toString());
        assertEquals("We have received your safety deposit.",
                ((TextView) shown.findViewById(R.id.pushrecidlist2text)).getText().toString());
        // The message request for user 1, with its flag, must appear in the log exactly.
        assertTrue(logged("url  < === >  https://api.rent-service.example/api/Message?UserId=1&Flag=1"));
    }

    /**
     * Returns true only when some captured log message equals the text exactly; a substring does
     * not count.
     */
    static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg.equals(message)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aServiceErrorStopsEachScreensSpinnerAndSaysSo() throws Exception {
        FacilityHomeActivity home = logIn("owner", "harbour1");
        HomeTest.categories(home);
        // Parallel arrays: the drawer row, that screen's expected failure toast and its progress
        // bar id. Rows 2 and 0 both expect facilitylist_failed.
        int[] rows = {2, 0, 3, 4, 5, 6};
        int[] messages = {R.string.facilitylist_failed, R.string.facilitylist_failed, R.string.useful_failed,
                R.string.notitfylist_failed, R.string.noticelist_failed, R.string.contacts_failed};
        int[] spinners = {R.id.progressBar1, R.id.progressBarmain, R.id.progressBarmainuseful, R.id.progressBarmess,
                R.id.progressBarmainnot, R.id.progressBarmaincont};
        // The finally block brings the service back up even when an assertion fails.
        WebServiceStandIn.down(true);
        try {
            for (int i = 0; i < rows.length; i++) {
                // Toasts are reset for each row so the wait matches that screen's own message.
                ShadowToast.reset();
                HomeTest.tapDrawerRow(home, rows[i]);
                waitForToast(home.getString(messages[i]));
                assertEquals(View.INVISIBLE, home.findViewById(spinners[i]).getVisibility());
            }
        } finally {
            WebServiceStandIn.down(false);
        }
    }

    static long requestThreads() {
        // Counts live Volley network and cache dispatcher threads across the whole JVM, not only
        // this screen's.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && (t instanceof NetworkDispatcher || t instanceof CacheDispatcher)).count();
    }

    @Test
    public void leavingAScreenStopsItsRequestThreads() throws Exception {
        FacilityHomeActivity home = logIn("owner", "harbour1");
        HomeTest.categories(home);
        // Starts from About us and takes the baseline thread count there.
        HomeTest.tapDrawerRow(home, 1);
        long before = requestThreads();
        // Switches four times between guidelines or notices and About us; each visit may start
        // request threads.
        for (int row : new int[]{3, 5, 3, 5}) {
            HomeTest.tapDrawerRow(home, row);
            HomeTest.tapDrawerRow(home, 1);
        }
        // Passes once the count is back at or below the baseline, meaning the screens that were
        // left stopped their dispatchers.
        waitFor(() -> requestThreads() <= before);
    }

    @Test
    public void contactsShowTheValuesAndATapDials() throws Exception {
        FacilityHomeActivity home = logIn("owner", "harbour1");
        HomeTest.categories(home);
        HomeTest.tapDrawerRow(home, 6);
        // The telephone text fills once the contacts answer arrives.
        waitFor(() -> ((TextView) home.findViewById(R.id.telephonetext)).getText().length() > 0);
        assertEquals("1 Harbourview Avenue #01-01\nSingapore 098765\n",
                ((TextView) home.findViewById(R.id.contactcontenttext)).getText().toString());
        assertEquals("60000000", ((TextView) home.findViewById(R.id.telephonetext)).getText().toString());
        assertEquals("60000001", ((TextView) home.findViewById(R.id.telephonefactext)).getText().toString());
        assertEquals("office@residence.example", ((TextView) home.findViewById(R.id.emailtextcontact)).getText().toString());
        assertEquals("60000002", ((TextView) home.findViewById(R.id.clubhousePhoneTextView)).getText().toString());
        assertEquals("60000003", ((TextView) home.findViewById(R.id.securityPostTextView)).getText().toString());
        // Tapping a phone view starts ACTION_DIAL with a tel: URI for its number.
        home.findViewById(R.id.telephonetext).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:60000000", dial.getDataString());
        home.findViewById(R.id.securityPostTextView).performClick();
        assertEquals("tel:60000003", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.emailtextcontact).performClick();
        // Tapping the email view opens a chooser wrapping an intent whose first EXTRA_EMAIL entry
        // is the shown address.
        Intent chooser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("office@residence.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
    }
}
