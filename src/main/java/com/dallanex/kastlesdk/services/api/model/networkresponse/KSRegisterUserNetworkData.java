/*
 * Registration reply payload: cardholder, company and card details, both subscription lists, a
 * security token, a virtual card string, a telmetia CMS block and two flags. Objects and lists
 * start null, so each getter's result needs a null check before use. Setters store references, not
 * copies.
 */
package com.dallanex.kastlesdk.services.api.model.networkresponse;

import java.util.List;

import com.dallanex.kastlesdk.services.api.model.response.KSTelmetiaCMSData;

public class KSRegisterUserNetworkData {
    private KSTelmetiaCMSData telmetiaCms;
    private List<KSCardDetailsNetworkData> cardDetailsList;
    private KSCardholderDetailsNetworkData cardholderDetails;
    /**
     * Same element types as the authorized readers data uses for its enterprise and reader
     * subscription lists, so entries from either reply have the same shape.
     */
    private List<KSEnterpriseSubscriptionNetworkData> enterpriseSubscriptions;
    private List<KSReaderInstSubscriptionNetworkData> readerInstSubscriptions;
    /**
     * securityToken and virtualCard are stored exactly as received; this class neither parses nor
     * validates them.
     */
    private String securityToken;
    private String virtualCard;
    /**
     * The cards arrive both as the cardDetailsList and as this single object of the same type;
     * nothing here keeps the two in step.
     */
    private KSCardDetailsNetworkData cardDetails;
    /**
     * A primitive, so an absent value reads false, while enterpriseFlag below is boxed and stays
     * null; check enterpriseFlag for null before unboxing it.
     */
    private boolean telmetia2Locks;
    private Integer enterpriseFlag;
    private KSCompanyDetailsNetworkData companyDetails;

    public KSTelmetiaCMSData getTelmetiaCms() {
        return telmetiaCms;
    }

    public void setTelmetiaCms(KSTelmetiaCMSData telmetiaCms) {
        this.telmetiaCms = telmetiaCms;
    }

    public List<KSCardDetailsNetworkData> getCardDetailsList() {
        return cardDetailsList;
    }

    public void setCardDetailsList(List<KSCardDetailsNetworkData> cardDetailsList) {
        this.cardDetailsList = cardDetailsList;
    }

    public KSCardholderDetailsNetworkData getCardholderDetails() {
        return cardholderDetails;
    }

    public void setCardholderDetails(KSCardholderDetailsNetworkData cardholderDetails) {
        this.cardholderDetails = cardholderDetails;
    }

    public List<KSEnterpriseSubscriptionNetworkData> getEnterpriseSubscriptions() {
        return enterpriseSubscriptions;
    }

    public void setEnterpriseSubscriptions(List<KSEnterpriseSubscriptionNetworkData> enterpriseSubscriptions) {
        this.enterpriseSubscriptions = enterpriseSubscriptions;
    }

    public List<KSReaderInstSubscriptionNetworkData> getReaderInstSubscriptions() {
        return readerInstSubscriptions;
    }

    public void setReaderInstSubscriptions(List<KSReaderInstSubscriptionNetworkData> readerInstSubscriptions) {
        this.readerInstSubscriptions = readerInstSubscriptions;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public String getVirtualCard() {
        return virtualCard;
    }

    public void setVirtualCard(String virtualCard) {
        this.virtualCard = virtualCard;
    }

    public KSCardDetailsNetworkData getCardDetails() {
        return cardDetails;
    }

    public void setCardDetails(KSCardDetailsNetworkData cardDetails) {
        this.cardDetails = cardDetails;
    }

    public boolean isTelmetia2Locks() {
        return telmetia2Locks;
    }

    public void setTelmetia2Locks(boolean telmetia2Locks) {
        this.telmetia2Locks = telmetia2Locks;
    }

    public Integer getEnterpriseFlag() {
        return enterpriseFlag;
    }

    public void setEnterpriseFlag(Integer enterpriseFlag) {
        this.enterpriseFlag = enterpriseFlag;
    }

    public KSCompanyDetailsNetworkData getCompanyDetails() {
        return companyDetails;
    }

    public void setCompanyDetails(KSCompanyDetailsNetworkData companyDetails) {
        this.companyDetails = companyDetails;
    }
}
