/*
 * Carries a concierge service request's details as a Parcelable, so they can pass between Android
 * components.
 */
package com.dalteza.fusionapplication.feature.concierge.model

import android.os.Parcelable
import com.dalteza.fusionapplication.feature.payment.model.CaptureFieldsModel
import kotlinx.parcelize.Parcelize

/**
 * Parcelize builds the parceling code from the constructor properties, so each property type must
 * itself be parcelable.
 */
@Parcelize
data class ServiceRequestInfo(
    val title:String,
    val type:ConciergeType,
    val requiresApproval:Boolean,
    val currencySymbol:String,
    val serviceId:String,
    val captureFields: ArrayList<CaptureFieldsModel>? = null,
    val subscriptionPlan: Int = 0,
    val subscriptionFrequency: String? = null

): Parcelable
