package com.dradevan.app

import com.dradevan.app.ui.NotificationActivity
import com.dradevan.app.ui.WebViewActivity
import org.junit.Test
import org.robolectric.Robolectric

class ScratchRecreateTest : AppTest() {
    @Test
    fun a() { Robolectric.buildActivity(NotificationActivity::class.java).setup().recreate() }
    @Test
    fun b() { Robolectric.buildActivity(WebViewActivity::class.java).setup().recreate() }
}
