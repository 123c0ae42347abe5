/*
 * Base event that holds a fixed key type and a parameter map built from the given name-value
 * pairs; it has no default parameters unless a subclass overrides them.
 */
package app.ble.session

open class DefaultParameters(private val keyTypeValue: Event.KeyType, vararg pairs: Pair<String, Any?>) : Event {
    override val keyType: Event.KeyType get() = keyTypeValue
    /**
     * toMap keeps the last value when a name is repeated.
     */
    override val parameters: Map<String, Any?> = pairs.toMap()
    override val defaultParameters: Map<String, Number> get() = emptyMap()
}
