package app.ble.session

/** A diagnostic event of the BLE session: its kind and the values reported with it. */
interface Event {
    val keyType: KeyType
    val parameters: Map<String, Any?>
    val defaultParameters: Map<String, Number>

    enum class KeyType(val value: String) {
        API_EXCEPTION("api_exception"), ERROR_CODE("error_code"), TRACKING("tracking"), ENABLED("enabled"),
        DISABLED("disabled"), OVER_LIMIT("over_limit"), STRING_LIST("string_list");
    }
}
