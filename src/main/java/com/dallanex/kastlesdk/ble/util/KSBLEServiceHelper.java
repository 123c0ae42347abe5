/*
 * Static helpers for BLE reader handling: they test bit fields of a reader's type and config
 * words, pick one scanned reader, resolve the day's BLE key, and copy network and storage models
 * into elevator, zone and credential models. The bit tests only read their argument.
 * getBLEKeyFromAPIReaderInfo also caches the chosen key and its day string on the reader it is
 * given. In the elevator flow, convertInElevatorBuildingData and convertInElevatorFloorData
 * produce the inputs of getElevatorBuildings, whose buildings setElevatorBuildingDataForReader
 * then attaches to readers. The last lookups read the KSBLEServiceDataModel singleton or open and
 * close the app database on each call.
 */
package com.dallanex.kastlesdk.ble.util;

import android.text.TextUtils;

import com.dallanex.kastlesdk.DallanexManager;
import com.dallanex.kastlesdk.ble.model.KSBLEDevice;
import com.dallanex.kastlesdk.ble.model.KSBLEServiceDataModel;
import com.dallanex.kastlesdk.logging.KSLogger;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSTelmetiaCredentialNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSTelmetiaSecurityTokenNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSTelmetiaTourCredentialsNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSTelmetiaTourNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSBeaconNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSDefaultFloorNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSElevatorDetailNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderInstSubscriptionNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSReaderNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSValidKeyNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSZoneBuildingInfoNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSZoneFloorInfoNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSZoneFloorNetworkData;
import com.dallanex.kastlesdk.services.api.model.networkresponse.KSZoneInfoNetworkData;
import com.dallanex.kastlesdk.services.api.model.response.KSTelmetiaTourCredentialsData;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorBuilding;
import com.dallanex.kastlesdk.services.api.model.response.KSElevatorFloor;
import com.dallanex.kastlesdk.services.api.model.response.KSZoneBuildingInfo;
import com.dallanex.kastlesdk.services.api.model.response.KSZoneFloorDescription;
import com.dallanex.kastlesdk.services.api.model.response.KSZoneFloorInfo;
import com.dallanex.kastlesdk.services.api.model.response.KSZoneInfo;
import com.dallanex.kastlesdk.storage.database.KSAppDatabase;
import com.dallanex.kastlesdk.storage.database.KSDatabaseUtil;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaCredentialData;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaLockTourData;
import com.dallanex.kastlesdk.storage.database.model.KSTelmetiaSecurityTokenData;
import com.dallanex.kastlesdk.storage.database.model.KSElevatorBuildingData;
import com.dallanex.kastlesdk.storage.database.model.KSElevatorFloorData;
import com.dallanex.kastlesdk.storage.preference.KSAppPreference;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

public class KSBLEServiceHelper {
    /**
     * Log tag passed to every KSLogger call in this class; it is the fully qualified class name.
     */
    private final static String TAG = KSBLEServiceHelper.class.getName();

    /**
     * True when the field under mask 480 (0x1E0, bits 5 to 8) equals 32. For example, a type of 42
     * gives 42 & 480 = 32. The type predicates that follow test this same field for other
     * multiples of 32, so at most one of them holds for a given reader.
     */
    public static boolean isElevatorReader(KSReaderNetworkData mReader) {
        boolean isElevatorReader = false;
        // Only bits 5 to 8 matter here; flag bits such as 8 or 512 elsewhere in the word do not
        // change the result.
        if ((mReader.getReaderType() & 480) == 32) {
            isElevatorReader = true;
        }
        return isElevatorReader;
    }

    /**
     * Same field as isElevatorReader, value 64 (2 << 5).
     */
    public static boolean isInteriorReader(KSReaderNetworkData mReader) {
        boolean isInteriorReader = false;
        if ((mReader.getReaderType() & 480) == 64) {
            isInteriorReader = true;
        }
        return isInteriorReader;
    }

    /**
     * Same field, value 96 (3 << 5).
     */
    public static boolean isPerimeterReader(KSReaderNetworkData mReader) {
        boolean isPerimeterReader = false;
        if ((mReader.getReaderType() & 480) == 96) {
            isPerimeterReader = true;
        }
        return isPerimeterReader;
    }

    /**
     * Same field, value 128 (4 << 5).
     */
    public static boolean isOccupancyReader(KSReaderNetworkData mReader) {
        boolean isOccupancyReader = false;
        if ((mReader.getReaderType() & 480) == 128) {
            isOccupancyReader = true;
        }
        return isOccupancyReader;
    }

    /**
     * Same field, value 160 (5 << 5).
     */
    public static boolean isGarageEntryReader(KSReaderNetworkData mReader) {
        boolean isGarageEntryReader = false;
        if ((mReader.getReaderType() & 480) == 160) {
            isGarageEntryReader = true;
        }
        return isGarageEntryReader;
    }

    /**
     * Same field, value 192 (6 << 5).
     */
    public static boolean isGarageExitReader(KSReaderNetworkData mReader) {
        boolean isGarageExitReader = false;
        if ((mReader.getReaderType() & 480) == 192) {
            isGarageExitReader = true;
        }
        return isGarageExitReader;
    }

    /**
     * Same field, value 224 (7 << 5); isDestinationDispatchHallwayReader combines this with
     * isTurnsTileDDElevator.
     */
    public static boolean isTurnsTileReader(KSReaderNetworkData mReader) {
        boolean isTurnsTileReader = false;
        if ((mReader.getReaderType() & 480) == 224) {
            isTurnsTileReader = true;
        }
        return isTurnsTileReader;
    }

    /**
     * Reads the config word, not the type word: true when bit 24 (0x1000000) is set. The reader's
     * type field is not checked here.
     */
    public static boolean isTurnsTileDDElevator(KSReaderNetworkData mReader) {
        boolean isTurnsTileReader = false;
        if ((mReader.getReaderConfigType() & 0x1000000) == 0x1000000) {
            isTurnsTileReader = true;
        }
        return isTurnsTileReader;
    }

    /**
     * Same field, value 256 (8 << 5).
     */
    public static boolean isBathroomReader(KSReaderNetworkData mReader) {
        boolean isBathroomReader = false;
        if ((mReader.getReaderType() & 480) == 256) {
            isBathroomReader = true;
        }
        return isBathroomReader;
    }

    /**
     * Same field, value 288 (9 << 5).
     */
    public static boolean isStairwayReader(KSReaderNetworkData mReader) {
        boolean isStairwayReader = false;
        if ((mReader.getReaderType() & 480) == 288) {
            isStairwayReader = true;
        }
        return isStairwayReader;
    }

