/*
 * Shows playlist channels as cards, each with a logo loaded through Glide and the channel name.
 * The list starts empty until updateChannels supplies one. Views are looked up by id in
 * item_channel rather than through view binding, so the ids here must match that layout. A tap
 * passes the bound channel to the callback given at construction.
 */
package com.dradevan.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.dradevan.app.R
import com.dradevan.app.data.model.M3uChannel
import com.dradevan.app.util.TvFocusHelper
import com.google.android.material.card.MaterialCardView

/** Channels of a playlist: logo and name; a tap hands the channel on. */
class M3uChannelsAdapter(
    private val onChannelClick: (M3uChannel) -> Unit
) : RecyclerView.Adapter<M3uChannelsAdapter.ChannelViewHolder>() {

    /**
     * Starts empty, so the list draws no rows before the first updateChannels.
     */
    private var channels: List<M3uChannel> = emptyList()

    inner class ChannelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cardChannel: MaterialCardView = itemView.findViewById(R.id.cardChannel)
        private val ivLogo: ImageView = itemView.findViewById(R.id.ivCategoryIcon)
        private val tvChannelName: TextView = itemView.findViewById(R.id.tvChannelName)

        fun bind(channel: M3uChannel) {
            tvChannelName.text = channel.name

            // The TV icon shows while the logo loads and stays when loading fails, so no card is
            // left without an image.
            Glide.with(itemView.context)
                .load(channel.logoUrl)
                .placeholder(R.drawable.ic_tv)
                .error(R.drawable.ic_tv)
                .into(ivLogo)

            // Rebinding replaces the listener, so a recycled card hands on the channel it
            // currently shows.
            cardChannel.setOnClickListener { onChannelClick(channel) }

            if (TvFocusHelper.isTvDevice(itemView.context)) {
                TvFocusHelper.applyTvFocusEffect(cardChannel, 1.05f)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChannelViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_channel, parent, false)
        return ChannelViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChannelViewHolder, position: Int) {
        holder.bind(channels[position])
    }

    override fun getItemCount() = channels.size

    /**
     * The new list replaces the old one outright and every row is rebound; no diff is computed.
     */
    fun updateChannels(newChannels: List<M3uChannel>) {
        channels = newChannels
        notifyDataSetChanged()
    }
}
