/*
 * Orders cart products by ascending categoryIndex, so an index of 1 sorts before 3 and equal
 * indexes compare as 0.
 */
package com.dalteza.fusionapplication.feature.ordering.ordersummary

import com.dalteza.fusionapplication.feature.ordering.model.CartProduct

private class CartProductCategoryComparator : Comparator<CartProduct> {
    override fun compare(
        a: CartProduct,
        b: CartProduct
    ): Int = compareValues(a.categoryIndex, b.categoryIndex)
}
