/*
 * Turns JSON text from the booking web service into model lists, status strings or flags, and
 * saves login, booking and push-registration values through PreferenceHelper. Each method parses
 * its own input into a new JSONObject, so the methods can be called in any order and share only
 * the activity and the PreferenceHelper built in the constructor. The list parsers append to a
 * list the caller passes in and return that same list. The status methods map server flags onto
 * fixed strings such as "Booked" or "MaxReached", which callers compare against. Each method
 * catches JSONException, prints it and returns whatever it had built up to that point.
 */
package com.dalvara.rent.parse;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.dalvara.rent.FacilityHomeActivity;
import com.dalvara.rent.R;
import com.dalvara.rent.model.FacilityCategoryModel;
import com.dalvara.rent.model.FacilityModel;
import com.dalvara.rent.model.GuidelinesModel;
import com.dalvara.rent.model.MessagesModel;
import com.dalvara.rent.model.MyBookingsModel;
import com.dalvara.rent.model.NoticesModel;
import com.dalvara.rent.model.TermsConditionmodel;
import com.dalvara.rent.model.TimeSlotModel;
import com.dalvara.rent.utils.AndyUtils;
import com.dalvara.rent.utils.AppLog;
import com.dalvara.rent.utils.PreferenceHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the JSON responses of the web service into models and preferences.
 */
public class ParseContent {


    /**
     * Created once in the constructor from the same activity; the login, booking and registration
     * parsers write through it, so their results persist beyond the call that parsed them.
     */
    private PreferenceHelper preferenceHelper;
    /**
     * Context for the toasts shown by the login parser and for building the PreferenceHelper.
     */
    private Activity activity;
    private final String KEY_SUCCESS = "success";
    /**
     * Read by getMessage, and by the else branch of the login parser, as the key holding an error
     * text.
     */
    private final String KEY_ERROR = "error";
    private final String NAME = "name";
    private final String MIN_FARE = "min_fare";
    private final String MAX_SIZE = "max_size";
    /**
     * Read by getErrorCode, which expects an integer or integer text under this key.
     */
    private final String KEY_ERROR_CODE = "error_code";

    /**
     * Top-level array keys, one per response type; the same "Facilities" key serves both the
     * category parser and the per-category facility parser.
     */
    private final String FACILITYTYPES = "Facilities";
    private final String TIMESLOTTYPES = "TimeSlots";
    private final String MYBOOKIGNLIST = "Bookings";
    private final String FACILITY = "Facility";
    private final String NOTICES = "Notices";
    private final String USEFULGUIDE = "UsefulGuides";
    private final String TERMS = "TermsConditions";
    private final String MESSAGES = "Messages";
    int[] facilityimagarray = new int[]{R.drawable.bbqpavillion, R.drawable.bbqpavillion, R.drawable.bbqpavillion, R.drawable.bbqpavillion, R.drawable.bbqpavillion, R.drawable.bbqpavillion, R.drawable.bbqpavillion, R.drawable.bbqpavillion, R.drawable.bbqpavillion};
    int[] facilitycatimagarray = new int[]{R.drawable.bbqpavillion, R.drawable.bbqpavillion, R.drawable.bbqpavillion, R.drawable.bbqpavillion};
    public static final String DATE = "date";

    private final String ICON = "icon";
    private final String PRICE_PER_UNIT_TIME = "price_per_unit_time";
    private final String PRICE_PER_UNIT_DISTANCE = "price_per_unit_distance";


    /**
     * The same activity backs both the toasts and the preference store, so a ParseContent is bound
     * to the screen that built it.
     */
    public ParseContent(Activity activity) {
        this.activity = activity;
        this.preferenceHelper = new PreferenceHelper(activity);
    }


