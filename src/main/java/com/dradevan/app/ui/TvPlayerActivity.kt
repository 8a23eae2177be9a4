@file:OptIn(UnstableApi::class)

package com.dradevan.app.ui

import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.annotation.OptIn
import androidx.appcompat.app.AppCompatActivity
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.MimeTypes
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.drm.FrameworkMediaDrm
import androidx.media3.exoplayer.drm.LocalMediaDrmCallback
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import com.dradevan.app.R
import com.dradevan.app.data.model.M3uChannel
import com.dradevan.app.data.repository.ChannelCache
import com.dradevan.app.databinding.ActivityTvPlayerBinding
import com.dradevan.app.ui.adapter.M3uChannelsAdapter
import org.json.JSONArray
import org.json.JSONObject
import java.util.UUID

/**
 * Plays a playlist channel with its HTTP headers and DRM, and lists the other cached channels.
 */
class TvPlayerActivity : AppCompatActivity() {

    companion object {
        private val KID_KEY_PAIR = Regex("([0-9a-fA-F]{2})+:([0-9a-fA-F]{2})+")

        /** The value of the "User-Agent" header, whatever the case of its name, or null. */
        @JvmStatic
        fun userAgentOf(headers: Map<String, String>?): String? =
            headers?.entries?.firstOrNull { it.key.equals("User-Agent", ignoreCase = true) }?.value

        /** Sends every header with each request; the User-Agent header is also the user agent. */
        @JvmStatic
        fun buildHttpDataSourceFactory(headers: Map<String, String>?): DefaultHttpDataSource.Factory {
            val factory = DefaultHttpDataSource.Factory()
            if (!headers.isNullOrEmpty()) factory.setDefaultRequestProperties(headers)
            userAgentOf(headers)?.let { factory.setUserAgent(it) }
            return factory
        }

        /** The DRM scheme's UUID, or null when the scheme is missing or not one media3 plays. */
        @JvmStatic
        fun drmUuidOf(scheme: String?): UUID? = when (scheme?.trim()?.lowercase()) {
            "clearkey", "org.w3.clearkey" -> C.CLEARKEY_UUID
            "widevine", "com.widevine.alpha" -> C.WIDEVINE_UUID
            "playready", "com.microsoft.playready" -> C.PLAYREADY_UUID
            else -> null
        }

        /**
         * The ClearKey key set (JSON) of comma separated "kid:key" hex pairs, or null when the
         * licence is not in that form (for example a licence URL).
         */
        @JvmStatic
        fun clearKeyJson(license: String?): ByteArray? {
            if (license.isNullOrBlank()) return null
            val pairs = license.split(",").map { it.trim() }
            if (pairs.any { !KID_KEY_PAIR.matches(it) }) return null
            val keys = JSONArray()
            for (pair in pairs) {
                val (kid, key) = pair.split(":")
                keys.put(
                    JSONObject()
                        .put("kty", "oct")
                        .put("k", base64Url(hexToBytes(key)))
                        .put("kid", base64Url(hexToBytes(kid)))
                )
            }
            return JSONObject().put("keys", keys).put("type", "temporary").toString().toByteArray()
        }

        private fun hexToBytes(hex: String): ByteArray =
            ByteArray(hex.length / 2) { hex.substring(it * 2, it * 2 + 2).toInt(16).toByte() }

        private fun base64Url(bytes: ByteArray): String =
            Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

        /** A media item of the URL, marked HLS when the URL path ends with .m3u8. */
        fun mediaItemBuilder(url: String): MediaItem.Builder {
            val builder = MediaItem.Builder().setUri(url)
            if (Uri.parse(url).path?.endsWith(".m3u8", ignoreCase = true) == true) {
                builder.setMimeType(MimeTypes.APPLICATION_M3U8)
            }
            return builder
        }

        /**
         * The channel's media item: HLS when the URL path ends with .m3u8, and its DRM scheme
         * with the licence URL and the channel's headers, except for ClearKey keys given inline.
         */
        @JvmStatic
        fun buildMediaItem(channel: M3uChannel): MediaItem {
            val builder = mediaItemBuilder(channel.url)
            val uuid = drmUuidOf(channel.drmScheme)
            if (uuid != null) {
                val drm = MediaItem.DrmConfiguration.Builder(uuid)
                val inlineKeys = uuid == C.CLEARKEY_UUID && clearKeyJson(channel.drmLicense) != null
                if (!inlineKeys && !channel.drmLicense.isNullOrBlank()) {
                    drm.setLicenseUri(channel.drmLicense)
                    channel.headers?.let { drm.setLicenseRequestHeaders(it) }
                }
                builder.setDrmConfiguration(drm.build())
            }
            return builder.build()
        }

        /**
         * Requests with the channel's headers; inline ClearKey keys are served by a local
         * callback instead of a licence server.
         */
        @JvmStatic
        fun buildMediaSourceFactory(channel: M3uChannel): DefaultMediaSourceFactory {
            val factory = DefaultMediaSourceFactory(buildHttpDataSourceFactory(channel.headers))
            val keySet = if (drmUuidOf(channel.drmScheme) == C.CLEARKEY_UUID) clearKeyJson(channel.drmLicense) else null
            if (keySet != null) {
                val drmSessionManager = DefaultDrmSessionManager.Builder()
                    .setUuidAndExoMediaDrmProvider(C.CLEARKEY_UUID, FrameworkMediaDrm.DEFAULT_PROVIDER)
                    .build(LocalMediaDrmCallback(keySet))
                factory.setDrmSessionManagerProvider { drmSessionManager }
            }
            return factory
        }
    }

    private lateinit var binding: ActivityTvPlayerBinding
    private var player: ExoPlayer? = null
    private lateinit var suggestionsAdapter: M3uChannelsAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTvPlayerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        initializePlayer()

        suggestionsAdapter = M3uChannelsAdapter { channel -> playChannel(channel) }
        binding.rvSuggestedChannels.adapter = suggestionsAdapter

        binding.btnRetry.setOnClickListener {
            binding.errorOverlay.visibility = View.GONE
            player?.prepare()
        }

        @Suppress("DEPRECATION")
        val channel = intent.getSerializableExtra("extra_channel") as? M3uChannel
        if (channel != null) playChannel(channel)
    }

    private fun initializePlayer() {
        val exoPlayer = ExoPlayer.Builder(this).build()
        binding.playerView.player = exoPlayer
        exoPlayer.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                binding.bufferingIndicator.visibility =
                    if (playbackState == Player.STATE_BUFFERING) View.VISIBLE else View.GONE
            }

            override fun onPlayerError(error: PlaybackException) {
                binding.bufferingIndicator.visibility = View.GONE
                binding.tvErrorMessage.text = error.message ?: getString(R.string.stream_error)
                binding.errorOverlay.visibility = View.VISIBLE
            }
        })
        player = exoPlayer
    }

    private fun playChannel(channel: M3uChannel) {
        val exoPlayer = player ?: return
        binding.tvTvChannelName.text = channel.name
        binding.tvTvChannelGroup.text = channel.group ?: ""
        binding.errorOverlay.visibility = View.GONE
        suggestionsAdapter.updateChannels(ChannelCache.channels.filter { it != channel })

        // Each channel has its own headers and DRM, so each gets its own media source.
        exoPlayer.setMediaSource(buildMediaSourceFactory(channel).createMediaSource(buildMediaItem(channel)))
        exoPlayer.prepare()
        exoPlayer.playWhenReady = true
    }

    override fun onDestroy() {
        super.onDestroy()
        binding.playerView.player = null
        player?.release()
        player = null
    }
}
