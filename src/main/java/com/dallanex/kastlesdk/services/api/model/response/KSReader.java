/*
 * Describes one reader as plain mutable fields: a numeric id, a description, a designator, a
 * numeric type and mode of operation, and a nested KSReaderFloor. The numeric fields are boxed
 * Integers, so any of them can be null when absent, and callers who unbox readerId, readerType or
 * readerModeOfOperation must check for null first.
 */
package com.dallanex.kastlesdk.services.api.model.response;

public class KSReader {
    private Integer readerId;
    private String description;
    private String readerDesignator;
    private Integer readerType;
    private Integer readerModeOfOperation;
    /**
     * The floor is a separate object, null when none was set; the setter stores the reference it
     * is given, so later edits to that floor show here.
     */
    private KSReaderFloor readerFloor;

    public Integer getReaderId() {
        return readerId;
    }

    public void setReaderId(Integer readerId) {
        this.readerId = readerId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getReaderDesignator() {
        return readerDesignator;
    }

    public void setReaderDesignator(String readerDesignator) {
        this.readerDesignator = readerDesignator;
    }

    public Integer getReaderType() {
        return readerType;
    }

    public void setReaderType(Integer readerType) {
        this.readerType = readerType;
    }

    public Integer getReaderModeOfOperation() {
        return readerModeOfOperation;
    }

    public void setReaderModeOfOperation(Integer readerModeOfOperation) {
        this.readerModeOfOperation = readerModeOfOperation;
    }

    public KSReaderFloor getReaderFloor() {
        return readerFloor;
    }

    public void setReaderFloor(KSReaderFloor readerFloor) {
        this.readerFloor = readerFloor;
    }
}
