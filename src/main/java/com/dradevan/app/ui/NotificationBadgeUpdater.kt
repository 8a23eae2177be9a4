package com.dradevan.app.ui

import android.view.View
import com.dradevan.app.data.model.NotificationItem

/**
 * Updates the notification badge visibility based on unread items.
 */
class NotificationBadgeUpdater(private val activity: MainActivity) {
    fun update(list: List<NotificationItem>) {
        // The badge shows only while at least one item is unread, so an empty list hides it.
        val unread = list.count { !it.isRead }
        activity.binding.notificationBadge.visibility =
            if (unread > 0) View.VISIBLE else View.GONE
    }
}
