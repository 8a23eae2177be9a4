// Stand-in for the OneSignal push SDK, which no registry here serves: only the members this app calls.
package com.onesignal.notifications

fun interface INotificationLifecycleListener {
    fun onWillDisplay(event: INotificationWillDisplayEvent)
}
