/*
 * Contract for log export; the result goes to the given PDF callback rather than being returned.
 */
package com.dallanex.kastlesdk;

/**
 * Exports the SDK's logs as a PDF.
 */
public interface KSLoggingInteractor {
    void exportLogs(KSGeneratePDFCallback callback);
}
