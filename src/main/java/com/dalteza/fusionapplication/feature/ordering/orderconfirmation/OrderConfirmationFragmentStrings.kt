/*
 * Holds the texts for the order confirmation screen and draws them on the common success layout.
 * setModel may be called before or after the view exists: if the view already exists it draws at
 * once, otherwise onViewCreated draws. The model is kept in a plain field, so it is not in the
 * saved instance state and the fragment must be given it again after it is recreated.
 */
package com.dalteza.fusionapplication.feature.ordering.orderconfirmation

import android.os.Bundle
import android.view.View
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.dalteza.fusionapplication.common.BaseConfirmationFragment
import com.dalteza.fusionapplication.databinding.FragmentCommonSuccessBinding

/**
 * Base of the order confirmation screen: its texts come in a [ConfirmationScreenModel] of their
 * own, shown on the common success layout once the view exists.
 */
abstract class OrderConfirmationFragmentStrings : BaseConfirmationFragment() {
    /**
     * Null until setModel is called; show does nothing while it is null.
     */
    private var screen: ConfirmationScreenModel? = null

    data class ConfirmationScreenModel(
        @DrawableRes val imageSrc: Int,
        val confirmationText: String,
        val orderUpdateText: String,
        val orderUpdateSubText: String,
        @ColorRes val confirmationSubTextColor: Int,
        val confirmationSubText: String,
        val ctaOkayButtonText: String,
        val ctaDismissButtonText: String,
    )

    /**
     * If the view already exists the model is drawn now; otherwise onViewCreated draws it.
     */
    fun setModel(model: ConfirmationScreenModel) {
        screen = model
        view?.let(::show)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        show(view)
    }

    private fun show(view: View) {
        // Without a model the layout keeps its default texts.
        val model = screen ?: return
        // The binding is made again on each call from the given view, so no binding outlives the
        // view.
        FragmentCommonSuccessBinding.bind(view).apply {
            cbreToolbarView.setTitle(model.confirmationText)
            confirmationImage.setImageResource(model.imageSrc)
            confirmationTitle.text = model.orderUpdateText
            confirmationPrompt.text = model.orderUpdateSubText
            confirmationSubtitle.text = model.confirmationSubText
            // confirmationSubTextColor is a colour resource id, so it is resolved against the
            // view's context here.
            confirmationSubtitle.setTextColor(ContextCompat.getColor(view.context, model.confirmationSubTextColor))
            ctaBtn.text = model.ctaOkayButtonText
            dismissBtn.text = model.ctaDismissButtonText
            // Both buttons call the base class's handlers, so the actions themselves live in
            // BaseConfirmationFragment or its subclasses.
            ctaBtn.setOnClickListener { onCtaPress() }
            dismissBtn.setOnClickListener { onDismissPress() }
        }
    }
}
