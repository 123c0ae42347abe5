/*
 * Groups an opening session with its trigger action and target reader in one value.
 */
package app.ble.session

import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction
import com.assaabloy.mobilekeys.api.ble.Reader

data class OpeningRequest(val session: OpeningSession, val action: OpeningTriggerAction, val reader: Reader)
