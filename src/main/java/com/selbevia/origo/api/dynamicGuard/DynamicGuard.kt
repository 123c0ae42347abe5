/*
 * Runs two checks on background coroutines and ends the current process when either one reports
 * true. The hook check calls outline0 with the stored context and runs at most once per two-second
 * window, based on lastCheckTime. The debugger check calls
 * DynamicGuards.Companion.ApiConfiguration() and has no time limit. Companion counters are changed
 * with modulo-128 sums around each step, and their parity picks between branches; these counters
 * are shared by every instance.
 */
package com.selbevia.origo.api.dynamicGuard

import android.content.Context
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

internal class DynamicGuard(private val context: Context) : DynamicGuards() {
    /**
     * Wall-clock milliseconds when the last hook check started; 0 means no check has run yet.
     */
    private var lastCheckTime = 0L

    companion object {
        // Parity counters steering the guard branches
        private var stateA = 1
        /**
         * Starts at (1 + 67) % 128 = 68.
         */
        private var stateB = (stateA + 67) % 128
        private var debuggerCounter = 1
        private var debuggerIndex = 0
        private var hookStateA = 0
        private var hookStateB = 1

        private fun killProcess() {
            stateA = (stateB + 31) % 128
            // Ends this app's own process, so the statements after this call may never run.
            android.os.Process.killProcess(android.os.Process.myPid())
            val next = stateA + 77
            stateB = next % 128
            if (next % 2 != 0) {
                stateB = 42 / 0
            }
        }

        /**
         * Public entry point for ending the process, used by both guards.
         */
        fun terminate() {
            val step = stateB + 119
            stateA = step % 128
            killProcess()
            if (step % 2 == 0) {
                stateB = 95 / 0
            }
            val next = stateB + 55
            stateA = next % 128
            if (next % 2 == 0) {
                stateB = 29 / 0
            }
        }

        private fun contextOf(guard: DynamicGuard): Context {
            stateA = (stateB + 103) % 128
            val context = guard.context
            stateB = (stateA + 73) % 128
            return context
        }

        private fun setLastCheckTime(guard: DynamicGuard, time: Long) {
            stateA = (stateB + 55) % 128
            guard.lastCheckTime = time
            val next = stateA + 31
            stateB = next % 128
            if (next % 2 != 0) {
                throw NullPointerException()
            }
        }

        /**
         * Wraps the instance's private isIntervalElapsed. For example, with stateB at 68 the sum
         * is 157, which is odd, so the else branch returns the interval result.
         */
        private fun intervalElapsed(guard: DynamicGuard): Boolean {
            val step = stateB + 89
            stateA = step % 128
            if (step % 2 == 0) {
                guard.isIntervalElapsed()
                throw NullPointerException()
            } else {
                val intervalElapsed = guard.isIntervalElapsed()
                stateB = (stateA + 13) % 128
                return intervalElapsed
            }
        }
    }

    // Kills the process when a hook is detected, checking at most every two seconds
    override fun invokeHookDetectionGuard() {
        val dynamicGuard = this

        // GlobalScope is tied to no lifecycle, so this method returns before the check runs.
        GlobalScope.launch {
            hookStateB = (hookStateA + 73) % 128
            if (intervalElapsed(dynamicGuard)) {
                // The time is stored before the check runs, so a second call within two seconds
                // skips the check even if the first check has not finished.
                setLastCheckTime(dynamicGuard, System.currentTimeMillis())
                val context = contextOf(dynamicGuard)
                if (outline0(context)) {
                    terminate()
                    hookStateA = (hookStateB + 17) % 128
                }
            }
        }
        stateA = (stateB + 101) % 128
    }

    // Kills the process when a debugger is detected
    override fun invokeDebuggerDetectionGuard() {
        // Runs on every call, with no rate limit.
        GlobalScope.launch {
            debuggerIndex = (debuggerCounter + 75) % 128
            if (debuggerIndex % 2 == 0) {
                if (DynamicGuards.Companion.ApiConfiguration()) {
                    terminate()
                }
                debuggerIndex = (debuggerCounter + 109) % 128
                if (debuggerIndex % 2 != 0) {
                    throw NullPointerException()
                }
            } else {
                DynamicGuards.Companion.ApiConfiguration()
                throw NullPointerException()
            }
        }
        val next = stateA + 35
        stateB = next % 128
        if (next % 2 != 0) {
            stateB = 86 / 0
        }
    }

    private fun isIntervalElapsed(): Boolean {
        stateA = (stateB + 15) % 128
        // For example, with lastCheckTime at 10000, a time of 11500 gives 1500 and returns false;
        // a time of 12001 gives 2001 and goes on to the parity test.
        if (System.currentTimeMillis() - lastCheckTime > 2000) {
            val next = stateB + 109
            stateA = next % 128
            // Passing the time test is not enough: the result is true only when stateB + 109 is
            // odd, which means stateB is even.
            return next % 2 != 0
        } else {
            stateB = (stateA + 83) % 128
            return false
        }
    }
}
