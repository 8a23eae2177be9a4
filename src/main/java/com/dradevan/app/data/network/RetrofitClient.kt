/*
 * Builds the Retrofit service at runtime from a base URL downloaded from a config endpoint, so
 * apiService stays null until fetchAndSetApiUrl returns true. Config downloads go through
 * configClient, which adds an auth header. The service it builds runs on apiClient, with
 * DecryptionInterceptor. The same fetch reads a settings file into three SecurityUtils fields, but
 * a failure there does not stop the service from being built. Calling it again replaces both
 * retrofit and apiService.
 */
package com.dradevan.app.data.network

import com.dradevan.app.util.SecurityUtils
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    // Encrypted config holding the API base URL
    private val CONFIG_URL get() = SecurityUtils.host("https://config-api.example") + "/k.enc"

    private val loggingInterceptor = HttpLoggingInterceptor().apply {
        level = HttpLoggingInterceptor.Level.NONE
    }

    // Client for config downloads; adds the auth header
    private val configClient = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .addInterceptor(Interceptor { chain ->
            val newRequest = chain.request().newBuilder()
                .addHeader("X-Cricmad-Auth", "YOUR_AUTH_TOKEN")
                .build()
            chain.proceed(newRequest)
        })
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .build()

    /**
     * Every service built in fetchAndSetApiUrl uses this client, so responses pass through
     * DecryptionInterceptor before Gson converts them.
     */
    private val apiClient = OkHttpClient.Builder()
        .addInterceptor(loggingInterceptor)
        .addInterceptor(DecryptionInterceptor())
        .connectTimeout(30, TimeUnit.SECONDS)
        .readTimeout(30, TimeUnit.SECONDS)
        .writeTimeout(30, TimeUnit.SECONDS)
        .build()

    private var retrofit: Retrofit? = null
    /**
     * Null until a fetchAndSetApiUrl call succeeds, so callers must check it first.
     */
    var apiService: ApiService? = null
        private set

    private fun decryptUrl(encryptedText: String): String? {
        return SecurityUtils.decrypt(encryptedText)
    }

    /**
     * Runs the blocking execute calls on the IO dispatcher. Returns false on a non-2xx response, a
     * blank body, text not starting with "http", or any exception.
     */
    suspend fun fetchAndSetApiUrl(): Boolean = withContext(Dispatchers.IO) {
        try {
            // 1. Fetch and Decrypt Primary API URL
            val requestUrl = Request.Builder().url(CONFIG_URL).header("Cache-Control", "no-cache").build()
            val responseUrl = configClient.newCall(requestUrl).execute()
            if (responseUrl.isSuccessful) {
                var baseUrl = responseUrl.body?.string()?.trim()
                if (!baseUrl.isNullOrBlank()) {
                    // When decryption yields null, the raw body is used as it is, so a plain-text
                    // URL still works.
                    baseUrl = decryptUrl(baseUrl) ?: baseUrl
                    if (baseUrl.startsWith("http")) {
                        // Ensure baseUrl ends with a slash for Retrofit
                        if (baseUrl.endsWith("/api")) baseUrl = baseUrl.substringBeforeLast("/api")
                        if (!baseUrl.endsWith("/")) baseUrl += "/"

                        // 2. Fetch and Decrypt Global Settings
                        try {
                            val settingsUrl = SecurityUtils.host("https://config-api.example") + "/settings.enc"
                            val responseSet = configClient.newCall(Request.Builder().url(settingsUrl).build()).execute()
                            if (responseSet.isSuccessful) {
                                var settingsStr = responseSet.body?.string()?.trim()
                                if (!settingsStr.isNullOrBlank()) {
                                    settingsStr = decryptUrl(settingsStr) ?: settingsStr
                                    val json = org.json.JSONObject(settingsStr)
                                    SecurityUtils.telegramUrl = json.optString("telegram", SecurityUtils.telegramUrl)
                                    SecurityUtils.supportEmail = json.optString("email", SecurityUtils.supportEmail)
                                    SecurityUtils.shareText = json.optString("share_text", SecurityUtils.shareText)
                                }
                            } else responseSet.close()
                        } catch (e: Exception) { e.printStackTrace() }

                        retrofit = Retrofit.Builder()
                            .baseUrl(baseUrl)
                            .client(apiClient)
                            .addConverterFactory(GsonConverterFactory.create())
                            .build()
                        apiService = retrofit?.create(ApiService::class.java)
                        return@withContext true
                    }
                }
            } else responseUrl.close()
        } catch (e: Exception) { e.printStackTrace() }
        return@withContext false
    }
}
