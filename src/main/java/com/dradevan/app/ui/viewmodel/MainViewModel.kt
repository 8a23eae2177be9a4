/*
 * Loads the events feed through EventsRepository and turns it into observable lists for the main
 * screen. These are the raw events, a category list led by "All", the API's categories and
 * channels, a filtered event list and per-status counts. Every filter setter stores its choice and
 * then reruns applyFilters, which rebuilds the filtered events, the counts and the search-filtered
 * channels from the last loaded data. Loading runs in viewModelScope, so results are published on
 * the main thread. A background refresh updates data silently and leaves the error and loading
 * state as they were.
 */
package com.dradevan.app.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dradevan.app.data.model.DynamicCategory
import com.dradevan.app.data.model.Event
import com.dradevan.app.data.model.M3uChannel
import com.dradevan.app.data.repository.EventsRepository
import kotlinx.coroutines.launch

/**
 * Holds the main screen's data: the API's events, categories and channels, and the filters the
 * user picked (section, category, status, search).
 */
class MainViewModel : ViewModel() {

    enum class Section { LIVE, CATEGORIES, SPORTS }

    /** Event statuses: LIVE 1, RECENT 2 (ended), UPCOMING 0. */
    enum class StatusFilter(val status: Int?) { ALL(null), LIVE(1), RECENT(2), UPCOMING(0) }

    data class StatusCounts(val all: Int, val live: Int, val recent: Int, val upcoming: Int)

    private val repository = EventsRepository()

    private val _events = MutableLiveData<List<Event>>()
    val events: LiveData<List<Event>> = _events
    private val _categories = MutableLiveData<List<String>>()
    val categories: LiveData<List<String>> = _categories
    private val _dynamicCategories = MutableLiveData<List<DynamicCategory>>()
    val dynamicCategories: LiveData<List<DynamicCategory>> = _dynamicCategories
    private val _m3uChannels = MutableLiveData<List<M3uChannel>>()
    val m3uChannels: LiveData<List<M3uChannel>> = _m3uChannels
    private val _filteredEvents = MutableLiveData<List<Event>>()
    val filteredEvents: LiveData<List<Event>> = _filteredEvents
    private val _filteredM3uChannels = MutableLiveData<List<M3uChannel>>()
    val filteredM3uChannels: LiveData<List<M3uChannel>> = _filteredM3uChannels
    private val _statusCounts = MutableLiveData<StatusCounts>()
    val statusCounts: LiveData<StatusCounts> = _statusCounts
    private val _notice = MutableLiveData<String?>()
    val notice: LiveData<String?> = _notice
    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error
    private val _currentSection = MutableLiveData(Section.LIVE)
    val currentSection: LiveData<Section> = _currentSection
    private val _currentStatusFilter = MutableLiveData(StatusFilter.ALL)
    val currentStatusFilter: LiveData<StatusFilter> = _currentStatusFilter

    /**
     * "All" doubles as the no-category value, and applyFilters compares against it literally.
     */
    var selectedCategory = "All"
        private set
    /**
     * Kept trimmed, so "  two " matches the same as "two".
     */
    private var searchQuery = ""

    init {
        // The first load takes the splash's prefetch when there is one.
        load(forceRefresh = false, isBackground = false)
    }

    /** Fetches the API again; a background fetch (the poll) shows no loading state. */
    fun fetchData(isBackground: Boolean = false) = load(forceRefresh = true, isBackground = isBackground)

    fun retryFetch() = fetchData()

    /**
     * Both entry points come here; forceRefresh is false only for the first load from init.
     */
    private fun load(forceRefresh: Boolean, isBackground: Boolean) {
        viewModelScope.launch {
            if (!isBackground) _isLoading.value = true
            // On a failed background fetch, the old data and any shown error stay as they were.
            repository.getEvents(forceRefresh).onSuccess { response ->
                val events = response.events.orEmpty()
                _error.value = null
                _notice.value = response.notice
                _dynamicCategories.value = response.categories.orEmpty()
                _m3uChannels.value = response.channels.orEmpty()
                // Example: event categories Football, "", Cricket, Football give All, Football,
                // Cricket; blanks are dropped and first-seen order is kept.
                _categories.value = listOf("All") + events.map { it.category }.filter { it.isNotBlank() }.distinct()
                // Both _events and _m3uChannels must be written before applyFilters, which reads
                // their current values.
                _events.value = events
                applyFilters()
            }.onFailure { e ->
                if (!isBackground) _error.value = e.message ?: "Failed to load events"
            }
            // Runs after either branch, so the spinner clears on success and on failure.
            if (!isBackground) _isLoading.value = false
        }
    }

    /**
     * Only records the section; no filtered list is rebuilt.
     */
    fun setSection(section: Section) {
        _currentSection.value = section
    }

    fun setStatusFilter(filter: StatusFilter) {
        _currentStatusFilter.value = filter
        applyFilters()
    }

    fun filterByCategory(category: String) {
        selectedCategory = category
        applyFilters()
    }

    fun search(query: String) {
        searchQuery = query.trim()
        applyFilters()
    }

    private fun applyFilters() {
        // Example: with Football selected, events in "football" also match, since the comparison
        // ignores case.
        val inCategory = _events.value.orEmpty().filter {
            selectedCategory == "All" || it.category.equals(selectedCategory, ignoreCase = true)
        }
        // ALL carries a null status, which the next filter treats as no status condition.
        val status = _currentStatusFilter.value?.status
        _filteredEvents.value = inCategory.filter { event ->
            (status == null || event.eventInfo.status == status) && matchesSearch(event)
        }
        // Counts come from the category-filtered list before status and search apply, so a tab's
        // number stays put while the user types. Example: 5 Football events, 2 live and 3
        // upcoming, with LIVE chosen and search "zzz" give an empty list but counts 5, 2, 0, 3.
        _statusCounts.value = StatusCounts(
            all = inCategory.size,
            live = inCategory.count { it.eventInfo.status == 1 },
            recent = inCategory.count { it.eventInfo.status == 2 },
            upcoming = inCategory.count { it.eventInfo.status == 0 }
        )
        // Channels ignore category and status and follow only the search; an empty query keeps
        // every channel, since every string contains "".
        _filteredM3uChannels.value = _m3uChannels.value.orEmpty().filter { it.name.contains(searchQuery, ignoreCase = true) }
    }

    /**
     * An event matches when any one of its title, event name or either team name contains the
     * query, ignoring case.
     */
    private fun matchesSearch(event: Event): Boolean = searchQuery.isEmpty() ||
        listOf(event.title, event.eventInfo.eventName, event.eventInfo.teamA, event.eventInfo.teamB)
            .any { it.contains(searchQuery, ignoreCase = true) }
}
