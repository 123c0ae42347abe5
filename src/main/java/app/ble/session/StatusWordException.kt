/*
 * Exception that carries a status word next to a Mobile Keys error code, passing the status to the
 * superclass and also keeping it in status.
 */
package app.ble.session

import com.assaabloy.mobilekeys.api.MobileKeysApiErrorCode
import com.assaabloy.mobilekeys.api.MobileKeysException
import com.assaabloy.seos.access.apdu.StatusWord

class StatusWordException : MobileKeysException {

    /**
     * Represents the status word associated with this exception.
     */
    val status: StatusWord

    /**
     * Reuses the cause's errorCode, while the other constructors report INTERNAL_ERROR.
     */
    constructor(message: String, cause: MobileKeysException, status: StatusWord) : super(
        message, cause.errorCode, cause, status,
    ) {
        this.status = status
    }

    /**
     * The cast selects the Throwable? overload, since a bare null would also match the
     * MobileKeysException one.
     */
    constructor(message: String, status: StatusWord) : this(message, null as Throwable?, status)

    constructor(message: String, cause: Throwable?, status: StatusWord) : super(
        message,
        MobileKeysApiErrorCode.INTERNAL_ERROR,
        cause,
        status,
    ) {
        this.status = status
    }
}
