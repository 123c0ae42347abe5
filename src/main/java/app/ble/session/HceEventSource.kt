package app.ble.session

/** The source of one NFC session event. */
class HceEventSource
