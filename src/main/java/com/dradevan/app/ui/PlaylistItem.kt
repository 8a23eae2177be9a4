package com.dradevan.app.ui

/** A user playlist; type is "url", "xtream" or "file". */
data class PlaylistItem(val id: String, val title: String, val url: String, val type: String)
