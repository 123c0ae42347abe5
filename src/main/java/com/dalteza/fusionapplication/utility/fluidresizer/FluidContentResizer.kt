/*
 * Once listen has run, a global-layout listener on the activity's content view measures the
 * visible window frame after every layout pass. It then sets the content's first child to exactly
 * that height, requesting a new layout only when the height has changed.
 */
package com.dalteza.fusionapplication.utility.fluidresizer

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

/**
 * Keeps the activity's content as tall as the visible window, so it shrinks while the soft
 * keyboard is shown and grows back when it hides.
 */
object FluidContentResizer {
    /**
     * JvmStatic lets Java call FluidContentResizer.listen(activity) without going through
     * INSTANCE.
     */
    @JvmStatic
    fun listen(activity: Activity) {
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        // This must be called after setContentView; with no child yet, nothing is registered at
        // all.
        val child: View = content.getChildAt(0) ?: return
        // One Rect is reused by every callback instead of a new one each layout pass.
        val frame = Rect()
        content.viewTreeObserver.addOnGlobalLayoutListener {
            content.getWindowVisibleDisplayFrame(frame)
            val height = frame.height()
            // The inequality stops a loop: requestLayout causes another global layout, which finds
            // equal heights and does nothing. For example, a frame shrinking from 1920 to 1100
            // sets the child to 1100 once, and the following pass changes nothing. A zero height
            // is ignored.
            if (height > 0 && child.layoutParams.height != height) {
                child.layoutParams.height = height
                child.requestLayout()
            }
        }
    }
}
