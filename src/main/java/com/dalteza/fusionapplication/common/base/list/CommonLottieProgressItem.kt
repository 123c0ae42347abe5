/*
 * A fixed progress row for ItemAdapter lists, set from its two string resources on each bind.
 */
package com.dalteza.fusionapplication.common.base.list

import android.view.View
import androidx.annotation.StringRes
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.CommonLottieProgressBinding

/** A row with a looping progress animation between a title and a caption. */
data class CommonLottieProgressItem(
    @StringRes val title: Int,
    @StringRes val caption: Int
) : AdapterItem<CommonLottieProgressBinding>() {
    override val layoutRes: Int = R.layout.common_lottie_progress
    /**
     * The id comes from the title resource alone, so two progress rows with the same title match
     * when diffing. As a data class, equal title and caption also count as equal content.
     */
    override var itemId: String = "lottie_progress_$title"

    override fun initializeViewBinding(view: View) = CommonLottieProgressBinding.bind(view)

    override fun bind(viewBinding: CommonLottieProgressBinding, position: Int) {
        viewBinding.title.setText(title)
        viewBinding.caption.setText(caption)
    }
}
