/*
 * Holds one facility with its id, category, name, status, image string and two fees. Every field
 * is written and read only through its setter and getter, with no checks.
 */
package com.dalvara.rent.model;

public class FacilityModel {

    private int fid;
    /**
     * The category id and the category name in fcatname are set independently, and nothing ties
     * one to the other.
     */
    private int fcatid;
    private String fname;
    private String status;
    /**
     * Booking and deposit fees are floats that start at 0.0, so an unset fee reads the same as a
     * zero fee.
     */
    private float bookingfee;
    private float depositfee;
    /**
     * Stored as a plain string, and the class does nothing to load or check it.
     */
    private String fimage;
    private String fcatname;

    public int getFacilityId() {
        return fid;
    }
    public String getFacilityname() {
        return fname;
    }
    public String getFacilityStatus() {
        return status;
    }

    public String getFacilityImage() {
        return fimage;
    }

    public void setFacilityId(int fid) {
        this.fid = fid;
    }

    public void setFacilityCatId(int fcatid) {
        this.fcatid = fcatid;
    }

    public int getFacilityCatId() {
        return fcatid;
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

    public void setFacilityCatName(String fcatname) {
        this.fcatname = fcatname;
    }

    public String getFacilityCatName() {
        return fcatname;
    }

    public void setFacilityname(String fname) {
        this.fname = fname;
    }

    public void setFacilityImage(String fimage) {
        this.fimage = fimage;
    }

    public void setFacilityStatus(String status) {
        this.status = status;
    }
}
