/*
 * Mutable description of one runtime permission the SDK checks: the Android permission name, an
 * int status, whether it is mandatory, whether it is granted through app settings, and three texts
 * for the user. Instances are filled through setters, and denied ones are handed to
 * KSPermissionsStatusCallback. Unset fields stay null, 0 or false.
 */
package com.dallanex.kastlesdk.permission;

public class KSPermission {
    private String permission;
    /**
     * The meaning of the int values is set by the code that fills this object.
     */
    private int status;
    private boolean mandatoryPermission;
    /**
     * Marks a permission that is granted from the app settings rather than through the usual
     * request.
     */
    private boolean isAppSettingsPermission;
    private String description;
    private String rationalMessage;
    private String disclosureMessage;

    public String getPermission() {
        return permission;
    }

    public void setPermission(String permission) {
        this.permission = permission;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isMandatoryPermission() {
        return mandatoryPermission;
    }

    public void setMandatoryPermission(boolean mandatoryPermission) {
        this.mandatoryPermission = mandatoryPermission;
    }

    /**
     * Because the field already starts with is, the getter is named isIsAppSettingsPermission;
     * callers must use this exact name.
     */
    public boolean isIsAppSettingsPermission() {
        return isAppSettingsPermission;
    }

    public void setIsAppSettingsPermission(boolean isAppSettingsPermission) {
        this.isAppSettingsPermission = isAppSettingsPermission;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getRationalMessage() {
        return rationalMessage;
    }

    public void setRationalMessage(String rationalMessage) {
        this.rationalMessage = rationalMessage;
    }

    public String getDisclosureMessage() {
        return disclosureMessage;
    }

    public void setDisclosureMessage(String disclosureMessage) {
        this.disclosureMessage = disclosureMessage;
    }
}
