/*
 * Requests touring credentials for Telmetia locks from the server and stores them. It reports the
 * result through a callback. The constructor builds the POST body from the tour model and wraps it
 * in a Gson request. execute checks the stored security token and the network before sending.
 * Server replies (onResponse) and transport failures (onError) both end in prepareAndSendResponse.
 * On success that method moves each tour expiry to 23:59 of its day, saves the grace period,
 * converts the data and inserts it into the database on a background thread.
 */
package com.dallanex.kastlesdk.services.api;

import android.text.TextUtils;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.ble.touring.KSTelmetiaTouringUtil;
import com.dallanex.kastlesdk.ble.util.KSBLEServiceHelper;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.KSRequestProvider;
import com.dallanex.kastlesdk.services.api.model.networkrequest.KSTelmetiaLockTourRequest;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSTelmetiaCredentialNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSTelmetiaTourCredentialNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSTelmetiaTourCredentialsNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSTelmetiaTourNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.request.KSTelmetiaLockTourModel;
import com.dallanex.kastlesdk.services.api.model.response.KSTelmetiaTourCredentialResponse;
import com.dallanex.kastlesdk.services.api.model.response.KSTelmetiaTourCredentialsData;
import com.dallanex.kastlesdk.services.network.KSGsonRequest;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;
import com.dallanex.kastlesdk.storage.database.KSAppDatabase;
import com.dallanex.kastlesdk.storage.database.KSDatabaseUtil;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class KSTelmetiaTourCredentialAPI extends KSVolleyBaseNetworkAPI {
	private static final String TAG = KSTelmetiaTourCredentialAPI.class.getName();
	/**
	 * Built once in the constructor, so the request body reflects the model and database contents
	 * at construction time, not at execute time.
	 */
	private final KSGsonRequest<KSTelmetiaTourCredentialNetworkResponse, KSTelmetiaLockTourRequest> mGsonRequest;
	private final KSServiceCallback mCallback;
	/**
	 * Read once at construction, so a token saved later is not seen by this instance.
	 */
	private final String mSecurityToken;
	
	public KSTelmetiaTourCredentialAPI(KSTelmetiaLockTourModel tourModel, KSServiceCallback callback) {
		mCallback = callback;
		mSecurityToken = Utils.getSecurityTokenFromPreference();
		
		KSRequestProvider dataProvider = new KSRequestProvider<>();
		dataProvider.setUrl("https://www.access-portal.example/AccessSdk/api/TelmetiaLockTour");
		dataProvider.setHeaders(getHeaders());
		dataProvider.setBody(createRequest(tourModel));
		dataProvider.setMethodType(KSServiceConstants.MethodType.POST);
		dataProvider.setResponseClass(KSTelmetiaTourCredentialNetworkResponse.class);
		
		// This instance is passed as both listeners, so replies come back through onResponse and
		// failures through onError, both overridden below.
		mGsonRequest = new KSGsonRequest<>(dataProvider, this, this);
	}
	
	public void execute() {
		// A missing token is reported with code 9003 before the network is checked (9000). The
		// request is sent only when both checks pass.
		if (mSecurityToken.equals("")) {
			prepareAndSendResponse(Utils.prepareError(9003), null);
		} else if (!Utils.isNetworkAvailable()) {
			prepareAndSendResponse(Utils.prepareError(9000), null);
		} else {
			//Network call
			if (mGsonRequest != null) {
				mGsonRequest.execute();
			}
		}
	}
	
	@Override
	protected void onError(KSError error) {
		prepareAndSendResponse(error, null);
	}
	
	@Override
	public void onResponse(Object response) {
		// The base handling runs first. The reply is then cast without a type check, so the
		// response class set in the constructor must stay KSTelmetiaTourCredentialNetworkResponse.
		super.onResponse(response);
		KSTelmetiaTourCredentialNetworkResponse userResponse = (KSTelmetiaTourCredentialNetworkResponse) response;
		if (userResponse.isSuccess()) {
			// A successful reply may still carry null data. prepareAndSendResponse treats that as
			// success, and its null checks skip the date update and the grace-period save.
			prepareAndSendResponse(null, userResponse.getData());
		} else {
			KSError error;
			if (!TextUtils.isEmpty(userResponse.getMessage())) { //Check if server sending any error description.
				// A non-empty server message becomes the description of the 9002 error and is
				// logged. A null or empty message falls back to the plain 9002 error.
				error = Utils.prepareError(9002, userResponse.getMessage());
				KSLogger.i(KSTelmetiaTourCredentialAPI.class, TAG, userResponse.getMessage());
			} else {
				error = Utils.prepareError(9002);
			}
			prepareAndSendResponse(error, null);
		}
	}
	
	/**
	 * Residential holders send a comma-separated list of reader ids, and other holders send the
	 * single reader id from the model. Lock serial number and device id are copied in both cases.
	 */
	private KSTelmetiaLockTourRequest createRequest(KSTelmetiaLockTourModel model) {
		KSTelmetiaLockTourRequest request = new KSTelmetiaLockTourRequest();
		
		if (KSTelmetiaTouringUtil.isResidentialHolder()) { //check if it is apartment holder or not
			// When the caller supplied no residential ids, the list is built from stored readers
			// that are apartment readers, are offline readers and have no touring data saved yet.
			// The model itself is updated, so the caller's object ends up holding the generated
			// list.
			if (TextUtils.isEmpty(model.getResidentialReaderIds())) {
				KSAppDatabase database = KSDatabaseUtil.getDatabaseInstance(DallanexManager.getInstance().getApplication());
				List<KSReaderNetworkData> dataList = database.daoAccess().getReadersData();
				if (dataList != null) {
					for (int i = 0; i < dataList.size(); i++) {
						KSReaderNetworkData networkData = dataList.get(i);
						if (KSBLEServiceHelper.isApartmentReader(networkData) && KSBLEServiceHelper.isOfflineReader(networkData) && KSDatabaseUtil.getTelmetiaTouringDataByReaderId(database, networkData.getReaderId()) == null) {
							// The first match is written without a separator and later ones are
							// appended after a comma. For example, qualifying readers 12 then 40
							// yield "12,40".
							if (TextUtils.isEmpty(model.getResidentialReaderIds())) {
								model.setResidentialReaderIds("" + networkData.getReaderId());
							} else {
								model.setResidentialReaderIds(model.getResidentialReaderIds() + "," + dataList.get(i).getReaderId());
							}
						}
					}
				}
			}
			request.setResidentialReaderIds(model.getResidentialReaderIds());
		} else {
			request.setReaderId(model.getReaderId());
		}
		
		request.setLockSerialNumber(model.getLockSerialNumber());
		request.setDeviceUniqueId(model.getDeviceUniqueId());
		
		return request;
	}
	
	/**
	 * A non-null error produces an error response with null data. Otherwise the credentials,
	 * possibly null, are processed and saved. In both cases the callback fires once, on the
	 * current thread.
	 */
	private void prepareAndSendResponse(KSError error, KSTelmetiaTourCredentialsNetworkData tourCredentials) {
		KSTelmetiaTourCredentialResponse touringTourCredential = new KSTelmetiaTourCredentialResponse();
		if (error == null) {
			// Runs before the conversion below so the converted and stored credentials carry the
			// end-of-day expiry.
			updateEndTimeDetails(tourCredentials);
			if (tourCredentials != null) {
				KSAppPreference.saveTelmetiaTourGraceTimePeriod(tourCredentials.getGracePeriod());
			}
			KSTelmetiaTourCredentialsData data = KSBLEServiceHelper.getTelmetiaTourDetailsData(tourCredentials);
			touringTourCredential.setData(data);
			// The insert runs on a separate thread, so the callback below can run before the rows
			// are written.
			insertTouringDataInDatabase(touringTourCredential.getData());
		} else {
			touringTourCredential.setData(null);
			touringTourCredential.setError(error);
			KSLogger.i(null, TAG, "Error fetching touring data from service: " + error.getDescription() + " Error Code: " + error.getCode());
		}
		mCallback.onResponse(touringTourCredential);
	}
	
	//This method is used for updating the expiry date time because we need end of day not the current time
	private void updateEndTimeDetails(KSTelmetiaTourCredentialsNetworkData credentialsNetworkData) {
		// Walks each tour of each credential and rewrites its numeric yyyyMMddHHmmss expiry to
		// 23:59:00 of the same day, in the device time zone. Null or empty lists are skipped.
		if (credentialsNetworkData == null) return;
		List<KSTelmetiaCredentialNetworkData> credentialNetworkData = credentialsNetworkData.getCredentialNetworkData();
		if (credentialNetworkData == null || credentialNetworkData.size() <= 0) return;
		for (KSTelmetiaCredentialNetworkData telmetiaCredentialData : credentialNetworkData) {
			List<KSTelmetiaTourNetworkData> lockTourListsData = telmetiaCredentialData.getLockTourNetworkDataList();
			if (lockTourListsData == null || lockTourListsData.size() <= 0)
				continue;
			for (KSTelmetiaTourNetworkData lockTourData : lockTourListsData) {
				try {
					DateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
					// The long is turned into text for parsing. For example, an expiry whose time
					// part is 103000 keeps its date part and comes back with time part 235900.
					Date date = dateFormat.parse(String.valueOf(lockTourData.getExpDtTm()));
					date.setHours(23);
					date.setMinutes(59);
					date.setSeconds(0);
					lockTourData.setExpDtTm(Long.parseLong(dateFormat.format(date)));
				} catch (ParseException e) {
					// An expiry that fails to parse is logged and left unchanged, and the loop
					// moves on to the next tour.
					KSLogger.exception(null, TAG, e);
				}
			}
		}
	}
	
	//This method is used for inserting Touring data in database
	private void insertTouringDataInDatabase(final KSTelmetiaTourCredentialsData data) {
		// Nothing is stored when the converted data or its credential list is null or empty, and
		// the last sync time is then not updated.
		if (data != null && data.getCredentialData() != null && data.getCredentialData().size() > 0) {
			new Thread(() -> {
				// The thread opens its own database instance, inserts, closes it and only then
				// records the sync time, so that time marks a finished insert.
				KSAppDatabase database = KSDatabaseUtil.getDatabaseInstance(DallanexManager.getInstance().getAppContext());
				KSDatabaseUtil.insertTouringCredentials(database, data.getCredentialData());
				KSDatabaseUtil.closeDatabase(database);
				KSAppPreference.saveLastTouringSyncingTime(System.currentTimeMillis());
				KSLogger.i(null, TAG, "saved touring data in database: ");
			}).start();
		} else {
			KSLogger.i(null, TAG, "Touring Data Unavailable on server.");
		}
	}
}