    /**
     * Same field, value 320 (10 << 5).
     */
    public static boolean isGarageEntryReaderWithLoop(KSReaderNetworkData mReader) {
        boolean isGarageEntryReaderWithLoop = false;
        if ((mReader.getReaderType() & 480) == 320) {
            isGarageEntryReaderWithLoop = true;
        }

        return isGarageEntryReaderWithLoop;
    }

    /**
     * Same field, value 352 (11 << 5).
     */
    public static boolean isGarageExitReaderWithLoop(KSReaderNetworkData mReader) {
        boolean isGarageExitReaderWithLoop = false;
        if ((mReader.getReaderType() & 480) == 352) {
            isGarageExitReaderWithLoop = true;
        }

        return isGarageExitReaderWithLoop;
    }

    /**
     * Same field, value 384 (12 << 5).
     */
    public static boolean isWiredBeaconReader(KSReaderNetworkData mReader) {
        boolean isWiredTypeBeaconReader = false;
        if ((mReader.getReaderType() & 480) == 384) {
            isWiredTypeBeaconReader = true;
        }
        return isWiredTypeBeaconReader;
    }

    /**
     * Same field, value 416 (13 << 5), the highest value tested in this class.
     */
    public static boolean isAutomaticReader(KSReaderNetworkData mReader) {
        boolean isAutomaticReader = false;
        if ((mReader.getReaderType() & 480) == 416) {
            isAutomaticReader = true;
        }
        return isAutomaticReader;
    }

    /**
     * Single-flag test outside the 480 field: bit 26 (0x4000000) of the type word.
     */
    public static boolean isApartmentReader(KSReaderNetworkData mReader) {
        boolean isApartmentReader = false;
        if ((mReader.getReaderType() & 0x4000000) == 0x4000000) {
            isApartmentReader = true;
        }
        return isApartmentReader;
    }

    /**
     * Single-flag test: bit 18 (0x40000) of the type word.
     */
    public static boolean isWirelessReader(KSReaderNetworkData mReader) {
        boolean isWirelessReader = false;
        if ((mReader.getReaderType() & 0x40000) == 0x40000) {
            isWirelessReader = true;
        }
        return isWirelessReader;
    }

    /**
     * Single-flag test: bit 25 (0x2000000) of the type word; isOfflineTypeLock tests the same bit
     * and returns the same value.
     */
    public static boolean isOfflineReader(KSReaderNetworkData mReader) {
        boolean isOfflineReader = false;
        if ((mReader.getReaderType() & 0x2000000) == 0x2000000) {
            isOfflineReader = true;
        }
        return isOfflineReader;
    }

    /**
     * Inverse test: true when bit 19 (0x80000) of the type word is clear, so a reader with that
     * bit set is treated as BLE.
     */
    public static boolean isNonBLEReader(KSReaderNetworkData mReader) {
        boolean isNonBLEReader = false;
        if ((mReader.getReaderType() & 0x80000) == 0) {
            isNonBLEReader = true;
        }
        return isNonBLEReader;
    }

    /**
     * Single-flag test: bit 11 (0x800) of the type word.
     */
    public static boolean isLEQReader(KSReaderNetworkData mReader) {
        boolean isLEQReader = false;
        if ((mReader.getReaderType() & 0x800) == 0x800) {
            isLEQReader = true;
        }
        return isLEQReader;
    }

    /**
     * Gives the same result as isOfflineReader; isTelmetia2Lock uses this one before it checks the
     * lock type string.
     */
    public static boolean isOfflineTypeLock(KSReaderNetworkData mReader) {
        boolean isOfflineReader = false;
        if ((mReader.getReaderType() & 0x2000000) == 0x2000000) {
            isOfflineReader = true;
        }
        return isOfflineReader;
    }

    /**
     * True in either of two cases. First, bit 3 (8) and bit 9 (512) are set and the type field is
     * not 32 (not an elevator reader). Second, the reader is a turnstile whose config word has bit
     * 24. For example, a type of 584 (512 + 64 + 8) passes the first case.
     */
    public static boolean isDestinationDispatchHallwayReader(KSReaderNetworkData mReader) {
        int readerType = mReader.getReaderType();
        // The check against 32 excludes in-car elevator readers, which isTypeCIElevatorInCarReader
        // covers, even when bits 3 and 9 are set.
        boolean isELAN2Elevator = (((readerType & 8) == 8) && (readerType & 480) != 32 && (readerType & 512) == 512);
        if (isELAN2Elevator || (isTurnsTileReader(mReader) && isTurnsTileDDElevator(mReader))) {
            return true;
        }
        return false;
    }

    /**
     * Needs bit 3, a field value other than 32, and both bits 9 and 10 clear (1536 = 0x600). The
     * type 584 from the example above fails, because 584 & 1536 = 512; with bit 9 set it is a
     * dispatch hallway reader instead.
     */
    public static boolean isTypeCIHallwayReader(KSReaderNetworkData mReader) {
        int readerType = mReader.getReaderType();
        return ((readerType & 8) == 8 && (readerType & 480) != 32 && (readerType & 1536) == 0);
    }

    /**
     * In-car counterpart of the hallway test: bit 3 set, field equal to 32, and bit 9 clear.
     */
    public static boolean isTypeCIElevatorInCarReader(KSReaderNetworkData mReader) {
        int readerType = mReader.getReaderType();
        return ((readerType & 8) == 8 && (readerType & 480) == 32 && (readerType & 512) == 0);
    }

    /**
     * Config-word flag: bit 28 (0x10000000).
     */
    public static boolean shouldWriteOpenDoorCredentials(KSReaderNetworkData mReader) {
        boolean shouldWriteOpenDoorCredentialAttr = false;
        if ((mReader.getReaderConfigType() & 0x10000000) == 0x10000000) {
            shouldWriteOpenDoorCredentialAttr = true;
        }
        return shouldWriteOpenDoorCredentialAttr;
    }

    /**
     * Needs both bit 26 and bit 27 of the config word (0xC000000). A reader that passes also
     * passes shouldWriteQUADCredentials and shouldWriteOSDPV7Credentials, which test those bits
     * one at a time.
     */
    public static boolean shouldWriteOverlayCredentials(KSReaderNetworkData mReader) {
        boolean shouldWriteOverlayCredentialAttr = false;
        if ((mReader.getReaderConfigType() & 0xC000000) == 0xC000000) {
            shouldWriteOverlayCredentialAttr = true;
        }
        return shouldWriteOverlayCredentialAttr;
    }

