/*
 * Builds a password-protected PDF of the SDK's text log, followed by a series of diagnostic status
 * sections, as background work queued through JobIntentService. Work queued by enqueueWork arrives
 * in onHandleWork, which runs generatePDFFile and hands the resulting KSPDFDataModel to
 * onPDFFileGenerate. generatePDFFile reads the log file line by line into the document, then
 * appends each status section wrapped in separator lines. The data model's error code records the
 * outcome: 1 if nothing failed, 2 if there was no log file, 3 if an exception occurred.
 * onPDFFileGenerate turns that code into a message, and the model is then posted to the main
 * thread for the logging implementor registered on DallanexManager.
 */
package com.dallanex.kastlesdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.logging.KSLoggingUtil;
import com.dallanex.kastlesdk.logging.model.KSPDFDataModel;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Paragraph;
import com.lowagie.text.pdf.PdfWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class KSPDFJobService extends JobIntentService {

    /**
     * Used as the tag for every log call here and also printed inside each section header built by
     * getLoggingMetaInfoText.
     */
    private static final String TAG = KSPDFJobService.class.getName();

    /**
     * Queues one PDF export under fixed job id 1003. JobIntentService expects the same id for
     * every enqueue of this service class. The intent action must match the check in onHandleWork,
     * or the work is silently dropped.
     */
    public static void enqueueWork(Context context) {
        Intent intent = new Intent("export_pdf");
        enqueueWork(context, KSPDFJobService.class, 1003, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // The null check comes first so that the equals call below cannot throw on an intent
        // without an action.
        if (intent.getAction() == null) return;
        if (!intent.getAction().equals("export_pdf")) return;
        onPDFFileGenerate(generatePDFFile(getApplicationContext()));
    }

    /**
     * This method is used to generate PDF file on local storage, generated PDF file will contain all kind of
     * logs information (User Status, Permission Data, Device Information) along with logs content.
     */
    public KSPDFDataModel generatePDFFile(Context context) {
        KSPDFDataModel dataModel = new KSPDFDataModel();
        // Starts at 1 and keeps that value only if neither the missing-file branch nor any catch
        // block overwrites it.
        dataModel.setErrorCode(1);
        KSLogger.i(null, TAG, "PDF Generation Start Time - " + System.currentTimeMillis());
        KSLogger.saveLogsSynchronously();
        File file = getFileInstance(context);
        // With no log file, no PDF is created or deleted and the method returns early with code 2
        // and no path.
        if (!file.exists()) {
            dataModel.setErrorCode(2);
            return dataModel;
        }
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        Document document = null;
        try {
            inputStream = new FileInputStream(file);
            // Decodes the log as UTF-8. An unsupported charset would fall into the
            // UnsupportedEncodingException branch and set code 3.
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);
            document = new Document();
            String pdfFilePath = getPDFFilePath();
            // Must run before the FileOutputStream below opens the target path, because it may
            // create the directory or delete a PDF left by an earlier run.
            createDirectoryStructures();
            PdfWriter writer = PdfWriter.getInstance(document, new FileOutputStream(pdfFilePath));
            byte[] password = "PDF_PASSWORD_PLACEHOLDER".getBytes();
            // Encryption is set on the writer before document.open, as iText requires. The same
            // bytes serve as both the user and owner password, and only printing is allowed, with
            // 128-bit AES.
            writer.setEncryption(password, password, PdfWriter.ALLOW_PRINTING, PdfWriter.ENCRYPTION_AES_128);
            document.open();
            Font font = FontFactory.getFont(FontFactory.HELVETICA);
            // RGB components 27, 5, 255, applied with an 11-point size to every paragraph,
            // separators included.
            font.setColor(27, 5, 255);
            font.setSize(11);

            String line;
            // Each log line becomes its own paragraph, so an empty log file still yields a PDF
            // that holds only the status sections.
            while ((line = bufferedReader.readLine()) != null) {
                Paragraph paragraph = new Paragraph(line, font);
                document.add(paragraph);
            }
            // Every status section is preceded and followed by a separator, and each one begins
            // with the timestamped header from getLoggingMetaInfoText.
            document.add(new Paragraph(addSeparatorLine(), font));
            document.add(new Paragraph(getBluetoothAndLocationStatus(), font));
            document.add(new Paragraph(addSeparatorLine(), font));
            document.add(new Paragraph(getNetworkInfoStatus(), font));
            document.add(new Paragraph(addSeparatorLine(), font));
            document.add(new Paragraph(getPermissionStatusText(), font));
            document.add(new Paragraph(addSeparatorLine(), font));
            document.add(new Paragraph(getUserAndTokenStatus(), font));
            document.add(new Paragraph(addSeparatorLine(), font));
            document.add(new Paragraph(getUserPreferenceInformationString(), font));
            document.add(new Paragraph(addSeparatorLine(), font));
            document.add(new Paragraph(getRemoteUnlockSubscriptionStatus(), font));
            document.add(new Paragraph(addSeparatorLine(), font));
            document.add(new Paragraph(getOtherFeaturesSubscriptionStatusString(), font));
            document.add(new Paragraph(addSeparatorLine(), font));
            document.add(new Paragraph(getUserSpecificMetaInformationText(), font));
            document.add(new Paragraph(addSeparatorLine(), font));
            document.add(new Paragraph(getReaderSpecificInformation(), font));
            document.add(new Paragraph(addSeparatorLine(), font));
            document.add(new Paragraph(getTouchlessElevatorSpecificDataInformation(), font));
            document.add(new Paragraph(addSeparatorLine(), font));
            document.add(new Paragraph(getAttestHealthCurrentStatus(), font));
            document.add(new Paragraph(addSeparatorLine(), font));
            document.add(new Paragraph(getTelmetiaOfflineLockTourStatus(), font));
            document.add(new Paragraph(addSeparatorLine(), font));
            document.add(new Paragraph(getApplicationCurrentStatusString(), font));
            document.add(new Paragraph(addSeparatorLine(), font));
            document.add(new Paragraph(getDeviceInfoText(), font));
            document.add(new Paragraph(addSeparatorLine(), font));
            // The path is recorded only after all content has been added, so any exception above
            // leaves it unset while the error code becomes 3.
            dataModel.setPath(pdfFilePath);
        } catch (FileNotFoundException e) {
            KSLogger.exception(null, TAG, e);
            dataModel.setErrorCode(3);
        } catch (UnsupportedEncodingException e) {
            KSLogger.exception(null, TAG, e);
            dataModel.setErrorCode(3);
        } catch (IOException e) {
            KSLogger.exception(null, TAG, e);
            dataModel.setErrorCode(3);
        } catch (Exception e) {
            KSLogger.exception(null, TAG, e);
            dataModel.setErrorCode(3);
        } finally {
            if (document != null) {
                // Closing the document completes the PDF output. It happens in finally, so a
                // partly written document is still closed on failure.
                document.close();
            }
            // Each reader and stream is closed in its own try, so a failure closing one still lets
            // the others close.
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException e) {
                    KSLogger.exception(null, TAG, e);
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    KSLogger.exception(null, TAG, e);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    KSLogger.exception(null, TAG, e);
                }
            }
        }
        KSLogger.i(null, TAG, "PDF Generation End Time - " + System.currentTimeMillis());
        return dataModel;
    }

    private File getFileInstance(Context context) {
        // The log file sits at the app's files directory plus the logging constant's subdirectory,
        // under the name log.txt.
        String KSDKLogFilePath = context.getFilesDir() + KSLoggingConstants.FILE_PATH_DIRECTORY;
        return new File(KSDKLogFilePath + File.separator + "log.txt");
    }

    private String getPDFFilePath() {
        // Fixed output location. Every run targets the same file name, which is why
        // createDirectoryStructures deletes any existing copy first.
        return getFilesDir() + File.separator + "Dallanex" + File.separator + "KSDKLogs.pdf";
    }

    /**
     * If the directory already exists, only the old PDF is removed. Otherwise the directory is
     * created, and a false result from mkdirs is ignored, leaving any failure to surface when the
     * output stream opens.
     */
    private void createDirectoryStructures() {
        File directory = new File(KSLoggingConstants.PDF_FILE_DIRECTORY);
        if (directory.exists()) {
            deleteExistedPDFFile(getPDFFilePath());
            return;
        }

        if (directory.mkdirs()) {
            KSLogger.i(null, TAG, "PDF Storage Directory Path Created Successfully");
        }
    }

    /**
     * This method is used to delete the PDF file if it already existed in the local storage
     * else it will not remove any data.
     */
    private void deleteExistedPDFFile(String path) {
        File file = new File(path);
        // A missing file is not an error, and a failed delete is likewise not reported.
        if (!file.exists()) {
            return;
        }
        if (file.delete()) {
            KSLogger.i(null, TAG, "Deleted Existing PDF File");
        }
    }

    /**
     * It's called after the PDF generation attempt; sets the status message and notifies the listener.
     */
    private void onPDFFileGenerate(final KSPDFDataModel dataModel) {
        // Success needs both code 1 and a non-empty path. For example, code 1 with a null path
        // falls through to the final else and gets the file-error message.
        if (dataModel.getErrorCode() == 1 && !TextUtils.isEmpty(dataModel.getPath())) {
            dataModel.setMessage(getString(R.string.pdf_generate_no_error));
        } else if (dataModel.getErrorCode() == 3) {
            dataModel.setMessage(getString(R.string.pdf_generate_file_error));
        } else if (dataModel.getErrorCode() == 2) {
            dataModel.setMessage(getString(R.string.pdf_generate_no_data_error));
        } else {
            dataModel.setMessage(getString(R.string.pdf_generate_file_error));
        }
        notifyPDFStatus(dataModel);
    }

    private void notifyPDFStatus(final KSPDFDataModel dataModel) {
        // Delivery is posted to the main looper, so the listener runs on the UI thread. The
        // implementor is fetched when the runnable executes, and if it is null the result is
        // dropped.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                KSLoggingImplementor loggingImplementor = DallanexManager.getInstance().getLoggingImplementor();
                if (loggingImplementor != null) {
                    loggingImplementor.notifyPDFStatus(dataModel);
                }
            }
        });
    }

    private String getDeviceInfoText() {
        // Each section helper has the same shape: a fresh timestamp header followed by the
        // KSLoggingUtil text for that topic.
        return getLoggingMetaInfoText() + KSLoggingUtil.getDeviceInfoText();
    }

    private String getPermissionStatusText() {
        return getLoggingMetaInfoText() + KSLoggingUtil.getCurrentPermissionStatusInString();
    }

    private String getBluetoothAndLocationStatus() {
        return getLoggingMetaInfoText() + KSLoggingUtil.getBluetoothAndLocationStatusString(getApplicationContext());
    }

    private String getNetworkInfoStatus() {
        return getLoggingMetaInfoText() + KSLoggingUtil.getNetworkInfoStatus(getApplicationContext());
    }

    private String getUserAndTokenStatus() {
        return getLoggingMetaInfoText() + KSLoggingUtil.getTokenStatus();
    }

    private String getRemoteUnlockSubscriptionStatus() {
        return getLoggingMetaInfoText() + KSLoggingUtil.getRemoteUnlockSubscriptionStatus();
    }

    private String getUserSpecificMetaInformationText() {
        return getLoggingMetaInfoText() + KSLoggingUtil.getUserLocalMetaInfoText(getApplicationContext());
    }

    public String getReaderSpecificInformation() {
        // Passes the service itself as the Context, while some other helpers pass the application
        // context.
        return getLoggingMetaInfoText() + KSLoggingUtil.getReaderSpecificInformation(this);
    }

    public String getTouchlessElevatorSpecificDataInformation() {
        return getLoggingMetaInfoText() + KSLoggingUtil.getTouchlessElevatorSpecificDataInformation(this);
    }

    public String getAttestHealthCurrentStatus() {
        return getLoggingMetaInfoText() + KSLoggingUtil.getAttestHealthCurrentStatus();
    }

    public String getTelmetiaOfflineLockTourStatus() {
        return getLoggingMetaInfoText() + KSLoggingUtil.getTelmetiaOfflineLockTourStatus(this);
    }

    private String getUserPreferenceInformationString() {
        return getLoggingMetaInfoText() + KSLoggingUtil.getUserPreferenceString();
    }

    private String getApplicationCurrentStatusString() {
        return getLoggingMetaInfoText() + KSLoggingUtil.getCurrentApplicationStatus(getApplicationContext());
    }

    private String getOtherFeaturesSubscriptionStatusString() {
        return getLoggingMetaInfoText() + KSLoggingUtil.getOtherFeaturesSubscriptionStatus();
    }

    private String getLoggingMetaInfoText() {
        Calendar calendar = Calendar.getInstance();
        // Gives day, abbreviated month and year, then 24-hour time with milliseconds, followed by
        // the AM/PM marker. A new formatter is built on every call.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yyyy HH:mm:ss.SSS aaa");
        String timeInString = sdf.format(calendar.getTime());
        // Ends with a newline, so the section text starts on the line below the header.
        return timeInString + "  : " + "INFO : " + TAG + " : " + "\n";
    }

    private String addSeparatorLine() {
        // Two blank lines before the dashed rule and two newlines after it set each section apart
        // in the PDF.
        String line = "\n\n";
        line += "-----------------------------------***************----------------------------------------";
        line += "\n";
        line += "\n";
        return line;
    }
}
