package com.dallanex.kastlesdk;

import androidx.annotation.Keep;

/**
 * Collection of Constants used in SDK
 */
public class DallanexConstants {

    /**
     * Interface defines callback status for status of location permission
     * status based on callback once user approve or reject location permission
     */
    @Keep
    public interface KSPermissionStatusCode {
        /**
         * Permission Granted
         */
        int STATUS_GRANTED = 1;
        /**
         * Permission Denied
         */
        int STATUS_DENIED = -1;
    }

    /**
     * Interface defines error code which can be expected from SDK initialization via @{@link DallanexManager#initBLE(KSInitBLECallback)}
     */
    @Keep
    public interface KSInitBLEErrorCode {
        /**
         * Error in case of Bluetooth process not starting due to un authorized access by app. In case user is not signed in or current enterprise is not having admin rights.
         */
        int UNAUTHORIZED_USER_ERROR = 1;
        /**
         * Error in case of Bluetooth process not initialized due to not providing mandatory permissions to app from user.
         */
        int PERMISSION_ERROR = 2;
        /**
         * Error in case of Bluetooth process not starting due to unable to detect Non Bluetooth users in building it could be due to missing reader's detail into the mobile device.
         */
        int NON_BLE_USER_ERROR = 3;
    }

    /**
     * Interface defines Error Code for BLE Reader interaction Bluetooth, Location &amp; Background Permissions.
     * App should ask user to turn on Bluetooth, Location &amp; Background permissions in settings if App receives any of these errors from SDK.
     */
    @Keep
    public interface KSBLEReaderErrorCode {
        /**
         * Default None Error Code
         */
        int NONE = 0;
        /**
         * Bluetooth is turned off into mobile device
         */
        int DEVICE_BLUETOOTH_OFF = 1;
        /**
         * Location Services is turned off into mobile device
         */
        int DEVICE_LOCATION_OFF = 2;
        /**
         * Both Bluetooth &amp; Location services are turned off into mobile device
         */
        int DEVICE_BLUETOOTH_LOCATION_OFF = 3;
        /**
         * SDK unable to communication with reader due to unable to initiate BLE scanning
         */
        int RESTART_PROCESS_ON_SCANNING_FAILED = 4;
        /**
         * SDK unable to communication with reader due to unable to init gatt connectivity with readers
         */
        int RESTART_PROCESS_ON_GATT_CONNECTION_FAILED = 5;
        /**
         * Values in this set are compared as whole numbers. DEVICE_BLUETOOTH_LOCATION_OFF (3)
         * happens to equal 1 | 2, but the rest are not bit flags; for example 5 = 4 | 1 stands for
         * a GATT failure, not scanning plus Bluetooth.
         */
        int BLE_HEARTBEAT_ERROR = 6;
        /**
         * SDK unable to communication with reader due to user not in range of readers
         */
        int BLE_READER_NOT_IN_RANGE_ERROR = 7;
        /**
         * SDK was unable to unlock reader
         */
        int BLE_TELMETIA_UNLOCK_ERROR = 8;
        /**
         * Error in case of Bluetooth process not starting due to un authorized access by app. In case user is not signed in or current enterprise is not having admin rights.
         */
        int UNAUTHORIZED_USER_ERROR = 9;
        /**
         * Error in case of Bluetooth process not initialized due to not providing mandatory permissions to app from user.
         */
        int BLE_PERMISSION_ERROR = 10;
        /**
         * SDK was unable to unlock PKOC reader
         */
        int BLE_PKOC_READER_UNLOCK_ERROR = 14;
        /**
         * Codes 11 to 13 are not assigned in this set; the numbering resumes at 14 with
         * BLE_PKOC_READER_UNLOCK_ERROR.
         */
        int BLE_READER_CONNECTION_IN_PROGRESS_ERROR = 15;
        int BLE_READER_TELMETIA_FREQUENT_ACCESS_ERROR = 16;
        /**
         * 501 sits outside the 0 to 16 range and away from the elevator codes 101 to 104, so it
         * cannot collide with either set.
         */
        int BLE_TELMETIA_SCANNING_LOCATION_SERVICE_ACCESS_ERROR = 501;
    }

