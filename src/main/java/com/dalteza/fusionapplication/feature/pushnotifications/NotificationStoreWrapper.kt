package com.dalteza.fusionapplication.feature.pushnotifications

import java.io.Serializable

/**
 * Wrapper class to store notification data.
 */
data class NotificationStoreWrapper(@JvmField val notifications: HashMap<String, MutableList<Int>>) : Serializable
