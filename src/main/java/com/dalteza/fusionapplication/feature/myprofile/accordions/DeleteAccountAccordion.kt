/*
 * Builds the account-deletion accordion, whose single item leads through two confirmation dialogs
 * before deletion is requested. The body is static, so init shows the content at once instead of
 * waiting for data. Only a positive answer to the first dialog opens the second, and only a
 * positive answer to the second invokes finalDeleteAccount; cancelling either dialog ends the
 * chain. The deletion itself is left to the owner, which must assign finalDeleteAccount before the
 * second dialog can be confirmed.
 */
package com.dalteza.fusionapplication.feature.myprofile.accordions

import android.content.Context
import android.content.DialogInterface
import android.util.AttributeSet
import android.view.LayoutInflater
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomCardViewWithAccordionHeader
import com.dalteza.fusionapplication.databinding.AccordionDeleteAccountBinding
import com.dalteza.fusionapplication.feature.analytics.AnalyticsHelper
import com.dalteza.fusionapplication.feature.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsCategory
import com.dalteza.fusionapplication.feature.analytics.model.AnalyticsEvent
import com.dalteza.fusionapplication.feature.analytics.model.EventCategory
import com.dalteza.fusionapplication.feature.analytics.model.EventName
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.listener.SimpleDialogListener

class DeleteAccountAccordion(
    context: Context,
    attrs: AttributeSet?
) : CustomCardViewWithAccordionHeader(context, attrs) {

    private val binding = AccordionDeleteAccountBinding.inflate(LayoutInflater.from(context), null, false)

    init {
        // Every header click logs the generic tap event; the account-expanded event is added only
        // when isExpanded is true at the moment the callback runs.
        bind(content = binding.root, onHeaderClicked = {
            AnalyticsUtil.trackAnalyticsForBe(
                this.context,
                EventName.MY_PROFILE_ACCORDIAN_TAPPED.key,
                EventCategory.MY_PROFILE.key,
                null
            )
            if (isExpanded) {
                AnalyticsHelper.trackEvent(
                    AnalyticsEvent.MY_PROFILE_MY_ACCOUNT_EXPANDED,
                    AnalyticsCategory.MY_PROFILE
                )
            }
        })
        binding.deleteItem.setOnClickListener {
            initialWarning()
        }
        showContent()
    }

    /**
     * Declared after init but read only from dialog callbacks, so assigning it after construction
     * is enough; reading it while unset throws.
     */
    lateinit var finalDeleteAccount: () -> Unit

    /**
     * First step: the erase_data title with the clear_confirmation1 message, where confirming
     * moves on to finalWarning.
     */
    private fun initialWarning() {
        Utility.getConfirmDialog(
            context,
            resources.getString(R.string.erase_data),
            resources.getString(R.string.clear_confirmation1),
            resources.getString(R.string.erase),
            resources.getString(R.string.cancel),
            false,
            object : SimpleDialogListener() {
                override fun positiveMethod(dialog: DialogInterface?, which: Int) {
                    finalWarning()
                }
            }
        )
    }

    /**
     * Second step: the same title and buttons with the clear_confirmation2 message, and the only
     * path that reaches finalDeleteAccount.
     */
    private fun finalWarning() {
        Utility.getConfirmDialog(
            context,
            resources.getString(R.string.erase_data),
            resources.getString(R.string.clear_confirmation2),
            resources.getString(R.string.erase),
            resources.getString(R.string.cancel),
            false,
            object : SimpleDialogListener() {
                override fun positiveMethod(dialog: DialogInterface?, which: Int) {
                    finalDeleteAccount()
                }
            }
        )
    }
}
