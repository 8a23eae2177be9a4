package com.dradevan.app.data.model

/** A category of the Sports and Categories sections; api is its playlist URL. */
data class DynamicCategory(
    val name: String = "",
    val api: String = "",
    val showInSports: Boolean = false
)
