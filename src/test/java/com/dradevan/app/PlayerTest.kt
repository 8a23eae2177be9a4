/*
 * Plays streams from the test server through the app's player screens and checks the requests,
 * headers and DRM settings; it then checks TvPlayerActivity's companion helpers. Screens are
 * reached as a user would reach them. clickItem finds a card or pill by its text, and next builds
 * the intent the previous screen started into a new activity. next keeps the controller so the
 * test can destroy the activity and check that its ExoPlayer was released. request returns the
 * last recorded request for a path plus query, so the headers the player sent can be read. The
 * tall-screen qualifier keeps every sample card laid out, so the text search can find it.
 */
package com.dradevan.app

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.dradevan.app.data.model.M3uChannel
import com.dradevan.app.ui.CategoryChannelsActivity
import com.dradevan.app.ui.MainActivity
import com.dradevan.app.ui.NetworkStreamActivity
import com.dradevan.app.ui.PlayerActivity
import com.dradevan.app.ui.TvPlayerActivity
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast

/** The event player, the channel player and the network-stream form. */
@Config(qualifiers = "h1600dp") // every card of the sample data on screen
class PlayerTest : AppTest() {

    /** Clicks the view with the id (a card or pill) that shows the text. */
    private fun View.clickItem(text: String, id: Int) {
        // Depth-first over the view tree, returning the first TextView whose whole text equals the
        // argument.
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var v: View? = find(this) ?: throw AssertionError("no \"$text\" shown")
        // Walks up from the text to the enclosing view with the given id, so the click lands on
        // the card or pill that handles it. With no such ancestor, v becomes null and the !!
        // throws.
        while (v != null && v.id != id) v = v.parent as? View
        v!!.performClick()
    }

