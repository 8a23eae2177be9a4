/*
 * Process-wide in-memory event list; empty until something assigns it.
 */
package com.dradevan.app.data.repository

import com.dradevan.app.data.model.Event

object EventCache {
    var events = listOf<Event>()
}
