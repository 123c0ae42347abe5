/*
 * Holds the company name and building number as strings; buildingNumber shares a name with the
 * cardholder's field, but the two are stored separately and never compared here.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

/**
 * The user's company and its building.
 */
public class KSCompanyDetailsNetworkData {
    private String companyName;
    private String buildingNumber;

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getBuildingNumber() {
        return buildingNumber;
    }

    public void setBuildingNumber(String buildingNumber) {
        this.buildingNumber = buildingNumber;
    }
}
