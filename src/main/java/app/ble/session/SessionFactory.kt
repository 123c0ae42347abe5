/*
 * Builds session state readers from lists of state sources. One reader is built per call and wraps
 * the given callback, while the default reader takes no callback and its sources depend only on
 * the context and key store.
 */
package app.ble.session

import android.content.Context

import com.assaabloy.mobilekeys.api.ApplicationProperty
import com.assaabloy.mobilekeys.api.MobileKeysCallback

import java.util.Queue

class SessionFactory(
        private val context: Context,
        private val keyStore: SessionKeyStore) : SessionStateFactory {

    override fun createStateReader(
            callback: MobileKeysCallback,
            filterSettings: FilterSettings,
            sessionContext: SessionContext,
            sessionParams: SessionParams,
            triggers: Queue<SessionEvent>,
            properties: List<ApplicationProperty>): SessionStateReader {

        // The endpoint check is listed ahead of the session item built from the context and
        // application properties.
        val sources: List<SessionStateSource> = listOf(
                EndpointValidator(sessionParams),
                SessionItem(context, sessionContext, properties))

        return SessionStateReader(sources, keyStore, callback)
    }

    override fun createDefaultStateReader(): SessionStateReader {
        // Of these six sources, four share the factory's key store.
        return SessionStateReader(listOf(
                SessionStore(context),
                SessionStateObserver(context),
                SessionStateLoader(context),
                SessionInfoProvider(context, keyStore),
                SessionStateProvider(context, keyStore),
                SessionStateCache(context, keyStore)), keyStore)
    }
}
