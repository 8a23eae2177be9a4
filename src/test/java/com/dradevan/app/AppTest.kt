package com.dradevan.app

import android.view.Choreographer
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * Runs a test against the shared stand-in server, with its request log cleared. Frames come every
 * 16 ms of the looper's clock, as on a device, so that Compose's endless animations let the
 * looper go idle.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val server = StandInServer.shared

    @Before
    fun prepare() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        // The main thread takes the screen's frames before a player's thread asks for them.
        Choreographer.getInstance()
        if (!server.isRunning()) server.start(server.port())
        System.setProperty("app.server", server.baseUrl)
        server.requests.clear()
    }
}
