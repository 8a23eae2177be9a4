// Stand-in for the app's bridge to an ad service, which is not rebuilt here: it never shows an ad.
package com.dradevan.app.util

import android.content.Context

object AdManager {
    fun init() {}

    /** The ad link to open before a stream, or null for none; this stand-in always answers null. */
    fun getAdLinkIfShouldShow(context: Context): String? = null
}
