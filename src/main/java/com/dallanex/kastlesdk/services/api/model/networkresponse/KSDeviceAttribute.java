/*
 * One attribute as an int id with a string value; the class never interprets the value, whatever
 * it encodes, and an unset id reads 0.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

public class KSDeviceAttribute {
    private int attributeID;
    private String attributeValue;

    public int getAttributeID() {
        return attributeID;
    }

    public void setAttributeID(int attributeID) {
        this.attributeID = attributeID;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }
}
