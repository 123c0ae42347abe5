/*
 * Turns a possibly null VisitType into localized display text, with null giving an empty string.
 * JvmName sets the class name that Java callers see.
 */
@file:JvmName("VisitTypeKt")

package com.dalteza.fusionapplication.feature.vms.model

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider

fun VisitType?.getText(resources: ResourceProvider) = when (this) {
    VisitType.SINGLE -> resources.getString(R.string.vms_single_visit)
    VisitType.MULTIPLE -> resources.getString(R.string.vms_multi_visit)
    else -> ""
}
