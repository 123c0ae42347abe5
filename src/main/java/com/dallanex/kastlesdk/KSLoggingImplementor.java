/*
 * Exports logs as a PDF. exportLogs holds the caller's callback through a weak reference and
 * enqueues KSPDFJobService. notifyPDFStatus later converts the PDF path to a FileProvider content
 * Uri, passes the model to the callback, then drops the callback and asks DallanexManager to reset
 * the logging implementor. A second export before that status arrives replaces the first callback.
 */
package com.dallanex.kastlesdk;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.logging.model.KSPDFDataModel;

import java.io.File;
import java.lang.ref.WeakReference;

public class KSLoggingImplementor implements KSLoggingInteractor {

    private final static String TAG = KSLoggingInteractor.class.getCanonicalName();
    private WeakReference<KSGeneratePDFCallback> mCallback = null;

    @Override
    public void exportLogs(final KSGeneratePDFCallback callback) {
        Context context = DallanexManager.getInstance().getAppContext();
        // Without an application context nothing is registered or enqueued, and the callback is
        // never called.
        if (null != context) {
            registerCallback(callback);
            generatePDF(context);
        }
    }

    private void registerCallback(final KSGeneratePDFCallback callback) {
        KSLogger.i(null, TAG, "Register PDF callback");
        mCallback = new WeakReference<>(callback);
    }

    void notifyPDFStatus(KSPDFDataModel pdfDataModel) {
        // A null reference means no export is pending, so the status is dropped. If the callback
        // has already been collected, the result is lost, but the cleanup below still runs.
        if (null != mCallback) {
            KSGeneratePDFCallback callback = mCallback.get();
            if (null != callback) {
                Context context = DallanexManager.getInstance().getAppContext();
                if (null != context) {
                    // The Uri stays null when the path is empty or no authority is found, and the
                    // callback still receives the model.
                    Uri uri = createUriFromFilePath(context, pdfDataModel.getPath());
                    pdfDataModel.setFileUri(uri);
                }
                callback.onPDFFileGenerate(pdfDataModel);
            }
            mCallback.clear();
            mCallback = null;
            DallanexManager.getInstance().resetLoggingImplementor();
        }
    }

    // Private Methods
    private void generatePDF(final Context context) {
        KSPDFJobService.enqueueWork(context);
    }

    private Uri createUriFromFilePath(final Context context, String filePath) {
        String packageName = getFileProviderAuthority();
        Uri uri = null;
        if (!TextUtils.isEmpty(filePath) && (null != packageName)) {
            File file = new File(filePath);
            uri = FileProvider.getUriForFile(context, packageName, file);
        }
        return uri;
    }

    private String getFileProviderAuthority() {
        String authority = null;
        Context context = DallanexManager.getInstance().getAppContext();
        if (null != context) {
            // For a package com.example.app the authority is com.example.app.fileprovider.
            authority = context.getPackageName() + ".fileprovider";
        }
        return authority;
    }
}
