/*
 * List item that binds one image URL into an image slider page; ImageSliderViewModel builds these
 * and ImageSlider passes them to its RecyclerView through withItems.
 */
package com.dalteza.fusionapplication.customview.imageslider

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ImageSliderItemBinding
import com.dalteza.fusionapplication.utility.extensions.load
import java.io.Serializable
import kotlin.jvm.JvmField

class ImageSliderAdapterItem(@JvmField val imageURL: String) : AdapterItem<ImageSliderItemBinding>(), Serializable {
    override var layoutRes: Int = R.layout.image_slider_item

    /**
     * The URL doubles as the item id, so duplicate URLs share one id.
     */
    override var itemId: String = imageURL

    override fun initializeViewBinding(view: View): ImageSliderItemBinding {
        return ImageSliderItemBinding.bind(view)
    }

    override fun bind(viewBinding: ImageSliderItemBinding, position: Int) {
        viewBinding.image.load(imageURL)
    }
}
