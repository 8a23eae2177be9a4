/*
 * Checks the notification flow from push to inbox. Pushes given to OneSignal.Notifications.deliver
 * light the badge on MainActivity and list in NotificationActivity, newest first; the test then
 * checks NotificationRepository on its own. The inbox helpers read the laid-out rows of
 * rvNotifications, and deleteByLongPress searches the decor view for the action mode's delete
 * item. Repository instances share stored state, so a new instance or a new screen reads what
 * another one wrote.
 */
package com.dradevan.app

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dradevan.app.data.model.NotificationItem
import com.dradevan.app.data.repository.NotificationRepository
import com.dradevan.app.ui.MainActivity
import com.dradevan.app.ui.NotificationActivity
import com.onesignal.OneSignal
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Pushes, the inbox, the unread badge; then NotificationRepository's rules. */
class NotificationTest : AppTest() {

    private fun NotificationActivity.list() = findViewById<RecyclerView>(R.id.rvNotifications)

    private fun NotificationActivity.titles() =
        (0 until list().childCount).map { list().getChildAt(it).findViewById<android.widget.TextView>(R.id.tvTitle).text.toString() }

    private fun NotificationActivity.unreadMarks() =
        (0 until list().childCount).map { list().getChildAt(it).findViewById<View>(R.id.unreadIndicator).visibility == View.VISIBLE }

    /** Selects the item by long press and deletes it through the action mode's Delete. */
    private fun NotificationActivity.deleteByLongPress(position: Int) {
        list().getChildAt(position).performLongClick()
        // The action mode appears after the long press, so the test polls until its delete item is
        // shown.
        waitUntil(what = "the action mode") { findDeleteAction(window.decorView) != null }
        findDeleteAction(window.decorView)!!.performClick()
    }

    /**
     * A depth-first search for the delete id. isShown skips a view that is hidden or not yet
     * attached.
     */
    private fun findDeleteAction(view: View): View? = when {
        view.id == R.id.action_delete && view.isShown -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findDeleteAction(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun pushesFillTheInboxAndTheBadgeFollowsReadAndDelete() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Nothing is stored yet, so the badge starts hidden.
        assertEquals(View.GONE, main.binding.notificationBadge.visibility)

        OneSignal.Notifications.deliver("n1", "Kick-off soon", "Lions v Eagles at 8", null)
        OneSignal.Notifications.deliver("n2", "Goal!", "Lions lead 1-0", null)
        waitUntil(what = "the badge") { main.binding.notificationBadge.visibility == View.VISIBLE }

        main.binding.flNotifications.performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(NotificationActivity::class.java.name, intent.component?.className)
        var inbox = Robolectric.buildActivity(NotificationActivity::class.java, intent).setup().get()
        // Newest first: n2 was delivered after n1.
        waitUntil(what = "the two pushes") { inbox.titles() == listOf("Goal!", "Kick-off soon") }
        assertEquals(listOf(true, true), inbox.unreadMarks())

        // A tap marks that one read; the other keeps the badge lit.
        inbox.list().getChildAt(1).performClick()
        // Row 1 is Kick-off soon, so only its unread mark clears.
        waitUntil(what = "one read") { inbox.unreadMarks() == listOf(true, false) }
        assertEquals(View.VISIBLE, main.binding.notificationBadge.visibility)

        inbox.findViewById<View>(R.id.btnMarkAllRead).performClick()
        waitUntil(what = "all read") { inbox.unreadMarks() == listOf(false, false) }
        waitUntil(what = "the badge to clear") { main.binding.notificationBadge.visibility == View.GONE }

        // Deletes Goal!, which is already read, leaving one item.
        inbox.deleteByLongPress(0)
        waitUntil(what = "the deletion") { inbox.titles() == listOf("Kick-off soon") }
        // A new inbox (ActivityController.recreate fails under this host) shows the stored list.
        inbox.finish()
        inbox = Robolectric.buildActivity(NotificationActivity::class.java, intent).setup().get()
        waitUntil(what = "the list in a new inbox") { inbox.titles() == listOf("Kick-off soon") }
        // emptyState stays hidden while any notification is stored.
        assertEquals(View.GONE, inbox.findViewById<View>(R.id.emptyState).visibility)

        inbox.deleteByLongPress(0)
        waitUntil(what = "the empty state") { inbox.findViewById<View>(R.id.emptyState).visibility == View.VISIBLE }
        assertEquals(emptyList<String>(), inbox.titles())
    }

    @Test
    fun repositoryReadDeleteAndCountRules() {
        val context = RuntimeEnvironment.getApplication()
        val repo = NotificationRepository(context)
        assertEquals(0, repo.getUnreadCount())
        // Each added item goes to the front, so four additions read back in reverse order.
        listOf("a", "b", "c", "d").forEach { repo.addNotification(NotificationItem(it, "T$it", "M$it")) }
        assertEquals(listOf("d", "c", "b", "a"), repo.notifications.value.map { it.id })
        assertEquals(4, repo.getUnreadCount())

        repo.markAsRead("b")
        // An unknown id changes nothing and does not throw.
        repo.markAsRead("unknown")
        assertEquals(listOf("b"), repo.notifications.value.filter { it.isRead }.map { it.id })
        assertEquals(3, repo.getUnreadCount())

        // The unknown id in the set is ignored. The two known ids go, one read and one unread,
        // which leaves two unread.
        repo.deleteNotifications(setOf("c", "b", "unknown"))
        // A new repository (another screen) reads what was stored.
        val again = NotificationRepository(context)
        assertEquals(listOf("d", "a"), again.notifications.value.map { it.id })
        assertEquals(2, again.getUnreadCount())

        // Marking all read on the new instance also shows in the first instance's count and in a
        // third instance read from storage.
        again.markAllAsRead()
        assertEquals(0, repo.getUnreadCount())
        assertEquals(listOf(true, true), NotificationRepository(context).notifications.value.map { it.isRead })
    }
}
