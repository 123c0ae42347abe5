/*
 * Declares no fields; pushAuditLockData takes it as its only payload.
 */
package com.dallanex.kastlesdk.services.api.model.networkrequest;

public class KSAuditLockDataRequest {
}