    /**
     * Parses a login response and returns true when its ErrorMessage is JSON null. On success it
     * copies the user's profile fields into preferences and into a static field; otherwise it
     * toasts the server message. Empty input, malformed JSON or a missing key all end in false,
     * except when a key goes missing after the success flag is set (see below).
     */
    public boolean isSuccessWithStoreId(String result) {
        AppLog.Log("Condominium RENT", result);
        if (TextUtils.isEmpty(result)) {
            return false;
        }
        boolean isSuccess = false;

        try {

            JSONObject response = new JSONObject(result);

            if (response != null) {

                AppLog.Log("TAG", "Json Object LOGIN" + response.toString());

                // On a successful login the server sends ErrorMessage as JSON null; getString
                // turns that null into the four-character text "null", which is why the check
                // compares against that string rather than against Java null.
                String loginstatus = response.getString("ErrorMessage");
                if (loginstatus.equals("null")) {
                    // The flag is set before the preference writes, so if a later key is missing,
                    // getString throws, the catch swallows it, and the method still returns true
                    // with only the earlier fields saved.
                    isSuccess = true;

                    preferenceHelper.putUserId(response.getString("UserId"));
                    // Boolean.parseBoolean gives true only for "true" in any case; any other text,
                    // including "null" or "1", stores false.
                    preferenceHelper.putIsOwner(Boolean.parseBoolean(response.getString("IsOwner")));
                    preferenceHelper.putIsTenant(Boolean.parseBoolean(response.getString("IsTenant")));
                    preferenceHelper.putName(response.getString("Name"));
                    preferenceHelper.putEmail(response.getString("Email"));
                    preferenceHelper.putId(response.getString("Id"));
                    // Sets a static field on the home activity that any screen can read; it takes
                    // the "Id" value, the same one saved by putId, not the separate "UserId"
                    // value.
                    FacilityHomeActivity.CurrentUserId = response.getString("Id");
                    preferenceHelper.putStatus(response.getString("Status"));
                    preferenceHelper.putIsBarfromMezz(Boolean.parseBoolean(response.getString("IsBarFromBookingMezz")));
                    preferenceHelper.putIsBarfromBBQ(Boolean.parseBoolean(response.getString("IsBarFromBookingBBQ")));
                    preferenceHelper.putIsBarfromTC(Boolean.parseBoolean(response.getString("IsBarFromBookingTC")));
                    preferenceHelper.putIsdepositStatus(response.getString("IsSafetyDeposit"));

                } else {
                    // Any ErrorMessage other than null is shown verbatim to the user, and the
                    // method returns false.
                    AndyUtils.showToast(loginstatus, activity);
                }
            } else {
                String error = response.getString(KEY_ERROR);
                AndyUtils.showToast(error, activity);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return isSuccess;


    }


    /**
     * Builds a list of distinct facility categories from a response that lists facilities, each
     * carrying its nested Category object. Categories are de-duplicated by their Id text, in the
     * order they first appear, so only the first facility seen supplies a category's name, status
     * and cover image. Example: facilities whose categories have Ids 2, 2, 5 add two entries, 2
     * then 5. Only Ids seen in this call count as duplicates, so calling twice with the same list
     * appends the categories again.
     */
    public ArrayList<FacilityCategoryModel> parseFacilityTypes(String result, ArrayList<FacilityCategoryModel> FacilityCategoryList) {

        ArrayList<String> CategoryAvaialable = new ArrayList<String>();
        ArrayList<FacilityModel> FacilityList_TMP = new ArrayList<FacilityModel>();

        try {

            JSONObject response = new JSONObject(result);

            if (response != null) {
                AppLog.Log("TAG", "Json Object FACILITYLIST" + response.toString());
                JSONArray categoryListArray = response.getJSONArray(FACILITYTYPES);
                AppLog.Log("TAG", "Json Object FACILITYLIST LENGTH" + categoryListArray.length());
                for (int i = 0; i < categoryListArray.length(); i++) {

                    /* Facility Implementation*/
                    FacilityModel facilitymodel = new FacilityModel();
                    JSONObject Facility_obj = categoryListArray.getJSONObject(i);

                    /* Facility*/
                    int FACLID = Facility_obj.getInt("Id");
                    facilitymodel.setFacilityId(FACLID);

                    String FACLNAME = Facility_obj.getString("Name");
                    facilitymodel.setFacilityname(FACLNAME);

                    String FACLSTATUS = Facility_obj.getString("Status");
                    facilitymodel.setFacilityStatus(FACLSTATUS);

                    JSONObject Category_obj = Facility_obj.getJSONObject("Category");
                    String FCName = Category_obj.getString("Name");
                    String FCId = Category_obj.getString("Id");
                    String FCStatus = Category_obj.getString("Status");
                    // The Id arrives as text and must be numeric; otherwise Integer.parseInt
                    // throws NumberFormatException, which the JSONException handler does not
                    // catch, so it escapes to the caller.
                    facilitymodel.setFacilityCatId(Integer.parseInt(FCId));
                    facilitymodel.setFacilityCatName(FCName);

                    String FCBookingFee = Category_obj.getString("BookingFee");
                    String FCDeposit = Category_obj.getString("Deposit");
                    String FCcoverImage = Category_obj.getString("CoverImage");
                    // BookingFee and Deposit must parse as floats; text such as "" or "null"
                    // throws NumberFormatException out of the method.
                    facilitymodel.setFaclBookingFee(Float.parseFloat(FCBookingFee));
                    facilitymodel.setFaclDepositFee(Float.parseFloat(FCDeposit));

                    /* Adding Facility Category*/

                    if (CategoryAvaialable.contains(FCId)) {

                        Log.e("TAG", "Category Already Avaialble" + FCName);
                    } else {

                        /* Need to add in Category list*/
                        CategoryAvaialable.add(FCId);

                        FacilityCategoryModel categorymodel = new FacilityCategoryModel();
                        categorymodel.setCategoryId(Integer.parseInt(FCId));
                        categorymodel.setCategoryname(FCName);
                        categorymodel.setCategoryStatus(FCStatus);
                        categorymodel.setFacilityImage(FCcoverImage);
                        FacilityCategoryList.add(categorymodel);
                        Log.v("TAG", "Need to add Category" + FCName);
                    }

                    // Every facility model is collected here, whether or not its category was new.
                    FacilityList_TMP.add(facilitymodel);

                }

                /*Category List Loop*/
                AppLog.Log("TAG", "After LOop Calegory List Length" + CategoryAvaialable.size());
                AppLog.Log("TAG", "After LOop Calegory MODEL List Length" + FacilityCategoryList.size());

                // Logging only; it has no effect on the returned list.
                for (int k = 0; k < FacilityCategoryList.size(); k++) {
                    Log.e("TAG", "Loop ID" + FacilityCategoryList.get(k).getCategoryId() + "NAme" + FacilityCategoryList.get(k).getCategoryname());
                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return FacilityCategoryList;

    }


    /**
     * Reads the same "Facilities" array as parseFacilityTypes but keeps one FacilityModel per
     * element, with its category Id, name, booking fee and deposit copied into each model, with no
     * de-duplication and no cover image. Models are appended in server order, and if an element
     * fails partway, the ones already added stay in the list.
     */
    public ArrayList<FacilityModel> parseFacilityListByCategory(String result, ArrayList<FacilityModel> FacilityList) {

        try {

            JSONObject response = new JSONObject(result);

            if (response != null) {
                AppLog.Log("TAG", "Json Object FACILITYLIST" + response.toString());
                JSONArray FacilityListArray = response.getJSONArray(FACILITYTYPES);
                AppLog.Log("TAG", "Json Object FACILITYLIST LENGTH" + FacilityListArray.length());
                for (int i = 0; i < FacilityListArray.length(); i++) {
                    FacilityModel model = new FacilityModel();
                    JSONObject jsonObject = FacilityListArray.getJSONObject(i);
                    /* FACILITY */
                    int FACLID = jsonObject.getInt("Id");
                    model.setFacilityId(FACLID);

                    String FACLNAME = jsonObject.getString("Name");
                    model.setFacilityname(FACLNAME);

                    String FACLSTATUS = jsonObject.getString("Status");
                    model.setFacilityStatus(FACLSTATUS);

                    /* FACILITY CATEGORY*/
                    JSONObject Category_obj = jsonObject.getJSONObject("Category");
                    String FCName = Category_obj.getString("Name");
                    String FCId = Category_obj.getString("Id");
                    String FCStatus = Category_obj.getString("Status");
                    // Same numeric-text rule as the category parser: a non-numeric category Id or
                    // fee throws NumberFormatException past the catch.
                    model.setFacilityCatId(Integer.parseInt(FCId));
                    model.setFacilityCatName(FCName);

                    String FCBookingFee = Category_obj.getString("BookingFee");
                    String FCDeposit = Category_obj.getString("Deposit");
                    model.setFaclBookingFee(Float.parseFloat(FCBookingFee));
                    model.setFaclDepositFee(Float.parseFloat(FCDeposit));

                    FacilityList.add(model);

                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return FacilityList;

    }

    /**
     * Appends one TermsConditionmodel per element of the "TermsConditions" array, keeping each
     * entry's Id and Description in server order. The entries are not sorted or de-duplicated
     * here.
     */
    public ArrayList<TermsConditionmodel> parseTermsCondition(String result, ArrayList<TermsConditionmodel> TermsConditionList) {

        try {

            JSONObject response = new JSONObject(result);

            if (response != null) {
                AppLog.Log("TAG", "Json Object FACILITYLIST" + response.toString());
                JSONArray FacilityListArray = response.getJSONArray(TERMS);
                AppLog.Log("TAG", "Json Object FACILITYLIST LENGTH" + FacilityListArray.length());
                for (int i = 0; i < FacilityListArray.length(); i++) {
                    TermsConditionmodel model = new TermsConditionmodel();
                    JSONObject jsonObject = FacilityListArray.getJSONObject(i);
                    /* TERMS */
                    String FLNAME = jsonObject.getString("Description");
                    // getInt also accepts numeric text such as "7", but throws JSONException for
                    // non-numeric text, which ends the loop and leaves only the earlier terms in
                    // the list.
                    int FLID = jsonObject.getInt("Id");
                    model.setTermsId(FLID);
                    model.setTermsDesc(FLNAME);
                    AppLog.Log("TAG", "Desc DETAILS" + FLNAME);

                    TermsConditionList.add(model);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return TermsConditionList;

    }


    /**
     * Checks whether a date still has free slots. It returns null for empty input, the server's
     * ErrorMessage when IsContainError is true, "IsFullyBooked" when IsFullyBooked is true, and
     * otherwise "Slotavailable". Example: IsContainError "false" and IsFullyBooked "true" give
     * "IsFullyBooked". Malformed JSON or any missing key leaves the empty string.
     */
    public String isSuccessWithDate(String result) {
        String status = "";
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        try {
            JSONObject response = new JSONObject(result);

            if (response != null) {

                // getString turns a JSON boolean into "true" or "false", and Boolean.valueOf then
                // reads it case-insensitively, so both true and "TRUE" count as true.
                boolean iserror = Boolean.valueOf(response.getString("IsContainError"));
                String errormessage = response.getString("ErrorMessage");
                // These keys are read though their values are not used in the result; because
                // getString throws when a key is absent, a response without any one of them yields
                // the empty string.
                String facilityid = response.getString("FacilityId");
                String selecteddate = response.getString("Date");
                String slottaken = response.getString("SlotTaken");
                boolean isbooked = Boolean.valueOf(response.getString("IsFullyBooked"));


                AppLog.Log("TAG", "Json Object ISCONTAIN ERRRO" + iserror + "Booked" + isbooked);
                // The error check comes first, so an error response returns its message even if
                // IsFullyBooked is also true.
                if (iserror == true) {
                    status = errormessage;

                } else {
                    if (isbooked == true) {
                        status = "IsFullyBooked";

                    } else {
                        status = "Slotavailable";
                    }
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return status;

    }

    /**
     * Checks whether a user has hit the booking limit for a date. It returns null for empty input,
     * ErrorMessage when IsContainError is true, "MaxReached" when IsMaxBooked is true, and
     * otherwise "Dateavailable". All seven keys must be present, or the method returns the empty
     * string.
     */
    public String isMaxBookingReached(String result) {
        String status = "";

        AppLog.Log("TAG", "MAX BOOKING CHECK RESPONSE" + result);
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        try {
            JSONObject response = new JSONObject(result);

            if (response != null) {

                boolean iserror = Boolean.valueOf(response.getString("IsContainError"));
                // Like IsContainError, IsMaxBooked may arrive as a JSON boolean or as text; only a
                // case-insensitive "true" counts.
                boolean isfullbookedstatus = Boolean.valueOf(response.getString("IsMaxBooked"));
                String errormessage = response.getString("ErrorMessage");
                String facilityid = response.getString("FacilityId");
                String userid = response.getString("UserId");
                String selecteddate = response.getString("Date");
                String bookingcount = response.getString("BookingCount");

                AppLog.Log("TAG", "Json Object ISCONTAIN ERRRO" + iserror + "Fully Booked Status" + isfullbookedstatus);
                if (iserror == true) {
                    status = errormessage;

                } else {
                    if (isfullbookedstatus == true) {
                        status = "MaxReached";
                    } else {
                        status = "Dateavailable";
                    }


                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * Appends one TimeSlotModel per element of the "TimeSlots" array, with its Id, Name and
     * Status, keeping the server's order. A missing key in any element stops the loop and keeps
     * the slots added before it.
     */
    public ArrayList<TimeSlotModel> parseTimeslotTypes(String result, ArrayList<TimeSlotModel> timeslotlist) {


        try {

            JSONObject response = new JSONObject(result);

            if (response != null) {
                AppLog.Log("TAG", "Json Object TIMESLOTLIST" + response.toString());
                JSONArray timeslotarray = response.getJSONArray(TIMESLOTTYPES);
                AppLog.Log("TAG", "Json Object TIMESLOTLIST LENGTH" + timeslotarray.length());
                for (int i = 0; i < timeslotarray.length(); i++) {

                    /* Time Slot Implementation*/
                    TimeSlotModel timeslotmodel = new TimeSlotModel();
                    JSONObject Timeslotobj = timeslotarray.getJSONObject(i);

                    /* Time Slot*/
                    int FACLID = Timeslotobj.getInt("Id");
                    timeslotmodel.setTimeSlotId(FACLID);

                    String FACLNAME = Timeslotobj.getString("Name");
                    timeslotmodel.setTimeSlotName(FACLNAME);

                    String FACLSTATUS = Timeslotobj.getString("Status");
                    timeslotmodel.setTimeSlotStatus(FACLSTATUS);

                    AppLog.Log("TAG", "Timeslot NAme" + FACLNAME);
                    timeslotlist.add(timeslotmodel);
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return timeslotlist;
    }


    /**
     * Reads the response to a booking request. An error response returns ErrorMessage; otherwise
     * the booking Id is saved as the confirmation Id and the method returns "Booked". Empty input
     * returns null. Malformed JSON or any missing key returns the empty string without saving
     * anything.
     */
    public String isBookingSuccess(String result) {
        String status = "";

        AppLog.Log("TAG", "BOOKING FACILITY RESPONSE" + result);
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        try {
            JSONObject response = new JSONObject(result);

            if (response != null) {

                boolean iserror = Boolean.valueOf(response.getString("IsContainError"));
                String errormessage = response.getString("ErrorMessage");
                String bookingid = response.getString("Id");
                String facilityid = response.getString("FacilityId");
                String userid = response.getString("UserId");
                String bookingstatus = response.getString("Status");

                AppLog.Log("TAG", "Json Object ISCONTAIN ERRRO" + iserror + "Booked Status" + bookingstatus);
                if (iserror == true) {
                    status = errormessage;

                } else {
                    if (bookingid != null) {
                        status = "Booked";
                        // Saving to preferences keeps the confirmation Id available after this
                        // call returns, and it replaces any earlier confirmation Id.
                        preferenceHelper.putBookConfirmID(bookingid);

                    } else {
                        status = "Dateavailable";
                    }


                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * Reports whether the user has booking history by checking only the type of the "Bookings"
     * value. A JSON array, even an empty one, gives "HistoryAvailable". Any other value, such as
     * JSON null or an object, gives "No History". If the key is absent, get throws and the method
     * returns the empty string; empty input returns null.
     */
    public String isBookingHistoryCheck(String result) {
        String status = "";

        AppLog.Log("TAG", "BOOKING FACILITY RESPONSE" + result);
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        try {
            JSONObject response = new JSONObject(result);

            if (response != null) {


                Object json = response.get("Bookings");
                if (json instanceof JSONArray) {

                    // It's an array
                    Log.i("TAG", "CHECK JSON ARRAY");
                    status = "HistoryAvailable";

                } else {
                    // No booking array in the response
                    Log.i("TAG", "CHECK JSON NULL");
                    status = "No History";
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * Appends one MyBookingsModel per element of the "Bookings" array. Each model combines the
     * booking's own fields with its nested Facility, the Category inside that Facility, and the
     * TimeSlot object. Every listed key must be present in each booking; the first missing one
     * stops the loop and keeps the bookings added so far.
     */
    public ArrayList<MyBookingsModel> parseMybookingList(String result, ArrayList<MyBookingsModel> MyBookingsList) {


        try {

            JSONObject response = new JSONObject(result);

            if (response != null) {
                AppLog.Log("TAG", "Json Object BOOKING LIST" + response.toString());
                JSONArray Bookinglistarray = response.getJSONArray(MYBOOKIGNLIST);
                AppLog.Log("TAG", "Json Object BOOKING LIST LENGTH" + Bookinglistarray.length());
                for (int i = 0; i < Bookinglistarray.length(); i++) {

                    /* Booking Implementation*/
                    MyBookingsModel bookingsmodel = new MyBookingsModel();
                    JSONObject bookingobj = Bookinglistarray.getJSONObject(i);

                    /* Booking*/
                    int BOOKINGID = bookingobj.getInt("Id");
                    bookingsmodel.setBookingId(BOOKINGID);

                    String BOOKING_SOURCE = bookingobj.getString("Source");
                    bookingsmodel.setBookingSource(BOOKING_SOURCE);

                    String IS_DEPOSIT_REFUND = bookingobj.getString("IsDepositRefund");
                    // IsDepositRefund becomes true only for the text "true" in any case; JSON null
                    // reads as "null" and becomes false.
                    bookingsmodel.setIsDepRefund(Boolean.parseBoolean(IS_DEPOSIT_REFUND));

                    String BOOKINGSTATUS = bookingobj.getString("Status");
                    bookingsmodel.setBookingStatus(BOOKINGSTATUS);

                    int USERID = bookingobj.getInt("UserId");
                    bookingsmodel.setUserId(USERID);

                    int FACLID = bookingobj.getInt("FacilityId");
                    bookingsmodel.setFacilityId(FACLID);

                    JSONObject Facility_obj = bookingobj.getJSONObject(FACILITY);
                    String FACLNAME = Facility_obj.getString("Name");
                    bookingsmodel.setFacilityname(FACLNAME);

                    // The facility status is taken from the booking's own Status, so it always
                    // equals the booking status set above, not the Facility object's Status.
                    String FACLSTATUS = bookingobj.getString("Status");
                    bookingsmodel.setFacilityStatus(FACLSTATUS);


                    // The Category sits inside the Facility object, not directly on the booking,
                    // so its fields come from Facility_obj.
                    JSONObject Category_obj = Facility_obj.getJSONObject("Category");
                    String FCName = Category_obj.getString("Name");
                    String FCId = Category_obj.getString("Id");
                    String FCStatus = Category_obj.getString("Status");
                    bookingsmodel.setFacCategoryId(Integer.parseInt(FCId));
                    bookingsmodel.setFacCategoryName(FCName);

                    String FCBookingFee = Category_obj.getString("BookingFee");
                    String FCDeposit = Category_obj.getString("Deposit");
                    bookingsmodel.setFaclBookingFee(Float.parseFloat(FCBookingFee));
                    bookingsmodel.setFaclDepositFee(Float.parseFloat(FCDeposit));

                    // Both dates are kept as the raw server text; no date parsing or time-zone
                    // handling happens here.
                    String SELECTEDDATE = bookingobj.getString("SelectedDate");
                    bookingsmodel.setSelectedDate(SELECTEDDATE);

                    String CREATEDDATE = bookingobj.getString("CreatedDate");
                    bookingsmodel.setCreatedDate(CREATEDDATE);


                    int TIMESLOTID = bookingobj.getInt("TimeSlotId");
                    bookingsmodel.setTimeslotId(TIMESLOTID);

                    JSONObject TIMESLOT_obj = bookingobj.getJSONObject("TimeSlot");
                    String TIMESLOTNAME = TIMESLOT_obj.getString("Name");
                    bookingsmodel.setTimeslotName(TIMESLOTNAME);


                    MyBookingsList.add(bookingsmodel);
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return MyBookingsList;
    }


    /**
     * Appends one NoticesModel per element of the "Notices" array, in server order. Hits and
     * SequenceNo are kept as text, so no numeric sorting by sequence happens here. A missing key
     * in any element stops the loop and keeps the notices added before it.
     */
    public ArrayList<NoticesModel> parseNoticesList(String result, ArrayList<NoticesModel> NoticeList) {


        try {

            JSONObject response = new JSONObject(result);

            if (response != null) {
                AppLog.Log("TAG", "Json Object Notices LIST" + response.toString());
                JSONArray NoticesListarray = response.getJSONArray(NOTICES);
                AppLog.Log("TAG", "Json Object NOTICES LIST LENGTH" + NoticesListarray.length());
                for (int i = 0; i < NoticesListarray.length(); i++) {

                    /* Notice Implementation*/
                    NoticesModel noticesModel = new NoticesModel();
                    JSONObject noticeobj = NoticesListarray.getJSONObject(i);

                    /* Notice*/
                    String NOTICENAME = noticeobj.getString("Name");
                    noticesModel.setNoticename(NOTICENAME);

                    String NOTICEURL = noticeobj.getString("URL");
                    noticesModel.setNoticeurl(NOTICEURL);

                    String NOTICEHITS = noticeobj.getString("Hits");
                    noticesModel.setNoticeHits(NOTICEHITS);

                    String NOTICESEQNO = noticeobj.getString("SequenceNo");
                    noticesModel.setNoticeSequenceNo(NOTICESEQNO);

                    String NOTICESTATUS = noticeobj.getString("Status");
                    noticesModel.setNoticeStatus(NOTICESTATUS);

                    int NOTICEID = noticeobj.getInt("Id");
                    noticesModel.setNoticesId(NOTICEID);


                    NoticeList.add(noticesModel);
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return NoticeList;
    }

    /**
     * Appends one GuidelinesModel per element of the "UsefulGuides" array, with the same fields as
     * a notice plus the guide's nested Category Id and name. A missing Category object or key ends
     * the loop and keeps the guides already added.
     */
    public ArrayList<GuidelinesModel> parseUsefulGuideList(String result, ArrayList<GuidelinesModel> GuideList) {


        try {

            JSONObject response = new JSONObject(result);

            if (response != null) {
                AppLog.Log("TAG", "Json Object Notices LIST" + response.toString());
                JSONArray GuideListarray = response.getJSONArray(USEFULGUIDE);
                AppLog.Log("TAG", "Json Object NOTICES LIST LENGTH" + GuideListarray.length());
                for (int i = 0; i < GuideListarray.length(); i++) {

                    /* Guide Implementation*/
                    GuidelinesModel guidemodel = new GuidelinesModel();
                    JSONObject guideobj = GuideListarray.getJSONObject(i);

                    /* Guide*/
                    String GUIDENAME = guideobj.getString("Name");
                    guidemodel.setGuideName(GUIDENAME);

                    String GUIDEURL = guideobj.getString("URL");
                    guidemodel.setGuideurl(GUIDEURL);

                    String GUIDEHITS = guideobj.getString("Hits");
                    guidemodel.setGuideHits(GUIDEHITS);

                    String GUIDESEQNO = guideobj.getString("SequenceNo");
                    guidemodel.setGuideSequenceNo(GUIDESEQNO);

                    String GUIDESTATUS = guideobj.getString("Status");
                    guidemodel.setGuideStatus(GUIDESTATUS);

                    int GUIDEID = guideobj.getInt("Id");
                    guidemodel.setGuideId(GUIDEID);

                    JSONObject Category_obj = guideobj.getJSONObject("Category");
                    // getInt here means the category Id may come as a number or as numeric text,
                    // unlike the facility parsers, which parse the Id text themselves.
                    int GCid = Category_obj.getInt("Id");
                    guidemodel.setGuideCatId(GCid);

                    String GCName = Category_obj.getString("Name");
                    guidemodel.setGuideCatName(GCName);


                    GuideList.add(guidemodel);
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return GuideList;
    }


    /**
     * Appends one MessagesModel per element of the "Messages" array. UserId is kept as text here,
     * while the message Id goes through getInt, so a non-numeric Id stops the loop and keeps the
     * messages added so far.
     */
    public ArrayList<MessagesModel> parseNotificationList(String result, ArrayList<MessagesModel> MessageList) {


        try {

            JSONObject response = new JSONObject(result);

            if (response != null) {
                AppLog.Log("TAG", "Json Object Notification LIST" + response.toString());
                JSONArray Messagelistarray = response.getJSONArray(MESSAGES);
                AppLog.Log("TAG", "Json Object Notification LIST LENGTH" + Messagelistarray.length());
                for (int i = 0; i < Messagelistarray.length(); i++) {

                    /* Message Implementation*/
                    MessagesModel messagesModel = new MessagesModel();
                    JSONObject messageobj = Messagelistarray.getJSONObject(i);

                    /* Message*/
                    String MSGUserId = messageobj.getString("UserId");
                    messagesModel.setMessageUserid(MSGUserId);

                    String MSGTOPIC = messageobj.getString("Topic");
                    messagesModel.setMessageTopic(MSGTOPIC);

                    String MSGDESC = messageobj.getString("Description");
                    messagesModel.setMessageDesc(MSGDESC);

                    String MSGCREATEDAT = messageobj.getString("CreatedDate");
                    messagesModel.setMessagecreateDate(MSGCREATEDAT);

                    String MSGSTATUS = messageobj.getString("Status");
                    messagesModel.setMessageStatus(MSGSTATUS);

                    int MSGID = messageobj.getInt("Id");
                    messagesModel.setMessageId(MSGID);

                    MessageList.add(messagesModel);
                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return MessageList;
    }

    /**
     * Reads a cancellation response. It returns ErrorMessage when IsContainError is true,
     * "Cancelled" when Status equals "Cancelled" exactly, case included, and "Error" for any other
     * status. Empty input returns null; malformed JSON or a missing key returns the empty string.
     */
    public String isBookingCancelled(String result) {
        String status = "";

        AppLog.Log("TAG", "BOOKING FACILITY RESPONSE" + result);
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        try {
            JSONObject response = new JSONObject(result);

            if (response != null) {

                boolean iserror = Boolean.valueOf(response.getString("IsContainError"));
                String errormessage = response.getString("ErrorMessage");
                String bookingid = response.getString("Id");
                String facilityid = response.getString("FacilityId");
                String userid = response.getString("UserId");
                String bookingstatus = response.getString("Status");

                AppLog.Log("TAG", "Json Object ISCONTAIN ERRRO" + iserror + "Booked Status" + bookingstatus);
                if (iserror == true) {
                    status = errormessage;

                } else {
                    if (bookingstatus.equals("Cancelled")) {
                        status = "Cancelled";

                    } else {
                        status = "Error";
                    }


                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return status;
    }

    /**
     * Builds one colon-separated string from the contact fields: address part one, address part
     * two, telephone, fax, email, clubhouse telephone, clubhouse email and security telephone,
     * eight fields in all. Callers split on ':', so a colon inside any field shifts the positions
     * that follow. An error response returns ErrorMessage instead, empty input returns null, and
     * malformed JSON or a missing key returns the empty string.
     */
    public String GetcontactDetails(String result) {
        String contactdet = "";

        AppLog.Log("TAG", "Contact Us RESPONSE" + result);
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        try {
            JSONObject response = new JSONObject(result);

            if (response != null) {

                boolean iserror = Boolean.valueOf(response.getString("IsContainError"));
                String errormessage = response.getString("ErrorMessage");
                String address = response.getString("Address");
                String tel = response.getString("Telephone");
                String fax = response.getString("Facsimile");
                String email = response.getString("Email");
                String clubhousetel = response.getString("ClubhouseTelephone");
                String club_email = response.getString("ClubhouseEmail");
                String clubhouse_sec_tel = response.getString("SecurityTelephone");

                AppLog.Log("TAG", "Json Object ISCONTAIN ERRRO" + iserror);
                if (iserror == true) {
                    contactdet = errormessage;

                } else {
                    Log.i("TAG", "Before Split" + address);
                    // This searches for the two characters backslash and n, not a newline, and
                    // logs -1 when they are absent; it is used only for logging.
                    Log.i("TAG", "Parts" + address.indexOf("\\n"));

                    // Splits the address into two lines at a fixed position; a shorter address stays on the first
                    String parts_add = address.substring(0, Math.min(27, address.length()));
                    // Characters at indexes 27 and 28 are left out. Example: a 40-character
                    // address gives part one as indexes 0 to 26 and part two as indexes 29 to 39.
                    // An address of 28 characters loses only index 27. An address of 27 characters
                    // or fewer stays whole in part one and leaves part two empty.
                    String parts_add3 = address.substring(Math.min(29, address.length()));
                    // The merged address is only logged; the result keeps the two parts as
                    // separate fields.
                    String mergeAddress = parts_add + parts_add3;
                    Log.i("TAG", "Parts" + mergeAddress);

                    Log.i("TAG", "Value" + address + "Tellephoe" + tel + "facs" + fax + "Email" + email);

                    // The split address takes two slots, so the telephone number is the third
                    // field after splitting on ':'.
                    contactdet = parts_add + ":" + parts_add3 + ":" + tel + ":" + fax + ":" + email + ":" + clubhousetel + ":" + club_email + ":" + clubhouse_sec_tel;
                    Log.i("TAG", "Final Contact Det" + contactdet);


                }


            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return contactdet;
    }

    /**
     * Reads the response to a push-notification registration. When there is no error and the
     * record Id is non-empty, it saves that Id, not RegistrationId, as the GCM id and returns
     * "Registered"; an empty Id gives "Error". An error response returns ErrorMessage, empty input
     * returns null, and malformed JSON or a missing key returns the empty string.
     */
    public String isGCMRegistered(String result) {
        String status = "";

        AppLog.Log("TAG", "GCM REGISTER RESPONSE" + result);
        if (TextUtils.isEmpty(result)) {
            return null;
        }

        try {
            JSONObject response = new JSONObject(result);

            if (response != null) {

                boolean iserror = Boolean.valueOf(response.getString("IsContainError"));
                String errormessage = response.getString("ErrorMessage");
                String RegiID = response.getString("RegistrationId");
                String devicetype = response.getString("DeviceType");
                String request = response.getString("UserId");
                String regiid = response.getString("Id");
                String webStatus = response.getString("Status");

                AppLog.Log("TAG", "Json Object ISCONTAIN ERRRO" + iserror);
                if (iserror == true) {
                    status = errormessage;

                } else {
                    // A JSON null Id reads as the text "null", which is non-empty, so that case is
                    // still stored and reported as "Registered".
                    if (!"".equals(regiid)) {
                        status = "Registered";
                        preferenceHelper.putGCMId(regiid);

                    } else {
                        status = "Error";
                    }


                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return status;
    }



    /*
        * To check the reponse is sucess or failure
        */
    public boolean isSuccess(String result) {

        // The input is logged before the empty check, so an empty or null response is logged too.
        AppLog.Log("Condominium RENT", "Issuccess" + result);
        if (TextUtils.isEmpty(result)) {
            return false;
        }

        JSONObject response = null;
        try {
            AppLog.Log("Condominium RENT", result);
            response = new JSONObject(result);

        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        // Any text that parses as a JSON object returns true, even "{}" or an object carrying an
        // error, because no field is examined; only empty input or unparsable text returns false.
        return response != null;
    }

    /**
     * Returns the integer under "error_code". It falls back to 0 for empty input, malformed JSON,
     * a missing key or a non-numeric value, so a real code of 0 cannot be told apart from those
     * cases.
     */
    public int getErrorCode(String result) {
        if (TextUtils.isEmpty(result)) {
            return 0;
        }
        try {
            AppLog.Log("Condominium RENT", result);
            JSONObject response = new JSONObject(result);
            return response.getInt(KEY_ERROR_CODE);

        } catch (JSONException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Returns the text under "error", or the empty string for empty input, malformed JSON or a
     * missing key. A JSON null value comes back as the text "null".
     */
    public String getMessage(String result) {
        if (TextUtils.isEmpty(result)) {
            return "";
        }
        try {
            AppLog.Log("Condominium RENT", result);
            JSONObject response = new JSONObject(result);
            return response.getString(KEY_ERROR);

        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }

}
