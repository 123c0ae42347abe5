package com.dallanex.kastlesdk.services.api.model.networkresponse;

import java.util.List;

import com.dallanex.kastlesdk.services.api.model.response.KSTelmetiaCMSData;

public class KSRegisterUserNetworkData {
    private KSTelmetiaCMSData telmetiaCms;
    private String cardDetailsList;
    private Object cardholderDetails;
    private List<KSEnterpriseSubscriptionNetworkData> enterpriseSubscriptions;
    private List<KSReaderInstSubscriptionNetworkData> readerInstSubscriptions;
    private String securityToken;
    private String virtualCard;
    private Object cardDetails;
    private boolean telmetia2Locks;
    private int enterpriseFlag;
    private Object companyDetails;

    public KSTelmetiaCMSData getTelmetiaCms() {
        return telmetiaCms;
    }

    public void setTelmetiaCms(KSTelmetiaCMSData telmetiaCms) {
        this.telmetiaCms = telmetiaCms;
    }

    public String getCardDetailsList() {
        return cardDetailsList;
    }

    public void setCardDetailsList(String cardDetailsList) {
        this.cardDetailsList = cardDetailsList;
    }

    public Object getCardholderDetails() {
        return cardholderDetails;
    }

    public void setCardholderDetails(Object cardholderDetails) {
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

    public Object getCardDetails() {
        return cardDetails;
    }

    public void setCardDetails(Object cardDetails) {
        this.cardDetails = cardDetails;
    }

    public boolean isTelmetia2Locks() {
        return telmetia2Locks;
    }

    public void setTelmetia2Locks(boolean telmetia2Locks) {
        this.telmetia2Locks = telmetia2Locks;
    }

    public int getEnterpriseFlag() {
        return enterpriseFlag;
    }

    public void setEnterpriseFlag(int enterpriseFlag) {
        this.enterpriseFlag = enterpriseFlag;
    }

    public Object getCompanyDetails() {
        return companyDetails;
    }

    public void setCompanyDetails(Object companyDetails) {
        this.companyDetails = companyDetails;
    }
}
