/*
 * Shows a row of selectable category chips, each with an optional sport icon, a name and a badge
 * counting matching events. The adapter keeps the category names, the index of the highlighted
 * chip and the event list used for counts. updateCategories and setEvents replace these lists and
 * redraw every row. A tap or setSelectedPosition moves the highlight and rebinds only the old and
 * new rows, and a tap also passes the category name to the caller. getSelectedCategory reads the
 * highlighted name back, falling back to "All".
 */
package com.dradevan.app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dradevan.app.R
import com.dradevan.app.data.model.Event
import java.util.Locale

/**
 * showIcon applies to every row: when false, icons are hidden and never tinted.
 */
class CategoryAdapter(
    private var categories: List<String> = emptyList(),
    private val showIcon: Boolean = true,
    private val onCategoryClick: (String) -> Unit
) : RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder>() {

    /**
     * These constructors let callers pass only the click callback, or the icon flag and callback,
     * starting with no categories.
     */
    constructor(onCategoryClick: (String) -> Unit) : this(emptyList(), true, onCategoryClick)
    constructor(showIcon: Boolean, onCategoryClick: (String) -> Unit) : this(emptyList(), showIcon, onCategoryClick)

    /**
     * Index into categories of the highlighted chip; it starts at the first entry and goes back to
     * 0 whenever the list is replaced.
     */
    private var selectedPosition = 0
    /**
     * Used only to compute the badge counts, not to decide which chips appear.
     */
    private var allEvents = listOf<Event>()

    inner class CategoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val cardCategory: View = itemView.findViewById(R.id.cardCategory)
        private val ivCategoryIcon: ImageView = itemView.findViewById(R.id.ivCategoryIcon)
        private val tvCategoryBadge: TextView = itemView.findViewById(R.id.tvCategoryBadge)
        private val tvCategoryName: TextView = itemView.findViewById(R.id.tvCategoryName)

        fun bind(category: String, position: Int) {
            // Set icon based on category name
            if (showIcon) {
                ivCategoryIcon.visibility = View.VISIBLE
                ivCategoryIcon.setImageResource(getCategoryIconRes(category))
            } else {
                ivCategoryIcon.visibility = View.GONE
            }
            
            // Set category name
            tvCategoryName.text = category
            
            // Set selected state
            val isSelected = position == selectedPosition
            val context = itemView.context
            
            // Both branches set the background, text colour and icon tint, so a recycled row never
            // keeps the styling of its previous position.
            if (isSelected) {
                cardCategory.setBackgroundResource(R.drawable.bg_category_selected)
                if (showIcon) {
                    ivCategoryIcon.setColorFilter(ContextCompat.getColor(context, R.color.text_primary))
                }
                tvCategoryName.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
            } else {
                cardCategory.setBackgroundResource(R.drawable.bg_category_unselected)
                if (showIcon) {
                    ivCategoryIcon.setColorFilter(ContextCompat.getColor(context, R.color.text_secondary))
                }
                tvCategoryName.setTextColor(ContextCompat.getColor(context, R.color.text_secondary))
            }
            
            // Calculate and set event count badge
            val eventCount = if (category.equals("All", ignoreCase = true)) {
                allEvents.size
            } else {
                allEvents.count { it.category.equals(category, ignoreCase = true) }
            }
            
            if (eventCount > 0) {
                tvCategoryBadge.visibility = View.VISIBLE
                tvCategoryBadge.text = eventCount.toString()
            } else {
                tvCategoryBadge.visibility = View.GONE
            }
            
            // Set click listener
            cardCategory.setOnClickListener {
                // Both the old and new rows are rebound so that only one chip looks selected, then
                // the caller is told which category was chosen.
                val oldPosition = selectedPosition
                selectedPosition = position
                notifyItemChanged(oldPosition)
                notifyItemChanged(selectedPosition)
                onCategoryClick(category)
            }
        }
        
        // Branches are checked in order and the first match wins. For example, "Indian Premier
        // League" contains "league" but gets the cricket icon because the cricket branch comes
        // first. Names matching nothing get the trophy icon.
        private fun getCategoryIconRes(category: String): Int {
            val lower = category.lowercase(Locale.getDefault())
            return when {
                lower == "all" -> R.drawable.ic_all_categories
                lower == "cricket" || lower.contains("cricket") || lower.contains("ipl") || lower.contains("indian premier league") -> R.drawable.ic_cricket
                lower == "soccer" || lower == "football" || lower.contains("soccer") || lower.contains("football") || lower.contains("eredivisie") || lower.contains("bundesliga") || lower.contains("league") || lower.contains("premiership") || lower.contains("copa") || lower.contains("championship") || lower.contains("serie a") || lower.contains("laliga") || lower.contains("ligue 1") -> R.drawable.sports_soccer_24
                lower == "boxing" || lower.contains("boxing") || lower.contains("ufc") || lower.contains("mma") -> R.drawable.ic_boxing
                lower == "f1" || lower.contains("formula 1") || lower.contains("formula1") || lower.contains("gp") -> R.drawable.ic_f1
                lower == "wwe" || lower.contains("wrestling") || lower.contains("nxt") || lower.contains("smackdown") || lower.contains("raw") || lower.contains("aew") -> R.drawable.ic_wwe
                lower == "motogp" || lower.contains("moto gp") || lower.contains("moto") -> R.drawable.ic_motogp
                else -> R.drawable.ic_trophy
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_category, parent, false)
        return CategoryViewHolder(view)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categories[position], position)
    }

    override fun getItemCount() = categories.size

    fun updateCategories(newCategories: List<String>) {
        categories = newCategories
        // The old index may not point to the same name in the new list, so the highlight returns
        // to the first entry.
        selectedPosition = 0
        notifyDataSetChanged()
    }

    fun setEvents(events: List<Event>) {
        allEvents = events
        notifyDataSetChanged()
    }

    fun setSelectedPosition(position: Int) {
        // Out-of-range indexes and the already-selected index are ignored, so no rows are redrawn
        // for them.
        if (position >= 0 && position < categories.size && position != selectedPosition) {
            val oldPosition = selectedPosition
            selectedPosition = position
            notifyItemChanged(oldPosition)
            notifyItemChanged(selectedPosition)
        }
    }
    
    fun getSelectedCategory(): String {
        // An empty list or an out-of-range index yields "All" instead of throwing.
        return if (categories.isNotEmpty() && selectedPosition < categories.size) {
            categories[selectedPosition]
        } else {
            "All"
        }
    }
}
