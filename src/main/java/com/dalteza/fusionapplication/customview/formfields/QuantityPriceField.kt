/*
 * Contract for fields taking an optional quantity limit and price, returning cost.
 */
package com.dalteza.fusionapplication.customview.formfields

interface QuantityPriceField {

    fun setMaxQuantity(maxQuantity: Int?)

    fun setPrice(price: Float?)

    fun getCost(): Float
}
