/*
 * Implements the SLF4J Logger interface by passing every logging call on to a delegate, always
 * with the same Builder instance as the first argument. The Builder holds the logger name and its
 * toString returns it, so anything that renders that first argument as text shows the name. The
 * five level checks without a marker all return one shared answer from isDelegateEnabled, so
 * enabling or disabling the delegate affects every level together. Marker overloads drop the
 * marker before passing the call on. This class's own fields are set once at construction and
 * never reassigned.
 */
package com.selbevia.origo.api.logger

import org.slf4j.Logger
import org.slf4j.Marker

/**
 * loggerName is both what getName returns and the name held by builder, so the two always agree.
 */
class ApiConfiguration(private val loggerName: String) : Logger {
    
    /**
     * A single Builder is created per instance and reused on every call rather than built per
     * message.
     */
    private val builder = Builder(loggerName)
    
    /**
     * Carries only the name. Its toString override is what turns this object into loggerName
     * wherever the delegate formats its first argument as a string.
     */
    class Builder(private val name: String) {
        override fun toString(): String = name
    }
    
    override fun getName(): String = loggerName
    /**
     * There is no per-level filtering here. For example, if the delegate reports enabled,
     * isTraceEnabled and isErrorEnabled both return true.
     */
    override fun isTraceEnabled(): Boolean = isDelegateEnabled()
    /**
     * msg and any arguments are passed through unchanged, including nulls, and placeholder
     * formatting is left to the delegate.
     */
    override fun trace(msg: String?) = delegate.trace(builder, msg)
    override fun trace(msg: String?, arg: Any?) = delegate.trace(builder, msg, arg)
    override fun trace(msg: String?, arg1: Any?, arg2: Any?) = delegate.trace(builder, msg, arg1, arg2)
    /**
     * The spread operator re-expands the vararg array, so the delegate gets the same elements as
     * separate arguments rather than one nested array.
     */
    override fun trace(msg: String?, vararg arguments: Any?) = delegate.trace(builder, msg, *arguments)
    /**
     * When the static type of the second argument is Throwable, Kotlin picks this overload over
     * the single Any? form because it is more specific.
     */
    override fun trace(msg: String?, t: Throwable?) = delegate.trace(builder, msg, t)
    // Marker-based logging is always reported as disabled; markers are ignored when logging.
    override fun isTraceEnabled(marker: Marker?) = false
    /**
     * Each marker overload calls the same delegate method, with the same argument shape, as its
     * marker-free counterpart two blocks up. Output is therefore identical whether or not a caller
     * supplies a marker.
     */
    override fun trace(marker: Marker?, msg: String?) = delegate.trace(builder, msg)
    override fun trace(marker: Marker?, msg: String?, arg: Any?) = delegate.trace(builder, msg, arg)
    override fun trace(marker: Marker?, msg: String?, arg1: Any?, arg2: Any?) = delegate.trace(builder, msg, arg1, arg2)
    override fun trace(marker: Marker?, msg: String?, vararg arguments: Any?) = delegate.trace(builder, msg, *arguments)
    override fun trace(marker: Marker?, msg: String?, t: Throwable?) = delegate.trace(builder, msg, t)
    override fun isDebugEnabled(): Boolean = isDelegateEnabled()
    override fun debug(msg: String?) = delegate.debug(builder, msg)
    override fun debug(msg: String?, arg: Any?) = delegate.debug(builder, msg, arg)
    override fun debug(msg: String?, arg1: Any?, arg2: Any?) = delegate.debug(builder, msg, arg1, arg2)
    override fun debug(msg: String?, vararg arguments: Any?) = delegate.debug(builder, msg, *arguments)
    override fun debug(msg: String?, t: Throwable?) = delegate.debug(builder, msg, t)
    override fun isDebugEnabled(marker: Marker?) = false
    override fun debug(marker: Marker?, msg: String?) = delegate.debug(builder, msg)
    override fun debug(marker: Marker?, msg: String?, arg: Any?) = delegate.debug(builder, msg, arg)
    override fun debug(marker: Marker?, msg: String?, arg1: Any?, arg2: Any?) = delegate.debug(builder, msg, arg1, arg2)
    override fun debug(marker: Marker?, msg: String?, vararg arguments: Any?) = delegate.debug(builder, msg, *arguments)
    override fun debug(marker: Marker?, msg: String?, t: Throwable?) = delegate.debug(builder, msg, t)
    override fun isInfoEnabled(): Boolean = isDelegateEnabled()
    override fun info(msg: String?) = delegate.info(builder, msg)
    override fun info(msg: String?, arg: Any?) = delegate.info(builder, msg, arg)
    override fun info(msg: String?, arg1: Any?, arg2: Any?) = delegate.info(builder, msg, arg1, arg2)
    override fun info(msg: String?, vararg arguments: Any?) = delegate.info(builder, msg, *arguments)
    override fun info(msg: String?, t: Throwable?) = delegate.info(builder, msg, t)
    override fun isInfoEnabled(marker: Marker?) = false
    override fun info(marker: Marker?, msg: String?) = delegate.info(builder, msg)
    override fun info(marker: Marker?, msg: String?, arg: Any?) = delegate.info(builder, msg, arg)
    override fun info(marker: Marker?, msg: String?, arg1: Any?, arg2: Any?) = delegate.info(builder, msg, arg1, arg2)
    override fun info(marker: Marker?, msg: String?, vararg arguments: Any?) = delegate.info(builder, msg, *arguments)
    override fun info(marker: Marker?, msg: String?, t: Throwable?) = delegate.info(builder, msg, t)
    override fun isWarnEnabled(): Boolean = isDelegateEnabled()
    override fun warn(msg: String?) = delegate.warn(builder, msg)
    override fun warn(msg: String?, arg: Any?) = delegate.warn(builder, msg, arg)
    /**
     * Here the vararg overload is declared before the two-argument one. Kotlin resolves overloads
     * by signature, not declaration order, so warn(msg, a, b) still selects the two-argument form.
     */
    override fun warn(msg: String?, vararg arguments: Any?) = delegate.warn(builder, msg, *arguments)
    override fun warn(msg: String?, arg1: Any?, arg2: Any?) = delegate.warn(builder, msg, arg1, arg2)
    override fun warn(msg: String?, t: Throwable?) = delegate.warn(builder, msg, t)
    override fun isWarnEnabled(marker: Marker?) = false
    override fun warn(marker: Marker?, msg: String?) = delegate.warn(builder, msg)
    override fun warn(marker: Marker?, msg: String?, arg: Any?) = delegate.warn(builder, msg, arg)
    override fun warn(marker: Marker?, msg: String?, arg1: Any?, arg2: Any?) = delegate.warn(builder, msg, arg1, arg2)
    override fun warn(marker: Marker?, msg: String?, vararg arguments: Any?) = delegate.warn(builder, msg, *arguments)
    override fun warn(marker: Marker?, msg: String?, t: Throwable?) = delegate.warn(builder, msg, t)
    override fun isErrorEnabled(): Boolean = isDelegateEnabled()
    override fun error(msg: String?) = delegate.error(builder, msg)
    override fun error(msg: String?, arg: Any?) = delegate.error(builder, msg, arg)
    override fun error(msg: String?, arg1: Any?, arg2: Any?) = delegate.error(builder, msg, arg1, arg2)
    override fun error(msg: String?, vararg arguments: Any?) = delegate.error(builder, msg, *arguments)
    override fun error(msg: String?, t: Throwable?) = delegate.error(builder, msg, t)
    override fun isErrorEnabled(marker: Marker?) = false
    override fun error(marker: Marker?, msg: String?) = delegate.error(builder, msg)
    override fun error(marker: Marker?, msg: String?, arg: Any?) = delegate.error(builder, msg, arg)
    override fun error(marker: Marker?, msg: String?, arg1: Any?, arg2: Any?) = delegate.error(builder, msg, arg1, arg2)
    override fun error(marker: Marker?, msg: String?, vararg arguments: Any?) = delegate.error(builder, msg, *arguments)
    override fun error(marker: Marker?, msg: String?, t: Throwable?) = delegate.error(builder, msg, t)
    
    
    /**
     * Enabled state is read only through this function, and it is queried on each isXEnabled call
     * rather than cached. A change in the delegate is therefore seen on the very next check.
     */
    private fun isDelegateEnabled(): Boolean = delegate.isEnabled()
}
