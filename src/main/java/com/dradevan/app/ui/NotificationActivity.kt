/*
 * Shows the stored notifications in a list, with a tap-to-mark-read mode and a long-press
 * selection mode for deleting. The list is never edited directly: marking read, marking all read
 * and deleting all go through NotificationRepository, and the collected notifications flow pushes
 * each new list into the adapter. Selection lives in the adapter's selectedIds. actionMode is
 * non-null exactly while the contextual bar is open. Closing the bar, whether by deleting or by
 * dismissing it, clears both.
 */
package com.dradevan.app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dradevan.app.R
import com.dradevan.app.data.model.NotificationItem
import com.dradevan.app.data.repository.NotificationRepository
import com.dradevan.app.databinding.ActivityNotificationBinding
import com.dradevan.app.databinding.ItemNotificationBinding
import kotlinx.coroutines.launch
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class NotificationActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNotificationBinding
    private lateinit var repository: NotificationRepository
    private lateinit var adapter: NotificationAdapter
    /**
     * Set by the first long press and reset to null in onDestroyActionMode; while non-null, taps
     * toggle selection instead of marking read.
     */
    private var actionMode: ActionMode? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityNotificationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        repository = NotificationRepository(this)

        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.btnMenu.setOnClickListener { binding.drawerLayout.openDrawer(GravityCompat.START) }
        // The visible list refreshes only through the flow collected below, not here.
        binding.btnMarkAllRead.setOnClickListener { repository.markAllAsRead() }

        // In selection mode a tap only toggles the item, so the item is not marked read.
        adapter = NotificationAdapter(
            onClick = { item ->
                if (actionMode != null) toggleSelection(item) else repository.markAsRead(item.id)
            },
            onLongClick = { item ->
                if (actionMode == null) actionMode = startSupportActionMode(actionModeCallback)
                toggleSelection(item)
            }
        )
        binding.rvNotifications.layoutManager = LinearLayoutManager(this)
        binding.rvNotifications.adapter = adapter

        // Runs until the activity is destroyed; each emission replaces the whole list and shows
        // the empty state when it has no items.
        lifecycleScope.launch {
            repository.notifications.collect { list ->
                adapter.submitList(list)
                binding.emptyState.visibility = if (list.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    private fun toggleSelection(item: NotificationItem) {
        adapter.toggle(item.id)
        // The title counts the current selection, for example "2 selected" after two items are
        // picked. Unselecting all of them leaves the bar open with "0 selected".
        actionMode?.title = "${adapter.selectedIds.size} selected"
    }

    private val actionModeCallback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            mode.menuInflater.inflate(R.menu.menu_notification_action_mode, menu)
            return true
        }

        // The menu does not change after it is created, so nothing needs updating.
        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            if (item.itemId == R.id.action_delete) {
                // toSet hands the repository a snapshot of the ids, apart from the adapter's set
                // that mode.finish empties next.
                repository.deleteNotifications(adapter.selectedIds.toSet())
                // finish runs onDestroyActionMode, which resets actionMode and clears the
                // highlight.
                mode.finish()
                return true
            }
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) {
            actionMode = null
            adapter.clearSelection()
        }
    }

    private class NotificationAdapter(
        private val onClick: (NotificationItem) -> Unit,
        private val onLongClick: (NotificationItem) -> Unit
    ) : RecyclerView.Adapter<NotificationAdapter.ViewHolder>() {

        /**
         * Replaced wholesale by submitList, never edited in place.
         */
        private var items: List<NotificationItem> = emptyList()
        val selectedIds = mutableSetOf<String>()
        /**
         * Formats as day, short month name, year, then 12-hour time with its AM/PM marker, in the
         * device locale.
         */
        private val dateFormat = SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.getDefault())

        fun submitList(list: List<NotificationItem>) {
            items = list
            // Drops selected ids that are no longer in the list, for example after a deletion, so
            // the count and highlights refer only to shown items.
            selectedIds.retainAll(list.map { it.id }.toSet())
            notifyDataSetChanged()
        }

        fun toggle(id: String) {
            // remove returns false when the id was not selected, and then it is added, so each
            // call flips the id's state.
            if (!selectedIds.remove(id)) selectedIds.add(id)
            notifyDataSetChanged()
        }

        fun clearSelection() {
            selectedIds.clear()
            notifyDataSetChanged()
        }

        class ViewHolder(val binding: ItemNotificationBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            ViewHolder(ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount(): Int = items.size

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            val b = holder.binding
            val context = b.root.context
            b.tvTitle.text = item.title
            b.tvMessage.text = item.message
            b.tvTime.text = dateFormat.format(Date(item.timestamp))
            if (!item.imageUrl.isNullOrBlank()) {
                b.ivNotificationImage.visibility = View.VISIBLE
                Glide.with(context).load(item.imageUrl).into(b.ivNotificationImage)
            } else {
                // Clearing cancels any load still pending for a recycled view, so an image from an
                // earlier item cannot appear here.
                Glide.with(context).clear(b.ivNotificationImage)
                b.ivNotificationImage.visibility = View.GONE
            }
            b.unreadIndicator.visibility = if (item.isRead) View.GONE else View.VISIBLE

            val selected = item.id in selectedIds
            b.cardNotification.strokeColor = ContextCompat.getColor(context, if (selected) R.color.accent else R.color.border)
            // Stroke width in pixels is density times 3 or 1 dp. For example, at density 2.75 a
            // selected card gets 8 px (8.25 truncated) and an unselected card gets 2 px.
            b.cardNotification.strokeWidth = (context.resources.displayMetrics.density * if (selected) 3 else 1).toInt()
            b.cardNotification.setCardBackgroundColor(
                ContextCompat.getColor(context, if (selected) R.color.surface_variant else R.color.surface)
            )

            // Listeners are reset on every bind so a recycled view reports its current item.
            b.root.setOnClickListener { onClick(item) }
            b.root.setOnLongClickListener { onLongClick(item); true }
        }
    }
}
