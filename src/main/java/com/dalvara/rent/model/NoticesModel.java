/*
 * Holds one notice, with its id, name, URL, hit count, sequence number and status. It is a plain
 * bean that does no checking.
 */
package com.dalvara.rent.model;

public class NoticesModel {

    private int noticeid;
    private String noticename;
    private String noticeurl;
    /**
     * Hits and sequence number are Strings, so compared as text "10" comes before "9". Numeric
     * ordering needs a conversion first.
     */
    private String noticehits;
    private String noticeseqno;
    private String noticestatus;

    /**
     * The id accessors use "Notices" in their names, while the other accessors use "Notice".
     */
    public int getNoticesId() {
        return noticeid;
    }

    public void setNoticesId(int noticeid) {
        this.noticeid = noticeid;
    }


    public void setNoticename(String noticename) {
        this.noticename = noticename;
    }

    public String getNoticename() {
        return noticename;
    }

    /**
     * Returns the URL exactly as it was set.
     */
    public String getNoticeurl() {
        return noticeurl;
    }

    public void setNoticeurl(String noticeurl) {
        this.noticeurl = noticeurl;
    }


    public void setNoticeSequenceNo(String noticeseqno) {
        this.noticeseqno = noticeseqno;
    }

    public String getNoticeSequenceNo() {
        return noticeseqno;
    }

    public void setNoticeHits(String noticehits) {
        this.noticehits = noticehits;
    }

    public String getNoticeHits() {
        return noticehits;
    }

    public void setNoticeStatus(String noticestatus) {
        this.noticestatus = noticestatus;
    }

    public String getNoticeStatus() {
        return noticestatus;
    }
}
