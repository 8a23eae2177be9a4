/*
 * Drives MainActivity under Robolectric against the test server that AppTest provides, then checks
 * MainViewModel and EventsAdapter directly. Every UI test begins with startMain, which blocks
 * until the first page has rows, so later waits only look for changes from that loaded state. The
 * helpers read the screen through the binding and the pager's RecyclerViews: rows reads the
 * laid-out page, tapNav works through the Compose semantics tree, settleDrawer steps the drawer's
 * slide, and dialogWith picks the newest showing dialog that holds a view. Server request counts
 * show when a fetch has happened.
 */
package com.dradevan.app

import android.app.Dialog
import android.app.UiModeManager
import android.content.Context.MODE_PRIVATE
import android.content.Intent
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.view.ContextThemeWrapper
import android.view.View
import android.widget.*
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.*
import androidx.core.view.GravityCompat
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.dradevan.app.data.model.*
import com.dradevan.app.ui.*
import com.dradevan.app.ui.adapter.EventsAdapter
import com.dradevan.app.ui.viewmodel.MainViewModel
import com.dradevan.app.ui.viewmodel.MainViewModel.*
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.*
import java.io.File
import java.time.Duration

/**
 * The main screen (events, chips, search, refresh, sections, drawer, Telegram dialog, TV focus,
 * Back) through MainActivity, then its filter, sort and error rules.
 */
class MainScreenTest : AppTest() {
    /**
     * The expected row order of the default list. It holds four names although the All chip counts
     * five events; Kings appears only under other filters in these tests.
     */
    private val allTeams = listOf("Royals", "Lions", "Eagles", "Falcons")

    /**
     * setup runs create, start and resume, and the wait for rows means each test starts with the
     * events already loaded from the server.
     */
    private fun startMain() = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        .also { main -> waitUntil(what = "the events") { main.rows().isNotEmpty() } }

    /** The rows of the shown page, top to bottom. */
    private fun MainActivity.rows(): List<View> {
        // A pager that is not visible yields no rows, which is how the error-state wait sees an
        // empty list.
        if (binding.viewPager.visibility != View.VISIBLE) return emptyList()
        // The pager's inner RecyclerView holds the pages, and child 0 is the page laid out first.
        // A page that is not yet attached gives an empty list instead of failing.
        val page = (binding.viewPager.getChildAt(0) as RecyclerView).getChildAt(0) ?: return emptyList()
        // Only laid-out children count, so rows off screen are missed. Sorting by top gives screen
        // order whatever the child order is.
        return page.findViewById<RecyclerView>(R.id.rvPageList).children.sortedBy { it.top }.toList()
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun MainActivity.teams() = rows().map { it.text(R.id.tvTeamA) }
    /**
     * first throws when no row shows the team, so the test fails at once instead of waiting.
     */
    private fun MainActivity.status(team: String) = rows().first { it.text(R.id.tvTeamA) == team }.text(R.id.tvBottomStatusText)
    private fun MainActivity.viewModel() = ViewModelProvider(this)[MainViewModel::class.java]
    /**
     * Several dialogs may be shown during one test. The last one still showing that contains the
     * id is taken, and last throws when there is none.
     */
    private fun dialogWith(id: Int): Dialog = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<View>(id) != null }
    private fun click(dialogViewId: Int) = dialogWith(dialogViewId).findViewById<View>(dialogViewId).performClick()

    /** The host draws nothing, and a drawer slides on as it is drawn: computeScroll is that step. */
    private fun MainActivity.settleDrawer(open: Boolean) = waitUntil(what = "the drawer") {
        // Each poll moves the drawer one scroll step. waitUntil repeats this until both the open
        // state and the visibility match the wanted value.
        binding.drawerLayout.computeScroll()
        binding.drawerLayout.isDrawerOpen(GravityCompat.START) == open && binding.drawerLayout.isDrawerVisible(GravityCompat.START) == open
    }

