/*
 * Drives the booking flow end to end under Robolectric. A user logs in, opens a facility category,
 * picks a day and a slot, and accepts the terms. The user then chooses office payment for the
 * deposit and pays for the booking at the office or through PayPal. The static helpers chain
 * together: openCategory feeds pickDay, and both feed bookUpToPayment, which every test builds on.
 * Two tests count the user's saved bookings through the booking service before and after,
 * expecting exactly one more or none.
 */
package com.dalvara.rent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dalvara.rent.fragments.BookingPaymentFragment;
import com.dalvara.rent.fragments.DepositFragment;
import com.dalvara.rent.fragments.OfficeConfirmFragment;
import com.dalvara.rent.lib.JSONParser;
import com.paypal.android.sdk.payments.PaymentActivity;

import java.util.Calendar;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Book a facility, then pay at the office or through PayPal. */
@RunWith(RobolectricTestRunner.class)
public class BookingTest extends AppDriver {

    /**
     * Reads the shown text of the view with that id. It throws a ClassCastException if the view is
     * not a TextView, and a NullPointerException if no such view exists.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** the category's booking screen, with its facilities loaded */
    static FacilityHomeActivity openCategory(int row) throws Exception {
        // Logs in as the owner, then takes the category list through HomeTest.categories, which
        // also answers any showing push dialog with No.
        FacilityHomeActivity home = logIn("owner", "harbour1");
        ListView categories = HomeTest.categories(home);
        // The row index is passed as view, position and id alike.
        categories.performItemClick(row(categories, row), row, row);
        waitFor(() -> {
            // The spinner is null-checked because the wait starts before the category's booking
            // screen has been inflated; the wait ends once it holds at least one facility.
            Spinner facilities = (Spinner) home.findViewById(R.id.facilityspinner);
            return facilities != null && facilities.getAdapter() != null && facilities.getAdapter().getCount() > 0;
        });
        return home;
    }

