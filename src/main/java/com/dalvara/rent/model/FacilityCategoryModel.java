/*
 * Describes a facility category with an id, name, status and image string. It also carries a list
 * of ChileitemModel entries, which groups bookings under their category.
 */
package com.dalvara.rent.model;

import java.util.ArrayList;

public class FacilityCategoryModel {

    private int catid;
    private String catname;
    private String catstatus;
    private String fimage;

    public int getCategoryId() {
        return catid;
    }

    public void setCategoryId(int catid) {
        this.catid = catid;
    }


    public void setCategoryname(String catname) {
        this.catname = catname;
    }

    public String getCategoryname() {
        return catname;
    }

    public void setCategoryStatus(String catstatus) {
        this.catstatus = catstatus;
    }

    public String getCategoryStatus() {
        return catstatus;
    }

    public String getFacilityImage() {
        return fimage;
    }

    public void setFacilityImage(String fimage) {
        this.fimage = fimage;
    }

    /**
     * Package-private and null until setItems runs, so getItems can return null.
     */
    ArrayList<ChileitemModel> myBookingsModelArrayList;

    public ArrayList<ChileitemModel> getItems() {
        return myBookingsModelArrayList;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list show up through getItems.
     */
    public void setItems(ArrayList<ChileitemModel> myBookingsModelArrayList) {
        this.myBookingsModelArrayList = myBookingsModelArrayList;
    }
}
