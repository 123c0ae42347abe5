/*
 * Holds an access outcome. The raw decision code is parsed into a SaltoAccessDecision on
 * construction, and the decision is null when the code matches no known value. An optional audit
 * trail is kept alongside it.
 */
package com.mellarel.security.mobileaccess;

import androidx.annotation.Nullable;

public class SaltoAccessResult {
    @Nullable private String mAuditTrail;
    @Nullable private SaltoAccessDecision mSaltoAccessDecision;

    public SaltoAccessResult(int accessDecision, @Nullable String auditTrail) {
        mAuditTrail = auditTrail;
        // Example: 0x02 parses to AUTH_SUCCESS_ACCESS_GRANTED, while 0x01 matches no constant and
        // gives null.
        mSaltoAccessDecision = SaltoAccessDecision.parse(accessDecision);
    }

    @Nullable
    public String getAuditTrail() {
        return mAuditTrail;
    }

    @Nullable
    public SaltoAccessDecision getSaltoAccessDecision() {
        return mSaltoAccessDecision;
    }
}
