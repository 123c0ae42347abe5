/*
 * Pairs an ad hoc order cost item with the payload map used to request it.
 */
package com.dalteza.fusionapplication.feature.events.model

import com.dalteza.fusionapplication.feature.payment.model.AdHocOrderCostItem

data class ValidateAdHocOrderCostResult(val costItem: AdHocOrderCostItem, val payLoadData: Map<String, Any>)
