/*
 * Runs the app's main screen: a paged content list fed by MainViewModel, status filter chips, a
 * search field, a side drawer, a Compose bottom bar and several dialogs. onCreate sets up every
 * listener and LiveData observer once. On TV devices it then moves the bottom bar into a left rail
 * and sets explicit D-Pad focus routes. Changes in the view model's LiveData go through
 * updatePager, updateSkeletonState and updateEmptyState, which decide whether the shimmer
 * skeleton, the pager, the empty view or the error view is shown. onResume starts a five-minute
 * refresh loop and a connectivity callback that retries fetching, and onPause stops both. Clicked
 * events and channels go to player activities through intent extras and shared caches.
 */
package com.dradevan.app.ui

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageButton
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.ListPopupWindow
import androidx.appcompat.widget.SearchView
import androidx.compose.runtime.mutableStateOf
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.GravityCompat
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dradevan.app.data.model.Channel
import com.dradevan.app.data.model.Event
import com.dradevan.app.data.model.M3uChannel
import com.dradevan.app.data.repository.ChannelCache
import com.dradevan.app.data.repository.EventCache
import com.dradevan.app.data.repository.NotificationRepository
import com.dradevan.app.databinding.ActivityMainBinding
import com.dradevan.app.ui.adapter.CategoryAdapter
import com.dradevan.app.ui.adapter.CategoryPagerAdapter
import com.dradevan.app.ui.adapter.EventsAdapter
import com.dradevan.app.ui.adapter.M3uChannelsAdapter
import com.dradevan.app.ui.components.LiquidBottomNavigation
import com.dradevan.app.ui.viewmodel.MainViewModel
import com.dradevan.app.util.AdManager
import com.dradevan.app.util.AppUpdateManager
import com.dradevan.app.util.SecurityUtils
import com.dradevan.app.util.TvFocusHelper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import eightbitlab.com.blurview.RenderScriptBlur
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import com.dradevan.app.R

class MainActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any setup method runs, because every listener and observer set
     * up there reads it. ViewModelProvider keeps the same instance across configuration changes,
     * so loaded data outlives the rebuilt views.
     */
    private lateinit var viewModel: MainViewModel
    /**
     * Feeds the horizontal category strip. Its observers still receive events and category lists
     * while the strip's visibility is GONE.
     */
    private lateinit var categoryAdapter: CategoryAdapter
    private lateinit var eventsAdapter: EventsAdapter
    private lateinit var m3uAdapter: M3uChannelsAdapter

    /**
     * Built in setupRecyclerViews. updatePager pushes every data change into it, so
     * setupRecyclerViews must run before any observer can call updatePager.
     */
    private lateinit var pagerAdapter: CategoryPagerAdapter

    /**
     * Holds the refresh loop. It is active only between onResume and onPause. The isActive check
     * in startPolling keeps a second loop from starting on top of it.
     */
    private var pollingJob: Job? = null
    /**
     * Created in onCreate directly before observeNotifications, which collects its flow. It must
     * therefore be assigned first.
     */
    private lateinit var notificationRepository: NotificationRepository

    // Network connectivity monitoring
    private val connectivityManager by lazy {
        // Lazy, so the system service is looked up on the first registration rather than during
        // construction.
        getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
    }
    /**
     * Keeps register and unregister paired. Each onResume makes at most one registration and each
     * onPause removes it once.
     */
    private var networkCallbackRegistered = false
    /**
     * ConnectivityManager delivers callbacks on its own thread, so the retry is posted to the main
     * thread, where the view model's LiveData and the views are touched. Registration also reports
     * an already connected network through onAvailable, so a resume on a connected device produces
     * one retryFetch call.
     */
    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // Network is back, retry fetching data
            runOnUiThread {
                viewModel.retryFetch()
            }
        }
    }

    // Use ViewBinding safely
    lateinit var binding: ActivityMainBinding
    /**
     * The setup calls are order-dependent. The adapters must exist before observeViewModel
     * registers observers that call updatePager. notificationRepository must exist before
     * observeNotifications collects from it. The TV-only block runs after the views are wired, so
     * it can override their default focus and layout settings.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        viewModel = ViewModelProvider(this)[MainViewModel::class.java]
        
        // Creates pagerAdapter and categoryAdapter, which later setup calls and observers rely on.
        setupRecyclerViews()
        setupBottomNavigation()
        setupStatusFilters() // Setup filter chips
        setupHeaderButtons()
        setupSearchView()
        setupSwipeRefresh()
        setupRetryButton()
        observeViewModel()
        setupBackPressDispatcher() // Setup back press dispatcher
        
        // Show the Telegram dialog once a day
        showTelegramDialogIfNeeded()

        // Initialize Notification Repository and register observer
        notificationRepository = NotificationRepository(this)
        // Starts collecting badge updates from the repository assigned on the line above.
        observeNotifications()

        // Responsive Layout for Android TV / TV-Box compatibility
        if (TvFocusHelper.isTvDevice(this)) {
            // 0. Disable invisible TV ticker text so D-Pad can't accidentally trap focus
            binding.tvNotice.isFocusable = false
            // With both flags off, the ticker can never take focus or clicks on TV. Its click
            // listener set in setupHeaderButtons therefore never fires there.
            binding.tvNotice.isClickable = false
            
            // Keep the refresh and pager containers themselves out of D-Pad focus
            binding.swipeRefresh.isEnabled = false
            // Pull-to-refresh is switched off on TV, where btnRefresh takes its place.
            // FOCUS_AFTER_DESCENDANTS, together with isFocusable = false, lets focus pass through
            // to the children without ever stopping on the container.
            binding.swipeRefresh.isFocusable = false
            binding.swipeRefresh.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            
            binding.viewPager.isFocusable = false
            binding.viewPager.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            // ViewPager2 keeps its pages in an internal RecyclerView at child index 0. The safe
            // cast leaves focus untouched if that child is something else. Posting defers the
            // change until the current message finishes.
            binding.viewPager.post {
                val innerRecyclerView = binding.viewPager.getChildAt(0) as? RecyclerView
                innerRecyclerView?.isFocusable = false
                innerRecyclerView?.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            }

            // 1. Force the wrapper card custom wide container to stick completely to the left edge
            val cardParams = binding.bottomNavCard.layoutParams as CoordinatorLayout.LayoutParams
            // 80dp converted to pixels, for example 80 × 2.0 density = 160px. The same value is
            // used for the content margins below, so the content starts exactly where the rail
            // ends. Change all three together.
            cardParams.width = (80 * resources.displayMetrics.density).toInt()
            cardParams.height = ViewGroup.LayoutParams.MATCH_PARENT
            // As a CoordinatorLayout child, the rail is pinned to the start edge and centred on
            // the vertical axis across the full height.
            cardParams.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            binding.bottomNavCard.layoutParams = cardParams
            
            // Keep the wrapper container itself from taking D-Pad focus
            binding.bottomNavCard.isFocusable = false
            binding.bottomNavCard.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            
            // 2. Stretch internal components (blurView and composeBottomNav stack) to fill height and width
            binding.blurView.layoutParams = binding.blurView.layoutParams.apply { 
                height = ViewGroup.LayoutParams.MATCH_PARENT 
            }
            binding.blurView.isFocusable = false
            binding.blurView.descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            
            // The Compose host is the single focus target on the rail. Chips and header buttons
            // route their left key to its id.
            binding.composeBottomNav.apply {
                isFocusable = true
                isFocusableInTouchMode = false
                descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
            }
            
            // 3. Adjust AppBarLayout margin so the toolbar and content are NOT pushed offscreen!
            val blurTargetParams = binding.blurTarget.layoutParams as CoordinatorLayout.LayoutParams
            // Shifts the blurred content area right by the rail width, so the rail does not cover
            // it.
            blurTargetParams.leftMargin = (80 * resources.displayMetrics.density).toInt()
            blurTargetParams.bottomMargin = 0 // Take full vertical height
            binding.blurTarget.layoutParams = blurTargetParams

            // The toolbar's parent must be a direct CoordinatorLayout child. Otherwise this cast
            // throws a ClassCastException.
            val appBarParams = (binding.toolbar.parent as View).layoutParams as CoordinatorLayout.LayoutParams
            appBarParams.leftMargin = (80 * resources.displayMetrics.density).toInt()
            (binding.toolbar.parent as View).layoutParams = appBarParams

            // 4. Establish L/R/U/D Focus navigation mapping layouts
            
            // Row 1: Categories
            binding.chipAll.nextFocusRightId = R.id.chipLive
            // The listeners installed below consume most arrow keys on ACTION_DOWN. These ids take
            // effect only when a listener returns false and the framework's own focus search runs.
            binding.chipAll.nextFocusUpId = R.id.btnMenu
            binding.chipAll.nextFocusLeftId = R.id.composeBottomNav
            
            binding.chipLive.nextFocusLeftId = R.id.chipAll
            binding.chipLive.nextFocusRightId = R.id.chipRecent
            binding.chipLive.nextFocusUpId = R.id.btnMenu

            binding.chipRecent.nextFocusLeftId = R.id.chipLive
            binding.chipRecent.nextFocusRightId = R.id.chipUpcoming
            binding.chipRecent.nextFocusUpId = R.id.btnMenu

            binding.chipUpcoming.nextFocusLeftId = R.id.chipRecent
            // chipUpcoming has no right target. The listener also returns false for that key, so
            // the default focus search decides.
            binding.chipUpcoming.nextFocusUpId = R.id.btnMenu

            // Row 2: Header Toolbar actions
            binding.btnMenu.nextFocusLeftId = R.id.composeBottomNav
            binding.btnMenu.nextFocusRightId = R.id.flNotifications
            binding.btnMenu.nextFocusDownId = R.id.chipAll

            binding.flNotifications.nextFocusLeftId = R.id.btnMenu
            binding.flNotifications.nextFocusRightId = R.id.btnRefresh
            binding.flNotifications.nextFocusDownId = R.id.chipAll

            binding.btnRefresh.nextFocusLeftId = R.id.flNotifications
            binding.btnRefresh.nextFocusRightId = R.id.btnSearch
            binding.btnRefresh.nextFocusDownId = R.id.chipAll

            binding.btnSearch.nextFocusLeftId = R.id.btnRefresh
            binding.btnSearch.nextFocusDownId = R.id.chipAll

            // 5. D-Pad handling for the filter chips: up to the header, down into the current page, left/right between chips
            val chipFocusLoopListener = View.OnKeyListener { view, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    // Only key-down events move focus. The matching key-up falls through as
                    // unhandled, so each press moves focus exactly once.
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_UP -> {
                            binding.btnMenu.requestFocus()
                            true
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            // Finds the visible page by its adapter position, which equals
                            // currentItem, and reads that page's list.
                            val innerRecyclerView = binding.viewPager.getChildAt(0) as? RecyclerView
                            val currentHolder = innerRecyclerView?.findViewHolderForAdapterPosition(binding.viewPager.currentItem)
                            val rv = (currentHolder as? CategoryPagerAdapter.PageViewHolder)?.recyclerView
                            // There are three outcomes. First, when the list has items and an
                            // attached first child, that child gets focus and the key is consumed.
                            // Second, when it has items but no attached child, the list itself is
                            // asked and its requestFocus result is returned. Third, when there is
                            // no page list or it is empty, false lets the default search run.
                            // getChildAt(0) is the first attached view, which after scrolling may
                            // not be item 0.
                            if (rv != null && rv.adapter != null && rv.adapter!!.itemCount > 0) {
                                val firstChild = rv.getChildAt(0)
                                if (firstChild != null) {
                                    firstChild.requestFocus()
                                    true
                                } else {
                                    rv.requestFocus()
                                }
                            } else false
                        }
                        // Steps one chip to the right. The last chip returns false.
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            when (view.id) {
                                R.id.chipAll -> { binding.chipLive.requestFocus(); true }
                                R.id.chipLive -> { binding.chipRecent.requestFocus(); true }
                                R.id.chipRecent -> { binding.chipUpcoming.requestFocus(); true }
                                else -> false
                            }
                        }
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            when (view.id) {
                                // The leftmost chip hands focus to the rail, matching its
                                // nextFocusLeftId.
                                R.id.chipAll -> { binding.composeBottomNav.requestFocus(); true }
                                R.id.chipLive -> { binding.chipAll.requestFocus(); true }
                                R.id.chipRecent -> { binding.chipLive.requestFocus(); true }
                                R.id.chipUpcoming -> { binding.chipRecent.requestFocus(); true }
                                else -> false
                            }
                        }
                        else -> false
                    }
                } else false
            }
            // One listener instance is shared by all four chips and branches on view.id.
            binding.chipAll.setOnKeyListener(chipFocusLoopListener)
            binding.chipLive.setOnKeyListener(chipFocusLoopListener)
            binding.chipRecent.setOnKeyListener(chipFocusLoopListener)
            binding.chipUpcoming.setOnKeyListener(chipFocusLoopListener)

            // 6. D-Pad handling for the header row between Menu, Notifications, Refresh, and Search
            val headerFocusLoopListener = View.OnKeyListener { view, keyCode, event ->
                if (event.action == KeyEvent.ACTION_DOWN) {
                    // Same scheme as the chips: only key-down is handled, and unknown ids or keys
                    // return false.
                    when (keyCode) {
                        KeyEvent.KEYCODE_DPAD_RIGHT -> {
                            when (view.id) {
                                R.id.btnMenu -> { binding.flNotifications.requestFocus(); true }
                                R.id.flNotifications -> { binding.btnRefresh.requestFocus(); true }
                                R.id.btnRefresh -> { binding.btnSearch.requestFocus(); true }
                                else -> false
                            }
                        }
                        KeyEvent.KEYCODE_DPAD_LEFT -> {
                            when (view.id) {
                                // From the leftmost header button, left goes to the rail.
                                R.id.btnMenu -> { binding.composeBottomNav.requestFocus(); true }
                                R.id.flNotifications -> { binding.btnMenu.requestFocus(); true }
                                R.id.btnRefresh -> { binding.flNotifications.requestFocus(); true }
                                R.id.btnSearch -> { binding.btnRefresh.requestFocus(); true }
                                else -> false
                            }
                        }
                        KeyEvent.KEYCODE_DPAD_DOWN -> {
                            // Immediately drop down to the category chips row when moving down from header
                            binding.chipAll.requestFocus()
                            true
                        }
                        else -> false
                    }
                } else false
            }
            binding.btnMenu.setOnKeyListener(headerFocusLoopListener)
            binding.flNotifications.setOnKeyListener(headerFocusLoopListener)
            binding.btnRefresh.setOnKeyListener(headerFocusLoopListener)
            binding.btnSearch.setOnKeyListener(headerFocusLoopListener)

            // 7. Enable 1.12x scaling animations for header buttons
            TvFocusHelper.applyTvFocusEffect(binding.btnMenu, 1.12f)
            TvFocusHelper.applyTvFocusEffect(binding.btnRefresh, 1.12f)
            TvFocusHelper.applyTvFocusEffect(binding.btnSearch, 1.12f)
            TvFocusHelper.applyTvFocusEffect(binding.flNotifications, 1.12f)

            // 8. Enable 1.06x scaling for filter chips
            TvFocusHelper.applyTvFocusEffect(binding.chipAll, 1.06f)
            TvFocusHelper.applyTvFocusEffect(binding.chipLive, 1.06f)
            TvFocusHelper.applyTvFocusEffect(binding.chipRecent, 1.06f)
            TvFocusHelper.applyTvFocusEffect(binding.chipUpcoming, 1.06f)
        }
        
        lifecycleScope.launch {
            // Launched in lifecycleScope, so the request is cancelled if the activity is destroyed
            // first.
            NotificationPermissionRequest().request()
        }

        // Initialize AppUpdateManager and check for new app updates on startup
        AppUpdateManager(this).checkForUpdate()
        
        // Initialize AdManager
        AdManager.init()
    }
    
    override fun onResume() {
        // Every visible period starts exactly one refresh loop and one connectivity registration.
        // onPause undoes both.
        super.onResume()
        startBlinkingLiveIcon()
        startPolling() // Background poll for event changes every 5 minutes
        
        // Register Connectivity listener
        registerNetworkCallback()
        
        // Automatically retry fetch if error is showing
        if (binding.errorState.visibility == View.VISIBLE) {
            // Returning to the screen while a failure message is shown retries at once instead of
            // waiting for the next poll.
            viewModel.retryFetch()
        }
    }
    
    override fun onPause() {
        super.onPause()
        // Stopping here, together with the unregister below, means no background refreshes or
        // network-triggered retries happen while the screen is not visible.
        stopPolling() // Stop polling while the activity is in the background
        
        unregisterNetworkCallback()
    }

    private fun registerNetworkCallback() {
        if (networkCallbackRegistered) return
        // Only networks with internet capability satisfy this request. Any exception leaves the
        // flag false, so the next onResume tries again.
        try {
            val request = NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build()
            connectivityManager.registerNetworkCallback(request, networkCallback)
            networkCallbackRegistered = true
        } catch (e: Exception) {
            // Ignore registration errors
        }
    }

    private fun unregisterNetworkCallback() {
        // If unregistering throws, the flag stays true. The next registerNetworkCallback call then
        // returns early without registering again.
        if (!networkCallbackRegistered) return
        try {
            connectivityManager.unregisterNetworkCallback(networkCallback)
            networkCallbackRegistered = false
        } catch (e: Exception) {
            // Ignore
        }
    }

    private fun startPolling() {
        // A loop still active from an earlier resume is kept rather than replaced.
        if (pollingJob?.isActive == true) return
        
        pollingJob = lifecycleScope.launch {
            // The delay comes first, so the first automatic refresh happens 300000 ms, which is 5
            // minutes, after resume, not immediately. Cancelling the job interrupts the suspended
            // delay, so the loop exits without one more fetch.
            while (true) {
                delay(5 * 60 * 1000L) // Poll every 5 minutes
                // Trigger a background refresh
                viewModel.fetchData(true)
            }
        }
    }

    private fun stopPolling() {
        // Setting the field to null after cancelling gives startPolling a null check, so a fresh
        // loop starts on the next resume.
        pollingJob?.cancel()
        pollingJob = null
    }

    private fun hideSearchBar() {
        // Does nothing when the bar is already hidden. Navigation, refresh, back and the keyboard
        // listener can therefore call it without checking.
        if (binding.searchView.visibility == View.VISIBLE) {
            binding.searchView.visibility = View.GONE
            binding.bottomNavCard.visibility = View.VISIBLE
            // The query must be cleared before updatePager runs, because updatePager reads the
            // query text straight from the view.
            binding.searchView.setQuery("", false)
            binding.searchView.clearFocus()
            viewModel.search("")
            updatePager()
        }
    }

    private fun setupBackPressDispatcher() {
        // The callback is enabled for the activity's whole life, so the system back action never
        // finishes the activity directly. The priority is: close the drawer, then close search,
        // and only then ask before exiting.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (binding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    binding.drawerLayout.closeDrawer(GravityCompat.START)
                } else if (binding.searchView.visibility == View.VISIBLE) {
                    hideSearchBar()
                } else {
                    showExitConfirmationDialog()
                }
            }
        })
    }

    private fun showExitConfirmationDialog() {
        // A plain dialog with no title bar and a transparent window background, so the exit
        // layout's own background and shape show. The width is 90% of the screen, for example
        // 1080px × 0.90 = 972px.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_exit)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.90).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        val btnCancel = dialog.findViewById<Button>(R.id.btnCancelExit)
        val btnConfirm = dialog.findViewById<Button>(R.id.btnConfirmExit)

        btnCancel.setOnClickListener {
            dialog.dismiss()
        }

        btnConfirm.setOnClickListener {
            dialog.dismiss()
            // finish closes only this activity. Other activities in the task are not touched.
            finish() // Exit application
        }

        // Make focused buttons pop up on Android TV devices
        if (TvFocusHelper.isTvDevice(this)) {
            TvFocusHelper.applyTvFocusEffect(btnCancel, 1.08f)
            TvFocusHelper.applyTvFocusEffect(btnConfirm, 1.08f)
        }

        dialog.show()
    }

    private fun showTelegramDialogIfNeeded() {
        // The last date shown is stored as a day-of-year and year pair. The -1 defaults never
        // match a real date, so the dialog shows on first launch.
        val prefs = getSharedPreferences("footmad_prefs", MODE_PRIVATE)
        val savedDay = prefs.getInt("telegram_dialog_day", -1)
        val savedYear = prefs.getInt("telegram_dialog_year", -1)
        
        val calendar = java.util.Calendar.getInstance()
        val currentDay = calendar.get(java.util.Calendar.DAY_OF_YEAR)
        val currentYear = calendar.get(java.util.Calendar.YEAR)
        
        // Both values must match. Day 45 of the next year therefore still counts as a new day.
        // Calendar uses the device's default time zone, so the day changes at local midnight.
        if (savedDay == currentDay && savedYear == currentYear) return
        
        // Save today's day and year so we show it only once a day
        prefs.edit().putInt("telegram_dialog_day", currentDay).putInt("telegram_dialog_year", currentYear).apply()
        
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_telegram_join)
        
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        
        dialog.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.90).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        
        // Back or a tap outside closes it, the same as the close button.
        dialog.setCancelable(true)
        
        val btnClose = dialog.findViewById<ImageButton>(R.id.btnCloseTelegram)
        val btnJoin = dialog.findViewById<Button>(R.id.btnJoinTelegram)
        
        btnClose.setOnClickListener {
            dialog.dismiss()
        }
        
        btnJoin.setOnClickListener {
            // openUrl catches a missing browser and shows a toast instead, so the dialog still
            // closes.
            openUrl(SecurityUtils.telegramUrl)
            dialog.dismiss()
        }
        
        if (TvFocusHelper.isTvDevice(this)) {
            TvFocusHelper.applyTvFocusEffect(btnClose, 1.12f)
            TvFocusHelper.applyTvFocusEffect(btnJoin, 1.08f)
        }
        
        dialog.show()
    }

    private fun setupRecyclerViews() {
        categoryAdapter = CategoryAdapter { category ->
            val idx = viewModel.categories.value?.indexOf(category) ?: 0
            binding.viewPager.setCurrentItem(idx, true)
            viewModel.filterByCategory(category)
        }
        
        binding.rvCategories.apply {
            layoutManager = LinearLayoutManager(this@MainActivity, LinearLayoutManager.HORIZONTAL, false)
            adapter = categoryAdapter
            visibility = View.GONE
        }
        
        pagerAdapter = CategoryPagerAdapter(
            onEventClick = { event ->
                val matchingChannel = event.channelsData.firstOrNull { it.type != "2" }
                if (matchingChannel != null) {
                    openPlayer(event, matchingChannel)
                } else {
                    Toast.makeText(this, "No supported stream for this match", Toast.LENGTH_SHORT).show()
                }
            },
            onChannelClick = { m3uChannel ->
                openM3uPlayer(m3uChannel)
            },
            onDynamicCategoryClick = { category ->
                val intent = Intent(this, CategoryChannelsActivity::class.java).apply {
                    putExtra("category_name", category.name)
                    putExtra("api_url", category.api)
                }
                startActivity(intent)
            }
        )
        binding.viewPager.adapter = pagerAdapter

        // Re-focus on the new page's first item when ViewPager slide page is changed by D-Pad
        if (TvFocusHelper.isTvDevice(this)) {
            // On TV, a page change by D-Pad moves focus into the new page's list after
            // requestTvDefaultFocus's delay.
            binding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    requestTvDefaultFocus()
                }
            })
        }
    }
    
    private fun setupBottomNavigation() {
        setupBlurView()

        // A Compose state read inside setContent, so writes from either a click or the section
        // observer recompose the bar with the new selection.
        val composeSelectedId = mutableStateOf(R.id.nav_live)
        
        binding.composeBottomNav.setContent {
            LiquidBottomNavigation(
                selectedItemId = composeSelectedId.value,
                onItemClick = { id ->
                    composeSelectedId.value = id
                    handleNavigationClick(id)
                }
            )
        }

        viewModel.currentSection.observe(this) { section ->
            composeSelectedId.value = when(section) {
                MainViewModel.Section.LIVE -> R.id.nav_live
                MainViewModel.Section.CATEGORIES -> R.id.nav_categories
                MainViewModel.Section.SPORTS -> R.id.nav_sports
                else -> R.id.nav_live
            }
            // Invalidate blur view
            binding.blurView.invalidate()
            // The blur is set up again on every section change, after the content behind it has
            // been replaced.
            setupBlurView()
        }
    }
    
    private fun setupBlurView() {
        // Blurs whatever is drawn inside blurTarget behind the bar, using the RenderScript-based
        // algorithm of the blur library with a fixed radius of 35.
        val radius = 35f

        val algorithm = RenderScriptBlur(this)
        
        binding.blurView.setupWith(binding.blurTarget, algorithm, 0.4f, true)
            .setBlurRadius(radius)
    }
    
    private fun setupStatusFilters() {
        // A tap on All always resets the status filter to ALL before the category dropdown opens.
        // The chip visuals update through the currentStatusFilter observer, not here.
        binding.chipAll.setOnClickListener {
            viewModel.setStatusFilter(MainViewModel.StatusFilter.ALL)
            showCategoryDropdown()
        }

        binding.chipLive.setOnClickListener {
            viewModel.setStatusFilter(MainViewModel.StatusFilter.LIVE)
        }

        binding.chipRecent.setOnClickListener {
            viewModel.setStatusFilter(MainViewModel.StatusFilter.RECENT)
        }

        binding.chipUpcoming.setOnClickListener {
            viewModel.setStatusFilter(MainViewModel.StatusFilter.UPCOMING)
        }
    }

    private fun showCategoryDropdown() {
        val popup = ListPopupWindow(this)
        popup.anchorView = binding.chipAll
        
        // Falls back to a single "All" entry when categories have not loaded yet.
        val categoriesList = viewModel.categories.value ?: listOf("All")
        
        // The list is captured when the popup opens. The position in the click handler therefore
        // indexes exactly what was shown, even if categories change while the popup is open.
        val adapter = android.widget.ArrayAdapter(this, R.layout.item_dropdown_category, R.id.tvDropdownItem, categoriesList)
        popup.setAdapter(adapter)
        
        // Set dropdown width and position just below
        popup.width = (160 * resources.displayMetrics.density).toInt()
        popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
        
        // Ensure background matches our custom popup menu background
        popup.setBackgroundDrawable(ContextCompat.getDrawable(this, R.drawable.bg_dropdown_menu))
        
        // Modal, so a tap outside only dismisses the popup and does not reach the views
        // underneath.
        popup.isModal = true
        popup.setOnItemClickListener { _, _, position, _ ->
            val selectedCategory = categoriesList[position]
            viewModel.filterByCategory(selectedCategory)
            // The pager is refreshed directly after the category filter changes.
            updatePager()
            popup.dismiss()
        }
        
        popup.show()
    }

    /**
     * Setting a background resource also applies the drawable's own padding to the view. Saving
     * and restoring the four paddings keeps the chip content from shifting when switching between
     * the selected and unselected backgrounds.
     */
    private fun setSafeBackgroundResource(view: View, resId: Int) {
        val p = view.paddingLeft
        val pt = view.paddingTop
        val pr = view.paddingRight
        val pb = view.paddingBottom
        view.setBackgroundResource(resId)
        view.setPadding(p, pt, pr, pb)
    }

    /**
     * Exactly one chip, the one matching filter, gets the selected background, a visible check
     * icon and the primary text color. The other three get the unselected background and the
     * secondary color.
     */
    private fun updateStatusFilterSelection(filter: MainViewModel.StatusFilter) {
        val selectedBg = R.drawable.bg_chip_selected
        val unselectedBg = R.drawable.bg_chip_unselected

        val primaryColor = ContextCompat.getColor(this, R.color.text_primary)
        val secondaryColor = ContextCompat.getColor(this, R.color.text_secondary)

        // All tab
        val isAll = filter == MainViewModel.StatusFilter.ALL
        setSafeBackgroundResource(binding.chipAll, if (isAll) selectedBg else unselectedBg)
        binding.ivChipAllCheck.visibility = if (isAll) View.VISIBLE else View.GONE
        binding.tvChipAll.setTextColor(if (isAll) primaryColor else secondaryColor)
        
        // Ensure check icon inside All chip matches selected state
        binding.ivChipAllCheck.imageTintList = android.content.res.ColorStateList.valueOf(primaryColor)
        
        // Ensure dropdown arrow updates color/tint so it's clearly visible over primary background when selected
        binding.ivChipAllArrow.imageTintList = android.content.res.ColorStateList.valueOf(
            if (isAll) primaryColor else secondaryColor
        )

        // Live tab
        val isLive = filter == MainViewModel.StatusFilter.LIVE
        setSafeBackgroundResource(binding.chipLive, if (isLive) selectedBg else unselectedBg)
        binding.ivChipLiveCheck.visibility = if (isLive) View.VISIBLE else View.GONE
        binding.tvChipLive.setTextColor(if (isLive) primaryColor else secondaryColor)
        binding.ivChipLiveCheck.imageTintList = android.content.res.ColorStateList.valueOf(primaryColor)

        // Recent tab
        val isRecent = filter == MainViewModel.StatusFilter.RECENT
        setSafeBackgroundResource(binding.chipRecent, if (isRecent) selectedBg else unselectedBg)
        binding.ivChipRecentCheck.visibility = if (isRecent) View.VISIBLE else View.GONE
        binding.tvChipRecent.setTextColor(if (isRecent) primaryColor else secondaryColor)
        binding.ivChipRecentCheck.imageTintList = android.content.res.ColorStateList.valueOf(primaryColor)

        // Upcoming tab
        val isUpcoming = filter == MainViewModel.StatusFilter.UPCOMING
        setSafeBackgroundResource(binding.chipUpcoming, if (isUpcoming) selectedBg else unselectedBg)
        binding.ivChipUpcomingCheck.visibility = if (isUpcoming) View.VISIBLE else View.GONE
        binding.tvChipUpcoming.setTextColor(if (isUpcoming) primaryColor else secondaryColor)
        binding.ivChipUpcomingCheck.imageTintList = android.content.res.ColorStateList.valueOf(primaryColor)
        // Showing or hiding a check icon changes chip widths, so the row is laid out again.
        forceChipsRemeasure()
    }

    private fun forceChipsRemeasure() {
        // Posted so the layout request runs after the current batch of text and visibility
        // changes. Both the inner container and its scrolling parent are asked, so chips whose
        // label or icon changed get new widths.
        binding.layoutStatusFiltersContainer.post {
            binding.layoutStatusFiltersContainer.requestLayout()
            binding.layoutStatusFiltersContainer.invalidate()
            binding.scrollStatusFilters.requestLayout()
            binding.scrollStatusFilters.invalidate()
        }
    }
    
    private fun handleNavigationClick(itemId: Int) {
        // The search is cleared before the section changes, so the pager refresh triggered by the
        // new section does not use a stale query.
        hideSearchBar() // Hide search bar on navigation change
        // Jumps to page 0 without animation before the section changes.
        binding.viewPager.setCurrentItem(0, false) // Reset slider to first page when changing sections
        
        // The category strip stays hidden in every section. The status chips show only in LIVE. An
        // unknown id runs only the two steps above.
        when (itemId) {
            R.id.nav_live -> {
                viewModel.setSection(MainViewModel.Section.LIVE)
                binding.rvCategories.visibility = View.GONE
                binding.scrollStatusFilters.visibility = View.VISIBLE
            }
            R.id.nav_categories -> {
                viewModel.setSection(MainViewModel.Section.CATEGORIES)
                binding.rvCategories.visibility = View.GONE
                binding.scrollStatusFilters.visibility = View.GONE
            }
            R.id.nav_sports -> {
                viewModel.setSection(MainViewModel.Section.SPORTS)
                binding.rvCategories.visibility = View.GONE
                binding.scrollStatusFilters.visibility = View.GONE
            }
        }
    }
    
    private fun setupHeaderButtons() {
        binding.btnSearch.setOnClickListener {
            // Works as a toggle. Closing hides the field, shows the bottom bar again and clears
            // the query. setQuery changes the field's text, so the query-change listener from
            // setupSearchView also runs and refreshes the pager.
            if (binding.searchView.visibility == View.VISIBLE) {
                binding.searchView.visibility = View.GONE
                binding.bottomNavCard.visibility = View.VISIBLE // Unhide when closing
                binding.searchView.setQuery("", false)
                viewModel.search("")
            } else {
                binding.searchView.visibility = View.VISIBLE
                binding.bottomNavCard.visibility = View.GONE // Hide when opening
                // isIconified = false expands the field. The bottom bar stays hidden for as long
                // as searching goes on.
                binding.searchView.isIconified = false
                binding.searchView.requestFocus()
            }
        }
        
        binding.btnMenu.setOnClickListener {
            binding.drawerLayout.openDrawer(GravityCompat.START)
        }
        
        // Setup Notification Icon Click
        binding.flNotifications.setOnClickListener {
            startActivity(Intent(this, NotificationActivity::class.java))
        }

        // Setup Notice Click -> Open Telegram Link
        binding.tvNotice.setOnClickListener {
            openUrl(SecurityUtils.telegramUrl)
        }

        // Setup manual refresh button click
        binding.btnRefresh.setOnClickListener {
            // The spinner is set before fetching, so updateSkeletonState sees isRefreshing and
            // keeps the current list visible rather than switching to the shimmer.
            binding.swipeRefresh.isRefreshing = true
            viewModel.fetchData()
        }
        
        // The drawer menu listener is set here, together with the header's menu button.
        setupNavigationDrawer()
    }

    private fun observeNotifications() {
        // Collected in lifecycleScope, so badge updates keep running while the activity is paused
        // and stop when it is destroyed. collectLatest drops an unfinished update when a newer
        // list arrives.
        lifecycleScope.launch {
            notificationRepository.notifications.collectLatest { NotificationBadgeUpdater(this@MainActivity).update(it) }
        }
    }
    
    private fun setupNavigationDrawer() {
        // Every item closes the drawer, and returning true marks it as handled. An unknown id only
        // closes the drawer.
        binding.navigationView.setNavigationItemSelectedListener { menuItem ->
            when (menuItem.itemId) {
                R.id.nav_network_stream -> {
                    val intent = Intent(this, NetworkStreamActivity::class.java)
                    startActivity(intent)
                }
                R.id.nav_playlist -> {
                    val intent = Intent(this, PlaylistActivity::class.java)
                    startActivity(intent)
                }
                R.id.nav_cric_score -> {
                    // The score pages open in WebViewActivity, with the URL and title passed under
                    // the extra keys it reads.
                    val intent = Intent(this, WebViewActivity::class.java).apply {
                        putExtra("extra_url", "https://crex.live")
                        putExtra("extra_title", "Cric Score")
                    }
                    startActivity(intent)
                }
                R.id.nav_foot_score -> {
                    val intent = Intent(this, WebViewActivity::class.java).apply {
                        putExtra("extra_url", "https://www.fotmob.com")
                        putExtra("extra_title", "Foot Score")
                    }
                    startActivity(intent)
                }
                R.id.nav_floating_player -> {
                    showFloatingPlayerDialog()
                }
                R.id.nav_copyright -> {
                    showCopyrightDialog()
                }
                R.id.nav_telegram -> {
                    openUrl(SecurityUtils.telegramUrl)
                }
                R.id.nav_contact -> {
                    openContactEmail()
                }
                R.id.nav_share -> {
                    shareApp()
                }
                R.id.nav_update_app -> {
                    checkForUpdate()
                }
                R.id.nav_exit -> {
                    showExitConfirmationDialog()
                }
            }
            binding.drawerLayout.closeDrawer(GravityCompat.START)
            true
        }
    }

    private fun showFloatingPlayerDialog() {
        // Settings are written to preferences as soon as they change, so closing by button, back
        // or an outside tap all keep them. There is no save step.
        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_floating_player)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.92).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        dialog.setCancelable(true)

        val prefs = getSharedPreferences("footmad_prefs", MODE_PRIVATE)

        val switchFloatingPlayer = dialog.findViewById<android.widget.Switch>(R.id.switchFloatingPlayer)
        val tvMultiFloating = dialog.findViewById<android.widget.TextView>(R.id.tvMultiFloating)
        val btnMultiFloating = dialog.findViewById<View>(R.id.btnMultiFloating)
        val btnCloseFloating = dialog.findViewById<Button>(R.id.btnCloseFloating)

        // Initialize state
        switchFloatingPlayer.isChecked = prefs.getBoolean("floating_player_enabled", false)
        // The stored value is the option's display text, shown as is. The elvis covers a null
        // returned through the platform type.
        tvMultiFloating.text = prefs.getString("multi_floating", "Disable") ?: "Disable"

        // Save settings on toggle change
        switchFloatingPlayer.setOnCheckedChangeListener { _, isChecked ->
            prefs.edit().putBoolean("floating_player_enabled", isChecked).apply()
        }

        // Each menu item's id is its index in options, so the click maps straight back. The third
        // entry has id 2 and stores "THREE".
        val options = arrayOf("Disable", "TWO", "THREE", "FOUR", "FIVE (MAX)")
        btnMultiFloating.setOnClickListener {
            val popup = android.widget.PopupMenu(this, btnMultiFloating)
            options.forEachIndexed { index, option ->
                popup.menu.add(0, index, index, option)
            }
            popup.setOnMenuItemClickListener { menuItem ->
                val selected = options[menuItem.itemId]
                tvMultiFloating.text = selected
                prefs.edit().putString("multi_floating", selected).apply()
                true
            }
            popup.show()
        }

        btnCloseFloating.setOnClickListener {
            dialog.dismiss()
        }

        dialog.show()
    }
    
    private fun openContactEmail() {
        try {
            // ACTION_SENDTO with a mailto: URI offers only email apps. With none installed,
            // startActivity throws ActivityNotFoundException and the catch opens the link from
            // SecurityUtils instead.
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = Uri.parse("mailto:")
                putExtra(Intent.EXTRA_EMAIL, arrayOf(SecurityUtils.supportEmail))
                putExtra(Intent.EXTRA_SUBJECT, "FOOTMAD App Support")
            }
            startActivity(emailIntent)
        } catch (e: Exception) {
            openUrl(SecurityUtils.telegramUrl) // Fallback to telegram if no email app installed
        }
    }

    private fun shareApp() {
        try {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, "FOOTMAD - Live Sports Streaming")
                putExtra(Intent.EXTRA_TEXT, SecurityUtils.shareText)
            }
            // The chooser lets the user pick a sharing app. If starting it fails, a toast is
            // shown.
            startActivity(Intent.createChooser(shareIntent, "Share FOOTMAD"))
        } catch (e: Exception) {
            Toast.makeText(this, "Could not share", Toast.LENGTH_SHORT).show()
        }
    }

    private fun checkForUpdate() {
        Toast.makeText(this, "Checking for updates...", Toast.LENGTH_SHORT).show()
        // Runs the same update check as at startup, with a toast first because the drawer action
        // is manual.
        AppUpdateManager(this).checkForUpdate()
    }

    private fun openUrl(url: String) {
        try {
            // Any failure to parse or open the link, such as no app handling ACTION_VIEW, ends in
            // a toast rather than a crash.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            Toast.makeText(this, "Could not open link", Toast.LENGTH_SHORT).show()
        }
    }
    
    private fun showCopyrightDialog() {
        // The null button listener means OK only dismisses the dialog.
        MaterialAlertDialogBuilder(this)
            .setTitle("Copyright")
            .setMessage("FOOTMAD does not stream any of the channels included in this Application, all streaming links are available on third party websites freely on the internet. FOOTMAD only gives way to access of the copyrighted owner")
            .setPositiveButton("OK", null)
            .show()
    }
    
    private fun setupSearchView() {
        // Every keystroke filters and refreshes the pager, and submit repeats the same work.
        // Returning true marks both events as handled, so SearchView runs no default submit
        // action.
        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                query?.let {
                    viewModel.search(it)
                    updatePager()
                }
                return true
            }
            
            override fun onQueryTextChange(newText: String?): Boolean {
                newText?.let {
                    viewModel.search(it)
                    updatePager()
                }
                return true
            }
        })
        
        // Returning true stops SearchView's own close handling. hideSearchBar clears and hides the
        // field instead.
        binding.searchView.setOnCloseListener {
            hideSearchBar()
            true
        }

        // Hide the search bar when the soft keyboard is dismissed
        var isKeyboardVisible = false
        // Runs on every layout pass of the window for as long as the view tree exists. The
        // keyboard counts as open when the hidden bottom part of the window is more than 15% of
        // the root height. With a 2000px root and a visible frame bottom of 1400, 600 > 300, so it
        // is open.
        binding.root.viewTreeObserver.addOnGlobalLayoutListener {
            val r = android.graphics.Rect()
            binding.root.getWindowVisibleDisplayFrame(r)
            val screenHeight = binding.root.rootView.height
            val keypadHeight = screenHeight - r.bottom
            val isVisible = keypadHeight > screenHeight * 0.15
            // Only the change from open to closed hides the search bar. A layout with the keyboard
            // closed all along does nothing.
            if (isKeyboardVisible && !isVisible) {
                hideSearchBar()
            }
            isKeyboardVisible = isVisible
        }
    }
    
    private fun setupSwipeRefresh() {
        // The gesture has already set isRefreshing, so the skeleton logic keeps the current items
        // on screen.
        binding.swipeRefresh.setOnRefreshListener {
            hideSearchBar() // Hide search bar on refresh
            viewModel.fetchData()
        }
        binding.swipeRefresh.setColorSchemeResources(
            R.color.brand_lime,
            R.color.accent,
            R.color.success
        )
    }
    
    private fun setupRetryButton() {
        // The error view is not hidden here. It goes away when the view model's error LiveData
        // emits null.
        binding.btnRetry.setOnClickListener {
            viewModel.fetchData()
        }
        if (TvFocusHelper.isTvDevice(this)) {
            TvFocusHelper.applyTvFocusEffect(binding.btnRetry, 1.08f)
        }
    }
    
    /**
     * Most observers both rebuild the pager and re-evaluate the loading visuals, reading
     * isLoading's current value directly. Whichever LiveData changes, the screen ends up
     * consistent with all of them. currentSection has a second observer in setupBottomNavigation,
     * and both run.
     */
    private fun observeViewModel() {
        viewModel.currentSection.observe(this) { section ->
            binding.scrollStatusFilters.visibility = if (section == MainViewModel.Section.LIVE) View.VISIBLE else View.GONE
            updateNoticeVisibility(viewModel.notice.value, section)
            updatePager()
            updateSkeletonState(viewModel.isLoading.value == true)
        }
        
        viewModel.events.observe(this) { eventsData ->
            categoryAdapter.setEvents(eventsData)
            updatePager()
            updateSkeletonState(viewModel.isLoading.value == true)
        }
        viewModel.m3uChannels.observe(this) {
            updatePager()
            updateSkeletonState(viewModel.isLoading.value == true)
        }
        viewModel.dynamicCategories.observe(this) {
            updatePager()
            updateSkeletonState(viewModel.isLoading.value == true)
        }
        
        // In LIVE, the empty view follows the filtered event list. Outside LIVE, the
        // filteredM3uChannels observer below handles it.
        viewModel.filteredEvents.observe(this) { filtered ->
            if (viewModel.currentSection.value == MainViewModel.Section.LIVE) {
                updateEmptyState(filtered.isEmpty())
                updatePager()
            }
        }
        
        viewModel.filteredM3uChannels.observe(this) { filtered ->
            if (viewModel.currentSection.value != MainViewModel.Section.LIVE) {
                updateEmptyState(filtered.isEmpty())
            }
            // The cache gets the full, unfiltered channel list each time the filtered list
            // changes.
            ChannelCache.channels = viewModel.m3uChannels.value ?: emptyList()
        }
        
        viewModel.categories.observe(this) { categories ->
            categoryAdapter.updateCategories(categories)
            updatePager()
            updateSkeletonState(viewModel.isLoading.value == true)
        }
        
        viewModel.isLoading.observe(this) { isLoading ->
            updateSkeletonState(isLoading)
        }
        
        viewModel.currentStatusFilter.observe(this) { filter ->
            updateStatusFilterSelection(filter)
            // The pager is rebuilt whenever the status filter changes.
            updatePager() // Refresh the slider pager to show dynamically filtered categories
        }
        
        viewModel.statusCounts.observe(this) { counts ->
            val selectedCategory = viewModel.selectedCategory
            // With a category chosen, the All chip shows its name instead. "Tennis" with 12
            // matches reads "Tennis (12)".
            binding.tvChipAll.text = if (selectedCategory == "All") {
                "All (${counts.all})"
            } else {
                "$selectedCategory (${counts.all})"
            }
            binding.tvChipLive.text = "Live (${counts.live})"
            binding.tvChipRecent.text = "Recent (${counts.recent})"
            binding.tvChipUpcoming.text = "Upcoming (${counts.upcoming})"
            // New count labels change chip widths, so the row is laid out again.
            forceChipsRemeasure()
        }
    }
    
    /**
     * Chooses between the shimmer skeleton and the pull-to-refresh spinner. hasCached reflects
     * categories, while hasContent reflects events in LIVE and dynamicCategories in other
     * sections. A null list counts as empty.
     */
    private fun updateSkeletonState(isLoading: Boolean) {
        val section = viewModel.currentSection.value ?: MainViewModel.Section.LIVE
        val categories = viewModel.categories.value
        val hasCached = categories != null && categories.isNotEmpty()
        val hasContent = when (section) {
            MainViewModel.Section.LIVE -> {
                val events = viewModel.events.value
                events != null && events.isNotEmpty()
            }
            else -> {
                val dynamic = viewModel.dynamicCategories.value
                dynamic != null && dynamic.isNotEmpty()
            }
        }
        
        if (isLoading) {
            val isShimmerVisible = binding.shimmerSkeleton.root.visibility == View.VISIBLE
            
            // isRefreshing is true when a swipe or btnRefresh started the fetch.
            if (binding.swipeRefresh.isRefreshing) {
                // Manual pull-to-refresh or background poll
                if (hasContent) {
                    // We have existing items shown! Activity indicator on top, keep the list untouched!
                    binding.shimmerSkeleton.root.visibility = View.GONE
                } else {
                    // No items shown? Show the shimmer skeleton screen
                    binding.shimmerSkeleton.root.visibility = View.VISIBLE
                }
            } else {
                // When not refreshing, the two conditions cover every case, so one branch always
                // runs. A list already on screen gets the spinner on top. A first launch with no
                // events, or a shimmer already showing, keeps or shows the shimmer and hides the
                // pager.
                if (hasContent && !isShimmerVisible) {
                    // Keep showing saved items with the refresh indicator
                    binding.swipeRefresh.isRefreshing = true
                    binding.shimmerSkeleton.root.visibility = View.GONE
                } else if (!hasContent || isShimmerVisible) {
                    // Empty cache local state -> Show shimmer placeholders
                    binding.swipeRefresh.isRefreshing = false
                    binding.shimmerSkeleton.root.visibility = View.VISIBLE
                    binding.viewPager.visibility = View.GONE
                }
            }
            
            // Format skeleton layouts accordingly
            if (binding.shimmerSkeleton.root.visibility == View.VISIBLE) {
                // The category row of the skeleton shows only when no categories are cached. LIVE
                // shows the event skeleton, and other sections show the channel skeleton.
                binding.shimmerSkeleton.containerCategorySkeleton.visibility = if (hasCached) View.GONE else View.VISIBLE
                if (section == MainViewModel.Section.LIVE) {
                    binding.shimmerSkeleton.containerEventSkeleton.visibility = View.VISIBLE
                    binding.shimmerSkeleton.containerChannelSkeleton.visibility = View.GONE
                } else {
                    binding.shimmerSkeleton.containerEventSkeleton.visibility = View.GONE
                    binding.shimmerSkeleton.containerChannelSkeleton.visibility = View.VISIBLE
                }
            }
        } else {
            // Finished loading
            binding.swipeRefresh.isRefreshing = false
            binding.shimmerSkeleton.root.visibility = View.GONE
            
            // Evaluate empty status
            val isEmpty = if (section == MainViewModel.Section.LIVE) {
                // A null list counts as empty here, as in the checks above.
                viewModel.filteredEvents.value?.isEmpty() ?: true
            } else {
                viewModel.dynamicCategories.value?.isEmpty() ?: true
            }
            updateEmptyState(isEmpty)
            
            if (TvFocusHelper.isTvDevice(this)) {
                // On TV, focus moves into the content after every finished load.
                requestTvDefaultFocus()
            }
        }
        
        // Called on every load: the observers of the last call are dropped, so each is added once.
        viewModel.error.removeObservers(this)
        viewModel.error.observe(this) { error ->
            if (error != null) {
                showErrorState(error)
            } else {
                hideErrorState()
            }
        }
        
        viewModel.notice.removeObservers(this)
        viewModel.notice.observe(this) { notice ->
            updateNoticeVisibility(notice, viewModel.currentSection.value)
        }
    }
    
    private fun updatePager() {
        // Reads the current values, using empty lists for null LiveData, and hands everything to
        // the adapter in one call with a single "All" page title. The query comes from the view,
        // so callers must update the field first.
        val section = viewModel.currentSection.value ?: MainViewModel.Section.LIVE
        val filteredEventsList = viewModel.filteredEvents.value ?: emptyList()
        val m3uList = viewModel.m3uChannels.value ?: emptyList()
        val dynamicCategories = viewModel.dynamicCategories.value ?: emptyList()
        val searchQuery = binding.searchView.query.toString()
        
        pagerAdapter.setData(listOf("All"), section, filteredEventsList, m3uList, dynamicCategories, searchQuery)
    }

    private fun updateNoticeVisibility(noticeText: String?, section: MainViewModel.Section?) {
        if (!noticeText.isNullOrBlank() && section == MainViewModel.Section.LIVE) {
            binding.tvNotice.visibility = View.VISIBLE
            binding.tvNotice.text = noticeText
            // A marquee TextView scrolls only while it is selected, which the ticker needs.
            binding.tvNotice.isSelected = true
        } else {
            binding.tvNotice.visibility = View.GONE
        }
    }
    
    private fun updateEmptyState(isEmpty: Boolean) {
        // The empty view shows only when the list is empty, nothing is loading, and the shimmer is
        // hidden.
        val loading = viewModel.isLoading.value == true
        val shimmerVisible = binding.shimmerSkeleton.root.visibility == View.VISIBLE
        binding.emptyState.visibility = if (isEmpty && !loading && !shimmerVisible) View.VISIBLE else View.GONE
        
        // When the list is empty, the pager is hidden even if the empty view is held back by
        // loading or the shimmer. The message is set only while the empty view is visible.
        if (isEmpty) {
            binding.viewPager.visibility = View.GONE
            if (binding.emptyState.visibility == View.VISIBLE) {
                val section = viewModel.currentSection.value
                binding.tvEmptyMessage.text = if (section == MainViewModel.Section.LIVE) {
                    "No events found"
                } else {
                    "No categories found"
                }
            }
        } else if (!shimmerVisible) {
            // Keep the pager hidden while the skeleton is shown
            binding.viewPager.visibility = View.VISIBLE
        }
    }
    
    private fun showErrorState(message: String) {
        // The pager and the empty view are hidden so the error view is shown alone.
        binding.errorState.visibility = View.VISIBLE
        binding.tvErrorMessage.text = message
        binding.viewPager.visibility = View.GONE
        binding.emptyState.visibility = View.GONE
    }
    
    private fun hideErrorState() {
        // Only the error view is hidden. The pager comes back on the next updateEmptyState call
        // with a non-empty list.
        binding.errorState.visibility = View.GONE
    }
    
    private fun openPlayer(event: Event, channel: Channel) {
        val events = viewModel.events.value ?: emptyList()
        // The full event list goes into the shared cache before the player starts. The player gets
        // related events from there, and only the clicked event and channel travel as extras.
        EventCache.events = events
        val intent = Intent(this, PlayerActivity::class.java).apply {
            putExtra("extra_event", event)
            putExtra("extra_channel", channel)
            // Pass ad link if ad should show
            val adLink = AdManager.getAdLinkIfShouldShow(this@MainActivity)
            // The ad extra is added only when AdManager returns a link for this launch.
            if (adLink != null) {
                putExtra("EXTRA_AD_URL", adLink)
            }
        }
        startActivity(intent)
    }
    
    private fun openM3uPlayer(m3uChannel: M3uChannel) {
        // Channel players get their list from ChannelCache, which the filteredM3uChannels observer
        // keeps filled, so only the clicked channel is passed here.
        val intent = Intent(this, TvPlayerActivity::class.java).apply {
            putExtra("extra_channel", m3uChannel)
            val adLink = AdManager.getAdLinkIfShouldShow(this@MainActivity)
            if (adLink != null) {
                putExtra("EXTRA_AD_URL", adLink)
            }
        }
        startActivity(intent)
    }

    private fun requestTvDefaultFocus() {
        // Returns at once on non-TV devices, so callers need not check.
        if (!TvFocusHelper.isTvDevice(this)) return
        
        // Use a slight delay to allow the Shimmer skeleton overlay to hide 
        // and the dynamic panels' views to be fully measured and drawn
        binding.root.postDelayed({
            val innerRecyclerView = binding.viewPager.getChildAt(0) as? RecyclerView
            val currentHolder = innerRecyclerView?.findViewHolderForAdapterPosition(binding.viewPager.currentItem)
            val pageViewHolder = currentHolder as? CategoryPagerAdapter.PageViewHolder
            val rv = pageViewHolder?.recyclerView
            
            // Same choice as the chip down key: the current page's first attached child, or else
            // the list itself, when the list has items.
            if (rv != null && rv.adapter != null && rv.adapter!!.itemCount > 0) {
                val firstChild = rv.getChildAt(0)
                if (firstChild != null) {
                    firstChild.requestFocus()
                } else {
                    rv.requestFocus()
                }
                return@postDelayed
            }
            
            // Fallback to Chip All if no items are loaded
            if (binding.chipAll.visibility == View.VISIBLE) {
                binding.chipAll.requestFocus()
            }
        }, 500)
    }
    
    private fun startBlinkingLiveIcon() {
        // Intentionally empty
    }
}
