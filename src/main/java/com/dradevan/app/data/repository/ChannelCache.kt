/*
 * Process-wide in-memory channel list; empty until something assigns it.
 */
package com.dradevan.app.data.repository

import com.dradevan.app.data.model.M3uChannel

object ChannelCache {
    var channels = listOf<M3uChannel>()
}
