package com.dradevan.app

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.view.GravityCompat
import androidx.recyclerview.widget.RecyclerView
import com.dradevan.app.ui.MainActivity
import com.dradevan.app.ui.WebViewActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** The app update and the drawer's web pages, from the main screen. */
class UpdateAndWebPagesTest : AppTest() {

    /**
     * A dialog counts as an update dialog if it holds tvUpdateMessage. The list still holds
     * dialogs shown earlier in the test, so the second check expects two.
     */
    private fun updateDialogs(): List<Dialog> =
        ShadowDialog.getShownDialogs().filter { it.findViewById<View>(R.id.tvUpdateMessage) != null }

    /**
     * Depth-first search for the first TextView whose text equals the given string exactly; null
     * when none matches.
     */
    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    /** Opens the drawer (at once: this host draws no frames for its slide) and clicks the item with that title. */
    private fun clickDrawerItem(main: MainActivity, title: String) {
        main.binding.drawerLayout.openDrawer(GravityCompat.START, false)
        // The NavigationView's first child is its RecyclerView of items. The loop below starts
        // from the top and scrolls 100 px per try until the title is laid out and shown.
        val menu = main.binding.navigationView.getChildAt(0) as RecyclerView
        menu.scrollToPosition(0)
        waitUntil(what = "the drawer item $title") {
            (findText(menu, title)?.isShown == true).also { if (!it) menu.scrollBy(0, 100) }
        }
        // Searches again from the NavigationView, since scrolling may rebind rows. Then walks up
        // to the first clickable ancestor, because the title's TextView may not take clicks
        // itself.
        var item: View = findText(main.binding.navigationView, title)!!
        while (!item.isClickable) item = item.parent as View
        item.performClick()
    }

    /** Lets an answer already requested from the server reach the screen. */
    private fun settle() {
        // Nothing visible marks a check that shows no dialog, so this waits a fixed 1.5 s of wall
        // time while the looper keeps running.
        val until = System.currentTimeMillis() + 1500
        waitUntil(what = "the answer to settle") { System.currentTimeMillis() > until }
    }

    @Test
    fun newerVersionOffersTheUpdateWhichDownloadsAndStartsTheInstaller() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Requiring exactly one request to "/" ties the dialog to this test's check at start.
        waitUntil(what = "the update dialog") { updateDialogs().size == 1 && server.count("/") == 1 }
        assertEquals("YOUR_AUTH_HEADER_VALUE", server.requests.first { it.path == "/" }.headers["X-Cricmad-Auth"])
        val dialog = updateDialogs().single()
        assertEquals("Version 12.1.0: faster start and new channels.",
            dialog.findViewById<TextView>(R.id.tvUpdateMessage).text.toString())

        // The click starts the download of /app-update.apk; the wait ends only when the install
        // intent is queued and that file was fetched once.
        dialog.findViewById<View>(R.id.btnUpdate).performClick()
        waitUntil(what = "the installer") {
            shadowOf(main).peekNextStartedActivity()?.action == Intent.ACTION_VIEW && server.count("/app-update.apk") == 1
        }
        val install = shadowOf(main).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", install.type)
        assertTrue(install.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // The intent's content URI is the provider's for the downloaded file, which holds the server's APK.
        val apk = File(main.getExternalFilesDir(null), "update.apk")
        assertEquals(FileProvider.getUriForFile(main, "com.dradevan.app.provider", apk), install.data)
        assertArrayEquals(File(server.root, "app-update.apk").readBytes(), apk.readBytes())
        // The dialog stays open after the download and shows the finished progress.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.llDownloadProgress).visibility)
        assertEquals(100, dialog.findViewById<ProgressBar>(R.id.pbDownload).progress)
        assertEquals("Downloading… 100%", dialog.findViewById<TextView>(R.id.tvProgressStatus).text.toString())

        // The drawer's Update App checks again.
        clickDrawerItem(main, "Update App")
        waitUntil(what = "the second update dialog") { updateDialogs().size == 2 && server.count("/") == 2 }
    }

    @Test
    fun noDialogWhenTheVersionIsNotNewerOrTheCheckFails() {
        // The server is shared by every test, so the finally block puts the edited file back.
        val info = File(server.root, "update.json")
        val original = info.readText()
        try {
            // Lowering version_code from 16 to 15 gives the not-newer case.
            info.writeText(original.replace("\"version_code\": 16", "\"version_code\": 15"))
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            waitUntil(what = "the check at start") { server.count("/") == 1 }
            settle()

            info.delete() // 404
            clickDrawerItem(main, "Update App")
            waitUntil(what = "the check from the drawer") { server.count("/") == 2 }
            settle()

            // Truncated JSON makes the third check fail to parse.
            info.writeText("{\"version_code\": ") // bad JSON
            clickDrawerItem(main, "Update App")
            waitUntil(what = "the third check") { server.count("/") == 3 }
            settle()
            // A single check at the end covers all three cases, because shown dialogs stay in the
            // list.
            assertEquals(emptyList<Dialog>(), updateDialogs())
        } finally {
            info.writeText(original)
        }
    }

    @Test
    fun drawerWebPagesOpenInTheWebViewWithItsButtons() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for ((title, url) in listOf("Cric Score" to "https://crex.live", "Foot Score" to "https://www.fotmob.com")) {
            clickDrawerItem(main, title)
            val page = startNext(main, WebViewActivity::class.java)
            val web = page.findViewById<WebView>(R.id.webView)
            assertEquals(title, page.findViewById<TextView>(R.id.tvTitle).text.toString())
            assertEquals(url, shadowOf(web).lastLoadedUrl)
            assertTrue(web.settings.javaScriptEnabled)

            // Two history entries give the shadow something to go back and forward over; the
            // asserts count the calls only.
            shadowOf(web).pushEntryToHistory(url)
            shadowOf(web).pushEntryToHistory("$url/next")
            page.findViewById<View>(R.id.btnBackWeb).performClick()
            assertEquals(1, shadowOf(web).goBackInvocations)
            page.findViewById<View>(R.id.btnForwardWeb).performClick()
            assertEquals(1, shadowOf(web).goForwardInvocations)
            page.findViewById<View>(R.id.btnRefreshWeb).performClick()
            assertEquals(1, shadowOf(web).reloadInvocations)
            // btnBack closes the page, while btnBackWeb only steps the web view's history.
            page.findViewById<View>(R.id.btnBack).performClick()
            assertTrue(page.isFinishing)
        }
    }
}
