/*
 * Gives empty bodies for every Animator.AnimatorListener callback, so a subclass overrides only
 * the events it needs.
 */
package com.dalteza.fusionapplication.utility.listener

import android.animation.Animator

open class AnimatorListener : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {
        // No-op
    }

    override fun onAnimationEnd(animation: Animator) {
        // No-op
    }

    override fun onAnimationCancel(animation: Animator) {
        // No-op
    }

    override fun onAnimationRepeat(animation: Animator) {
        // No-op
    }
}
