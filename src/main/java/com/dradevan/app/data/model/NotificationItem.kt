package com.dradevan.app.data.model

/** A received push as NotificationRepository stores it. */
data class NotificationItem(
    val id: String,
    val title: String,
    val message: String,
    val imageUrl: String? = null,
    val timestamp: Long = System.currentTimeMillis(),
    val isRead: Boolean = false
)