    // NOTE: For overlay reader the dfault PKOC credentials will not written
    public static boolean shouldWriteDefaultPKOCCredentials(KSReaderNetworkData mReader) {
        boolean shouldWriteDefaultPKOCCredentialAttr = false;
        // Mask 0x7C000000 covers config bits 26 to 30, so any set bit among them suppresses the
        // default write. That includes the open-door (28), QUAD (27), OSDPV7 (26) and overlay (26
        // and 27) flags.
        if (((mReader.getReaderConfigType() & 0x7C000000) == 0)) {
            shouldWriteDefaultPKOCCredentialAttr = true;
        }
        return shouldWriteDefaultPKOCCredentialAttr;
    }

    /**
     * Config-word flag: bit 27 (0x8000000), which is half of the overlay pair.
     */
    public static boolean shouldWriteQUADCredentials(KSReaderNetworkData mReader) {
        boolean shouldWriteQUADCredentialsAttr = false;
        if ((mReader.getReaderConfigType() & 0x8000000) == 0x8000000) {
            shouldWriteQUADCredentialsAttr = true;
        }
        return shouldWriteQUADCredentialsAttr;
    }

    /**
     * Config-word flag: bit 26 (0x4000000), the other half of the overlay pair.
     */
    public static boolean shouldWriteOSDPV7Credentials(KSReaderNetworkData mReader) {
        boolean shouldWriteOSDPV7CredentialsAttr = false;
        if (((mReader.getReaderConfigType() & 0x4000000) == 0x4000000)) {
            shouldWriteOSDPV7CredentialsAttr = true;
        }
        return shouldWriteOSDPV7CredentialsAttr;
    }

    /**
     * Takes the raw config word instead of a reader; true when bit 1 (value 2) is set.
     */
    public static boolean shouldWriteIsDDEBeacon(int readerConfigType) {
        return (((readerConfigType & 0x00000002) == 0x00000002));
    }

