/*
 * Stores the signed-in user's details, role and barring flags, push settings and the current
 * booking selection in one private SharedPreferences file named by Const.PREF_NAME. Each put
 * method opens an editor, writes one key and commits. Each get method reads that key back,
 * defaulting to null for strings and false for booleans. Logout removes the login-related keys by
 * writing null to them, and state is shared through the file, so a value written through one
 * helper is visible to any other.
 */
package com.dalvara.rent.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * Purpose of this class is to store the data of the user, and the other value based on the requirement.
 * Helps to reduce unnecessary calling towards the other classes, arrays, hashmaps
 * PreferenceHelper(Context ctxt) : constructor to get the context
 * Logout : resets user id, session token, name, id and password to null
 * */

public class PreferenceHelper {

    /**
     * Android returns one shared SharedPreferences object per file name within a process, so every
     * helper built on the same name reads and writes the same data.
     */
    private SharedPreferences app_prefs;
    private Context context;
    // preference keys
    private final String USER_ID = "user_id",ID="id",EMAIL="email",NAME="name",isDepositStatus = "IsSafetyDeposit",ISOWNER ="is_owner",ISTENANT="is_tenant";
    private final String ISBARMEZZ = "is_barfrommezz",ISBARBBQ = "is_barfrombbq", ISBARTC = "is_barfromtc";
    private final String GCMENABLED = "gcmenablestatus",FIRSTCHECK = "firstlogincheck";
    private final String STATUS = "status";
    /**
     * FRAGMENT_ID and LOAD_FRAGMENT are separate keys, so putcheckfragement and putLoadFragement
     * never overwrite each other.
     */
    private final String GCMID = "gcmuserid",FRAGMENT_ID ="fragmentid";
    private final String PASSWORD = "password",DEVICE_TOKEN = "device_token";
    private final String SESSION_TOKEN = "session_token";
    private final String BOOKCONFIRM_ID = "bookingconfirmid";
    private final String LOAD_FRAGMENT = "loadfragment";
    private final String IS_DEPOSIT_OFFICE = "isDepositoffice";
    private final String IS_DEPOSIT_PAYPAL = "isDepositpaypal";
    private final String IS_BOOKING_FEES_OFFICE = "isBookingOffice";
    private final String IS_BOOKING_FEES_PAYPAL = "isBookingPaypal";
    private final String SELECTED_FACILITY_NAME = "selectedFacility";
    private final String SELECTED_FACILITY_DATE = "selectedFacilityDate";
    private final String SELECTED_FACILITY_TIMESLOT = "selectedFacilityTimeSlot";
    /**
     * The key is used exactly as spelled, and the stored flag is found only under this string.
     */
    private final String PUSHRECEIVE="pushreceiveed";
    /*
    * Context is passed by the class where we passing the preference helper class object.
    * */
    public PreferenceHelper(Context ctxt) {
        app_prefs = ctxt.getSharedPreferences(Const.PREF_NAME, Context.MODE_PRIVATE);
        context = ctxt;
    }


    public void putId(String id)
    {
        Editor edit = app_prefs.edit();
        edit.putString(ID, id);
        // commit writes to disk before returning, so the value is persisted by the time the method
        // ends; every put method below follows the same edit, put and commit steps.
        edit.commit();
    }

    public void putLoadFragement(String fragmentName)
    {
        Editor edit = app_prefs.edit();
        edit.putString(LOAD_FRAGMENT, fragmentName);
        edit.commit();
    }

    public boolean getGCMEnabled() {
        // Boolean getters default to false, so a flag that was never written reads the same as one
        // explicitly set to false.
        return app_prefs.getBoolean(GCMENABLED, false);
    }

    public void putGCMEnabled(boolean enabled)
    {
        Editor edit = app_prefs.edit();
        edit.putBoolean(GCMENABLED, enabled);
        edit.commit();
    }

    public boolean getFirstTimeCheck() {
        return app_prefs.getBoolean(FIRSTCHECK, false);
    }

    public void putFirstTimeCheck(boolean checked)
    {
        Editor edit = app_prefs.edit();
        edit.putBoolean(FIRSTCHECK, checked);
        edit.commit();
    }

    public boolean getReceivePush() {
        return app_prefs.getBoolean(PUSHRECEIVE, false);
    }

    public void putReceivePush(boolean received)
    {
        Editor edit = app_prefs.edit();
        edit.putBoolean(PUSHRECEIVE, received);
        edit.commit();
    }

    public String getLoadFragement()
    {
        // String getters return null when the key was never written or was cleared by Logout.
        return app_prefs.getString(LOAD_FRAGMENT, null);
    }
    public String getId()
    {
        return app_prefs.getString(ID, null);
    }

    public void putcheckfragement(String fragmentName)
    {
        Editor edit = app_prefs.edit();
        edit.putString(FRAGMENT_ID, fragmentName);
        edit.commit();
    }

    public String getcheckfragement()
    {
        return app_prefs.getString(FRAGMENT_ID, null);
    }

    public void putGCMId(String id)
    {
        Editor edit = app_prefs.edit();
        edit.putString(GCMID,id);
        edit.commit();
    }

    public String getGCMId()
    {
        return app_prefs.getString(GCMID, null);
    }

    public void putUserId(String userId) {
        Editor edit = app_prefs.edit();
        edit.putString(USER_ID, userId);
        edit.commit();
    }

    public String getUserId() {
        return app_prefs.getString(USER_ID, null);
    }

    public boolean getIsOwner() {
        return app_prefs.getBoolean(ISOWNER, false);
    }

    public void putIsOwner(boolean isOwner) {
        Editor edit = app_prefs.edit();
        edit.putBoolean(ISOWNER, isOwner);
        edit.commit();
    }

