package com.dradevan.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.dradevan.app.data.model.ApiResponse
import com.dradevan.app.data.model.M3uChannel
import com.dradevan.app.data.repository.EventCache
import com.dradevan.app.ui.CategoryChannelsActivity
import com.dradevan.app.ui.MainActivity
import com.dradevan.app.ui.NetworkStreamActivity
import com.dradevan.app.ui.PlayerActivity
import com.dradevan.app.ui.SplashActivity
import com.dradevan.app.ui.TvPlayerActivity
import com.google.gson.Gson
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.net.URL
import java.util.Base64

class PlayerTest : AppTest() {

    /** Clicks the view with the id that holds the text (a card or pill of a list). */
    private fun View.clickItem(text: String, id: Int) {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v: View? = find(this) ?: throw AssertionError("no \"$text\" shown")
        while (v != null && v.id != id) v = v.parent as? View
        v!!.performClick()
    }

    /** Starts the activity [from] asked for, keeping its controller so that it can be destroyed. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started")
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    private fun Activity.player() = findViewById<PlayerView>(R.id.playerView).player as ExoPlayer

    private fun request(path: String) = server.requests.lastOrNull { it.path == path }

    private fun <T : Activity> ActivityController<T>.destroysItsPlayer() {
        val player = get().player()
        destroy()
        assertTrue(player.isReleased)
    }

    @Test
    fun eventCardPlaysItsFirstSupportedStreamAndPillsSwitchIt() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil(what = "the splash to finish") { splash.isFinishing }
        val main = startNext(splash, MainActivity::class.java)
        waitUntil(what = "the events") { main.texts().contains("Lions") }
        main.window.decorView.clickItem("Lions", R.id.cardEvent)

        // ev1's first server is a web stream: the player starts on "HD".
        val controller = next(main, PlayerActivity::class.java)
        val player = controller.get()
        waitUntil(what = "the HLS request") { server.count("/stream/index.m3u8") == 1 }
        val pills = player.findViewById<View>(R.id.rvServersPills)
        pills.clickItem("Backup", R.id.cardServer)
        waitUntil(what = "the backup stream") { server.count("/stream/backup.m3u8") == 1 }
        pills.clickItem("Web", R.id.cardServer)
        assertEquals(player.getString(R.string.web_stream_not_supported), ShadowToast.getTextOfLatestToast())
        assertEquals("${server.baseUrl}/stream/backup.m3u8", player.player().currentMediaItem?.localConfiguration?.uri.toString())
        controller.destroysItsPlayer()
    }

    @Test
    fun otherMatchSwitchesTheEventAndAMissingStreamShowsRetry() {
        val events = Gson().fromJson(URL(server.baseUrl + "/api").readText(), ApiResponse::class.java).events!!
        EventCache.events = events
        val ev4 = events.first { it.id == "ev4" }
        val intent = Intent(Intent.ACTION_MAIN).setClassName("com.dradevan.app", PlayerActivity::class.java.name)
            .putExtra("extra_event", ev4).putExtra("extra_channel", ev4.channelsData[0])
        val player = Robolectric.buildActivity(PlayerActivity::class.java, intent).setup().get()
        waitUntil(what = "the first stream") { server.count("/stream/index.m3u8") == 1 }

        player.findViewById<View>(R.id.rvOtherMatches).clickItem("Kings", R.id.cardEvent)
        waitUntil(what = "the error overlay") { player.findViewById<View>(R.id.errorOverlay).visibility == View.VISIBLE }
        assertEquals(1, server.count("/stream/missing.m3u8"))
        assertTrue(player.findViewById<View>(R.id.rvServersPills).let { visibleTexts(it) == listOf("Missing") })

        player.findViewById<View>(R.id.btnRetry).performClick()
        assertEquals(View.GONE, player.findViewById<View>(R.id.errorOverlay).visibility)
        waitUntil(what = "the retried request") { server.count("/stream/missing.m3u8") == 2 }
        waitUntil(what = "the error overlay again") { player.findViewById<View>(R.id.errorOverlay).visibility == View.VISIBLE }
    }

    @Test
    fun categoryChannelIsRequestedWithItsHeadersAndClearKeyKeys() {
        val intent = Intent(Intent.ACTION_MAIN).setClassName("com.dradevan.app", CategoryChannelsActivity::class.java.name)
            .putExtra("category_name", "Sports TV").putExtra("api_url", server.baseUrl + "/playlists/sports.m3u")
        val category = Robolectric.buildActivity(CategoryChannelsActivity::class.java, intent).setup().get()
        waitUntil(what = "the channels") { category.texts().contains("Cricket Live") }
        category.window.decorView.clickItem("Cricket Live", R.id.cardChannel)

        val controller = next(category, TvPlayerActivity::class.java)
        val tv = controller.get()
        waitUntil(what = "the channel's request") { request("/stream/index.m3u8?ch=3") != null }
        assertEquals("CricketAgent/3.0", request("/stream/index.m3u8?ch=3")!!.headers["User-Agent"])
        assertTrue(tv.texts().containsAll(listOf("Cricket Live", "Cricket", "Sports One", "Sports Two")))
        val drm = tv.player().currentMediaItem!!.localConfiguration!!.drmConfiguration!!
        assertEquals(C.CLEARKEY_UUID, drm.scheme)
        assertNull(drm.licenseUri)

        // A suggested channel plays with its own headers.
        tv.findViewById<View>(R.id.rvSuggestedChannels).clickItem("Sports Two", R.id.cardChannel)
        waitUntil(what = "the suggestion's request") { request("/stream/index.m3u8?ch=2") != null }
        val headers = request("/stream/index.m3u8?ch=2")!!.headers
        assertEquals(listOf("PipeAgent/2.0", "session=abc", "https://origin.example"),
            listOf(headers["User-Agent"], headers["Cookie"], headers["Origin"]))
        assertNull(tv.player().currentMediaItem!!.localConfiguration!!.drmConfiguration)
        controller.destroysItsPlayer()
    }

    @Test
    fun networkStreamFormRefusesAnEmptyUrlAndSendsItsHeaders() {
        val form = Robolectric.buildActivity(NetworkStreamActivity::class.java).setup().get()
        form.findViewById<View>(R.id.fabPlay).performClick()
        assertEquals("Please enter a Stream URL", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(form).nextStartedActivity)

        fun type(id: Int, text: String) = form.findViewById<EditText>(id).setText(text)
        type(R.id.etStreamUrl, " ${server.baseUrl}/stream/index.m3u8?net=1 ")
        type(R.id.etCookie, "token=42")
        type(R.id.etReferer, "https://ref.example/")
        type(R.id.etOrigin, "https://orig.example")
        form.findViewById<View>(R.id.btnUserAgent).performClick()
        ShadowPopupMenu.getLatestPopupMenu().menu.let { it.performIdentifierAction(it.size() - 1, 0) }
        type(R.id.etCustomUserAgent, "MyAgent/9")
        form.findViewById<View>(R.id.fabPlay).performClick()

        val controller = next(form, TvPlayerActivity::class.java)
        waitUntil(what = "the stream request") { request("/stream/index.m3u8?net=1") != null }
        val headers = request("/stream/index.m3u8?net=1")!!.headers
        assertEquals(listOf("token=42", "https://ref.example/", "https://orig.example", "MyAgent/9"),
            listOf(headers["Cookie"], headers["Referer"], headers["Origin"], headers["User-Agent"]))
        controller.destroysItsPlayer()
    }

    @Test
    fun drmAndHeaderMappingRules() {
        // Scheme names, in any case and with spaces; unknown or missing ones play without DRM.
        mapOf(
            "clearkey" to C.CLEARKEY_UUID, "org.w3.clearkey" to C.CLEARKEY_UUID, " ClearKey " to C.CLEARKEY_UUID,
            "com.widevine.alpha" to C.WIDEVINE_UUID, "Widevine" to C.WIDEVINE_UUID,
            "playready" to C.PLAYREADY_UUID, "com.microsoft.playready" to C.PLAYREADY_UUID,
            "fairplay" to null, null to null
        ).forEach { (scheme, uuid) -> assertEquals("$scheme", uuid, TvPlayerActivity.drmUuidOf(scheme)) }

        // "kid:key" hex pairs become the JSON key set with base64url (unpadded) values.
        val json = JSONObject(String(TvPlayerActivity.clearKeyJson("00112233445566778899aabbccddeeff:ffeeddccbbaa99887766554433221100, 0a0b:0c0d")!!))
        val keys = json.getJSONArray("keys")
        assertEquals(2, keys.length())
        val url = Base64.getUrlEncoder().withoutPadding()
        fun hex(s: String) = s.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        assertEquals(url.encodeToString(hex("00112233445566778899aabbccddeeff")), keys.getJSONObject(0).getString("kid"))
        assertEquals(url.encodeToString(hex("ffeeddccbbaa99887766554433221100")), keys.getJSONObject(0).getString("k"))
        assertEquals("oct", keys.getJSONObject(1).getString("kty"))
        assertEquals(url.encodeToString(hex("0c0d")), keys.getJSONObject(1).getString("k"))
        assertEquals("temporary", json.getString("type"))
        listOf(null, " ", "https://lic.example/ck", "abc:12", "0011:zz").forEach { assertNull(it, TvPlayerActivity.clearKeyJson(it)) }

        // The user agent is the User-Agent header, whatever the case of its name.
        assertEquals("UA/1", TvPlayerActivity.userAgentOf(mapOf("referer" to "r", "user-agent" to "UA/1")))
        assertNull(TvPlayerActivity.userAgentOf(mapOf("Referer" to "r")))
        assertNull(TvPlayerActivity.userAgentOf(null))

        // A licence URL goes with the channel's headers; inline ClearKey keys are no licence URL.
        val headers = mapOf("Referer" to "https://r.example/")
        val widevine = TvPlayerActivity.buildMediaItem(M3uChannel("W", url = "https://h.example/live.M3U8?t=1", headers = headers,
            drmScheme = "widevine", drmLicense = "https://lic.example/wv"))
        assertEquals("application/x-mpegURL", widevine.localConfiguration!!.mimeType)
        val drm = widevine.localConfiguration!!.drmConfiguration!!
        assertEquals(listOf(C.WIDEVINE_UUID, "https://lic.example/wv", headers),
            listOf(drm.scheme, drm.licenseUri.toString(), drm.licenseRequestHeaders))
        val clearKey = TvPlayerActivity.buildMediaItem(M3uChannel("C", url = "https://h.example/a.mpd", headers = headers,
            drmScheme = "clearkey", drmLicense = "0011:2233"))
        assertNull(clearKey.localConfiguration!!.mimeType)
        assertEquals(C.CLEARKEY_UUID, clearKey.localConfiguration!!.drmConfiguration!!.scheme)
        assertNull(clearKey.localConfiguration!!.drmConfiguration!!.licenseUri)
        val noScheme = TvPlayerActivity.buildMediaItem(M3uChannel("N", url = "https://h.example/a.m3u8", drmLicense = "0011:2233"))
        assertNull(noScheme.localConfiguration!!.drmConfiguration)
    }
}
