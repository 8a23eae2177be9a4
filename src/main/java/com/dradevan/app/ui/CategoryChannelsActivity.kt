/*
 * Shows the channels of one category, loaded from a URL passed in the launching intent, lets the
 * user narrow them by group chip and by name search, and opens a player for a tapped channel.
 * onCreate reads the extras, then setupUI wires the adapters and listeners before fetchChannels
 * runs, because fetch results are pushed into those adapters. A fetch parses the list off the main
 * thread, stores it in allChannels and ChannelCache, rebuilds the group chips and then calls
 * filterChannels. filterChannels rebuilds the visible list from allChannels, the selected group
 * and the search text, so chip taps, typing, closing search and refreshes all end there.
 */
package com.dradevan.app.ui

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.dradevan.app.R
import com.dradevan.app.data.model.M3uChannel
import com.dradevan.app.data.network.M3uParser
import com.dradevan.app.data.repository.ChannelCache
import com.dradevan.app.databinding.ActivityCategoryChannelsBinding
import com.dradevan.app.ui.adapter.CategoryAdapter
import com.dradevan.app.ui.adapter.M3uChannelsAdapter
import com.dradevan.app.util.AdManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class CategoryChannelsActivity : AppCompatActivity() {

    private lateinit var binding: ActivityCategoryChannelsBinding
    private val m3uParser = M3uParser()
    private lateinit var adapter: M3uChannelsAdapter
    private lateinit var subCategoryAdapter: CategoryAdapter
    
    private var categoryName: String = ""
    private var apiUrl: String = ""
    
    /**
     * Full result of the last successful fetch; filtering never changes it, so clearing a filter
     * brings every channel back.
     */
    private var allChannels: List<M3uChannel> = emptyList()
    /**
     * "All" means no group filter; it is kept across refreshes, so a chosen group still applies
     * after a swipe refresh.
     */
    private var selectedSubCategory: String = "All"

    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        binding = ActivityCategoryChannelsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        categoryName = intent.getStringExtra("category_name") ?: "Channels"
        // An empty URL makes fetchChannels show the empty view and return without starting a load.
        apiUrl = intent.getStringExtra("api_url") ?: ""

        // setupUI must run first: adapter and subCategoryAdapter are lateinit and are used once
        // the fetch completes.
        setupUI()
        fetchChannels()
    }

    private fun setupUI() {
        binding.tvTitle.text = categoryName
        
        binding.toolbar.setNavigationOnClickListener { finish() }

        adapter = M3uChannelsAdapter { channel ->
            openPlayer(channel)
        }
        binding.rvChannels.adapter = adapter

        // Sub-category setup
        subCategoryAdapter = CategoryAdapter(false) { subCat ->
            selectedSubCategory = subCat
            // A chip tap only refilters the cached list in memory; nothing is fetched again.
            filterChannels()
        }
        binding.rvSubCategories.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.rvSubCategories.adapter = subCategoryAdapter

        binding.btnSearch.setOnClickListener {
            if (binding.searchView.visibility == View.VISIBLE) {
                binding.searchView.visibility = View.GONE
                binding.searchView.setQuery("", false)
                binding.searchView.clearFocus()
                filterChannels()
            } else {
                binding.searchView.visibility = View.VISIBLE
                binding.searchView.isIconified = false
                binding.searchView.requestFocus()
            }
        }

        binding.searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                filterChannels()
                return true
            }
            override fun onQueryTextChange(newText: String?): Boolean {
                // Every keystroke refilters the whole list in memory.
                filterChannels()
                return true
            }
        })

        binding.swipeRefresh.setOnRefreshListener { fetchChannels() }
        binding.swipeRefresh.setColorSchemeResources(R.color.brand_lime)
    }

    private fun fetchChannels() {
        if (apiUrl.isEmpty()) {
            binding.tvEmpty.visibility = View.VISIBLE
            binding.swipeRefresh.isRefreshing = false
            return
        }
        binding.progressBar.visibility = View.VISIBLE
        binding.tvEmpty.visibility = View.GONE
        // Resets the text, because an earlier failed load may have left an error message in it.
        binding.tvEmpty.text = "No channels found"

        lifecycleScope.launch {
            try {
                // The parse runs on the IO dispatcher, and the coroutine resumes on the main
                // thread before it touches the views.
                val channels = withContext(Dispatchers.IO) {
                    m3uParser.parse(apiUrl)
                }
                
                Log.d("CategoryChannels", "Fetched ${channels.size} channels for $categoryName")
                // On failure this line is skipped, so allChannels and the adapter keep the
                // previous list.
                allChannels = channels
                
                // Update global ChannelCache
                ChannelCache.channels = channels

                setupSubCategories(channels)
                
                filterChannels()
            } catch (e: Exception) {
                // The error text is shown over whatever list the adapter still holds.
                binding.tvEmpty.text = "Error: ${e.message}"
                binding.tvEmpty.visibility = View.VISIBLE
            } finally {
                // finally runs after both success and failure, so the spinners always stop.
                binding.progressBar.visibility = View.GONE
                binding.swipeRefresh.isRefreshing = false
            }
        }
    }

    private fun setupSubCategories(channels: List<M3uChannel>) {
        // Extract groups (sub-categories)
        val groups = channels.mapNotNull { it.group }.distinct().sorted()
        // Channels with a null group get no chip but still appear under "All"; groups Sports and
        // News become the chips All, News, Sports.
        if (groups.isNotEmpty()) {
            binding.rvSubCategories.visibility = View.VISIBLE
            // The chip index is shifted by one for "All": a selected "Sports" gives 1 + 1 = 2, and
            // "All" gives -1 + 1 = 0.
            subCategoryAdapter.updateCategories(listOf("All") + groups)
            // updateCategories marks "All"; the chip of the kept selectedSubCategory is marked again
            subCategoryAdapter.setSelectedPosition(groups.indexOf(selectedSubCategory) + 1)
        } else {
            // The chip row is hidden when no channel has a group.
            binding.rvSubCategories.visibility = View.GONE
        }
    }

    private fun filterChannels() {
        // Filtering starts from the full list each time, so the filters never stack across calls.
        var filtered = allChannels
        
        // Filter by Sub-Category
        if (selectedSubCategory != "All") {
            filtered = filtered.filter { it.group == selectedSubCategory }
        }
        
        // Filter by Search Query
        val query = binding.searchView.query?.toString()?.trim() ?: ""
        // The query is trimmed, so a whitespace-only query applies no filter; matching is a
        // case-insensitive substring, so "bbc" matches "BBC One".
        if (query.isNotEmpty()) {
            filtered = filtered.filter { it.name.contains(query, ignoreCase = true) }
        }
        
        adapter.updateChannels(filtered)
        // The empty view follows the filtered result, so it also shows when filters remove every
        // channel.
        binding.tvEmpty.visibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
    }

    private fun openPlayer(channel: M3uChannel) {
        val intent = Intent(this, TvPlayerActivity::class.java)
        intent.putExtra("extra_channel", channel)
        
        // The ad URL extra is added only when AdManager returns a link; otherwise the player gets
        // no such extra.
        val adLink = AdManager.getAdLinkIfShouldShow(this)
        if (adLink != null) {
            intent.putExtra("EXTRA_AD_URL", adLink)
        }
        
        startActivity(intent)
    }
}
