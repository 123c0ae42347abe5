/*
 * Request body holding one card id, which Gson writes under the JSON key card_id.
 */
package com.dalteza.fusionapplication.feature.payment.model

import com.google.gson.annotations.SerializedName

data class DeleteCreditCardRequest(@SerializedName("card_id") val cardId: String)
