/*
 * Base for registration screens. Below Tiramisu it gives the window Material shared-axis X enter
 * and return transitions aimed at mainLayout, and the launch helper passes matching
 * scene-transition options. On resume an insets listener pads the container for the status bar and
 * for the keyboard or navigation bar. It saves the bottom inset and lifts guestContainer by that
 * amount. The saved inset is used again to raise error snackbars below R.
 */
package com.dalteza.fusionapplication.feature.registration

import android.app.ActivityOptions
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.transition.Transition
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.TransparentStatusBarActivity
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.utility.Utility
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.transition.platform.MaterialSharedAxis

import kotlin.jvm.JvmField

open class BaseRegistrationActivity : TransparentStatusBarActivity() {
    @JvmField
    protected var themeModel: ThemeModel? = null
    
    /**
     * Last bottom inset seen by the insets listener. It stays 0 until insets are first dispatched,
     * so an error shown before then gets no extra margin.
     */
    private var bottomInset: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setMainLayoutBackground does nothing while this is null.
        themeModel = cbreConfig.theme

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Window features must be requested before content is added, so subclasses have to set
            // their content view after this call.
            window.requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS)

            window.setBackgroundDrawable(ColorDrawable(android.graphics.Color.TRANSPARENT))
            window.setAllowReturnTransitionOverlap(true)
            window.setAllowEnterTransitionOverlap(true)

            // Forward true slides in along X, and the return transition uses false to slide back
            // the other way. Bar backgrounds are excluded so they stay still.
            var enterTransition: Transition = MaterialSharedAxis(MaterialSharedAxis.X, true)
            enterTransition.addTarget(R.id.mainLayout)
            enterTransition.excludeTarget(android.R.id.statusBarBackground, true)
            enterTransition.excludeTarget(android.R.id.navigationBarBackground, true)
            window.enterTransition = enterTransition

            var exitTransition: Transition = MaterialSharedAxis(MaterialSharedAxis.X, false)
            exitTransition.addTarget(R.id.mainLayout)
            exitTransition.excludeTarget(android.R.id.statusBarBackground, true)
            exitTransition.excludeTarget(android.R.id.navigationBarBackground, true)
            window.returnTransition = exitTransition
        }
    }

    override fun onResume() {
        super.onResume()

        val container = findViewById<View>(R.id.container)
        // Runs on every resume, and each call replaces the listener set before it.
        container?.let {
            ViewCompat.setOnApplyWindowInsetsListener(container) { v, windowInset ->
                val statusBarHeight = windowInset.getInsets(Type.systemBars()).top
                // The keyboard inset wins while the keyboard is shown. For example, with a
                // keyboard inset of 900 and a navigation bar of 48 the result is 900, and with the
                // keyboard hidden it is 48.
                val bottomNavigationHeight = if (windowInset.isVisible(Type.ime())) windowInset.getInsets(Type.ime()).bottom else windowInset.getInsets(Type.systemBars()).bottom
                bottomInset = bottomNavigationHeight

                v.setPadding(v.getPaddingLeft(), statusBarHeight, v.getPaddingRight(), bottomNavigationHeight)

                // Keep the guest container above the system bars or keyboard
                val parent: View? = findViewById(R.id.guestContainer)
                parent?.let {
                    val layoutParams = it.getLayoutParams() as ViewGroup.MarginLayoutParams
                    layoutParams.bottomMargin = bottomInset
                    it.setLayoutParams(layoutParams)
                }

                // Consuming the insets stops child views from applying them again.
                WindowInsetsCompat.CONSUMED
            }
        }
    }

    override val rootView: View get() {
        return findViewById(R.id.mainLayout)
    }

    protected fun setMainLayoutBackground() {
        // Paints mobileDark as a solid color, then applies the theme gradient. Nothing happens if
        // mainLayout or the theme is missing.
        findViewById<CoordinatorLayout>(R.id.mainLayout)?.let {
            themeModel?.let { it1 ->
                it.setBackgroundColor(it1.mobileDark);
                Utility.setGradient(it, it1)
            }
        }
    }

    protected fun startActivityWithSceneTransitionAnimation(intent: Intent) {
        // The window transitions were only set up below Tiramisu, so only those versions get
        // scene-transition options.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            val options = ActivityOptions.makeSceneTransitionAnimation(this)
            startActivity(intent, options.toBundle())
        } else startActivity(intent)
    }

    override fun showError(message: String?): Snackbar? {
        val snackbar = Utility.showSnackbar(rootView, message)

        snackbar?.let {
            // Below R the snackbar is raised by hand by the saved bottom inset, so it clears the
            // navigation bar or keyboard.
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                val layoutParams = snackbar.view.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams.bottomMargin = bottomInset
                snackbar.view.layoutParams = layoutParams
            }
        }

        return snackbar
    }
}