    /** Starts the activity [from] asked for, keeping its controller so that it can be destroyed. */
    private fun <T : Activity> next(from: Activity, type: Class<T>): ActivityController<T> {
        // Fails when the previous screen started nothing or started another class.
        val intent = shadowOf(from).nextStartedActivity ?: throw AssertionError("nothing started")
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** Taps the event card showing [team] on the main screen (as the splash starts it). */
    private fun playEventOf(team: String): ActivityController<PlayerActivity> {
        // The event is played from MainActivity's list instead of a hand-built intent, so the
        // extras are the ones the screen actually sends.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil(what = "the events") { main.texts().contains(team) }
        main.window.decorView.clickItem(team, R.id.cardEvent)
        return next(main, PlayerActivity::class.java)
    }

    private fun Activity.player() = findViewById<PlayerView>(R.id.playerView).player as ExoPlayer
    private fun Activity.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE
    /**
     * The match is on the full path with its query, and the latest request wins, so a reload gives
     * the newest headers.
     */
    private fun request(path: String) = server.requests.lastOrNull { it.path == path }

    private fun <T : Activity> ActivityController<T>.destroysItsPlayer() {
        // The player is read before destroy, so the same instance is checked for release
        // afterwards.
        val player = get().player()
        destroy()
        assertTrue(player.isReleased)
    }

    @Test
    fun eventCardPlaysItsFirstSupportedStreamAndPillsSwitchIt() {
        val controller = playEventOf("Lions")
        val player = controller.get()
        // ev1's first server is a web stream: the player starts on "HD" and plays it to its end.
        waitUntil(what = "the stream to play") { player.player().playbackState == Player.STATE_ENDED }
        // Only one playlist request was made, for the HD stream the player started on.
        assertEquals(1, server.count("/stream/index.m3u8"))
        assertTrue(!player.shows(R.id.errorOverlay))

        val pills = player.findViewById<View>(R.id.rvServersPills)
        // Switching to Backup fetches its playlist once.
        pills.clickItem("Backup", R.id.cardServer)
        waitUntil(what = "the backup stream") { server.count("/stream/backup.m3u8") == 1 }
        // A Web pill is refused with a toast, and the current item stays on the backup URL.
        pills.clickItem("Web", R.id.cardServer)
        assertEquals(player.getString(R.string.web_stream_not_supported), ShadowToast.getTextOfLatestToast())
        assertEquals("${server.baseUrl}/stream/backup.m3u8", player.player().currentMediaItem!!.localConfiguration!!.uri.toString())
        controller.destroysItsPlayer()
    }

    @Test
    fun missingStreamShowsRetryAndOtherMatchSwitchesTheEvent() {
        val controller = playEventOf("Kings")
        val player = controller.get()
        // The Kings event's stream path is missing on the server, so loading ends in the error
        // overlay.
        waitUntil(what = "the error overlay") { player.shows(R.id.errorOverlay) }
        // The player retries a failed load itself before it reports the error.
        val tries = server.count("/stream/missing.m3u8")
        // Retry hides the overlay at once and loads again, so the count must grow past the tries
        // made before.
        player.findViewById<View>(R.id.btnRetry).performClick()
        assertTrue(!player.shows(R.id.errorOverlay))
        waitUntil(what = "the retried request") { server.count("/stream/missing.m3u8") > tries }
        waitUntil(what = "the error overlay again") { player.shows(R.id.errorOverlay) }

        // A card in rvOtherMatches switches the event in place and clears the error. Royals' event
        // has a single server, so there is one pill, named Main.
        player.findViewById<View>(R.id.rvOtherMatches).clickItem("Royals", R.id.cardEvent)
        assertTrue(!player.shows(R.id.errorOverlay))
        waitUntil(what = "ev4's stream to play") { player.player().playbackState == Player.STATE_ENDED }
        assertEquals(1, server.count("/stream/index.m3u8"))
        assertEquals(listOf("Main"), visibleTexts(player.findViewById(R.id.rvServersPills)))
        controller.destroy()
    }

    @Test
    fun categoryChannelIsRequestedWithItsHeadersAndClearKeyDrm() {
        // The intent carries the same two extras as a category-card tap, with the playlist on the
        // test server.
        val intent = Intent(RuntimeEnvironment.getApplication(), CategoryChannelsActivity::class.java)
            .putExtra("category_name", "Sports TV").putExtra("api_url", server.baseUrl + "/playlists/sports.m3u")
        val category = Robolectric.buildActivity(CategoryChannelsActivity::class.java, intent).setup().get()
        waitUntil(what = "the channels") { category.texts().contains("Cricket Live") }
        category.window.decorView.clickItem("Cricket Live", R.id.cardChannel)

        val controller = next(category, TvPlayerActivity::class.java)
        val tv = controller.get()
        // This channel's playlist entry adds the ?ch=3 query and its own user agent. Its licence
        // field holds inline keys, so no licence URL is set.
        waitUntil(what = "the channel's request") { request("/stream/index.m3u8?ch=3") != null }
        assertEquals("CricketAgent/3.0", request("/stream/index.m3u8?ch=3")!!.headers["User-Agent"])
        // The screen shows the playing channel's name along with other playlist texts, including
        // the suggestions Sports One and Sports Two.
        assertTrue(tv.texts().containsAll(listOf("Cricket Live", "Cricket", "Sports One", "Sports Two")))
        val drm = tv.player().currentMediaItem!!.localConfiguration!!.drmConfiguration!!
        assertEquals(C.CLEARKEY_UUID, drm.scheme)
        assertNull(drm.licenseUri)
        @Suppress("DEPRECATION")
        val playing = tv.intent.getSerializableExtra("extra_channel") as M3uChannel
        // The key set is rebuilt from the channel's licence field with the same helper the player
        // uses. The first kid and key are compared with the expected base64url values.
        val key = JSONObject(String(TvPlayerActivity.clearKeyJson(playing.drmLicense)!!)).getJSONArray("keys").getJSONObject(0)
        assertEquals(listOf("ASNFZ4mrze8BI0VniavN7w", "_ty6mHZUMhD-3LqYdlQyEA"), listOf(key.getString("kid"), key.getString("k")))

        // A suggested channel plays with its own headers and no DRM.
        tv.findViewById<View>(R.id.rvSuggestedChannels).clickItem("Sports Two", R.id.cardChannel)
        // The suggestion's request carries the user agent and cookie of its own playlist entry.
        waitUntil(what = "the suggestion's request") { request("/stream/index.m3u8?ch=2") != null }
        val headers = request("/stream/index.m3u8?ch=2")!!.headers
        assertEquals(listOf("PipeAgent/2.0", "session=abc"), listOf(headers["User-Agent"], headers["Cookie"]))
        assertNull(tv.player().currentMediaItem!!.localConfiguration!!.drmConfiguration)
        controller.destroysItsPlayer()
    }

    @Test
    fun networkStreamFormRefusesAnEmptyUrlAndSendsItsHeadersAndDrm() {
        val form = Robolectric.buildActivity(NetworkStreamActivity::class.java).setup().get()
        // An empty URL field stops the form with a toast and starts nothing.
        form.findViewById<View>(R.id.fabPlay).performClick()
        assertEquals("Please enter a Stream URL", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(form).nextStartedActivity)

        fun type(id: Int, text: String) = form.findViewById<EditText>(id).setText(text)
        // Opens the PopupMenu behind a button and passes the position of the item with the
        // matching title as the identifier to perform.
        fun choose(button: Int, item: String) {
            form.findViewById<View>(button).performClick()
            val menu = ShadowPopupMenu.getLatestPopupMenu().menu
            menu.performIdentifierAction((0 until menu.size()).first { menu.getItem(it).title == item }, 0)
        }
        // The spaces around the URL are trimmed, since the request is found at the path without
        // them.
        type(R.id.etStreamUrl, " ${server.baseUrl}/stream/index.m3u8?net=1 ")
        type(R.id.etCookie, "token=42")
        type(R.id.etReferer, "https://ref.example/")
        type(R.id.etOrigin, "https://orig.example")
        choose(R.id.btnUserAgent, "Custom")
        type(R.id.etCustomUserAgent, "MyAgent/9")
        choose(R.id.btnDrmType, "Widevine")
        type(R.id.etDrmLicense, "https://lic.example/wv")
        form.findViewById<View>(R.id.fabPlay).performClick()

        val controller = next(form, TvPlayerActivity::class.java)
        waitUntil(what = "the stream request") { request("/stream/index.m3u8?net=1") != null }
        val sent = request("/stream/index.m3u8?net=1")!!.headers
        val headers = listOf("Cookie", "Referer", "Origin", "User-Agent")
        val values = listOf("token=42", "https://ref.example/", "https://orig.example", "MyAgent/9")
        // Each header typed in the form reaches the stream request, with the custom user agent
        // sent as User-Agent.
        assertEquals(values, headers.map { sent[it] })
        val drm = controller.get().player().currentMediaItem!!.localConfiguration!!.drmConfiguration!!
        assertEquals(listOf(C.WIDEVINE_UUID, "https://lic.example/wv"), listOf(drm.scheme, drm.licenseUri.toString()))
        // The licence request carries the same four headers as the stream request.
        assertEquals(headers.zip(values).toMap(), drm.licenseRequestHeaders)
        controller.destroysItsPlayer()
    }

    @Test
    fun drmAndHeaderMappingRules() {
        // Scheme names, in any case and with spaces; unknown or missing ones play without DRM.
        mapOf(
            "clearkey" to C.CLEARKEY_UUID, "org.w3.clearkey" to C.CLEARKEY_UUID, " ClearKey " to C.CLEARKEY_UUID,
            "com.widevine.alpha" to C.WIDEVINE_UUID, "Widevine" to C.WIDEVINE_UUID,
            "playready" to C.PLAYREADY_UUID, "com.microsoft.playready" to C.PLAYREADY_UUID,
            "fairplay" to null, "" to null, null to null
        ).forEach { (scheme, uuid) -> assertEquals("$scheme", uuid, TvPlayerActivity.drmUuidOf(scheme)) }

        // Comma separated "kid:key" hex pairs become the key set, values base64url without padding.
        val json = JSONObject(String(TvPlayerActivity.clearKeyJson(
            "0123456789ABCDEF0123456789abcdef:fedcba9876543210fedcba9876543210, 0a0b:0c0d")!!))
        // The first pair mixes upper- and lower-case hex, so case is ignored. "0a0b:0c0d" is a
        // second, shorter key.
        val keys = json.getJSONArray("keys")
        assertEquals(2, keys.length())
        assertEquals(listOf("oct", "ASNFZ4mrze8BI0VniavN7w", "_ty6mHZUMhD-3LqYdlQyEA"),
            listOf("kty", "kid", "k").map { keys.getJSONObject(0).getString(it) })
        assertEquals(listOf("Cgs", "DA0"), listOf("kid", "k").map { keys.getJSONObject(1).getString(it) })
        // The key set's type is "temporary".
        assertEquals("temporary", json.getString("type"))
        // Anything else is no key set: a licence URL, odd or non-hex digits, one bad pair among good.
        listOf(null, " ", "https://lic.example/ck", "abc:12", "0011:zz", "0011:2233,https://x").forEach {
            // Each input is also the assertion message, so a failure names the input that failed.
            assertNull(it, TvPlayerActivity.clearKeyJson(it))
        }

        // The user agent is the User-Agent header, whatever the case of its name.
        assertEquals("UA/1", TvPlayerActivity.userAgentOf(mapOf("referer" to "r", "user-agent" to "UA/1")))
        // With no User-Agent key the result is null, and a null map also gives null.
        assertNull(TvPlayerActivity.userAgentOf(mapOf("Referer" to "r")))
        assertNull(TvPlayerActivity.userAgentOf(null))

        // HLS by the URL's path; a licence URL goes with the channel's headers; inline ClearKey
        // keys are no licence URL; a licence without a scheme is no DRM.
        val headers = mapOf("Referer" to "https://r.example/")
        // The .M3U8 extension matches in any case and the query is ignored, which gives the HLS
        // MIME type.
        val widevine = TvPlayerActivity.buildMediaItem(M3uChannel("W", url = "https://h.example/live.M3U8?t=1",
            headers = headers, drmScheme = "com.widevine.alpha", drmLicense = "https://lic.example/wv"))
        assertEquals("application/x-mpegURL", widevine.localConfiguration!!.mimeType)
        val drm = widevine.localConfiguration!!.drmConfiguration!!
        assertEquals(listOf(C.WIDEVINE_UUID, "https://lic.example/wv", headers),
            listOf(drm.scheme, drm.licenseUri.toString(), drm.licenseRequestHeaders))
        // Here .m3u8 appears only in the query, so no MIME type is set. The licence holds keys, so
        // the DRM configuration gets no licence URI and no headers.
        val clearKey = TvPlayerActivity.buildMediaItem(M3uChannel("C", url = "https://h.example/a.mpd?x=.m3u8",
            headers = headers, drmScheme = "clearkey", drmLicense = "0011:2233")).localConfiguration!!
        assertNull(clearKey.mimeType)
        assertEquals(C.CLEARKEY_UUID, clearKey.drmConfiguration!!.scheme)
        assertNull(clearKey.drmConfiguration!!.licenseUri)
        assertTrue(clearKey.drmConfiguration!!.licenseRequestHeaders.isEmpty())
        // A licence given without a scheme gives no DRM configuration.
        val noScheme = TvPlayerActivity.buildMediaItem(M3uChannel("N", url = "https://h.example/a.m3u8", drmLicense = "0011:2233"))
        assertNull(noScheme.localConfiguration!!.drmConfiguration)
    }
}
