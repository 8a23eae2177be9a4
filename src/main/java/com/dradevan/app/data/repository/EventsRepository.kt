package com.dradevan.app.data.repository

import com.dradevan.app.data.model.ApiResponse
import com.dradevan.app.data.network.RetrofitClient
import java.io.IOException

/**
 * Fetches the events API. The last response is kept in memory for the whole process, so the
 * splash's prefetch serves the main screen's first load; forceRefresh fetches again.
 */
class EventsRepository {
    suspend fun getEvents(forceRefresh: Boolean = false): Result<ApiResponse> {
        if (!forceRefresh) lastResponse?.let { return Result.success(it) }
        return try {
            // The splash may have failed or run offline: the API URL is fetched first.
            if (RetrofitClient.apiService == null) RetrofitClient.fetchAndSetApiUrl()
            val service = RetrofitClient.apiService ?: throw IOException("Could not reach the server")
            val response = service.getEvents()
            val body = response.body()
            if (!response.isSuccessful || body == null) throw IOException("Server error ${response.code()}")
            lastResponse = body
            Result.success(body)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    companion object {
        @Volatile
        private var lastResponse: ApiResponse? = null
    }
}
