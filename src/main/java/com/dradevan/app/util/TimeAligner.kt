/*
 * Keeps a shared millisecond offset that is added to the system clock.
 */
package com.dradevan.app.util

object TimeAligner {
    @Volatile
    var timeOffset: Long = 0L

    fun getAdjustedTime(): Long {
        return System.currentTimeMillis() + timeOffset
    }
}
