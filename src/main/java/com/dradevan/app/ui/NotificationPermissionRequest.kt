package com.dradevan.app.ui

import com.onesignal.OneSignal

/**
 * Manages push-notification permission request via OneSignal.
 */
class NotificationPermissionRequest {
    suspend fun request() {
        // Suspends until answered. The true argument enables OneSignal's fallback to system
        // settings.
        OneSignal.Notifications.requestPermission(true)
    }
}
