/*
 * Persists notifications as one JSON array in SharedPreferences and mirrors them in a StateFlow
 * shared by every instance. Each change reloads the list from prefs, transforms it, writes it back
 * and pushes the result to the flow, so prefs stays the source of truth.
 */
package com.dradevan.app.data.repository

import android.content.Context
import android.content.SharedPreferences
import com.dradevan.app.data.model.NotificationItem
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class NotificationRepository(private val context: Context) {
    private val prefs: SharedPreferences = context.getSharedPreferences("notifications", Context.MODE_PRIVATE)
    private val gson = Gson()
    /**
     * Seeded synchronously from prefs when the repository is constructed. One flow serves every
     * repository of the process, so each screen sees the changes made through another.
     */
    private val _notifications = sharedNotifications.apply { value = loadNotifications() }
    val notifications: StateFlow<List<NotificationItem>> = _notifications.asStateFlow()

    private fun loadNotifications(): List<NotificationItem> {
        // A missing key means nothing has been saved yet, and it yields an empty list.
        val json = prefs.getString("notification_list", null) ?: return emptyList()
        val type = object : TypeToken<List<NotificationItem>>() {}.type
        return gson.fromJson(json, type)
    }

    private fun saveNotifications(list: List<NotificationItem>) {
        val json = gson.toJson(list)
        // apply() writes asynchronously, but the flow is updated at once, so observers see the
        // change before it reaches disk.
        prefs.edit().putString("notification_list", json).apply()
        _notifications.value = list
    }

    fun addNotification(notification: NotificationItem) {
        val current = loadNotifications().toMutableList()
        // Inserting at index 0 keeps the list newest first.
        current.add(0, notification)
        saveNotifications(current)
    }

    fun markAsRead(id: String) {
        val current = loadNotifications()
        // Every item with a matching id is changed. An unknown id changes nothing, but the list is
        // still rewritten.
        val updated = current.map { if (it.id == id) it.copy(isRead = true) else it }
        saveNotifications(updated)
    }

    fun markAllAsRead() {
        val current = loadNotifications()
        val updated = current.map { it.copy(isRead = true) }
        saveNotifications(updated)
    }

    fun deleteNotification(id: String) {
        val current = loadNotifications()
        val updated = current.filter { it.id != id }
        saveNotifications(updated)
    }

    fun deleteNotifications(ids: Set<String>) {
        val current = loadNotifications()
        val updated = current.filter { it.id !in ids }
        saveNotifications(updated)
    }

    fun getUnreadCount(): Int {
        // Counts from the in-memory flow, without rereading prefs.
        return _notifications.value.count { !it.isRead }
    }

    companion object {
        private val sharedNotifications = MutableStateFlow<List<NotificationItem>>(emptyList())
    }
}
