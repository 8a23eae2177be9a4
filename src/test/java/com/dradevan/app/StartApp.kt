package com.dradevan.app

import android.app.Activity
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import com.dradevan.app.ui.MainActivity
import com.dradevan.app.ui.SplashActivity
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The README's start command: does the host's part and no more. Starts the launcher against the
 * stand-in server, then each activity that the app starts in turn, and for each screen prints its
 * visible texts and saves a picture of it under target/screens/. Not part of the test run.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : AppTest() {
    @Test
    fun start() {
        System.setProperty("robolectric.pixelCopyRenderMode", "hardware")
        println("Stand-in server: ${server.baseUrl}")
        var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        waitUntil(what = "the splash's logo") { activity.texts().isNotEmpty() }
        // The splash's entrance waits on real time (its delays), its animations on the looper's clock.
        val shown = System.currentTimeMillis()
        waitUntil(what = "the splash's entrance") { System.currentTimeMillis() - shown >= 2000 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        show(activity)
        waitUntil(seconds = 30, what = "the splash to finish") { activity.isFinishing }
        while (true) {
            val intent = shadowOf(activity).nextStartedActivity ?: break
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            waitUntil(seconds = 30, what = "the screen to load") { activity !is MainActivity || activity.texts().size > 8 }
            show(activity)
        }
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { dialog ->
            println("Dialog on top: ${visibleTexts(dialog.window!!.decorView)}")
        }
    }

    private fun show(activity: Activity) {
        val name = activity.javaClass.simpleName
        println("$name shows: ${activity.texts()}")
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        PixelCopy.request(activity.window, bitmap, {}, Handler(Looper.getMainLooper()))
        shadowOf(Looper.getMainLooper()).idle()
        val file = File("target/screens/$name.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("$name picture: ${file.path}")
    }
}
