package com.dalteza.fusionapplication.feature.pushnotifications

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import androidx.core.app.NotificationCompat
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.feature.externalrequest.ExternalRequestHandler
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.JavaUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.getMenu
import com.dalteza.fusionapplication.utility.extensions.isDallanexRegistered
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import timber.log.Timber

/**
 * Firebase messaging service class to send notifications
 */
class AppFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * When obtaining a new FCM token, sends it to the back-end if the user is authenticated
     * and passes it to the Dallanex SDK when registered.
     */
    override fun onNewToken(token: String) {
        val cbreApplication = applicationContext as CbreApplication
        Timber.d("====== onNewToken triggered: ${AppUtil.isUserAuthenticated(cbreApplication.cbreConfig)}")
        // The token is sent only for an authenticated user; otherwise it is dropped here, and
        // Dallanex never receives it either.
        if(AppUtil.isUserAuthenticated(cbreApplication.cbreConfig)){
        cbreApplication.apply {
            // Passing false means a successful upload from here never sets the token-sent flag in
            // config.
            firebaseRepository.sendFirebaseToken(token, false)

            if (this@AppFirebaseMessagingService.application.isDallanexRegistered()) {
                DallanexUtils.processToken(token)
            }

        }
        }
    }

    /**
     * Receives push notifications from firebase and shows a notification
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val data = remoteMessage.data
        val notification = remoteMessage.notification
        // Keys in the data payload win over the notification block, and either source may be
        // missing, so title and description can be null.
        val title = data["title"] ?: notification?.title
        val description = data["description"] ?: notification?.body
        // Only the exact lowercase string "true" selects the badge channel; a missing key or
        // "True" does not.
        val isBadgeChannel = data["showBadge"] == "true"

        sendNotification(data, isBadgeChannel, title, description)

        // send message data to dallanex SDK
        if (application.isDallanexRegistered()) {
            DallanexUtils.processReceivedMessage(data.toString())
        }
    }

    private fun sendNotification(data: Map<String, String>, isBadgeChannel: Boolean, title: String?, description: String?) {
        val cbreConfig = Utility.getCbreConfig(this)
        val buildingName = cbreConfig.buildingData.buildingName

        /** Build Notification Activity Screen Intent**/
        val intent = NotificationActivity.getIntent(this, data)
        // NEW_TASK is required to start an activity from a service context, and CLEAR_TASK
        // replaces any existing task.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        /** Build Notification**/
        val mBuilder = createNotification(this, title, description, buildingName)

        /** Badge notifications get a random id and are tracked until dismissed **/
        val requestCode = if (isBadgeChannel) {
            val rand = Math.random()
            // The result is in 0..9,999,999 (rand 0.12345678 gives 1234567). It is used as the
            // notification id, both request codes and the store entry.
            val randomNumber = (rand * 10000000).toInt()
            var notificationEventType: String? = null

            val eventTypeString = data["category"]
            val typeIdString = data["typeId"]

            val typeIdInt = ExternalRequestHandler.getTypeIdInt(typeIdString)
            // Determine the type of the notification from the event.
            if (JavaUtil.isValidStr(eventTypeString)) {
                val appUtil = applicationContext as CbreApplication
                val menuItems = getMenu(appUtil)
                // There is no break, but every match assigns the same eventTypeString, so the
                // result does not depend on order.
                menuItems.forEach { itemModel ->
                    if (itemModel.params != null && eventTypeString.equals(itemModel.params.category, ignoreCase = true) &&
                            itemModel.action.equals(ExternalRequestHandler.getNotificationTypeFromId(typeIdInt), ignoreCase = true)) {
                        notificationEventType = eventTypeString
                    }
                }
            }

            // When no menu item matches the category, the type name derived from typeId is used
            // instead.
            if (notificationEventType == null && JavaUtil.isValidStr(typeIdString)) {
                notificationEventType = ExternalRequestHandler.getNotificationTypeFromId(typeIdInt)
            }

            // Only typed notifications are recorded, but the dismiss intent below is still
            // attached when the type is null.
            if (notificationEventType != null) {
                NotificationDataStore.getInstance(this)
                        .addNotification(notificationEventType, (randomNumber))
            }

            // The dismiss intent carries the same id, so the receiver can match the entry stored
            // above.
            mBuilder.setDeleteIntent(createOnDismissedIntent(notificationEventType, randomNumber))
                    .setChannelId("badge notification channel")
            randomNumber
        } else {
            // All non-badge notifications share id 0 and request code 0, so each one replaces the
            // previous one.
            0
        }

        // With FLAG_ONE_SHOT the tap intent fires only once. FLAG_IMMUTABLE is required when
        // targeting Android 12 or later.
        mBuilder.setContentIntent(PendingIntent.getActivity(this, requestCode, intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))
        val mNotificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager
        // If the manager cannot be obtained, nothing is shown and no error is raised.
        mNotificationManager?.notify(requestCode, mBuilder.build())
    }

    /**
     * Create a pending intent to clear notification events.
     */
    private fun createOnDismissedIntent(eventType: String?, notificationId: Int): PendingIntent {
        val intent = NotificationDismissedReceiver.getInstance(this, eventType, notificationId)
        // Using the notification id as the request code keeps the dismiss broadcasts of different
        // notifications apart.
        return PendingIntent.getBroadcast(applicationContext, notificationId, intent, PendingIntent.FLAG_IMMUTABLE)
    }

    companion object {

        /**
         * Create a notification builder.
         * @param context Context in which the notification is to be created.
         * @param title Title for the notification.
         * @param description Description content for the notification.
         * @param buildingName Name of the building for whom the notification will be built.
         * @return NotificationCompat.Builder instance.
         */
        fun createNotification(context: Context,
                               title: String?,
                               description: String?,
                               buildingName: String?): NotificationCompat.Builder {
            // This is the default channel, which the badge path overrides. A blank or invalid
            // title falls back to the building name.
            val mBuilder: NotificationCompat.Builder = NotificationCompat.Builder(context, "General notification channel")
                    .setSmallIcon(R.drawable.ic_launcher_notification)
                    .setLargeIcon(BitmapFactory.decodeResource(context.resources, R.mipmap.ic_launcher))
                    .setContentTitle(if ((JavaUtil.isValidStr(title).not())) buildingName else title)
                    .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                    .setAutoCancel(true)
                    .setContentText(description)
                    .setStyle(NotificationCompat.BigTextStyle().bigText(description))

            return mBuilder
        }
    }

}
