/*
 * Holds one guideline entry, with its id, name, category id and name, a URL, a hit count, a
 * sequence number and a status. Each field has one setter and one getter, and none of them does
 * any checking.
 */
package com.dalvara.rent.model;

public class GuidelinesModel {

    private int guideid;
    private String guidename;
    /**
     * guidecatid and guidecatname are set separately, so a matching pair depends on the caller.
     */
    private int guidecatid;
    private String guideurl;
    /**
     * Hits and sequence number are Strings, so comparing them as text puts "10" before "9".
     * Callers that need numeric order must convert them first.
     */
    private String guidehits;
    private String guideseqno;
    private String guidestatus;
    private String guidecatname;

    public int getGuideId() {
        return guideid;
    }

    public void setGuideId(int guideid) {
        this.guideid = guideid;
    }

    public int getGuideCatId() {
        return guidecatid;
    }

    public void setGuideCatId(int guidecatid) {
        this.guidecatid = guidecatid;
    }

    public void setGuideName(String guidename) {
        this.guidename = guidename;
    }

    public String getGuideName() {
        return guidename;
    }

    /**
     * Returns the URL exactly as it was set, with no parsing or checking.
     */
    public String getGuideurl() {
        return guideurl;
    }

    public void setGuideurl(String guideurl) {
        this.guideurl = guideurl;
    }


    public void setGuideSequenceNo(String guideseqno) {
        this.guideseqno = guideseqno;
    }

    public String getGuideSequenceNo() {
        return guideseqno;
    }

    public void setGuideHits(String guidehits) {
        this.guidehits = guidehits;
    }

    public String getGuideHits() {
        return guidehits;
    }

    public void setGuideStatus(String guidestatus) {
        this.guidestatus = guidestatus;
    }

    public String getGuideStatus() {
        return guidestatus;
    }

    public void setGuideCatName(String guidecatname) {
        this.guidecatname = guidecatname;
    }

    public String getGuideCatName() {
        return guidecatname;
    }
}
