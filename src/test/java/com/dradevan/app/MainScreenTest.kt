package com.dradevan.app

import com.dradevan.app.ui.MainActivity
import org.junit.Test
import org.robolectric.Robolectric

class MainScreenTest : AppTest() {
    @Test
    fun probe() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitUntil(what = "the events") { main.texts().contains("Lions") }
        println("TEXTS " + main.texts())
        val b = main.binding
        println("CARD ${b.bottomNavCard.width}x${b.bottomNavCard.height} at ${b.bottomNavCard.left},${b.bottomNavCard.top} root ${b.root.width}x${b.root.height}")
        println("REQ " + server.requests.map { it.path })
        println("TIME " + System.currentTimeMillis())
        val owner = (b.composeBottomNav.getChildAt(0) as androidx.compose.ui.platform.ViewRootForTest).semanticsOwner
        println("SEM " + owner.rootSemanticsNode.children.size)
        fun dump(n: androidx.compose.ui.semantics.SemanticsNode, d: Int) { println("  ".repeat(d) + n.config); n.children.forEach { dump(it, d+1) } }
        dump(owner.unmergedRootSemanticsNode, 0)
    }
}
