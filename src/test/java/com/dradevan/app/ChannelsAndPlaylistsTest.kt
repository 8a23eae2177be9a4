/*
 * Exercises the category channel screen, the playlist manager and M3uParser under Robolectric
 * against the shared test server, whose request counts show how often a playlist is fetched. The
 * UI tests build activities, read their RecyclerView rows by text through the helpers below, and
 * wait for asynchronous loads before asserting. The parser tests feed server playlists and
 * temporary files, given as file URIs, through parse and compare full M3uChannel lists. Each
 * expected list therefore pins which entries are kept, in what order, and which headers, logos and
 * groups each gets.
 */
package com.dradevan.app

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.OpenableColumns
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dradevan.app.data.model.M3uChannel
import com.dradevan.app.data.network.M3uParser
import com.dradevan.app.ui.CategoryChannelsActivity
import com.dradevan.app.ui.PlaylistActivity
import com.dradevan.app.ui.TvPlayerActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.ByteArrayInputStream
import java.io.File
import java.time.Duration
import java.util.Base64

/** Category channels and user playlists, and M3uParser's rules. */
class ChannelsAndPlaylistsTest : AppTest() {
    /**
     * A getter, so every use reads the current test's application.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * setup() takes the activity through create, start and resume; api may be null, which one test
     * uses for a category without a playlist URL.
     */
    private fun openCategory(name: String, api: String?) = Robolectric.buildActivity(
        CategoryChannelsActivity::class.java,
        Intent(app, CategoryChannelsActivity::class.java).putExtra("category_name", name).putExtra("api_url", api)
    ).setup().get()

