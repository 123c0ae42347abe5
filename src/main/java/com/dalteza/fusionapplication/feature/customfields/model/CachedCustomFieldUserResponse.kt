/*
 * Room entity holding one string payload per id, timestamped for age-based deletion.
 */
package com.dalteza.fusionapplication.feature.customfields.model

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class CachedCustomFieldUserResponse(
    @PrimaryKey val id: String,
    val data: String,
    val timestamp: Long
)
