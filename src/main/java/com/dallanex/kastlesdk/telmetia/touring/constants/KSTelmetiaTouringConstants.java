package com.dallanex.kastlesdk.telmetia.touring.constants;

/**
 * Dallanex SDK Telmetia Touring Constants.
 */
public interface KSTelmetiaTouringConstants {

    /**
     * UUID string of the touring service
     */
    String UUID_DATA_TRANSACTION_SERVICE = "52052C11-E701-4782-99F5-8CE88DBB1500";
    // UUID string : Read length data characteristic of Touring service.
    String UUID_RX_LENGTH_CHARACTERISTIC = "52052C11-E701-4782-99F5-8CE88DBB1501";
    // UUID string : Read Data characteristic of Touring service.
    String UUID_RX_DATA_CHARACTERISTIC = "52052C11-E701-4782-99F5-8CE88DBB1502";
    // UUID string : Read CRC data characteristic of Touring service.
    String UUID_RX_CRC_CHARACTERISTIC = "52052C11-E701-4782-99F5-8CE88DBB1503";
    // UUID string : Read acknowledgement data characteristic of Touring service.
    String UUID_RX_ACK_CHARACTERISTIC = "52052C11-E701-4782-99F5-8CE88DBB1504";
    // UUID string : Write length data characteristic of Touring service.
    String UUID_TX_LENGTH_CHARACTERISTIC = "52052C11-E701-4782-99F5-8CE88DBB1505";
    // UUID string : Write data characteristic of Touring service.
    String UUID_TX_DATA_CHARACTERISTIC = "52052C11-E701-4782-99F5-8CE88DBB1506";
    // UUID string : Write CRC data characteristic of Touring service.
    String UUID_TX_CRC_CHARACTERISTIC = "52052C11-E701-4782-99F5-8CE88DBB1507";
    // UUID string : Write acknowledgement data characteristic of Touring service.
    String UUID_TX_ACK_CHARACTERISTIC = "52052C11-E701-4782-99F5-8CE88DBB1508";

    /**
     * UUID string of the general service
     */
    String UUID_GENERAL_SERVICE = "52052C11-E701-4782-99F2-8CE88DBB1500";
    /**
     * Credentials characteristic, in the same UUID family as UUID_GENERAL_SERVICE above.
     */
    String UUID_CREDENTIALS_CHARACTERISTIC = "52052C11-E701-4782-99F2-8CE88DBB1503";
    String UUID_CONFIG_CHARACTERISTIC = "52052C11-E701-4782-99F7-8CE88DBB1502";


    // Touring progress callbacks - as a fraction of the whole.
    float TOUR_CONNECTION_PROGRESS = 0.1f;
    /**
     * Progress steps rise 0.1, 0.2, 0.3, 0.7 toward 1.0; keep them ascending so reported progress
     * never moves backwards.
     */
    float TOUR_SERVICE_DISCOVERED_PROGRESS = 0.2f;
    float TOUR_CHARACTERISTIC_REGISTERED_PROGRESS = 0.3f;
    float TOUR_TOUR_DATA_ACKNOWLEDGEMENT_PROGRESS = 0.7f;

    /**
     * Acknowledgement constants.
     */
    int TOUR_PL_DAY_LIGHT_ACKNOWLEDGEMENT_DEFAULT_COUNT = 3;
    int TOUR_PL_ACKNOWLEDGEMENT_DEFAULT_COUNT = 1;
    int TOUR_PM_ACKNOWLEDGEMENT_DEFAULT_COUNT = 3;

    /***
     * Command identification constants
     */
    String TOUR_COMMAND_CONFIG = "COMMAND CONFIG";
    /**
     * Commands are identified by these exact strings, so each value must stay distinct from the
     * others.
     */
    String TOUR_COMMAND_AUTH = "COMMAND AUTH";
    String TOUR_COMMAND_SCHEDULE = "COMMAND SCHEDULE";
    String TOUR_COMMAND_TOURING = "COMMAND TOURING";

    /**
     * 30 * 1000 = 30000, which is 30 seconds when read as milliseconds.
     */
    int TOUR_DISCONNECT_TIMER_TASK_SCHEDULE_TIME = 30 * 1000;
    /**
     * With 5 retries spaced 600 apart, retrying spans about 3000 of the same unit.
     */
    int TOUR_CONNECTION_RETRY_TIME_INTERVAL = 600;
    int TOUR_CONNECTION_RETRY_COUNTER = 5;

    int TOUR_RECORDS_CHUNKS_COUNT = 5;

    /**
     * Client Configuration GATT characteristic UUID.
     */
    String UUID_GATT_CHARACTERISTIC_CLIENT_CONFIG = "00002902-0000-1000-8000-00805f9b34fb";


    /**
     * Encryption algorithm name used for touring.
     */
    String ENCRYPTION_ALGORITHM = "AES";

}
