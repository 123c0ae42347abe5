/*
 * Flat record of one tour entry: a numeric usrID and adaEn, the strings fnctn, primeCr, prCrTyp,
 * scndCr and scndCrTyp, a list of integers in crSch, and two ways of holding the start and end
 * times. Every member is a plain get/set with no checks and no conversion between fields.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

import java.util.List;

public class KSTelmetiaTourNetworkData {
    /**
     * usrID and adaEn are primitive ints, so a value missing from the source reads as 0 rather
     * than null.
     */
    private int usrID;
    private int adaEn;
    /**
     * actDtTm and expDtTm are longs, while activeDtTM and expiryDtTM below are strings; nothing
     * here derives one pair from the other, so each pair must be set on its own and may disagree.
     */
    private long actDtTm;
    private long expDtTm;
    private String fnctn;
    /**
     * crSch is kept by reference; a null list stays null and is never replaced by an empty one.
     */
    private List<Integer> crSch;
    private String primeCr;
    private String prCrTyp;
    /**
     * scndCr and scndCrTyp are stored the same way as primeCr and prCrTyp, as independent strings
     * that may each be null.
     */
    private String scndCr;
    private String scndCrTyp;
    private String activeDtTM;
    private String expiryDtTM;

    public int getUsrID() {
        return usrID;
    }

    public void setUsrID(int usrID) {
        this.usrID = usrID;
    }

    public int getAdaEn() {
        return adaEn;
    }

    public void setAdaEn(int adaEn) {
        this.adaEn = adaEn;
    }

    public long getActDtTm() {
        return actDtTm;
    }

    public void setActDtTm(long actDtTm) {
        this.actDtTm = actDtTm;
    }

    public long getExpDtTm() {
        return expDtTm;
    }

    public void setExpDtTm(long expDtTm) {
        this.expDtTm = expDtTm;
    }

    public String getFnctn() {
        return fnctn;
    }

    public void setFnctn(String fnctn) {
        this.fnctn = fnctn;
    }

    public List<Integer> getCrSch() {
        return crSch;
    }

    public void setCrSch(List<Integer> crSch) {
        this.crSch = crSch;
    }

    public String getPrimeCr() {
        return primeCr;
    }

    public void setPrimeCr(String primeCr) {
        this.primeCr = primeCr;
    }

    public String getPrCrTyp() {
        return prCrTyp;
    }

    public void setPrCrTyp(String prCrTyp) {
        this.prCrTyp = prCrTyp;
    }

    public String getScndCr() {
        return scndCr;
    }

    public void setScndCr(String scndCr) {
        this.scndCr = scndCr;
    }

    public String getScndCrTyp() {
        return scndCrTyp;
    }

    public void setScndCrTyp(String scndCrTyp) {
        this.scndCrTyp = scndCrTyp;
    }

    public String getActiveDtTM() {
        return activeDtTM;
    }

    public void setActiveDtTM(String activeDtTM) {
        this.activeDtTM = activeDtTM;
    }

    public String getExpiryDtTM() {
        return expiryDtTM;
    }

    public void setExpiryDtTM(String expiryDtTM) {
        this.expiryDtTM = expiryDtTM;
    }
}
