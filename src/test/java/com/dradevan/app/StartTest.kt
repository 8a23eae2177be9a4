package com.dradevan.app

import com.dradevan.app.ui.MainActivity
import com.dradevan.app.ui.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class StartTest : AppTest() {
    @Test
    fun splashLoadsConfigAndOpensMainWithTheServersEvents() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil(what = "the splash to finish") { splash.isFinishing }
        assertEquals(1, server.count("/k.enc"))
        assertEquals(1, server.count("/api"))

        // Fails unless the splash's last started intent names MainActivity; the main screen is
        // built from that intent.
        val main = startNext(splash, MainActivity::class.java)
        waitUntil(what = "the events") { main.texts().contains("Lions") }
        // The splash's prefetch served the first load.
        assertEquals(1, server.count("/api"))
        assertTrue(main.texts().containsAll(listOf("All (5)", "Live (2)", "Royals", "Eagles")))
    }
}
