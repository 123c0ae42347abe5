/*
 * Payload of a user-registration reply: first and last name, a profile image URL held as a plain
 * string, the enterprise and institution KSSubscription lists, and a success message. Every field
 * is a reference that stays null until set. The lists are kept as given rather than copied, so a
 * caller that edits them changes this object too.
 */
package com.dallanex.kastlesdk.services.api.model.response;

import java.util.List;

public class KSRegisterUserData {
    private String firstName;
    private String lastName;
    private String profileImageUrl;
    /**
     * Both lists use KSSubscription; which of the two lists an entry sits in is what marks it as
     * enterprise or institution here.
     */
    private List<KSSubscription> enterpriseSubscriptions;
    private List<KSSubscription> institutionSubscriptions;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }

    public void setProfileImageUrl(String profileImageUrl) {
        this.profileImageUrl = profileImageUrl;
    }

    public List<KSSubscription> getEnterpriseSubscriptions() {
        return enterpriseSubscriptions;
    }

    public void setEnterpriseSubscriptions(List<KSSubscription> enterpriseSubscriptions) {
        this.enterpriseSubscriptions = enterpriseSubscriptions;
    }

    public List<KSSubscription> getInstitutionSubscriptions() {
        return institutionSubscriptions;
    }

    public void setInstitutionSubscriptions(List<KSSubscription> institutionSubscriptions) {
        this.institutionSubscriptions = institutionSubscriptions;
    }

    private String successMessage;

    public String getSuccessMessage() {
        return successMessage;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }
}