    /** Taps the Compose bar's item with this label through its semantics. */
    private fun MainActivity.tapNav(label: String) {
        // The bottom bar's first child is the Compose root, which exposes the semantics owner.
        val owner = (binding.composeBottomNav.getChildAt(0) as ViewRootForTest).semanticsOwner
        // Picks the root's direct child whose Text includes the exact label, then runs its click
        // action. A missing item throws from first, and a node with no click action throws from
        // the !!.
        owner.rootSemanticsNode.children.first { node -> node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == label } == true }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun liveListIsSortedWithLiveTimeCountdownAndKeptStars() {
        val main = startMain()
        assertEquals(allTeams, main.teams())
        assertTrue(main.texts().contains("Welcome! Pull down to refresh the match list."))
        // The Eagles event starts about an hour ahead, so its countdown shows hours, minutes and
        // seconds. Falcons starts more than a day ahead, so it shows days and drops the seconds.
        assertTrue(main.status("Eagles").matches(Regex("Starts in 01h \\d\\dm \\d\\ds")))
        assertTrue(main.status("Falcons").matches(Regex("Starts in 1d 00h \\d\\dm")))
        val liveTime = main.status("Lions")
        // A live event shows a two-part clock such as 12:34 instead of a countdown. The wait below
        // proves that this value changes while the screen stays open.
        assertTrue(liveTime.matches(Regex("\\d\\d:\\d\\d")))
        waitUntil(what = "the live time to tick") { main.status("Lions") != liveTime }

        // The last row is Falcons. Starring it moves it to the top and stores true under its event
        // id in the favorites preferences.
        main.rows().last().findViewById<View>(R.id.ivFavorite).performClick()
        waitUntil(what = "the starred event on top") { main.teams().firstOrNull() == "Falcons" }
        assertTrue(main.getSharedPreferences("favorites", MODE_PRIVATE).getBoolean("ev5", false))
    }

    @Test
    fun statusChipsCountAndNarrowAndAllPicksACategory() {
        val main = startMain()
        val b = main.binding
        fun chips() = listOf(b.tvChipAll, b.tvChipLive, b.tvChipRecent, b.tvChipUpcoming).map { it.text.toString() }
        // The counts cover all five events: two live, one recent and two upcoming, so the status
        // counts add up to All.
        assertEquals(listOf("All (5)", "Live (2)", "Recent (1)", "Upcoming (2)"), chips())
        for ((chip, teams) in listOf(b.chipLive to listOf("Royals", "Lions"), b.chipRecent to listOf("Kings"), b.chipUpcoming to listOf("Eagles", "Falcons"))) {
            chip.performClick()
            waitUntil(what = "$teams") { main.teams() == teams }
        }

        // The All chip opens a category dropdown in a PopupWindow instead of filtering. Its
        // adapter lists All followed by each category.
        b.chipAll.performClick()
        val list = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView
        assertEquals(listOf("All", "Football", "Cricket"), (0 until list.count).map { list.getItemAtPosition(it) })
        // The ListView lays out its rows after its adapter is set, so the click waits until there
        // are three children.
        waitUntil(what = "the dropdown's rows") { list.childCount == 3 }
        // Position 2 is Cricket; performItemClick takes the child view, the position and the row
        // id.
        list.performItemClick(list.getChildAt(2), 2, 2)
        waitUntil(what = "the Cricket events") { main.teams() == listOf("Royals", "Kings") }
        // After Cricket is picked, the first chip shows the category name with its count. The
        // status chips count only its two events: one live, one recent and none upcoming.
        assertEquals(listOf("Cricket (2)", "Live (1)", "Recent (1)", "Upcoming (0)"), chips())
    }

