/*
 * Holds one booking with its user, facility, category, time slot, dates, status, source,
 * deposit-refund flag and fees. It has the same fields as ChileitemModel, but here every field has
 * both a setter and a getter. No setter checks its input, so every field keeps its Java default
 * until set.
 */
package com.dalvara.rent.model;

public class MyBookingsModel {

    /**
     * Starts at 0, which is the same value as a booking id of 0 received from the caller.
     */
    private int bookid;
    /**
     * userid and facid are plain ints that link this booking to a user and a facility, and nothing
     * here checks them.
     */
    private int userid;
    private int facid;
    private String facname;
    private int timeslotid;
    /**
     * The slot name is stored alongside timeslotid, and keeping the two consistent is up to the
     * caller.
     */
    private String timeslotname;
    /**
     * Both dates stay as text in whatever format the caller supplies, so sorting them compares
     * strings, not times.
     */
    private String selecteddate;
    private String createddate;
    /**
     * bookstatus is the booking's own status. facstatus, read through getFacilityStatus, is a
     * separate field about the facility.
     */
    private String bookstatus;
    private String source;
    /**
     * false until setIsDepRefund(true) is called.
     */
    private boolean deprefund;
    /**
     * Fees are floats starting at 0.0f, so 0.0 may mean either unset or free, and decimal amounts
     * such as 0.1 are only approximate.
     */
    private float  bookingfee;
    private float depositfee;
    private String  facstatus;
    /**
     * fcategoryid and fcategoryname are set independently through the FacCategory accessors.
     */
    private int fcategoryid;
    private String  fcategoryname;


    public int getBookingId() {
        return bookid;
    }
    public void setBookingId(int bookid) {
        this.bookid = bookid;
    }

    public String getBookingStatus() {
        return bookstatus;
    }
    public void setBookingStatus(String bookstatus) {
        this.bookstatus = bookstatus;
    }

    public String getBookingSource() {
        return source;
    }
    public void setBookingSource(String source) {
        this.source = source;
    }

    /**
     * Uses a get prefix for a boolean, so callers use getIsDepRefund rather than an is-style name.
     */
    public boolean getIsDepRefund() {
        return deprefund;
    }
    public void setIsDepRefund(boolean deprefund) {
        this.deprefund = deprefund;
    }

    public int getUserId() {
        return userid;
    }
    public void setUserId(int userid) {
        this.userid = userid;
    }


    public int getFacilityId() {
        return facid;
    }
    public void setFacilityId(int facid) {
        this.facid = facid;
    }

    public String getFacilityname() {
        return facname;
    }
    public void setFacilityname(String facname) {
        this.facname = facname;
    }

    /**
     * Returns facstatus, not bookstatus.
     */
    public String getFacilityStatus() {
        return facstatus;
    }
    public void setFacilityStatus(String facstatus) {
        this.facstatus = facstatus;
    }



    public void setFacCategoryId(int fcategoryid) {
        this.fcategoryid = fcategoryid;
    }

    public int getFacCategoryId() {
        return fcategoryid;
    }

    public void setFacCategoryName(String fcategoryname) {
        this.fcategoryname = fcategoryname;
    }

    public String getFacCategoryName() {
        return fcategoryname;
    }

    public void setFaclBookingFee(float bookingfee) {
        this.bookingfee = bookingfee;
    }

    public float getFaclBookingFee() {
        return bookingfee;
    }

    public void setFaclDepositFee(float depositfee) {
        this.depositfee = depositfee;
    }

    public float getFaclDepositFee() {
        return depositfee;
    }


    public String getSelectedDate() {
        return selecteddate;
    }
    public void setSelectedDate(String selecteddate) {
        this.selecteddate = selecteddate;
    }

    public String getCreatedDate() {
        return createddate;
    }
    public void setCreatedDate(String createddate) {
        this.createddate = createddate;
    }

    public int getTimeslotId() {
        return timeslotid;
    }
    public void setTimeslotId(int timeslotid) {
        this.timeslotid = timeslotid;
    }

    public String getTimeslotName() {
        return timeslotname;
    }
    public void setTimeslotName(String timeslotname) {
        this.timeslotname = timeslotname;
    }
}