    /**
     * Interface defines Error Code for Elevator reader interaction
     */
    public interface KSElevatorReaderErrorCode {
        /**
         * Unable to detect destination of elevator reader
         */
        int BLE_ELEVATOR_DESTINATION_NOT_FOUND_ERROR = 101;
        /**
         * User is trying to access reader on same floor.
         */
        int BLE_ELEVATOR_SAME_FLOOR_ERROR = 102;
        /**
         * unable to detect touch less subscription for elevator reader.
         */
        int BLE_ELEVATOR_HAS_NOT_TOUCH_LESS_SUBSCRIPTION_ERROR = 103;
        /**
         * Failed to write in car destination credentials for elevator reader.
         */
        int BLE_ELEVATOR_IN_CAR_DESTINATION_WRITE_CREDENTIAL_ERROR = 104;
    }

    /**
     * Interface defines error code for statues of extra data in PDF generated for deactivated reader's history
     */
    @Keep
    public interface KSGeneratePDFErrorCode {
        /**
         * Default None Error Code
         */
        int NONE = 1;
        /**
         * Unable to generate PDF file
         */
        int FILE_ERROR = 3;
        /**
         * External storage for storing PDF file unavailable
         */
        @Deprecated
        int EXTERNAL_STORAGE_UNAVAILABLE_ERROR = 4;
        /**
         * WRITE_EXTERNAL_STORAGE permission is mandatory to generate PDF file
         */
        @Deprecated
        int WRITE_EXTERNAL_STORAGE_PERMISSION_ERROR = 5;
        /**
         * no history data available to save in PDF file
         */
        int NO_DATA_AVAILABLE_ERROR = 2;
    }

    /**
     * Interface defines type of reader action to perform on BLE tap
     */
    @Keep
    public interface KSReaderModeOfOperation {
        /**
         * Reader opens app all time which is visible to SDK and apply app authentication by default
         */
        int HANDS_FREE = 0;
        /**
         * VKK card needs to be present in keychain to perform BLE Tap to open reader
         */
        int VKK = 1;
        /**
         * No BLE Tap to Unlock functionality available for reader.
         */
        int WAVE = 2;
        /**
         * Reader opens the app elevator screen to perform BLE Tap
         */
        int APP_TAP = 3;
        /**
         * Reader opens the app PIN screen to perform BLE Tap and provide access after entering PIN by user visible in success callback @see {@link KSBLECallback} and receiving same in {@link KSBLEReaderModel#mBLETapWithPinMessage}
         */
        int App_TAP_WITH_PIN = 4;
        /**
         * Reader opens the app biometric verification screen to perform BLE Tap and provide access after evaluating user identity by OS.
         */
        int APP_TAP_BIOMETRIC = 5;
        /**
         * Reader opens app to tap and unlock remote reader
         */
        int REMOTE_UNLOCK = 6;
    }

    /**
     * Interface defines Types of reader used into system
     */
    @Keep
    public interface KSReaderType {

        /**
         * Unknown Unavailable type
         */
        int READER_NONE = 0;
        /**
         * Reader used in elevators
         */
        int READER_ELEVATOR = 1;
        /**
         * Reader used in interior of systems
         */
        int READER_INTERIOR = 2;
        /**
         * Reader used at doors outside systems
         */
        int READER_PERIMETER = 3;
        /**
         * Reader used at doors where occupancy count required
         */
        int READER_OCCUPANCY = 4;
        /**
         * Entry Reader used at parking areas
         */
        int READER_GARAGE_ENTRY = 5;
        /**
         * Exit Reader used at parking areas
         */
        int READER_GARAGE_EXIT = 6;
        /**
         * Turn tiles reader used at gyms or offices
         */
        int READER_TRUNSTILE = 7;
        /**
         * Unisex bathroom reader which notify space availability
         */
        int READER_BATHROOM = 8;
        /**
         * Stairwell reader to access staircase
         */
        int READER_STAIRWAY = 9;
        /**
         * Entry reader to detect reader activity and notify building intelligence using acoustic devices
         */
        int READER_GARAGE_ENTRY_WITH_LOOP = 10;
        /**
         * Exit reader to detect reader activity and notify building intelligence using acoustic devices
         */
        int READER_GARAGE_EXIT_WITH_LOOP = 11;
        /**
         * Reader to detect activity and notify building intelligence using acoustic devices
         */
        int READER_WIRED_BEACON = 12;
        /**
         * Reader to detect activity and notify building intelligence using acoustic devices for storage area access
         */
        int READER_AUTOMATIC = 13;
        /**
         * Reader to detect activity at storage area access
         */
        int READER_STORAGE = 14;
        /**
         * Reader used at doors where BLE capability is not available
         */
        int READER_NON_BLE = 15;
        /**
         * Reader that support apartment open type
         */
        int READER_APARTMENT = 16;
        /**
         * Reader that support apartment open type in offline mode
         */
        int READER_OFFLINE = 17;
        /**
         * Reader that support apartment open type in wireless mode (KT ONE Apartment Reader)
         */
        int READER_WIRELESS = 18;
    }

