/*
 * Holds the single successMessage string of a preference-setting reply; it stays null until set
 * and has no default or validation.
 */
package com.dallanex.kastlesdk.services.api.model.response;

public class KSPreferenceSettingData {

    private String successMessage;

    public String getSuccessMessage() {
        return successMessage;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }
}