    @Test
    fun searchFromTheHeaderNarrowsLiveInEachSection() {
        val main = startMain()
        val b = main.binding
        // Opening search hides the bottom bar.
        b.btnSearch.performClick()
        assertEquals(View.GONE, b.bottomNavCard.visibility)
        // Queries apply as they are typed, with no submit. The lowercase "shark" matches Sharks,
        // so matching ignores case and accepts part of a name.
        b.searchView.setQuery("shark", false)
        waitUntil(what = "Eagles vs Sharks") { main.teams() == listOf("Eagles") }
        // Premier matches no team, only the events' title or name, and gives two events.
        b.searchView.setQuery("Premier", false)
        waitUntil(what = "the Premier Cup") { main.teams() == listOf("Lions", "Eagles") }
        // Pressing the search button again closes the search and brings back the full list.
        b.btnSearch.performClick()
        waitUntil(what = "the whole list") { main.teams() == allTeams }

        // Search also works in the Categories section, where it narrows the category names.
        main.tapNav("Categories")
        waitUntil(what = "the categories") { main.texts().contains("News JSON") }
        b.btnSearch.performClick()
        b.searchView.setQuery("sports", false)
        waitUntil(what = "Sports TV alone") { !main.texts().contains("News JSON") }
        assertTrue(main.texts().contains("Sports TV"))
    }

