/*
 * Plays event streams through a single ExoPlayer, created in onCreate and released in onDestroy,
 * whose HTTP requests all carry a fixed user agent. The first stream is the channel from the
 * intent, or else the event's first channel whose type is not "2". playChannel is the only path
 * that loads a stream. It records currentChannel, which the server pills compare against to
 * highlight the playing one. A player listener drives the buffering spinner, the error overlay and
 * the play/pause icon. The custom controls change orientation, resize mode, video track and
 * picture-in-picture.
 */
@file:OptIn(UnstableApi::class)

package com.dradevan.app.ui

import android.app.PictureInPictureParams
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.OptIn
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.dradevan.app.R
import com.dradevan.app.data.model.Channel
import com.dradevan.app.data.model.Event
import com.dradevan.app.data.repository.EventCache
import com.dradevan.app.databinding.ActivityPlayerBinding
import com.dradevan.app.databinding.CustomPlayerControlsBinding
import com.dradevan.app.databinding.ItemServerPillBinding
import com.dradevan.app.ui.adapter.EventsAdapter

/**
 * Plays one stream of an event. The server pills switch the stream, the other matches switch the
 * event.
 */
class PlayerActivity : AppCompatActivity() {

    companion object {
        /**
         * Sent as the user agent of every request the player's data source makes.
         */
        private const val USER_AGENT = "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/122.0.0.0 Mobile Safari/537.36"
    }

    private lateinit var binding: ActivityPlayerBinding
    private lateinit var controls: CustomPlayerControlsBinding
    /**
     * Null before initializePlayer and after onDestroy, so callers reach it with ?. or an early
     * return.
     */
    private var player: ExoPlayer? = null

    private var currentEvent: Event? = null
    /**
     * Set only by playChannel; ServerPillAdapter compares each pill against it to decide the
     * highlight.
     */
    private var currentChannel: Channel? = null

    private lateinit var serverAdapter: ServerPillAdapter
    private lateinit var otherMatchesAdapter: EventsAdapter

    /**
     * Flipped only by the fullscreen button; it chooses both the requested orientation and the
     * button icon.
     */
    private var isFullscreen = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        @Suppress("DEPRECATION")
        currentEvent = intent.getSerializableExtra("extra_event") as? Event
        @Suppress("DEPRECATION")
        val channel = intent.getSerializableExtra("extra_channel") as? Channel

        // Order matters here. setupControls reads player for the initial icon. setupLists must run
        // before playChannel, because playChannel notifies serverAdapter, which is lateinit.
        initializePlayer()
        setupControls()
        setupLists()

        binding.btnRetry.setOnClickListener {
            binding.errorOverlay.visibility = View.GONE
            // Prepares the same media item again after an error, without replacing it.
            player?.prepare()
        }

