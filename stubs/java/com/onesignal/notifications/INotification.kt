// Stand-in for the OneSignal push SDK, which no registry here serves: only the members this app reads.
package com.onesignal.notifications

class INotification(
    val notificationId: String,
    val title: String?,
    val body: String,
    val bigPicture: String?
)
