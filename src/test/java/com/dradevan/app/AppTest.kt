package com.dradevan.app

import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * Runs a test against the stand-in server. Frames come every 16 ms of the looper's clock, as on a
 * device, so that Compose's endless animations let the looper go idle.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    open val server = StandInServer()

    @Before
    fun startServer() {
        ShadowChoreographer.setPaused(true)
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16))
        server.start()
    }

    @After
    fun stopServer() = server.stop()
}
