package com.dradevan.app.data.model

import java.io.Serializable

/** A playable channel of a playlist, as M3uParser builds it. */
data class M3uChannel(
    val name: String,
    val logoUrl: String? = null,
    val url: String,
    val group: String? = null,
    val headers: Map<String, String>? = null,
    val drmScheme: String? = null,
    val drmLicense: String? = null
) : Serializable
