/*
 * Lists saved playlists with their title, URL and a type icon. Row taps go to onOpen and the
 * delete button goes to onDelete. The adapter keeps no copy of the data, so its count and binds
 * follow the caller's list directly.
 */
package com.dradevan.app.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradevan.app.R
import com.dradevan.app.databinding.ItemPlaylistBinding
import com.dradevan.app.ui.PlaylistItem

/**
 * User playlists. items is the caller's list, read on every bind, so the caller changes it and
 * then notifies this adapter.
 */
class PlaylistAdapter(
    private val items: List<PlaylistItem>,
    private val onOpen: (PlaylistItem) -> Unit,
    private val onDelete: (PlaylistItem) -> Unit
) : RecyclerView.Adapter<PlaylistAdapter.PlaylistViewHolder>() {

    inner class PlaylistViewHolder(private val binding: ItemPlaylistBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: PlaylistItem) {
            binding.tvPlaylistTitle.text = item.title
            binding.tvPlaylistUrl.text = item.url
            // Only "xtream" and "file" get their own icons; any other type value falls back to the
            // web icon.
            binding.ivPlaylistType.setImageResource(
                when (item.type) {
                    "xtream" -> R.drawable.ic_live
                    "file" -> R.drawable.ic_playlist
                    else -> R.drawable.ic_web
                }
            )
            // Open covers the whole row, while delete is only the button; the button takes its own
            // clicks, so deleting does not also open the playlist.
            binding.root.setOnClickListener { onOpen(item) }
            binding.btnDeletePlaylist.setOnClickListener { onDelete(item) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistViewHolder {
        val binding = ItemPlaylistBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return PlaylistViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PlaylistViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size
}
