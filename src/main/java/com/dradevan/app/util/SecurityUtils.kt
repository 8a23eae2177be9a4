package com.dradevan.app.util

import android.util.Base64

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object SecurityUtils {
    // AES configuration
    private val key = "YOUR_AES_KEY_HERE_32_CHARACTERS_" // 32 chars for AES-256
    private val iv = "YOUR_IV_16_CHARS"                  // 16 chars for IV

    // The JVM system property app.server, when set, takes the place of the backend hosts (for a
    // local stand-in server); without it the given URLs stand.
    fun host(url: String): String = System.getProperty("app.server") ?: url

    val CLOUDFLARE_WORKER_URL get() = host("https://api.example")
    var telegramUrl = "https://t.me/example_channel"
    var supportEmail = "support@mail.example"
    var shareText = "Watch live sports and events with FOOTMAD!\n$telegramUrl"

    // Authentication header
    const val AUTH_HEADER_KEY = "X-Cricmad-Auth"
    const val AUTH_HEADER_VALUE = "YOUR_AUTH_HEADER_VALUE"

    fun decrypt(encryptedText: String): String? {
        return try {
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            val secretKey = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")
            val ivSpec = IvParameterSpec(iv.toByteArray(Charsets.UTF_8))
            
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec)
            val decodedBytes = Base64.decode(encryptedText, Base64.DEFAULT)
            val decryptedBytes = cipher.doFinal(decodedBytes)
            String(decryptedBytes, Charsets.UTF_8)
        } catch (e: Exception) {
            null
        }
    }
}