    /**
     * True only for readers with the offline bit that also have one of the three listed lock type
     * strings.
     */
    public static boolean isTelmetia2Lock(KSReaderNetworkData mReader) {
        if (isOfflineTypeLock(mReader)) {
            String mOfflineTypeDescription = mReader.getLockType();
            // A null or blank lock type ends the check early. The trim applies only to this blank
            // test, so the equals calls below are exact and case-sensitive, and a value with
            // surrounding spaces fails them.
            if (!(mOfflineTypeDescription == null || mOfflineTypeDescription.trim().isEmpty())) {
                if (mOfflineTypeDescription.equals("BE367B")
                        || mOfflineTypeDescription.equals("BE467B")
                        || mOfflineTypeDescription.equals("OEMB")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Requires a non-empty list, because get(0) throws on an empty one. Both sorts work in place,
     * so the caller's list ends up in counter-comparator order.
     */
    public static KSBLEDevice selectReaderInfoFromList(final ArrayList<KSBLEDevice> readerInfoList) {

        // Uses KSBLEDevice's natural ordering; the head of this order is the candidate compared
        // against below.
        Collections.sort(readerInfoList);
        KSBLEDevice mReaderWithStrongSignalData = readerInfoList.get(0);

        // Re-sorts the same list with the counter comparator; the first element is captured before
        // this sort so that the first candidate survives it.
        Collections.sort(readerInfoList, new KSBLEDevice.KSScannedReaderCounterComparator());
        KSBLEDevice mReaderWithStrongSignalByCounterData = readerInfoList.get(0);
        // The counter-ordered head wins unless it is at least 5 weaker in RSSI than the
        // natural-order head. With heads of -60 and -64, -64 + 5 = -59 > -60, so the counter head
        // is returned. With -66 instead, -61 is not above -60, so the natural-order head is
        // returned.
        if ((mReaderWithStrongSignalByCounterData.getRssi() + 5) > mReaderWithStrongSignalData.getRssi()) {
            return mReaderWithStrongSignalByCounterData;
        }
        return mReaderWithStrongSignalData;
    }

    /**
     * Returns null only for a null reader, or when the cache misses and the reader has no valid
     * keys. Otherwise it returns the cached key, today's key, or the last key in the list.
     */
    public static String getBLEKeyFromAPIReaderInfo(KSReaderNetworkData apiReaderInfo) {
        String bleKey = null;
        if (apiReaderInfo != null) {
            // The cached key is reused only if its stored day string matches today's UTC day and
            // the key is non-empty. Any other case falls through to a scan of getValidKeys, which
            // must be non-null in that branch.
            if (apiReaderInfo.getReaderValidKeyDate() == null || !isSameAsCurrentDate(apiReaderInfo.getReaderValidKeyDate()) || TextUtils.isEmpty(apiReaderInfo.getReaderValidKey())) {
                // Key dates come as yyyy-MM-ddTHH:mm:ss in UTC, so they match the UTC day that
                // isSameAsCurrentDate computes.
                DateFormat serverDateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
                serverDateFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
                List<KSValidKeyNetworkData> validKeys = apiReaderInfo.getValidKeys();
                KSValidKeyNetworkData todaysValidKeyData = null;
                Date currentDate = null;
                for (KSValidKeyNetworkData data : validKeys) {
                    try {
                        // A key whose date does not parse is logged and skipped; the scan
                        // continues with the next key.
                        currentDate = serverDateFormatter.parse(data.getValidDate());
                    } catch (ParseException e) {
                        KSLogger.e(null, TAG, "Error in parsing date instance");
                        continue;
                    }
                    // The first key whose date falls on the current UTC day wins, and the loop
                    // stops. That key and its day string (dd/MM/yyyy) are written back to the
                    // reader, so the next call within the same UTC day returns it without
                    // scanning.
                    if (currentDate != null && isSameAsCurrentDate(currentDate)) {
                        KSLogger.i(null, TAG, "Assigning today's BLE key to reader instance");
                        todaysValidKeyData = data;
                        apiReaderInfo.setReaderValidKeyDate(convertDateIntoString(currentDate));
                        apiReaderInfo.setReaderValidKey(data.getBleKey());
                        break;
                    }
                }
                bleKey = todaysValidKeyData != null ? todaysValidKeyData.getBleKey() : null;
                if (bleKey == null) {
                    KSLogger.i(null, TAG, "BLE Key does not exist for today");
                    // The fallback takes the last list entry and does not update the cache, so
                    // each later call scans again. After sortReaderKeysInDateOrder, that last
                    // entry is the one with the latest date.
                    if (validKeys.size() > 0) {
                        bleKey = validKeys.get(validKeys.size() - 1).getBleKey();
                        KSLogger.i(null, TAG, "BLE Key does not exist for today, using most recent key for unlocking dallanex lock");
                    }
                }
            } else {
                bleKey = apiReaderInfo.getReaderValidKey();
            }
        }
        return bleKey;
    }

    /**
     * Checks whether the given date falls on the current UTC day.
     */
    private static boolean isSameAsCurrentDate(Date date) {
        // The current instant and the key date are both viewed in UTC, so the day, month and year
        // fields are compared on the same calendar.
        Calendar currentCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        currentCal.setTime(currentCal.getTime());
        Calendar keyDateCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

        keyDateCal.setTime(date);

        return ((currentCal.get(Calendar.DATE) == keyDateCal.get(Calendar.DATE))
                && (currentCal.get(Calendar.MONTH) == keyDateCal.get(Calendar.MONTH))
                && (currentCal.get(Calendar.YEAR) == keyDateCal.get(Calendar.YEAR)));
    }

    /**
     * Compares a cached day string with today's UTC date formatted by convertDateIntoString
     * (dd/MM/yyyy). A null or empty string counts as a different day.
     */
    private static boolean isSameAsCurrentDate(String date) {
        boolean isSameAsTodaysDate;
        if (!TextUtils.isEmpty(date)) {
            Calendar currentCal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            String currentDateString = convertDateIntoString(currentCal.getTime());
            isSameAsTodaysDate = currentDateString.equals(date);
        } else {
            isSameAsTodaysDate = false;
        }
        return isSameAsTodaysDate;
    }

    /**
     * Produces the dd/MM/yyyy UTC form that getBLEKeyFromAPIReaderInfo stores and
     * isSameAsCurrentDate(String) compares. A new formatter per call means no formatter state is
     * shared between callers.
     */
    private static String convertDateIntoString(Date currentDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(currentDate);
    }

    /**
     * Sorts the caller's list in place, in ascending order of parsed valid date; a null list is
     * left alone.
     */
    public static void sortReaderKeysInDateOrder(List<KSValidKeyNetworkData> ble_validkeyList) {
        if (ble_validkeyList != null) {
            Collections.sort(ble_validkeyList, new Comparator<KSValidKeyNetworkData>() {
                // One formatter serves every comparison in a single sort call. It is not set to
                // UTC, but both sides of each comparison are parsed with it.
                private DateFormat serverDateFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");

                @Override
                public int compare(KSValidKeyNetworkData lhs, KSValidKeyNetworkData rhs) {
                    // When either date fails to parse, the exception is logged and the pair
                    // compares as -1.
                    int result = -1;
                    try {
                        result = serverDateFormatter.parse(lhs.getValidDate()).compareTo(serverDateFormatter.parse(rhs.getValidDate()));
                    } catch (ParseException e) {
                        KSLogger.exception(null, TAG, e);
                    }
                    return result;
                }
            });
        }
    }

    /**
     * Builds one building record per elevator detail and collapses duplicates through a HashSet,
     * as far as KSElevatorBuildingData's equals and hashCode treat records as equal. The returned
     * list follows set iteration order, not input order.
     */
    public static List<KSElevatorBuildingData> convertInElevatorBuildingData(List<KSElevatorDetailNetworkData> apiElevatorDetailList) {
        Set<KSElevatorBuildingData> mElevatorBuildingDataSet = new HashSet<>();

        for (KSElevatorDetailNetworkData apiElevatorDetail : apiElevatorDetailList) {
            KSElevatorBuildingData apiElevatorBuildingData = new KSElevatorBuildingData();
            apiElevatorBuildingData.setBuildingId(apiElevatorDetail.getBuildingId());
            apiElevatorBuildingData.setBuildingNumber(apiElevatorDetail.getBuildingNumber());
            // A building is flagged as default when its id matches the default building id stored
            // in KSAppPreference.
            if (apiElevatorDetail.getBuildingId() == KSAppPreference.getDefaultBuildingID()) {
                apiElevatorBuildingData.setDefaultBuilding(true);
            }
            mElevatorBuildingDataSet.add(apiElevatorBuildingData);
        }
        return new ArrayList<>(mElevatorBuildingDataSet);
    }

    /**
     * Details without floor details produce no floor. Each remaining floor is checked against
     * every default-floor entry with the same building id, to set the default and default-down
     * flags.
     */
    public static List<KSElevatorFloorData> convertInElevatorFloorData(List<KSElevatorDetailNetworkData> apiElevatorDetailList, List<KSDefaultFloorNetworkData> apiDefaultFloorList) {
        List<KSElevatorFloorData> mElevatorFloorList = new ArrayList<>();

        for (KSElevatorDetailNetworkData apiElevatorDetail : apiElevatorDetailList) {
            KSElevatorFloorData apiElevatorFloorData = new KSElevatorFloorData();
            if (apiElevatorDetail.getFloorDetails() != null) {
                apiElevatorFloorData.setBuildingId(apiElevatorDetail.getBuildingId());
                apiElevatorFloorData.setFloorId(apiElevatorDetail.getFloorDetails().getFloorId());
                apiElevatorFloorData.setFloorCode(apiElevatorDetail.getFloorDetails().getFloorCode());
                apiElevatorFloorData.setFloorNumber(apiElevatorDetail.getFloorDetails().getFloorNumber());
                apiElevatorFloorData.setButtonLabel(apiElevatorDetail.getFloorDetails().getButtonLabel());
                apiElevatorFloorData.setElevatorType(apiElevatorDetail.getFloorDetails().getElevatorType());

                if (apiDefaultFloorList != null && apiDefaultFloorList.size() > 0) {
                    for (KSDefaultFloorNetworkData apiDefaultFloor : apiDefaultFloorList) {
                        // A floor can end up with both flags when one entry lists it as both the
                        // default floor and the default down floor. A null or empty default list
                        // leaves both flags unset.
                        if (apiElevatorFloorData.getBuildingId().equals(apiDefaultFloor.getBuildingId())) {
                            if (apiElevatorFloorData.getFloorId().equals(apiDefaultFloor.getFloorId())) {
                                apiElevatorFloorData.setDefaultFloor(true);
                            }
                            if (apiElevatorFloorData.getFloorId().equals(apiDefaultFloor.getDefaultDownFloorId())) {
                                apiElevatorFloorData.setDefaultDownFloor(true);
                            }
                        }
                    }
                }
                mElevatorFloorList.add(apiElevatorFloorData);
            }
        }
        return mElevatorFloorList;
    }

    /**
     * Copies floor fields, including both default flags, into the response model; the building id
     * is not copied.
     */
    public static KSElevatorFloor convertInElevatorFloor(KSElevatorFloorData mElevatorFloorData) {
        KSElevatorFloor elevatorFloor = new KSElevatorFloor();
        elevatorFloor.setFloorId(mElevatorFloorData.getFloorId());
        elevatorFloor.setFloorCode(mElevatorFloorData.getFloorCode());
        elevatorFloor.setButtonLabel(mElevatorFloorData.getButtonLabel());
        elevatorFloor.setFloorNumber(mElevatorFloorData.getFloorNumber());
        elevatorFloor.setDefaultFloor(mElevatorFloorData.isDefaultFloor());
        elevatorFloor.setDefaultDownFloor(mElevatorFloorData.isDefaultDownFloor());
        return elevatorFloor;
    }

    /**
     * Copies only id, number and default flag; the floor list and default floors are filled in
     * later by getElevatorBuildings or getElevatorBuildingInstance.
     */
    public static KSElevatorBuilding convertInElevatorBuilding(KSElevatorBuildingData mElevatorBuildingData) {
        KSElevatorBuilding elevatorBuilding = new KSElevatorBuilding();
        elevatorBuilding.setBuildingId(mElevatorBuildingData.getBuildingId());
        elevatorBuilding.setBuildingNumber(mElevatorBuildingData.getBuildingNumber());
        elevatorBuilding.setDefaultBuilding(mElevatorBuildingData.isDefaultBuilding());
        return elevatorBuilding;
    }

    /**
     * Returns an empty list unless all three lists are non-empty. Each building in the result
     * carries its floors and default floors. The building list argument is modified: buildings
     * without a module-73 subscription are removed from it.
     */
    public static List<KSElevatorBuilding> getElevatorBuildings(List<KSReaderInstSubscriptionNetworkData> mSubscriptionList,
                                                                List<KSElevatorBuildingData> mElevatorBuildingList, List<KSElevatorFloorData> elevatorFloorList) {
        List<KSElevatorBuilding> elevatorBuildings = new ArrayList<>();

        if (mSubscriptionList != null && mSubscriptionList.size() > 0 && mElevatorBuildingList != null
                && mElevatorBuildingList.size() > 0 && elevatorFloorList != null && elevatorFloorList.size() > 0) {

            // Walks backwards so that remove(counter) shifts only elements already visited. A
            // forward walk would skip the element that follows each removal.
            for (int counter = mElevatorBuildingList.size() - 1; counter > -1; counter--) {
                KSElevatorBuildingData mElevatorBuildingData = mElevatorBuildingList.get(counter);
                boolean isInElevatorSubscriptionExist = false;

                // A building is kept when any subscription for its id has module id 73. For
                // example, building A with a module-73 subscription stays, while building B whose
                // only subscription has module 12 is removed.
                for (KSReaderInstSubscriptionNetworkData mSubscriptionData : mSubscriptionList) {
                    if (mSubscriptionData.getBuildingId().equals(mElevatorBuildingData.getBuildingId())) {
                        if (mSubscriptionData.getModuleId() == 73) {
                            isInElevatorSubscriptionExist = true;
                            break;
                        }
                    }
                }

                if (!isInElevatorSubscriptionExist) {
                    mElevatorBuildingList.remove(counter);
                }
            }

            if (mElevatorBuildingList.size() > 0) {
                Map<KSElevatorBuilding, List<KSElevatorFloor>> mapListObject = new HashMap<>();
                // Groups floors by building. The map key is found through a probe that carries
                // only the building id, so matches depend on what KSElevatorBuilding's equals and
                // hashCode compare.
                for (KSElevatorFloorData mElevatorFloorData : elevatorFloorList) {
                    KSElevatorBuilding tempElevatorBuilding = new KSElevatorBuilding();
                    tempElevatorBuilding.setBuildingId(mElevatorFloorData.getBuildingId());
                    KSElevatorBuilding mKSElevatorBuilding;
                    if (mapListObject.containsKey(tempElevatorBuilding)) {
                        // The actual stored key is pulled out through a key-set list rather than
                        // reusing the probe, so that setting default floors below changes the
                        // instance already in the map.
                        List<KSElevatorBuilding> buidingList = new ArrayList<>(mapListObject.keySet());
                        mKSElevatorBuilding = buidingList.get(buidingList.indexOf(tempElevatorBuilding));
                    } else {
                        KSElevatorBuildingData tempKSElevatorBuildingData = new KSElevatorBuildingData();
                        tempKSElevatorBuildingData.setBuildingId(mElevatorFloorData.getBuildingId());
                        // Floors whose building was filtered out, or never existed, get a null
                        // building and are skipped. For example, with A kept and B removed, floors
                        // A1, A2 and B1 yield one building A with [A1, A2].
                        if (mElevatorBuildingList.contains(tempKSElevatorBuildingData)) {
                            int index = mElevatorBuildingList.indexOf(tempKSElevatorBuildingData);
                            if (index != -1) {
                                mKSElevatorBuilding = convertInElevatorBuilding(mElevatorBuildingList.get(index));
                            } else {
                                mKSElevatorBuilding = null;
                            }
                        } else {
                            mKSElevatorBuilding = null;
                        }
                    }
                    if (mKSElevatorBuilding != null) {
                        KSElevatorFloor mKSElevatorFloor = KSBLEServiceHelper.convertInElevatorFloor(mElevatorFloorData);
                        if (mKSElevatorFloor != null) {
                            // If several floors of one building carry the flag, the last one in
                            // list order becomes the building's default (or default-down) floor.
                            if (mKSElevatorFloor.isDefaultFloor()) {
                                mKSElevatorBuilding.setDefaultFloor(mKSElevatorFloor);
                            }
                            if (mKSElevatorFloor.isDefaultDownFloor()) {
                                mKSElevatorBuilding.setDefaultDownFloor(mKSElevatorFloor);
                            }
                            if (mapListObject.containsKey(tempElevatorBuilding)) {
                                mapListObject.get(mKSElevatorBuilding).add(mKSElevatorFloor);
                            } else {
                                List<KSElevatorFloor> elevatorFloor = new ArrayList<>();
                                elevatorFloor.add(mKSElevatorFloor);
                                mapListObject.put(mKSElevatorBuilding, elevatorFloor);
                            }
                        }
                    }
                }

                // Result order follows HashMap iteration, not the order of the input lists.
                for (Map.Entry<KSElevatorBuilding, List<KSElevatorFloor>> mapEntry : mapListObject.entrySet()) {
                    KSElevatorBuilding mKSElevatorBuilding = mapEntry.getKey();
                    List<KSElevatorFloor> mListElevatorFloor = mapEntry.getValue();
                    if (mListElevatorFloor.size() > 0) {
                        mKSElevatorBuilding.setElevatorFloorList(mListElevatorFloor);
                        elevatorBuildings.add(mKSElevatorBuilding);
                    }
                }
            }
        }
        return elevatorBuildings;
    }

    /**
     * Returns null for null building data. Otherwise it builds a building whose floor list holds
     * only floors with the same building id, or whose floor list is left unset when no floors are
     * given.
     */
    public static KSElevatorBuilding getElevatorBuildingInstance(KSElevatorBuildingData mElevatorBuildingData, List<KSElevatorFloorData> elevatorFloorList) {
        KSElevatorBuilding mKSElevatorBuilding = null;
        if (mElevatorBuildingData != null) {
            mKSElevatorBuilding = new KSElevatorBuilding();
            mKSElevatorBuilding.setBuildingId(mElevatorBuildingData.getBuildingId());
            mKSElevatorBuilding.setBuildingNumber(mElevatorBuildingData.getBuildingNumber());
            mKSElevatorBuilding.setDefaultBuilding(mElevatorBuildingData.isDefaultBuilding());

            if (elevatorFloorList != null && elevatorFloorList.size() > 0) {
                List<KSElevatorFloor> mFloorInfoList = new ArrayList<>();
                for (KSElevatorFloorData mElevatorFloorData : elevatorFloorList) {
                    KSElevatorFloor mKSElevatorFloor = null;
                    if (mElevatorFloorData.getBuildingId().equals(mElevatorBuildingData.getBuildingId())) {
                        mKSElevatorFloor = new KSElevatorFloor();
                        mKSElevatorFloor.setFloorId(mElevatorFloorData.getFloorId());
                        mKSElevatorFloor.setDefaultFloor(mElevatorFloorData.isDefaultFloor());
                        mKSElevatorFloor.setDefaultDownFloor(mElevatorFloorData.isDefaultDownFloor());
                        mKSElevatorFloor.setFloorNumber(mElevatorFloorData.getFloorNumber());
                        mKSElevatorFloor.setButtonLabel(mElevatorFloorData.getButtonLabel());
                        mKSElevatorFloor.setFloorCode(mElevatorFloorData.getFloorCode());
                    }
                    if (mKSElevatorFloor != null) {
                        mFloorInfoList.add(mKSElevatorFloor);
                        // As in getElevatorBuildings, the last flagged floor for the building
                        // overwrites any earlier default or default-down floor.
                        if (mKSElevatorFloor.isDefaultFloor()) {
                            mKSElevatorBuilding.setDefaultFloor(mKSElevatorFloor);
                        }
                        if (mKSElevatorFloor.isDefaultDownFloor()) {
                            mKSElevatorBuilding.setDefaultDownFloor(mKSElevatorFloor);
                        }
                    }
                }
                mKSElevatorBuilding.setElevatorFloorList(mFloorInfoList);
            }
        }
        return mKSElevatorBuilding;
    }

    /**
     * Sets the flag on each reader whose building has a module-73 subscription. It never clears
     * the flag, so readers without a match keep their previous value; null or empty lists change
     * nothing.
     */
    public static void setTouchLessElevatorSupportedInReadersBuilding(List<KSReaderInstSubscriptionNetworkData> mSubscriptionList, List<KSReaderNetworkData> mReaderList) {
        if (mSubscriptionList != null && mSubscriptionList.size() > 0 && mReaderList != null && mReaderList.size() > 0) {
            for (KSReaderNetworkData mReader : mReaderList) {
                for (KSReaderInstSubscriptionNetworkData mSubscriptionData : mSubscriptionList) {
                    if (mSubscriptionData.getBuildingId().equals(mReader.getBuildingId()) && mSubscriptionData.getModuleId() == 73) {
                        /* Set this field to true for further process */
                        mReader.setTouchlessElevatorSupportedForBuilding(true);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Only readers for which isSmartElevatorReader is true are considered. Each one gets the
     * building whose probe with the same building id is found by indexOf; readers without a match
     * keep their current building.
     */
    public static void setElevatorBuildingDataForReader(List<KSReaderNetworkData> mReaderList, List<KSElevatorBuilding> mKSElevatorBuildingList) {
        if (mReaderList != null && mReaderList.size() > 0 && mKSElevatorBuildingList != null && mKSElevatorBuildingList.size() > 0) {
            for (KSReaderNetworkData mReader : mReaderList) {
                if (mReader.isSmartElevatorReader()) {
                    KSElevatorBuilding mTempObj = new KSElevatorBuilding();
                    mTempObj.setBuildingId(mReader.getBuildingId());
                    int index = mKSElevatorBuildingList.indexOf(mTempObj);
                    if (index != -1) {
                        mReader.setElevatorBuilding(mKSElevatorBuildingList.get(index));
                    }
                }
            }
        }
    }

    /**
     * Copies each zone field by field, converting its floors through getFloorDescriptionList. A
     * null or empty input returns an empty, non-null list.
     */
    public static List<KSZoneInfo> getZoneInfos(List<KSZoneInfoNetworkData> mZoneInfoList) {
        List<KSZoneInfo> mZoneInfos = new ArrayList<>();

        if (mZoneInfoList != null && mZoneInfoList.size() > 0) {
            for (KSZoneInfoNetworkData mZoneInfoNetworkData : mZoneInfoList) {
                KSZoneInfo mZoneInfo = new KSZoneInfo();
                mZoneInfo.setZoneId(mZoneInfoNetworkData.getZoneID());
                mZoneInfo.setZoneName(mZoneInfoNetworkData.getZoneName());
                mZoneInfo.setBuildingId(mZoneInfoNetworkData.getBuildingID());
                mZoneInfo.setZoneBuildingDescription(mZoneInfoNetworkData.getZoneBuildingDescription());
                mZoneInfo.setIsFavorite(mZoneInfoNetworkData.isFavorite());
                mZoneInfo.setOccupancyCount(mZoneInfoNetworkData.getZoneOccupancy());
                mZoneInfo.setZoneFloorDescriptions(getFloorDescriptionList(mZoneInfoNetworkData.getFloors()));
                mZoneInfos.add(mZoneInfo);
            }
        }
        return mZoneInfos;
    }

    /**
     * A null or empty floor list gives an empty list, so every KSZoneInfo gets a non-null floor
     * description list.
     */
    private static List<KSZoneFloorDescription> getFloorDescriptionList(List<KSZoneFloorNetworkData> mZoneFloorNetworkDataList) {
        List<KSZoneFloorDescription> mZoneFloorDescriptionList = new ArrayList<>();

        if (mZoneFloorNetworkDataList != null && mZoneFloorNetworkDataList.size() > 0) {
            for (KSZoneFloorNetworkData mZoneFloorNetworkData : mZoneFloorNetworkDataList) {
                KSZoneFloorDescription mZoneFloorDescription = new KSZoneFloorDescription();
                mZoneFloorDescription.setFloorId(mZoneFloorNetworkData.getFloorID());
                mZoneFloorDescription.setZoneFloorDescription(mZoneFloorNetworkData.getZoneFloorDescription());
                mZoneFloorDescriptionList.add(mZoneFloorDescription);
            }
        }
        return mZoneFloorDescriptionList;
    }

    /**
     * Field copy of building id, number and address; null or empty input gives an empty list.
     */
    public static List<KSZoneBuildingInfo> getZoneBuildings(List<KSZoneBuildingInfoNetworkData> mZoneBuildingInfoList) {
        List<KSZoneBuildingInfo> mZoneBuildingList = new ArrayList<>();

        if (mZoneBuildingInfoList != null && mZoneBuildingInfoList.size() > 0) {
            for (KSZoneBuildingInfoNetworkData mZoneBuildingInfoNetworkData : mZoneBuildingInfoList) {
                KSZoneBuildingInfo mZoneBuildingInfo = new KSZoneBuildingInfo();
                mZoneBuildingInfo.setBuildingId(mZoneBuildingInfoNetworkData.getBuildingId());
                mZoneBuildingInfo.setBuildingNumber(mZoneBuildingInfoNetworkData.getBuildingNumber());
                mZoneBuildingInfo.setBuildingAddress(mZoneBuildingInfoNetworkData.getBuildingAddress());

                mZoneBuildingList.add(mZoneBuildingInfo);
            }
        }
        return mZoneBuildingList;
    }

    /**
     * Field copy of floor id, building id, description and number; null or empty input gives an
     * empty list.
     */
    public static List<KSZoneFloorInfo> getZoneFloors(List<KSZoneFloorInfoNetworkData> mZoneFloorInfoNetworkDataList) {
        List<KSZoneFloorInfo> mZoneFloorInfoList = new ArrayList<>();

        if (mZoneFloorInfoNetworkDataList != null && mZoneFloorInfoNetworkDataList.size() > 0) {
            for (KSZoneFloorInfoNetworkData mZoneFloorInfoNetworkData : mZoneFloorInfoNetworkDataList) {
                KSZoneFloorInfo mZoneFloorInfo = new KSZoneFloorInfo();
                mZoneFloorInfo.setFloorId(mZoneFloorInfoNetworkData.getFloorID());
                mZoneFloorInfo.setBuildingId(mZoneFloorInfoNetworkData.getBuildingId());
                mZoneFloorInfo.setFloorDescription(mZoneFloorInfoNetworkData.getFloorDesc());
                mZoneFloorInfo.setFloorNumber(mZoneFloorInfoNetworkData.getFloorNumber());

                mZoneFloorInfoList.add(mZoneFloorInfo);
            }
        }
        return mZoneFloorInfoList;
    }

    /**
     * Copies the credential fields, then converts its tour and security-token lists. Each
     * converted entry is stamped with the credential's reader id, and missing lists become empty,
     * non-null lists.
     */
    public static KSTelmetiaCredentialData getTelmetiaCredentialData(KSTelmetiaCredentialNetworkData apiTelmetiaCredentialNetworkData) {
        KSTelmetiaCredentialData mTelmetiaCredentialData = new KSTelmetiaCredentialData();
        mTelmetiaCredentialData.setReaderId(apiTelmetiaCredentialNetworkData.getReaderId());
        mTelmetiaCredentialData.setTelmetiaSecurityToken(apiTelmetiaCredentialNetworkData.getTelmetiaSecurityToken());
        mTelmetiaCredentialData.setLockSerialNumber(apiTelmetiaCredentialNetworkData.getLockSerialNumber());
        mTelmetiaCredentialData.setTempKey(apiTelmetiaCredentialNetworkData.getTempKey());
        mTelmetiaCredentialData.setTempKeyExpire(apiTelmetiaCredentialNetworkData.getTempKeyExpire());

        List<KSTelmetiaTourNetworkData> lockTourDataList = apiTelmetiaCredentialNetworkData.getLockTourNetworkDataList();

        List<KSTelmetiaLockTourData> mLockTourDataList = new ArrayList<>();
        if (lockTourDataList != null && lockTourDataList.size() > 0) {
            for (KSTelmetiaTourNetworkData mLockTourNetworkData : lockTourDataList) {
                mLockTourDataList.add(getTelmetiaLockTourData(mLockTourNetworkData, apiTelmetiaCredentialNetworkData.getReaderId()));
            }
        }

        List<KSTelmetiaSecurityTokenNetworkData> telmetiaSecurityTokenNetworkDataList = apiTelmetiaCredentialNetworkData.getTelmetiaSecurityTokenList();

        List<KSTelmetiaSecurityTokenData> mSecurityTokenDataList = new ArrayList<>();
        if (telmetiaSecurityTokenNetworkDataList != null && telmetiaSecurityTokenNetworkDataList.size() > 0) {
            for (KSTelmetiaSecurityTokenNetworkData mSecurityTokenNetworkData : telmetiaSecurityTokenNetworkDataList) {
                mSecurityTokenDataList.add(getTelmetiaSecurityTokenData(mSecurityTokenNetworkData, apiTelmetiaCredentialNetworkData.getReaderId()));
            }
        }

        mTelmetiaCredentialData.setTouringCommand(mLockTourDataList);
        mTelmetiaCredentialData.setSecurityTokenDataList(mSecurityTokenDataList);
        return mTelmetiaCredentialData;
    }

    /**
     * The reader id comes from the caller, not from the tour. The two numeric date-time values are
     * stored as decimal strings through Long.toString, while the active and expiry values are
     * copied as they are.
     */
    public static KSTelmetiaLockTourData getTelmetiaLockTourData(KSTelmetiaTourNetworkData mLockTourNetworkData, int readerId) {
        KSTelmetiaLockTourData mTelmetiaLockTourData = new KSTelmetiaLockTourData();
        mTelmetiaLockTourData.setUsrID(mLockTourNetworkData.getUsrID());
        mTelmetiaLockTourData.setReaderId(readerId);
        mTelmetiaLockTourData.setAdaEn(mLockTourNetworkData.getAdaEn());
        mTelmetiaLockTourData.setActDtTm(Long.toString(mLockTourNetworkData.getActDtTm()));
        mTelmetiaLockTourData.setExpDtTm(Long.toString(mLockTourNetworkData.getExpDtTm()));
        mTelmetiaLockTourData.setFnctn(mLockTourNetworkData.getFnctn());
        mTelmetiaLockTourData.setCrSch(mLockTourNetworkData.getCrSch());
        mTelmetiaLockTourData.setPrimeCr(mLockTourNetworkData.getPrimeCr());
        mTelmetiaLockTourData.setPrCrTyp(mLockTourNetworkData.getPrCrTyp());
        mTelmetiaLockTourData.setScndCr(mLockTourNetworkData.getScndCr());
        mTelmetiaLockTourData.setScndCrTyp(mLockTourNetworkData.getScndCrTyp());
        mTelmetiaLockTourData.setActiveDtTM(mLockTourNetworkData.getActiveDtTM());
        mTelmetiaLockTourData.setExpiryDtTM(mLockTourNetworkData.getExpiryDtTM());

        return mTelmetiaLockTourData;
    }

    public static KSTelmetiaSecurityTokenData getTelmetiaSecurityTokenData(KSTelmetiaSecurityTokenNetworkData mTelmetiaSecurityTokenNetworkData, int readerId) {
        KSTelmetiaSecurityTokenData tempSecurityToken = new KSTelmetiaSecurityTokenData();
        tempSecurityToken.setReaderId(readerId);
        tempSecurityToken.setAccessTime(mTelmetiaSecurityTokenNetworkData.getAccessTime());
        tempSecurityToken.setTelmetiaSecurityToken(mTelmetiaSecurityTokenNetworkData.getTelmetiaSecurityToken());
        // The access time is parsed as UTC. On a parse failure the millisecond field is left
        // unset, while the raw string is still stored.
        DateFormat accessTimeFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
        accessTimeFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        if (mTelmetiaSecurityTokenNetworkData.getAccessTime() != null) {
            try {
                Date accessTimeDateInstance = accessTimeFormatter.parse(mTelmetiaSecurityTokenNetworkData.getAccessTime());
                tempSecurityToken.setAccessTimeInMilliseconds(accessTimeDateInstance.getTime());
            } catch (ParseException e) {
                KSLogger.e(null, TAG, "Error in parsing date instance");
            }
        }
        return tempSecurityToken;
    }

    /**
     * Always returns a non-null object. The credential list is set only when the input has at
     * least one credential; otherwise it keeps the object's default.
     */
    public static KSTelmetiaTourCredentialsData getTelmetiaTourDetailsData(KSTelmetiaTourCredentialsNetworkData mTapInTapOutData) {
        KSTelmetiaTourCredentialsData mTelmetiaCredentialsAPIResponseData = new KSTelmetiaTourCredentialsData();

        if (mTapInTapOutData != null && mTapInTapOutData.getCredentialNetworkData() != null && mTapInTapOutData.getCredentialNetworkData().size() > 0) {
            List<KSTelmetiaCredentialData> mTelmetiaCredentialDataList = new ArrayList<>();
            for (KSTelmetiaCredentialNetworkData mCredentialInfo : mTapInTapOutData.getCredentialNetworkData()) {
                mTelmetiaCredentialDataList.add(getTelmetiaCredentialData(mCredentialInfo));
            }

            mTelmetiaCredentialsAPIResponseData.setCredentialData(mTelmetiaCredentialDataList);
        }

        return mTelmetiaCredentialsAPIResponseData;
    }

    /**
     * Returns the known feasyBeacon with the given id, or null if there is none.
     */
    public static KSBeaconNetworkData isFeasyBeaconAvailableForProcessing(int beaconId) {
        // Looks up the beacon in the singleton's beacon list through a probe whose only set field
        // is the object id, so indexOf matches by what KSBeaconNetworkData's equals compares.
        KSBLEServiceDataModel mBLEDataModel = KSBLEServiceDataModel.getInstance();
        KSBeaconNetworkData mBeaconNetworkData = null;

        // A missing data model or an empty beacon list returns null without building a probe.
        if (mBLEDataModel != null && (mBLEDataModel.getBeacons() != null && !mBLEDataModel.getBeacons().isEmpty())) {
            mBeaconNetworkData = new KSBeaconNetworkData();
            mBeaconNetworkData.setVObjectID(beaconId);
            int index = mBLEDataModel.getBeacons().indexOf(mBeaconNetworkData);
            if (index != -1) {
                mBeaconNetworkData = mBLEDataModel.getBeacons().get(index);
            } else {
                mBeaconNetworkData = null;
            }
        }
        return mBeaconNetworkData;
    }

    /**
     * Checks whether the stored institute subscriptions contain module 73 for the given building.
     */
    public static boolean isInstSubscriptionAvailableForBeacon(int buildingId) {
        // Opens the database and closes it right after the subscription read; the loop only runs
        // over the list already read.
        KSAppDatabase mKSAppDatabase = KSDatabaseUtil.getDatabaseInstance(DallanexManager.getInstance().getAppContext());
        List<KSReaderInstSubscriptionNetworkData> mInstSubscriptionList = KSDatabaseUtil.getReaderInstSubscriptions(mKSAppDatabase);
        KSDatabaseUtil.closeDatabase(mKSAppDatabase);

        // Returns true on the first subscription with the same building id and module id 73,
        // matching the module test used by the elevator methods above.
        for (KSReaderInstSubscriptionNetworkData mKSReaderInstSubscriptionNetworkData : mInstSubscriptionList) {
            if (mKSReaderInstSubscriptionNetworkData.getBuildingId() == buildingId) {
                if (mKSReaderInstSubscriptionNetworkData.getModuleId() == 73) {
                    return true;
                }
            }
        }
        return false;
    }

    /*
    Method to get the assigned reader / overlay reader list from KSBLEServiceDataModel
     */
    public static List<KSReaderNetworkData> getAssignedOrOverlayReadersList() {
        // Returns null, not an empty list, when the singleton's reader list is null or empty. If
        // readers exist but none is assigned or overlay, it returns an empty list.
        List<KSReaderNetworkData> assignedOrOverlayReaderList = null;
        KSBLEServiceDataModel mBLEDataModel = KSBLEServiceDataModel.getInstance();
        if (mBLEDataModel.getBLEReaderList() != null && !mBLEDataModel.getBLEReaderList().isEmpty()) {
            assignedOrOverlayReaderList = new ArrayList<>();
            for (KSReaderNetworkData ksReaderNetworkData : mBLEDataModel.getBLEReaderList()) {
                // A reader is added once even when it is both assigned and an overlay reader.
                if (ksReaderNetworkData.getIsAssigned() || ksReaderNetworkData.getIsOverlayReader()) {
                    assignedOrOverlayReaderList.add(ksReaderNetworkData);
                }
            }
        }
        return assignedOrOverlayReaderList;
    }
}
