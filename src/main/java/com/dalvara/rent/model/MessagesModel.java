/*
 * Holds one message, with its id, topic, description, creation date, user id and status. It is a
 * plain bean where each setter just stores its argument.
 */
package com.dalvara.rent.model;

public class MessagesModel {


    private int msgid;
    private String msgdesc;
    private String msgtopic;
    private String msgdate;
    /**
     * The user id is a String here, while the message id is an int, so callers must convert as
     * needed.
     */
    private String msguserUserid;
    private String msgstatus;

    public int getMessageId() {
        return msgid;
    }

    public void setMessageId(int msgid) {
        this.msgid = msgid;
    }

    public void setMessageTopic(String msgtopic) {
        this.msgtopic = msgtopic;
    }

    public String getMessageTopic() {
        return msgtopic;
    }

    public String getMessageDesc() {
        return msgdesc;
    }

    public void setMessageDesc(String msgdesc) {
        this.msgdesc = msgdesc;
    }

    /**
     * The date is kept as whatever text was given, and nothing parses it.
     */
    public void setMessagecreateDate(String msgdate) {
        this.msgdate = msgdate;
    }

    public String getMessagecreateDate() {
        return msgdate;
    }


    /**
     * The parameter is named msguserid, but the value goes into msguserUserid, and
     * getMessageUserid reads it back.
     */
    public void setMessageUserid(String msguserid) {
        this.msguserUserid = msguserid;
    }

    public String getMessageUserid() {
        return msguserUserid;
    }


    public void setMessageStatus(String msgstatus) {
        this.msgstatus = msgstatus;
    }

    public String getMessageStatus() {
        return msgstatus;
    }
}