    /** The item views of a list, by the text of their [textId] view. */
    private fun RecyclerView.rows(textId: Int) =
        (0 until childCount).map { getChildAt(it) }.associateBy { it.findViewById<TextView>(textId).text.toString() }

    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id)
    /**
     * Sorted, so assertions do not depend on row order; only rows currently attached to the list
     * are seen.
     */
    private fun Activity.channelNames() = list(R.id.rvChannels).rows(R.id.tvChannelName).keys.sorted()
    /**
     * Null when no chip has that name, so a missing chip fails the equality check rather than
     * throwing.
     */
    private fun Activity.chipColor(name: String) =
        list(R.id.rvSubCategories).rows(R.id.tvCategoryName)[name]?.findViewById<TextView>(R.id.tvCategoryName)?.currentTextColor
    /**
     * getValue throws when the chip is absent, failing the test at the click.
     */
    private fun Activity.chip(name: String) = list(R.id.rvSubCategories).rows(R.id.tvCategoryName).getValue(name).findViewById<View>(R.id.cardCategory)

    /** A finger pulling the list down from its top, as the user refreshes it. */
    private fun pullDown(view: View) {
        // All events share one down time and are 20 ms apart; y grows from 10 to 450 pixels at a
        // fixed x of 100, far enough for the layout to start a refresh, as the next assertion
        // checks.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_MOVE to 250f,
            MotionEvent.ACTION_MOVE to 450f, MotionEvent.ACTION_UP to 450f).forEachIndexed { i, (action, y) ->
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, 100f, y, 0))
        }
    }

    @Test
    fun categoryPlaylistShowsChannelsNarrowsRefreshesAndOpensTheChannelPlayer() {
        val base = server.baseUrl
        // The playlist holds three channels in two groups, which become the Cricket and Football
        // chips after All.
        val screen = openCategory("Sports TV", "$base/playlists/sports.m3u")
        waitUntil(what = "the channels") { screen.channelNames().size == 3 }
        assertEquals(listOf("Cricket Live", "Sports One", "Sports Two"), screen.channelNames())
        assertTrue(screen.texts().containsAll(listOf("Sports TV", "All", "Cricket", "Football")))

        screen.chip("Cricket").performClick()
        waitUntil(what = "the Cricket chip") { screen.channelNames() == listOf("Cricket Live") }
        screen.chip("Football").performClick()
        waitUntil(what = "the Football chip") { screen.channelNames() == listOf("Sports One", "Sports Two") }

        // A refresh fetches the playlist again and keeps the chosen chip, on the list and on the chips.
        screen.chip("Cricket").performClick()
        // One fetch so far: chip clicks filter the loaded list without going back to the server.
        assertEquals(1, server.count("/playlists/sports.m3u"))
        val swipe = screen.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)
        pullDown(swipe)
        assertTrue(swipe.isRefreshing)
        // The spinner's animation hands the pull on to the listener when it ends; the host draws no
        // frames, so it never ends here, and the listener it would call is called instead.
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil(what = "the refresh") { server.count("/playlists/sports.m3u") == 2 && !swipe.isRefreshing }
        // Waits for the chip list's pending layout, so the colors read below belong to the rebound
        // chips.
        waitUntil(what = "the refreshed chips") { !screen.list(R.id.rvSubCategories).isLayoutRequested }
        assertEquals(listOf("Cricket Live"), screen.channelNames())
        // The selected chip's text uses text_primary and the others use text_secondary.
        assertEquals(app.getColor(R.color.text_primary), screen.chipColor("Cricket"))
        assertEquals(app.getColor(R.color.text_secondary), screen.chipColor("All"))

        screen.chip("All").performClick()
        waitUntil(what = "the All chip") { screen.channelNames().size == 3 }

        // btnSearch toggles the search view; its second click closes it and the list returns to
        // all three channels.
        screen.findViewById<View>(R.id.btnSearch).performClick()
        val search = screen.findViewById<SearchView>(R.id.searchView)
        // With submit false, the list narrows while typing, and "two" matches "Sports Two"
        // ignoring case.
        search.setQuery("two", false)
        waitUntil(what = "the search") { screen.channelNames() == listOf("Sports Two") }
        screen.findViewById<View>(R.id.btnSearch).performClick()
        waitUntil(what = "the search to close") { screen.channelNames().size == 3 }

        screen.list(R.id.rvChannels).rows(R.id.tvChannelName).getValue("Cricket Live").findViewById<View>(R.id.cardChannel).performClick()
        // The tap starts TvPlayerActivity rather than playing in place, so the test reads the
        // started intent.
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(TvPlayerActivity::class.java.name, started.component?.className)
        // The whole channel travels as a serializable extra, so its headers and the two trailing
        // values from the playlist arrive unchanged.
        assertEquals(
            M3uChannel("Cricket Live", "$base/logos/three.png", "$base/stream/index.m3u8?ch=3", "Cricket",
                mapOf("User-Agent" to "CricketAgent/3.0"), "clearkey",
                "0123456789abcdef0123456789abcdef:fedcba9876543210fedcba9876543210"),
            started.getSerializableExtra("extra_channel"))
    }

    @Test
    fun jsonPlaylistShowsItsChannelsAndMissingOrUnreachableOnesShowTheEmptyText() {
        val news = openCategory("News JSON", "${server.baseUrl}/playlists/news.json")
        waitUntil(what = "the JSON channels") { news.channelNames() == listOf("News One", "News Two") }
        // The JSON channels have no groups, so the chip row is hidden.
        assertEquals(View.GONE, news.list(R.id.rvSubCategories).visibility)

        // A null playlist URL and a path the server does not serve both end in the empty text and
        // an empty list.
        for (api in listOf(null, "${server.baseUrl}/playlists/none.m3u")) {
            val empty = openCategory("Offline", api)
            waitUntil(what = "the empty text for $api") { empty.texts().contains("No channels found") }
            assertEquals(emptyList<String>(), empty.channelNames())
        }
        // The server saw exactly one request for the unreachable path; the null case sent none.
        assertEquals(1, server.count("/playlists/none.m3u"))
    }

    /** Names a picked file, as a document picker's provider does; its content is registered with the resolver. */
    class PickedFiles : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query returns one row whose display name is the URI's last segment, for example
         * mine.m3u for the picked URI below.
         */
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
        /**
         * The remaining operations play no part in the picker flow and do nothing.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /**
     * Opens the add menu and fires the item with the given title through the shadow's listener, as
     * a tap on it would.
     */
    private fun chooseAdd(screen: Activity, title: String) {
        screen.findViewById<View>(R.id.fabAdd).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        // first throws when no menu item has that title.
        val item = (0 until popup.menu.size()).map { popup.menu.getItem(it) }.first { it.title == title }
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(item)
        popup.dismiss()
        // Later entries get later ids.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /**
     * Only the given fields are written; the rest keep their earlier text, so a retry can change
     * just the field that failed.
     */
    private fun fillAndAdd(fields: Map<Int, String>, add: Int): android.app.Dialog {
        val dialog = ShadowDialog.getLatestDialog()
        fields.forEach { (id, text) -> dialog.findViewById<EditText>(id).setText(text) }
        dialog.findViewById<View>(add).performClick()
        return dialog
    }

    /**
     * Maps the title of each visible saved playlist to its URL.
     */
    private fun Activity.playlists() = list(R.id.rvPlaylists).rows(R.id.tvPlaylistTitle)
        .mapValues { it.value.findViewById<TextView>(R.id.tvPlaylistUrl).text.toString() }

    @Test
    fun playlistsAreAddedKeptDeletedAndOpened() {
        // As the drawer starts it. ActivityController.recreate() fails under AppTest's paused frames, so a
        // recreated screen is a new instance, started as the drawer starts it.
        fun start(): Activity = Robolectric.buildActivity(PlaylistActivity::class.java, Intent(app, PlaylistActivity::class.java)).setup().get()
        var screen = start()

        chooseAdd(screen, "Xtream Codes")
        // The password is a single space, which counts as empty.
        val xtream = mapOf(R.id.etXtreamTitle to "My TV", R.id.etXtreamServer to "tv.example:8080",
            R.id.etXtreamUsername to "me", R.id.etXtreamPassword to " ")
        var dialog = fillAndAdd(xtream, R.id.btnAddXtream)
        // The toast reports the blank field, and the dialog stays open with its text.
        assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast())
        assertTrue(dialog.isShowing)
        // Only the password changes; the other three fields keep their values from the first
        // attempt.
        dialog = fillAndAdd(mapOf(R.id.etXtreamPassword to "pw"), R.id.btnAddXtream)
        assertFalse(dialog.isShowing)

        chooseAdd(screen, "Add From Url")
        // Reset so the next toast check cannot match the earlier Xtream toast.
        ShadowToast.reset()
        dialog = fillAndAdd(mapOf(R.id.etUrlTitle to "News", R.id.etPlaylistUrl to ""), R.id.btnAddUrl)
        assertEquals("Please fill all fields", ShadowToast.getTextOfLatestToast())
        dialog = fillAndAdd(mapOf(R.id.etPlaylistUrl to "${server.baseUrl}/playlists/news.json"), R.id.btnAddUrl)
        assertFalse(dialog.isShowing)

        val picked = Uri.parse("content://com.dradevan.app.test.picked/mine.m3u")
        // Registers the provider above under the picked URI's authority, so the screen can read
        // the file's display name.
        Robolectric.setupContentProvider(PickedFiles::class.java, "com.dradevan.app.test.picked")
        // The resolver returns this two-channel playlist when the screen opens the picked URI.
        shadowOf(app.contentResolver).registerInputStream(picked, ByteArrayInputStream(("#EXTM3U\n#EXTINF:-1,Mine One\n" +
            "${server.baseUrl}/stream/index.m3u8\n#EXTINF:-1,Mine Two\n${server.baseUrl}/stream/index.m3u8?two\n").toByteArray()))
        chooseAdd(screen, "Pick Playlist File")
        val pick = shadowOf(screen).nextStartedActivityForResult
        // The add item launches a GET_CONTENT picker, and the result is fed straight back with the
        // picked URI.
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.action)
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))

        // A fresh instance reads the playlists from storage, so this shows all three were kept.
        screen = start()
        waitUntil(what = "the kept playlists") { screen.playlists().size == 3 }
        val kept = screen.playlists()
        assertEquals("http://tv.example:8080/get.php?username=me&password=pw&type=m3u_plus", kept["My TV"])
        assertEquals("${server.baseUrl}/playlists/news.json", kept["News"])
        // The picked file is titled by its display name without the .m3u extension and is kept as
        // a file: URL, not the content URI it was picked from.
        assertTrue(kept["mine"]!!.startsWith("file:"))

        screen.list(R.id.rvPlaylists).rows(R.id.tvPlaylistTitle).getValue("My TV").findViewById<View>(R.id.btnDeletePlaylist).performClick()
        // Restarting again shows the delete was stored, not only removed from the list on screen.
        screen = start()
        waitUntil(what = "the playlists after Delete") { screen.playlists().keys == setOf("News", "mine") }

        // Opening a row starts CategoryChannelsActivity titled with the playlist's name, and the
        // channels come from the stored file.
        screen.list(R.id.rvPlaylists).rows(R.id.tvPlaylistTitle).getValue("mine").performClick()
        val channels = startNext(screen, CategoryChannelsActivity::class.java)
        waitUntil(what = "the picked file's channels") { channels.channelNames() == listOf("Mine One", "Mine Two") }
        assertTrue(channels.texts().contains("mine"))
    }

    /**
     * parse suspends, so runBlocking waits for its result.
     */
    private fun parse(url: String) = runBlocking { M3uParser().parse(url) }

    /**
     * toURI gives a file: URL, the same kind a picked playlist is stored as, so local files go
     * through parse like remote ones.
     */
    private fun tempFile(text: String) = File.createTempFile("playlist", ".txt").apply { writeText(text); deleteOnExit() }.toURI().toString()

    /**
     * Builds the value of a data= query parameter: standard Base64 of the header text.
     */
    private fun b64(text: String) = Base64.getEncoder().encodeToString(text.toByteArray())

    @Test
    fun m3uRulesTagsPipesDataHeadersAndTheFilterList() {
        val base = server.baseUrl
        // In the server playlist, tags supply the headers, and the second channel mixes tag and
        // pipe headers; map equality ignores header order.
        assertEquals(listOf(
            M3uChannel("Sports One", "$base/logos/one.png", "$base/stream/index.m3u8", "Football",
                mapOf("User-Agent" to "SampleAgent/1.0", "Referer" to "https://referer.example/")),
            M3uChannel("Sports Two", "$base/logos/two.png", "$base/stream/index.m3u8?ch=2", "Football",
                mapOf("Cookie" to "session=abc", "Origin" to "https://origin.example", "User-Agent" to "PipeAgent/2.0")),
            M3uChannel("Cricket Live", "$base/logos/three.png", "$base/stream/index.m3u8?ch=3", "Cricket",
                mapOf("User-Agent" to "CricketAgent/3.0"), "clearkey",
                "0123456789abcdef0123456789abcdef:fedcba9876543210fedcba9876543210")
        ), parse("$base/playlists/sports.m3u"))

        val m3u = """
            #EXTM3U
            #EXTINF:-1 group-title="G",Piped
            #EXTVLCOPT:http-user-agent=TagAgent
            http://h/a.m3u8|User-Agent=PipeAgent&Referer=http://r/
            #EXTINF:-1,Encoded
            http://h/b.m3u8?x=1&data=${b64("origin=http://o/,referer:http://e/")}
            #EXTINF:-1,PLAYZ Sports
            #EXTVLCOPT:http-referrer=http://dropped/
            http://h/c.m3u8
            http://h/d.m3u8
            #EXTINF:-1 tvg-logo="L",Falcon TV
            http://h/e.m3u8
            #EXTINF:-1,SportzFy
            http://h/f.m3u8
            #EXTINF:-1,Browser
            http://h/g.m3u8|User-Agent=Mozilla/5.0 (KHTML, like Gecko)&Referer=http://r/?a=1&b=2
        """.trimIndent()
        // The pipe part is cut from the URL, and its User-Agent wins over the #EXTVLCOPT one. The
        // data parameter is decoded into Origin and Referer and removed, leaving ?x=1. Entries
        // named PLAYZ Sports, Falcon TV and SportzFy are absent. The bare d.m3u8 line gets the
        // name Channel 3 and takes no referrer from the dropped entry before it. Pipe values keep
        // their spaces, parentheses and the Referer's own query. Logo and group are null when no
        // tag gives them.
        assertEquals(listOf(
            M3uChannel("Piped", null, "http://h/a.m3u8", "G", mapOf("User-Agent" to "PipeAgent", "Referer" to "http://r/")),
            M3uChannel("Encoded", null, "http://h/b.m3u8?x=1", null, mapOf("Origin" to "http://o/", "Referer" to "http://e/")),
            M3uChannel("Channel 3", null, "http://h/d.m3u8"),
            M3uChannel("Browser", null, "http://h/g.m3u8", null, mapOf("User-Agent" to "Mozilla/5.0 (KHTML, like Gecko)", "Referer" to "http://r/?a=1&b=2"))
        ), parse(tempFile(m3u)))
    }

    @Test
    fun jsonRulesKeysTopLevelFormsHeadersAndTheFilterList() {
        val base = server.baseUrl
        // JSON channels without a logo get "" rather than the null M3U channels get.
        assertEquals(listOf(
            M3uChannel("News One", "", "$base/stream/index.m3u8?news=1", headers = mapOf("Referer" to "https://news.example/")),
            M3uChannel("News Two", "", "$base/stream/index.m3u8?news=2", headers = mapOf("Cookie" to "k=v"))
        ), parse("$base/playlists/news.json"))

        // Not valid JSON as a whole; the parser must still find the array after its leading label.
        val array = """list: [
            {"name": "A", "title": "no", "logo": "LA", "image": "no", "Playing url": "http://h/a", "link": "http://no", "url": "http://no", "user_agent": "UA"},
            {"title": "B", "image": "IB", "link": "http://h/b|Referer=http://pipe/", "referer": "http://key/"},
            {"title": "C", "url": "http://h/c?x=1&data=${b64("cookie=z")}"},
            {"name": "No URL"},
            {"name": "Sportzfy 1", "url": "http://h/d"}
        ]"""
        // Each field takes the first alias present: name before title, logo before image, and
        // Playing url before link before url; user_agent becomes User-Agent. For B the referer key
        // wins over the pipe's Referer, which is still cut from the URL. C's data parameter
        // becomes a Cookie header. The entry without a URL and the one named Sportzfy 1 are
        // dropped.
        assertEquals(listOf(
            M3uChannel("A", "LA", "http://h/a", headers = mapOf("User-Agent" to "UA")),
            M3uChannel("B", "IB", "http://h/b", headers = mapOf("Referer" to "http://key/")),
            M3uChannel("C", "", "http://h/c?x=1", headers = mapOf("Cookie" to "z"))
        ), parse(tempFile(array)))

        // A top-level object with a data array is read as the channel list, while one keyed items
        // yields no channels.
        assertEquals(listOf(M3uChannel("D", "", "http://h/d")), parse(tempFile("""{"data": [{"name": "D", "url": "http://h/d"}]}""")))
        assertEquals(emptyList<M3uChannel>(), parse(tempFile("""{"items": [{"name": "E", "url": "http://h/e"}]}""")))
    }
}