        // An explicit channel extra wins. Otherwise the first non-"2" channel is used; if there is
        // none, nothing plays and the screen stays idle.
        val first = channel ?: currentEvent?.channelsData?.firstOrNull { it.type != "2" }
        if (first != null) playChannel(first)
    }

    private fun initializePlayer() {
        val dataSourceFactory = DefaultHttpDataSource.Factory().setUserAgent(USER_AGENT)
        val exoPlayer = ExoPlayer.Builder(this)
            .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
            .build()
        binding.playerView.player = exoPlayer
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // The spinner shows only in STATE_BUFFERING and hides in every other state,
                // including idle after an error.
                binding.bufferingIndicator.visibility =
                    if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
            }

            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                updatePlayPauseIcon()
            }

            override fun onPlayerError(error: PlaybackException) {
                binding.bufferingIndicator.visibility = View.GONE
                // Uses the exception's message when it has one, else the generic stream_error
                // string.
                binding.tvErrorMessage.text = error.message ?: getString(R.string.stream_error)
                binding.errorOverlay.visibility = View.VISIBLE
            }
        })
        player = exoPlayer
    }

    private fun setupControls() {
        // The controller layout is inflated as the only child of the PlayerView's controller.
        val controller = binding.playerView.findViewById<ViewGroup>(androidx.media3.ui.R.id.exo_controller)
        // The custom controls layout is bound through the first child of the controller view.
        controls = CustomPlayerControlsBinding.bind(controller.getChildAt(0))

        controls.btnBack.setOnClickListener { finish() }

        controls.btnMidPlayPause.setOnClickListener {
            // The player's onPlayWhenReadyChanged updates the icon.
            player?.let { it.playWhenReady = !it.playWhenReady }
        }

        controls.btnFullscreen.setOnClickListener {
            isFullscreen = !isFullscreen
            // Fullscreen here means forcing landscape; leaving it forces portrait rather than
            // restoring the earlier orientation.
            requestedOrientation = if (isFullscreen) {
                ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            } else {
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
            controls.btnFullscreen.setImageResource(
                if (isFullscreen) R.drawable.ic_fullscreen_exit else R.drawable.ic_fullscreen
            )
        }

        controls.btnAspectRatio.setOnClickListener {
            // Cycles FIT, FILL, ZOOM and back to FIT; any other current mode also goes to FIT.
            binding.playerView.resizeMode = when (binding.playerView.resizeMode) {
                AspectRatioFrameLayout.RESIZE_MODE_FIT -> AspectRatioFrameLayout.RESIZE_MODE_FILL
                AspectRatioFrameLayout.RESIZE_MODE_FILL -> AspectRatioFrameLayout.RESIZE_MODE_ZOOM
                else -> AspectRatioFrameLayout.RESIZE_MODE_FIT
            }
        }

        controls.btnQuality.setOnClickListener { showQualityDialog() }

        controls.btnPip.setOnClickListener {
            // Picture-in-picture needs API 26; on older devices the tap does nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                enterPictureInPictureMode(PictureInPictureParams.Builder().build())
            }
        }

        updatePlayPauseIcon()
    }

    private fun updatePlayPauseIcon() {
        // Follows playWhenReady rather than actual playback, so the pause icon shows while the
        // player is buffering with intent to play.
        val playing = player?.playWhenReady == true
        controls.btnMidPlayPause.setImageResource(
            if (playing) R.drawable.ic_pause_white else R.drawable.ic_play_white
        )
    }

    /** Lists the video tracks of the current stream; "Auto" lets the player choose again. */
    private fun showQualityDialog() {
        val exoPlayer = player ?: return
        // labels and overrides are parallel lists. Index 0 is "Auto" with a null override, so the
        // dialog's which index selects from both.
        val labels = mutableListOf("Auto")
        val overrides = mutableListOf<TrackSelectionOverride?>(null)
        for (group in exoPlayer.currentTracks.groups) {
            if (group.type != C.TRACK_TYPE_VIDEO) continue
            for (i in 0 until group.length) {
                val format = group.getTrackFormat(i)
                // A 720-pixel-high track reads "720p". With no height, a 2,500,000 bps track reads
                // "2500 kbps".
                labels.add(if (format.height > 0) "${format.height}p" else "${format.bitrate / 1000} kbps")
                overrides.add(TrackSelectionOverride(group.mediaTrackGroup, i))
            }
        }
        AlertDialog.Builder(this)
            .setTitle("Quality")
            .setItems(labels.toTypedArray()) { _, which ->
                val override = overrides[which]
                // buildUpon keeps every other selection parameter and changes only the video
                // override below.
                val builder = exoPlayer.trackSelectionParameters.buildUpon()
                if (override == null) {
                    builder.clearOverridesOfType(C.TRACK_TYPE_VIDEO)
                } else {
                    // Replaces any earlier video override, so only the chosen track stays forced.
                    builder.setOverrideForType(override)
                }
                exoPlayer.trackSelectionParameters = builder.build()
            }
            .show()
    }

    private fun setupLists() {
        // The pills start with the current event's channels and are replaced by updateChannels
        // when another match is picked.
        serverAdapter = ServerPillAdapter(currentEvent?.channelsData ?: emptyList())
        binding.rvServersPills.adapter = serverAdapter

        otherMatchesAdapter = EventsAdapter(EventCache.events, currentEvent?.id) { event ->
            val channel = event.channelsData.firstOrNull { it.type != "2" }
            if (channel == null) {
                Toast.makeText(this, R.string.web_stream_not_supported, Toast.LENGTH_SHORT).show()
            } else {
                currentEvent = event
                serverAdapter.updateChannels(event.channelsData)
                playChannel(channel)
                // The list is refreshed with the new event's id after the switch.
                otherMatchesAdapter.updateEvents(EventCache.events, this, event.id)
            }
        }
        binding.rvOtherMatches.adapter = otherMatchesAdapter
        otherMatchesAdapter.updateEvents(EventCache.events, this, currentEvent?.id)
    }

    private fun playChannel(channel: Channel) {
        // Type "2" streams are refused before anything about the current stream changes.
        if (channel.type == "2") {
            Toast.makeText(this, R.string.web_stream_not_supported, Toast.LENGTH_SHORT).show()
            return
        }
        val exoPlayer = player ?: return
        currentChannel = channel
        // Rebinds every pill so the highlight moves to the channel just set.
        serverAdapter.notifyDataSetChanged()
        binding.errorOverlay.visibility = View.GONE

        // mediaItemBuilder marks the item as HLS when the URL path ends with .m3u8.
        exoPlayer.setMediaItem(TvPlayerActivity.mediaItemBuilder(channel.url).build())
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    override fun onDestroy() {
        super.onDestroy()
        // The view is detached before the player is released, so it stops using the player first.
        binding.playerView.player = null
        player?.release()
        player = null
    }

    private inner class ServerPillAdapter(
        private var channels: List<Channel>
    ) : RecyclerView.Adapter<ServerPillAdapter.PillViewHolder>() {

        inner class PillViewHolder(val pill: ItemServerPillBinding) : RecyclerView.ViewHolder(pill.root)

        fun updateChannels(newChannels: List<Channel>) {
            channels = newChannels
            notifyDataSetChanged()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PillViewHolder =
            PillViewHolder(ItemServerPillBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun onBindViewHolder(holder: PillViewHolder, position: Int) {
            val channel = channels[position]
            holder.pill.tvServerName.text = channel.name
            // Data class equality compares name, url and type, so two identical entries would both
            // be highlighted.
            val selected = channel == currentChannel
            holder.pill.cardServer.setCardBackgroundColor(
                ContextCompat.getColor(holder.pill.root.context, if (selected) R.color.accent else R.color.surface_variant)
            )
            // Clicking a pill goes through playChannel, so its type check and highlight update
            // apply.
            holder.pill.cardServer.setOnClickListener { playChannel(channel) }
        }

        override fun getItemCount() = channels.size
    }
}
