package app.ble.session

/** The common type of the session's event processors. */
interface SessionBase
