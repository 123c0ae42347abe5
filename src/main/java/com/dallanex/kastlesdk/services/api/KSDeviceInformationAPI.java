/*
 * Sends a snapshot of the device, app, cardholder and nearest-building state to a remote endpoint
 * and reports the outcome through a KSServiceCallback. The constructor does all the preparation in
 * a fixed order: it starts a location lookup, loads the stored building list, and, if a security
 * token exists, builds the POST request body at once. executeRequest then only sends the prepared
 * request. Every outcome (missing token, no network, transport error, server failure or success)
 * reaches the caller as one KSCommonResponse carrying either an error or a data string. The
 * building list and the current location are instance state shared by the request-building
 * helpers.
 */
package com.dallanex.kastlesdk.services.api;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.text.TextUtils;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.ble.util.KSBLEServiceHelper;
import com.dallanex.kastlesdk.ble.util.KSBLEUtil;
import com.dallanex.kastlesdk.ble.util.KSPermissionUtil;
import com.dallanex.kastlesdk.location.KSLocationCallback;
import com.dallanex.kastlesdk.location.KSLocationManager;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.common.KSServiceCallback;
import com.dallanex.kastlesdk.services.api.common.KSServiceConstants;
import com.dallanex.kastlesdk.services.api.common.Utils;
import com.dallanex.kastlesdk.services.api.model.KSError;
import com.dallanex.kastlesdk.services.api.model.KSRequestProvider;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBuildingLocationNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSCommonNetworkResponse;
import com.dallanex.kastlesdk.services.api.model.request.deviceInformationRequest.KSDeviceInformationCardDetailsRequest;
import com.dallanex.kastlesdk.services.api.model.request.deviceInformationRequest.KSDeviceInformationCardholderDetailsRequest;
import com.dallanex.kastlesdk.services.api.model.request.deviceInformationRequest.KSDeviceInformationRequest;
import com.dallanex.kastlesdk.services.api.model.response.KSCommonResponse;
import com.dallanex.kastlesdk.services.network.KSGsonRequest;
import com.dallanex.kastlesdk.services.network.KSVolleyBaseNetworkAPI;
import com.dallanex.kastlesdk.storage.database.KSAppDatabase;
import com.dallanex.kastlesdk.storage.database.KSDatabaseUtil;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceUtil;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class KSDeviceInformationAPI extends KSVolleyBaseNetworkAPI {
    private static final String TAG = "KSDeviceInformationAPI";

    /**
     * Receives every result, including the missing-token error, which is delivered while the
     * constructor is still running.
     */
    private final KSServiceCallback mCallback;
    /**
     * Loaded once in the constructor and never refreshed; the building lookups and the
     * comma-joined building fields all read from it.
     */
    private List<KSBuildingLocationNetworkData> mBuildingLocations;
    /**
     * Stays null when no security token was found, so a later executeRequest sends nothing.
     */
    private KSGsonRequest mGsonRequest;
    private KSLocationManager mLocationManager;
    /**
     * Set only by the location callback; prepareRequest uses it only if the callback has already
     * fired by the time the body is built.
     */
    private Location mCurrentLocation;

    public KSDeviceInformationAPI(KSServiceCallback mCallback) {
        this.mCallback = mCallback;
        // Order matters: the location lookup and the database load must run before prepareRequest,
        // which reads both mCurrentLocation and mBuildingLocations.
        fetchCurrentLocation();
        loadDataFromDatabase();
        String token = Utils.getSecurityTokenFromPreference();
        KSLogger.d(KSDeviceInformationAPI.class, TAG, "Security token read from preference");
        // An empty token skips request creation and reports error 9003 immediately instead.
        if (!token.equals("")) {
            KSRequestProvider requestProvider = new KSRequestProvider<>();
            requestProvider.setUrl("https://www.access-portal.example/sdk/api/DeviceInformation");
            requestProvider.setHeaders(getHeaders());
            // The body is built now, so the values it captures are those at construction time, not
            // at executeRequest time.
            requestProvider.setBody(prepareRequest());
            requestProvider.setMethodType(KSServiceConstants.MethodType.POST);
            requestProvider.setResponseClass(KSCommonNetworkResponse.class);
            mGsonRequest = new KSGsonRequest<>(requestProvider, this, this);
        } else {
            prepareAndSendResponse(Utils.prepareError(9003), null);
        }

    }

    public void executeRequest() {
        // The network check happens before the null check, so without a network the caller gets
        // error 9000 even when no request was ever built.
        if (Utils.isNetworkAvailable()) {
            if (mGsonRequest != null) {
                mGsonRequest.execute();
            }
        } else {
            prepareAndSendResponse(Utils.prepareError(9000), null);
        }
    }

    @Override
    protected void onError(KSError error) {
        prepareAndSendResponse(Utils.prepareError(9002), null);
    }

    @Override
    public void onResponse(Object response) {
        // The base class handling runs first; the response is then cast to
        // KSCommonNetworkResponse, matching the response class set in the constructor.
        super.onResponse(response);
        KSCommonNetworkResponse commonNetworkResponse = (KSCommonNetworkResponse) response;
        if (commonNetworkResponse.isSuccess()) {
            prepareAndSendResponse(null, commonNetworkResponse.getData());
        } else {
            // A failed response with a server message passes that message into the 9002 error;
            // without one, the plain 9002 error is sent.
            if (!TextUtils.isEmpty(commonNetworkResponse.getMessage())) {
                prepareAndSendResponse(Utils.prepareError(9002, commonNetworkResponse.getMessage()), null);
                KSLogger.i(KSDeviceInformationAPI.class, TAG, commonNetworkResponse.getMessage());
            } else {
                prepareAndSendResponse(Utils.prepareError(9002), null);
            }
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private void prepareAndSendResponse(KSError error, String response) {
        KSCommonResponse commonResponse = new KSCommonResponse();
        commonResponse.setData(response);
        commonResponse.setError(error);
        mCallback.onResponse(commonResponse);
    }

    private KSDeviceInformationRequest prepareRequest() {
        KSDeviceInformationRequest request = new KSDeviceInformationRequest();
        KSBLEServiceDataModel serviceDataModel = KSBLEServiceDataModel.getInstance();
        KSDeviceInformationCardholderDetailsRequest cardholderDetails = new KSDeviceInformationCardholderDetailsRequest();
        // Resolves a single building for the cardholder details and reuses it below as the
        // coordinate fallback.
        KSBuildingLocationNetworkData buildingLocationNetworkData = getBuildingLocationData();

        if (buildingLocationNetworkData != null) {
            cardholderDetails.setBuildingId(buildingLocationNetworkData.getBuildingId());
            cardholderDetails.setBuildingNumber(buildingLocationNetworkData.getBuildingNumber());
        } else {
            // With no building resolved, the request still carries id 0 and a fixed text in place
            // of a building number.
            cardholderDetails.setBuildingId(0);
            cardholderDetails.setBuildingNumber("Building not detected");
        }
        cardholderDetails.setEnterpriseName(KSAppPreference.getEnterpriseName());
        cardholderDetails.setEnterpriseID(KSAppPreference.getEnterpriseID());
        cardholderDetails.setEmailId(KSAppPreference.getEmailId());
        cardholderDetails.setMobileNumber(KSAppPreference.getMobileNumber());
        cardholderDetails.setFirstName(KSAppPreference.getFirstName());
        cardholderDetails.setLastName(KSAppPreference.getLastName());
        cardholderDetails.setCardholderInstId(KSAppPreference.getInstId());
        cardholderDetails.setAppLatestVersion(KSAppPreference.getAppVersion());

        KSDeviceInformationCardDetailsRequest cardDetails = new KSDeviceInformationCardDetailsRequest();
        cardDetails.setCardID(KSAppPreference.getCardId());
        cardDetails.setVirtualCard(KSAppPreference.getVirtualCard());
        cardDetails.setExternalNumber(KSAppPreference.getExternalNumber());

        request.setOsVersion(Build.VERSION.RELEASE);
        // Manufacturer, brand and model are joined with no separator.
        request.setDevice(Build.MANUFACTURER + Build.BRAND + Build.MODEL);
        request.setLastWhiteListUpdate(Utils.formatDate(KSAppPreference.getReadersRefreshTime(), "yyyy-MM-dd HH:mm:ss"));
        String carrierName = Utils.getNetworkOperatorName(DallanexManager.getInstance().getAppContext());
        request.setCarrier(TextUtils.isEmpty(carrierName) ? "No Carrier Found" : carrierName);
        // Boolean flags such as this one are sent as the strings "true" or "false".
        request.setWiFiStatus("" + Utils.isWifiNetworkAvailable(DallanexManager.getInstance().getAppContext()));
        // Falls back to a fixed text when no reader name is recorded; the reader id on the next
        // line has no such fallback.
        request.setLastReaderName(serviceDataModel.getLastScanReaderName() == null ? "No Reader Found" : serviceDataModel.getLastScanReaderName());
        request.setReaderId(serviceDataModel.getLastScanReaderId());
        request.setRssi(KSAppPreference.getReaderRSSI());
        request.setMajor(KSAppPreference.getReaderMajor());
        request.setMinor(KSAppPreference.getReaderMinor());
        request.setLastReaderUsedTime(Utils.formatDate(serviceDataModel.getLastKaslteReaderCredentialsWriteTime(), "yyyy-MM-dd HH:mm:ss"));
        request.setAssignedEnterprisesAndReaders(getAuthorizedEnterprisesAndReader(serviceDataModel));
        request.setBldgLocations(getBuildingLocation());
        request.setBuildingIds(getBuildingId());
        request.setLocationServices("" + KSBLEUtil.isLocationProviderEnabled(DallanexManager.getInstance().getAppContext()));
        request.setDeviceTime(KSBLEUtil.getCurrentDeviceTime());
        request.setTimezoneOffset(KSBLEUtil.getCurrentTimezoneOffset());
        request.setAllowLocationAccess(KSPermissionUtil.getLocationPermissionStatus());
        request.setLowPowerModeEnabled("" + KSUserPreferenceUtil.isLowPowerAccessMode());
        request.setBackgroundRefresh("" + KSUserPreferenceUtil.isForegroundAccessMode());
        request.setAppLaunchTime(Utils.formatDate(KSAppPreference.getAppLaunchTime(), "yyyy-MM-dd HH:mm:ss"));
        request.setAppRegistrationTime(Utils.formatDate(KSAppPreference.getDeviceRegistrationTime(), "yyyy-MM-dd HH:mm:ss"));
        request.setCardholderDetails(cardholderDetails);
        request.setCardDetails(cardDetails);
        // The device fix wins over building coordinates; if neither a fix nor a resolved building
        // exists, latitude and longitude are left unset.
        if (mCurrentLocation != null) {
            request.setLatitude(mCurrentLocation.getLatitude());
            request.setLongitude(mCurrentLocation.getLongitude());
        } else {
            if (buildingLocationNetworkData != null) {
                request.setLatitude(buildingLocationNetworkData.getLatitude());
                request.setLongitude(buildingLocationNetworkData.getLongitude());
            }
        }
        return request;
    }

    /**
     * Joins the id of every stored building with commas, for example ids 4 and 7 give "4,7" and an
     * empty list gives "".
     */
    private String getBuildingId() {
        List<String> values = new ArrayList<>();
        for (KSBuildingLocationNetworkData buildingLocationNetworkData : mBuildingLocations) {
            values.add(buildingLocationNetworkData.getBuildingId().toString());
        }
        return StringUtils.join(values, ",");
    }

    /**
     * Builds the same comma-joined form as getBuildingId, using building numbers in stored order.
     */
    private String getBuildingLocation() {
        List<String> values = new ArrayList<>();
        for (KSBuildingLocationNetworkData buildingLocationNetworkData : mBuildingLocations) {
            values.add(buildingLocationNetworkData.getBuildingNumber());
        }
        return StringUtils.join(values, ",");
    }

    /**
     * Picks a building in priority order: the first building inside its geofence, then the
     * building of the last scanned reader, then a non-zero default building id, then a
     * case-insensitive match on the preferred building number. A last-scanned building id that has
     * no stored match returns null without trying the later steps.
     */
    private KSBuildingLocationNetworkData getBuildingLocationData() {
        List<KSBuildingLocationNetworkData> buildingLocationNetworkDataList = getInLocationRangeBuildingLocationData();
        if (buildingLocationNetworkDataList == null || buildingLocationNetworkDataList.isEmpty()) {
            KSBLEServiceDataModel serviceDataModel = KSBLEServiceDataModel.getInstance();
            if (serviceDataModel.getLastScanReaderBuildingId() != null) {
                return getBuildingLocationMapByBuildingId(serviceDataModel.getLastScanReaderBuildingId());
            } else {
                if (KSAppPreference.getDefaultBuildingID() != 0) {
                    return getBuildingLocationMapByBuildingId(KSAppPreference.getDefaultBuildingID());
                } else {
                    String preferredBuildingNumber = KSAppPreference.getBuildingNumber();
                    if (preferredBuildingNumber != null && !TextUtils.isEmpty(preferredBuildingNumber) && isValidData()) {
                        for (KSBuildingLocationNetworkData buildingLocationNetworkData : mBuildingLocations) {
                            if (preferredBuildingNumber.equalsIgnoreCase(buildingLocationNetworkData.getBuildingNumber())) {
                                return buildingLocationNetworkData;
                            }
                        }
                    }
                }
            }
            return null;
        } else {
            // When several buildings are in range, the first one in stored order is chosen.
            return buildingLocationNetworkDataList.get(0);
        }
    }

    /**
     * Method to get Building details for buildingId
     *
     * @param buildingId -Integer buildingId
     * @return Location Network Data Object
     */
    private KSBuildingLocationNetworkData getBuildingLocationMapByBuildingId(Integer buildingId) {
        // The probe record carries only the building id, so indexOf finds a stored entry only if
        // KSBuildingLocationNetworkData's equals treats records with the same building id as
        // equal.
        KSBuildingLocationNetworkData comparableNetworkData = new KSBuildingLocationNetworkData();
        comparableNetworkData.setBuildingId(buildingId);
        if (mBuildingLocations != null && !mBuildingLocations.isEmpty()) {
            int index = mBuildingLocations.indexOf(comparableNetworkData);
            if (index != -1) {
                return mBuildingLocations.get(index);
            }
        }
        return null;
    }

    /**
     * Formats the number of service UUIDs and the number of assigned or overlay readers as
     * "enterprises/readers", for example 2 and 5 give "2/5". Any exception while counting yields
     * "0/0".
     */
    private String getAuthorizedEnterprisesAndReader(KSBLEServiceDataModel serviceDataModel) {
        try {
            int enterpriseCount = (serviceDataModel.getServiceUUID() != null) ? serviceDataModel.getServiceUUID().length : 0;
            int readersCount = (KSBLEServiceHelper.getAssignedOrOverlayReadersList() != null) ? KSBLEServiceHelper.getAssignedOrOverlayReadersList().size() : 0;
            return MessageFormat.format("{0}/{1}", enterpriseCount, readersCount);
        } catch (Exception e) {
            return "0/0";
        }

    }

    /**
     * Method to fetch device current Location
     */
    private void fetchCurrentLocation() {
        Context appContext = DallanexManager.getInstance().getAppContext();
        // Without location permission or an enabled provider, no lookup starts and
        // mCurrentLocation stays null, so the request falls back to building coordinates.
        if (KSPermissionUtil.hasLocationFeaturePermissions(appContext) && KSBLEUtil.isLocationProviderEnabled(appContext)) {
            getCurrentLocation();
        }
    }

    /**
     * Method to get the last known location of the device
     */
    private void getCurrentLocation() {
        // Keeps only the first fix delivered: it stores the location, stops updates and drops the
        // manager reference.
        KSLocationCallback callback = new KSLocationCallback() {
            @Override
            public void onLocationUpdate(Location location) {
                KSLogger.i(null, TAG, "Location Retrieved");
                mCurrentLocation = location;
                if (mLocationManager != null) {
                    mLocationManager.stopLocationUpdates();
                }
                mLocationManager = null;
            }
        };
        mLocationManager = new KSLocationManager(callback);
        mLocationManager.getLastLocation();
    }

    /**
     * Method to check if device is under Geofence of Building
     *
     * @return List of buildings in range
     */
    private List<KSBuildingLocationNetworkData> getInLocationRangeBuildingLocationData() {
        KSLogger.d(null, TAG, "Getting Building List based on Geofence");
        List<KSBuildingLocationNetworkData> buildingLocationNetworkDataList = null;
        if (isValidData()) {
            buildingLocationNetworkDataList = new ArrayList<>();
            for (KSBuildingLocationNetworkData buildingLocationNetworkData : mBuildingLocations) {
                // Buildings missing either coordinate are skipped and can never be in range.
                if (buildingLocationNetworkData.getLatitude() != null && buildingLocationNetworkData.getLongitude() != null) {
                    int radius;
                    // The per-building radius is in meters because it is compared with distanceTo,
                    // which returns meters; 333 is used when none is set. For example, 340 m
                    // against the default 333 is out of range, while 120 m against a radius of 150
                    // is in range.
                    if (buildingLocationNetworkData.getAndroidRadius() != null) {
                        int androidRadiusInMeters = buildingLocationNetworkData.getAndroidRadius();
                        radius = androidRadiusInMeters;
                    } else {
                        radius = 333;
                    }
                    Location buildingLocation = new Location("");
                    buildingLocation.setLatitude(buildingLocationNetworkData.getLatitude());
                    buildingLocation.setLongitude(buildingLocationNetworkData.getLongitude());
                    // With no current fix the distance stays 0, so every building with coordinates
                    // counts as in range and the first one is chosen.
                    int distance = 0;
                    if (mCurrentLocation != null) {
                        distance = getRadiusBetweenLocations(mCurrentLocation, buildingLocation);
                    }
                    KSLogger.i(null, TAG, "Difference between current user location & Building Location " + buildingLocationNetworkData.getBuildingId() + " is - " + distance + " meters.");
                    // The boundary is inclusive: a distance equal to the radius counts as inside.
                    if (distance <= radius) {
                        buildingLocationNetworkDataList.add(buildingLocationNetworkData);
                    }
                }
            }
            KSLogger.d(null, TAG, "Building List Size based on Geofence : " + buildingLocationNetworkDataList.size());
        }
        return buildingLocationNetworkDataList;
    }

    private boolean isValidData() {
        return mBuildingLocations != null && mBuildingLocations.size() > 0;
    }

    /**
     * Opens the database, reads the building list and closes it again, so later code uses only the
     * in-memory list.
     */
    private void loadDataFromDatabase() {
        KSAppDatabase mDatabase = KSDatabaseUtil.getDatabaseInstance(DallanexManager.getInstance().getAppContext());
        mBuildingLocations = KSDatabaseUtil.getBuildingLocationsData(mDatabase);
        KSDatabaseUtil.closeDatabase(mDatabase);
    }

    private int getRadiusBetweenLocations(Location from, Location to) {
        // Casting truncates toward zero, so 332.9 m becomes 332 and still falls within the 333 m
        // default.
        return (int) from.distanceTo(to);
    }

}
