/*
 * Callback handed to a log export, called with the resulting PDF data model.
 */
package com.dallanex.kastlesdk;

import com.dallanex.kastlesdk.logging.model.KSPDFDataModel;

/**
 * Receives the result of a log export.
 */
public interface KSGeneratePDFCallback {
    void onPDFFileGenerate(KSPDFDataModel pdfDataModel);
}
