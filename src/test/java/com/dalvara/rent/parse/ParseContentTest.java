/*
 * Feeds ParseContent hand-written JSON and checks each parser's return value, along with what it
 * stores in PreferenceHelper or in static fields. The strings use single quotes, which org.json's
 * lenient parser accepts. In the cases here, a service error returns its ErrorMessage and empty
 * input gives null or false. Valid JSON that lacks expected keys gives an empty string or false.
 * setUp builds a new activity, parser and preference helper before each test.
 */
package com.dalvara.rent.parse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.dalvara.rent.FacilityHomeActivity;
import com.dalvara.rent.model.FacilityCategoryModel;
import com.dalvara.rent.utils.PreferenceHelper;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The parsers' results for success, a service error, empty, unparsable and missing keys. */
@RunWith(RobolectricTestRunner.class)
public class ParseContentTest {
    private Activity activity;
    private ParseContent parse;
    private PreferenceHelper prefs;

    @Before
    public void setUp() {
        // Both objects get the same activity, and the tests read back through prefs what the
        // parser stored.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        parse = new ParseContent(activity);
        prefs = new PreferenceHelper(activity);
    }

    @Test
    public void loginStoresTheUserOnlyWhenErrorMessageIsNull() {
        // The flags mix value types. IsOwner 'TRUE' reads back as true, IsTenant null as false and
        // IsBarFromBookingTC 'yes' as false, while IsSafetyDeposit true is stored as the string
        // "true".
        String user = "{'ErrorMessage':null,'UserId':'R-9','Id':'9','Name':'N','Email':'e','Status':'Active',"
                + "'IsOwner':'TRUE','IsTenant':null,'IsBarFromBookingMezz':true,'IsBarFromBookingBBQ':false,"
                + "'IsBarFromBookingTC':'yes','IsSafetyDeposit':true}";
        assertTrue(parse.isSuccessWithStoreId(user));
        assertEquals("9", prefs.getId());
        assertEquals("R-9", prefs.getUserId());
        // The id is also copied into a static field of FacilityHomeActivity.
        assertEquals("9", FacilityHomeActivity.CurrentUserId);
        assertTrue(prefs.getIsOwner());
        assertFalse(prefs.getIsTenant());
        assertTrue(prefs.getIsBarfromMezz());
        assertFalse(prefs.getIsBarfromTC());
        assertEquals("true", prefs.getIsdepositStatus());

        // A non-null ErrorMessage gives false and is shown as a toast. Empty text, text that is
        // not JSON, and an object without ErrorMessage also give false.
        assertFalse(parse.isSuccessWithStoreId("{'ErrorMessage':'Locked out'}"));
        assertEquals("Locked out", ShadowToast.getTextOfLatestToast());
        assertFalse(parse.isSuccessWithStoreId(""));
        assertFalse(parse.isSuccessWithStoreId("not json"));
        assertFalse(parse.isSuccessWithStoreId("{'Name':'N'}"));
    }

    @Test
    public void dateStatusAndMonthlyMaximum() {
        String date = "'IsContainError':false,'ErrorMessage':null,'FacilityId':1,'Date':'d','SlotTaken':2,";
        // IsFullyBooked chooses between two fixed words; when IsContainError is true, the
        // ErrorMessage is returned in their place, here Closed.
        assertEquals("IsFullyBooked", parse.isSuccessWithDate("{" + date + "'IsFullyBooked':true}"));
        assertEquals("Slotavailable", parse.isSuccessWithDate("{" + date + "'IsFullyBooked':false}"));
        assertEquals("Closed", parse.isSuccessWithDate("{" + date.replace("false,'ErrorMessage':null", "true,'ErrorMessage':'Closed'")
                + "'IsFullyBooked':false}"));
        // Empty input gives null, while valid JSON lacking FacilityId, Date and SlotTaken gives an
        // empty string.
        assertNull(parse.isSuccessWithDate(""));
        assertEquals("", parse.isSuccessWithDate("{'IsContainError':false,'ErrorMessage':null,'IsFullyBooked':false}"));

        String max = "'IsContainError':false,'ErrorMessage':null,'FacilityId':1,'UserId':1,'Date':'d','BookingCount':2,";
        // IsMaxBooked maps to MaxReached or Dateavailable in the same way, and an object lacking
        // ErrorMessage and the other fields gives an empty string.
        assertEquals("MaxReached", parse.isMaxBookingReached("{" + max + "'IsMaxBooked':true}"));
        assertEquals("Dateavailable", parse.isMaxBookingReached("{" + max + "'IsMaxBooked':false}"));
        assertEquals("No user", parse.isMaxBookingReached("{" + max.replace("false,'ErrorMessage':null", "true,'ErrorMessage':'No user'")
                + "'IsMaxBooked':false}"));
        assertEquals("", parse.isMaxBookingReached("{'IsContainError':false,'IsMaxBooked':false}"));
    }