    /**
     * Interface defines targeted BLE devices which are accessed from the SDK
     */
    @Keep
    public interface KSBLEReaderType {
        /**
         * Dallanex BLE Readers which support for sure shot robust BLE Tap
         */
        String BLE_DEVICE_DALLANEX = "DALLANEX";
        /**
         * Telmetia Readers which are BLE Tap capable
         */
        String BLE_DEVICE_TELMETIA = "TELMETIA";
        /**
         * FEASY Server and Beacons devices which are BLE Tap capable
         */
        String BLE_DEVICE_FEASY_BEACON = "FEASY BEACON";
    }

    /**
     * Interface defines mode of operations that can be supported by SDK
     */
    @Keep
    public interface KSModeOfOperations {
        /**
         * Passive BLE scanning when app not running by mobile user
         */
        int HANDS_FREE_MODE = 1;
        /**
         * Low passive BLE scanning when app not running by mobile user
         */
        int LOW_POWER_MODE = 2;
        /**
         * Rapid fire BLE scanning when app is running and user is actively looking to access reader
         */
        int FOREGROUND_MODE = 4;
    }

    /**
     * Interface defines type of zone where a BLE tap is being initiated
     */
    @Keep
    public interface KSBLEReaderZone {
        /**
         * Not supported zone, which will reset all detection counters of reader
         */
        int NONE = 0;
        /**
         * Presence zone which helps in detection of reader activity and its state, when detect increment presence and reset action counter and vice versa when out of reader activity.
         */
        int PRESENCE = 1;
        /**
         * Fast Scan zone which helps in detection of primary approach of reader when it increment fast scan count and reset action counter.
         */
        int FAST_SCAN = 2;
        /**
         * Sure Shot zone which helps in detection of primary approach of reader when it increment sure shot count and reset action counter.
         */
        int SURE_SHOT = 3;
        /**
         * Action to be performed with reader, it could be unlock or backward move, also used for triggering integrated accounting or building intelligence.
         */
        int ACTION = 5;
    }

    /**
     * Interface defines elevator directions (UP or Down)
     */
    @Keep
    public interface KSElevatorDirection {
        /**
         * Elevator moving up
         */
        int UP = 1;
        /**
         * Elevator moving down
         */
        int DOWN = 2;
    }

    /**
     * Interface defines states of reader processing in system
     */
    @Keep
    public interface KSReaderAccessState {
        /**
         * Reader processing has been started in a reference to discovered credential.
         */
        int STATE_TOURING_STARTED = 1;
        /**
         * Reader processing has been completed and detected user can access the reader.
         * <pre>
         * return Bundle will hold information of {@link KSReaderModel#KEY_READER_DETAILS} of Reader &amp; {@link KSUser#KEY_USER_DETAILS} of User.
         * </pre>
         */
        int STATE_TOURING_SUCCESS = 2;
        /**
         * Reader processing has been completed and detected user can not access the reader.
         * <pre>
         * return Bundle will hold information of {@link KSReaderModel#KEY_READER_DETAILS} of Reader &amp; {@link KSUser#KEY_USER_DETAILS} of User.
         * </pre>
         */
        int STATE_TOURING_FAILED = 3;
        /**
         * Telmetia reader SDK has completed scanning and in process to open the credential provided by CMS system.
         * <pre>
         * return Bundle will hold information of {@link KSReaderModel#KEY_READER_DETAILS} of Reader &amp; {@link KSUser#KEY_USER_DETAILS} of User.
         * </pre>
         */
        int STATE_UNLOCKING_STARTED = 11;
        /**
         * Telmetia reader SDK has completed scanning and able to open credential provided by CMS system.
         * <pre>
         * return Bundle will hold information of {@link KSReaderModel#KEY_READER_DETAILS} of Reader &amp; {@link KSUser#KEY_USER_DETAILS} of User.
         * </pre>
         */
        int STATE_UNLOCKING_SUCCESS = 12;
        /**
         * Telmetia reader SDK failed to open credential provided by CMS system.
         * <pre>
         * return Bundle will hold information of {@link KSReaderModel#KEY_READER_DETAILS} of Reader &amp; {@link KSUser#KEY_USER_DETAILS} of User.
         * </pre>
         */
        int STATE_UNLOCKING_FAILED = 13;
    }

