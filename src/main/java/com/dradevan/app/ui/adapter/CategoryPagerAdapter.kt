/*
 * Supplies the pages of a paged category view, and each page holds an inner list that is rebuilt
 * whenever the page is bound. In the LIVE section there is one page per category name, showing
 * that category's events narrowed by the search query. In every other section there is a single
 * page with a grid of dynamic categories. setData replaces all inputs at once and redraws every
 * page, so callers pass the full state on each change. Clicks on events and on dynamic categories
 * go to the callbacks given at construction.
 */
package com.dradevan.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dradevan.app.R
import com.dradevan.app.data.model.DynamicCategory
import com.dradevan.app.data.model.Event
import com.dradevan.app.data.model.M3uChannel
import com.dradevan.app.ui.viewmodel.MainViewModel
import com.dradevan.app.util.TvFocusHelper

class CategoryPagerAdapter(
    private val onEventClick: (Event) -> Unit,
    private val onChannelClick: (M3uChannel) -> Unit,
    private val onDynamicCategoryClick: (DynamicCategory) -> Unit
) : RecyclerView.Adapter<CategoryPagerAdapter.PageViewHolder>() {

    private var categories: List<String> = emptyList()
    private var section: MainViewModel.Section = MainViewModel.Section.LIVE
    private var allEvents: List<Event> = emptyList()
    private var allM3uChannels: List<M3uChannel> = emptyList()
    private var dynamicCategories: List<DynamicCategory> = emptyList()
    private var searchQuery: String = ""

    inner class PageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val recyclerView: RecyclerView = view.findViewById(R.id.rvPageList)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category_page, parent, false)
        return PageViewHolder(view)
    }

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        // Outside LIVE, getItemCount reports one page even when categories is empty, and this
        // fallback avoids indexing an empty list.
        val category = if (categories.isNotEmpty()) categories[position] else "All"
        val context = holder.itemView.context

        if (section == MainViewModel.Section.LIVE) {
            // The category filter runs first, then the search filter. "All" keeps every event, and
            // this check is case-sensitive. A non-empty query keeps an event if its title, event
            // name or either team name contains it, ignoring case.
            val filtered = allEvents.let { list ->
                if (category == "All") list else list.filter { it.category.equals(category, ignoreCase = true) }
            }.let { list ->
                if (searchQuery.isEmpty()) list else list.filter {
                    it.title.contains(searchQuery, ignoreCase = true) ||
                    it.eventInfo.eventName.contains(searchQuery, ignoreCase = true) ||
                    it.eventInfo.teamA.contains(searchQuery, ignoreCase = true) ||
                    it.eventInfo.teamB.contains(searchQuery, ignoreCase = true)
                }
            }

            // A new adapter and layout manager are created on each bind, so a recycled page never
            // shows the previous category's events.
            val eventAdapter = EventsAdapter(filtered) { event -> onEventClick(event) }
            if (TvFocusHelper.isTvDevice(context)) {
                holder.recyclerView.layoutManager = GridLayoutManager(context, 2)
            } else {
                holder.recyclerView.layoutManager = LinearLayoutManager(context)
            }
            holder.recyclerView.adapter = eventAdapter
            eventAdapter.updateEvents(filtered, context)
        } else {
            // The SPORTS section keeps only categories flagged showInSports and draws them
            // compact. Other non-LIVE sections show every dynamic category.
            val showInSportsOnly = section == MainViewModel.Section.SPORTS
            val filtered = dynamicCategories
                .let { list -> if (showInSportsOnly) list.filter { it.showInSports } else list }
                .let { list -> if (searchQuery.isEmpty()) list else list.filter {
                    it.name.contains(searchQuery, ignoreCase = true)
                } }

            // The column count depends on section and device. For example, SPORTS uses 6 columns
            // on TV and 4 on a phone, and other sections use 4 and 2.
            val tvColumns = if (showInSportsOnly) 6 else 4
            val mobileColumns = if (showInSportsOnly) 4 else 2
            val spanCount = if (TvFocusHelper.isTvDevice(context)) tvColumns else mobileColumns

            holder.recyclerView.layoutManager = GridLayoutManager(context, spanCount)
            val adapter = DynamicCategoryAdapter(
                categories = filtered,
                isCompact = showInSportsOnly,
                onCategoryClick = { onDynamicCategoryClick(it) }
            )
            holder.recyclerView.adapter = adapter
        }
    }

    override fun getItemCount(): Int {
        // Only LIVE pages by category. Other sections always show exactly one page, whatever the
        // categories list holds.
        return if (section == MainViewModel.Section.LIVE) categories.size else 1
    }

    fun setData(
        newCategories: List<String>,
        newSection: MainViewModel.Section,
        events: List<Event>,
        channels: List<M3uChannel>,
        newDynamicCategories: List<DynamicCategory> = emptyList(),
        query: String = ""
    ) {
        // All fields are replaced together before a single full redraw, so every page binds
        // against one consistent snapshot.
        this.categories = newCategories
        this.section = newSection
        this.allEvents = events
        this.allM3uChannels = channels
        this.dynamicCategories = newDynamicCategories
        this.searchQuery = query
        notifyDataSetChanged()
    }
}
