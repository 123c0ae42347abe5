/*
 * Wraps a tenant-deactivation payload string as a parcelable TelecommandData subtype.
 */
package com.dalteza.fusionapplication.data.model

import kotlinx.parcelize.Parcelize

@Parcelize
class DeactivatedTenant(val data: String): TelecommandData()
