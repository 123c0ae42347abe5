// Stand-in for the Salto JustIN Mobile SDK (com.saltosystems.justinmobile.sdk), which is not served: an opening result.
package com.saltosystems.justinmobile.sdk.model;

public class Result {
    private final int opResult;
    private final String auditTrailEvents;

    public Result(int opResult, String auditTrailEvents) {
        this.opResult = opResult;
        this.auditTrailEvents = auditTrailEvents;
    }

    public int getOpResult() {
        return opResult;
    }

    public String getAuditTrailEvents() {
        return auditTrailEvents;
    }
}
