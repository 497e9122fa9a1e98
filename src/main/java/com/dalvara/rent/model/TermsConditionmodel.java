/*
 * Holds one terms-and-conditions entry, made of an id and its description text, with plain
 * accessors.
 */
package com.dalvara.rent.model;

public class TermsConditionmodel {

    private int id;
    private String termdesc;

    public String getTermsDesc() {
        return termdesc;
    }

    public void setTermsDesc(String termdesc) {
        this.termdesc = termdesc;
    }

    public int getTermsId() {
        return id;
    }

    public void setTermsId(int id) {
        this.id = id;
    }
}
