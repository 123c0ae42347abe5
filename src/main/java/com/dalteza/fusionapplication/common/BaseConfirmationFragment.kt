/*
 * A confirmation screen that reads a ConfirmationScreenModel from its arguments and hides the
 * bottom navigation while it is resumed. Between onStart and onStop it registers itself as the
 * activity's event listener. Back, CTA and dismiss all return to mainFragmentClass and then pick a
 * MainFragment tab: the last tab for CTA, the first tab otherwise. The host activity must
 * implement FragmentRouter, or the casts throw.
 */
package com.dalteza.fusionapplication.common

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.utility.FragmentRouter
import com.dalteza.fusionapplication.utility.FragmentUtil

open class BaseConfirmationFragment constructor(
    layoutID: Int = R.layout.fragment_common_success
) : CbreFragment(layoutID), IFragmentListener {
    /**
     * This is assigned only when the arguments hold a parcelable under MODEL_KEY. Reading it
     * otherwise throws UninitializedPropertyAccessException.
     */
    lateinit var model: ConfirmationScreenModel

    /**
     * Subclasses can override this to return to a different fragment class.
     */
    open var mainFragmentClass: Class<*> = MainFragment::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.getParcelable<ConfirmationScreenModel>(MODEL_KEY)?.let {
            model = it
        }
    }

    override fun onResume() {
        super.onResume()
        (requireActivity() as FragmentRouter).setBottomNavigationVisibility(View.GONE)
    }

    override fun onStart() {
        super.onStart()
        (requireActivity() as FragmentRouter).setListener(this)
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as FragmentRouter).setListener(null)
    }

    override fun onEvent(eventType: Int) {
        when (eventType) {
            // Event type 1 is treated as a back press, and every other value is ignored.
            1 -> onBackPress()
        }
    }

    open fun onBackPress() {
        handleBackPress()
    }

    open fun onCtaPress() {
        handleBackPress(isCta = true)
    }

    open fun onDismissPress() {
        handleBackPress()
    }

    protected fun handleBackPress(isCta: Boolean = false) {
        // If navigateBackToFragment reports false, the code pops to the first back-stack entry
        // inclusively, which clears the whole stack.
        if (!FragmentUtil.navigateBackToFragment(
            mainFragmentClass,
            this
        )) parentFragmentManager.run {
            // A menu tile shows its main fragment with no back-stack entry: it lies under the whole stack.
            if (backStackEntryCount > 0) popBackStack(getBackStackEntryAt(0).id, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }

        requireActivity().supportFragmentManager.run {
            // popBackStack is asynchronous, so this flushes it before searching, so the surviving
            // MainFragment is found.
            executePendingTransactions()
            fragments.firstOrNull { it is MainFragment }?.let {
                if (it is MainFragment) {
                    if (isCta) {
                        it.selectLastTab()
                    } else {
                        it.selectFirstTab()
                    }
                }
            }
        }
    }

    companion object {
        const val MODEL_KEY = "model"
    }
}
