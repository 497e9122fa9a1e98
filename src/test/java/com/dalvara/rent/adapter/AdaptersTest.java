/*
 * Builds single rows through the app's list adapters and checks what each one shows. For
 * ExpandableListAdapter it checks a booking row's cancel button, deposit rows, amount, fallback
 * texts and status colour. It checks MenuListAdapter's notification badge and success icon,
 * FacilityCategoryAdapter's image after a row is reused, and the single "No Results Found" row
 * that five adapters give for an empty list. The booking helper turns a category, a status, an
 * offset from now, a slot and a source into one freshly inflated child row.
 */
package com.dalvara.rent.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvara.rent.AppDriver;
import com.dalvara.rent.R;
import com.dalvara.rent.stub.WebServiceStandIn;
import com.dalvara.rent.fragments.MybookingsFragment_New;
import com.dalvara.rent.model.ChileitemModel;
import com.dalvara.rent.model.FacilityCategoryModel;
import com.dalvara.rent.utils.NotificationId;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The list adapters' rules: the bookings' rows and buttons, the drawer's marks, empty lists. */
@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    /**
     * Millisecond spans, used as offsets from the current time for booking dates.
     */
    private static final long HOUR = 3600 * 1000L, DAY = 24 * HOUR;
    /**
     * A single plain activity serves as context and parent for every adapter; JUnit makes a new
     * test instance, and so a new activity, for each test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /** the booking's row, its date that far from now */
    private View booking(int category, String status, long fromNow, String slot, String source) {
        ChileitemModel child = new ChileitemModel();
        child.setBookingId(1);
        child.setFacCategoryId(category);
        child.setBookingStatus(status);
        child.setFaclBookingFee(12.5f);
        // The date uses the default time zone and has no zone in its text, so fromNow is the gap
        // the adapter sees from now; for example, HOUR gives a date one hour ahead.
        child.setSelectedDate(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date(System.currentTimeMillis() + fromNow)));
        child.setCreatedDate("2026-01-01T10:00:00");
        child.setTimeslotName(slot);
        child.setBookingSource(source);
        ArrayList<ChileitemModel> items = new ArrayList<>();
        items.add(child);
        FacilityCategoryModel group = new FacilityCategoryModel();
        group.setItems(items);
        ArrayList<FacilityCategoryModel> groups = new ArrayList<>();
        groups.add(group);
        // Each call makes a new adapter over one group with one child and passes a null
        // convertView, so no row is reused between checks.
        return new ExpandableListAdapter(activity, groups, new MybookingsFragment_New())
                .getChildView(0, 0, true, null, new FrameLayout(activity));
    }

    /**
     * Gives the visibility of the view with that id; an id the row lacks throws
     * NullPointerException.
     */
    private static int shown(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void cancelButtonFollowsTheCategorysDaysAhead() {
        // Category 2 shows the button one hour ahead but not a day and an hour in the past.
        // Category 1 needs more than seven days: 6 days 1 hour ahead hides the button and 7 days 1
        // hour shows it. A cancelled category 1 booking hides it even 30 days ahead.
        assertEquals(View.VISIBLE, shown(booking(2, "Confirmed", HOUR, "a", "Office"), R.id.cancelbtn));
        assertEquals(View.GONE, shown(booking(2, "Confirmed", -DAY - HOUR, "a", "Office"), R.id.cancelbtn));
        assertEquals(View.GONE, shown(booking(1, "Confirmed", 6 * DAY + HOUR, "a", "Office"), R.id.cancelbtn));
        assertEquals(View.VISIBLE, shown(booking(1, "Confirmed", 7 * DAY + HOUR, "a", "Office"), R.id.cancelbtn));
        assertEquals(View.GONE, shown(booking(1, "Cancelled", 30 * DAY, "a", "Office"), R.id.cancelbtn));
    }

    @Test
    public void depositRowsStatusColourAndMissingDetails() {
        // A confirmed category 2 row hides all three of the rows lay5, lay6 and lay9.
        View barbeque = booking(2, "Confirmed", 10 * DAY, "a", "Office");
        assertEquals(View.GONE, shown(barbeque, R.id.lay5));
        assertEquals(View.GONE, shown(barbeque, R.id.lay6));
        assertEquals(View.GONE, shown(barbeque, R.id.lay9));
        // Slot and source given as the text "null" make the row show its fallback texts checked
        // below.
        View confirmed = booking(1, "Confirmed", 10 * DAY, "null", "null");
        assertEquals(View.VISIBLE, shown(confirmed, R.id.lay5));
        assertEquals(View.VISIBLE, shown(confirmed, R.id.lay9));
        // The fee 12.5f appears with two decimals after S$.
        assertEquals("S$12.50", text(confirmed, R.id.bookamt_textview));
        assertEquals("Detail Unavailable", text(confirmed, R.id.booktime_textview));
        assertEquals("Un Available", text(confirmed, R.id.booksource_textview));
        assertEquals(activity.getResources().getColor(R.color.text_confirmcolor),
                ((TextView) confirmed.findViewById(R.id.bookstatsus_textview)).getCurrentTextColor());
        // A pending deposit keeps lay5 but hides lay9, which a confirmed category 1 row shows, and
        // it takes the pending colour instead of the confirmed one.
        View pending = booking(1, "Pending Deposit", 10 * DAY, "a", "Office");
        assertEquals(View.VISIBLE, shown(pending, R.id.lay5));
        assertEquals(View.GONE, shown(pending, R.id.lay9));
        assertEquals(activity.getResources().getColor(R.color.pendingstatus),
                ((TextView) pending.findViewById(R.id.bookstatsus_textview)).getCurrentTextColor());
    }

    @Test
    public void drawerBadgeOnRowFourAndSuccessIconOnRowZero() {
        int[] icons = new int[5];
        String[] titles = {"0", "1", "2", "3", "4"};
        FrameLayout parent = new FrameLayout(activity);
        // The constructor that takes true marks row 0 with the success image and leaves row 1
        // without it; the three-argument one leaves row 0 unmarked too.
        MenuListAdapter marked = new MenuListAdapter(activity, icons, titles, true);
        MenuListAdapter plain = new MenuListAdapter(activity, icons, titles);
        // NotificationId is static state, so it is set before each badge check: with zero the
        // badge on row 4 is hidden, and with one it shows on row 4 but stays hidden on row 3.
        NotificationId.setToZero();
        assertEquals(View.INVISIBLE, shown(plain.getView(4, null, parent), R.id.badge_notification_1));
        NotificationId.setToone(1);
        assertEquals(View.VISIBLE, shown(plain.getView(4, null, parent), R.id.badge_notification_1));
        assertEquals(View.INVISIBLE, shown(plain.getView(3, null, parent), R.id.badge_notification_1));
        assertEquals(View.VISIBLE, shown(marked.getView(0, null, parent), R.id.bookingsuccessimage));
        assertEquals(View.GONE, shown(marked.getView(1, null, parent), R.id.bookingsuccessimage));
        assertEquals(View.GONE, shown(plain.getView(0, null, parent), R.id.bookingsuccessimage));
    }

    @Test
    public void aRecycledCategoryRowShowsOnlyItsNewItemsImage() throws Exception {
        // Starts the local HTTP service once per JVM; it draws the category cover images that the
        // adapter and the synchronous load below fetch.
        WebServiceStandIn.start();
        ArrayList<FacilityCategoryModel> categories = new ArrayList<>();
        for (int id = 1; id <= 2; id++) {
            FacilityCategoryModel category = new FacilityCategoryModel();
            category.setFacilityImage("api.condo.example/images/" + id + ".png");
            categories.add(category);
        }
        FacilityCategoryAdapter adapter = new FacilityCategoryAdapter(activity, categories);
        ImageLoader loader = ImageLoader.getInstance();
        // With the memory cache emptied, image 1 must be fetched anew, while image 2 is put back
        // by a synchronous load with the adapter's own options, so the recycled row finds it
        // already cached.
        loader.clearMemoryCache();
        Bitmap second = loader.loadImageSync("http://api.condo.example/images/2.png", adapter.op);
        // the row starts loading the first image, then is recycled for the second, already cached
        View row = adapter.getView(0, null, new FrameLayout(activity));
        adapter.getView(1, row, new FrameLayout(activity));
        // Image 1 reaching the memory cache shows that the first load finished. The sleep and the
        // main-looper idle then run any display it posted, so a late image 1 overwriting the
        // reused row would make the assertion fail.
        AppDriver.waitFor(() -> loader.getMemoryCache().keys().stream().anyMatch(k -> k.startsWith("http://api.condo.example/images/1.png")));
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        // assertSame asks for the very bitmap loaded above, not just any image 2.
        assertSame(second, ((BitmapDrawable) row.getBackground()).getBitmap());
    }

    @Test
    public void emptyListsShowOneNoResultsRow() {
        // Each adapter gets an empty list yet reports one row; titles pairs each adapter, in the
        // same order, with the id of its row's title view.
        BaseAdapter[] adapters = {new MessagesAdapter(activity, new ArrayList<>()), new NoticesAdapter(activity, new ArrayList<>()),
                new UsefulGuideAdapter(activity, new ArrayList<>()), new TermsAdapter(activity, new ArrayList<>()),
                new FacilityCategoryAdapter(activity, new ArrayList<>())};
        int[] titles = {R.id.messagetopic, R.id.noticetexttitle, R.id.guidetexttitle, R.id.termcond1, R.id.listrow_countryname};
        for (int i = 0; i < adapters.length; i++) {
            assertEquals(1, adapters[i].getCount());
            assertEquals("No Results Found", text(adapters[i].getView(0, null, new FrameLayout(activity)), titles[i]));
        }
    }
}