    public boolean getIsTenant() {
        return app_prefs.getBoolean(ISTENANT, false);
    }

    public void putIsTenant(boolean isTenant) {
        Editor edit = app_prefs.edit();
        edit.putBoolean(ISTENANT, isTenant);
        edit.commit();
    }

    public boolean getIsBarfromMezz() {
        return app_prefs.getBoolean(ISBARMEZZ, false);
    }

    public void putIsBarfromMezz(boolean isBarred) {
        Editor edit = app_prefs.edit();
        edit.putBoolean(ISBARMEZZ, isBarred);
        edit.commit();
    }

    public boolean getIsBarfromBBQ() {
        return app_prefs.getBoolean(ISBARBBQ, false);
    }

    public void putIsBarfromBBQ(boolean isBarred) {
        Editor edit = app_prefs.edit();
        edit.putBoolean(ISBARBBQ, isBarred);
        edit.commit();
    }

    public boolean getIsBarfromTC() {
        return app_prefs.getBoolean(ISBARTC, false);
    }

    public void putIsBarfromTC(boolean isBarred) {
        Editor edit = app_prefs.edit();
        edit.putBoolean(ISBARTC, isBarred);
        edit.commit();
    }

    public void putEmail(String email) {
        Editor edit = app_prefs.edit();
        edit.putString(EMAIL, email);
        edit.commit();
    }

    public String getEmail() {
        return app_prefs.getString(EMAIL, null);
    }

    public void putName(String name) {
        Editor edit = app_prefs.edit();
        edit.putString(NAME, name);
        edit.commit();
    }

    /**
     * Deposit status is kept as a String, unlike the boolean deposit and fee flags, so
     * getIsdepositStatus returns text or null rather than true or false.
     */
    public void putIsdepositStatus (String depositStatus) {
        Editor edit = app_prefs.edit();
        edit.putString(isDepositStatus, depositStatus);
        edit.commit();
    }

    public String getIsdepositStatus() {
        return app_prefs.getString(isDepositStatus, null);
    }

    public String getName() {
        return app_prefs.getString(NAME, null);
    }

    public void putStatus(String status) {
        Editor edit = app_prefs.edit();
        edit.putString(STATUS, status);
        edit.commit();
    }

    public String getStatus() {
        return app_prefs.getString(STATUS, null);
    }

    public void putPassword(String password) {
        Editor edit = app_prefs.edit();
        edit.putString(PASSWORD, password);
        edit.commit();
    }

    public String getPassword() {
        return app_prefs.getString(PASSWORD, null);
    }

    public void putDeviceToken(String deviceToken) {
        Editor edit = app_prefs.edit();
        edit.putString(DEVICE_TOKEN, deviceToken);
        edit.commit();
    }

    public String getDeviceToken() {
        return app_prefs.getString(DEVICE_TOKEN, null);
    }

    public void putSessionToken(String sessionToken) {
        Editor edit = app_prefs.edit();
        edit.putString(SESSION_TOKEN, sessionToken);
        edit.commit();
    }

    public String getSessionToken() {
        return app_prefs.getString(SESSION_TOKEN, null);
    }

    public void putBookConfirmID(String bookingId) {
        Editor edit = app_prefs.edit();
        edit.putString(BOOKCONFIRM_ID, bookingId);
        edit.commit();
    }

    public String getBookConfirmID() {
        return app_prefs.getString(BOOKCONFIRM_ID, null);
    }

    public void putisDepositOffice(boolean isDepositOffice) {
        Editor edit = app_prefs.edit();
        edit.putBoolean(IS_DEPOSIT_OFFICE, isDepositOffice);
        edit.commit();
    }

    /**
     * Returns a boxed Boolean made from the primitive read, so it is never null, and it is false
     * when unset.
     */
    public Boolean getDepositOffice() {
        return app_prefs.getBoolean(IS_DEPOSIT_OFFICE, false);
    }


    public void putisbookingOffice(boolean isBookingOffice) {
        Editor edit = app_prefs.edit();
        edit.putBoolean(IS_BOOKING_FEES_OFFICE, isBookingOffice);
        edit.commit();
    }

    public Boolean getisbookingOffice() {
        return app_prefs.getBoolean(IS_BOOKING_FEES_OFFICE, false);
    }


    /**
     * The selected date, facility name and time slot are stored exactly as the caller's strings,
     * with no parsing or format check.
     */
    public void putSelectedDate(String selectedDate) {
        Editor edit = app_prefs.edit();
        edit.putString(SELECTED_FACILITY_DATE, selectedDate);
        edit.commit();
    }

    public String getSelectedDate() {
        return app_prefs.getString(SELECTED_FACILITY_DATE, null);
    }

    public void putSelectedFacility(String facilityName) {
        Editor edit = app_prefs.edit();
        edit.putString(SELECTED_FACILITY_NAME, facilityName);
        edit.commit();
    }

    public String getSelectedFacility() {
        return app_prefs.getString(SELECTED_FACILITY_NAME, null);
    }

    public void putSelectedFacilityTimeSlot(String timeSlot) {
        Editor edit = app_prefs.edit();
        edit.putString(SELECTED_FACILITY_TIMESLOT, timeSlot);
        edit.commit();
    }

    public String getSelectedFacilityTimeSlot() {
        return app_prefs.getString(SELECTED_FACILITY_TIMESLOT, null);
    }

    /**
     * Only these five keys are cleared. Email, status, device token, GCM id and flags, owner,
     * tenant and barring flags, deposit and fee flags, fragment names and the booking selection
     * all remain after Logout.
     */
    public void Logout()
    {
        // Passing null to putString removes the key, so getUserId and the other cleared getters
        // return null afterward.
        putUserId(null);
        putSessionToken(null);
        putName(null);
        putId(null);
        putPassword(null);
    }
}
