/*
 * Auto-advances a RecyclerView on the main thread: each message snaps to the next position and
 * queues another message five seconds later, so scrolling repeats until pauseScrolling.
 */
package com.dalteza.fusionapplication.feature.home

import android.os.Handler
import android.os.Looper
import android.os.Message
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.utility.extensions.findVisiblePosition
import com.dalteza.fusionapplication.utility.extensions.smoothSnapToPosition
import java.lang.ref.WeakReference

class ScrollHandler : Handler(Looper.getMainLooper()) {
    var recyclerView: WeakReference<RecyclerView>? = null

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)

        // Try to get a reference to the recycler view
        recyclerView?.get()?.apply {
            // The target is one past the position findVisiblePosition reports.
            smoothSnapToPosition(findVisiblePosition() + 1)
        }

        // Send a new message to autoscroll
        sendEmptyMessageDelayed(HANDLER_MESSAGE, SCROLL_DELAY)
    }

    fun resumeScrolling() {
        // Clearing first leaves only one pending message, so repeated resume calls never stack
        // faster timers.
        removeMessages(HANDLER_MESSAGE)
        sendEmptyMessageDelayed(HANDLER_MESSAGE, SCROLL_DELAY)
    }

    fun pauseScrolling() {
        removeMessages(HANDLER_MESSAGE)
    }

    companion object {
        const val HANDLER_MESSAGE = 1
        const val SCROLL_DELAY = 5000L
    }
}
