/*
 * Binds the model held by BaseConfirmationFragment into the common success layout and routes its
 * two buttons to onCtaPress and onDismissPress. newInstance stores the model in the arguments
 * under MODEL_KEY, and model itself is a member of the base class.
 */
package com.dalteza.fusionapplication.common

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.databinding.FragmentCommonSuccessBinding

/** Shows a ConfirmationScreenModel; its buttons lead back to mainFragmentClass. */
open class ConfirmationFragment : BaseConfirmationFragment() {

    /**
     * Java callers see this setter as applyMainFragmentClass.
     */
    @JvmName("applyMainFragmentClass")
    fun setMainFragmentClass(mainFragmentClass: Class<*>) {
        this.mainFragmentClass = mainFragmentClass
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentCommonSuccessBinding.bind(view)
        binding.cbreToolbarView.setTitle(model.actionBarTitle)
        binding.confirmationImage.setImageResource(model.iconResource)
        binding.confirmationTitle.showText(model.title)
        binding.confirmationSubtitle.showText(model.subtitle)
        // A colour of 0 means no colour resource was given, so the layout's own colour stays.
        if (model.subtitleColor != 0) {
            binding.confirmationSubtitle.setTextColor(ContextCompat.getColor(view.context, model.subtitleColor))
        }
        binding.confirmationPrompt.showText(model.prompt)
        binding.ctaBtn.showText(model.cta)
        binding.dismissBtn.showText(model.dismiss)
        binding.ctaBtn.setOnClickListener { onCtaPress() }
        binding.dismissBtn.setOnClickListener { onDismissPress() }
    }

    private fun android.widget.TextView.showText(value: CharSequence?) {
        text = value
        // Null or empty text hides the view, so the parts a model leaves out vanish from the
        // screen.
        isVisible = !value.isNullOrEmpty()
    }

    companion object {
        @JvmStatic
        fun newInstance(model: ConfirmationScreenModel) = ConfirmationFragment().apply {
            // The model travels as a Parcelable argument, so it survives the fragment being
            // recreated.
            arguments = bundleOf(MODEL_KEY to model)
        }
    }
}
