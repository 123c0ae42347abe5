/*
 * Reply to a reader refresh. It carries the enterprise and institution subscription lists directly
 * on the response rather than inside a data object, plus its own success flag and message. The
 * lists are stored by reference and stay null when unset.
 */
package com.dallanex.kastlesdk.services.api.model.response;

import com.dallanex.kastlesdk.services.api.model.KSServiceResponse;
import java.util.List;

public class KSRefreshReadersResponse extends KSServiceResponse {
    private List<KSSubscription> enterpriseSubscriptions;
    private List<KSSubscription> institutionSubscriptions;
    /**
     * Primitive boolean, so it reads false until set; it is kept apart from the inherited
     * KSServiceResponse part.
     */
    private boolean success;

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

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    private String successMessage;

    public String getSuccessMessage() {
        return successMessage;
    }

    public void setSuccessMessage(String successMessage) {
        this.successMessage = successMessage;
    }
}
