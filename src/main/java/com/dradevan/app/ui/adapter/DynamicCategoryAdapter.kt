/*
 * Binds a fixed list of categories into cards, each showing its name and a shared icon, with a
 * click that passes the category back to the caller. The list is taken once at construction and
 * the adapter has no way to replace it, so new data means a new adapter. On TV devices each card
 * also gets the focus effect from TvFocusHelper.
 */
package com.dradevan.app.ui.adapter

import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.dradevan.app.R
import com.dradevan.app.data.model.DynamicCategory
import com.dradevan.app.databinding.ItemDynamicCategoryBinding
import com.dradevan.app.util.TvFocusHelper

/** Grid of categories; isCompact (the Sports grid) uses smaller text. */
class DynamicCategoryAdapter(
    private val categories: List<DynamicCategory>,
    private val isCompact: Boolean,
    private val onCategoryClick: (DynamicCategory) -> Unit
) : RecyclerView.Adapter<DynamicCategoryAdapter.CategoryViewHolder>() {

    inner class CategoryViewHolder(private val binding: ItemDynamicCategoryBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(category: DynamicCategory) {
            binding.tvCategoryName.text = category.name
            // CategoryAdapter's name-to-icon mapping is private to its view holder, so every
            // category shows the same icon.
            binding.ivCategoryIcon.setImageResource(R.drawable.ic_trophy)
            // The other case keeps the layout's own size; that holds on recycled views because
            // every holder of one adapter shares the same isCompact.
            if (isCompact) {
                binding.tvCategoryName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11f)
            }
            // The listener is replaced on each bind, so a recycled card reports the category it
            // now shows, not an earlier one.
            binding.cardCategory.setOnClickListener { onCategoryClick(category) }

            if (TvFocusHelper.isTvDevice(itemView.context)) {
                TvFocusHelper.applyTvFocusEffect(binding.cardCategory, 1.05f)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CategoryViewHolder {
        val binding = ItemDynamicCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return CategoryViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CategoryViewHolder, position: Int) {
        holder.bind(categories[position])
    }

    override fun getItemCount() = categories.size
}