    @Test
    public void bookingSavedCancelledAndItsHistory() {
        String saved = "{'IsContainError':false,'ErrorMessage':null,'Id':77,'FacilityId':1,'UserId':1,'Status':'Confirmed'}";
        // A saved booking returns Booked and stores its Id, 77, as the confirmation id; an error
        // returns its message, and empty input gives null.
        assertEquals("Booked", parse.isBookingSuccess(saved));
        assertEquals("77", prefs.getBookConfirmID());
        assertEquals("Taken", parse.isBookingSuccess(saved.replace("false,'ErrorMessage':null", "true,'ErrorMessage':'Taken'")));
        assertNull(parse.isBookingSuccess(""));

        // The status is compared case-sensitively here: lowercase cancelled gives Error.
        assertEquals("Cancelled", parse.isBookingCancelled(saved.replace("Confirmed", "Cancelled")));
        assertEquals("Error", parse.isBookingCancelled(saved.replace("Confirmed", "cancelled")));
        assertEquals("Gone", parse.isBookingCancelled(saved.replace("false,'ErrorMessage':null", "true,'ErrorMessage':'Gone'")));
        assertEquals("", parse.isBookingCancelled("{'IsContainError':false,'Status':'Cancelled'}"));

        // History counts as available whenever Bookings is an array, even an empty one. A JSON
        // null gives No History, a missing key gives an empty string, and empty input gives null.
        assertEquals("HistoryAvailable", parse.isBookingHistoryCheck("{'Bookings':[]}"));
        assertEquals("No History", parse.isBookingHistoryCheck("{'Bookings':null}"));
        assertEquals("", parse.isBookingHistoryCheck("{}"));
        assertNull(parse.isBookingHistoryCheck(""));
    }

    @Test
    public void contactsAreCutAndJoinedAndGcmRegistrationIsStored() {
        String contacts = "{'IsContainError':false,'ErrorMessage':null,'Address':'1 Harbourview Avenue #01-01, Singapore 098765',"
                + "'Telephone':'6','Facsimile':'7','Email':'e','ClubhouseTelephone':'8','ClubhouseEmail':'c','SecurityTelephone':'9'}";
        // The address is split at its comma, with the following space dropped, and joined to the
        // seven other fields by colons. An address with no comma leaves its second part empty,
        // which gives two colons in a row.
        assertEquals("1 Harbourview Avenue #01-01:Singapore 098765:6:7:e:8:c:9", parse.GetcontactDetails(contacts));
        assertEquals("Down", parse.GetcontactDetails(contacts.replace("false,'ErrorMessage':null", "true,'ErrorMessage':'Down'")));
        // An object that lacks the other contact fields gives an empty string.
        assertEquals("", parse.GetcontactDetails("{'IsContainError':false,'ErrorMessage':null,'Address':'a'}"));
        assertEquals("1 Harbour Road::6:7:e:8:c:9", parse.GetcontactDetails(contacts.replace("1 Harbourview Avenue #01-01, Singapore 098765", "1 Harbour Road")));

        String gcm = "{'IsContainError':false,'ErrorMessage':null,'RegistrationId':'r','DeviceType':'Android','UserId':1,'Id':5,'Status':'Active'}";
        // Registration stores the returned Id as the GCM id. An empty Id gives Error, a service
        // error gives its message, and missing fields give an empty string.
        assertEquals("Registered", parse.isGCMRegistered(gcm));
        assertEquals("5", prefs.getGCMId());
        assertEquals("Error", parse.isGCMRegistered(gcm.replace("'Id':5", "'Id':''")));
        assertEquals("Bad", parse.isGCMRegistered(gcm.replace("false,'ErrorMessage':null", "true,'ErrorMessage':'Bad'")));
        assertEquals("", parse.isGCMRegistered("{'IsContainError':false,'ErrorMessage':null,'Id':5}"));
    }

    @Test
    public void categoriesAreDeduplicatedAndParsingStopsAtABadElement() {
        // A facility template whose category id, name and cover image vary. The second facility
        // repeats category 1 with its id as a string, and the fourth has no Category at all.
        String facility = "{'Id':%d,'Name':'F','Status':'A','Category':{'Id':%s,'Name':'C%s','Status':'A','BookingFee':'5','Deposit':0,'CoverImage':'i'}}";
        String list = "{'Facilities':[" + String.format(facility, 1, "1", "1") + "," + String.format(facility, 2, "'1'", "1") + ","
                + String.format(facility, 3, "2", "2") + ",{'Id':4,'Name':'F'}," + String.format(facility, 5, "3", "3") + "]}";
        // Only categories 1 and 2 come back. The quoted '1' counts as a duplicate of 1, and
        // parsing stops at facility 4, so category 3 after it is not added.
        ArrayList<FacilityCategoryModel> categories = parse.parseFacilityTypes(list, new ArrayList<FacilityCategoryModel>());
        assertEquals(2, categories.size());
        assertEquals(1, categories.get(0).getCategoryId());
        assertEquals(2, categories.get(1).getCategoryId());
        // The category's CoverImage becomes the model's facility image.
        assertEquals("i", categories.get(0).getFacilityImage());
    }
}
