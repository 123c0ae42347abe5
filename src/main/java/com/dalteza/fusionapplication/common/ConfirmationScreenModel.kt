package com.dalteza.fusionapplication.common

import android.os.Parcelable
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

/** What a confirmation screen shows; a null text hides its view. */
@Parcelize
data class ConfirmationScreenModel(
    @DrawableRes val iconResource: Int,
    val actionBarTitle: String?,
    val title: String?,
    val subtitle: String?,
    @ColorRes val subtitleColor: Int,
    val prompt: CharSequence?,
    val cta: String?,
    val dismiss: String?
) : Parcelable