    /**
     * Interface defines telmetia reader scanning key
     */
    @Keep
    public interface KSReaderUnlockingDistance {
        /**
         * Telmetia reader distance when user is near to it.
         */
        int UNLOCKING_DISTANCE_NEAR = 4;
        /**
         * Telmetia reader distance when user is far from it.
         */
        int UNLOCKING_DISTANCE_FAR = -4;
    }

    /**
     * Interface defines enterprise types such as residential/commercial OR none of them
     */
    @Keep
    public interface KSEnterpriseType {
        /**
         * Indicates enterprise is of type Residence
         */
        int ENTERPRISE_RESIDENTIAL = 1;
        /**
         * Indicates enterprise is of type Commercial
         */
        int ENTERPRISE_COMMERCIAL = 2;
        /**
         * Indicates enterprise is none of both of above type
         */
        int NONE = 0;
    }

    /**
     * Interface defines different states of Telmetia setup and registration with device.
     */
    @Keep
    public interface KSTelmetiaCMSetupState {
        /**
         * UNKNOWN (0) is the state before any setup step is reported.
         */
        int UNKNOWN = 0;
        /**
         * Complete Step-1: enrolling in progress host need to listen stage completion status at appropriate stage of life cycle as per host requirement.
         */
        int TELMETIA_ENROLLING = 1;
        /**
         * Complete Step-2: fetching rights in progress host need to listen stage completion status at appropriate stage of life cycle as per host requirement.
         */
        int TELMETIA_FETCHING_RIGHTS = 2;
        /**
         * Complete Step-3: fetching payloads in progress host need to listen stage completion status at appropriate stage of life cycle as per host requirement.
         */
        int TELMETIA_FETCHING_PAYLOADS = 3;
        /**
         * Complete Step-1: enrolling is failed host should start it again.
         */
        int TELMETIA_ENROLLMENT_FAILED = 4;
        /**
         * Complete Step-2: fetching rights is failed host should start it again.
         */
        int TELMETIA_RIGHTS_FAILED = 5;
        /**
         * Complete Step-3: fetching payloads is failed, host should start it again.
         */
        int ALLEGIION_PAYLOAD_FAILED = 6;
        /**
         * Setup Completed: this indicates setup is ready for use and host can use setup for telmetia operations.
         */
        int TELMETIA_SETUP_COMPLETED = 7;
        /**
         * CMS registration states 8 to 10 form their own group. Within it, failure (8) comes
         * before in-progress (9) and completed (10), unlike the enrollment steps above.
         */
        int TELMETIA_CMS_REGISTRATION_FAILED = 8;
        int TELMETIA_CMS_REGISTRATION_IN_PROGRESS = 9;
        int TELMETIA_CMS_REGISTRATION_COMPLETED = 10;
    }

    /**
     * Interface defines paths that represent different stages or actions within the Telmetia monitoring process.
     *
     * It defines the actions involved in monitoring the Telmetia system.
     * By using these path definitions, it becomes easier to categorize and track the progress or activities related to Telmetia monitoring in the SDK.
     */
    @Keep
    public interface KSTelmetiaMonitorAction {
        /**
         * Path specification for Registration action.
         */
        String REGISTRATION = "Registration";
        /**
         * Path specification for AL Enroll Device action.
         */
        String AL_ENROLL_DEVICE = "AL Enroll Device";
        /**
         * Path specification for AL Pull Payload action.
         */
        String AL_PULL_PAYLOAD = "AL Pull Payload";
        /**
         * Path specification for AL Pull Access Rights action.
         */
        String AL_PULL_ACCESS_RIGHTS = "AL Pull Access Rights";
        /**
         * Path specification for AL Start point.
         */
        String AL_STARTED = "Started";
        /**
         * Path specification for Successful action.
         */
        String AL_SUCCESS = "Success";

        /**
         * Path specification for Fail action.
         */
        String AL_FAIL = "Fail";
    }

    /**
     * Indicates a custom permission for achieving of scheduling an exact alarm. These permissions are defined to control access to specific actions within the application
     * by declaring them in the app's manifest, developers can enforce- Custom permission to restrict access to certain functionality.
     */
    @Keep
    public interface KSCustomScheduleExactAlarmPermission {
        /**
         * This string is used as a permission name, so a manifest declaration must match it
         * character for character. Changing it breaks apps that declared the old name.
         */
        String SCHEDULE_EXACT_ALARM_PERMISSION = "Custom_Permission_Schedule_Exact_Alarm";
    }
}
