/*
 * Serializable slider state holding the page items, the video flag and the current scroll position
 * shared with ImageSlider.
 */
package com.dalteza.fusionapplication.customview.imageslider

import java.io.Serializable
import kotlin.jvm.JvmField

class ImageSliderViewModel @JvmOverloads constructor(
    imageURLs: List<String>,
    subListOnly: Boolean = false,
    var hasVideo: Boolean = false
) : Serializable {

    /**
     * subListOnly keeps only the first URL; empty input falls through to one placeholder item, so
     * images is never empty.
     */
    @JvmField
    val images: List<ImageSliderAdapterItem> = imageURLs.let {
        if (subListOnly) {
            it.takeIf { it.isNotEmpty() }?.subList(0, 1)?.map { ImageSliderAdapterItem(it) }
        } else {
            it.map { ImageSliderAdapterItem(it) }
                .takeIf { it.isNotEmpty() }
        }
    } ?: listOf(ImageSliderAdapterItem(""))

    var scrollPosition = 0
}