    @Test
    fun refreshFetchesAgainAndRetryRecoversFromAnError() {
        val main = startMain()
        val b = main.binding
        // count gives how many requests reached the path, so each refresh must add exactly one.
        val before = server.count("/api")
        b.btnRefresh.performClick()
        waitUntil(what = "the refresh") { server.count("/api") == before + 1 && !b.swipeRefresh.isRefreshing }
        // The layout calls its listener only after a drag gesture. The test therefore reads the
        // private mListener field by reflection and calls onRefresh as a pull would.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(b.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitUntil(what = "the pull-to-refresh") { server.count("/api") == before + 2 && !b.swipeRefresh.isRefreshing }

        // Retry, then the network coming back, bring the list back.
        val network = shadowOf(main.getSystemService(ConnectivityManager::class.java))
        // Two recoveries run in turn: first the Retry button, then every registered network
        // callback told that a network is available.
        for (recover in listOf({ b.btnRetry.performClick() }, { network.networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) } })) {
            // With the server stopped, the next refresh fails and shows the error state with a
            // non-blank message and no rows.
            server.stop()
            b.btnRefresh.performClick()
            waitUntil(what = "the error state") { b.errorState.visibility == View.VISIBLE && main.teams().isEmpty() }
            assertTrue(b.tvErrorMessage.text.isNotBlank())
            // Restarting on the same port keeps the base URL the app uses valid.
            server.start(server.port())
            recover()
            waitUntil(what = "the list again") { b.errorState.visibility == View.GONE && main.teams() == allTeams }
        }
        // Each load observes the error and the notice once, not once more each time.
        val observers = androidx.lifecycle.LiveData::class.java.getDeclaredField("mObservers").apply { isAccessible = true }
        // mObservers is the private map behind LiveData's observer list, read by reflection. Its
        // size is checked after the two failed loads above.
        val vm = main.viewModel()
        assertEquals(listOf(1, 1), listOf(vm.error, vm.notice).map { (observers.get(it) as androidx.arch.core.internal.SafeIterableMap<*, *>).size() })
    }

    @Test
    fun sportsAndCategoriesTabsShowGridsAndOpenACategory() {
        val main = startMain()
        main.tapNav("Sports")
        waitUntil(what = "the Sports grid") { main.texts().contains("Sports TV") }
        // The Sports grid holds only the sports category, and this tab hides the status chips.
        assertFalse(main.texts().contains("News JSON"))
        assertEquals(View.GONE, main.binding.scrollStatusFilters.visibility)

        main.tapNav("Categories")
        waitUntil(what = "the Categories grid") { main.texts().containsAll(listOf("Sports TV", "News JSON", "Offline")) }
        // Tapping a category card starts CategoryChannelsActivity with the category's name and a
        // playlist URL built on the server's base URL.
        main.rows().first { it.text(R.id.tvCategoryName) == "News JSON" }.performClick()
        val channels = startNext(main, CategoryChannelsActivity::class.java)
        assertEquals("News JSON", channels.intent.getStringExtra("category_name"))
        assertEquals(server.baseUrl + "/playlists/news.json", channels.intent.getStringExtra("api_url"))
        // The started screen fetches its playlist exactly once.
        waitUntil(what = "the playlist fetch") { server.count("/playlists/news.json") == 1 }

        // Going back to Live Events shows the same four teams again.
        main.tapNav("Live Events")
        waitUntil(what = "the events") { main.teams() == allTeams }
    }

    @Test
    fun drawerItemsDoWhatTheySay() {
        val main = startMain()
        val b = main.binding
        // Opens the drawer with the menu button, runs one menu item and waits for the drawer to
        // close. It returns the intent of the next started activity, or null when the item started
        // none.
        fun pick(id: Int): Intent? {
            b.btnMenu.performClick()
            main.settleDrawer(open = true)
            b.navigationView.menu.performIdentifierAction(id, 0)
            main.settleDrawer(open = false)
            return shadowOf(main).nextStartedActivity
        }
        assertEquals(NetworkStreamActivity::class.java.name, pick(R.id.nav_network_stream)!!.component!!.className)
        assertEquals(PlaylistActivity::class.java.name, pick(R.id.nav_playlist)!!.component!!.className)
        // Both score items open WebViewActivity with the page's url and title as extras.
        for ((id, url, title) in listOf(Triple(R.id.nav_cric_score, "https://crex.live", "Cric Score"), Triple(R.id.nav_foot_score, "https://www.fotmob.com", "Foot Score"))) {
            val web = pick(id)!!
            assertEquals(listOf(WebViewActivity::class.java.name, url, title), listOf(web.component!!.className, web.getStringExtra("extra_url"), web.getStringExtra("extra_title")))
        }

        // The floating-player item shows a dialog. Its switch saves the setting in footmad_prefs,
        // and the reopened dialog shows the switch still checked.
        pick(R.id.nav_floating_player)
        click(R.id.switchFloatingPlayer)
        assertTrue(main.getSharedPreferences("footmad_prefs", MODE_PRIVATE).getBoolean("floating_player_enabled", false))
        click(R.id.btnCloseFloating)
        pick(R.id.nav_floating_player)
        assertTrue(dialogWith(R.id.switchFloatingPlayer).findViewById<Switch>(R.id.switchFloatingPlayer).isChecked)

        pick(R.id.nav_copyright)
        assertTrue(dialogWith(android.R.id.message).findViewById<TextView>(android.R.id.message).text.startsWith("FOOTMAD does not stream"))

        // The link, address and text come from the server's settings.enc.
        val telegram = pick(R.id.nav_telegram)!!
        assertEquals(listOf(Intent.ACTION_VIEW, "https://t.me/example_channel"), listOf(telegram.action, telegram.dataString))
        val mail = pick(R.id.nav_contact)!!
        // Contact sends a SENDTO intent with a bare mailto: URI and a single address in
        // EXTRA_EMAIL.
        assertEquals(listOf(Intent.ACTION_SENDTO, "mailto:", "support@mail.example"), listOf(mail.action, mail.dataString, mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single()))
        // Share wraps the send intent in another intent, so the text is read from the inner intent
        // in EXTRA_INTENT.
        @Suppress("DEPRECATION") val shared = pick(R.id.nav_share)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Watch live sports on this app: https://t.me/example_channel", shared.getStringExtra(Intent.EXTRA_TEXT))

        // Requests are counted at path /, and the update item must add at least one more request
        // there after its toast.
        val updateChecks = server.count("/")
        pick(R.id.nav_update_app)
        assertEquals("Checking for updates...", ShadowToast.getTextOfLatestToast())
        waitUntil(what = "the update check") { server.count("/") > updateChecks }

        // Exit asks first: the activity finishes only after the confirm button in the dialog is
        // clicked.
        pick(R.id.nav_exit)
        assertFalse(main.isFinishing)
        click(R.id.btnConfirmExit)
        assertTrue(main.isFinishing)
    }

    @Test
    fun telegramDialogShowsOnceADay() {
        // Counts every dialog shown so far that has the join button, across all the screens
        // started in this test.
        fun telegramDialogs() = ShadowDialog.getShownDialogs().count { it.findViewById<View>(R.id.btnJoinTelegram) != null }
        val first = startMain()
        val dialog = dialogWith(R.id.btnJoinTelegram)
        // Joining dismisses the dialog and opens the channel link as the next started activity.
        dialog.findViewById<View>(R.id.btnJoinTelegram).performClick()
        assertFalse(dialog.isShowing)
        assertEquals("https://t.me/example_channel", shadowOf(first).nextStartedActivity.dataString)

        // A second start on the same day shows no new dialog, so the count stays at one.
        startMain()
        assertEquals(1, telegramDialogs())
        // The same day of another year is another day.
        val prefs = first.getSharedPreferences("footmad_prefs", MODE_PRIVATE)
        // Moving the stored year back by one makes the next start count as a new day, so the
        // dialog shows again.
        prefs.edit().putInt("telegram_dialog_year", prefs.getInt("telegram_dialog_year", 0) - 1).commit()
        startMain()
        assertEquals(2, telegramDialogs())
    }

    @Test
    fun backClosesTheDrawerThenTheSearchThenAsks() {
        val main = startMain()
        val b = main.binding
        // Search and then the drawer are opened, so Back has three steps to go through in order.
        b.btnSearch.performClick()
        b.btnMenu.performClick()
        main.settleDrawer(open = true)
        main.onBackPressedDispatcher.onBackPressed()
        main.settleDrawer(open = false)
        assertEquals(View.VISIBLE, b.searchView.visibility)
        main.onBackPressedDispatcher.onBackPressed()
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(b.searchView.visibility, b.bottomNavCard.visibility))
        // The third Back opens the exit dialog, and Cancel keeps the activity running.
        main.onBackPressedDispatcher.onBackPressed()
        click(R.id.btnCancelExit)
        assertFalse(main.isFinishing)
    }

    @Test
    @Config(qualifiers = "television")
    fun tvShowsTheSideRail() {
        // Sets the UiModeManager's mode type as well as the resource qualifier, so checks of
        // either kind see a television.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
        val main = startMain()
        val b = main.binding
        // 80dp in pixels: at density 2.0 this is 160 px, the expected width of the rail.
        val rail = (80 * main.resources.displayMetrics.density).toInt()
        waitUntil(what = "the rail") { b.bottomNavCard.width == rail }
        // The rail sits at the left edge and fills its parent's height, and blurTarget starts
        // where the rail ends.
        assertEquals(listOf(0, (b.bottomNavCard.parent as View).height, rail), listOf(b.bottomNavCard.left, b.bottomNavCard.height, b.blurTarget.left))
        main.tapNav("Sports")
        waitUntil(what = "the Sports grid") { main.texts().contains("Sports TV") }
    }

    @Test
    fun filterAndCountRulesCombineCategoryStatusAndSearch() {
        // The test asserts straight after each call, so filteredEvents and statusCounts are
        // updated before the call returns.
        val vm = startMain().viewModel()
        fun ids() = vm.filteredEvents.value!!.map { it.id }.sorted()
        vm.filterByCategory("Cricket")
        assertEquals(listOf("ev3", "ev4"), ids())
        // The order is all, live, recent, upcoming, which matches the chips shown for Cricket in
        // the chip test.
        assertEquals(StatusCounts(2, 1, 1, 0), vm.statusCounts.value)
        vm.setStatusFilter(StatusFilter.RECENT)
        assertEquals(listOf("ev3"), ids())
        // A category change keeps the Recent status, and Football has no recent event, so the list
        // is empty.
        vm.filterByCategory("Football")
        assertEquals(emptyList<String>(), ids())
        vm.setStatusFilter(StatusFilter.UPCOMING)
        assertEquals(listOf("ev2", "ev5"), ids())
        // Search narrows the list, not the counts; it matches title, event name and either team.
        vm.search(" BEARS ")
        // Spaces are trimmed and case is ignored, so " BEARS " matches a team of ev5.
        assertEquals(listOf("ev5"), ids())
        // Football counts three events (one live, none recent, two upcoming), even though search
        // leaves only one in the list.
        assertEquals(StatusCounts(3, 1, 0, 2), vm.statusCounts.value)
        vm.filterByCategory("All")
        vm.setStatusFilter(StatusFilter.ALL)
        // The empty query brings back all five ids. Each assert uses its query as the message.
        for ((query, expected) in listOf("vs Sharks" to listOf("ev2"), "t20" to listOf("ev3", "ev4"), "lions" to listOf("ev1"), "" to listOf("ev1", "ev2", "ev3", "ev4", "ev5"))) {
            vm.search(query)
            assertEquals(query, expected, ids())
        }
    }

    @Test
    fun eventsAdapterSortsFavouritesPlayingLiveUpcomingEnded() {
        // A themed application context is enough to inflate rows without an activity.
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Footmad)
        // Only the event with id "fav" is starred, through the same favorites preferences keyed by
        // event id.
        context.getSharedPreferences("favorites", MODE_PRIVATE).edit().putBoolean("fav", true).commit()
        val now = System.currentTimeMillis()
        // Start times are relative to now, in minutes. Going by the expected order, status 1 sorts
        // as live, 0 as upcoming, and 2 and 3 at the end.
        fun event(id: String, status: Int, minutes: Long) = Event(id = id, eventInfo = EventInfo(teamA = id, status = status, startTimeEpoch = now + minutes * 60_000))
        val adapter = EventsAdapter {}
        adapter.updateEvents(listOf(event("endedOld", 2, -300), event("upLate", 0, 200), event("live2", 1, -30), event("fav", 2, -400), event("endedNew", 2, -100),
            event("upSoon", 0, 50), event("playing", 0, 300), event("live1", 1, -60), event("odd", 3, -200)), context, "playing")
        val parent = FrameLayout(context)
        // Creates and binds one holder per position without a RecyclerView, and reads team A from
        // each to get the adapter's order.
        val order = (0 until adapter.itemCount).map { i -> adapter.createViewHolder(parent, 0).also { adapter.bindViewHolder(it, i) }.itemView.text(R.id.tvTeamA) }
        // Live events sort by earliest start: live1 at -60 comes before live2 at -30. Upcoming
        // events sort by nearest start: upSoon at 50 comes before upLate at 200. The last group
        // sorts by latest start, whatever the status: endedNew at -100, then odd at -200, then
        // endedOld at -300.
        assertEquals(listOf("fav", "playing", "live1", "live2", "upSoon", "upLate", "endedNew", "odd", "endedOld"), order)
    }

    @Test
    fun failedFetchSetsTheErrorAndTheNextPollClearsIt() {
        val main = startMain()
        val vm = main.viewModel()
        val api = File(server.root, "api")
        val saved = File(server.root, "api.saved")
        // Renaming the file away from the served root makes /api answer 404.
        api.renameTo(saved)
        try {
            vm.fetchData()
            waitUntil(what = "the error") { vm.error.value != null }
            assertEquals(listOf("Server error 404", View.VISIBLE), listOf(main.binding.tvErrorMessage.text.toString(), main.binding.errorState.visibility))
            // The five events loaded earlier stay in the view model while the error shows.
            assertEquals(5, vm.events.value!!.size)
            // An empty answer fails as an unreadable document, not as a closed body.
            api.writeText("")
            vm.fetchData()
            // error is still non-null from the 404, so the wait looks for a different message.
            waitUntil(what = "the empty answer's error") { vm.error.value != "Server error 404" }
            assertTrue(main.binding.tvErrorMessage.text.startsWith("End of input"))
        } finally {
            // finally puts the file back, so the poll below finds it again.
            saved.renameTo(api)
        }
        val before = server.count("/api")
        // Moving the main looper's clock forward five minutes runs the view model's poll. The poll
        // fetches once and clears the error.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        waitUntil(what = "the poll") { vm.error.value == null }
        assertEquals(before + 1, server.count("/api"))
        assertEquals(View.GONE, main.binding.errorState.visibility)
        assertEquals(allTeams, main.teams())
    }
}
