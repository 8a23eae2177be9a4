/*
 * Shows a list of events as cards in a RecyclerView, ordered into tiers (favorites, the event now
 * playing, live, upcoming, ended) and with each card's status text refreshed once per second.
 * updateEvents sorts and replaces the list. Attaching the adapter starts a main-thread loop that
 * marks every item changed with a "TIMER_UPDATE" payload, and onBindViewHolder routes that payload
 * to updateStatus instead of a full bind. Favorites are boolean flags keyed by event id in the
 * "favorites" SharedPreferences file; both the sort and each card read them, and toggling one
 * re-sorts the whole list. Countdown and elapsed times are measured from
 * TimeAligner.getAdjustedTime().
 */
package com.dradevan.app.ui.adapter

import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.dradevan.app.R
import com.dradevan.app.data.model.Event
import com.dradevan.app.util.TimeAligner
import com.dradevan.app.util.TvFocusHelper
import com.bumptech.glide.Glide
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * The constructor list is shown in the order given; only updateEvents and a favorite toggle sort
 * it. onEventClick receives the event bound to a card when that card is tapped.
 */
class EventsAdapter(
    private var events: List<Event> = emptyList(),
    private var playingEventId: String? = null,
    private val onEventClick: (Event) -> Unit
) : RecyclerView.Adapter<EventsAdapter.EventViewHolder>() {

    /**
     * These formatters and Calendars are shared by every adapter and holder. getFriendlyDay
     * overwrites all three Calendars on each call, so their values only mean something within that
     * one call. Locale.US keeps weekday names and AM/PM in English before they are uppercased.
     */
    companion object {
        private val dayFormat = SimpleDateFormat("EEE", Locale.US)
        private val timeFormat = SimpleDateFormat("hh:mm a", Locale.US)
        private val calendar = Calendar.getInstance()
        private val todayCalendar = Calendar.getInstance()
        private val tomorrowCalendar = Calendar.getInstance()
    }

    /**
     * Keeps the current loop so stopTimer can remove the same instance. The handler uses the main
     * looper, so notify calls run on the UI thread.
     */
    private var timerRunnable: Runnable? = null
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Each key is an event id mapped to true or false; an id with no entry counts as not a
     * favorite.
     */
    private fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences("favorites", Context.MODE_PRIVATE)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        startTimer()
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        stopTimer()
    }

    /**
     * The runnable posts itself again every 1000 ms, so once started it runs until stopTimer
     * removes it. With an empty list it skips the notify but keeps rescheduling.
     */
    private fun startTimer() {
        timerRunnable = object : Runnable {
            override fun run() {
                if (itemCount > 0) {
                    notifyItemRangeChanged(0, itemCount, "TIMER_UPDATE")
                }
                handler.postDelayed(this, 1000L)
            }
        }
        // The first tick runs on the next pass of the main looper instead of waiting a second.
        handler.post(timerRunnable!!)
    }

    /**
     * Removing the pending post ends the loop, because the runnable only continues by posting
     * itself again.
     */
    private fun stopTimer() {
        timerRunnable?.let { handler.removeCallbacks(it) }
    }

    /**
     * playingEventId must be set before sorting because tierOf reads it; for example, passing the
     * id of a non-favorite event moves it into tier 1, above every live match.
     */
    fun updateEvents(newEvents: List<Event>, context: Context, currentPlayingId: String? = null) {
        playingEventId = currentPlayingId
        events = getSortedList(newEvents, context)
        notifyDataSetChanged()
    }

    /**
     * Declared inner so it can read playingEventId and events and can call getSortedList and
     * notifyDataSetChanged on the adapter.
     */
    inner class EventViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val ivFavorite: ImageView = itemView.findViewById(R.id.ivFavorite)
        private val cardView: View = itemView.findViewById(R.id.cardEvent)
        private val ivTeamA: ImageView = itemView.findViewById(R.id.ivTeamA)
        private val ivTeamB: ImageView = itemView.findViewById(R.id.ivTeamB)
        private val tvTeamA: TextView = itemView.findViewById(R.id.tvTeamA)
        private val tvTeamB: TextView = itemView.findViewById(R.id.tvTeamB)
        private val tvEventName: TextView = itemView.findViewById(R.id.tvEventName)
        private val tvCenterLiveIndicator: TextView = itemView.findViewById(R.id.tvCenterLiveIndicator)
        private val tvCenterVS: TextView = itemView.findViewById(R.id.tvCenterVS)
        private val tvCenterTime: TextView = itemView.findViewById(R.id.tvCenterTime)
        private val bottomStatusCapsule: View = itemView.findViewById(R.id.bottomStatusCapsule)
        private val tvBottomStatusText: TextView = itemView.findViewById(R.id.tvBottomStatusText)

        /**
         * Performs a full bind: text, flag images, the favorite star, and click and focus
         * handling. Timer ticks skip all of this and only call updateStatus.
         */
        fun bind(event: Event) {
            tvEventName.text = event.category.uppercase(Locale.getDefault())
            tvTeamA.text = event.eventInfo.teamA
            tvTeamB.text = event.eventInfo.teamB

            // Selected state lets a marquee ellipsize, if the layout sets one, scroll without the
            // view holding focus.
            tvEventName.isSelected = true
            tvTeamA.isSelected = true
            tvTeamB.isSelected = true
            tvCenterLiveIndicator.isSelected = true
            tvBottomStatusText.isSelected = true

            updateStatus(event)

            Glide.with(itemView.context)
                .load(event.eventInfo.teamAFlag)
                .placeholder(R.drawable.ic_team_placeholder)
                .into(ivTeamA)

            Glide.with(itemView.context)
                .load(event.eventInfo.teamBFlag)
                .placeholder(R.drawable.ic_team_placeholder)
                .into(ivTeamB)

            // Favorite
            val prefs = getPrefs(itemView.context)
            // Declared var because the click listener captures it, so each tap flips the value
            // left by the previous tap.
            var isFav = prefs.getBoolean(event.id, false)
            updateFavoriteIcon(itemView.context, ivFavorite, isFav)

            // apply() updates the in-memory preferences at once, so the getSortedList call below
            // already sees the new flag. The list is then fully rebound, which can move this card
            // into or out of tier 0.
            ivFavorite.setOnClickListener {
                isFav = !isFav
                prefs.edit().putBoolean(event.id, isFav).apply()
                updateFavoriteIcon(itemView.context, ivFavorite, isFav)
                events = getSortedList(events, itemView.context)
                notifyDataSetChanged()
            }

            // Click
            cardView.setOnClickListener {
                onEventClick(event)
            }

            // The 1.05f focus effect is applied only where TvFocusHelper reports a TV device.
            if (TvFocusHelper.isTvDevice(itemView.context)) {
                TvFocusHelper.applyTvFocusEffect(cardView, 1.05f)
            }
        }

        /**
         * A favorite gets a filled star tinted accent; otherwise it gets an outlined star tinted
         * text_primary.
         */
        private fun updateFavoriteIcon(context: Context, imageView: ImageView, isFav: Boolean) {
            if (isFav) {
                imageView.setImageResource(R.drawable.ic_star)
                imageView.imageTintList = android.content.res.ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.accent)
                )
            } else {
                imageView.setImageResource(R.drawable.ic_star_border)
                imageView.imageTintList = android.content.res.ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.text_primary)
                )
            }
        }

        /**
         * Runs on every bind and every one-second tick. Being the playing event overrides status.
         * Status 0 means upcoming, 1 live and 2 ended. Any other status value matches no branch
         * and leaves the views as the previous binding set them.
         */
        fun updateStatus(event: Event) {
            tvEventName.isSelected = true
            tvTeamA.isSelected = true
            tvTeamB.isSelected = true
            tvCenterLiveIndicator.isSelected = true
            tvBottomStatusText.isSelected = true

            val eventInfo = event.eventInfo
            val status = eventInfo.status
            val isCurrentPlayingMatch = event.id == playingEventId
            val context = itemView.context

            // The playing layout matches the live one but uses the accent color. The early return
            // skips the status branches, so status is ignored here.
            if (isCurrentPlayingMatch) {
                tvCenterLiveIndicator.visibility = View.VISIBLE
                tvCenterLiveIndicator.text = "PLAYING"
                tvCenterLiveIndicator.setTextColor(ContextCompat.getColor(context, R.color.accent))
                
                // Converts dp to pixels; at density 2.0 the icon is 28 px square and the padding 8
                // px.
                val iconSize = (14f * context.resources.displayMetrics.density).toInt()
                val paddingPx = (4f * context.resources.displayMetrics.density).toInt()
                val iconRes = R.drawable.sensors_24
                // mutate() keeps the tint from changing drawables that share this resource's
                // state. Explicit bounds are needed because setCompoundDrawables uses the
                // drawable's own bounds.
                val icon = ContextCompat.getDrawable(context, iconRes)?.mutate()?.apply {
                    setBounds(0, 0, iconSize, iconSize)
                    setTint(ContextCompat.getColor(context, R.color.accent))
                }
                tvCenterLiveIndicator.setCompoundDrawables(icon, null, null, null)
                tvCenterLiveIndicator.compoundDrawablePadding = paddingPx
                
                tvCenterVS.visibility = View.GONE
                tvCenterTime.visibility = View.GONE
                
                bottomStatusCapsule.visibility = View.VISIBLE
                bottomStatusCapsule.backgroundTintList = android.content.res.ColorStateList.valueOf(
                    ContextCompat.getColor(context, R.color.surface_variant)
                )
                
                // Format live elapsed as HH:MM:SS or MM:SS
                val elapsedMillis = TimeAligner.getAdjustedTime() - eventInfo.startTimeEpoch
                tvBottomStatusText.text = formatLiveElapsed(elapsedMillis)
                tvBottomStatusText.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                tvBottomStatusText.setCompoundDrawables(null, null, null, null)
                
                // Called every tick, but it only starts an animation when none is running, so the
                // pulse does not restart each second.
                startLiveAnimation()
                return
            }

            when (status) {
                0 -> {
                    stopLiveAnimation()
                    tvCenterLiveIndicator.visibility = View.GONE
                    tvCenterLiveIndicator.setCompoundDrawables(null, null, null, null)

                    tvCenterVS.visibility = View.VISIBLE
                    tvCenterTime.visibility = View.VISIBLE

                    // Produces text such as "TODAY, 07:30 PM" or "SAT, 09:00 AM".
                    val friendlyDay = getFriendlyDay(eventInfo.startTimeEpoch)
                    val formattedTime = getFormattedTime(eventInfo.startTimeEpoch)
                    tvCenterTime.text = "$friendlyDay, $formattedTime"

                    bottomStatusCapsule.visibility = View.VISIBLE
                    bottomStatusCapsule.backgroundTintList = android.content.res.ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.surface_variant)
                    )
                    tvBottomStatusText.setCompoundDrawables(null, null, null, null)
                    
                    // For example, a start 90,500 ms ahead gives "Starts in 01m 30s". Once the
                    // start time has passed but the status is still 0, the card shows "Match
                    // Starting Soon".
                    val diffMillis = eventInfo.startTimeEpoch - TimeAligner.getAdjustedTime()
                    if (diffMillis > 0) {
                        tvBottomStatusText.text = "Starts in ${formatCountdown(diffMillis)}"
                    } else {
                        tvBottomStatusText.text = "Match Starting Soon"
                    }
                    
                    tvBottomStatusText.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                }
                1 -> {
                    tvCenterLiveIndicator.visibility = View.VISIBLE
                    tvCenterLiveIndicator.text = "LIVE"
                    tvCenterLiveIndicator.setTextColor(ContextCompat.getColor(context, R.color.live_red))
                    
                    val iconSize = (14f * context.resources.displayMetrics.density).toInt()
                    val paddingPx = (4f * context.resources.displayMetrics.density).toInt()
                    val iconRes = R.drawable.sensors_24
                    val icon = ContextCompat.getDrawable(context, iconRes)?.mutate()?.apply {
                        setBounds(0, 0, iconSize, iconSize)
                        setTint(ContextCompat.getColor(context, R.color.live_red))
                    }
                    tvCenterLiveIndicator.setCompoundDrawables(icon, null, null, null)
                    tvCenterLiveIndicator.compoundDrawablePadding = paddingPx

                    tvCenterVS.visibility = View.GONE
                    tvCenterTime.visibility = View.GONE

                    bottomStatusCapsule.visibility = View.VISIBLE
                    bottomStatusCapsule.backgroundTintList = android.content.res.ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.surface_variant)
                    )
                    
                    // Format live elapsed as HH:MM:SS or MM:SS
                    val elapsedMillis = TimeAligner.getAdjustedTime() - eventInfo.startTimeEpoch
                    // For example, a match that started 3,725,000 ms ago shows "01:02:05".
                    tvBottomStatusText.text = formatLiveElapsed(elapsedMillis)
                    tvBottomStatusText.setTextColor(ContextCompat.getColor(context, R.color.text_primary))
                    tvBottomStatusText.setCompoundDrawables(null, null, null, null)
                    
                    startLiveAnimation()
                }
                // Ended events keep the start date and time in the center and show "Ended" in
                // text_disabled color.
                2 -> {
                    stopLiveAnimation()
                    tvCenterLiveIndicator.visibility = View.GONE
                    tvCenterLiveIndicator.setCompoundDrawables(null, null, null, null)

                    tvCenterVS.visibility = View.VISIBLE
                    tvCenterTime.visibility = View.VISIBLE

                    val friendlyDay = getFriendlyDay(eventInfo.startTimeEpoch)
                    val formattedTime = getFormattedTime(eventInfo.startTimeEpoch)
                    tvCenterTime.text = "$friendlyDay, $formattedTime"

                    bottomStatusCapsule.visibility = View.VISIBLE
                    bottomStatusCapsule.backgroundTintList = android.content.res.ColorStateList.valueOf(
                        ContextCompat.getColor(context, R.color.surface_variant)
                    )
                    tvBottomStatusText.setCompoundDrawables(null, null, null, null)
                    tvBottomStatusText.text = "Ended"
                    tvBottomStatusText.setTextColor(ContextCompat.getColor(context, R.color.text_disabled))
                }
            }
        }

        /**
         * Fades alpha from 1.0 to 0.4 over 800 ms and back, repeating forever, so one full pulse
         * takes 1.6 s. The null check avoids replacing a running pulse.
         */
        fun startLiveAnimation() {
            if (tvCenterLiveIndicator.animation == null) {
                val animation = AlphaAnimation(1.0f, 0.4f).apply {
                    duration = 800
                    repeatMode = android.view.animation.Animation.REVERSE
                    repeatCount = android.view.animation.Animation.INFINITE
                }
                tvCenterLiveIndicator.startAnimation(animation)
            }
        }

        /**
         * Clearing sets the view's animation back to null, so the next startLiveAnimation builds a
         * new one.
         */
        fun stopLiveAnimation() {
            tvCenterLiveIndicator.clearAnimation()
        }

        /**
         * Days are compared in the default time zone of Calendar.getInstance. Adding to
         * DAY_OF_YEAR rolls over into the next year, so 31 December counts 1 January as TOMORROW.
         * Anything else gets a three-letter weekday, so events a week apart show the same name.
         */
        private fun getFriendlyDay(epochMillis: Long): String {
            val now = TimeAligner.getAdjustedTime()
            todayCalendar.timeInMillis = now
            
            tomorrowCalendar.timeInMillis = now
            tomorrowCalendar.add(Calendar.DAY_OF_YEAR, 1)
            
            calendar.timeInMillis = epochMillis
            
            return when {
                isSameDay(todayCalendar, calendar) -> "TODAY"
                isSameDay(tomorrowCalendar, calendar) -> "TOMORROW"
                else -> dayFormat.format(calendar.time).uppercase(Locale.getDefault())
            }
        }

        private fun getFormattedTime(epochMillis: Long): String {
            // 12-hour clock; 19:05 becomes "07:05 PM".
            return timeFormat.format(Date(epochMillis)).uppercase(Locale.getDefault())
        }

        private fun formatLiveElapsed(elapsedMillis: Long): String {
            // A negative elapsed time, from a start still in the future, is clamped to 0 and shows
            // "00:00". Hours appear only after the first hour: 125,000 ms shows "02:05".
            val totalSeconds = maxOf(0L, elapsedMillis / 1000L)
            val hours = totalSeconds / 3600L
            val minutes = (totalSeconds % 3600L) / 60L
            val seconds = totalSeconds % 60L
            return if (hours > 0) {
                String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
            }
        }

        /**
         * Callers pass only positive differences. Seconds are dropped once days are shown:
         * 90,061,000 ms is 90,061 s, or 1 day, 1 hour, 1 minute and 1 second, shown as "1d 01h
         * 01m". Under one second the result is "00m 00s".
         */
        private fun formatCountdown(diffMillis: Long): String {
            val totalSeconds = diffMillis / 1000L
            val days = totalSeconds / 86400L
            val hours = (totalSeconds % 86400L) / 3600L
            val minutes = (totalSeconds % 3600L) / 60L
            val seconds = totalSeconds % 60L

            return when {
                days > 0 -> String.format(Locale.getDefault(), "%01dd %02dh %02dm", days, hours, minutes)
                hours > 0 -> String.format(Locale.getDefault(), "%02dh %02dm %02ds", hours, minutes, seconds)
                else -> String.format(Locale.getDefault(), "%02dm %02ds", minutes, seconds)
            }
        }

        /**
         * Two instants are the same day when both year and day-of-year match.
         */
        private fun isSameDay(cal1: Calendar, cal2: Calendar): Boolean {
            return cal1.get(Calendar.YEAR) == cal2.get(Calendar.YEAR) &&
                   cal1.get(Calendar.DAY_OF_YEAR) == cal2.get(Calendar.DAY_OF_YEAR)
        }
    }

    /**
     * Favorite flags and statuses are read into maps once, so the comparator does not query
     * preferences on each comparison. With duplicate ids, associate keeps the last event's status
     * for all of them.
     */
    private fun getSortedList(list: List<Event>, context: Context): List<Event> {
        val prefs = getPrefs(context)
        val favorites = list.associate { it.id to prefs.getBoolean(it.id, false) }
        val statuses = list.associate { it.id to it.eventInfo.status }

        // Favorites outrank the playing event, so a favorite that is playing sits in tier 0. Every
        // status other than 0 or 1, including 2, falls into tier 4.
        fun tierOf(event: Event): Int {
            val status = statuses[event.id] ?: 0
            val isFav = favorites[event.id] ?: false
            val isPlaying = event.id == playingEventId
            return when {
                isFav -> 0                  // Favorites (top)
                isPlaying -> 1              // Currently playing
                status == 1 -> 2            // Live matches
                status == 0 -> 3            // Upcoming matches
                else -> 4                   // Ended/finished (bottom)
            }
        }

        // Within tier 4 later starts come first; for example, an event that started at 12:00 sorts
        // above one that started at 10:00. Other tiers put the earliest start first. sortedWith is
        // stable, so full ties keep their input order.
        return list.sortedWith { first, second ->
            val firstTier = tierOf(first)
            val secondTier = tierOf(second)
            if (firstTier != secondTier) {
                firstTier.compareTo(secondTier)
            } else if (firstTier == 4) {
                // Ended: latest first
                second.eventInfo.startTimeEpoch.compareTo(first.eventInfo.startTimeEpoch)
            } else {
                // Others: soonest first
                first.eventInfo.startTimeEpoch.compareTo(second.eventInfo.startTimeEpoch)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        // attachToRoot is false because RecyclerView attaches the item view itself.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_event, parent, false)
        return EventViewHolder(view)
    }

    /**
     * Payloads can be merged, so the check looks for "TIMER_UPDATE" anywhere in the list. Without
     * it, the base class falls through to the two-argument onBindViewHolder and a full bind.
     */
    override fun onBindViewHolder(holder: EventViewHolder, position: Int, payloads: MutableList<Any>) {
        if (payloads.contains("TIMER_UPDATE")) {
            holder.updateStatus(events[position])
            return
        }
        super.onBindViewHolder(holder, position, payloads)
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        holder.bind(events[position])
    }

    override fun onViewRecycled(holder: EventViewHolder) {
        super.onViewRecycled(holder)
        // Stops the pulse so a reused view does not keep blinking before it is bound to another
        // event.
        holder.stopLiveAnimation()
    }

    /**
     * Driven by events, so the timer's item range always matches the current list.
     */
    override fun getItemCount() = events.size
}