    /** picks the day that many days from today and waits for its free slots */
    static ListView pickDay(FacilityHomeActivity home, int days) throws Exception {
        Calendar day = Calendar.getInstance();
        // Calendar.add rolls over into later months and years, so 40 days from late in a month
        // lands on the correct later date.
        day.add(Calendar.DAY_OF_MONTH, days);
        // Clearing toasts first means the wait below ends on a toast raised by this date change,
        // not on an older one.
        ShadowToast.reset();
        ((DatePicker) home.findViewById(R.id.bookingdatepicker)).updateDate(
                day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        ListView slots = (ListView) home.findViewById(R.id.timeslotlistview);
        // The wait ends on either outcome: free slots appear, or a toast (such as the fully booked
        // message) is shown while the list stays empty.
        waitFor(() -> slots.getAdapter().getCount() > 0 || ShadowToast.getTextOfLatestToast() != null);
        return slots;
    }

    /** books the category's facility that many days ahead, choosing the second free slot and the terms */
    static FacilityHomeActivity bookUpToPayment(int days) throws Exception {
        // Defaults to category row 2, which the first test shows is the tennis court, and to three
        // free slots expected on that day.
        return bookUpToPayment(2, days, 3);
    }

    /**
     * Goes from the category list to the payment screen, asserting the slot count, a three-item
     * terms list and the deposit amount along the way.
     */
    static FacilityHomeActivity bookUpToPayment(int categoryRow, int days, int freeSlots) throws Exception {
        FacilityHomeActivity home = openCategory(categoryRow);
        ListView slots = pickDay(home, days);
        assertEquals(freeSlots, slots.getAdapter().getCount());
        // Index 1 is the second slot; the office test expects its receipt time to read 2pm - 6pm.
        slots.performItemClick(row(slots, 1), 1, 1);
        home.findViewById(R.id.proceedbtn).performClick();
        // The terms dialog counts as shown only once its list view exists, since
        // getLatestAlertDialog may be null or still unbuilt at first.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        AlertDialog terms = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(3, terms.getListView().getAdapter().getCount());
        terms.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // the deposit screen waits for the user's choice
        waitFor(() -> HomeTest.shown(home) instanceof DepositFragment);
        // Only category row 3 expects a 50.0 safety deposit; every other row expects 0.0.
        assertEquals(categoryRow == 3 ? "50.0" : "0.0", text(home, R.id.safetydepositamounttext));
        // Choosing to pay the deposit at the office is what leads on to BookingPaymentFragment.
        home.findViewById(R.id.depositofficepayment).performClick();
        waitFor(() -> HomeTest.shown(home) instanceof BookingPaymentFragment);
        return home;
    }

    static int bookingsOf(String userId) throws Exception {
        Object bookings = new JSONParser().getDetailJSONFromUrl(
                "http://api.condo-booking.example/api/Booking?UserId=" + userId).get("Bookings");
        // Anything other than a JSONArray under Bookings counts as zero bookings.
        return bookings instanceof JSONArray ? ((JSONArray) bookings).length() : 0;
    }

    @Test
    public void aFullyBookedDateShowsNoSlotsAndProceedNeedsASlot() throws Exception {
        FacilityHomeActivity home = openCategory(2);
        assertEquals("TENNIS COURT", HomeTest.title(home));
        // Three days ahead on the tennis court is expected to be fully booked, giving a toast and
        // an empty slot list.
        ListView slots = pickDay(home, 3);
        assertEquals("This date is fully booked. Please choose another date.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, slots.getAdapter().getCount());
        // Proceeding with no slot chosen must be refused with a toast instead of opening the
        // terms.
        home.findViewById(R.id.proceedbtn).performClick();
        assertEquals("Please choose a time slot.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payingAtTheOfficeSavesTheBookingAndShowsTheReceipt() throws Exception {
        int before = bookingsOf("1");
        // Books 40 days ahead; the PayPal test uses 41, a different day.
        FacilityHomeActivity home = bookUpToPayment(40);
        assertEquals("S$10.00", text(home, R.id.bookingamounttext));
        home.findViewById(R.id.officepaymentbtn).performClick();
        waitFor(() -> HomeTest.shown(home) instanceof OfficeConfirmFragment);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 40);
        assertEquals("Tennis Court A", text(home, R.id.officeConfirmrecplacename));
        // The receipt date is a four-digit year, then a two-digit month and day, joined by
        // hyphens.
        assertEquals(String.format("%1$tY-%1$tm-%1$td", day), text(home, R.id.officeConfirmreceiptdate));
        assertEquals("2pm - 6pm", text(home, R.id.officereceipttime));
        assertEquals("Alice Tan", text(home, R.id.officeConfirmrecusrname));
        assertEquals(before + 1, bookingsOf("1"));
        // the same slot again is refused by the service
        FacilityHomeActivity again = openCategory(2);
        ListView slots = pickDay(again, 40);
        // Reopening the same day offers two slots where there were three, because the booked one
        // is gone.
        assertEquals(2, slots.getAdapter().getCount());
    }

    @Test
    public void theMonthlyMaximumStopsASecondMeetingRoomBooking() throws Exception {
        Calendar first = Calendar.getInstance();
        first.add(Calendar.MONTH, 3);
        first.set(Calendar.DAY_OF_MONTH, 1);
        // Rounds the millisecond gap to whole days using 86400000 ms per day; for example, a gap
        // of 40.6 days gives 41.
        int days = (int) Math.round((first.getTimeInMillis() - System.currentTimeMillis()) / 86400000.0);
        // Category row 3 expects two free slots on that day and, per bookUpToPayment, a 50.0
        // deposit.
        FacilityHomeActivity home = bookUpToPayment(3, days, 2);
        home.findViewById(R.id.officepaymentbtn).performClick();
        waitFor(() -> HomeTest.shown(home) instanceof OfficeConfirmFragment);
        // The next day falls in the same month, because the booked day is the 1st, so this
        // category's second booking is refused.
        ListView slots = pickDay(openCategory(3), days + 1);
        assertEquals("You have reached the maximum bookings of this facility for this month.",
                ShadowToast.getTextOfLatestToast());
        assertEquals(0, slots.getAdapter().getCount());
    }

    @Test
    public void payPalAnswersUnpaidAndNothingIsSaved() throws Exception {
        int before = bookingsOf("1");
        FacilityHomeActivity home = bookUpToPayment(41);
        home.findViewById(R.id.paypalbutton).performClick();
        // The PayPal button must start PaymentActivity for a result; the intent is taken from the
        // shadow's queue of started activities.
        Intent pay = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        PaymentActivity paypal = Robolectric.buildActivity(PaymentActivity.class, pay).setup().get();
        // Built with that intent under Robolectric, PaymentActivity is expected to finish at once
        // with RESULT_CANCELED.
        assertTrue(paypal.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(paypal).getResultCode());
        // Hands the cancelled result back with no data; the payment screen must stay and nothing
        // must be saved.
        shadowOf(home).receiveResult(pay, shadowOf(paypal).getResultCode(), null);
        assertEquals("The PayPal payment was not completed. Your booking is not saved.",
                ShadowToast.getTextOfLatestToast());
        assertTrue(HomeTest.shown(home) instanceof BookingPaymentFragment);
        assertEquals(before, bookingsOf("1"));

        // a paid answer, which only a test hands back, saves the booking
        home.findViewById(R.id.paypalbutton).performClick();
        // This time RESULT_OK is fed back directly, without running PaymentActivity at all.
        shadowOf(home).receiveResult(shadowOf(home).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        waitFor(() -> HomeTest.shown(home) instanceof OfficeConfirmFragment);
        assertEquals(before + 1, bookingsOf("1"));
    }
}
