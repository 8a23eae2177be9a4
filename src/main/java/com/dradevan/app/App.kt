/*
 * Starts the OneSignal SDK when the process starts, then registers a foreground lifecycle
 * listener. The listener turns each incoming notification into a NotificationItem and saves it
 * through NotificationRepository. A missing title becomes an empty string, and the id, body and
 * big picture are passed on as the SDK gives them.
 */
package com.dradevan.app

import android.app.Application
import com.dradevan.app.data.model.NotificationItem
import com.dradevan.app.data.repository.NotificationRepository
import com.onesignal.OneSignal
import com.onesignal.notifications.INotificationLifecycleListener

class App : Application() {

    companion object {
        const val ONESIGNAL_APP_ID = "YOUR_ONESIGNAL_APP_ID"
    }

    override fun onCreate() {
        super.onCreate()
        // The SDK is initialised before the listener is registered on OneSignal.Notifications.
        OneSignal.initWithContext(this, ONESIGNAL_APP_ID)

        // Each received push is stored so the inbox and the badge show it.
        OneSignal.Notifications.addForegroundLifecycleListener(INotificationLifecycleListener { event ->
            val notification = event.notification
            // A new repository is created for each event, using the Application as its context.
            NotificationRepository(this).addNotification(
                NotificationItem(
                    id = notification.notificationId,
                    title = notification.title ?: "",
                    message = notification.body,
                    imageUrl = notification.bigPicture
                )
            )
        })
    }
}
