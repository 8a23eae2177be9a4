// Stand-in for the OneSignal push SDK, which no registry here serves: only the members this app calls.
package com.onesignal

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.onesignal.notifications.INotification
import com.onesignal.notifications.INotificationLifecycleListener
import com.onesignal.notifications.INotificationWillDisplayEvent
import java.util.concurrent.CopyOnWriteArrayList

object OneSignal {
    private var context: Context? = null

    fun initWithContext(context: Context, appId: String) {
        this.context = context.applicationContext
        // A new start of the app starts the SDK anew, with no listener of an earlier one.
        Notifications.listeners.clear()
    }

    object Notifications {
        internal val listeners = CopyOnWriteArrayList<INotificationLifecycleListener>()

        /** Asks nothing: answers whether notifications may be posted (always on API < 33). */
        suspend fun requestPermission(fallbackToSettings: Boolean): Boolean {
            if (Build.VERSION.SDK_INT < 33) return true
            val ctx = context ?: return false
            return ctx.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) ==
                PackageManager.PERMISSION_GRANTED
        }

        fun addForegroundLifecycleListener(listener: INotificationLifecycleListener) {
            listeners.add(listener)
        }

        /** Delivers a push: hands it to every registered listener, on the calling thread. */
        @JvmStatic
        fun deliver(notificationId: String, title: String?, body: String, bigPicture: String?) {
            val notification = INotification(notificationId, title, body, bigPicture)
            val event = INotificationWillDisplayEvent(notification)
            listeners.forEach { it.onWillDisplay(event) }
        }
    }
}
