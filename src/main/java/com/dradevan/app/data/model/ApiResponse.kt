package com.dradevan.app.data.model

/** What the events API returns. */
data class ApiResponse(
    val events: List<Event>? = null,
    val categories: List<DynamicCategory>? = null,
    val notice: String? = null,
    val channels: List<M3uChannel>? = null
)
