/*
 * Holds one selectable option (title, optional price and quantity cap, default and availability
 * flags) and is parcelable through @Parcelize.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.os.Parcelable
import java.util.UUID
import kotlinx.parcelize.Parcelize

/**
 * The id takes part in equals, so two options built from the same title with generated ids compare
 * unequal, and flipping the mutable isDefault changes equals and hashCode.
 */
@Parcelize
data class QuantityPriceOption(
    val id: Int = UUID.randomUUID().hashCode(),
    val title: String,
    val subTitle: String? = null,
    val price: Float? = null,
    val maxQuantity: Int? = null,
    var isDefault: Boolean = false,
    val isAvailable: Boolean = true

) : Parcelable {
    constructor(title: String, price: Float?, maxQuantity: Int?) : this(
        id = UUID.randomUUID().hashCode(),
        title = title,
        price = price,
        maxQuantity = maxQuantity
    )

    constructor(title: String, isDefault: Boolean) : this(
        id = UUID.randomUUID().hashCode(),
        title = title,
        subTitle = null,
        isDefault = isDefault
    )

    /**
     * Keeps a caller-supplied id, so rebuilding with identical values gives an equal option.
     */
    constructor(id: Int, title: String, subTitle: String, price: Float?, isAvailable: Boolean) : this(
        id = id,
        title = title,
        subTitle = subTitle,
        price = price,
        maxQuantity = null,
        isAvailable = isAvailable
    )

    constructor(title: String) : this(
        id = UUID.randomUUID().hashCode(),
        title = title
    )

    constructor(id: Int, title: String, isDefault: Boolean) : this(
        id = id,
        title = title,
        subTitle = null,
        isDefault = isDefault
    )
}
