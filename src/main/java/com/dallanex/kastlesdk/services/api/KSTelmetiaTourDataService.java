/*
 * Runs as an Android JobService that fetches touring data in the background and reconciles which
 * readers are marked as touring-completed. Both static schedulers register the job under the same
 * id. When the job starts, executeRequest builds a model holding only the device id and passes
 * mTouringServiceCallback to the fetch. On its own thread, the callback compares each saved
 * reader's first tour window on the server with the stored one and keeps or clears its completed
 * flag. It then clears flags for saved readers absent from the reply and finishes the job.
 * mJobParameters links onStartJob to that final jobFinished call.
 */
package com.dallanex.kastlesdk.services.api;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Context;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.ble.touring.KSTelmetiaTouringUtil;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.model.request.KSTelmetiaLockTourModel;
import com.dallanex.kastlesdk.services.api.model.response.KSTelmetiaTourCredentialResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSTelmetiaTourCredentialsData;
import com.dallanex.kastlesdk.storage.database.KSAppDatabase;
import com.dallanex.kastlesdk.storage.database.KSDatabaseUtil;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaCredentialData;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaLockTourData;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class KSTelmetiaTourDataService extends JobService {
	
	//Handles the touring data returned by the server and finishes the job afterwards
	private final KSServiceCallback mTouringServiceCallback = response -> new Thread(() -> {
		if (response instanceof KSTelmetiaTourCredentialResponse) {
			KSTelmetiaTourCredentialResponse credentialResponse = (KSTelmetiaTourCredentialResponse) response;
			if (response.getError() == null) {
				KSTelmetiaTourCredentialsData data = credentialResponse.getData();
				// A missing or empty credential list skips reconciliation entirely, so completed
				// flags are left as they were.
				if (data != null && data.getCredentialData() != null && data.getCredentialData().size() > 0) {
					updateTouringDataInDatabase(credentialResponse.getData());
				}
			}
		}
		finishedJob();
	}).start();
	private static final String TAG = KSTelmetiaTourDataService.class.getName();
	/**
	 * Set in onStartJob and read by finishedJob on the callback thread. If it is null, finishedJob
	 * only logs.
	 */
	private JobParameters mJobParameters = null;
	
	public static void scheduleGetTouringDataJob() {
		Context context = DallanexManager.getInstance().getAppContext();
		if (context != null) {
			// Both schedulers use job id 1009, and JobScheduler replaces a pending job with the
			// same id. The latest call therefore decides whether the job waits for a network.
			JobInfo.Builder builder = new JobInfo.Builder(1009, new ComponentName(context, KSTelmetiaTourDataService.class));
			// With a latency and deadline of 1 ms the job runs almost at once, with no other
			// constraints. setPersisted keeps it scheduled across device reboots.
			builder.setMinimumLatency(1); //since we have to call immediately, that is why we are providing minimum one millisecond
			builder.setOverrideDeadline(1);
			builder.setPersisted(true);
			JobInfo myJobInfo = builder.build();
			JobScheduler tm = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
			if (tm != null) {
				tm.schedule(myJobInfo);
			}
		}
	}
	
	//This method is used to schedule the job, whenever any network condition is matching, this service will be going to execute
	public static void scheduleGetTouringDataJobOnNetworkAvailable() {
		Context context = DallanexManager.getInstance().getAppContext();
		if (context != null) {
			JobInfo.Builder builder = new JobInfo.Builder(1009, new ComponentName(context, KSTelmetiaTourDataService.class));
			// Any network type satisfies this constraint. No deadline is set, so the job waits
			// until connectivity exists.
			builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
			builder.setPersisted(true);
			JobInfo myJobInfo = builder.build();
			JobScheduler tm = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
			if (tm != null) {
				tm.schedule(myJobInfo);
			}
		}
	}
	
	@Override
	public boolean onStartJob(JobParameters params) {
		mJobParameters = params;
		Thread thread = new Thread(this::executeRequest);
		thread.start();
		// Returning true tells the system the work continues on the started thread. The job stays
		// active until jobFinished is called from the callback.
		return true;
	}
	
	@Override
	public boolean onStopJob(JobParameters params) {
		//Not implementing, because it work will get finished here only
		return false;
	}
	
	private void finishedJob() {
		if (mJobParameters != null) {
			// Passing false means no reschedule, so another fetch needs another schedule call.
			jobFinished(mJobParameters, false);
		}
		KSLogger.i(null, TAG, "Telmetia tour data service job finished");
	}
	
	private void executeRequest() {
		KSLogger.i(null, TAG, "Request to fetch touring data from background service");
		KSTelmetiaLockTourModel telmetiaLockTourModel = new KSTelmetiaLockTourModel();
		// The model carries only the device unique id, read from the virtual card preference.
		telmetiaLockTourModel.setDeviceUniqueId(KSAppPreference.getVirtualCard());
		KSLogger.i(null, TAG, telmetiaLockTourModel.getDeviceUniqueId());
		KSTelmetiaTouringUtil.fetchTouringDataFromServer(telmetiaLockTourModel, mTouringServiceCallback);
	}
	
	private void updateTouringDataInDatabase(KSTelmetiaTourCredentialsData data) {
		// getCredentialData is dereferenced without a null check here, so callers must pass
		// non-empty data, as the callback does.
		if (data == null || data.getCredentialData().size() <= 0)
			return;
		
		KSAppDatabase database = KSDatabaseUtil.getDatabaseInstance(DallanexManager.getInstance().getAppContext());
		updateReaderTouringStatus(database, data.getCredentialData());
		KSDatabaseUtil.closeDatabase(database);
	}
	
	//This method is used for reset or removed touring completion status if there any change in start or end time of the respective reader data
	private void updateReaderTouringStatus(KSAppDatabase database, List<KSTelmetiaCredentialData> dataList) {
		List<Integer> latestTouringIds = new ArrayList<>();
		if (dataList != null && dataList.size() > 0) {
			for (KSTelmetiaCredentialData serverData : dataList) {
				
				int readerId = serverData.getReaderId();
				// The flag is cleared only when both the stored and the server windows parse and
				// differ. Missing stored data, missing commands or unparseable dates all keep the
				// reader marked completed.
				boolean hasTouringCompleted = true;
				
				// Readers outside the saved touring set are skipped and not recorded. The reset
				// step looks only at saved ids, so it never sees them.
				boolean isAvailableInPreference = KSTelmetiaTouringUtil.getTouringReadersIds().contains("" + readerId);
				if (!isAvailableInPreference)
					continue;
				
				Date dbStartDate = null;
				Date dbEndDate = null;
				Date latestStartDate;
				Date latestEndDate;
				KSTelmetiaCredentialData savedDbData = KSDatabaseUtil.getTelmetiaTouringDataByReaderId(database, readerId);
				if (savedDbData != null) {
					List<KSTelmetiaLockTourData> commandList = savedDbData.getTouringCommand();
					if (commandList != null && commandList.size() > 0) {
						// Only the first command of each reader is compared; later commands are
						// ignored.
						KSTelmetiaLockTourData tourData = commandList.get(0);
						dbStartDate = getDateFromString(tourData.getActiveDtTM());
						dbEndDate = getDateFromString(tourData.getExpiryDtTM());
						KSLogger.i(null, TAG, "ReaderId : " + readerId + " Exist Start Time - " + tourData.getActiveDtTM());
						KSLogger.i(null, TAG, "ReaderId : " + readerId + " Exist End Time - " + tourData.getExpiryDtTM());
					}
				}
				
				List<KSTelmetiaLockTourData> tourDataList = serverData.getTouringCommand();
				if (tourDataList != null && tourDataList.size() > 0) {
					KSTelmetiaLockTourData serverLockTourData = tourDataList.get(0);
					latestStartDate = getDateFromString(serverLockTourData.getActiveDtTM());
					latestEndDate = getDateFromString(serverLockTourData.getExpiryDtTM());
					KSLogger.i(null, TAG, "ReaderId : " + readerId + " Start Time - " + serverLockTourData.getActiveDtTM());
					KSLogger.i(null, TAG, "ReaderId : " + readerId + " End Time - " + serverLockTourData.getExpiryDtTM());
					
					if (dbStartDate != null && dbEndDate != null && latestStartDate != null && latestEndDate != null) {
						// Date.equals compares milliseconds. For example, a stored expiry of
						// T23:59:00.000 against a server expiry of T18:00:00.000 on the same day
						// differs and clears the flag.
						if (dbStartDate.equals(latestStartDate) && dbEndDate.equals(latestEndDate)) {
							KSLogger.i(null, TAG, "ReaderId : " + readerId + "And Time Matches");
						} else {
							KSLogger.i(null, TAG, "ReaderId : " + readerId + "And Time Not Matches");
							hasTouringCompleted = false;
						}
					}
				}
				
				// True adds or keeps the reader's completed flag and false removes it. The id is
				// then recorded as still present on the server.
				KSTelmetiaTouringUtil.addOrRemoveTouringCompletedReaderIds("" + readerId, hasTouringCompleted);
				latestTouringIds.add(readerId);
			}
		}
		// With an empty dataList every saved id counts as absent from the server and has its flag
		// cleared.
		resetTouringCompletedStatusForReaders(latestTouringIds);
	}
	
	//This method is used to reset the readerIds whose we are going to delete or the devices are get inactive from server
	private void resetTouringCompletedStatusForReaders(List<Integer> latestDataReadersIds) {
		Set<String> savedTouringIds = KSTelmetiaTouringUtil.getTouringReadersIds();
		List<String> preferenceRIdsToDelete = new ArrayList<>();
		for (String readerId : savedTouringIds) {
			
			try {
				// A saved id that is not numeric fails to parse here. It is logged and left
				// untouched.
				int rId = Integer.parseInt(readerId);
				if (!latestDataReadersIds.contains(rId)) {
					preferenceRIdsToDelete.add(readerId);
				}
			} catch (NumberFormatException e) {
				KSLogger.exception(null, TAG, e);
			}
		}
		
		if (!preferenceRIdsToDelete.isEmpty()) {
			for (String readerId : preferenceRIdsToDelete) {
				KSLogger.i(null, TAG, "Going to Delete ReaderId : " + readerId);
				// For example, saved ids {"5","7"} and reply readers [5] clear the flag of "7"
				// only.
				KSTelmetiaTouringUtil.addOrRemoveTouringCompletedReaderIds(readerId, false);
			}
		}
	}
	
	private Date getDateFromString(String value) {
		Date date = null;
		// Expects text with milliseconds, such as "...T10:30:00.000", read in the device time
		// zone. Null input or text that fails to parse gives null, and the comparison above then
		// keeps the reader completed.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
		if (value != null) {
			try {
				date = simpleDateFormat.parse(value);
			} catch (ParseException e) {
				KSLogger.e(null, TAG, "Error in parsing date instance");
			}
		}
		return date;
	}
}
