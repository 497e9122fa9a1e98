/*
 * Holds one time slot with its id, display name and status, each set and read through its own
 * accessor with no checks.
 */
package com.dalvara.rent.model;

public class TimeSlotModel {

    private int tid;
    private String tname;
    /**
     * Status is free text, and nothing here limits which values are allowed.
     */
    private String slotstatus;


    public int getTimeSlotId() {
        return tid;
    }

    public void setTimeSlotId(int tid) {
        this.tid = tid;
    }


    public String getTimeSlotName() {
        return tname;
    }

    public void setTimeSlotName(String tname) {
        this.tname = tname;
    }


    public String getTimeSlotStatus() {
        return slotstatus;
    }

    public void setTimeSlotStatus(String slotstatus) {
        this.slotstatus = slotstatus;
    }
}
