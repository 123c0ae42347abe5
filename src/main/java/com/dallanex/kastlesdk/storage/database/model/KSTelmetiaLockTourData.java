/*
 * Room entity for the telmetia_lock_tour table whose Gson annotations also map the fields to short
 * JSON names such as usrID, crSch and primeCr. Rows are keyed by usrID, while readerId and the two
 * local date fields are marked @Expose(deserialize = false, serialize = false) but still stored by
 * Room. The crSch integer list is stored as one JSON text column through
 * KSCredentialScheduleConverter. Equality and hashing use readerId, not the primary key.
 */
package com.dallanex.kastlesdk.storage.database.model;

import androidx.room.Entity;
import androidx.room.PrimaryKey;
import androidx.room.TypeConverters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.dallanex.kastlesdk.storage.database.converters.KSCredentialScheduleConverter;

import java.io.Serializable;
import java.util.List;

@Entity(tableName = "telmetia_lock_tour")
public class KSTelmetiaLockTourData implements Serializable {

    @PrimaryKey
    @SerializedName("usrID")
    @Expose
    private int usrID;

    /**
     * Left out of JSON when Gson is built with excludeFieldsWithoutExposeAnnotation; it remains a
     * Room column either way.
     */
    @Expose(deserialize = false, serialize = false)
    private int readerId;

    @Expose
    @SerializedName("adaEn")
    private int adaEn;

    @Expose
    @SerializedName("actDtTm")
    private String actDtTm;

    @Expose
    @SerializedName("expDtTm")
    private String expDtTm;

    @Expose
    @SerializedName("fnctn")
    private String fnctn;

    /**
     * Stored as a JSON string such as "[1,2]" through the converter, since Room cannot store a
     * list in one column by itself.
     */
    @Expose
    @TypeConverters(KSCredentialScheduleConverter.class)
    @SerializedName("crSch")
    private List<Integer> crSch;

    @Expose
    @SerializedName("primeCr")
    private String primeCr;

    @Expose
    @SerializedName("prCrTyp")
    private String prCrTyp;

    @Expose
    @SerializedName("scndCr")
    private String scndCr;

    @Expose
    @SerializedName("scndCrTyp")
    private String scndCrTyp;

    @Expose(deserialize = false, serialize = false)
    private String activeDtTM;

    @Expose(deserialize = false, serialize = false)
    private String expiryDtTM;


    public int getUsrID() {
        return usrID;
    }

    public void setUsrID(int usrID) {
        this.usrID = usrID;
    }

    public int getReaderId() {
        return readerId;
    }

    public void setReaderId(int readerId) {
        this.readerId = readerId;
    }

    public int getAdaEn() {
        return adaEn;
    }

    public void setAdaEn(int adaEn) {
        this.adaEn = adaEn;
    }

    public String getActDtTm() {
        return actDtTm;
    }

    public void setActDtTm(String actDtTm) {
        this.actDtTm = actDtTm;
    }

    public String getExpDtTm() {
        return expDtTm;
    }

    public void setExpDtTm(String expDtTm) {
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

    @Override
    public boolean equals(Object other) {
        // Tours with usrID 7 and 9 but readerId 3 are equal, so a HashSet keeps only one of them.
        return other instanceof KSTelmetiaLockTourData && ((KSTelmetiaLockTourData) other).getReaderId() == this.readerId;
    }

    @Override
    public int hashCode() {
        // Equals readerId itself, e.g. 3 hashes to 3, which matches equals.
        return new Integer(readerId).hashCode();
    }

}
