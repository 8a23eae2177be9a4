package com.dradevan.app.ui.components

/** One destination of LiquidBottomNavigation: a menu id, its vector icon and its label. */
data class BottomNavItem(val id: Int, val iconRes: Int, val title: String)
