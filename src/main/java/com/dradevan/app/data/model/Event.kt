package com.dradevan.app.data.model

import java.io.Serializable

/**
 * One match from the events API. status: 0 upcoming, 1 live, 2 ended; startTimeEpoch in ms.
 */
data class Event(
    val id: String = "",
    val title: String = "",
    val category: String = "",
    val eventInfo: EventInfo = EventInfo(),
    val channelsData: List<Channel> = emptyList()
) : Serializable

data class EventInfo(
    val eventName: String = "",
    val teamA: String = "",
    val teamB: String = "",
    val teamAFlag: String = "",
    val teamBFlag: String = "",
    val status: Int = 0,
    val startTimeEpoch: Long = 0L
) : Serializable

/** A stream of an event; type "2" is a web stream that the players cannot play. */
data class Channel(
    val name: String = "",
    val url: String = "",
    val type: String = ""
) : Serializable
