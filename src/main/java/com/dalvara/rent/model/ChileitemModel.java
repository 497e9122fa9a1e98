/*
 * Holds one booking as a mutable bean with paired getters and setters. FacilityCategoryModel keeps
 * lists of this type as its items. Nothing is validated, and each field keeps the Java default (0,
 * false, null) until its setter runs.
 */
package com.dalvara.rent.model;

public class ChileitemModel {

    /**
     * Defaults to 0 until setBookingId is called, so 0 cannot be told apart from a booking that
     * was never filled in.
     */
    private int bookid;
    private int userid;
    private int facid;
    private String facname;
    /**
     * timeslotid and timeslotname are set separately, and nothing keeps the id and the name in
     * step.
     */
    private int timeslotid;
    private String timeslotname;
    /**
     * Dates are kept as text exactly as passed in, with no parsing, so their format depends
     * entirely on the caller.
     */
    private String selecteddate;
    private String createddate;
    private String bookstatus;
    private String source;
    /**
     * Reached through getIsDepRefund and setIsDepRefund, and false until set.
     */
    private boolean deprefund;
    /**
     * Fees are float, so a value such as 0.1 is stored only approximately, and 0.0 is also the
     * value before any set.
     */
    private float bookingfee;
    private float depositfee;
    private String facstatus;
    /**
     * Read and written through the FacCategoryId accessors at the end of the class.
     */
    private int fcategoryid;
    private String fcategoryname;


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
     * Named with a get prefix rather than is, so callers must use getIsDepRefund.
     */
    public boolean getIsDepRefund() {
        return deprefund;
    }

    public void setIsDepRefund(boolean deprefund) {
        this.deprefund = deprefund;
    }

    /**
     * The fee accessors put the setter before the getter, unlike the other pairs, but they behave
     * the same way.
     */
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

    public String getFacilityname() {
        return facname;
    }

    public void setFacilityname(String facname) {
        this.facname = facname;
    }

    /**
     * Only the category id has accessors here. The category name field has none.
     */
    public void setFacCategoryId(int fcategoryid) {
        this.fcategoryid = fcategoryid;
    }

    public int getFacCategoryId() {
        return fcategoryid;
    }


}
