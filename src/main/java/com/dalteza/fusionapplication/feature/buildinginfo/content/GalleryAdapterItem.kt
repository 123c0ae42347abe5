/*
 * Shows one amenities gallery image as a list item in row_image. bind sets the title and image,
 * and shows the info label only when linkTo is valid. A tap on the whole row looks up a menu model
 * through AppUtil.getMatchingMenuModel, using linkTo, linkToMenuId and the context's menu, and
 * then asks the fragment router to start that action.
 */
package com.dalteza.fusionapplication.feature.buildinginfo.content

import android.view.View
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowImageBinding
import com.dalteza.fusionapplication.feature.buildinginfo.data.Amenities
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.extensions.getFragmentRouter
import com.dalteza.fusionapplication.utility.extensions.getMenu
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.load

data class GalleryAdapterItem(
    val image: Amenities.Image,
) : AdapterItem<RowImageBinding>() {

    override val layoutRes = R.layout.row_image

    /**
     * The id is built from name, linkTo and linkToId, so the image URL does not affect it.
     */
    override var itemId: String = "${image.name}, ${image.linkTo}, ${image.linkToId}"

    override fun initializeViewBinding(view: View): RowImageBinding {
        return RowImageBinding.bind(view)
    }

    override fun bind(viewBinding: RowImageBinding, position: Int) {

        viewBinding.apply {
            titleLabel.text = image.name
            imageview.load(image.url)

            infoLabel.isVisible = image.linkTo.isValid()

            // The click listener is set whether or not linkTo is valid, and when no fragment
            // router is found the safe call makes the tap do nothing.
            root.setOnClickListener {
                // A null, zero or negative linkToId is passed as null, while an id of 12 is passed
                // as "12".
                root.getFragmentRouter()
                    ?.startFragmentOnAction(
                        image.linkTo,
                        AppUtil.getMatchingMenuModel(
                            image.linkTo, null, image.linkToMenuId,
                            root.context.getMenu()
                        ),
                        image.linkToId?.takeIf { it > 0 }?.toString(),
                        null
                    )
            }
        }
    }

}
